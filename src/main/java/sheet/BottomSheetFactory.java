/*
 * Builds a bottom-anchored list dialog. The constructor inflates user_sheet and wires the buttons;
 * the caller then attaches an AppAdapter with setAdapter before any setItems, adds optional
 * title-bar texts and a listener, and calls show. Item taps and the left and right title-bar
 * buttons all go to one BottomSheetListener together with the dialog, so the listener decides
 * whether to dismiss. The title bar and the bottom cancel button exclude each other: setting any
 * title-bar text shows the bar and hides cancel. Width is always full screen, and the height is
 * applied only when show runs.
 */
package sheet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.user.base.AppAdapter;
import com.android.jxr.user.base.BaseDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 底部弹出的列表选择框：可带标题栏（左右按钮）和底部取消；选中一行交给 BottomSheetListener。
 */
public class BottomSheetFactory {

    /**
     * Each callback receives the dialog. After a selection or the right button the builder does
     * not dismiss, so an implementation dismisses when it needs to.
     */
    public interface BottomSheetListener {
        void onLeftButton(BaseDialog dialog);

        void onSelected(BaseDialog dialog, int position, Object item);

        void onRightButton(BaseDialog dialog);
    }

    public static class BottomSheetBuilder {
        protected final BaseDialog dialog;
        protected final RecyclerView list;
        private final TextView titleView;
        private final TextView leftView;
        private final TextView rightView;
        private final TextView cancelView;
        private AppAdapter adapter;
        /**
         * The click lambdas read this field when a click happens, so setListener takes effect even
         * when it is called after setAdapter or after show.
         */
        protected BottomSheetListener listener;
        /**
         * Defaults to wrap_content; setHeight replaces it, and the new value is only used on the
         * next show.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public BottomSheetBuilder(Context context) {
            dialog = new BaseDialog(context);
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.user_sheet);
            list = dialog.findViewById(R.id.sheet_list);
            list.setLayoutManager(new LinearLayoutManager(context));
            titleView = dialog.findViewById(R.id.sheet_title);
            leftView = dialog.findViewById(R.id.sheet_left);
            rightView = dialog.findViewById(R.id.sheet_right);
            cancelView = dialog.findViewById(R.id.sheet_cancel);
            leftView.setOnClickListener(v -> {
                // With no listener the left button simply closes the sheet; once a listener is
                // set, closing is left to onLeftButton.
                if (listener != null) listener.onLeftButton(dialog);
                else dialog.dismiss();
            });
            rightView.setOnClickListener(v -> {
                // Without a listener the right button does nothing.
                if (listener != null) listener.onRightButton(dialog);
            });
            cancelView.setOnClickListener(v -> dialog.dismiss());
            // 没有标题栏时用底部的取消按钮关闭
            cancelView.setVisibility(View.VISIBLE);
        }

        public BottomSheetBuilder setAdapter(AppAdapter adapter) {
            this.adapter = adapter;
            adapter.setOnItemClickListener((itemView, position) -> {
                // The listener receives the row index and the adapter's item at that index, looked
                // up at click time.
                if (listener != null) listener.onSelected(dialog, position, adapter.getItem(position));
            });
            list.setAdapter(adapter);
            return this;
        }

        public BottomSheetBuilder setMenuItems(String... items) {
            // Arrays.asList wraps the varargs array as a fixed-size list, and that list is passed
            // to the adapter.
            return setItems(Arrays.asList(items));
        }

        public BottomSheetBuilder setItems(List items) {
            // Uses the adapter field, which stays null until setAdapter runs, so setAdapter must
            // be called first.
            adapter.setData(items);
            return this;
        }

        public BottomSheetBuilder setTitle(String title) {
            titleView.setText(title);
            showTitleBar();
            return this;
        }

        public BottomSheetBuilder setCancelText(String text) {
            // Sets the left title-bar button, not the bottom cancel view; calling this hides the
            // bottom cancel view.
            leftView.setText(text);
            showTitleBar();
            return this;
        }

        public BottomSheetBuilder setRightText(String text) {
            rightView.setText(text);
            showTitleBar();
            return this;
        }

        private void showTitleBar() {
            // Looks the bar up on every call; calling it repeatedly leaves the same state.
            dialog.findViewById(R.id.sheet_title_bar).setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.GONE);
        }

        public BottomSheetBuilder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public BottomSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /**
         * A value in pixels passed to Window.setLayout; for example, 600 makes a full-width window
         * 600 px tall on the next show.
         */
        public BottomSheetBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BottomSheetBuilder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public void show() {
            Window window = dialog.getWindow();
            // If the dialog has no window yet, it is shown without the bottom gravity and the
            // size.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }
}
