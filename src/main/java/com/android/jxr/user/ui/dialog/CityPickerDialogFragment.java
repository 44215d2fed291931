/*
 * Shows a bottom-anchored dialog that lists cities with a side letter index, plus an optional
 * search row, default-city button and cancel button. Callers pass data and flags through the
 * setters before showing it. onViewCreated then runs prepareData, which may insert a located row
 * at index 0 and a hot-cities row at index 1 of the city list, and initViews, which builds the
 * RecyclerView and CityListAdapter over that same list. Picks from the adapter and the default
 * button, and the back key, are reported to the PickListener. show adds the fragment with an
 * immediate commit that tolerates state loss.
 */
package com.android.jxr.user.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.message.ui.SearchFragment;
import com.android.jxr.user.adapter.CityListAdapter;
import com.android.jxr.user.adapter.decoration.DividerItemDecoration;
import com.android.jxr.user.adapter.decoration.SectionItemDecoration;
import com.android.jxr.user.view.SideIndexBar;
import com.bean.user.City;
import com.bean.user.HotCity;
import com.bean.user.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import citypicker.PickListener;
import citypicker.CityActionListener;

import app.date.Logger;

import app.reflect.ReflectUtil;

import app.date.ScreenUtil;

public class CityPickerDialogFragment extends DialogFragment
        implements View.OnClickListener, SideIndexBar.OnLetterChangedListener, CityActionListener {
    private PickListener pickListener;
    /**
     * Filled by updateScreenSize in onStart and read again in onResume, which runs later.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Shared by reference with the caller, the section decoration and the adapter; prepareData
     * inserts rows into it.
     */
    private List<City> cities = new ArrayList<>();
    private List<HotCity> hotCities = new ArrayList<>();
    private String dialogTitle;
    private boolean showCancelButton;
    private LocatedCity locatedCity;
    /**
     * Passed to CityListAdapter: 123 when no located city was supplied and a placeholder is used,
     * 132 when one was.
     */
    private int locateState;
    private CityListAdapter adapter;
    private RecyclerView cityRecyclerView;
    private View emptyView;
    private SideIndexBar indexBar;
    private TextView tvOverlay;
    private View rootView;
    private TextView textView;
    private RelativeLayout relativeLayout;
    private ImageView clear_all;
    private List<City> results = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private int animStyle = R.style.DefaultCityPickerAnimation;
    private boolean enableAnim = true;
    private boolean showDefaultButton = false;
    private boolean showSearchBox = false;
    private boolean showLocated = false;
    private boolean showHotCities = false;
    private City defaultCity;
    private TextView mTitle;//对话框标题
    private TextView cancel;
    private TextView confirm;//取消
    private TextView mDefault;//默认城市

    public CityPickerDialogFragment() {
    }

    /**
     * Static accessor used by the scroll listener; it returns null until initViews has run.
     */
    public static CityListAdapter getAdapter(CityPickerDialogFragment fragment) {
        return fragment.adapter;
    }

    public static CityPickerDialogFragment newInstance(boolean enable) {
        CityPickerDialogFragment cityPickerDialogFragment = new CityPickerDialogFragment();
        return cityPickerDialogFragment;
    }

    /**
     * set the available cities
     *
     * @param data the available cities
     */
    public void setCities(List<City> data) {
        // Null or empty input keeps the current list, so cities is never null. The list given is
        // stored as is and later changed by prepareData, so it must support add and set.
        if (data != null && !data.isEmpty()) {
            this.cities = data;
        }
    }

    /**
     * 默认城市
     *
     * @param data 默认城市
     */
    public void setDefaultCity(City data) {
        this.defaultCity = data;
    }

    /**
     * 热门城市
     *
     * @param data 热门城市
     */
    public void setHotCities(List<HotCity> data) {
        if (data != null && !data.isEmpty()) {
            this.hotCities = data;
        }
    }

    /**
     * 定位城市
     *
     * @param location 定位城市
     */
    public void setLocatedCity(LocatedCity location) {
        this.locatedCity = location;
    }

    /**
     * 标题
     *
     * @param title 标题
     */
    public void setDialogTitle(String title) {
        this.dialogTitle = title;
    }

    /**
     * 显示默认城市按钮
     *
     * @param show 是否显示
     */
    public void setShowDefaultButton(boolean show) {
        showDefaultButton = show;
    }

    /**
     * 显示搜索框
     *
     * @param show 是否显示
     */
    public void setShowSearchBox(boolean show) {
        this.showSearchBox = show;
    }

    /**
     * called when pick city finished
     *
     * @param position the selected city position in the city list
     * @param city     the selected city
     */
    @Override
    public void onCityPicked(int position, City city) {
        // Dismisses first and then reports the pick; the listener is optional.
        dismiss();
        if (pickListener != null)
            pickListener.onPick(position, city);
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onLocate() {
        if (pickListener != null)
            pickListener.onLocate();
    }

    public void setShowCancelButton(boolean kit) {
        this.showCancelButton = kit;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cp_clear_all) {
            textView.setText("");
        } else if (id == R.id.tv_default) {
            // Reports position 0 with defaultCity, which is null if setDefaultCity was never
            // called; this button is visible only when showDefaultButton is set.
            dismiss();
            if (pickListener != null)
                pickListener.onPick(0, defaultCity);
        } else if (id == R.id.rl_search) {
            SearchFragment.Companion.startFromMessage(getContext(),7,false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, with CityPickerStyle as the theme.
        setStyle(0, R.style.CityPickerStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cp_dialog_city_picker, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // onResume runs after onStart, so this height replaces the one set there. Integer division
        // rounds down before doubling: a 2341-pixel screen gives 2341 / 3 = 780, then 1560 pixels.
        window.setLayout(screenWidth, screenHeight / 3 * 2);
        super.onResume();
    }

    /**
     * called when dialog is showing
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Key events reach onDialogKey before the dialog's own handling.
        dialog.setOnKeyListener(this::onDialogKey);
        //这些设置点击外部和回退都可消失
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Must run before the window is sized below and before onResume reads the dimensions.
        updateScreenSize();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setGravity(Gravity.BOTTOM);
            // Full screen height minus the status bar, anchored at the bottom; onResume later
            // replaces this with two thirds of the height.
            window.setLayout(screenWidth, screenHeight - ScreenUtil.getStatusBarHeight());
            window.setWindowAnimations(animStyle);
            // Clears the decor background and makes the window transparent, so only the layout's
            // own background is drawn.
            window.getDecorView().setBackgroundResource(0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data preparation must come first, because initViews hands the prepared lists and
        // locateState to the adapter.
        prepareData();
        initViews();
    }

    private void prepareData() {
        Bundle args = getArguments();
        if (args != null) {
            enableAnim = args.getBoolean("cp_enable_anim");
        }
        // Without a supplied located city, a placeholder showing the locating text takes its
        // place.
        if (locatedCity == null) {
            locatedCity = new LocatedCity(getString(R.string.cp_locating), "未知", "0", "");
            locateState = 123;
        } else {
            locateState = 132;
        }
        //当指定显示定位ui的时候
        if (showLocated) {
            //返回adapter的定位的布局
            if (!cities.isEmpty() && cities.get(0) instanceof LocatedCity) {
                // A located row already at index 0 is replaced, not duplicated. An empty list
                // just receives the located row.
                cities.set(0, locatedCity);
            } else {
                cities.add(0, locatedCity);
            }
        }
        // Adds a hot-cities marker row at index 1 only when the list has a row 0 and index 1 is
        // not already that marker, so a recreated view adds it just once. Example: [located, A, B]
        // becomes [located, hot, A, B]; a second run finds the marker at index 1 and leaves the
        // list as is; an empty list gets no marker.
        if (showHotCities) {
            if (cities.size() >= 1
                    && (cities.size() == 1 || !cities.get(1).getName().equals("热门城市"))) {
                cities.add(1, new HotCity("热门城市", "未知", "0", ""));
            }
        }
        // The same list object as cities, not a copy.
        this.results = cities;
    }

    /**
     * init views
     */
    private void initViews() {
        cityRecyclerView = (RecyclerView) rootView.findViewById(R.id.cp_city_recyclerview);
        // linear layout manager
        layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        cityRecyclerView.setLayoutManager(layoutManager);
        cityRecyclerView.setHasFixedSize(true);
        // section item decoration
        cityRecyclerView.addItemDecoration(new SectionItemDecoration(getActivity(), cities), 0);
        // divider item decoration
        cityRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 1);
        //init adapter
        adapter = new CityListAdapter(getActivity(), cities,
                hotCities, locateState);
        //自动定位
        adapter.setAutoLocate(true);
        // pick city listener
        adapter.setListener(this);
        adapter.setLayoutManager(layoutManager);
        cityRecyclerView.setAdapter(adapter);
        cityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops, the adapter is asked to refresh if the top of the list is
                // visible.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    getAdapter(CityPickerDialogFragment.this).refreshIfTopVisible();
                }
            }
        });
        // 空数据显示
        emptyView = rootView.findViewById(R.id.cp_empty_view);
        // overlay for index bar
        tvOverlay = (TextView) rootView.findViewById(R.id.cp_overlay);
        // index bar
        indexBar = (SideIndexBar) rootView.findViewById(R.id.cp_side_index_bar);
        indexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight());
        indexBar.setOverlayTextView(tvOverlay).setOnLetterChangedListener(this);
        textView = (TextView) rootView.findViewById(R.id.cp_search_box);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        relativeLayout.setOnClickListener(this);
        clear_all = (ImageView) rootView.findViewById(R.id.cp_clear_all);
        //取消
        cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        mDefault = (TextView) rootView.findViewById(R.id.tv_default);
        //标题
        mTitle = (TextView) rootView.findViewById(R.id.tv_title);
        mTitle.setText(dialogTitle);
        // With showCancelButton, the cancel view is hidden and the confirm view is reused as a
        // cancel button labelled "取消"; both paths just dismiss.
        if (showCancelButton) {
            cancel.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
            confirm.setText("取消");
            confirm.setOnClickListener((View view) -> onCancelClick(view));
        }
        // Blank when no default city is set, otherwise "默认:" followed by its name.
        if (defaultCity == null) {
            mDefault.setText("");
        } else {
            mDefault.setText("默认:" + defaultCity.getName());
        }
        mDefault.setOnClickListener(this);
        cancel.setOnClickListener((View v) -> onCloseClick(v));
        clear_all.setOnClickListener(this);
        if (showDefaultButton) {
            mDefault.setVisibility(View.VISIBLE);
        } else {
            mDefault.setVisibility(View.GONE);
        }
        if (showSearchBox) {
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private boolean onDialogKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Tells the listener about the back key, then returns false so the event is not consumed
        // and the cancelable dialog still closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pickListener != null) {
                pickListener.onCancel();
            }
        }
        return false;
    }

    @Override
    public void onLetterChanged(String letter, int position) {
        // Scrolls by section letter; the position argument is ignored.
        adapter.scrollToSection(letter);
    }

    private void updateScreenSize() {
        // From KitKat on, real metrics give the full display size including the system bars; older
        // versions fall back to the resource display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
    }

    public void setShowHotCities(boolean show) {
        this.showHotCities = show;
    }

    public void setShowLocated(boolean show) {
        this.showLocated = show;
    }

    /**
     * set pick city listener
     *
     * @param pickListener the city listener
     */
    public void setOnPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When they can be read, DialogFragment's private mDismissed and mShownByMe flags are set
        // by reflection, the same flags the library's own show sets. The fragment then adds itself
        // with commitNowAllowingStateLoss, so showing after the host has saved its state does not
        // throw. Any exception, including a failed reflection step, is logged under the tag and
        // the remaining steps are skipped.
        try {
            ReflectUtil reflect = ReflectUtil.INSTANCE;
            if (reflect.getFieldValue(this, "mDismissed", true) != null) {
                reflect.setFieldValue(this, "mDismissed", false);
            }
            if (reflect.getFieldValue(this, "mShownByMe", true) != null) {
                reflect.setFieldValue(this, "mShownByMe", true);
            }
            Logger.INSTANCE.logDebug(tag, "open dialog fragment ");
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitNowAllowingStateLoss();
            manager.executePendingTransactions();
        } catch (Exception e) {
            Logger.INSTANCE.logDebug(tag, e.toString());
        }
    }


    /**
     * update located city
     *
     * @param location located city
     * @param state    located state
     */
    public void updateLocation(LocatedCity location, int state) {
        // Only valid after the view has been created, since adapter is assigned in initViews.
        adapter.updateLocation(location, state);
    }

    /**
     * set anim style
     *
     * @param animStyle animStyle id
     */
    @SuppressLint("ResourceType")
    public void setAnimStyle(@StyleRes int animStyle) {
        // Ids of zero or below keep the current style, so 0 leaves DefaultCityPickerAnimation in
        // place; the style is applied to the window in onStart.
        this.animStyle = animStyle <= 0 ? this.animStyle : animStyle;
    }

}
