/*
 * Title bar inflated from view_common_title. The constructor hides the back icon, left and right
 * texts, right icon, logo, close icon and divider, and each setter fills one part and makes it
 * visible. Many public setters are aliases that delegate to setFormattedTitle, setRightText or
 * setRightIcon. The right text and right icon keep their earlier click listener when given null,
 * while setLeftDrawable, setLeftText, setLogoWithClick and setWebCloseListener always replace
 * theirs.
 */
package com.android.jxr.common.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.android.jxr.R;
import com.android.jxr.databinding.ViewCommonTitleBinding;
import com.utils.ViewUtil;
import com.widgets.CompatTextView;

import app.date.ImageLoader;

/**
 * 页面标题栏（view_common_title）：左侧返回图标或文字，中间标题，右侧文字或图标，另有医院 logo、
 * 网页关闭图标和底部分隔线。没设置的部分不显示。
 */
public class CommonTitleView extends FrameLayout {
    private final ViewCommonTitleBinding binding;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_common_title, this, true);
        // Only the title text keeps its layout-defined visibility; every other part stays hidden
        // until its setter runs.
        for (View v : new View[]{binding.titleBackIcon, binding.titleLeftText, binding.titleRightText, binding.titleRightIcon,
                binding.logoIcon, binding.webCloseIcon, binding.commonTitleDivider}) {
            ViewUtil.setVisible(v, false);
        }
    }

    public TextView getTitleTextView() {
        return binding.titleTextView;
    }

    public CompatTextView getRightTextView() {
        return binding.titleRightText;
    }

    public ImageView getLogoIcon() {
        return binding.logoIcon;
    }

    public void setTitleText(int res) {
        // Resolves the string resource and follows the String overload, which also shows the
        // title.
        setTitleText(getContext().getString(res));
    }

    public void setTitleText(String text) {
        binding.titleTextView.setText(text);
        ViewUtil.setVisible(binding.titleTextView, true);
    }

    /**
     * 标题文案含 %s 时把 arg 填进去，否则 arg 作为第二行
     */
    public void setFormattedTitle(int res, String arg) {
        String title = getContext().getString(res);
        // A resource "Hi %s" with arg "Li" gives "Hi Li". "Records" with arg "Li" gives
        // "Records\nLi", and a null arg there leaves a trailing newline. The choice depends only
        // on whether the text contains a % character; String.format uses the default locale.
        setTitleText(title.contains("%") ? String.format(title, arg) : title + "\n" + (arg == null ? "" : arg));
    }

    /**
     * setTitleWithSubtitle, setTitleWithName and setSubtitle all delegate unchanged to
     * setFormattedTitle.
     */
    public void setTitleWithSubtitle(int res, String arg) {
        setFormattedTitle(res, arg);
    }

    public void setTitleWithName(int res, String arg) {
        setFormattedTitle(res, arg);
    }

    public void setSubtitle(int res, String arg) {
        setFormattedTitle(res, arg);
    }

    public void setTitleVisible(boolean visible) {
        ViewUtil.setVisible(binding.titleTextView, visible);
    }

    public void setVisibilityDivider(boolean visible) {
        ViewUtil.setVisible(binding.commonTitleDivider, visible);
    }

    public void setLeftIcon(int res, OnClickListener listener) {
        // Context.getDrawable resolves the icon against the current theme.
        setLeftDrawable(getContext().getDrawable(res), listener);
    }

    public void setLeftDrawable(Drawable drawable, OnClickListener listener) {
        binding.titleBackIcon.setImageDrawable(drawable);
        // The listener is set even when null, replacing any earlier click handler.
        binding.titleBackIcon.setOnClickListener(listener);
        ViewUtil.setVisible(binding.titleBackIcon, true);
    }

    public void setLeftText(int res, OnClickListener listener) {
        binding.titleLeftText.setText(res);
        binding.titleLeftText.setOnClickListener(listener);
        ViewUtil.setVisible(binding.titleLeftText, true);
    }

    /**
     * listener 为 null 时保留原来的点击事件
     */
    public void setRightText(String text, OnClickListener listener) {
        binding.titleRightText.setText(text);
        // Clears any border background left by setRightBorderText, so plain text calls undo the
        // border.
        binding.titleRightText.setBackground(null);
        if (listener != null) binding.titleRightText.setOnClickListener(listener);
        // The text is made visible on every call, even when it is empty.
        showRightText();
    }

    public void setRightText(int res, OnClickListener listener) {
        setRightText(getContext().getString(res), listener);
    }

    public void setRightText(int res) {
        setRightText(res, null);
    }

    /**
     * setRightTextAction, setRightAction and setRightTextRes are aliases for setRightText(res,
     * listener).
     */
    public void setRightTextAction(int res, OnClickListener listener) {
        setRightText(res, listener);
    }

    public void setRightAction(int res, OnClickListener listener) {
        setRightText(res, listener);
    }

    public void setRightTextRes(int res, OnClickListener listener) {
        setRightText(res, listener);
    }

    /**
     * 带边框的右侧按钮文字
     */
    public void setRightBorderText(int res) {
        // Order matters: setRightText removes the background, so the border must be applied after
        // it.
        setRightText(res);
        binding.titleRightText.setBackgroundResource(R.drawable.ui_title_border);
    }

    public void setRightTextListener(OnClickListener listener) {
        // Changes only the listener; text and visibility stay as they are.
        binding.titleRightText.setOnClickListener(listener);
    }

    public void setRightTextColor(int colorRes) {
        binding.titleRightText.setTextColorRes(colorRes);
    }

    public void showRightText() {
        ViewUtil.setVisible(binding.titleRightText, true);
    }

    public void setRightIcon(int res, OnClickListener listener) {
        binding.titleRightIcon.setImageResource(res);
        // A null listener keeps the icon's existing click handler, which setRightIcon(res) relies
        // on.
        if (listener != null) binding.titleRightIcon.setOnClickListener(listener);
        ViewUtil.setVisible(binding.titleRightIcon, true);
    }

    public void setRightIcon(int res) {
        setRightIcon(res, null);
    }

    public void setRightButton(int res, OnClickListener listener) {
        setRightIcon(res, listener);
    }

    public void setLogoIcon(String url) {
        ImageLoader.INSTANCE.load(binding.logoIcon, url);
        ViewUtil.setVisible(binding.logoIcon, true);
    }

    public void setLogoWithClick(String url, OnClickListener listener) {
        setLogoIcon(url);
        binding.logoIcon.setOnClickListener(listener);
    }

    public void setLogoIconVisibility(boolean visible) {
        // Toggles visibility only; the loaded image stays on the view.
        ViewUtil.setVisible(binding.logoIcon, visible);
    }

    /**
     * 网页页面的关闭图标
     */
    public void setWebCloseListener(OnClickListener listener) {
        binding.webCloseIcon.setOnClickListener(listener);
        ViewUtil.setVisible(binding.webCloseIcon, true);
    }
}
