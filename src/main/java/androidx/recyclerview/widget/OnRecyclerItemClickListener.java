/*
 * Turns raw touches on a RecyclerView into row taps and long presses. A GestureDetector receives
 * each event the RecyclerView passes to onInterceptTouchEvent. Its tap and long-press callbacks
 * look up the child view under the touch point and hand that row's ViewHolder to the abstract
 * methods.
 */
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 列表行的点击与长按：按触点找到所在行的 ViewHolder 再回调。
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector detector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // A touch on empty space between or after rows finds no child and is ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) onItemClick(recyclerView.getChildViewHolder(child));
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) onLongClick(recyclerView.getChildViewHolder(child));
            }
        });
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onLongClick(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false means the listener never takes over the gesture, so scrolling and child
        // views keep working while the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
