/*
 * Abstract RelativeLayout base that inflates a subclass-supplied layout into itself during
 * construction. It calls setLayoutOrientation, readXmlAttribute (only when attrs are present),
 * bindViews and initView in that order. destroyResource runs on detach while needUnbindOps returns
 * true. It also offers resource lookups through the view's context and short toasts shown through
 * the application-wide context.
 */
package com.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.utils.ViewUtil;

import app.ui.AppToast;
import app.date.AppContextHolder;

public abstract class BaseRelativeLayout2 extends RelativeLayout {

    /**
     * Set to the inflate result, which with attachToRoot true is this layout rather than the
     * inflated child; it stays null when the id is invalid.
     */
    public View contentView;

    public BaseRelativeLayout2(Context context) {
        super(context);
        initialize(context);
    }

    public BaseRelativeLayout2(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeWithAttrs(context, attrs);
    }

    public BaseRelativeLayout2(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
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
        // An invalid id skips inflation and every later hook, including initView.
        if (!ViewUtil.INSTANCE.isValidResId(id)) {
            return;
        }
        contentView = LayoutInflater.from(getContext()).inflate(id, this, true);
        if (contentView == null) {
            return;
        }
        // attrs is null on the one-argument constructor path, which then skips readXmlAttribute.
        if (attrs != null) {
            readXmlAttribute(attrs);
        }
        // bindViews receives the root before initView, so any lookups made there are ready for
        // initView.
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
    
    public void showToastRes(@StringRes int resId) {
        // Both toast helpers use AppContextHolder.context rather than this view's context, and
        // both use Toast.LENGTH_SHORT. Resource ids go through makeText, while plain strings go
        // through createToast.
        AppToast.FACTORY.makeText(AppContextHolder.context, resId, Toast.LENGTH_SHORT).show();
    }
    
    public void showToast(String msg) {
        AppToast.FACTORY.createToast(AppContextHolder.context, msg, Toast.LENGTH_SHORT).show();
    }
}
