/*
 * Detects the soft keyboard opening or closing by measuring an activity window's visible height on
 * every global layout pass of its decor view. The first measurement becomes the baseline. A later
 * drop or rise of more than 200 pixels is reported to the listener as shown or hidden, with the
 * size of the change, and the baseline then moves to the new height.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 一个全局的监听键盘状态的工具类
 */
public class SoftKeyboardWatcher {

    private final View decorView;
    private OnSoftKeyBoardChangeListener listener;
    /**
     * Zero means no baseline yet. The value changes only on the first pass or after a reported
     * change, so small shifts keep being compared against the older value.
     */
    public int previousHeight;

    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkKeyboardState());
    }

    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The watcher instance is not kept here; the layout listener registered in the constructor
        // holds a reference to it.
        new SoftKeyboardWatcher(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    private void checkKeyboardState() {
        Rect rect = new Rect();
        //获取可见区域
        decorView.getWindowVisibleDisplayFrame(rect);
        int displayHeight = rect.height();
        System.out.println(""+displayHeight);
        //第一次进来的时候，先将previousHeight 赋值，后面才能作比较
        if (previousHeight == 0){
            previousHeight = displayHeight;
            return;
        }
        // An unchanged height, or a change of 200 pixels or less in either direction, reports
        // nothing and leaves the baseline in place.
        if (previousHeight == displayHeight){
            return;
        }
        // For example, with a baseline of 1920 and a new height of 1100, the drop is 820, so the
        // listener gets onKeyboardShown(820) and the baseline becomes 1100.
        if (previousHeight - displayHeight > 200){//减少了 200  认为是键盘弹出来
            if (listener != null){
                listener.onKeyboardShown(previousHeight - displayHeight);
            }
            previousHeight = displayHeight;
            return;
        }
        if (displayHeight - previousHeight > 200){//增加了 200  认为是键盘隐藏了
            if (listener != null){
                listener.onKeyboardHidden(displayHeight - previousHeight);
            }
            previousHeight = displayHeight;
        }
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener){
        this.listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }
}
