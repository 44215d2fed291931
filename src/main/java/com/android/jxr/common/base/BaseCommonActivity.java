/*
 * Base activity that inflates a data-binding layout and creates the subclass's view model. It
 * binds the view model to the layout, hands it the activity lifecycle, then runs the subclass
 * hooks. It releases the view model on destroy.
 */
package com.android.jxr.common.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

/**
 * Activity 基础类：与 BaseCommonFragment 相同的方式建立数据绑定与 VM。
 * 顺序：initBeforeCreate（读取 Intent 参数）→ 布局与 VM → initGlobalParams → initData。
 */
public abstract class BaseCommonActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends FragmentActivity {

    public B binding;
    public VM viewModel;

    public abstract int getLayoutId();

    public abstract int getVariableId();

    public abstract VM createViewModel();

    /**
     * 在创建布局之前调用，读取 Intent 参数
     */
    public void initBeforeCreate() {
    }

    public void initGlobalParams() {
    }

    public void initData() {
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeCreate();
        // The layout must be a data-binding layout, because the binding is dereferenced below
        // whenever a view model and variable id are given.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = createViewModel();
        // A null view model skips binding and lifecycle setup, but initGlobalParams and initData
        // still run.
        if (viewModel != null) {
            // A variable id of 0 means the layout has no variable. The view model is still
            // initialised but never bound.
            if (getVariableId() != 0) {
                binding.setVariable(getVariableId(), viewModel);
                // The binding is applied at once, so the views hold view-model values before the
                // later hooks run.
                binding.executePendingBindings();
            }
            viewModel.onInit();
            viewModel.initLifecycle(getLifecycle());
        }
        initGlobalParams();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            // Clearing the field after release means later code sees null rather than a released
            // view model.
            viewModel.release();
            viewModel = null;
        }
    }
}
