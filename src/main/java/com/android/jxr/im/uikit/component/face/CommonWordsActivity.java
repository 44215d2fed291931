/*
 * Edits a single common word, either creating a new one or changing an existing one. If the
 * launching intent carries a non-empty id, submit sends an edit for that id with the field's text;
 * otherwise it adds a new word. The finish button is enabled only when the text is longer than one
 * character. isSubmitting ignores extra taps until the request returns. Success hides the keyboard
 * and closes the screen, while failure clears the flag and shows the error.
 */
package com.android.jxr.im.uikit.component.face;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonActivity;
import com.android.jxr.common.base.BaseViewModel;
import com.android.jxr.databinding.ActivityCommonWordsBinding;
import com.bean.Entity;
import com.bean.body.CommonWordBody;
import com.network.api.ApiClient;
import com.network.callback.BaseCallBack;
import com.network.commen.Destiny;
import com.utils.ViewUtil;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.account.DialogHelper;

import rx.SchedulerTransformer;

import app.date.Logger;

import org.jetbrains.annotations.NotNull;


import com.gyf.immersionbar.ImmersionBar;

import app.ui.AppToast;

public class CommonWordsActivity extends BaseCommonActivity<ActivityCommonWordsBinding, BaseViewModel> {
    private final static String TAG = "CommonWordsActivity";
    /**
     * Set from the "id" intent extra in initGlobalParams. A null or empty id selects add mode in
     * onSubmitClick.
     */
    private String id;
    // 防止重复提交
    private boolean isSubmitting = false;

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_words;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    /**
     * The request body carries a null id, which marks it as new, plus the typed text.
     */
    private void addCommonWords(String text) {
        Logger.INSTANCE.info(TAG, "addCommonWords text: " + text);
        ApiClient.Companion.getInstance().getCommService()
                .addCommonWords(new CommonWordBody(null, text))
                .compose(new SchedulerTransformer().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Destiny<Entity>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(@NotNull Entity data) {
                        Logger.INSTANCE.info(TAG, "addCommonWords success");
                        isSubmitting = false;
                        ViewUtil.INSTANCE.hideSoftInput(CommonWordsActivity.this);
                        finish();
                    }

                    @Override
                    public void failed(@NotNull String errorStr) {
                        Logger.INSTANCE.error(TAG, "addCommonWords failed errorStr: " + errorStr);
                        isSubmitting = false;
                        AppToast.FACTORY.show(getApplicationContext(), errorStr);
                    }
                }));
    }

    /**
     * Follows the same flow as addCommonWords, but sends the existing id with the new content.
     */
    private void editCommonWords(String id, String content) {
        Logger.INSTANCE.info(TAG, "editCommonWords id: " + id + ", text: " + content);
        ApiClient.Companion.getInstance().getCommService()
                .editCommonWords(new CommonWordBody(id, content))
                .compose(new SchedulerTransformer().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Destiny<Entity>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(@NotNull Entity data) {
                        Logger.INSTANCE.info(TAG, "editCommonWords success");
                        isSubmitting = false;
                        ViewUtil.INSTANCE.hideSoftInput(CommonWordsActivity.this);
                        finish();
                    }

                    @Override
                    public void failed(@NotNull String errorStr) {
                        Logger.INSTANCE.error(TAG, "editCommonWords failed errorStr: " + errorStr);
                        isSubmitting = false;
                        AppToast.FACTORY.show(getApplicationContext(), errorStr);
                    }
                }));
    }

    private void onBackClick(View v) {
        // An enabled finish button (more than one character typed) is treated as pending input.
        // The user is asked before closing, and choosing cancel keeps the screen open. Otherwise
        // the keyboard is hidden and the screen closes directly.
        if (binding.tvFinish.isEnabled()) {
            DialogHelper.Companion.getInstance().showConfirmDialog(this, getResources().getString(R.string.is_editor), new DialogHelper.DialogCallback() {
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else {
            ViewUtil.INSTANCE.hideSoftInput(this);
            finish();
        }
    }

    private void onSubmitClick(View v) {
        Logger.INSTANCE.info(TAG, "tvFinish onClickListener id: " + id + " ,isSubmit: " + isSubmitting);
        // The flag is set before the request starts and only the request's callbacks clear it, so
        // taps in between return here.
        if (isSubmitting == true) {
            return;
        }
        isSubmitting = true;
        // An empty-string id is treated the same as a missing one, so both cases add a new word.
        if (id != null && !id.equals("")) {
            editCommonWords(id, binding.etContent.getText().toString());
        } else {
            addCommonWords(binding.etContent.getText().toString());
        }
    }

    @Override
    public void initGlobalParams() {
        Logger.INSTANCE.info(TAG, "initGlobalParams");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        binding.etContent.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the String length of the text. With count > 1, one character
                // keeps finish disabled and grey, and two enable it.
                String text = s.toString();
                int count = text.length();
                binding.tvCount.setText("" + count);
                if (count > 1) {
                    binding.tvFinish.setTextColor(getResources().getColor(R.color.c_333333));
                    binding.tvFinish.setEnabled(true);
                } else {
                    binding.tvFinish.setTextColor(getResources().getColor(R.color.c_cccccc));
                    binding.tvFinish.setEnabled(false);
                }
            }
        });
        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.tvFinish.setOnClickListener(this::onSubmitClick);

        // This is read after the watcher is attached, so the setText below runs afterTextChanged.
        // Prefilled text therefore sets the counter and the finish button at once.
        id = getIntent().getStringExtra("id");
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            binding.etContent.setText(content);
            // The cursor is placed at the end of the prefilled text.
            binding.etContent.setSelection(content.length());
        }
        showSoftInput(binding.etContent);
    }

    public void showSoftInput(View view) {
        Logger.INSTANCE.info(TAG, "showSoftInput");
        // The work is posted to the view's queue with a 400 ms delay, so focus and the keyboard
        // come only after initGlobalParams has returned.
        view.postDelayed(() -> {
            view.requestFocus();
            ViewUtil.INSTANCE.showSoftInput(view);
        }, 400);
    }
}
