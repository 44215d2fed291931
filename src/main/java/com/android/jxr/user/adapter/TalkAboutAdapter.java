/*
 * Fills topic rows with a "#"-prefixed topic name and a related-post count. A missing count is
 * treated as "0". A count equal to the create_talk string is shown as-is. Counts of 10000 or more
 * are shown in units of ten thousand with one decimal; smaller counts are inserted unchanged into
 * count_content1.
 */
package com.android.jxr.user.adapter;

import android.content.Context;
import android.graphics.Color;

import com.android.jxr.R;
import com.bean.user.TalkAboutBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;

public class TalkAboutAdapter extends BaseQuickAdapter<TalkAboutBean.TalkAboutRecord, BaseViewHolder> {

    public Context context;

    public TalkAboutAdapter(Context context) {
        super(R.layout.item_talkabout);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TalkAboutBean.TalkAboutRecord item) {

        // The default is written back into the item, so later reads of that record also see "0".
        if (item.getRelevantCount() == null){
            item.setRelevantCount("0");
        }

        String texts = context.getResources().getString(R.string.create_talk);
        if (!item.getRelevantCount().equals(texts)) {
            // Any value other than create_talk must parse as an int, or Integer.parseInt throws
            // NumberFormatException.
            int count = Integer.parseInt(item.getRelevantCount());

            // Divides by 10000 with one decimal place, rounding half up. For example, 12345
            // becomes 1.2345, then 1.2; 10000 becomes 1.0, and String.valueOf keeps the ".0".
            if (count >= 10000) {
                BigDecimal relevantCount = new BigDecimal(count);
                BigDecimal relevantCount10000 = new BigDecimal(10000);
                String texts1 = String.valueOf(relevantCount.divide(relevantCount10000, 1,
                        BigDecimal.ROUND_HALF_UP).doubleValue());
                String text = String.format(context.getResources().getString(R.string.count_content), texts1);
                helper.setText(R.id.tv_talk_num, text);
            } else {
                String text = String.format(context.getResources().getString(R.string.count_content1), item.getRelevantCount());
                helper.setText(R.id.tv_talk_num, text);
            }
        } else {
            helper.setText(R.id.tv_talk_num, texts);
        }
        // The color is set on every bind, whichever branch produced the text.
        helper.setTextColor(R.id.tv_talk_num, Color.parseColor("#999999"));
        // The topic name gets a "#" prefix; a null name would show as "#null".
        helper.setText(R.id.tv_item, "#" +item.getTopicName());
    }
}
