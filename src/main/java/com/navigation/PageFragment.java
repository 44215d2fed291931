/*
 * Base class for pages. It merges the fragment's resume/pause and hidden/shown callbacks into one
 * shown flag. Hooks fire only when that flag flips, and onReady fires once per instance. It also
 * owns a lazily created main-thread Handler for delayed tasks, which is cleared in onDestroy, and
 * small helpers for toasts and for finishing the host activity. Hosts such as PageActivity call
 * onPageKeyDown, isLightStatusBar and onPermissionsResult.
 */
package com.navigation;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.AppToast;

/**
 * 页面基类：由 PageActivity 或 TabActivity 承载。页面可见时回调 onShow，不可见时回调 onHide，
 * 第一次可见时回调一次 onReady；返回键等按键先交给 onPageKeyDown。
 */
public abstract class PageFragment extends Fragment {

    /**
     * Evaluated per instance with the runtime class, so each subclass tags with its own simple
     * name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Created on the first postDelayedTask call and bound to the main looper, so tasks run on the
     * UI thread.
     */
    private Handler handler;
    private boolean ready;
    /**
     * Last visibility that was dispatched; dispatchShow ignores calls that match it, so a resume
     * after onHiddenChanged(false) does not fire onShow twice.
     */
    private boolean shown;

    public String getLogTag() {
        return TAG;
    }

    /**
     * 页面可见（恢复前台或切换到本页）
     */
    public void onShow() {
    }

    /**
     * 页面不可见（离开前台或切换到其它页）
     */
    public void onHide() {
    }

    /**
     * 页面第一次可见时调用一次
     */
    public void onReady() {
    }

    /**
     * 承载的 Activity 收到按键时先交给页面，返回 true 表示已处理
     */
    public boolean onPageKeyDown(int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    /**
     * 状态栏是否用深色文字
     */
    public boolean isLightStatusBar() {
        return true;
    }

    /**
     * 承载的 Activity 收到权限申请结果时转给页面
     */
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void showTitle() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden, e.g. a tab not currently selected, stays not shown even when
        // resumed.
        if (!isHidden()) dispatchShow(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Always reports not shown on pause; dispatchShow drops the call if the page was already
        // not shown.
        dispatchShow(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes on a paused fragment are ignored here; the next onResume applies
        // the final hidden state.
        if (isResumed()) dispatchShow(!hidden);
    }

    private void dispatchShow(boolean show) {
        if (show == shown) return;
        shown = show;
        if (!show) {
            onHide();
            return;
        }
        onShow();
        // ready is never reset, so onReady runs right after onShow only on the first show of this
        // instance.
        if (!ready) {
            ready = true;
            onReady();
        }
    }

    /**
     * 关闭页面，即结束承载它的 Activity
     */
    public void finishPage() {
        // getActivity is null once the fragment is detached, and then nothing happens.
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    public void closePage() {
        finishPage();
    }

    public final void postDelayedTask(Runnable task, long delayMillis) {
        // A null task is dropped silently instead of reaching postDelayed.
        if (task == null) return;
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Pending tasks are removed in onDestroy, but one that runs after the view is destroyed
        // and before onDestroy may still find no view.
        handler.postDelayed(task, delayMillis);
    }

    public void showToast(String text) {
        // Skipped when the fragment has no context; null text is shown as an empty string.
        if (getContext() != null) AppToast.FACTORY.showTextToast(getContext(), text == null ? "" : text);
    }

    public void showToastResId(int resId) {
        if (getContext() != null) AppToast.FACTORY.showResourceToast(getContext(), resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message this handler posted.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
