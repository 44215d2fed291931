/*
 * Previews a medication template passed as the "bean" Parcelable and, depending on "type", offers
 * saving it to the caller, editing it, or a share icon. initViews reads the arguments, using an
 * empty PharmacyModelBean when none is given. initData builds the title bar and lists the
 * template's drug entries with PharmacyBinder. Saving posts a PharmacyModelEvent carrying those
 * entries and closes the page. Editing opens PharmacyFragment with pageType 3 and subscribes to
 * OnFinishEvent so this page closes when that event arrives.
 */
package com.android.jxr.kit.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.CommonLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;

import app.event.EventBus;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.common.base.BaseViewModel;
import com.android.jxr.databinding.FragmentPharmacyPreviewBinding;
import com.android.jxr.kit.binder.PharmacyBinder;
import com.android.jxr.kit.event.OnFinishEvent;
import com.android.jxr.kit.event.PharmacyModelEvent;
import com.bean.PharmacyBean;
import com.bean.PharmacyModelBean;
import com.common.SpaceItemDecoration;

import navigation.Navigator;

import io.reactivex.disposables.Disposable;

import callback.FragmentCallback;

/**
 * 用药提醒预览页面
 */
public class PharmacyPreViewFragment extends BaseCommonFragment<FragmentPharmacyPreviewBinding, BaseViewModel>
        implements FragmentCallback {

    private MultiTypeAdapter adapter;
    private PharmacyModelBean model;
    /**
     * 1 offers saving, 2 offers editing when isEdit is set, and 3 sets a titled share icon; any
     * other value adds no right-hand action.
     */
    private Integer type;
    private boolean isEdit;

    private Disposable subscription;

    @SuppressLint("AutoDispose")
    private void subscribeFinishEvent() {
        // The null check keeps repeated edits from stacking extra subscriptions.
        if (subscription == null) {
            subscription = EventBus.Companion.getInstance().observe(OnFinishEvent.class)
                    .subscribe(v -> {
                        // 接收到该事件关闭页面
                        closePage();
                    });
        }
    }

    private void onSaveClick(View view) {
        PharmacyModelEvent modelEvent = new PharmacyModelEvent();
        // The event carries the same entry list the adapter shows, and the page closes right after
        // posting it.
        modelEvent.setBeans(model.getMedDefaultUseDrugListVos());
        EventBus.Companion.getInstance().post(modelEvent);
        closePage();
    }

    private void openEditor(View view) {
        subscribeFinishEvent();

        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", model);
        bundle.putInt("pageType", 3);
        Navigator.open(getContext(), PharmacyFragment.class, bundle);
    }

    @Override
    public void initViews() {
        // A missing bean becomes an empty PharmacyModelBean, so initData always has an object to
        // read the name and entries from.
        model = getArguments().getParcelable("bean");
        if (model == null) {
            model = new PharmacyModelBean();
        }
        // getInt returns 0 when the key is absent, which matches none of the branches in initData.
        type = getArguments().getInt("type");
        isEdit = getArguments().getBoolean("isEdit", false);
    }

    @Override
    public void initData() {
        setupBackButton();
        getTitleView().setTitleText(R.string.preview_model);
        // An empty or null template name leaves binding.c unchanged.
        if (!TextUtils.isEmpty(model.getUserTemplateName())) {
            binding.c.setText(model.getUserTemplateName());
        }


        if (type == 1) {
            getTitleView().setRightText(R.string.in);
            getTitleView().setRightTextListener(this::onSaveClick);
        } else if (type == 2) {
            // The manager page sets isEdit only for non-default templates, so default templates
            // get no edit action.
            if (isEdit) {
                getTitleView().setRightTextAction(R.string.editor, this::openEditor);
            }
        } else if (type == 3) {
            getTitleView().setFormattedTitle(R.string.tips, "王小明");
            // This icon is added without a click listener.
            getTitleView().setRightIcon(R.mipmap.share_icon);
        }

        adapter = new MultiTypeAdapter();
        // The adapter uses the template's entry list directly, the same list onSaveClick posts.
        adapter.setItems(model.getMedDefaultUseDrugListVos());
        adapter.register(PharmacyBean.class, new PharmacyBinder(1, this));
        binding.b.setHasFixedSize(true);
        binding.b.setLayoutManager(new CommonLayoutManager(getContext()));
        binding.b.addItemDecoration(new SpaceItemDecoration(getContext(), 1, 12, 3));
        binding.b.setAdapter(adapter);
    }

    @Override
    public BaseViewModel createViewModel() {
        // No view model is created for this page.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the OnFinishEvent subscription in onDestroy, so it lives as long as the fragment
        // itself.
        EventBus.Companion.getInstance().unsubscribe(subscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pharmacy_preview;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onItemClick(int i, Object o) {

    }
}
