/*
 * Sets up a bound dialog entirely in the constructor. It inflates and binds getLayoutId, creates
 * the view model, binds it as a variable and runs onInit, ties it to a FragmentActivity's
 * lifecycle, then gives the window a transparent background and applies updateWindowAttributes.
 * dismiss releases the view model and drops it.
 */
package com.android.jxr.common.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

/**
 * Dialog 基础类：构造时加载数据绑定布局、创建 VM，并让子类在 updateWindowAttributes 中调整窗口参数。
 */
public abstract class BaseCommonDialog<B extends ViewDataBinding, VM extends BaseViewModel> extends Dialog {

    public B mBinding;
    public VM viewModel;

    /**
     * getLayoutId, getVariableId, createViewModel and updateWindowAttributes run inside this
     * constructor, before subclass field initializers. They must therefore not depend on subclass
     * fields.
     */
    public BaseCommonDialog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mBinding = DataBindingUtil.bind(view);
        viewModel = createViewModel();
        if (viewModel != null) {
            // A variable id of 0 skips binding the view model into the layout, though onInit and
            // lifecycle setup still run.
            if (getVariableId() != 0) {
                mBinding.setVariable(getVariableId(), viewModel);
                mBinding.executePendingBindings();
            }
            viewModel.onInit();
            if (context instanceof FragmentActivity) viewModel.initLifecycle(((FragmentActivity) context).getLifecycle());
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            updateWindowAttributes(params);
            window.setAttributes(params);
        }
    }

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract VM createViewModel();

    @CallSuper
    public void updateWindowAttributes(@NonNull WindowManager.LayoutParams attributes) {
    }

    /**
     * 返回键与点外部都不能关闭
     */
    public void disableCancel() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (viewModel != null) {
            viewModel.release();
            // Nulling the field means a second dismiss does not release the view model again.
            viewModel = null;
        }
    }
}
