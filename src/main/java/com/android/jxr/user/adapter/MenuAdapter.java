/*
 * Shows a list of strings in a popup menu, one row each, with a divider line under each row except
 * the last. AppAdapter supplies the item list and the view holder base; this class only creates
 * the holder and binds the text and divider.
 */
package com.android.jxr.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.jxr.R;
import com.android.jxr.user.base.AppAdapter;

/**
 *    desc   : 弹出菜单适配器
 */
public class MenuAdapter extends AppAdapter<String> {

    public MenuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder();
    }

    /**
     * The holder's view comes from menu_item. Its text and divider views are looked up once here
     * and reused on each bind.
     */
    public final class MenuViewHolder extends AppAdapter<String>.ViewHolder {

        private final TextView nameView;
        private final View lineView;

        public MenuViewHolder() {
            super(R.layout.menu_item);
            nameView = findViewById(R.id.tv_menu_text);
            lineView = findViewById(R.id.v_menu_line);
        }

        @Override
        public void onBindView(int position) {
            nameView.setText(getItem(position));
            // The divider shows under every row except the last. For example, with 3 items rows 0
            // and 1 show it and row 2 hides it; with a single item, row 0 is also the last and
            // hides it.
            if (position == 0) {
                if (getItemCount() == 1) {
                    lineView.setVisibility(View.GONE);
                } else {
                    lineView.setVisibility(View.VISIBLE);
                }
            } else if (position == getItemCount() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }
}
