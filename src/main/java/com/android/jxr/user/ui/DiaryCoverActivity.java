/*
 * Lets the user choose a diary cover from a default image, a hospital image passed in the
 * arguments, or an image picked from the device, and then submits the choice. initData copies the
 * fragment arguments into DiaryCoverVM, routes every tab, the user cover image and the title's
 * right text to onClick, and preselects a tab. Every tap goes through selectStatusTab, which keeps
 * the highlighted tab, the VM's cover and its tab type (0 default, 1 hospital, 2 user) in step.
 * onConfirm submits according to that tab type, and the VM closes the page by calling onFinish.
 */
package com.android.jxr.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.ActDiaryCoverBinding;
import com.android.jxr.user.binder.ImageBinder;
import com.android.jxr.user.ui.vm.DiaryCoverVM;
import com.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;

import app.account.AccountManager;

import app.date.ImageLoader;
import app.date.Logger;

import picker.ImageSelector;

public class DiaryCoverActivity extends BaseCommonFragment<ActDiaryCoverBinding, DiaryCoverVM>
        implements DiaryCoverVM.Callback {

    public static final String TAG = "DiaryCoverActivity";

    @Override
    public void initData() {
        // Assumes arguments were set, since a null Bundle throws on the first getString; a missing
        // key just leaves that VM field null.
        Bundle bundle = getArguments();
        viewModel.setDiaryName(bundle.getString("diaryName"));
        viewModel.setData(bundle.getString("data"));
        viewModel.setSynopsis(bundle.getString("etSynopsis"));
        viewModel.setHospitalUrl(bundle.getString("hospitalUrl"));
        viewModel.setHospitalId(bundle.getString("hospitalId"));
        Logger.INSTANCE.logInfo(TAG,"initGlobalParams hospitalUrl: " + viewModel.getHospitalUrl());
        setupBackButton();
        getTitleView().setTitleText(R.string.set_the_cover);
        // The right-hand title text also goes through onClick, where its title_right_text id
        // reaches onConfirm instead of a tab branch.
        getTitleView().setRightText(R.string.complete,this::onClick);
        getTitleView().getRightTextView().setTextColor(Color.BLACK);
        // A horizontal list that holds only the one default cover image.
        LinearLayoutManager layoutManager =new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.coverList.setLayoutManager(layoutManager);
        // 默认封面：点击即选中默认封面
        MultiTypeAdapter coverAdapter = new MultiTypeAdapter();
        // Tapping the default cover image is handled as a tap on the default tab; the position and
        // url that ImageBinder passes are ignored.
        coverAdapter.register(String.class, new ImageBinder((position, url) -> selectStatusTab(binding.tabDefault)));
        coverAdapter.setItems(Collections.singletonList(viewModel.getDefaultCover()));
        binding.coverList.setAdapter(coverAdapter);
        ImageLoader.INSTANCE.load(binding.hospitalCover,viewModel.getHospitalUrl());
        binding.tabDefault.setOnClickListener(this::onClick);
        binding.tabHospital.setOnClickListener(this::onClick);
        binding.tabUser.setOnClickListener(this::onClick);
        binding.userCover.setOnClickListener(this::onClick);
        // Patients start on the default tab and never see the tip view; other accounts start on
        // the hospital tab, so the VM cover starts as the hospital URL.
        if (AccountManager.Companion.getInstance().isPatient()){
            selectStatusTab(binding.tabDefault);
            binding.tipView.setVisibility(View.GONE);
        }else {
            selectStatusTab(binding.tabHospital);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_diary_cover;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public DiaryCoverVM createViewModel() {
        return new DiaryCoverVM(getContext(),this);
    }

    private void openImagePicker() {
        // The picker opens only when the storage permission check passes; its result comes back
        // through onActivityResult with request code 200.
        if (checkStoragePermission(R.string.permission_23)) {
            ImageSelector.start(getContext() , viewModel.getSelectedImages(), 1, 200);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK ) {
            // 200 is the request code used by openImagePicker
            if(requestCode == 34 || requestCode == 200){
                // Only the first selected path is used; the result extra must be present and
                // non-empty here.
                ArrayList<String> newImages = data.getStringArrayListExtra("select_result");
                 viewModel.setUserCover(newImages.get(0));
                 viewModel.setCover(viewModel.getUserCover());
                 ImageLoader.INSTANCE.load(binding.userCover,viewModel.getUserCover());
                 // Runs after userCover is set, so selectStatusTab takes the highlight branch and
                 // records tab type 2 instead of reopening the picker.
                 selectStatusTab(binding.tabUser);
            }
        }
    }

    @Override
    public void onFinish() {
        closePage();
    }

    /**
     * Ignores rapid repeat taps and does nothing while the VM has no cover URL; otherwise it shows
     * a progress dialog and submits.
     */
    public void onConfirm(View view){
        if (ViewUtil.INSTANCE.isFastClick(view)) {
            return;
        }
        if (viewModel.getCoverUrl() == null){
            return;
        }
        showProgressDialog();
        // Tab type 2 submits the picked image; types 0 and 1 both go through submitDefaultCover,
        // and the page closes when the VM calls onFinish.
        if (viewModel.getTabType() == 2){
            viewModel.submitUserCover();
        }else {
            viewModel.submitDefaultCover();
        }

    }

    /**
     * Dispatches on the tapped view's id; each branch that restyles gives bg_round_y and white
     * text to one tab and bg_round_n with gray text to the other two, then records the matching
     * cover and tab type.
     */
    public void selectStatusTab(View view){
        if (view.getId() == R.id.tv_status_default) {
            binding.tabDefault.setBackgroundResource(R.drawable.bg_round_y);
            binding.tabDefault.setTextColor(getResources().getColor(R.color.white));
            binding.tabHospital.setBackgroundResource(R.drawable.bg_round_n);
            binding.tabHospital.setTextColor(getResources().getColor(R.color.gray_text));
            binding.tabUser.setBackgroundResource(R.drawable.bg_round_n);
            binding.tabUser.setTextColor(getResources().getColor(R.color.gray_text));
            viewModel.setCover(viewModel.getDefaultCover());
            viewModel.setTabType(0);
        } else if (view.getId() == R.id.tv_status_hospital) {
            binding.tabDefault.setBackgroundResource(R.drawable.bg_round_n);
            binding.tabDefault.setTextColor(getResources().getColor(R.color.gray_text));
            binding.tabHospital.setBackgroundResource(R.drawable.bg_round_y);
            binding.tabHospital.setTextColor(getResources().getColor(R.color.white));
            binding.tabUser.setBackgroundResource(R.drawable.bg_round_n);
            binding.tabUser.setTextColor(getResources().getColor(R.color.gray_text));
            viewModel.setCover(viewModel.getHospitalUrl());
            viewModel.setTabType(1);
        } else if (view.getId() == R.id.tv_status_user) {
            // With no user image yet, the user tab only opens the picker and leaves the current
            // selection as it was; the cover for this tab is set when the image returns in
            // onActivityResult, not here.
            if (viewModel.getUserCover() == null){
                 openImagePicker();
            }else {
                binding.tabDefault.setBackgroundResource(R.drawable.bg_round_n);
                binding.tabDefault.setTextColor(getResources().getColor(R.color.gray_text));
                binding.tabHospital.setBackgroundResource(R.drawable.bg_round_n);
                binding.tabHospital.setTextColor(getResources().getColor(R.color.gray_text));
                binding.tabUser.setBackgroundResource(R.drawable.bg_round_y);
                binding.tabUser.setTextColor(getResources().getColor(R.color.white));
                viewModel.setTabType(2);
            }
        } else if (view.getId() == R.id.iv_cover_user) {
            // Tapping the user cover image always opens the picker, so a chosen image can be
            // replaced.
            openImagePicker();
        }else if (view.getId() == R.id.title_back_icon){
            closePage();
        }else if (view.getId() == R.id.title_right_text){
            onConfirm(view);
        }
    }

    public void onClick(View view){
        selectStatusTab(view);
    }
}
