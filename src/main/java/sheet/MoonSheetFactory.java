/*
 * Builds a bottom dialog that shows MoonBean moods in a five-column grid, using the same
 * user_sheet layout as the list sheets. The constructor only creates the dialog and the adapter;
 * setup must run before show to inflate the layout and wire the clicks. A tap first stores the
 * item's emoticons name as the adapter's selected name and then reports the bean. The dialog stays
 * open unless the listener dismisses it.
 */
package sheet;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.user.adapter.MoonAdapter;
import com.android.jxr.user.base.BaseDialog;
import com.bean.user.MoonBean;

import java.util.List;

/**
 * 底部弹出的心情选择框：每行五个心情，当前心情带下划线。
 */
public class MoonSheetFactory {

    public interface MoonSheetListener {
        void onSelected(BaseDialog dialog, MoonBean bean);
    }

    public static class MoonSheetBuilder {
        private final BaseDialog dialog;
        private final MoonAdapter adapter;
        private MoonSheetListener listener;

        public MoonSheetBuilder(Context context) {
            dialog = new BaseDialog(context);
            adapter = new MoonAdapter(context);
        }

        public MoonSheetBuilder setup() {
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_sheet);
            RecyclerView list = dialog.findViewById(R.id.sheet_list);
            // The grid's span count of 5 sets five moods per row.
            list.setLayoutManager(new GridLayoutManager(dialog.getContext(), 5));
            list.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> {
                // Marks the mood before calling the listener, so the adapter already holds the new
                // name when the listener runs.
                adapter.setSelectedMoonName(adapter.getItem(position).getEmoticonsName());
                if (listener != null) listener.onSelected(dialog, adapter.getItem(position));
            });
            // Only the bottom cancel view is shown and wired; the title-bar views are left
            // untouched.
            dialog.findViewById(R.id.sheet_cancel).setVisibility(android.view.View.VISIBLE);
            dialog.findViewById(R.id.sheet_cancel).setOnClickListener(v -> dialog.dismiss());
            return this;
        }

        public MoonSheetBuilder setListener(MoonSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public MoonSheetBuilder setItems(List<MoonBean> items) {
            adapter.setList(items);
            return this;
        }

        public MoonSheetBuilder setSelected(String name) {
            // Touches only the adapter, so it works before or after setup.
            adapter.setSelectedMoonName(name);
            return this;
        }

        public void show() {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full width; the height always wraps the grid, and there is no setter to change
                // it.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            dialog.show();
        }
    }
}
