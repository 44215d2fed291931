/*
 * Lists places as two-line rows: the name, then the address in a styled span. If the name is
 * empty, only the address is shown. Rows use the same divider rule as the popup menu, shown under
 * every row except the last. Item ids are simply positions.
 */
package com.android.jxr.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.jxr.R;
import com.android.jxr.user.base.AppAdapter;
import com.bean.user.PlaceBean;

import app.date.TextStyler;

public class PlaceAdapter extends AppAdapter<PlaceBean.PlaceRecord> {

    public PlaceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaceViewHolder();
    }

    /**
     * Ids are positions, so an item's id changes whenever the items before it change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class PlaceViewHolder extends AppAdapter<PlaceBean.PlaceRecord>.ViewHolder {

        private final TextView nameView;
        private final View lineView;

        public PlaceViewHolder() {
            super(R.layout.item_place);
            nameView = findViewById(R.id.tv_name);
            lineView = findViewById(R.id.v_menu_line);
        }

        @Override
        public void onBindView(int position) {
            nameView.setText(getItem(position).getName());
            String name = getItem(position).getName();
            String address = getItem(position).getAddress();

            // Joins the name and address with a newline. A null address would appear as the text
            // "null".
            String content = name + "\n" + address;

            // TextUtils.isEmpty is true for null as well as "", so a missing name shows the
            // address alone.
            if (TextUtils.isEmpty(name)) {
                nameView.setText(address);
            } else {
                // 修改Spannable中指定位置的文字颜色
                TextStyler.INSTANCE.styleText(nameView, content, -1, name.length(),
                        content.length(),R.color.gray , -1);
            }

            // The same divider rule as MenuAdapter. For example, with 2 items row 0 shows the line
            // and row 1 hides it.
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
