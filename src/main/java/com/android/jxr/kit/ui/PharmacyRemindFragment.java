/*
 * Shows the current doctor's pharmacy models in a three-column grid and opens a preview page for a
 * tapped model. initData builds the adapter over the field list and subscribes to
 * PharmacyModelEvent. initListeners asks the view model for the first page of models, which
 * arrives through showPharmacyModels and replaces both the field list and the adapter items. Any
 * PharmacyModelEvent closes the page, and onDestroyView releases that subscription.
 */
package com.android.jxr.kit.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.recyclerview.widget.CommonGridLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.FragmentPharmacyRemindBinding;
import com.android.jxr.kit.binder.PharmacyRemindBinder;
import com.android.jxr.kit.event.PharmacyModelEvent;
import com.android.jxr.kit.vm.PharmacyModelVM;
import com.bean.PagePharmacyBean;
import com.bean.PharmacyModelBean;

import app.account.AccountManager;
import app.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import listener.FoldItemListener;

import navigation.Navigator;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;

public class PharmacyRemindFragment extends BaseCommonFragment<FragmentPharmacyRemindBinding, PharmacyModelVM>
        implements FoldItemListener, PharmacyModelVM.PharmacyModelNavigator {
    /**
     * Read by onItemClick and replaced by showPharmacyModels, so click positions index the same
     * items the adapter shows.
     */
    private List<PharmacyModelBean> pharmacyModels = new ArrayList<>();
    private MultiTypeAdapter adapter;
    /**
     * Kept so onDestroyView can hand the subscription back to the event bus.
     */
    private Disposable eventSubscription;

    @SuppressLint("AutoDispose")
    private void subscribeEvents() {
        eventSubscription = EventBus
            .Companion.getInstance()
            .observe(PharmacyModelEvent.class)
            .subscribe(event -> onPharmacyModelEvent(event));
    }

    /**
     * Every event of this type ends the page, whatever it carries.
     */
    private void onPharmacyModelEvent(PharmacyModelEvent event) throws Exception {
        finishPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pharmacy_remind;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public PharmacyModelVM createViewModel() {
        return new PharmacyModelVM(getContext(), this);
    }

    @Override
    public void initData() {
        setupBackButton();
        getTitleView().setTitleText(R.string.select_tips);
        subscribeEvents();
        adapter = new MultiTypeAdapter();
        adapter.setItems(pharmacyModels);
        adapter.register(PharmacyModelBean.class, new PharmacyRemindBinder(this));
        binding.recyclerView.setHasFixedSize(true);
        // Three columns, so position 4 lands in the second row, second column.
        binding.recyclerView.setLayoutManager(new CommonGridLayoutManager(getContext(), 3));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        // The position indexes pharmacyModels, so it relies on that list matching the adapter's
        // current items.
        bundle.putParcelable("bean", pharmacyModels.get(position));
        Navigator.open(getContext(), PharmacyPreViewFragment.class, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.Companion.getInstance().unregister(eventSubscription);
    }

    @Override
    public void initListeners() {
        // Requests page 1 with a page size of 20 for the signed-in doctor's id.
        viewModel.loadPharmacyModels(new PagePharmacyBean(
            AccountManager.Companion.getInstance().getDoctorUser().getId(),
            1, 20));
    }

    @Override
    public void showPharmacyModels(@NotNull List<? extends PharmacyModelBean> list) {
        // The field must point at the shown list so clicks pick the right bean, and the adapter
        // used below must already have been created by initData.
        pharmacyModels = (List<PharmacyModelBean>) list;
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onModelDeleted(int pos) {

    }

    @Override
    public void onSortSuccess() {

    }
}
