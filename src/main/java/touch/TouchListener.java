/*
 * Attach it to the EditText itself. While the text can scroll either way, every event before
 * ACTION_UP or ACTION_CANCEL asks the ancestors not to intercept, and those two events release
 * them again.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 可滚动的输入框放在 ScrollView 中时，手指在输入框上滑动先滚动输入框的内容。
 */
public class TouchListener implements View.OnTouchListener {
    private final EditText editText;

    public TouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == editText && (editText.canScrollVertically(1) || editText.canScrollVertically(-1))) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        // Returning false still lets the EditText handle the event itself.
        return false;
    }
}
