/*
 * Lets a doctor edit a list of medication rows, either for a patient (page types 0 and 1) or as a
 * reusable template (types 2 and 3), with the mode taken from the fragment arguments. initViews
 * reads the arguments, initData sets up the views for the mode and binds beans to the adapter, and
 * initListeners loads the patient's existing rows on type 1. A drug is added in several steps: the
 * add button asks for the drug list, showDrugList opens a searchable picker, showDrug builds a row
 * in temp, and showDrugDetails fills in that row and puts it at the top. Row buttons report
 * through onItemClick, which sets itemPosition and opens option pickers; each chosen value is
 * written to a copy of the row, and the copy replaces it. beans holds the current rows and
 * oldBeans holds the rows as first loaded; comparing the two decides whether save and reset are
 * enabled, and save sends beans to the view model according to the mode.
 */
package com.android.jxr.kit.ui;

import model.FrequencyBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.CommonLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;

import app.account.AccountManager;
import app.account.DialogHelper;
import app.date.DateUtils;
import app.date.Logger;
import app.event.EventBus;
import remind.RemindPicker;
import app.popup3.RemarkInputPopup;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.FragmentPharmacyBinding;
import com.android.jxr.kit.binder.PharmacyBinder;
import com.android.jxr.kit.event.PharmacyModelEvent;
import com.android.jxr.kit.vm.PharmacyVM;
import com.android.jxr.user.base.BaseDialog;
import com.bean.DictBean;
import com.bean.DrugBean;
import com.bean.DrugDetailsBean;
import com.bean.NextRemindBean;
import com.bean.PharmacyBean;
import com.bean.PharmacyModelBean;
import com.bean.user.City;
import com.common.SpaceItemDecoration;
import com.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import callback.OnCityPickedListener;

import picker.CityPicker;
import picker.OptionPicker;

import navigation.Navigator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import callback.FragmentCallback;

/**
 * Receives the view model's results through PharmacyVM.Navigator, row clicks from PharmacyBinder
 * through FragmentCallback, and edited remarks through OnRemarkListener.
 */
public class PharmacyFragment extends BaseCommonFragment<FragmentPharmacyBinding, PharmacyVM> implements FragmentCallback,
        PharmacyVM.Navigator, RemarkInputPopup.OnRemarkListener {

    /**
     * Current rows shown by the adapter; new drugs are inserted at index 0, and edits replace an
     * entry at its index.
     */
    private List<PharmacyBean> beans = new ArrayList<>();
    /**
     * Rows as first loaded (type 1 from showUserDetails, type 3 from the template argument); its
     * toString is compared with that of beans to decide whether the page has changes, and reset
     * restores it.
     */
    private List<PharmacyBean> oldBeans = new ArrayList<>();
    private MultiTypeAdapter adapter;//多类型适配器
    /**
     * Expanded state for all rows together; toggleAllItems flips it, and onItemClick case 6 resets
     * it once every row agrees.
     */
    private boolean isExpend = false;
    /**
     * Index of the row last clicked in onItemClick; showPicker, onItemEdit, applyRemindResult and
     * logBeans all read it, so a row click must come first. It is -1 until then.
     */
    private int itemPosition = -1;
    private int pageType = 0;//0-----0为编辑患者用药    1-----为编辑修改患者用药             2--------新建用药模板              3-----------编辑用药模板
    /**
     * Option lists cached for the pickers: method, days and dosage hold dictionary names, while
     * frequencyList holds FrequencyBean objects that onItemEdit casts back.
     */
    private List methodList;
    private List daysList;
    private List dosageList;
    private List frequencyList;
    /**
     * Created on first use by showCityPicker and reused after that; a type-1 model event dismisses
     * it and sets it to null, so the next drug list builds a new one.
     */
    private CityPicker cityPicker;
    /**
     * The drug row being built; showDrug creates it and showDrugDetails completes it and inserts
     * it, so showDrug must run before showDrugDetails.
     */
    private PharmacyBean temp;
    private String userId;
    private String userName;
    private String modelCode;//修改模板id
    private String templateName;
    private PharmacyModelBean modelBean;
    /**
     * Subscription made in initEventObserver and released in onDestroyView.
     */
    private Disposable disposable;

    /**
     * Listens for template events. A type-1 event carries one drug id, which is loaded like a
     * picked drug, and the drug picker is closed. Any other event with beans copies each bean as a
     * new row stamped with the current doctor's id and name, then passes it to scheduleRemind;
     * isLast is true only for the final bean. For example, with 3 beans the third has index 2, and
     * 2 + 1 == 3.
     */
    @SuppressLint("AutoDispose")
    private void initEventObserver() {
        this.disposable = EventBus.Companion.getInstance().observe(PharmacyModelEvent.class).subscribe(pharmacyModelEvent -> {
            if (pharmacyModelEvent == null) {
                return;
            }

            if (pharmacyModelEvent.getType() == 1) {
                viewModel.loadDrug(pharmacyModelEvent.getId());
                if (cityPicker != null) cityPicker.dismiss();
                cityPicker = null;
                return;
            }

            if (pharmacyModelEvent.getBeans() != null && !pharmacyModelEvent.getBeans().isEmpty()) {
                // The progress dialog stays up until saveRemind receives the last bean and hides
                // it.
                showProgressDialog();
                for (PharmacyBean bean : pharmacyModelEvent.getBeans()) {
                    PharmacyBean bean1 = new PharmacyBean();
                    bean1.setDoctorId(AccountManager.Companion.getInstance().getDoctorUser().getId());
                    bean1.setDoctorName(AccountManager.Companion.getInstance().getDoctorUser().getNickName());
                    bean1.setDrugName(bean.getDrugName());
                    bean1.setDrugImg(bean.getDrugImg());
                    bean1.setDrugUseDays(bean.getDrugUseDays());
                    bean1.setPhases(bean.getPhases());
                    bean1.setDrugUseWay(bean.getDrugUseWay());
                    bean1.setDrugUseDosage(bean.getDrugUseDosage());
                    bean1.setRemark(bean.getRemark());
                    bean1.setStartUseDrugDateTime(bean1.getStartUseDrugDateTime());
                    bean1.setDrugFrequency(bean.getDrugUseFrequency());
                    if (bean.getDrugUseFrequencyId() != null) {
                        bean1.setDrugUseFrequencyId(bean.getDrugUseFrequencyId());
                    }
                    if (bean.getUseDrugRemind() != null) bean1.setUseDrugRemind(bean.getUseDrugRemind());
                    bean1.setWikiDrugInfoId(bean.getWikiDrugInfoId());
                    bean1.setDrugId(bean.getDrugId());
                    bean1.setWhetherUsed(bean.getWhetherUsed());
                    bean1.setPhases(bean.getPhases());
                    bean1.setNextRemind(bean.getNextRemind());
                    // A null id makes the copy a new entry rather than a reference to the
                    // template's stored row.
                    bean1.setId(null);
                    bean1.setHighlight(bean.getHighlight());
                    viewModel.scheduleRemind(bean1, pharmacyModelEvent.getBeans().size() == pharmacyModelEvent.getBeans().indexOf(bean) + 1);
                }
            }
        });
    }

    /**
     * Puts the page type and any non-null names under the keys that initViews reads; a missing
     * name falls back to "" there.
     */
    public static void start(Context context, int type, String userName, String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", type);
        if (userName != null) {
            bundle.putString("userName", userName);
        }
        if (userId != null) {
            bundle.putString("userId", userId);
        }
        Navigator.open(context, PharmacyFragment.class, bundle);
    }


    /**
     * The caller builds the bundle itself; initData also reads "count" for type 2 and the
     * parcelable "bean" for type 3.
     */
    public static void startWithBundle(Context context, Bundle bdl) {
        Navigator.open(context, PharmacyFragment.class, bdl);
    }

    /**
     * Builds temp from the chosen drug, using the drug id as both wikiDrugInfoId and drugId. The
     * frequency id and remind are copied only when non-empty. It then asks for details, which
     * showDrugDetails merges into temp.
     */
    @Override
    public void showDrug(@NotNull DrugBean bean) {
        temp = new PharmacyBean();
        temp.setWikiDrugInfoId(bean.getId());
        temp.setDrugName(bean.getProductName());
        temp.setDrugImg(bean.getDrugImg());
        temp.setDrugId(bean.getId());
        temp.setUserId(userId);
        temp.setDrugUseWay(bean.getDrugUseWay());
        temp.setHighlight(bean.getHighlight());
        temp.setId(null);
        temp.setDrugFrequency(bean.getDrugUseFrequency());
        if (!TextUtils.isEmpty(bean.getDrugUseFrequencyId())) {
            temp.setDrugUseFrequencyId(bean.getDrugUseFrequencyId());
        }
        if (!TextUtils.isEmpty(bean.getUseDrugRemind())) {
            temp.setUseDrugRemind(bean.getUseDrugRemind());
        }
        temp.setDoctorId(AccountManager.Companion.getInstance().getDoctorUser().getId());
        viewModel.loadDrugDetails(bean.getId());
    }

    /**
     * Turns each drug into a picker entry, with the product name as the label, abc as the index
     * fields and the drug id as the code, then sorts the entries so the index letters group
     * together.
     */
    @Override
    public void showDrugList(@Nullable List<DrugBean> list) {

        List<City> records = new ArrayList<>();
        for (DrugBean bean : list) {
            City city = new City(bean.getProductName(), bean.getAbc(), bean.getAbc(), bean.getId(), "");
            records.add(city);
        }
        // Plain String.compareTo, so "A…" entries sort before "B…" entries and uppercase sorts
        // before lowercase.
        Collections.sort(records, (lhs, rhs) -> lhs.getPinyin().compareTo(rhs.getPinyin()));
        showCityPicker(records);
    }

    /**
     * Single-select, searchable, with an index bar, and it can't be closed by a touch outside it;
     * the picker is built only when none exists, but show runs every time.
     */
    private void showCityPicker(List<City> records) {
        if (cityPicker == null)
            cityPicker = CityPicker.create(this)
                    .setHint(null)
                    .setSubtitle(null)
                    .setData(records)
                    .setMultiSelect(false)
                    .setSearchable(true)
                    .setFooter(null)
                    .setCancelable(false)
                    .setOutside(false)
                    .setShowIndex(true)
                    .setTitle("选择药品")
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setListener(new OnCityPickedListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onItemSelected(int position, City data) {
                            // The entry's code is the drug id set in showDrugList.
                            viewModel.loadDrug(data.getCode());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        cityPicker.show();
    }

    /**
     * Called once per template bean scheduled from initEventObserver. Each bean goes to index 0,
     * so if calls arrive in the order A, B, C, the list ends as C, B, A. Views and the save
     * listener are refreshed only when the last one arrives, and the progress dialog closes 200 ms
     * later.
     */
    @Override
    public void saveRemind(@NotNull PharmacyBean bean, boolean isLast) {
        beans.add(0, bean);
        adapter.setItems(beans);
        adapter.notifyDataSetChanged();
        if (isLast) {
            updateEmptyView();
            updateAllButtonAlpha();
            setSaveListener();
            postDelayedTask(this::hideProgressDialog, 200);

        }
    }

    /**
     * Adds the same records to both lists, so an untouched page compares equal and reset and save
     * stay disabled; null or empty input changes nothing.
     */
    @Override
    public void showUserDetails(@Nullable List<PharmacyBean> records) {
        if (records != null && !records.isEmpty()) {
            oldBeans.addAll(records);
            beans.addAll(records);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * isAuto comes from showDrugDetails and applies the remind to row 0, the drug just inserted.
     * Otherwise, as for row button 5, a RemindPicker opens and applyRemindResult writes the choice
     * to itemPosition.
     */
    @Override
    public void showNextRemind(@NotNull NextRemindBean nextRemindBean, boolean isAuto) {
        Logger.INSTANCE.logError("showDataSheetDialog==>>" + nextRemindBean.toString());
        postDelayedTask(this::hideProgressDialog, 200);
        if (isAuto) {
            // The row is copied and swapped rather than changed in place, because on type 1 the
            // same object also sits in oldBeans, and changing it there would hide the edit from
            // the toString comparison.
            PharmacyBean bean = copyBean((PharmacyBean) adapter.getItems().get(0));
            bean.setUseDrugRemind(nextRemindBean.getUseDrugRemind());
            if (nextRemindBean.isYnt()) {
                bean.setNextRemind(6);
                bean.setStartUseDrugDateTime(DateUtils.formatDateWithFormat(System.currentTimeMillis(), "yyyy-MM-dd"));
            } else {
                bean.setNextRemind(nextRemindBean.remind(nextRemindBean.remind()));
                // The start date is in seconds; multiplying by 1000L makes it milliseconds in long
                // arithmetic, so even values above 2147483 don't overflow int.
                bean.setStartUseDrugDateTime(DateUtils.formatDateWithFormat(nextRemindBean.getStartDate() * 1000L, "yyyy-MM-dd"));
            }
            beans.set(0, bean);
            adapter.notifyItemChanged(0);
            // Scrolls back to the top so the row just updated at index 0 is visible.
            binding.g.scrollTo(0, 0);
            ((LinearLayoutManager) binding.g.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            postDelayedTask(this::refreshViews, 200);
        } else {
            RemindPicker.show(getContext(), nextRemindBean, (date, remind) -> applyRemindResult(nextRemindBean, date, remind));
        }
    }

    /**
     * Writes the picked start date and remind onto a copy of the row at itemPosition, which
     * onItemClick case 5 set before requesting the remind; the copy then replaces the row.
     */
    private void applyRemindResult(final NextRemindBean nextRemindBean, String date, int remind) {
        PharmacyBean bean = copyBean((PharmacyBean) adapter.getItems().get(itemPosition));
        bean.setNextRemind(remind);
        bean.setStartUseDrugDateTime(date);
        bean.setUseDrugRemind(nextRemindBean.getUseDrugRemind());
        Logger.INSTANCE.log(getLogTag(), "getStartUseDrugDateTime==>>" + bean.getStartUseDrugDateTime());
        Logger.INSTANCE.log(getLogTag(), "getNextRemind==>>" + bean.getNextRemind());
        Logger.INSTANCE.log(getLogTag(), "getUseDrugRemind==>>" + bean.getUseDrugRemind());
        beans.set(itemPosition, bean);
        adapter.notifyItemChanged(itemPosition, bean);
        postDelayedTask(this::refreshViews, 200);
    }


    /**
     * Enables save in every case, unlike updateRightListener, which can turn it off.
     */
    private void refreshViews() {
        updateAllButtonAlpha();
        setSaveListener();
    }

    /**
     * Besides logging, refreshes button alpha and the save listener after a picker edit. The
     * dosage at itemPosition is logged only when that index is inside each list; for example, with
     * size 3, index 2 is logged and index 3 is skipped.
     */
    private void logBeans() {
        updateAllButtonAlpha();
        updateRightListener();
        if (beans != null && beans.size() != 0 && beans.size() - 1 >= itemPosition) {
            Logger.INSTANCE.log("PharmacyFragment,beans:", beans.get(itemPosition).getDrugUseDosage());
        }
        if (oldBeans != null && oldBeans.size() != 0 && oldBeans.size() - 1 >= itemPosition) {
            Logger.INSTANCE.log("PharmacyFragment,oldBeans", oldBeans.get(itemPosition).getDrugUseDosage());
        }
    }

    @Override
    public PharmacyVM createViewModel() {
        // Passing this as the Navigator sends every view model result back to this fragment.
        return new PharmacyVM(getContext(), this);
    }

    @Override
    public void showDictOptions(int type, @NotNull List<DictBean> list) {
        List<String> data = new ArrayList<>();
        for (DictBean bean : list) {
            data.add(bean.getName());
        }
        hideProgressDialog();

        if (type == 1) {
            dosageList = data;
            showPicker("选择" + loadString(R.string.drug_dosage), dosageList, type);
        } else if (type == 3) {
            methodList = data;
            showPicker("选择" + loadString(R.string.drug_method), methodList, type);
        } else if (type == 4) {
            daysList = data;
            showPicker("选择" + loadString(R.string.drug_days_num), daysList, type);
        }
    }

    @Override
    public void showFrequencyList(@NotNull List<FrequencyBean> list, int type) {
        hideProgressDialog();

        if (frequencyList == null) frequencyList = new ArrayList<>();
        frequencyList.clear();
        frequencyList.addAll(list);
        showPicker("选择" + loadString(R.string.drug_frequency), frequencyList, type);
    }

    @Override
    public void showDrugDetails(@NotNull DrugDetailsBean bean) {
        Logger.INSTANCE.log(getLogTag(), "onGetDrugDetails");
        temp.setDrugUseDays(bean.getDrugUseDays());
        temp.setPhases(bean.getPhases());
        temp.setRemark(bean.getRemark());
        temp.setDrugUseWay(bean.getDrugUseWay());
        temp.setHighlight(bean.getHighlight());
        temp.setId(null);
        if (bean.getUseDrugRemind() != null) temp.setUseDrugRemind(bean.getUseDrugRemind());
        temp.setDrugUseDosage(bean.getDrugUseDosage());
        temp.setDrugFrequency(bean.getDrugUseFrequency());
        if (bean.getDrugUseFrequencyId() != null) {
            temp.setDrugUseFrequencyId(bean.getDrugUseFrequencyId());
        }
        // Only the parts that are present go into the summary; the frequency appears only when a
        // frequency id exists. For example, dosage D, frequency F, 7 days, way W, and no date or
        // remark give "D,F,7天,W".
        String content = (temp.getDrugUseDosage() != null ? temp.getDrugUseDosage() + "," : "") +
                (temp.getDrugUseFrequencyId() != null ? temp.getFrequency() + "," : "") +
                (temp.getDrugUseDays() != null ? temp.getDrugUseDays() + "天," : "") +
                (temp.getDrugUseWay() != null ? temp.getDrugUseWay() : "") +
                (temp.getStartUseDrugDateTime() != null ? "\n" + temp.getStartUseDrugDateTime() : "") +
                (temp.getRemark() != null ? "\n" + temp.getRemark() : "");
        temp.setDrugContent(content);
        beans.add(0, temp);
        adapter.notifyItemChanged(0);
        adapter.notifyDataSetChanged();
        updateEmptyView();
        updateAllButtonAlpha();
        // An edited template also needs a non-empty name, so that check decides on type 3; every
        // other type enables save directly.
        if (pageType == 3) {
            updateRightListener();
        } else {
            setSaveListener();
        }
        if (pageType == 0 || pageType == 1) {
            // isAuto true sends the result to showNextRemind's row-0 branch.
            viewModel.loadNextRemind(temp.getDrugUseFrequencyId(), temp.getDrugId(), true);
        }
    }

    /**
     * The title's right text saves; a null listener elsewhere disables saving.
     */
    private void setSaveListener() {
        getTitleView().setRightTextListener(view -> onSaveClick(view));
    }

    /**
     * Type 1 allows save only when the rows differ from oldBeans, and type 3 only when the
     * template name is non-empty. Other types only turn save off when the list is empty and never
     * turn it on here.
     */
    private void updateRightListener() {
        if (pageType == 1) {
            if (!oldBeans.toString().equals(beans.toString())) {
                setSaveListener();
            } else {
                getTitleView().setRightTextListener(null);
            }
        } else if (pageType == 3) {
            if (TextUtils.isEmpty(binding.d.getText().toString())) {
                getTitleView().setRightTextListener(null);
            } else {
                setSaveListener();
            }
        } else {
            if (beans.isEmpty()) {
                getTitleView().setRightTextListener(null);
            }
        }
    }

    /**
     * binding.k is visible only while there are no rows.
     */
    private void updateEmptyView() {
        if (beans.size() > 0) {
            binding.k.setVisibility(View.GONE);
        } else {
            binding.k.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alpha 1 doubles as the enabled flag: onAllToggleClick checks it on c and onResetClick checks
     * it on i. On type 1, i is enabled only when the rows differ from oldBeans.
     */
    private void updateAllButtonAlpha() {
        binding.c.setAlpha(beans.isEmpty() ? 0.5f : 1f);
        if (pageType == 1) {
            binding.i.setAlpha(beans.toString().equals(oldBeans.toString()) ? 0.5f : 1f);
        } else {
            binding.i.setAlpha(beans.isEmpty() ? 0.5f : 1f);
        }
    }

    @Override
    public void initData() {
        // Subscribes once here; the subscription is released in onDestroyView.
        initEventObserver();
        if (pageType == 0) {
            getTitleView().setTitleWithSubtitle(R.string.edit_pharmacy_tip, userName != null ? userName : "");
            binding.k.setVisibility(View.VISIBLE);
            updateAllButtonAlpha();
            binding.j.setVisibility(View.GONE);
            binding.e.setVisibility(View.GONE);
            getTitleView().setRightBorderText(R.string.complete);
        } else if (pageType == 1) {
            getTitleView().setTitleWithSubtitle(R.string.edit_pharmacy_tip, userName != null ? userName : "");
            binding.j.setVisibility(View.GONE);
            getTitleView().setRightBorderText(R.string.complete);
            binding.i.setAlpha(0.5f);
        } else if (pageType == 2) {
            binding.j.setVisibility(View.VISIBLE);
            binding.k.setVisibility(View.VISIBLE);
            binding.i.setVisibility(View.INVISIBLE);
            binding.e.setVisibility(View.GONE);
            binding.h.setVisibility(View.INVISIBLE);
            getTitleView().setTitleText(R.string.add_pharmacy_model);
            getTitleView().setRightBorderText(R.string.save);
            if (getArguments() != null) {
                // Default template name with a two-digit number: count 3 gives "用药模块03", and count
                // 12 gives "用药模块12". A missing count is taken as 1.
                int num = getArguments().getInt("count", 1);
                binding.d.setText("用药模块" + (num < 10 ? "0" + num : num));
            }
        } else if (pageType == 3) {
            // Type 3 requires a "bean" parcelable; its rows fill both lists, and its name is kept
            // in templateName so edits can be compared with it.
            PharmacyModelBean model = getArguments().getParcelable("bean");
            modelCode = model.getId();
            beans.addAll(model.getMedDefaultUseDrugListVos());
            oldBeans.addAll(model.getMedDefaultUseDrugListVos());
            templateName = model.getUserTemplateName();
            binding.d.setText(templateName);
            // Character counter against a limit of 15; for example, a 6-character name shows
            // "6/15".
            binding.l.setText(String.format("%d/15", templateName.length()));
            binding.e.setVisibility(View.GONE);
            binding.j.setVisibility(View.VISIBLE);
            binding.h.setVisibility(View.INVISIBLE);
            getTitleView().setTitleText(R.string.edit_pharmacy_model);
            getTitleView().setRightBorderText(R.string.save);
        }
        setupBackButton();
        adapter = new MultiTypeAdapter();
        adapter.setItems(beans);
        // Rows report clicks back to onItemClick through this fragment; the flag is true on the
        // patient page types 0 and 1.
        adapter.register(PharmacyBean.class, new PharmacyBinder(0, pageType == 0 || pageType == 1, PharmacyFragment.this));
        binding.g.setHasFixedSize(true);
        CommonLayoutManager linearLayoutManager = new CommonLayoutManager(getContext());
        binding.g.setLayoutManager(linearLayoutManager);
        binding.g.addItemDecoration(new SpaceItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 12, 3));
        binding.g.setAdapter(adapter);
        binding.g.setFocusable(false);
        binding.g.setFocusableInTouchMode(false);
        binding.b.setOnClickListener(view -> onAddDrugClick(view));
        binding.c.setOnClickListener(view -> {
            onAllToggleClick(view);
        });
        binding.i.setOnClickListener(v -> onResetClick(v));
        binding.h.setOnClickListener(v -> onRemindClick(v));
        binding.f.setOnClickListener(v -> onClearTextClick(v));
        // Shows the clear button f only while the name has text, keeps the counter current and
        // re-evaluates save on every edit.
        binding.d.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    binding.f.setVisibility(View.VISIBLE);
                } else {
                    binding.f.setVisibility(View.GONE);
                }
                binding.l.setText(s.toString().length() + "/15");
                // A non-empty name that differs from the original template name enables save;
                // otherwise (an empty name included) the normal per-page rules decide.
                if (!Objects.equals(templateName, binding.d.getText().toString()) && !TextUtils.isEmpty(binding.d.getText().toString())) {
                    setSaveListener();
                } else {
                    updateRightListener();
                }
            }
        });
    }

    /**
     * An empty name always falls through to updateRightListener, which on type 3 removes the save
     * action.
     */
    private void onClearTextClick(View v) {
        binding.d.setText("");
        if (!Objects.equals(templateName, binding.d.getText().toString()) && !TextUtils.isEmpty(binding.d.getText().toString())) {
            setSaveListener();
        } else {
            updateRightListener();
        }
    }

    private void onSaveClick(View v) {
        save();
    }

    private void onRemindClick(View v) {
        // Opens the remind page without arguments.
        Navigator.open(getContext(), PharmacyRemindFragment.class);
    }

    /**
     * Ignored unless i is enabled. It puts back the rows as first loaded (an empty list on type
     * 0), then disables reset and save.
     */
    private void onResetClick(View v) {
        if (binding.i.getAlpha() != 1) {
            return;
        }
        beans.clear();
        // oldBeans is filled by showUserDetails on pageType 1 and by initData on pageType 3, so
        // those pages get their originally loaded items back.
        if (pageType != 0) {
            beans.addAll(oldBeans);
        }
        adapter.notifyDataSetChanged();
        binding.i.setAlpha(0.5f);
        getTitleView().setRightTextListener(null);
    }

    /**
     * The keyboard is hidden before the drug picker opens; the list arrives in showDrugList.
     */
    private void onAddDrugClick(View v) {
        hideSoftKeyboard();
        viewModel.loadDrugList();
    }

    private void onAllToggleClick(View v) {
        // Enabled only while there are rows (see updateAllButtonAlpha).
        if (binding.c.getAlpha() != 1) {
            return;
        }

        toggleAllItems();
    }

    @Override
    public void initListeners() {
        // Only an existing patient plan loads rows; they arrive in showUserDetails.
        if (pageType == 1) {
            viewModel.loadUserDetails(userId);
        }
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getInt("pageType", 0);
            userId = bundle.getString("userId", "");
            userName = bundle.getString("userName", "");
        }
    }

    /**
     * Sets every row to the new state. The label and icon show the action for the next tap:
     * all_close while the rows are expanded.
     */
    private void toggleAllItems() {
        isExpend = !isExpend;
        // Takes the list back from the adapter; the cast requires it to be an ArrayList, which
        // beans is when initData hands it over.
        beans = (ArrayList<PharmacyBean>) adapter.getItems();
        binding.c.setTextRes(isExpend ? R.string.all_close : R.string.all_open);
        ViewUtil.INSTANCE.setCompoundDrawables(binding.c, 0, 0, isExpend ? R.mipmap.all_close_icon : R.mipmap.all_open_icon, 0);
        for (PharmacyBean bean : beans) {
            bean.setShowItem(isExpend);
        }
        adapter.setItems(beans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddPharmacy() {
        Logger.INSTANCE.logError("success");
        finishPage();
    }

    @Override
    public void onDeletePharmacy() {

    }

    @Override
    public void onUpdateFinished() {
        ViewUtil.INSTANCE.hideKeyboard(binding.d);
        finishPage();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        Logger.INSTANCE.logError("success");
        updateEmptyView();
        updateAllButtonAlpha();
        setSaveListener();
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pharmacy;
    }

    @Override
    public void onItemClick(int position, Object payload) {
        PharmacyBean bean = (PharmacyBean) adapter.getItems().get(position);
        if (payload instanceof Integer) {
            int id = ((Integer) payload).intValue();
            itemPosition = position;
            switch (id) {
                case 1:
                    showProgressDialog();
                    viewModel.loadDosageList(id, bean.getWikiDrugInfoId());
                    break;
                case 2:
                    showProgressDialog();
                    viewModel.loadFrequencyList(id, bean.getWikiDrugInfoId());
                    break;
                case 3:
                    showProgressDialog();
                    viewModel.loadUseList(id, bean.getWikiDrugInfoId());
                    break;
                case 4:
                    showProgressDialog();
                    // Days come from the dictionary code "drug_use_day" rather than from the drug.
                    viewModel.loadDictByCode(id, "drug_use_day");
                    break;
                case 5:
                    showProgressDialog();
                    viewModel.loadNextRemind(bean.getDrugUseFrequencyId(), bean.getDrugId(), false);
                    break;
                case 6:
                    bean.setShowItem(!bean.isShowItem());
                    adapter.notifyDataSetChanged();
                    List<Boolean> isExpendList = new ArrayList<>();
                    for (int i = 0; i < beans.size(); i++) {
                        isExpendList.add(beans.get(i).isShowItem());
                    }
                    // Mixed states leave the all-toggle unchanged; it is synced only once every
                    // row agrees. For example, [true, false, true] leaves it, while [true, true,
                    // true] sets isExpend to true and the label to all_close.
                    if (isExpendList.contains(true) && isExpendList.contains(false)) {
                        break;
                    }
                    isExpend = isExpendList.contains(true);
                    binding.c.setTextRes(isExpend ? R.string.all_close : R.string.all_open);
                    ViewUtil.INSTANCE.setCompoundDrawables(binding.c, 0, 0, isExpend ? R.mipmap.all_close_icon : R.mipmap.all_open_icon, 0);
                    break;
                case 7:
                    bean.setRemark("");
                    adapter.notifyItemChanged(position, bean);
                    break;
                case 8:
                    // The position captured at click time is the one removed on confirm.
                    DialogHelper.Companion.getInstance().showConfirmDialog(this.getContext(), "是否删除该用药提醒", new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            beans.remove(position);
                            updateEmptyView();
                            adapter.notifyDataSetChanged();
                            updateAllButtonAlpha();
                            updateRightListener();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case 9:
                    // The popup returns this position to onRemarkSaved.
                    RemarkInputPopup.Companion.show(getContext(), position, bean.getRemark(), this);
                    break;
            }
        }
    }

    /**
     * Field-by-field copy into a new bean, so a row can be replaced rather than changed in place;
     * the frequency id is copied only when it is non-null.
     */
    private PharmacyBean copyBean(PharmacyBean bean) {
        PharmacyBean temp = new PharmacyBean();
        if (bean.getDrugUseFrequencyId() != null) {
            temp.setDrugUseFrequencyId(bean.getDrugUseFrequencyId());
        }
        temp.setDoctorName(bean.getDoctorName());
        temp.setDrugUseFrequency(bean.getDrugUseFrequency());
        temp.setUseDrugRemind(bean.getUseDrugRemind());
        temp.setRemark(bean.getRemark());
        temp.setHighlight(bean.getHighlight());
        temp.setId(bean.getId());
        temp.setNextRemind(bean.getNextRemind());
        temp.setPhases(bean.getPhases());
        temp.setWhetherUsed(bean.getWhetherUsed());
        temp.setWikiDrugInfoId(bean.getWikiDrugInfoId());
        temp.setDrugName(bean.getDrugName());
        temp.setDoctorId(bean.getDoctorId());
        temp.setStartUseDrugDateTime(bean.getStartUseDrugDateTime());
        temp.setDrugImg(bean.getDrugImg());
        temp.setDrugFrequency(bean.getDrugFrequency());
        temp.setDrugContent(bean.getDrugContent());
        temp.setDrugId(bean.getDrugId());
        temp.setDrugUseDays(bean.getDrugUseDays());
        temp.setDrugUseDosage(bean.getDrugUseDosage());
        temp.setDrugUseWay(bean.getDrugUseWay());
        temp.setLastUpdateTime(bean.getLastUpdateTime());
        temp.setMedUseDrugCourseListVos(bean.getMedUseDrugCourseListVos());
        temp.setOperateType(bean.getOperateType());
        temp.setShowItem(bean.isShowItem());
        temp.setUserId(bean.getUserId());
        temp.setUserName(bean.getUserName());
        temp.setWhetherDefault(bean.getWhetherDefault());
        return temp;
    }

    @Override
    public void onDismiss() {

    }

    /**
     * The copy is taken when the picker opens, and the row is replaced only when the listener runs
     * with a chosen item.
     */
    private void showPicker(String title, List<Object> list, int type) {
        OptionPicker.Builder builder = new OptionPicker.Builder(getContext(), title, list);
        builder.setTitle(title);
        builder.setItems(list);
        PharmacyBean copy = copyBean((PharmacyBean) adapter.getItems().get(itemPosition));
        builder.setListener((dialog, item) -> onItemEdit(type, copy, dialog, item));
        builder.show();
    }

    /**
     * Applies the chosen option to the copy by the same type codes as onItemClick, puts the copy
     * back at itemPosition, and re-checks save 200 ms later through logBeans.
     */
    private void onItemEdit(int id, PharmacyBean interBean, BaseDialog baseDialog, Object obj) {
        switch (id) {
            case 3:
                interBean.setDrugUseWay((String) obj);
                break;
            case 1:
                interBean.setDrugUseDosage((String) obj);
                break;
            case 2:
                FrequencyBean bean = (FrequencyBean) obj;
                interBean.setDrugFrequency(bean.getUserWayString());
                interBean.setDrugUseFrequencyId(bean.getId());
                break;
            case 4:
                // Days options end in 天, and the number before it is kept: "7天" gives substring
                // "7" and then 7.
                interBean.setDrugUseDays(Integer.parseInt(obj.toString().substring(0, obj.toString().indexOf("天"))));
                break;
            default:
                break;
        }
        beans.set(itemPosition, interBean);
        adapter.notifyItemChanged(itemPosition, interBean);
        postDelayedTask(this::logBeans, 200);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.INSTANCE.logError("onActivityResult111");
        // Request 56 with result 57 returns a "drugId" extra, which is loaded like a drug picked
        // from the list.
        if (requestCode == 56 && resultCode == 57) {
            String id = data.getStringExtra("drugId");
            viewModel.loadDrug(id);
        }
    }

    /**
     * ------------------保存------------------
     */
    public void save() {
        // Patient pages require a start date on every row and show a toast without sending
        // anything if one is missing. Template pages send the rows with the doctor's id, hospital
        // id and the name from binding.d, and an edit also passes modelCode.
        if (pageType == 0) {
            for (PharmacyBean bean : beans) {
                if (TextUtils.isEmpty(bean.getStartUseDrugDateTime())) {
                    showToast("信息不完整，请完善信息");
                    return;
                }
            }
            viewModel.addPharmacies(beans, userId);
        } else if (pageType == 1) {
            for (PharmacyBean bean : beans) {
                if (TextUtils.isEmpty(bean.getStartUseDrugDateTime())) {
                    showToast("信息不完整，请完善信息");
                    return;
                }
            }
            viewModel.updatePharmacies(beans, userId);
        } else if (pageType == 2) {
            PharmacyModelBean bean = new PharmacyModelBean(AccountManager.Companion.getInstance().getDoctorUser().getId(), AccountManager.Companion.getInstance().getDoctorUser().getHospitalId(), beans, 0, "111", binding.d.getText().toString());
            viewModel.insertModel(bean);
        } else if (pageType == 3) {
            PharmacyModelBean bean = new PharmacyModelBean(modelCode, AccountManager.Companion.getInstance().getDoctorUser().getId(), AccountManager.Companion.getInstance().getDoctorUser().getHospitalId(), beans, 0, "111", binding.d.getText().toString());
            viewModel.updateModel(bean);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With adjust-pan, the window pans when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onPause() {

        // Hides the keyboard of the name field whenever the page pauses.
        super.onPause();
        ViewUtil.INSTANCE.hideKeyboard(binding.d);
    }

    @Override
    public void onDestroyView() {
        if (beans != null) {
            beans.clear();
            beans = null;
        }
        if (oldBeans != null) {
            oldBeans.clear();
            oldBeans = null;
        }

        if (methodList != null) {
            methodList.clear();
            methodList = null;
        }
        if (daysList != null) {
            daysList.clear();
            daysList = null;
        }
        if (dosageList != null) {
            dosageList.clear();
            dosageList = null;
        }
        if (frequencyList != null) {
            frequencyList.clear();
            frequencyList = null;
        }
        EventBus.Companion.getInstance().unsubscribe(disposable);
        super.onDestroyView();
    }

    @Override
    public void onRemarkSaved(int position, @NotNull String content) {
        PharmacyBean bean = beans.get(position);
        bean.setRemark(content);
        adapter.notifyItemChanged(position, bean);
    }
}
