/*
 * Binds a sectioned city list to a RecyclerView. Each row's type comes from the first character of
 * its City section: a location row can only be row 0, a hot-city row can only be row 1, and all
 * other rows are plain names. The location row shows text based on locateState. updateLocation
 * swaps in a new first city and can flag a pending redraw. That redraw is applied by
 * refreshIfTopVisible, or one second after scrollToSection jumps to the location section. The
 * hot-city row hosts a nested grid fed by GridListAdapter with the same CityActionListener.
 * setLayoutManager must be called before updateLocation or refreshIfTopVisible, because both use
 * layoutManager without a null check.
 */
package com.android.jxr.user.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.user.adapter.decoration.GridItemDecoration;
import com.bean.user.City;
import com.bean.user.HotCity;
import com.bean.user.LocatedCity;

import java.util.List;

import citypicker.CityActionListener;

/**
 *    desc   : 城市列表适配器
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityListViewHolder> {

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 默认列表
     */
    private final List<City> cities;

    /**
     * 热门城市列表
     */
    private final List<HotCity> hotCities;

    /**
     * 适配器监听事件
     */
    private CityActionListener listener;

    /**
     * 定位状态
     */
    private int locateState;

    /**
     * Both values differ from the 0 that RecyclerView.Adapter.getItemViewType returns by default,
     * so default rows never collide with these two types.
     */
    private static final int VIEW_TYPE_LOCATION = 10;
    private static final int VIEW_TYPE_HOT = 11;

    /**
     * Only used to ask whether row 0 is on screen before redrawing it, and to scroll in
     * scrollToSection.
     */
    private LinearLayoutManager layoutManager;

    /**
     * 定位后是否需要刷新一次列表
     */
    private boolean pendingLocationUpdate;

    /**
     * 是否需要主动设置定位
     */
    private boolean autoLocate;

    /**
     * The lists are stored as given, not copied. updateLocation later removes and inserts at index
     * 0 of cities, so that list must be mutable and the caller sees the change.
     */
    public CityListAdapter(final Context context, final List<City> cities, final List<HotCity> hotCities, final int locateState) {
        super();
        this.cities = cities;
        this.context = context;
        this.hotCities = hotCities;
        this.locateState = locateState;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind or view-type lookup runs.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Only positions 0 and 1 are tested, and each needs a section of at least one character
        // for substring(0, 1). For example, if row 1's section does not start with "最", row 1
        // falls through to the default type.
        if (position == 0 && TextUtils.equals("定", cities.get(position).getSection().substring(0, 1))) {
            return VIEW_TYPE_LOCATION;
        } else if (position == 1 && TextUtils.equals("最", cities.get(position).getSection().substring(0, 1))) {
            return VIEW_TYPE_HOT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final CityListViewHolder holder, final int position) {
        if (holder instanceof DefaultViewHolder) {
            // The click lambda captures the adapter position at bind time, not the index passed
            // in, and forwards it to the listener.
            final int adapterPosition = holder.getAdapterPosition();
            final City city = cities.get(adapterPosition);
            if (city == null) {
                return;
            }

            final DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;
            defaultHolder.nameView.setText(city.getName());
            defaultHolder.nameView.setOnClickListener(view -> onCityClick(adapterPosition, city, view));
        }

        if (holder instanceof LocationViewHolder) {
            final int adapterPosition = holder.getAdapterPosition();
            final City city = cities.get(adapterPosition);
            if (city == null) {
                return;
            }

            // 动态计算 item 的宽度和高度，一行显示两列
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            final int screenWidth = metrics.widthPixels;  //获取屏幕宽度
            final int space = context.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.cp_default_padding);
            final int indexWidth = context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
            // Example: a screen width of 1080 with padding 40, space 20 and index bar 60 gives
            // (1080 - 40 - 20 - 60) / 2 = 480 px. This matches the cell width GridListAdapter
            // computes.
            final int width = (screenWidth - padding - space - indexWidth) / 2;

            final LocationViewHolder locationHolder = (LocationViewHolder) holder;
            final ViewGroup.LayoutParams linearParams = locationHolder.layout.getLayoutParams();
            linearParams.width = width;
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            locationHolder.layout.setLayoutParams(linearParams);

            // There is no default branch, so any other state value leaves whatever text the view
            // already had.
            switch (locateState) {
                // 定位中
                case 123:
                    locationHolder.locationText.setText(R.string.cp_locating);
                    break;
                // 定位失败
                case 321:
                    locationHolder.locationText.setText(R.string.cp_locate_failed);
                    break;
                // 定位成功
                case 132:
                    locationHolder.locationText.setText(city.getName());
                    break;
            }

            locationHolder.layout.setOnClickListener(view -> onLocationClick(adapterPosition, city, view));

            // 自动定位
            if (autoLocate && locateState == 123) {
                // autoLocate is cleared only after onLocate has actually been delivered. With no
                // listener set, the request stays armed for a later bind.
                if (listener != null) {
                    listener.onLocate();
                    autoLocate = false;
                }
            }
        }

        if (holder instanceof HotViewHolder) {
            final int adapterPosition = holder.getAdapterPosition();
            final City city = cities.get(adapterPosition);
            if (city == null) {
                return;
            }

            // 为热门城市的列表赋适配器
            final GridListAdapter adapter = new GridListAdapter(context, hotCities);
            adapter.setListener(listener);

            final HotViewHolder hotHolder = (HotViewHolder) holder;
            // A fresh GridListAdapter is built on every bind, so the grid always reflects the
            // current hotCities list and the current listener.
            hotHolder.hotList.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public CityListAdapter.CityListViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The view type from getItemViewType picks the layout and holder class. onBindViewHolder
        // then tells them apart with instanceof.
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_HOT:
                itemView = LayoutInflater.from(context).inflate(R.layout.cp_list_item_hot_layout, parent, false);
                return new HotViewHolder(itemView);
            case VIEW_TYPE_LOCATION:
                itemView = LayoutInflater.from(context).inflate(R.layout.cp_list_item_location_layout, parent, false);
                return new LocationViewHolder(itemView);
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.cp_list_item_default_layout, parent, false);
                return new DefaultViewHolder(itemView);
        }
    }

    /**
     * 列表项的点击事件
     */
    private void onCityClick(final int position, final City data, final View view) {
        if (listener != null) {
            listener.onCityPicked(position, data);
        }
    }

    /**
     * 定位项的点击事件
     */
    private void onLocationClick(final int position, final City data, final View view) {
        // In the success state a tap picks the located city. In the failed state it switches to
        // locating, redraws row 0 to show the locating text, and asks the listener to locate
        // again. In the locating state a tap does nothing.
        if (locateState == 132) {
            if (listener != null) {
                listener.onCityPicked(position, data);
            }
        } else if (locateState == 321) {
            locateState = 123;
            notifyItemChanged(0);
            if (listener != null) {
                listener.onLocate();
            }
        }
    }

    /**
     * When set, the next bind of the location row in the locating state calls onLocate once.
     */
    public void setAutoLocate(final boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    /**
     * The pending flag is kept until row 0 is the first visible item, so a redraw skipped now can
     * happen on a later call, for example from a scroll callback.
     */
    public void refreshIfTopVisible() {
        if (!pendingLocationUpdate) {
            return;
        }

        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            pendingLocationUpdate = false;
            notifyItemChanged(0);
        }
    }

    public void setListener(final CityActionListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(final LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Throws if cities is empty, because remove(0) needs an element. A redraw is only flagged when
     * the state value changes; for example, locating (123) to success (132) flags one, while 132
     * to 132 does not.
     */
    public void updateLocation(final LocatedCity city, final int state) {
        cities.remove(0);
        cities.add(0, city);

        pendingLocationUpdate = locateState != state;
        locateState = state;

        refreshIfTopVisible();
    }

    /**
     * 跳到指定的分类列表处
     */
    public void scrollToSection(final String city) {
        // Compares only the first character of the argument with the first character of each
        // section. It scrolls to the first match with offset 0, which puts that row at the top.
        if (cities == null || cities.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(city)) {
            return;
        }

        final int count = cities.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(city.substring(0, 1), cities.get(i).getSection().substring(0, 1))) {
                // If no layout manager is set, the loop keeps scanning and nothing scrolls.
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(i, 0);

                    // 触发定位刷新
                    if (TextUtils.equals(city.substring(0, 1), "定")) {
                        // Handler() binds to the calling thread's Looper, so this must run on a
                        // Looper thread such as the main thread. The one-second delay lets the
                        // scroll settle before row 0 is redrawn.
                        new Handler().postDelayed(() -> refreshLocation(), 1000);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Unlike refreshIfTopVisible, this neither checks visibility nor clears pendingLocationUpdate,
     * so the flag stays set after the redraw.
     */
    private void refreshLocation() {
        if (!pendingLocationUpdate) {
            return;
        }

        notifyItemChanged(0);
    }

    /**
     * RecyclerView的Holder基类
     */
    public static class CityListViewHolder extends RecyclerView.ViewHolder {
        /**
         * A common base type, so one adapter can return the default, hot-city and location
         * holders.
         */
        public CityListViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }

    /**
     * 默认列表视图持有者
     */
    public static class DefaultViewHolder extends CityListViewHolder {

        public DefaultViewHolder(@NonNull final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.cp_list_item_name);
        }

        public TextView nameView;
    }

    /**
     * 热门城市视图持有者
     */
    public static class HotViewHolder extends CityListViewHolder {

        /**
         * The grid's column count and spacing are fixed once here, when the holder is created.
         * onBindViewHolder only swaps the adapter.
         */
        public HotViewHolder(@NonNull final View itemView) {
            super(itemView);
            hotList = itemView.findViewById(R.id.cp_hot_list);
            hotList.setHasFixedSize(true);
            hotList.setLayoutManager(new GridLayoutManager(itemView.getContext(), GridListAdapter.SPAN_COUNT, GridLayoutManager.VERTICAL, false));

            final int space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
            hotList.addItemDecoration(new GridItemDecoration(GridListAdapter.SPAN_COUNT, space));
        }

        public RecyclerView hotList;
    }

    /**
     * 定位城市视图持有者
     */
    public static class LocationViewHolder extends CityListViewHolder {
        /**
         * layout receives the computed width and the click listener; locationText receives the
         * state or city-name text.
         */
        public LocationViewHolder(@NonNull final View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.cp_list_item_location_layout);
            locationText = itemView.findViewById(R.id.cp_list_item_location);
        }

        public FrameLayout layout;
        public TextView locationText;
    }
}
