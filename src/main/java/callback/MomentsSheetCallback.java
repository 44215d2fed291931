/*
 * Adapts the moments picker's listener to WriteDiaryActivity. On a selection it dismisses the
 * dialog first, then forwards the dialog, chosen bean, position and type to onMomentsPicked.
 */
package callback;

import com.android.jxr.user.base.BaseDialog;
import com.android.jxr.user.ui.WriteDiaryActivity;
import com.bean.user.MomentsBean;

import sheet.MomentsSheetFactory;

/**
 * 圈子选择框的结果交给写日记页，并关闭选择框
 */
public class MomentsSheetCallback implements MomentsSheetFactory.MomentsSheetListener {
    private final WriteDiaryActivity page;

    public MomentsSheetCallback(WriteDiaryActivity page) {
        this.page = page;
    }

    @Override
    public void onSelected(BaseDialog dialog, MomentsBean bean, int position, int type) {
        dialog.dismiss();
        page.onMomentsPicked(dialog, bean, position, type);
    }
}
