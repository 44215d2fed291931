/*
 * Abstract FrameLayout base that inflates a layout chosen by the subclass into itself during
 * construction. It then calls subclass hooks in a fixed order: setLayoutOrientation,
 * getLayoutResId, inflation, readXmlAttribute, findViewById(View), initView. These hooks run from
 * the constructor chain, so subclass field initializers have not run yet when they are called. On
 * detach, destroyResource runs before the framework detach whenever needUnbindOps returns true,
 * which is the default.
 */
package com.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.utils.ViewUtil;

public abstract class BaseFrameLayout2 extends FrameLayout {

    /**
     * Holds the result of inflate with attachToRoot true, which is this layout itself rather than
     * the inflated child.
     */
    public View conView;

    public BaseFrameLayout2(Context context) {
        super(context);
        initialize(context);
    }

    public BaseFrameLayout2(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public BaseFrameLayout2(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);

    }
    
    @Override
    public void onDetachedFromWindow() {
        // Returning false from needUnbindOps skips destroyResource, so resources are kept across a
        // detach.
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
        initialize(context, null);
    }

    private void initialize(Context context, AttributeSet attrs) {
        setLayoutOrientation();
        int id = getLayoutResId();
        // An invalid id ends setup here, so readXmlAttribute, findViewById and initView are never
        // called for this instance.
        if (!ViewUtil.INSTANCE.isValidResId(id)) {
            return;
        }
        conView = LayoutInflater.from(getContext()).inflate(id, this, true);
        if (conView == null) {
            return;
        }
        // attrs is null on the one-argument constructor path, so XML attributes are read only when
        // an AttributeSet was supplied.
        if (attrs != null) {
            readXmlAttribute(attrs);
        }
        findViewById(conView);
        initView();
    }
    
    public abstract void findViewById(@NonNull View view);
    
    public String getStringRes(@StringRes int redId) {
        return getContext().getResources().getString(redId);
    }
    
    /**
     * Null images are ignored; otherwise the image is released through ViewUtil and its click
     * listener is cleared.
     */
    public void destroyResourceInner(ImageView image) {
        if (image != null) {
            ViewUtil.INSTANCE.releaseImage(image);
            image.setOnClickListener(null);
        }
    }
}
