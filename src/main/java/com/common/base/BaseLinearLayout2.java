/*
 * Abstract LinearLayout base that inflates a subclass-supplied layout into itself during
 * construction and then hands the root to bindViews and initView. setLayoutOrientation is called
 * before inflation, so orientation can be set before any children are added. Detach triggers
 * destroyResource when needUnbindOps allows it. Small helpers cover image release, resource lookup
 * and large-screen width.
 */
package com.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.BaseApplication;
import com.utils.ViewUtil;

import app.date.ScreenUtil;

public abstract class BaseLinearLayout2 extends LinearLayout {

    /**
     * Refers to this layout itself, since inflate with attachToRoot true returns the root; it
     * stays null when the id is invalid.
     */
    public View contentView;

    public BaseLinearLayout2(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Both XML constructors pass attrs straight through; the one-argument constructor reaches the
     * same setup with null attrs.
     */
    public BaseLinearLayout2(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeWithAttrs(context, attrs);
    }

    public BaseLinearLayout2(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeWithAttrs(context, attrs);
    }
    
    @Override
    public void onDetachedFromWindow() {
        if (needUnbindOps()) {
            destroyResource();
        }
        super.onDetachedFromWindow();
    }

    /**
     * @description 通过子类 读取 xml 属性
     */
    public void readXmlAttribute(AttributeSet attrs) {

    }

    /**
     * @description 设置layout的Orientation，如 LinearLayout.VERTICAL
     */
    public void setLayoutOrientation() {

    }

    /**
     * @description 初始化，如 setOnClickListener等等
     */
    public abstract void initView();

    /**
     * 需要 unbind ops，return true
     *
     * @return true
     */
    public boolean needUnbindOps() {
        return true;
    }

    /**
     * 需要 unbind ops 时，在 detach 时调用
     */
    public void destroyResource() {
        
    }

    @LayoutRes
    public abstract int getLayoutResId();

    private void initialize(Context context) {
        initializeWithAttrs(context, null);
    }

    private void initializeWithAttrs(Context context, AttributeSet attrs) {
        setLayoutOrientation();
        int id = getLayoutResId();
        // With an invalid id nothing is inflated, and readXmlAttribute, bindViews and initView are
        // all skipped.
        if (!ViewUtil.INSTANCE.isValidResId(id)) {
            return;
        }
        contentView = LayoutInflater.from(getContext()).inflate(id, this, true);
        if (contentView == null) {
            return;
        }
        if (attrs != null) {
            readXmlAttribute(attrs);
        }
        // bindViews runs before initView, so views looked up there are available to initView.
        bindViews(contentView);
        initView();
    }
    
    public abstract void bindViews(View view);
    
    public void recycleImage(ImageView image) {
        // A null image is accepted and ignored.
        if (image == null) {
            return;
        }
        ViewUtil.INSTANCE.releaseImage(image);
        image.setOnClickListener(null);
    }
    
    public int getColorRes(@ColorRes int id) {
        return getContext().getResources().getColor(id);
    }
    
    public String getStringRes(@StringRes int id) {
        return getContext().getResources().getString(id);
    }
    
    public void setPadWidth(View mRoot) {
        if (BaseApplication.Companion.isLargeScreen()) {
            // This applies only on large screens: the view is set to two thirds of the screen
            // width, so a width of 1080 gives 1080 / 3 * 2 = 720.
            ViewUtil.INSTANCE.setWidth(mRoot, ScreenUtil.INSTANCE.getScreenWidth(getContext()) / 3 * 2);
        }
    }
}
