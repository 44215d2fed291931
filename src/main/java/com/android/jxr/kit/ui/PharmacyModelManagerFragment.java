/*
 * Lists the current doctor's medication templates and lets each be previewed, deleted, created or
 * reordered by dragging. initListeners loads the first page of 20 templates and runs again on
 * every onShow, after a delete and after a sort; showPharmacyModels refills the models list that
 * the adapter displays. A long press attaches an ItemTouchHelper whose onMove swaps entries in
 * models during the drag. When the drag ends, clearView sends the whole order to the view model,
 * and onSortSuccess reloads the list and detaches the helper again.
 */
package com.android.jxr.kit.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.CommonLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.FragmentModelManagerBinding;
import com.android.jxr.kit.binder.PharmacyManagerBinder;
import com.android.jxr.kit.vm.PharmacyModelVM;
import com.bean.PagePharmacyBean;
import com.bean.PharmacyModelBean;
import com.bean.PharmacySortBeanReq;
import com.bean.body.PharmacySortReq;
import com.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import navigation.Navigator;

import org.jetbrains.annotations.NotNull;

import callback.FragmentCallback;

/**
 * 用药管理页面
 */
public class PharmacyModelManagerFragment
        extends BaseCommonFragment<FragmentModelManagerBinding, PharmacyModelVM>
        implements PharmacyModelVM.PharmacyModelNavigator, FragmentCallback, View.OnLongClickListener {

    private MultiTypeAdapter adapter;
    // 数据源可更新
    private List<PharmacyModelBean> models = new ArrayList<>();

    private void onCreateClick(View view) {
        // Rapid repeat taps are ignored so the create page is not opened twice.
        if (ViewUtil.INSTANCE.isFastClick(view)) return;

        Bundle bundle = new Bundle();
        // Counts non-default templates (whetherDefault 0) and passes count plus one; for example,
        // two custom and three default templates give count 2 and pass 3.
        int count = 0;
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getWhetherDefault() == 0) {
                count++;
            }
        }
        bundle.putInt("pageType", 2);
        bundle.putInt("count", count + 1);

        PharmacyFragment.startWithBundle(getContext(), bundle);
    }

    @Override
    public PharmacyModelVM createViewModel() {
        return new PharmacyModelVM(getContext(), this);
    }

    @Override
    public void initData() {
        setupBackButton();
        showDivider();
        getTitleView().setTitleText(R.string.manager_pharmacy_tip);
        getTitleView().setRightTextAction(R.string.mag_created, this::onCreateClick);

        adapter = new MultiTypeAdapter();
        adapter.setItems(models);
        // The fragment is passed for both binder parameters because it implements FragmentCallback
        // and View.OnLongClickListener.
        adapter.register(PharmacyModelBean.class, new PharmacyManagerBinder(this, this));
        binding.b.setHasFixedSize(true);
        binding.b.setLayoutManager(new CommonLayoutManager(getContext()));
        binding.b.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_model_manager;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onModelDeleted(int position) {
        // The whole list is reloaded from the server instead of removing the position locally.
        initListeners();
    }

    @Override
    public void onItemClick(int position, Object payload) {
        // 1 预览
        if (payload instanceof Integer && ((Integer) payload) == 1) {
            Bundle bundle = new Bundle();
            // This cast works because the adapter's items are the ArrayList models set in
            // initData.
            ArrayList<PharmacyModelBean> items = (ArrayList<PharmacyModelBean>) adapter.getItems();
            bundle.putParcelable("bean", items.get(position));
            bundle.putInt("type", 2);
            // 是否可以编辑, 默认模板不可编辑
            bundle.putBoolean("isEdit",
                    items.get(position).getWhetherDefault() == 0);
            Navigator.open(getContext(), PharmacyPreViewFragment.class, bundle);
            // 删除
        } else if (payload instanceof Integer && ((Integer) payload) == 2) {
            // The position indexes models directly, which is the same list the adapter shows.
            viewModel.deletePharmacyModel(position, models.get(position).getId());
        }
    }

    /**
     * Reloads from the server to refresh the list, then detaches the helper so that dragging needs
     * a new long press.
     */
    @Override
    public void onSortSuccess() {
        // 请求一条服务器数据, 刷新一下ui
        initListeners();

        // 拖动结束后关闭拖动交互
        dragHelper.attachToRecyclerView(null);
    }

    @Override
    public boolean onLongClick(View view) {
        // Dragging is only possible while the helper is attached; because isLongPressDragEnabled
        // returns true, the helper's own long-press detection starts the drag once it is attached.
        dragHelper.attachToRecyclerView(binding.b);
        return true;
    }

    // 长按触发拖拽器
    private ItemTouchHelper dragHelper;

    {
        // Built in an instance initializer, so it exists before any long click; the callback reads
        // models, adapter and viewModel only when it is invoked.
        dragHelper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {

                    @Override
                    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        super.clearView(recyclerView, viewHolder);

                        // Runs each time a dragged item is released, even if it did not move, and
                        // sends every id with its whetherDefault value in the current order of
                        // models.
                        PharmacySortBeanReq bean = new PharmacySortBeanReq();
                        List<PharmacySortReq> beans = new ArrayList<>();
                        List<PharmacyModelBean> items = models;
                        for (PharmacyModelBean pharmacyModelBean : items) {
                            beans.add(
                                    new PharmacySortReq(
                                            pharmacyModelBean.getId(),
                                            pharmacyModelBean.getWhetherDefault()
                                    )
                            );
                        }

                        bean.setTemplateOrderIndexBos(beans);
                        viewModel.sortPharmacyModels(bean, false);
                    }

                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        int flag;
                        // Grids allow all four directions, linear lists allow up and down, and any
                        // other layout manager allows no drag; the swipe flags are 0, so swiping
                        // is off.
                        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                            flag = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            flag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        } else {
                            flag = 0;
                        }
                        return makeMovementFlags(flag, 0);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                        // 得到拖动ViewHolder的position
                        int fromPosition = viewHolder.getAdapterPosition();
                        // 得到目标ViewHolder的position
                        int toPosition = viewHolder1.getAdapterPosition();
                        // Moving from 1 to 4 swaps (1,2), (2,3) and (3,4), which puts the item at
                        // index 4 and shifts the ones in between up by one; moving up mirrors
                        // this, and notifyItemMoved then animates the single move.
                        if (fromPosition < toPosition) {
                            // 向下拖动，需要让低的item顶上去，即每个item都要向上挪动
                            for (int i = fromPosition; i < toPosition; i++) {
                                Collections.swap(models, i, i + 1);
                            }
                        } else {
                            // 向上拖动，需要让高的item顶下来，即每个item都要向下挪动
                            for (int i = fromPosition; i > toPosition; i--) {
                                Collections.swap(models, i, i - 1);
                            }
                        }
                        // 通知移动
                        adapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                    }

                    @Override
                    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                        super.onSelectedChanged(viewHolder, actionState);
                    }

                    /**
                     * 开启长按拖拽
                     */
                    @Override
                    public boolean isLongPressDragEnabled() {
                        return true;
                    }
                });
    }

    @Override
    public void initListeners() {
        // Requests page 1 with 20 items for the current doctor user, so reordering only covers the
        // templates in that page.
        viewModel.loadPharmacyModels(new PagePharmacyBean(AccountManager.Companion.getInstance().getDoctorUser().getId(), 1, 20));
    }

    @Override
    public void onShow() {
        initListeners();
    }

    @Override
    public void showPharmacyModels(@NotNull List<? extends PharmacyModelBean> models) {
        // Clearing and refilling keeps the instance the adapter holds, so notifyDataSetChanged is
        // enough.
        this.models.clear();
        this.models.addAll(models);

        adapter.notifyDataSetChanged();
    }
}
