/*
 * Shows either one medication record or a user's list of medication reminders, chosen by the
 * "type" argument: 0 selects the single record, any other value selects the list. The static
 * starters pack arguments into a Bundle and open the fragment through Navigator. initViews reads
 * those arguments back into fields, initData builds the title bar and a MultiTypeAdapter over the
 * shared items list, and initListeners (run again on every onShow) asks PharmacyDetailsVM to load.
 * Results come back through the navigator callbacks, which refill items and set isEmpty. Opening
 * the editor subscribes to OnFinishEvent so this page closes when that event arrives;
 * onDestroyView ends the subscription.
 */
package com.android.jxr.kit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.CommonLayoutManager;
import androidx.recyclerview.widget.MultiTypeAdapter;

import app.account.AccountManager;
import app.account.DialogHelper;
import app.date.DateUtils;
import app.date.ImageLoader;
import app.date.LoadingHelper;
import app.date.ScreenUtil;
import app.date.TextStyler;
import app.event.EventBus;

import com.android.jxr.R;
import com.android.jxr.common.base.BaseCommonFragment;
import com.android.jxr.databinding.FragmentPharmacyDetailsBinding;
import com.android.jxr.im.chat.ChatActivity2;
import com.android.jxr.kit.binder.PharmacyBinder;
import com.android.jxr.kit.binder.PharmacyDetailBinder;
import com.android.jxr.kit.event.OnFinishEvent;
import com.android.jxr.kit.vm.PharmacyDetailsVM;
import com.bean.MedicineContentEntity;
import com.bean.PharmacyBean;
import com.bean.PharmacyDetailsBean;
import com.common.SpaceItemDecoration;
import com.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import navigation.Navigator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import callback.FragmentCallback;

/**
 * 历史处方, 处方详情页面
 */
public class PharmacyDetailsFragment extends BaseCommonFragment<FragmentPharmacyDetailsBinding, PharmacyDetailsVM>
        implements FragmentCallback, PharmacyDetailsVM.PharmacyDetailsNavigator {

    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter in initData; both show callbacks mutate it in place, so
     * it must exist before either of them runs.
     */
    private List<Object> items;
    /**
     * Stays null until openEditor first runs, then holds the single OnFinishEvent subscription.
     */
    private Disposable subscription;

    @SuppressLint("AutoDispose")
    private void subscribeFinishEvent() {
        // The null check keeps repeated taps on the editor action from stacking extra
        // subscriptions.
        if (subscription == null) {
            subscription = EventBus.Companion.getInstance().observe(OnFinishEvent.class)
                    .subscribe(v -> {
                        closePage();
                    });
        }
    }

    /**
     * Read from the "sendSide" argument; it picks between the history page and the editor here,
     * and picks the title bar action in initData.
     */
    private boolean sendSide;
    private void openEditor(View view) {
        subscribeFinishEvent();

        if (sendSide) {
            PharmacyHistoryFragment.Launcher.start(getContext(), userId, doctorId, name);
        } else {
            // The second argument is 0 when the last load produced no entries and 1 otherwise; for
            // example, after a list of three reminders loaded, it passes 1.
            PharmacyFragment.start(getContext(),
                    isEmpty ? 0 : 1, name, userId);
        }
    }

    private void openHistory(View view) {
        PharmacyHistoryFragment.Launcher.start(getContext(), userId, doctorId, name);
    }

    private void showShareConfirm(final String message, View view) {
        // Sharing is refused while binding.c is visible, which both show callbacks arrange
        // whenever nothing was loaded.
        if (binding.c.getVisibility() == View.VISIBLE) {
            showToast("无分享的用药提醒");
            return;
        }
        // Confirming asks the view model to share; the page closes later in onShareSuccess, and
        // cancelling does nothing.
        DialogHelper.Companion.getInstance().showConfirmDialog(getContext(), "", message, loadString(R.string.cancel),
                loadString(R.string.ok), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        viewModel.shareToDoctor();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void addFriend(View view) {
        // When the request succeeds, onApplySuccess hides binding.d.
        viewModel.applyForUser(userId);
    }

    private void sendMessage(final PharmacyDetailsBean v, View view) {
        // The chat target id comes from the arguments, but the display name comes from the loaded
        // record.
        ChatActivity2.start(getContext(), userId, v.getUserName());
    }

    /**
     * 0 means detail mode (one record loaded by id, MedicineContentEntity rows); 2 additionally
     * hides binding.d and binding.f when details arrive; other values use list mode.
     */
    private int type = 0;

    /**
     * Only userId and id are set, so type stays at its default 0 and the page opens in detail
     * mode.
     */
    public static void startDetails(Context context, String userId, String id) {
        Bundle setting = new Bundle();
        setting.putString("userId", userId);
        setting.putString("id", id);
        Navigator.open(context, PharmacyDetailsFragment.class, setting);
    }

    /**
     * Empty strings are left out, so initViews reads null for userId and doctorId and "" for name.
     */
    public static void startWithParams(Context context, String userId, String doctorId,
                                       int type, String name, boolean isShare, boolean sendSide) {
        Bundle setting = new Bundle();
        if (!TextUtils.isEmpty(userId)) {
            setting.putString("userId", userId);
        }
        if (!TextUtils.isEmpty(doctorId)) {
            setting.putString("doctorId", doctorId);
        }
        if (!TextUtils.isEmpty(name)) {
            setting.putString("name", name);
        }
        setting.putInt("type", type);
        setting.putBoolean("isShare", isShare);
        setting.putBoolean("sendSide", sendSide);
        Navigator.open(context, PharmacyDetailsFragment.class, setting);
    }

    /**
     * 批量操作场景下启动
     */
    public static void startMass(Context context, int type) {
        // Only type and isMass are set, so userId, doctorId and detailId read back as null, and
        // name reads back as "".
        Bundle setting = new Bundle();
        setting.putInt("type", type);
        setting.putBoolean("isMass", true);
        Navigator.open(context, PharmacyDetailsFragment.class, setting);
    }

    /**
     * These fields are filled from the arguments by initViews.
     */
    private String detailId;
    private String doctorId;
    private String name;
    private String userId;
    /**
     * Set by both show callbacks and read by openEditor.
     */
    private boolean isEmpty;
    private boolean isShare;
    private boolean isMass;

    @Override
    public PharmacyDetailsVM createViewModel() {
        // Passing this makes the fragment the view model's navigator, which receives the load,
        // apply and share results.
        return new PharmacyDetailsVM(getContext(), this);
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: type 0, all flags false, and the
        // strings null.
        if (bundle != null) {
            this.detailId = bundle.getString("id");
            this.userId = bundle.getString("userId");
            this.doctorId = bundle.getString("doctorId");
            // The "" default applies when the key is absent, so the title formatting in initData
            // gets a string rather than null.
            this.name = bundle.getString("name", "");
            this.type = bundle.getInt("type", 0);
            this.isShare = bundle.getBoolean("isShare");
            this.isMass = bundle.getBoolean("isMass");
            this.sendSide = bundle.getBoolean("sendSide");
        }
    }

    @Override
    public void showPharmacyDetails(@NotNull PharmacyDetailsBean v) {
        // Null and empty lists are treated alike: isEmpty is set and binding.c is shown, but items
        // from an earlier load are not cleared on this branch.
        if (v.getMedicineContentEntities() == null || v.getMedicineContentEntities().isEmpty()) {
            isEmpty = true;
            ViewUtil.INSTANCE.setVisible(binding.c, true);
        } else {
            items.clear();
            items.addAll(v.getMedicineContentEntities());
            adapter.notifyDataSetChanged();

            ViewUtil.INSTANCE.setVisible(binding.c, false);
        }

        if (type == 0) {
            ImageLoader.INSTANCE.load(binding.e, v.getAvatarUrl());
            String content = v.getUserName() + "\n" +
                    DateUtils.formatDateWithFormat(v.getRelevanceDate(), "yyyy年MM月dd日 HH:mm");
            // Only the name part is styled. A three-character name styles characters 0 to 3 with
            // size 16, colour c_333333 and bold; an empty name gives the range 0 to 0.
            TextStyler.Companion.setStyledText(binding.h, content, 16, 0,
                    TextUtils.isEmpty(v.getUserName()) ? 0 : v.getUserName().length(), R.color.c_333333, Typeface.BOLD);

            binding.d.setVisibility(View.VISIBLE);
            binding.f.setVisibility(View.VISIBLE);

            // 尚未添加对方为好友
            if (v.getWhetherFriend().intValue() == 0) {
                binding.d.setText("加好友");
                Drawable drawable = getResources().getDrawable(R.mipmap.add_friend_icon);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.d.setCompoundDrawables(null, drawable, null, null);
                binding.d.setOnClickListener(this::addFriend);

            } else {
                binding.d.setText("发消息");
                Drawable drawable = getResources().getDrawable(R.mipmap.send_message_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.d.setCompoundDrawables(null, drawable, null, null);
                binding.d.setOnClickListener(v2 -> {
                    sendMessage(v, v2);
                });
            }
        } else if (type == 2) {
            binding.d.setVisibility(View.GONE);
            binding.f.setVisibility(View.GONE);
            // The title here replaces the one set in initData and is formatted with the name
            // argument.
            getTitleView().setFormattedTitle(R.string.pharmacy_history, name);
        }
    }

    @Override
    public void initData() {
        showDivider();
        // The same loading options are applied to binding.c and, in detail mode, also to
        // binding.i.
        LoadingHelper.apply(new LoadingHelper.LoadingOptions(getContext(),
                        1775818730, 64542698, 8, 3, false),
                binding.c);

        if (type == 0) {
            getTitleView().setTitleText(R.string.pharmacy_details);

            LoadingHelper.apply(new LoadingHelper.LoadingOptions(getContext(),
                            1775818730, 64542698, 8, 3, false),
                    binding.i);
        } else {
            // In list mode binding.i is hidden and binding.b shown; showPharmacyList later hides
            // binding.b again if no items arrive.
            ViewUtil.INSTANCE.setVisible(binding.i, false);

            ViewUtil.INSTANCE.setVisible(binding.b, true);

            getTitleView().setFormattedTitle(R.string.tips, name);

            AccountManager accountManager = AccountManager.Companion.getInstance();
            // 当前用户是患者
            if (accountManager.isPatient()) {
                getTitleView().getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                getTitleView().getRightTextView().setTextColor(getContext().getResources().getColor(R.color.black));
                getTitleView().setRightTextAction(sendSide ? R.string.editor_history : R.string.editor, this::openEditor);
            } else {
                if (sendSide) {
                    getTitleView().getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    getTitleView().getRightTextView().setTextColor(getContext().getResources().getColor(R.color.black));
                    getTitleView().setRightTextAction(R.string.editor_history, this::openHistory);
                }
            }

            if (isShare) {
                // A 40 dp right margin is put on the right text view before the share icon is
                // added next to it.
                ViewUtil.INSTANCE.setMargins(getTitleView().getRightTextView(), 0, 0, ScreenUtil.INSTANCE.dp2px(getContext(), 40.0F), 0);
                // Patients see the string as loaded; other users see "病患" replaced by "医生".
                String message = accountManager.isPatient() ? loadString(R.string.is_send_pharmacy) :
                        loadString(R.string.is_send_pharmacy).replace("病患", "医生");
                getTitleView().setRightIcon(R.mipmap.share_icon,
                        (View.OnClickListener) view -> showShareConfirm(message, view));
            }

        }

        setupBackButton();

        items = new ArrayList<>();
        adapter = new MultiTypeAdapter();
        adapter.setItems(items);
        // The registered type matches what each show callback puts into items:
        // MedicineContentEntity in detail mode and PharmacyBean in list mode.
        if (type == 0) {
            adapter.register(MedicineContentEntity.class, new PharmacyDetailBinder());
        } else {
            adapter.register(PharmacyBean.class, new PharmacyBinder(2, this));
        }
        binding.g.setHasFixedSize(true);
        binding.g.setLayoutManager(new CommonLayoutManager(getContext()));
        binding.g.addItemDecoration(new SpaceItemDecoration(getContext(), 1, 12, 3));
        binding.g.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pharmacy_details;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onApplySuccess() {
        // Runs after the friend request succeeds, so the action cannot be sent twice from this
        // screen.
        binding.d.setVisibility(View.GONE);
    }

    @Override
    public void onShareSuccess() {
        closePage();
    }

    @Override
    public void showPharmacyList(@Nullable List<PharmacyBean> user) {
        // A null or empty result leaves the old items in place; isEmpty is then computed from
        // items, so a list that loaded two entries and then reloads to null keeps showing two, and
        // isEmpty stays false.
        if (user != null && !user.isEmpty()) {
            items.clear();
            items.addAll(user);
            adapter.notifyDataSetChanged();

            // binding.b shows the edit time of the first item only.
            binding.b.setText(user.get(0).editTime());
        }
        isEmpty = items.isEmpty();
        ViewUtil.INSTANCE.setVisible(binding.c, items.isEmpty());
        ViewUtil.INSTANCE.setVisible(binding.b, !isEmpty);
    }

    @Override
    public void onItemClick(int position, Object o) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Tied to the view's lifetime, so a page rebuilt from the back stack can subscribe again
        // through openEditor.
        EventBus.Companion.getInstance().unsubscribe(subscription);
    }

    @Override
    public void initListeners() {
        // The mode chosen by type decides which load runs and therefore which show callback fills
        // the list.
        if (type == 0) {
            viewModel.loadPharmacyDetails(userId, detailId);
        } else {
            viewModel.loadUserPharmacies(userId);
        }
    }

    @Override
    public void onShow() {
        // Reloading on every show means returning from the editor or history page displays fresh
        // data.
        initListeners();
    }
}
