/*
 * Routes the privacy picker's events to WriteDiaryActivity. A selection dismisses the sheet and
 * passes position and item to onPrivacyPicked; the left button only dismisses, and the right
 * button does nothing.
 */
package callback;

import com.android.jxr.user.base.BaseDialog;
import com.android.jxr.user.ui.WriteDiaryActivity;

import sheet.BottomSheetFactory;

/**
 * 公开/隐私选择框的结果交给写日记页，并关闭选择框
 */
public class PermissionSheetCallback implements BottomSheetFactory.BottomSheetListener {
    private final WriteDiaryActivity page;

    public PermissionSheetCallback(WriteDiaryActivity page) {
        this.page = page;
    }

    @Override
    public void onLeftButton(BaseDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, Object item) {
        dialog.dismiss();
        page.onPrivacyPicked(dialog, position, item);
    }

    @Override
    public void onRightButton(BaseDialog dialog) {
    }
}
