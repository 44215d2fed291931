/*
 * Shows a grid of emoticon tiles, each with an image and a name. A bottom marker appears on the
 * tile whose name equals selectedMoonName. Every bind sizes the tile as a square one fifth of the
 * screen wide. setSelectedMoonName redraws all tiles so the marker moves.
 */
package com.android.jxr.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.android.jxr.R;
import com.bean.user.MoonBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.date.ImageLoader;
import app.date.ScreenUtil;

import android.text.TextUtils;

public class MoonAdapter extends BaseQuickAdapter<MoonBean, BaseViewHolder> {

    public Context context;
    public int itemWidth;
    public String selectedMoonName;

    public MoonAdapter(Context context) {
        super(R.layout.item_moon);
        this.context = context;
    }

    public MoonAdapter(Context context,@Nullable List<MoonBean> data) {
        super(R.layout.item_moon, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MoonBean item) {
        // Recomputed on every bind from the current screen width. For example, 1080 / 5 = 216 px,
        // and integer division drops any remainder.
        itemWidth = ScreenUtil.INSTANCE.getScreenWidth(context)/5;

        View rl_moon = helper.getView(R.id.rl_moon);
        // Width and height use the same value, so each tile is square.
        rl_moon.setLayoutParams(new RelativeLayout.LayoutParams((itemWidth),(itemWidth)));

        ImageView imageView = (ImageView) helper.getView(R.id.iv_moon);
        if (!TextUtils.isEmpty(item.getEmoticonsImgUrl())) {
            ImageLoader.INSTANCE.load(imageView, item.getEmoticonsImgUrl());
        }
        helper.setText(R.id.tv_moon_name, item.getEmoticonsName());
        // While no name is selected, view_bottom keeps whatever visibility it already had.
        // Matching is by exact, case-sensitive string equality.
        if (selectedMoonName != null) {
            helper.setVisible(R.id.view_bottom, selectedMoonName.equals(item.getEmoticonsName()));
        }
    }

    public void setSelectedMoonName(String selectedMoonName) {
        this.selectedMoonName = selectedMoonName;
        // A full data-set refresh is needed because both the old and new selected tiles must
        // change.
        notifyDataSetChanged();
    }
}
