/*
 * Manages the user's saved common words. It loads them from the server, lists them through
 * CommonWordManageAdapter, and supports edit, delete, add and long-press drag reordering. Each
 * delete or sort that succeeds calls requestCommonWords, which replaces words with the server's
 * list, repoints the adapter and updates the count label. Edit opens CommonWordsActivity with the
 * word's id and text, while add opens it with no extras. onResume reloads the list, so changes
 * made in that editor show on return. Dragging is refused while the adapter reports an open swipe
 * menu.
 */
package com.android.jxr.im.uikit.component.face;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.CommonLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonActivity;
import com.android.jxr.common.base.BaseViewModel;
import com.android.jxr.databinding.ActivityComwordManageBinding;
import com.android.jxr.im.uikit.component.binder.CommonWordManageAdapter;
import com.bean.CommonWordBean;
import com.bean.Entity;
import com.bean.body.SortCommonWordBody;
import com.network.api.ApiClient;
import com.network.callback.BaseCallBack;
import com.network.commen.Destiny;

import callback.ItemClickListener;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.SchedulerTransformer;

import app.date.Logger;

import org.jetbrains.annotations.NotNull;


import com.gyf.immersionbar.ImmersionBar;

import app.ui.AppToast;

public class ComWordManageActivity extends BaseCommonActivity<ActivityComwordManageBinding, BaseViewModel>
        implements ItemClickListener {
    /**
     * onAddClick checks against this limit with size > maxCount. For example, 15 loaded words
     * still allow adding, and only 16 or more block it.
     */
    private final int maxCount = 15;
    public static final String TAG = "ComWordManageActivity";
    /**
     * Each successful load replaces this list entirely. onItemClick and onMove index into it, so
     * it must be the same list the adapter was last given.
     */
    private ArrayList<CommonWordBean> words = new ArrayList<>();
    private CommonWordManageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comword_manage;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    // 长按拖动排序，松手后把新顺序提交给服务端
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        // ItemTouchHelper calls this when interaction with a row ends. It clears the row's
        // highlight, redraws the list, and sends every word's id to the server in the current
        // order of words. Every body carries 0 as its second value, so the entries differ only in
        // id and list position. A successful sort then reloads the list.
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Logger.INSTANCE.info(TAG, "ItemTouchHelper clearView");
            viewHolder.itemView.setBackgroundColor(0);
            adapter.notifyDataSetChanged();

            List<SortCommonWordBody> parameter = new ArrayList<>();
            for (CommonWordBean bean : words) {
                parameter.add(new SortCommonWordBody(bean.getId(), 0));
            }
            sortCommonWords(parameter);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Grid layouts may drag in all four directions and linear layouts only up or down. Any
            // other layout manager gets 0, which allows no drag. Swipe flags are always 0.
            int dragFlags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            Logger.INSTANCE.info(TAG, "ItemTouchHelper getMovementFlags: " + dragFlags);
            return makeMovementFlags(dragFlags, 0);
        }

        // Long-press drag is offered only while the adapter's shared flag says no swipe menu is
        // open.
        @Override
        public boolean isLongPressDragEnabled() {
            Logger.INSTANCE.info(TAG, "ItemTouchHelper isLongPressDragEnabled isSlided:" + adapter.isSlided());
            // 侧滑菜单打开时不允许拖动
            return !adapter.isSlided();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Logger.INSTANCE.info(TAG, "ItemTouchHelper onMove");
            // The item moves with adjacent swaps so the rows in between shift by one. For example,
            // with [a,b,c,d] and a move from 1 to 3, the swaps (1,2) and (2,3) give [a,c,d,b].
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(words, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(words, i, i - 1);
                }
            }

            // This only updates the view. The server hears about the new order once, when the row
            // is released in clearView.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            Logger.INSTANCE.info(TAG, "ItemTouchHelper onSelectedChanged");
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            Logger.INSTANCE.info(TAG, "ItemTouchHelper onSwiped");
        }
    });

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }


    /**
     * On success the whole list is reloaded from the server rather than removing the row locally.
     * On failure the list is left unchanged and the error is shown.
     */
    private void deleteCommonWords(String id) {
        Logger.INSTANCE.info(TAG, "delCommonWords");
        ApiClient.Companion.getInstance().getCommService().deleteCommonWords(id)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Destiny<Entity>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(@NotNull Entity data) {
                        Logger.INSTANCE.info(TAG, "delCommonWords on success");
                        requestCommonWords();
                    }

                    @Override
                    public void failed(@NotNull String errorStr) {
                        Logger.INSTANCE.error(TAG, "delCommonWords failed");
                        AppToast.FACTORY.show(getApplicationContext(), errorStr);
                    }
                }));
    }

    private void openEditor(String id, String content) {
        Intent intent = new Intent(this, CommonWordsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onAddClick(View v) {
        // The limit is checked against the list as last loaded from the server.
        if (words.size() > maxCount) {
            AppToast.FACTORY.show(getApplicationContext(), "常用语数量达到上限,无法添加新常用语");
            return;
        }
        Intent intent = new Intent(getApplicationContext(), CommonWordsActivity.class);
        startActivity(intent);
    }

    /**
     * AutoDispose ties the request to the activity lifecycle. On success the returned list becomes
     * words, and setBeans plus notifyDataSetChanged make the adapter show it. On failure the
     * previous list stays and the error is shown as a toast.
     */
    private void requestCommonWords() {
        Logger.INSTANCE.info(TAG, "requestCommonWords");
        ApiClient.Companion.getInstance().getCommService().selectCommonWords()
                .compose(new SchedulerTransformer().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Destiny<ArrayList<CommonWordBean>>(new BaseCallBack<ArrayList<CommonWordBean>>() {
                    @Override
                    public void success(@NotNull ArrayList<CommonWordBean> data) {
                        words = data;
                        adapter.setBeans(words);
                        adapter.notifyDataSetChanged();

                        // The count label shows how many words the server returned.
                        binding.tvCount.setText("" + data.size());
                    }

                    @Override
                    public void failed(@NotNull String errorStr) {
                        AppToast.FACTORY.show(getApplicationContext(), errorStr);
                    }
                }));
    }

    private void sortCommonWords(List<SortCommonWordBody> parameter) {
        Logger.INSTANCE.info(TAG, "sortCommonWords");
        ApiClient.Companion.getInstance().getCommService().sortCommonWords(parameter)
                .compose(new SchedulerTransformer().applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new Destiny<Entity>(new BaseCallBack<Entity>() {
                    @Override
                    public void success(@NotNull Entity data) {
                        requestCommonWords();
                    }

                    @Override
                    public void failed(@NotNull String errorStr) {
                        AppToast.FACTORY.show(getApplicationContext(), errorStr);
                    }
                }));
    }

    @Override
    public void onItemClick(View view, int pos) {
        Logger.INSTANCE.info(TAG, "click is remove: " + (view.getId() == R.id.remove_view));
        if (view.getId() == R.id.edit_view) {
            openEditor(words.get(pos).getId(), words.get(pos).getGeneralWords());
        } else if (view.getId() == R.id.remove_view) {
            deleteCommonWords(words.get(pos).getId());
        }
    }

    @Override
    public void initGlobalParams() {
        Logger.INSTANCE.info(TAG, "initGlobalParams");
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        binding.btnBack.setOnClickListener(this::onBackClick);
        binding.btnBack.setOnClickListener(this::onCancelClick);
        binding.btnAdd.setOnClickListener(this::onAddClick);

        binding.rvWords.setLayoutManager(new CommonLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets this activity as its click listener and the current words list, which
        // is empty until the first load succeeds.
        adapter = new CommonWordManageAdapter(this, words, this);
        binding.rvWords.setAdapter(adapter);
        // The helper is attached only after the adapter exists, because its callbacks call
        // adapter.isSlided().
        itemTouchHelper.attachToRecyclerView(binding.rvWords);
        requestCommonWords();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.INSTANCE.info(TAG, "onResume");
        requestCommonWords();
    }
}
