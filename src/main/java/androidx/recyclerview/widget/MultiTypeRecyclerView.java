/*
 * RecyclerView that can swap in a placeholder adapter for a while. showSkeleton stores the current
 * adapter in realAdapter and installs an anonymous adapter that inflates the skeleton layout
 * itemCount times. hideSkeleton puts the stored adapter back and forgets it, and does nothing
 * unless showSkeleton stored one first.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * RecyclerView 加上骨架屏：数据到来前用 itemCount 行占位布局代替真实列表，hideSkeleton 换回原适配器。
 */
public class MultiTypeRecyclerView extends RecyclerView {
    private Adapter<?> realAdapter;

    public MultiTypeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MultiTypeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTypeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * angle、shimmerDuration、showShimmer 描述闪光动画，占位行以 shimmerColor 为底色静态显示
     */
    public void showSkeleton(int skeletonLayoutId, int angle, int shimmerDuration, boolean showShimmer, int itemCount, int shimmerColor) {
        // Saved only when empty, so a second showSkeleton keeps the real adapter rather than the
        // first skeleton adapter.
        if (realAdapter == null) realAdapter = getAdapter();
        // shimmerColor is a color resource id; it is resolved once here and shared by every
        // placeholder row.
        int color = ContextCompat.getColor(getContext(), shimmerColor);
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(skeletonLayoutId, parent, false);
                view.setBackgroundColor(color);
                return new ViewHolder(view) {
                };
            }

            // Nothing to bind: placeholder rows are static and identical.
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return itemCount;
            }
        });
    }

    public void hideSkeleton() {
        // Clearing realAdapter afterwards lets a later showSkeleton save whatever adapter is
        // current at that time.
        if (realAdapter != null) {
            setAdapter(realAdapter);
            realAdapter = null;
        }
    }

    /**
     * 把第 position 项滚到列表顶端
     */
    public void moveToPosition(LinearLayoutManager manager, int position) {
        // An offset of 0 aligns the row's top with the list's top edge.
        manager.scrollToPositionWithOffset(position, 0);
    }
}
