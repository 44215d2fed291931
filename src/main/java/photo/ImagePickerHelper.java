/*
 * Registers a soft-keyboard watcher on the activity and forwards its events to whichever
 * InputListener is stored. A hidden keyboard causes two calls in order: onKeyboardHide, then
 * onKeyboardDismiss.
 */
package photo;

import android.app.Activity;
import android.content.Context;

import app.keyboard.SoftKeyboardWatcher;
import input.InputListener;

/**
 * 写作页的软键盘监听：键盘弹出/收起转给 InputListener（收起时也通知键盘已消失），detach 后不再转发。
 */
public class ImagePickerHelper {
    private InputListener listener;

    public void attach(Activity activity, Context context, InputListener listener) {
        this.listener = listener;
        SoftKeyboardWatcher.attach(activity, new SoftKeyboardWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                // The field is read on every event, not captured. Once detach sets it to null,
                // events are not forwarded.
                if (ImagePickerHelper.this.listener != null) ImagePickerHelper.this.listener.onKeyboardShow(height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                if (ImagePickerHelper.this.listener != null) {
                    ImagePickerHelper.this.listener.onKeyboardHide(height);
                    ImagePickerHelper.this.listener.onKeyboardDismiss();
                }
            }
        });
    }

    public void detach(Activity activity) {
        listener = null;
    }
}
