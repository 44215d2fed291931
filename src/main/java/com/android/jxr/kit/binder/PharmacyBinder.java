/*
 * Binds one medication row of a shared pharmacy layout and turns taps into numbered actions for a
 * FragmentCallback. The constructor's viewType picks one of four layout variants in onItemBound.
 * Shared fields such as the name, image, dosage, summary text and remark counter are then filled
 * the same way for every variant. Row actions go to the listener as (adapterPosition, code).
 * Drug-image and course taps open screens directly and skip the listener.
 */
package com.android.jxr.kit.binder;

import android.text.TextUtils;
import android.view.View;

import com.android.jxr.R;
import com.android.jxr.databinding.BinderItemPharmacyBinding;
import com.android.jxr.kit.ui.CourseFragment;
import com.android.jxr.web.WebFragment;
import com.bean.PharmacyBean;
import com.common.base.BaseItemViewBinder;
import com.utils.ViewUtil;

import java.util.Arrays;

import app.date.ImageLoader;
import app.date.DateUtils;
import app.date.LoadingHelper;
import app.date.ScreenUtil;
import app.date.TextStyler;
import app.daldanex.DaldaNexCache;

import callback.FragmentCallback;

/**
 * Holds no per-row state: every value comes from the bean passed to onItemBound, so a recycled
 * view is fully rebound.
 */
public class PharmacyBinder extends BaseItemViewBinder<PharmacyBean, BinderItemPharmacyBinding> {
    /**
     * Receives every numbered row action as (position, code).
     */
    private FragmentCallback listener;
    /**
     * Set by both constructors: 0 is an expandable row, 1 is a plain summary row, 2 is a summary
     * row with a course link, and 3 is a summary row with a used/unused toggle.
     */
    private int viewType = 1;
    /**
     * Decides the start-time row's visibility at the end of onItemBound; it stays false when the
     * first constructor is used.
     */
    private boolean isShowTime;
    public PharmacyBinder(int viewType, FragmentCallback listener) {
        this.viewType = viewType;
        this.listener = listener;
    }

    public PharmacyBinder(int viewType, boolean isShowTime, FragmentCallback listener) {
        this.viewType = viewType;
        this.isShowTime = isShowTime;
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.binder_item_pharmacy;
    }

    @Override
    public int getVariableId() {
        return 0;
    }

    @Override
    public void onItemBound(final int adapterPosition, int layoutPosition, final PharmacyBean bean, final BinderItemPharmacyBinding mBind) {
        LoadingHelper.apply(new LoadingHelper.LoadingOptions(context, 1775818730, 64542698, 8, 3, false), mBind.swipeMenu);
        mBind.ivDrug.setOnClickListener(v -> onDrugDetailClick(bean,v));
        mBind.rlView.setOnClickListener(v -> onCourseClick(bean,v));
        // Any other viewType skips every branch and gets only the shared bindings below.
        if (viewType == 1) {
            mBind.ivShowItem.setVisibility(View.GONE);
            mBind.swipeMenu.setSwipeEnable(false);
            mBind.tvDrugContent.setVisibility(View.VISIBLE);
            mBind.rlStartTime.setVisibility(View.GONE);
        } else if (viewType == 0) {
            // The bean's isShowItem flag holds the expanded state. When expanded, the detail block
            // shows and the summary and swipe are hidden. This branch is the only place where
            // swipe can be turned on, and only for collapsed rows.
            if (bean.isShowItem()) {
                mBind.llItem.setVisibility(View.VISIBLE);
                ViewUtil.INSTANCE.setMargins(mBind.titleView, 0, ScreenUtil.INSTANCE.dp2px(context, 20.0F), 0, 0);
                mBind.ivShowItem.setImageResource(R.mipmap.arrow_up_icon_black);
                mBind.tvDrugContent.setVisibility(View.GONE);
                mBind.swipeMenu.setSwipeEnable(false);
            } else {
                ViewUtil.INSTANCE.setMargins(mBind.titleView, 0, 0, 0, 0);
                mBind.llItem.setVisibility(View.GONE);
                mBind.ivShowItem.setImageResource(R.mipmap.arrow_down_icon_black);
                mBind.tvDrugContent.setVisibility(View.VISIBLE);
                mBind.swipeMenu.setSwipeEnable(true);
            }
        } else if (viewType == 2) {
            mBind.ivShowItem.setVisibility(View.GONE);
            mBind.swipeMenu.setSwipeEnable(false);
            mBind.tvDrugContent.setVisibility(View.VISIBLE);
            // The course link shows only when the course list is non-null and non-empty; variants
            // 0 and 1 leave it as inflated.
            mBind.rlView.setVisibility(bean.getMedUseDrugCourseListVos()!=null && !bean.getMedUseDrugCourseListVos().isEmpty()  ? View.VISIBLE : View.GONE);
        }else if (viewType == 3) {
            mBind.ivShowItem.setVisibility(View.GONE);
            mBind.swipeMenu.setSwipeEnable(false);
            mBind.tvDrugContent.setVisibility(View.VISIBLE);
            mBind.ivIconStatus.setVisibility(View.VISIBLE);
            mBind.rlView.setVisibility(bean.getMedUseDrugCourseListVos()!=null && !bean.getMedUseDrugCourseListVos().isEmpty()  ? View.VISIBLE : View.GONE);
            // A whetherUsed of 0 shows the unused icon; any other value counts as used.
            if (bean.getWhetherUsed() == 0) {
                mBind.ivIconStatus.setImageResource(R.drawable.oval_whether);
            } else {
                mBind.ivIconStatus.setImageResource(R.mipmap.oval_whether_used);
            }
            // Tapping the status icon sends code 9, behind a fast-click guard so one tap is not
            // sent twice.
            mBind.ivIconStatus.setOnClickListener(v-> onWhetherUsedClick(adapterPosition,v));
            ViewUtil.INSTANCE.setLeftMargin(mBind.lineView, ScreenUtil.INSTANCE.dp2px(context, 63.0F));
        }

        mBind.tvDrugName.setText(bean.getDrugName());
        ImageLoader.INSTANCE.load(mBind.ivDrug, bean.getDrugImg());
        mBind.tvDosage.setText(bean.getDrugUseDosage());
        mBind.tvFrequency.setText(bean.getFrequency());
        mBind.tvMethod.setText(bean.getDrugUseWay());
        // With no start date this is just a newline. Otherwise the date goes from yyyy-MM-dd to
        // the Chinese year/month/day form, then bean.remind() and a newline are appended.
        String startTime = !TextUtils.isEmpty(bean.getStartUseDrugDateTime()) ? DateUtils.convertDateFormat(bean.getStartUseDrugDateTime(), "yyyy-MM-dd", "yyyy年MM月dd日 ") + bean.remind() + "\n" : "\n";
        String content;
        if (viewType == 3) {
            content = !TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark() : "";
        } else {
            // The frequency part is included when the frequency id is non-empty, but the frequency
            // text is what gets printed. Trace: dosage "2粒", frequency "每日1次", empty way, null
            // days, no start date, no remark gives "2粒，每日1次，，共0天\n开始时间：\n".
            content = (!TextUtils.isEmpty(bean.getDrugUseDosage()) ? (bean.getDrugUseDosage() + "，") : "") +
                    (!TextUtils.isEmpty(bean.getDrugUseFrequencyId()) ? (bean.getFrequency() + "，") : "") +
                    (!TextUtils.isEmpty(bean.getDrugUseWay()) ? (bean.getDrugUseWay()) : "") + "，" +
                    "共" + (bean.getDrugUseDays() != null ? (bean.getDrugUseDays() + "天") : "0天") +
                    "\n开始时间：" + startTime +
                    (!TextUtils.isEmpty(bean.getRemark()) ? bean.getRemark() : "");
        }
        // Saves the built text back on the bean, so later readers of the bean see the same text
        // that was shown.
        bean.setDrugContent(content);
        mBind.tvDrugContent.setText(content);
        if(!TextUtils.isEmpty(bean.getHighlight())){
            // Highlight is a comma-separated list of terms, split and marked inside the same
            // content string.
            TextStyler.highlight(mBind.tvDrugContent, content, Arrays.asList(bean.getHighlight().split(",")));
        }
        mBind.tvDaysNum.setText(bean.getDrugUseDays() + "天");
        mBind.tvStartTime.setText(bean.time());
        mBind.etRemark.setText(bean.getRemark());
        mBind.rlDosage.setOnClickListener(v -> onUseClick(adapterPosition, v));
        mBind.rlFrequency.setOnClickListener(v -> onPauseClick(adapterPosition, v));
        mBind.rlMethod.setOnClickListener(v -> onRemindClick(adapterPosition, v));
        mBind.rlDaysNum.setOnClickListener(v -> onEditClick(adapterPosition, v));
        // The start-time row takes taps (code 5) and shows its arrow only while the drug is
        // unused.
        if (bean.getWhetherUsed() == 0) {
            mBind.rlStartTime.setOnClickListener(v -> onCheckClick(adapterPosition, v));
            mBind.ivStartTime.setVisibility(View.VISIBLE);
        } else {
            mBind.rlStartTime.setOnClickListener(null);
            mBind.ivStartTime.setVisibility(View.GONE);
        }
        int num = bean.getRemark() != null ? bean.getRemark().length() : 0;
        // Trace: a 12-character remark gives "12/25", and the colour span runs from index 0 to 2,
        // covering just "12". A null remark counts as 0.
        String inputNumContent = num + "/25";
        TextStyler.INSTANCE.setColorSpan(mBind.tvInputNum, inputNumContent, -1, 0, String.valueOf(num).length(), R.color.c_333333, 1);
        mBind.ivShowItem.setOnClickListener(v -> onExpandClick(adapterPosition, v));
        mBind.removeView.setOnClickListener(v -> onShareClick(adapterPosition, v));
        mBind.ivClear.setOnClickListener(v -> onDeleteClick(adapterPosition, v));
        mBind.remarkParent.setOnClickListener(v -> onStopClick(adapterPosition, v));
        // Runs after the viewType branch, so whatever it sets overrides the earlier GONE for
        // viewType 1.
        ViewUtil.INSTANCE.setVisible(mBind.rlStartTime, isShowTime);
    }


    private void onEditClick(int adapterPosition, View view) {
        // Action codes passed to onItemClick are 1–9 and are what the callback switches on.
        listener.onItemClick(adapterPosition, 4);
    }

    private void onCheckClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 5);
    }

    private void onExpandClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 6);
    }

    private void onShareClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 8);
    }
    /**
     * Opens the web drug-detail page for the bean's wikiDrugInfoId and ignores rapid repeat taps.
     */
    private void onDrugDetailClick(PharmacyBean bean, View view) {
        if(ViewUtil.INSTANCE.isFastClick(view))return;
        WebFragment.Companion.start(context, "/#/pages/index/drug/drugDetail?back=1&id="+bean.getWikiDrugInfoId(),null);
    }
    /**
     * The fragment is started with only a context, so the course list is handed over through the
     * shared cache first, and this order must be kept.
     */
    private void onCourseClick(PharmacyBean bean, View view) {
        if(ViewUtil.INSTANCE.isFastClick(view))return;
        DaldaNexCache.Companion.getInstance().setDrugCourses(bean.getMedUseDrugCourseListVos());
        CourseFragment.Companion.start(context);
    }

    private void onDeleteClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 7);
    }

    private void onStopClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 9);
    }
    /**
     * Uses the same code 9 as onStopClick; only this path has a fast-click guard.
     */
    private void onWhetherUsedClick(int adapterPosition, View view) {
        if(ViewUtil.INSTANCE.isFastClick(view))return;
        listener.onItemClick(adapterPosition, 9);
    }

    private void onUseClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 1);
    }

    private void onPauseClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 2);
    }

    private void onRemindClick(int adapterPosition, View view) {
        listener.onItemClick(adapterPosition, 3);
    }

}
