/*
 * Base dialog fragment that inflates a data-binding layout, creates or reuses a view model and
 * hands it to the binding, then calls initViews. show adds the fragment through a transaction that
 * is committed at once, and it tracks a shown flag, which dismissAllowingStateLoss clears. A
 * main-thread Handler is created lazily for delayed tasks. onDestroyView releases the view model,
 * unbinds the layout, drops the context and clears all pending handler tasks.
 */
package com.android.jxr.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.utils.ViewUtil;

import app.date.AppContextHolder;
import app.date.Logger;
import app.date.ScreenUtil;

import org.jetbrains.annotations.NotNull;

import app.reflect.ReflectUtil;

public abstract class BaseDialogFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends DialogFragment {
    /************************代码中调用下面方法显示dialog ***********************/
    public void showDialog(FragmentManager manager) {
        // Uses the class name as the fragment tag, so every instance of one dialog class shares a
        // tag.
        show(manager, getClass().getName());
    }

    /**
     * Set only in show and dismissAllowingStateLoss; isShowing reports this flag, not the real
     * window state.
     */
    private boolean shownFlag;
    public VM viewModel;
    private Handler handler;
    public B binding;
    private View contentView;
    /**
     * Assigned in onCreateView and cleared in onDestroyView.
     */
    public Context mContext;

    private void ensureHandler() {
        // Created lazily on the main looper; onDestroyView sets it to null, so the next use builds
        // a new one.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 加载资源文件
     */
    public String loadString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public final boolean isShowing() {
        return this.shownFlag;
    }


    @CallSuper
    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss variant, so dismissing after the state has
        // been saved does not throw.
        dismissAllowingStateLoss();
    }

    @CallSuper
    @Override
    public void dismissAllowingStateLoss() {
        // Any exception raised while dismissing is caught and dropped without logging.
        try {
            this.shownFlag = false;
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            this.shownFlag = true;
            // Sets the DialogFragment's own mDismissed and mShownByMe fields through reflection,
            // matching what the framework's show would set, because the transaction here is built
            // by hand; each field is written only when reading it returns non-null.
            if (ReflectUtil.INSTANCE.getFieldValue(this, "mDismissed", true) != null) {
                ReflectUtil.INSTANCE.setFieldValue(this, "mDismissed", false);
            }
            if (ReflectUtil.INSTANCE.getFieldValue(this, "mShownByMe", true) != null) {
                ReflectUtil.INSTANCE.setFieldValue(this, "mShownByMe", true);
            }

            Logger.INSTANCE.log(tag, "open dialog fragment ");
            FragmentTransaction  transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // Commits synchronously and allows state loss, so the dialog is added even after
            // onSaveInstanceState; executePendingTransactions then flushes any other queued
            // transactions.
            transaction.commitNowAllowingStateLoss();
            manager.executePendingTransactions();
        } catch (Exception e) {
            // On failure the error is only logged and shownFlag stays true.
            Logger.INSTANCE.log(tag, e.toString());
        }

    }

    /**
     * 注意 此方法不能使用
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Always throws, which forces callers to use show(FragmentManager, String).
        throw new RuntimeException("this method doesn't supported , please use show(FragmentManager manager, String tag) method !!!");
    }

    @Override
    public final Context getContext() {
        // Prefers the activity, then the fragment context, and finally the application-wide
        // context from AppContextHolder.
        return super.getActivity() == null ? (super.getContext() == null ? AppContextHolder.context : super.getContext()) : super.getActivity();
    }

    public final Handler getHandler() {
        this.ensureHandler();
        return this.handler;
    }

    public final void postDelayedTask(Runnable action, long delayMillis) {
        // A null action is ignored and no handler is created for it.
        if (action != null) {
            this.ensureHandler();
            this.handler.postDelayed(action, delayMillis);
        }
    }


    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArguments runs in onCreate, before any view exists, so subclasses can read arguments
        // there.
        initArguments();
    }

    public void initArguments() {

    }

    /**
     * 获取布局ID
     */
    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract int getVariableId();

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        int layoutResID = this.getLayoutId();
        // A layout id that ViewUtil rejects stops view creation with IllegalArgumentException.
        if (!ViewUtil.INSTANCE.isValidResId(layoutResID)) {
            throw new IllegalArgumentException("getLayoutResourceId()返回值非法！！！");
        } else {
            this.mContext = this.getContext();
            this.contentView = LayoutInflater.from(this.mContext).inflate(layoutResID, container, false);
            binding = DataBindingUtil.bind(contentView);
            viewModel = viewModel == null ? createViewModel() : viewModel;
            // Unlike the page fragment, the variable is set even when createViewModel returned
            // null.
            if (getVariableId() != 0) {
                binding.setVariable(getVariableId(), viewModel);
                binding.executePendingBindings();
            }

            if (viewModel != null) {
                viewModel.onInit();
                viewModel.initLifecycle(getLifecycle());
            }
            // initViews runs after the view model is started, so subclasses can use it there.
            this.initViews();
            return this.contentView;
        }
    }

    @Override
    public void onDestroyView() {
        if (viewModel != null) {
            viewModel.release();
            viewModel = null;
        }
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        this.mContext = null;
        if (this.handler != null) {
            // Removes every pending callback and message, so tasks posted through postDelayedTask
            // do not run after the view is gone.
            this.handler.removeCallbacksAndMessages((Object) null);
            this.handler = null;
        }
        super.onDestroyView();
    }

    /**
     * 初始化视图
     */
    public void initViews() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls ScreenUtil.adaptView on the created view after the superclass handling.
        ScreenUtil.INSTANCE.adaptView(view);
    }
}
