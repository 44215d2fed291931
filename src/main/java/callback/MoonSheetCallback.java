/*
 * Forwards the mood picker's selection, with its dialog, to WriteDiaryActivity.onMoonPicked.
 * Unlike the other sheet callbacks, it leaves dismissing the dialog to the page.
 */
package callback;

import com.android.jxr.user.base.BaseDialog;
import com.android.jxr.user.ui.WriteDiaryActivity;
import com.bean.user.MoonBean;

import sheet.MoonSheetFactory;

/**
 * 心情选择框的结果交给写日记页
 */
public class MoonSheetCallback implements MoonSheetFactory.MoonSheetListener {
    private final WriteDiaryActivity page;

    public MoonSheetCallback(WriteDiaryActivity page) {
        this.page = page;
    }

    @Override
    public void onSelected(BaseDialog dialog, MoonBean bean) {
        page.onMoonPicked(dialog, bean);
    }
}
