/*
 * Builds a confirm-style picker on top of BottomSheetFactory's sheet. setItems flattens each
 * MomentsBean into rows. A tap only marks a row, and the right title-bar button reports the marked
 * row's bean, sub-list position and type to MomentsSheetListener. The selected index lives in the
 * builder: the wrapped sheet listener writes it and RowAdapter's binding reads it to highlight the
 * row. The left button dismisses; confirming leaves the sheet open unless the listener closes it.
 */
package sheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.jxr.R;
import com.android.jxr.user.base.AppAdapter;
import com.android.jxr.user.base.BaseDialog;
import com.bean.user.MomentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的圈子选择框：每个圈子按其城市、医院、病种各列一行（type 0/1/2，position 为在该子列表中的位置），
 * 点中一行后按确定提交。
 */
public class MomentsSheetFactory {

    public interface MomentsSheetListener {
        void onSelected(BaseDialog dialog, MomentsBean bean, int position, int type);
    }

    /** 一行：圈子、子列表类型与位置 */
    public static class Row {
        /**
         * label is the circle name alone, or the circle name, " · " and the sub-item's name.
         */
        final MomentsBean bean;
        final int type;
        final int position;
        final String label;

        Row(MomentsBean bean, int type, int position, String label) {
            this.bean = bean;
            this.type = type;
            this.position = position;
            this.label = label;
        }
    }

    public static class MomentsSheetBuilder {
        private final BottomSheetFactory.BottomSheetBuilder sheet;
        private final RowAdapter adapter;
        private MomentsSheetListener listener;
        /**
         * Index into the adapter's rows, or -1 when none is marked.
         */
        private int selected = -1;

        public MomentsSheetBuilder(Context context) {
            adapter = new RowAdapter(context);
            sheet = new BottomSheetFactory.BottomSheetBuilder(context).setAdapter(adapter);
            sheet.setListener(new BottomSheetFactory.BottomSheetListener() {
                @Override
                public void onLeftButton(BaseDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onSelected(BaseDialog dialog, int position, Object item) {
                    // Redraws every row, so the previously marked row loses its highlight and the
                    // new one gains it.
                    selected = position;
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onRightButton(BaseDialog dialog) {
                    // With nothing marked or no listener, confirm is ignored and the sheet stays
                    // open.
                    if (selected < 0 || listener == null) return;
                    // Adapter index to Row; the listener gets the row's sub-list position, not
                    // this index.
                    Row row = adapter.getItem(selected);
                    listener.onSelected(dialog, row.bean, row.position, row.type);
                }
            });
        }

        public MomentsSheetBuilder setTitle(String title) {
            sheet.setTitle(title);
            return this;
        }

        public MomentsSheetBuilder setConfirmText(String text) {
            sheet.setRightText(text);
            return this;
        }

        public MomentsSheetBuilder setCancelText(String text) {
            sheet.setCancelText(text);
            return this;
        }

        public MomentsSheetBuilder setListener(MomentsSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public MomentsSheetBuilder setItems(List<MomentsBean> items) {
            List<Row> rows = new ArrayList<>();
            if (items != null) {
                for (MomentsBean bean : items) {
                    // Example: a bean with two cities, null hospitals and one illness gives rows
                    // (type 0, pos 0), (type 0, pos 1) and (type 2, pos 0). A bean whose three
                    // lists are all null or empty gets a single row of type -1, position 0,
                    // labelled with the circle name.
                    int before = rows.size();
                    addRows(rows, bean, bean.getCityVos(), 0);
                    addRows(rows, bean, bean.getHospitalListVos(), 1);
                    addRows(rows, bean, bean.getIllnessListVos(), 2);
                    if (rows.size() == before) rows.add(new Row(bean, -1, 0, bean.getCircleName()));
                }
            }
            // Clears the mark because an old index would now point at a different row.
            selected = -1;
            adapter.setData(rows);
            return this;
        }

        private void addRows(List<Row> rows, MomentsBean bean, List<MomentsBean.Item> vos, int type) {
            // A null sub-list adds no rows; i counts within this sub-list only.
            if (vos == null) return;
            for (int i = 0; i < vos.size(); i++) {
                String name = vos.get(i).getName();
                // A null item name falls back to the circle name alone.
                rows.add(new Row(bean, type, i, name == null ? bean.getCircleName() : bean.getCircleName() + " · " + name));
            }
        }

        public void show() {
            sheet.show();
        }

        private class RowAdapter extends AppAdapter<Row> {
            RowAdapter(Context context) {
                super(context);
            }

            @Override
            public ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                return new ViewHolder(R.layout.menu_item) {
                    @Override
                    public void onBindView(int position) {
                        TextView text = findViewById(R.id.tv_menu_text);
                        text.setText(getItem(position).label);
                        // The marked row is flagged selected and gets the first colour; every
                        // other row gets the second.
                        text.setSelected(position == selected);
                        text.setTextColor(position == selected ? 0xFFEC2C64 : 0xFF333333);
                        // Hides the divider under the last row only.
                        findViewById(R.id.v_menu_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                    }
                };
            }
        }
    }
}
