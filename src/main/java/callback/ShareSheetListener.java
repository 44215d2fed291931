/*
 * Routes the exit sheet's events to WriteDiaryActivity. Picking an option dismisses the sheet and
 * hands position and item to onDraftOrPublishSelected; the left button only dismisses it, and the
 * right button is ignored.
 */
package callback;

import com.android.jxr.user.base.BaseDialog;
import com.android.jxr.user.ui.WriteDiaryActivity;

import sheet.BottomSheetFactory;

/**
 * 退出选择框（保存到草稿 / 不保存退出）的结果交给写日记页，并关闭选择框
 */
public class ShareSheetListener implements BottomSheetFactory.BottomSheetListener {
    private final WriteDiaryActivity page;

    public ShareSheetListener(WriteDiaryActivity page) {
        this.page = page;
    }

    @Override
    public void onLeftButton(BaseDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSelected(BaseDialog dialog, int position, Object item) {
        dialog.dismiss();
        page.onDraftOrPublishSelected(dialog, position, item);
    }

    @Override
    public void onRightButton(BaseDialog dialog) {
    }
}
