/*
 * Fills diary cards from DiaryRecord items. The subtitle and second line depend on whether the
 * current account is a patient: patients see the diary count and synopsis, while other accounts
 * see graduation status, days of care, the count and the hospital name. It also shows the creation
 * date, the elite label and the cover image.
 */
package com.android.jxr.user.adapter;

import android.content.Context;

import com.android.jxr.R;
import com.bean.user.DiaryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.account.AccountManager;

import app.date.ImageLoader;

public class DiaryAdapter extends BaseQuickAdapter<DiaryBean.DiaryRecord, BaseViewHolder> {

    public Context context;

    public DiaryAdapter(Context context) {
        super(R.layout.item_diary);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, DiaryBean.DiaryRecord item) {
        helper.setText(R.id.tv_diaryName, item.getDiaryName());
        if (AccountManager.Companion.getInstance().isPatient()) {
            helper.setText(R.id.tv_content, "共" + item.getDiaryNumber() + "篇日记");
            helper.setText(R.id.tv_hospital, item.getSynopsis());
        } else {
            // A value of 1 picks the graduated wording; any other value uses the "day N of care"
            // wording.
            if (item.getWhetherGraduate() == 1) {
                helper.setText(R.id.tv_content, "已毕业·经历" + item.getHospitalizeDays() + "天·共" + item.getDiaryNumber() + "篇日记");
            } else{
                helper.setText(R.id.tv_content, "就医第" + item.getHospitalizeDays() + "天·共" +item.getDiaryNumber()  + "篇日记");
            }
            helper.setText(R.id.tv_hospital, item.getHospitalName());
        }

        helper.setText(R.id.tv_create_time, item.getCreationDate() + " 创建");
        // The label is visible only when whetherElite is exactly 1.
        helper.setVisible(R.id.tv_label, item.getWhetherElite() == 1);

        RoundedImageView roundedImageView = (RoundedImageView) helper.getView(R.id.iv_cover);
        // The image loader is called only for a non-null cover URL.
        if (item.getDiaryCoverUrl() != null) {
            ImageLoader.INSTANCE.load(roundedImageView, item.getDiaryCoverUrl());
        }
    }
}
