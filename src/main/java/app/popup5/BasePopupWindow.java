/*
 * Abstract base for popup windows built on a data-binding layout and a view model. The constructor
 * works out a content width, checks the subclass layout id, then builds the window in a fixed
 * order: subclass window attributes, animation, size, transparent background, optional dimming,
 * inflation and binding, view model setup, then the onViewCreated hook. Dimming lowers the alpha
 * of the host activity's window, not the popup's own window, and dismiss restores it. By default
 * dismiss releases the view model, binding, context and handler. After that, getSafeContext falls
 * back to an application-wide context.
 */
package app.popup5;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.BaseApplication;
import com.android.jxr.common.base.BaseViewModel;
import com.myivf.myyx.R;
import com.utils.ViewUtil;

import java.util.Objects;

import app.date.AppContextHolder;
import app.date.ScreenUtil;

import app.ui.AppToast;

/**
 * 对PopupWindow进行二次封装
 */
public abstract class BasePopupWindow<B extends ViewDataBinding, VM extends BaseViewModel> extends PopupWindow implements View.OnKeyListener {

    public final String tag = getClass().getName();

    /**
     * Created lazily on the main looper. A releasing dismiss drops it along with all of its
     * pending tasks.
     */
    private Handler handler;

    /**
     * Only the base updateWindowAttributes sets this flag; setupWindow uses it to enforce that
     * overrides call super.
     */
    private boolean attributesApplied;

    public Context context;

    public B binding;
    public VM viewModel;
    private int contentWidth = 0;
    /**
     * When false, dismiss only restores the alpha and closes the window, keeping the binding, view
     * model and context for reuse.
     */
    private boolean releaseOnDismiss = true;

    public BasePopupWindow(Context context) {
        super(context);
        // The division happens before the multiplication, so a 1080-pixel screen gives 1080 / 3 *
        // 2 = 720.
        contentWidth = ScreenUtil.INSTANCE.getScreenWidth(context) / 3 * 2;
        this.context = context;
        Objects.requireNonNull(this.context, "context is null !!!");


        // An id rejected by isValidLayoutId fails construction before anything is inflated.
        if (!isValidLayoutId(getLayoutId()))
            throw new IllegalArgumentException("layout resources id is invalid !!!");

        // This runs inside the constructor, so subclass overrides such as getLayoutId,
        // updateWindowAttributes and createViewModel run before the subclass's own field
        // initializers.
        setupWindow();
    }

    private void setupWindow() {
        setFocusable(true);
        setOutsideTouchable(true);

        // 初始化参数
        WindowManager.LayoutParams wp = new WindowManager.LayoutParams();

        // These defaults can be changed by an updateWindowAttributes override; only width and
        // height are read back afterwards.
        wp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        updateWindowAttributes(wp);

        if (!attributesApplied)
            throw new RuntimeException("you must call super.updateWindowAttributes()");

        if (isAnimationEnabled()) {
            setAnimationStyle(R.style.dialogStyle);
        }
        setWidth(wp.width);
        setHeight(wp.height);

        update();

        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        // The host window darkens here, during construction, not when the popup is shown.
        if (isDimEnabled()) {
            dimBackground();
        }
        //inflaterViewAndBinding
        int layoutId = getLayoutId();
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.setOnKeyListener(this);
        binding = DataBindingUtil.bind(view);
        // Keeps a view model already assigned by an override that ran earlier in construction;
        // otherwise createViewModel supplies one, which may be null.
        this.viewModel = viewModel == null ? createViewModel() : viewModel;

        // A variable id of 0 skips putting the view model into the layout.
        if (getVariableId() != 0) {
            binding.setVariable(getVariableId(), viewModel);
            binding.executePendingBindings();
        }

        if (viewModel != null) {
            viewModel.onInit();
            // The view model is tied to a lifecycle only when the context is a FragmentActivity.
            if (getSafeContext() instanceof FragmentActivity) {
                viewModel.initLifecycle(((FragmentActivity) getSafeContext()).getLifecycle());
            }
        }


        setContentView(view);

        onViewCreated(view);
    }

    public final Handler getHandler() {
        ensureHandler();
        return handler;
    }

    public void onViewCreated(View contentView) {
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public final void removeCallback(Runnable task) {
        if (task != null && handler != null)
            handler.removeCallbacks(task);
    }

    /**
     * Recreates the handler if it is missing, so a task posted after a releasing dismiss still
     * runs.
     */
    public final void postDelayedTask(Runnable task, long delay) {
        if (task == null) return;
        ensureHandler();

        handler.postDelayed(task, delay);
    }

    private void restoreAlpha() {
        setWindowAlpha(1f);
    }


    abstract public int getLayoutId();

    abstract public int getVariableId();

    abstract public VM createViewModel();

    /**
     * Read both in setupWindow, to dim, and in dismiss, to restore.
     */
    public boolean isDimEnabled() {
        return true;
    }

    /**
     * 动画效果
     */
    public void animateScaleIn(View target) {
        // Both axes scale from 0 to 1 together over 400 ms.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(target, "scaleX", 0, 1);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(target, "scaleY", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }

    //平板自适应宽度
    public void adaptWidth(View root) {
        adaptViewWidth(root, contentWidth);
    }

    /**
     * On screens that are not large, the view keeps its own width.
     */
    public void adaptViewWidth(View view, int maxWidth) {
        if (BaseApplication.Companion.isLargeScreen()) {
            ViewUtil.INSTANCE.setWidth(view, maxWidth);
        }
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public boolean isAnimationEnabled() {
        return true;
    }

    public void setReleaseOnDismiss(boolean release) {
        this.releaseOnDismiss = release;
    }

    /**
     * 屏幕背景变暗
     */
    public void dimBackground() {
        // PopupWindow holds a single dismiss listener, so a later setOnDismissListener call
        // replaces this restore; dismiss still restores directly when dimming is on.
        setWindowAlpha(0.6f);
        setOnDismissListener(this::restoreAlpha);
    }

    public void setBackgroundAlpha(float alpha) {
        setWindowAlpha(alpha);
    }

    /**
     * Does nothing when no Activity can be found, including after a releasing dismiss has set
     * context to null.
     */
    public void setWindowAlpha(float alpha) {
        Activity activity = getActivity(context);
        if (activity == null) return;

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public static Activity getActivity(Context context) {
        // Unwraps the chain of wrappers until an Activity is found. A base context that is not a
        // ContextWrapper ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Clamps to 0..1 and builds a black colour with that alpha. For example, 0.6 gives round(153)
     * = 153, which is "99", so the result is #99000000; 0.02 gives 5, padded to "05".
     */
    private int dimAmountToColor(float dimAmount) {
        if (dimAmount < 0f) dimAmount = 0f;
        if (dimAmount > 1f) dimAmount = 1f;

        int value = Math.round(dimAmount * 0xff);
        String hex = Integer.toHexString(value);
        if (1 == hex.length()) hex = String.format("0%s", hex);
        return Color.parseColor(String.format("#%s000000", hex));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * @param parent       A view to get the {@link View#getWindowToken()} token from.
     * @param gravity      the gravity which controls the placement of the popup window
     * @param x            the popup's x location offset
     * @param y            the popup's y location offset
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void showAtCenter() {
        showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Subclasses adjust width and height in params here; setupWindow applies them right after this
     * call.
     */
    @CallSuper
    public void updateWindowAttributes(@NonNull WindowManager.LayoutParams params) {
        attributesApplied = true;
    }

    @Override
    @CallSuper
    public void dismiss() {
        // This must run before the release below, because setWindowAlpha needs context, which is
        // set to null afterwards.
        if (isDimEnabled()) restoreAlpha();
        if (releaseOnDismiss) {//销毁所有实例
            if (viewModel != null) {
                viewModel.release();
                viewModel = null;
            }
            if (binding != null) {
                binding.unbind();
                binding = null;
            }
            context = null;
            if (handler != null) {
                // Passing null removes every pending callback and message, including tasks queued
                // with postDelayedTask.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
        // Any exception thrown while closing the window is swallowed.
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the popup's own context while it is set, otherwise the application-wide one.
     */
    public final Context getSafeContext() {
        Context ctx = context;
        return null == ctx ? AppContextHolder.context : ctx;
    }

    public void showToastRes(int resId) {
        // Toasts are shown only while the popup is visible; otherwise the request is ignored.
        if (isShowing()) {
            AppToast.FACTORY.makeText(getSafeContext(), resId, 0).show();
        }
    }

    public void showToastText(String text) {
        if (isShowing()) {
            AppToast.FACTORY.createToast(getSafeContext(), text, 0).show();
        }
    }

    public String getString(int resId) {
        return getSafeContext().getResources().getString(resId);
    }

    public String getStringRes(int resId) {
        return getString(resId);
    }

    public B getMBinding() {
        return binding;
    }

    /**
     * Compares the top byte of the resource id. For example, 0x7F0C0012 gives 127, which is valid,
     * while 0 gives 0, which is invalid.
     */
    public static boolean isValidLayoutId(int id) {
        return (id >>> 24) >= 2;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets key events continue on to the default handling.
        return false;
    }
}
