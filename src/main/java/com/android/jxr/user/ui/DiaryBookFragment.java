/*
 * Shows the user's diary books in a vertical list and reloads them on every resume. The launch
 * arguments supply a type, which selects the load mode, and a json string that is passed on. If a
 * load returns no records, the first time it opens AddDiaryBookActivity and any later time it
 * closes this page. Tapping a record opens WriteDiaryActivity with that record's id and the json,
 * then closes this page.
 */
package com.android.jxr.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.ActDiaryBookBinding;
import com.android.jxr.user.adapter.DiaryAdapter;
import com.android.jxr.user.ui.vm.DiaryBookVM;
import com.bean.user.DiaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.date.Logger;

import navigation.Navigator;

public class DiaryBookFragment extends BaseCommonFragment<ActDiaryBookBinding, DiaryBookVM>
        implements OnItemClickListener, View.OnClickListener, DiaryBookVM.DiaryBookListener {

   private static final String TAG = "DiaryBookFragment";

   private DiaryAdapter adapter;

   /**
    * Read from the "type" argument, defaulting to 0 when absent.
    */
   private int type;

   public String json;
   /**
    * One-shot flag, so an empty list sends the user to the add page only once.
    */
   private boolean jumpToAddDiary = true;

   @Override
   public int getLayoutId() {
      return R.layout.act_diary_book;
   }

   @Override
   public int getVariableId() {
      return 0;
   }

   @Override
   public DiaryBookVM createViewModel() {
      return new DiaryBookVM(getContext(), this);
   }

   @Override
   public void initViews() {
      super.initViews();
      // Without arguments, type stays 0 and json stays null.
      if (getArguments() != null) {
         type = getArguments().getInt("type", 0);
         json = getArguments().getString("json");
      }
   }

   @Override
   public void initData() {
      setupBackButton();
      getTitleView().setTitleText(R.string.diary_products);
      getTitleView().setRightText(R.string.add, this);
      getTitleView().getRightTextView().setTextColor(Color.BLACK);
      adapter = new DiaryAdapter(getContext());
      adapter.setOnItemClickListener(this);
      binding.b.setLayoutManager(new LinearLayoutManager(getContext()));
      binding.b.setAdapter(adapter);
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.title_back_icon) {
         finishPage();
      } else if (v.getId() == R.id.title_right_text) {
         Navigator.open(getContext(), AddDiaryBookActivity.class);
      }
   }

   @Override
   public void onResume() {
      Logger.INSTANCE.info(TAG,"onResume");
      super.onResume();
      // Runs on every resume, so the list refreshes after returning from the add page. A type of 2
      // loads with 1; any other type loads with 0.
      viewModel.loadDiaryBooks(type == 2 ? 1 : 0);
   }

   @Override
   public void onRecordsLoaded(@NonNull DiaryBean data) {
      Logger.INSTANCE.info(TAG, "getArticleDiaryNotebookListPage success records number: "+ data.getRecords().size());

      // First empty result: open the add page and clear the flag. If the list is still empty after
      // returning, the page closes instead.
      if (data.getRecords().size() == 0) {
         Logger.INSTANCE.info(TAG, "getArticleDiaryNotebookListPage isJump: "+ this.jumpToAddDiary);
         if (this.jumpToAddDiary) {
            Navigator.open(getContext(), AddDiaryBookActivity.class);
            this.jumpToAddDiary = false;
         } else {
            finishPage();
         }
      }

      // The adapter is updated even on the empty path.
      adapter.setList(data.getRecords());
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
      // Reads the tapped entry from the adapter's data and expects it to be a DiaryRecord.
      DiaryBean.DiaryRecord diaryRecord = (DiaryBean.DiaryRecord) baseQuickAdapter.getData().get(position);
      Bundle bundle = new Bundle();
      bundle.putString("diaryBookId", diaryRecord.getId());
      bundle.putString("json", json);
      Navigator.open(getContext(), WriteDiaryActivity.class, bundle);
      // This page closes once the writing page is opened.
      finishPage();
   }
}
