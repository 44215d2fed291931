/*
 * Drives a form for creating a diary book and hands its values to DiaryCoverActivity. Text
 * watchers on b and c update the counters j and k and re-run validation on every edit. Picker
 * callbacks from AddDiaryBookVM also re-run it, and the title's right text is enabled only while
 * the form is valid. Patients see f and are checked on b and c; other users see d and also need a
 * selected hospital and a date. A subscription to AddDiaryEvent is opened in initData and released
 * in onDestroy; when an event arrives, the page closes.
 */
package com.android.jxr.user.ui;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.ActAddBookBinding;
import com.android.jxr.user.event.AddDiaryEvent;
import com.android.jxr.user.ui.vm.AddDiaryBookVM;
import com.bean.user.City;
import com.bean.user.LocatedCity;

import app.account.AccountManager;
import app.date.LocationProvider;
import app.date.Logger;
import app.event.EventBus;

import navigation.Navigator;

import io.reactivex.disposables.Disposable;

public class AddDiaryBookActivity extends BaseCommonFragment<ActAddBookBinding, AddDiaryBookVM> implements AddDiaryBookVM.AddDiaryBookListener {
   private static final String TAG = "AddDiaryBookActivity";
   private Disposable diaryEventDisposable;

   @Override
   public int getLayoutId() {
      return R.layout.act_add_book;
   }

   @Override
   public int getVariableId() {
      return 0;
   }

   @Override
   public AddDiaryBookVM createViewModel() {
      return new AddDiaryBookVM(getContext(), this);
   }

   @Override
   public void initData() {
      setupBackButton();
      getTitleView().setLeftIcon(R.mipmap.back_icon, this::onClick);
      getTitleView().setTitleText(R.string.add_diary);
      getTitleView().setRightText(R.string.next, this::onClick);

      // Starts disabled, because every field is empty at this point.
      getTitleView().getRightTextView().setEnabled(false);

      focusAndShowKeyboard(binding.b);

      binding.b.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            // The counter shows the current character count, e.g. "12" for a twelve-character
            // entry.
            binding.j.setText(""+s.length());
            refreshRightButton(AddDiaryBookActivity.this);
         }
      });

      binding.c.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {

         }

         @Override
         public void afterTextChanged(Editable s) {
            binding.k.setText(""+s.length());
            refreshRightButton(AddDiaryBookActivity.this);
         }
      });

      binding.g.setOnClickListener(this::onClick);
      binding.e.setOnClickListener(this::onClick);

      if (AccountManager.Companion.getInstance().isPatient()) {
         binding.f.setVisibility(View.VISIBLE);
      } else {
         binding.d.setVisibility(View.VISIBLE);
      }
      initLocatedCity();
   }

   @Override
   public void onLocateComplete(@NonNull LocatedCity city) {

      Logger.INSTANCE.info(TAG,"onLocateComplete");

      if (viewModel.cityPicker != null) {
         // Only forwards the result if the view model already has a picker; otherwise the located
         // city is dropped.
         viewModel.cityPicker.updateLocation(city,132);
      }
   }

   /**
    * Static entry point that the anonymous watchers and callbacks use to reach updateRightButton
    * on this instance.
    */
   public static void refreshRightButton(AddDiaryBookActivity activity) {
      activity.updateRightButton();
   }

   private void initLocatedCity() {

      subscribeDiaryEvent();

      // 使用固定的默认医院
      City city = new City("示例诊所", "四川省", "四川省", "1312", "http://images.example/user/148122468449413.jpg?Expires=2564619564&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
      // A fixed City is selected at start-up instead of one taken from location.
      viewModel.setSelectedCity(city);
   }

   @SuppressLint("AutoDispose")
   private void subscribeDiaryEvent() {
      // The Disposable is kept so that onDestroy can unregister this exact subscription.
      diaryEventDisposable = EventBus.Companion.getInstance().observe(AddDiaryEvent.class).subscribe(addDiaryEvent -> onDiaryEventReceived(addDiaryEvent));
   }

   private void onDiaryEventReceived (AddDiaryEvent addDiaryEvent) throws  Exception {
      // 完成日记本添加并退出
      finishPage();
   }

   @Override
   public void onDestroy() {
      // Unregistered before super.onDestroy(), so no later AddDiaryEvent reaches a destroyed page.
      EventBus.Companion.getInstance().unregister(diaryEventDisposable);
      super.onDestroy();
   }

   @Override
   public void initListeners() {
      viewModel.bindHospitalSelector(this, binding.i);
   }

   @Override
   public void showHospitalName() {
      binding.i.setText(viewModel.getSelectedHospital().getName());
      refreshRightButton(AddDiaryBookActivity.this);
   }

   private void updateRightButton() {
      // The enabled state and the text color change together, black when valid and gray when not.
      if (isFormValid()) {
         getTitleView().getRightTextView().setEnabled(true);
         getTitleView().getRightTextView().setTextColor(getResources().getColor(R.color.black_text));

      } else {
         getTitleView().getRightTextView().setEnabled(false);
         getTitleView().getRightTextView().setTextColor(getResources().getColor(R.color.gray_text));
      }
   }

   @Override
   public void showDataSelected() {
      binding.h.setText(viewModel.getSelectedDate());
      refreshRightButton(AddDiaryBookActivity.this);
   }

   @RequiresApi(api = Build.VERSION_CODES.N)
   public void onClick(View v) {
      hideSoftKeyboard();

      if (v.getId() == R.id.title_back_icon) {
         viewModel.closePage();
      } else if (v.getId() == R.id.title_right_text) {


         // 前往日记本封面选择页面
         submitDiary();



      } else  if (v.getId() == R.id.rl_hos_select) {
         viewModel.showHospitalPicker();
         // The picker opens first; requestLocation then only acts for non-patients who pass the
         // permission check.
         requestLocation();
      } else if (v.getId() == R.id.rl_data_select) {
         viewModel.showDatePicker();
      }
   }

   private boolean isFormValid() {
      if (AccountManager.Companion.getInstance().isPatient()) {
         return isSynopsisFormValid();
      } else {
         return isHospitalFormValid();
      }
   }

   private boolean isHospitalFormValid() {
      // A name is required for both user kinds.
      boolean drugName = ! binding.b.getText().toString().equals("");
      if (!drugName) {
         return false;
      }

      if (viewModel.getSelectedHospital() == null) {
         return false;
      }

      // TextUtils.isEmpty treats a null date the same as an empty one.
      return !TextUtils.isEmpty(viewModel.getSelectedDate());
   }

   private boolean isSynopsisFormValid() {
      boolean drugName = ! binding.b.getText().toString().equals("");
      if (!drugName) {
         return false;
      }
      String synopsis =  binding.c.getText().toString();
      // The synopsis must be at least 6 characters: "abcde" (5) fails and "abcdef" (6) passes.
      return !synopsis.equals("") && synopsis.length() >= 6;
   }

   private void submitDiary() {
      String diaryName = binding.b.getText().toString();
      String synopsis =  binding.c.getText().toString();
      Bundle bundle = new Bundle();
      bundle.putString("diaryName", diaryName);
      // Patients send the synopsis and the hospital id from the account's doctor user. Others send
      // the date, the image URL and the code of the hospital they chose.
      if (AccountManager.Companion.getInstance().isPatient()) {

         bundle.putString("etSynopsis", synopsis);

         bundle.putString("hospitalId", AccountManager.Companion.getInstance().getDoctorUser().getHospitalId());

      } else {

         bundle.putString("data",viewModel.getSelectedDate());
         // The right text is enabled only after isHospitalFormValid has seen a non-null selected
         // hospital.
         bundle.putString("hospitalUrl", viewModel.getSelectedHospital().getImageUrl());
         bundle.putString("hospitalId", viewModel.getSelectedHospital().getCode());
      }

      Navigator.open(this.getContext(), DiaryCoverActivity.class, bundle);

   }


   @Override
   public void onPermissionGranted() {
      openAppSettings();
   }

   @Override
   public void onPermissionDenied() {
      // On denial the hospital picker is still shown, so the user can choose by hand.
      viewModel.showHospitalPicker();
   }

   @Override
   public void requestLocation() {
      if (!AccountManager.Companion.getInstance().isPatient() && checkLocationPermissionWithDialog(R.string.permission_5, R.string.location_manual, R.string.privacy_request)) {
         Location location = LocationProvider.getInstance().getLocation();
         // With no location fix, nothing is sent to the view model.
         if (location == null) return;
         // Sent as "longitude,latitude", e.g. "104.1,30.7".
         viewModel.setLocation(location.getLongitude() + "," + location.getLatitude());
      }
   }

   @Override
   public void onFinish() {
      finishPage();
   }
}
