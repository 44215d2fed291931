/*
 * Wraps each subclass layout in a shared frame that holds a title bar, an error view and a root
 * layout, then adds page lifecycle hooks and runtime-permission helpers. onCreateView builds the
 * frame, inflates the subclass data-binding layout into it and creates or reuses the view model.
 * onViewCreated starts the view model and then runs the init hooks in a fixed order. onDestroy
 * releases the view model. Each permission helper returns true only when everything is already
 * granted; otherwise it opens a settings dialog or sends a system request with code 123. The
 * system answer comes back through onPermissionsResult, which hands this fragment to
 * PermissionUtil as the callback.
 */
package com.android.jxr.common.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.BaseApplication;
import com.android.jxr.R;
import com.android.jxr.common.widgets.CommonTitleView;
import com.android.jxr.common.widgets.ErrorView;
import com.navigation.PageFragment;
import com.utils.PermissionUtil;
import com.utils.ViewUtil;

import java.util.List;

import app.account.DialogHelper;

import app.date.AppContextHolder;
import app.date.Logger;
import app.date.ScreenUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 页面基础类
 */
abstract public class BaseCommonFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends PageFragment implements PermissionUtil.MPermissionCallBacks, ErrorView.OnErrorClickListener {

    /**
     * Kept across onCreateView calls when already set; onDestroy releases it and sets it to null,
     * so a later onCreateView builds a fresh one through createViewModel.
     */
    public VM viewModel;//页面VM
    /**
     * Filled in onCreateView from getLayoutId, so it is null before the view exists.
     */
    public B binding;
    /**
     * Frame inflated from R.layout.fragment_title, holding the title bar, root layout and error
     * view; it is the view returned to the framework.
     */
    public ViewGroup containerView;//页面containerView
    /**
     * Receives the status-bar-height top padding when isStatusBarPaddingEnabled is true;
     * resetRootPadding sets it back to zero.
     */
    private LinearLayout rootLayout;
    private CommonTitleView titleView;
    private ErrorView errorView;

    /**
     * 加载资源文件
     */
    public String loadString(int resId) {
        // Needs the fragment to be attached, because getContext() is used without a null check;
        // the same holds for the other resource loaders below.
        return getContext().getResources().getString(resId);
    }

    public String getStringRes(int resId) {
        return loadString(resId);
    }

    public Drawable loadDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public String[] getStringArrayRes(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * 返回标题栏的实例
     *
     * @return 可能为空
     */
    public CommonTitleView getTitleView() {
        // Null until onCreateView has run; the title helpers below that use titleView have the
        // same precondition.
        return titleView;
    }

    public CommonTitleView getTitleBar() {
        return titleView;
    }

    public B getMBinding() {
        return binding;
    }

    public VM getMViewModel() {
        return viewModel;
    }

    public void showProgressDialog() {
        DialogHelper.Companion.getInstance().showProgressDialog(getContext());
    }

    /**
     * 显示底部的分隔线
     */
    public void showDivider() {
        titleView.setVisibilityDivider(true);
    }

    /**
     * 显示标题栏
     */
    @Override
    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取layout的ID,必须重写
     *
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * A return of 0 means no binding variable is set, and the view model is then never handed to
     * the layout.
     */
    public abstract int getVariableId();

    /**
     * May return null; the binding variable, onInit and initLifecycle are then all skipped.
     */
    public abstract VM createViewModel();

    /**
     * 仅做视图初始化
     */
    public void initViews() {
    }

    /**
     * 读取页面参数后的初始化（标题、列表）
     */
    public void initGlobalParams() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 加载网络数据，在其它初始化之后调用
     */
    public void loadNetData() {
    }

    /**
     * 初始化事件
     */
    public void initListeners() {
    }

    /**
     * Override to return false for pages that draw under the status bar; the padding is only
     * applied at view creation.
     */
    public boolean isStatusBarPaddingEnabled() {
        return true;
    }

    public boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * 沉浸式初始化配置
     */
    public void setStatusBarColor(@ColorRes int color) {
        // Takes a color resource id, uses dark status-bar icons and fits system windows for the
        // hosting activity.
        ImmersionBar.with(this.getActivity())
                .statusBarColor(color)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onReloadData() {
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is dereferenced directly even though it is annotated as nullable.
        containerView = (ViewGroup) inflater.inflate(R.layout.fragment_title, container, false);
        titleView = containerView.findViewById(R.id.commonTitleView);
        // The title bar stays in the hierarchy when disabled, so getTitleView and showTitle
        // still work, but it is hidden unless isTitleBarEnabled returns true.
        ViewUtil.INSTANCE.setVisible(titleView, isTitleBarEnabled());
        rootLayout = containerView.findViewById(R.id.rootView);
        errorView = containerView.findViewById(R.id.error_view);
        errorView.setOnErrorClickListener(this);

        if (isStatusBarPaddingEnabled())
            ViewUtil.INSTANCE.setPadding(rootLayout, 0, ScreenUtil.INSTANCE.getStatusBarHeight(), 0, 0);

        // Attaches the inflated subclass layout to containerView (attachToRoot true), so it
        // becomes a child of the frame built above.
        binding = DataBindingUtil.inflate(LayoutInflater.from(containerView.getContext()), getLayoutId(), containerView, true);
        // Only creates a view model when none is set yet, so a model assigned before the view is
        // built is kept.
        viewModel = viewModel == null ? createViewModel() : viewModel;
        if (viewModel != null && getVariableId() != 0) {
            binding.setVariable(getVariableId(), viewModel);
            // Forces the first binding pass right away, so layout expressions hold view-model
            // values before the view is returned.
            binding.executePendingBindings();
        }
        return containerView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy rather than onDestroyView lets a model survive view recreation
        // while the fragment lives.
        if (viewModel != null) {
            viewModel.release();
            viewModel = null;
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel != null) {
            viewModel.onInit();
            // Passes the fragment lifecycle, not the view lifecycle, so observers follow the
            // fragment itself.
            viewModel.initLifecycle(getLifecycle());
        }
        // Runs in this order: views, argument-based setup such as title and lists, data,
        // listeners, and network loading last, so loadNetData can rely on all earlier setup.
        initViews();
        initGlobalParams();
        initData();
        initListeners();
        loadNetData();
    }

    @Override
    public void onPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onPermissionsResult(requestCode, permissions, grantResults);
        Logger.INSTANCE.log(getLogTag(), "onPermissionsResult");
        // Passes this fragment as the callback, so the result ends up in onPermissionsGranted or
        // onPermissionsDenied below.
        PermissionUtil.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull @NotNull List<String> perms) {
        // Checks the granted list again; onAllPermissionsGranted runs only when none of them is
        // still denied, and otherwise the result is only logged.
        List<String> other = PermissionUtil.INSTANCE.filterDeniedPermissions(getContext(), perms);
        if (other.isEmpty()) {
            Logger.INSTANCE.log(getLogTag(),"onPermissionsGranted:同意全部权限");
            onAllPermissionsGranted(perms);
        } else {
            Logger.INSTANCE.log(getLogTag(), "onPermissionsGranted:" + perms.toString() + "、部分权限不同意");
        }
    }

    /**
     * Empty hook called once every permission in the granted list is confirmed.
     */
    public void onAllPermissionsGranted(List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull @NotNull List<String> perms) {
        Logger.INSTANCE.log(getLogTag(), "onPermissionsDenied:" + perms.toString());
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        ViewUtil.INSTANCE.hideSoftInput(getActivity());
    }


    /**
     * 隐藏进度对话框
     */
    public void hideProgressDialog() {
        // Unlike showProgressDialog, this skips the call when the fragment has no context, so it
        // can run after detach.
        if (getContext() != null)
            DialogHelper.Companion.getInstance().hideProgressDialog(getContext());
    }

    @Override
    public void onErrorClick() {

    }

    /**
     * 设置返回按钮 点击关闭事件
     */
    public void setupBackIcon() {
        // Tints the back icon with the c_ffc000 color state list before placing it on the left of
        // the title bar.
        Drawable backIcon = ViewUtil.INSTANCE.tintDrawable(getContext().getResources().getDrawable(R.mipmap.back_icon),
                getContext().getResources().getColorStateList(R.color.c_ffc000));
        titleView.setLeftDrawable(backIcon, this::onBackIconClick);
    }

    public void setupBackButton(){
        // Both back setups end in finishPage through onTitleBackClick or onBackIconClick.
        titleView.setLeftIcon(R.mipmap.back_icon, this::onTitleBackClick);
    }

    public void resetRootPadding(){
        ViewUtil.INSTANCE.setPadding(rootLayout, 0, 0, 0, 0);
    }

    /**
     * 应用权限
     */
    public void onPermissionGranted() {
    }

    /**
     * 拒绝权限
     */
    public void onPermissionDenied() {
    }

    public boolean hasPermissions(String... permissions) {
        // True when getDeniedPermissions returns nothing for the given names; no request or dialog
        // is shown.
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), permissions);
        return other.isEmpty();
    }


    public boolean ensurePermissions(String... permissions) {
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), permissions);
        if (!other.isEmpty()) {
            // Every helper uses request code 123, so onPermissionsResult cannot tell which helper
            // sent a request.
            PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, permissions);
            return false;
        }
        return true;
    }

    /**
     * A false return means a dialog or system request has started; the real answer arrives later
     * through the callbacks.
     */
    public boolean checkPermissions(@StringRes int msgId, String... permissions) {
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), permissions);
        if (!other.isEmpty()) {
            // A permanently denied permission can no longer be requested, so the user is sent to
            // app settings instead.
            if (PermissionUtil.INSTANCE.isPermanentlyDenied(this.getContext(), permissions)) {
                showPermissionSettingsDialog(msgId);
            } else {
                PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, permissions);
            }
            return false;
        }
        return true;
    }

    /**
     * Same flow as checkLocationPermission, but with caller-chosen button texts; confirm calls
     * onPermissionGranted and cancel calls onPermissionDenied, without opening settings.
     */
    public boolean checkLocationPermissionWithDialog(@StringRes int msgId, @StringRes int leftButtonRes, @StringRes int rightBtnRes) {
        if (!isLocationEnabled()) {
            showLocationSettingsDialog(msgId);
            return false;
        }

        // Checks coarse and fine location together; either one being denied starts the
        // dialog-or-request branch.
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if (!other.isEmpty()) {
            if (PermissionUtil.INSTANCE.isPermanentlyDenied(this.getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                DialogHelper.Companion.getInstance().showConfirmDialog(getContext(), msgId, leftButtonRes, rightBtnRes, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        onPermissionGranted();
                    }

                    @Override
                    public void onCancel() {
                        onPermissionDenied();
                    }
                });
            } else {
                PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            }
            return false;
        }
        return true;
    }

    public boolean checkLocationPermission(@StringRes int msgId) {
        if (!isLocationEnabled()) {
            showLocationSettingsDialog(msgId);
            return false;
        }

        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if (!other.isEmpty()) {
            if (PermissionUtil.INSTANCE.isPermanentlyDenied(this.getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                showPermissionSettingsDialog(msgId);
            } else {
                PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            }
            return false;
        }
        return true;
    }

    /**
     * Either the GPS or the network provider being on is enough; for example GPS off with network
     * on returns true.
     */
    public boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsEnabled || networkEnabled;
    }


    public boolean checkCameraPermission(@StringRes int msgId) {
        // Camera-only check using the same branch pattern as the other helpers.
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), Manifest.permission.CAMERA);
        if (!other.isEmpty()) {
            if (PermissionUtil.INSTANCE.isPermanentlyDenied(this.getContext(), Manifest.permission.CAMERA)) {
                showPermissionSettingsDialog(msgId);
            } else {
                PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, Manifest.permission.CAMERA);
            }
            return false;
        }
        return true;
    }


    /**
     * 申请录音权限
     */
    public boolean checkRecordAudioPermission(@StringRes int msgId) {
        // Same flow as the camera check, applied to RECORD_AUDIO.
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), Manifest.permission.RECORD_AUDIO);
        if (!other.isEmpty()) {
            if (PermissionUtil.INSTANCE.isPermanentlyDenied(this.getContext(), Manifest.permission.RECORD_AUDIO)) {
                showPermissionSettingsDialog(msgId);
            } else {
                PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, Manifest.permission.RECORD_AUDIO);
            }
            return false;
        }
        return true;
    }

    public boolean checkStoragePermission(@StringRes int msgId) {
        // The denied check covers only the two storage permissions, while the permanent-denial
        // check and the request also include CAMERA.
        List<String> other = PermissionUtil.INSTANCE.getDeniedPermissions(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!other.isEmpty()) {
            if (PermissionUtil.INSTANCE.isPermanentlyDenied(this.getContext(), Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionSettingsDialog(msgId);
            } else {
                PermissionUtil.INSTANCE.requestPermissions(this.getContext(), 123, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            return false;
        }
        return true;
    }

    public void showPermissionSettingsDialog(@StringRes int msgId) {
        // Left button is R.string.cancel and right is R.string.privacy_request; confirm opens this
        // app's settings page and cancel calls onPermissionDenied.
        DialogHelper.Companion.getInstance().showConfirmDialog(getContext(), msgId,R.string.cancel,R.string.privacy_request, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                openAppSettings();
            }

            @Override
            public void onCancel() {
                onPermissionDenied();
            }
        });
    }

    public void showLocationSettingsDialog(@StringRes int msgId) {
        DialogHelper.Companion.getInstance().showConfirmDialog(getContext(), msgId,R.string.cancel, R.string.privacy_request,new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Starts the system location settings with request code 123, then calls
                // onPermissionGranted at once without waiting for a result.
                startActivityForResult(myIntent, 123);
                onPermissionGranted();
            }

            @Override
            public void onCancel() {
                onPermissionDenied();
            }
        });
    }

    public void openAppSettings() {
        // The "package:" scheme plus this app's package name opens the app's own details page in
        // system settings.
        Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        startActivity(intent);
    }

    public void showError(boolean show) {
        // Only toggles visibility; taps on the error view go to onErrorClick, which is empty here.
        ViewUtil.INSTANCE.setVisible(errorView, show);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onPageReady() {
    }


    private void onTitleBackClick(View view) {
        finishPage();
    }

    private void onBackIconClick(View view) {
        finishPage();
    }


    public void applyPortraitWidth(View contentView) {
        if (BaseApplication.Companion.isLargeScreen()) {
            // Only on large screens; the width is divided before it is multiplied, so a 1000 px
            // screen gives 1000 / 3 = 333, then 333 * 2 = 666 px.
            ViewUtil.INSTANCE.setWidth(contentView, ScreenUtil.INSTANCE.getScreenWidth(getContext()) / 3 * 2);
        }
    }

    public int getColorCompat(int color) {
        // Falls back to the application context, so this also works while the fragment is
        // detached.
        Context context = getContext()==null? AppContextHolder.context :getContext();
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above the color is resolved with a null theme.
            return context.getResources().getColor(color, null);
        }else {
            return context.getResources().getColor(R.color.c_333333);
        }
    }

    public void focusAndShowKeyboard(View view) {
        // 延迟400毫秒后获取焦点并弹出软键盘
        postDelayedTask(() -> {
            view.requestFocus();
            ViewUtil.INSTANCE.showSoftInput(view);
        }, 400);
    }

}
