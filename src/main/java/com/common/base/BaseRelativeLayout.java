/*
 * Abstract RelativeLayout base that inflates a subclass layout into itself and exposes a data
 * binding for it in the binding field. Unlike the view-returning variants, readXmlAttribute and
 * initView still run when the layout id is invalid. In that case binding is left null, so initView
 * must allow for it. Detach runs destroyResource when needUnbindOps returns true.
 */
package com.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.utils.ViewUtil;

public abstract class BaseRelativeLayout<B extends ViewDataBinding> extends RelativeLayout {

    public B binding;

    public BaseRelativeLayout(Context context) {
        super(context);
        initialize(context);
    }

    public BaseRelativeLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeWithAttrs(context, attrs);
    }

    public BaseRelativeLayout(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Must return the layout's resource name, because it is used to build the root tag that data
     * binding reads.
     */
    @NonNull
    public abstract String getLayoutResIdName();

    private void initialize(Context context) {
        initializeWithAttrs(context, null);
    }

    private void initializeWithAttrs(Context context, AttributeSet attrs) {
        setLayoutOrientation();
        int id = getLayoutResId();
        if (ViewUtil.INSTANCE.isValidResId(id)) {
            // inflate with a non-null root attaches the layout and returns that root, so view is
            // this layout; the inflater uses the constructor's context parameter.
            View view = LayoutInflater.from(context).inflate(id, this);
            // DataBindingUtil.bind picks the generated binding class from a root tag of the form
            // layout/<name>_0. For example, a name view_card gives layout/view_card_0, so the tag
            // must match the inflated layout.
            view.setTag("layout/" + getLayoutResIdName() + "_0");
            binding = DataBindingUtil.bind(view);
        }
        if (attrs != null) {
            readXmlAttribute(attrs);
        }
        initView();
    }
    
    public void recycleImage(ImageView image) {
        // A null image is ignored; otherwise the image is released and its click listener is
        // removed.
        if (image == null) {
            return;
        }
        ViewUtil.INSTANCE.releaseImage(image);
        image.setOnClickListener(null);
    }
}
