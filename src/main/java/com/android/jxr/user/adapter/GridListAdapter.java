/*
 * Fills the hot-city grid shown inside CityListAdapter's hot row. CityListAdapter's HotViewHolder
 * uses SPAN_COUNT for both the GridLayoutManager columns and the item decoration, so each cell's
 * width is computed to fit two columns. A tap on a cell forwards the position and city to the
 * shared CityActionListener.
 */
package com.android.jxr.user.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.bean.user.City;
import com.bean.user.HotCity;

import java.util.List;

import citypicker.CityActionListener;

/**
 *    desc   : Grid列表适配器
 */
public class GridListAdapter extends RecyclerView.Adapter<GridListAdapter.GridViewHolder> {

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 城市列表
     */
    private final List<HotCity> hotCities;

    /**
     * 适配器监听事件
     */
    private CityActionListener listener;

    /**
     * 列表列数
     */
    public static final int SPAN_COUNT = 2;

    /**
     * The list is kept as passed. A null list gives zero items through getItemCount.
     */
    public GridListAdapter(final Context context, final List<HotCity> hotCities) {
        super();
        this.context = context;
        this.hotCities = hotCities;
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        // The adapter position, not the argument, picks the city and is captured for the click
        // callback.
        final int adapterPosition = holder.getAdapterPosition();
        final City city = hotCities.get(adapterPosition);
        if (city == null) {
            return;
        }

        // 动态计算 item 的宽度和高度，一行显示两列
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;  //获取屏幕宽度
        final int space = context.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.cp_default_padding);
        final int indexWidth = context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
        // Subtracts padding, one inter-column gap and the index bar width from the screen width,
        // then halves the result. For example, (1080 - 40 - 20 - 60) / 2 = 480 px per cell.
        final int width = (screenWidth - padding - space - indexWidth) / 2;

        final ViewGroup.LayoutParams linearParams = holder.itemLayout.getLayoutParams();
        linearParams.width = width;
        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemLayout.setLayoutParams(linearParams);

        holder.nameView.setText(city.getName());
        // The click is attached to the whole cell layout, not just the name text.
        holder.itemLayout.setOnClickListener(view -> onCityClick(adapterPosition, city, view));
    }

    @Override
    public int getItemCount() {
        return hotCities == null ? 0 : hotCities.size();
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.cp_grid_item_layout, parent, false);
        return new GridViewHolder(itemView);
    }

    /**
     * 列表项的点击事件
     */
    private void onCityClick(final int position, final City data, final View view) {
        if (listener != null) {
            listener.onCityPicked(position, data);
        }
    }

    public void setListener(final CityActionListener listener) {
        this.listener = listener;
    }

    /**
     * 城市列表视图持有者
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public TextView nameView;

        public GridViewHolder(@NonNull final View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.cp_grid_item_layout);
            nameView = itemView.findViewById(R.id.cp_gird_item_name);
        }
    }
}
