/*
 * Maps emoji codes such as [微笑] to bitmaps and shows them inside text. NAMES and IMAGES are
 * parallel arrays, paired by index, which getDrawableCache decodes once into an insertion-ordered
 * map. getEmojiList and handlerEmojiText both read through that map.
 */
package com.android.jxr.im.uikit.component.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.android.jxr.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.date.AppContextHolder;

/**
 * 表情：编码（如 [微笑]）与其图片；文字中的编码显示为图片。
 */
public class FaceManager {

    private static final String[] NAMES = {"[微笑]", "[大笑]", "[流泪]", "[点赞]", "[爱心]", "[玫瑰]"};
    private static final int[] IMAGES = {R.drawable.face_smile, R.drawable.face_laugh, R.drawable.face_cry,
            R.drawable.face_like, R.drawable.face_heart, R.drawable.face_rose};
    /**
     * Matches a bracket, the shortest run of non-space characters and a closing bracket, so a
     * bracketed text containing a space never matches.
     */
    private static final Pattern CODE = Pattern.compile("\\[(\\S+?)]");
    private static Map<String, Bitmap> cache;

    /**
     * 编码 → 图片，按表情面板的顺序
     */
    public static synchronized Map<String, Bitmap> getDrawableCache() {
        if (cache == null) {
            cache = new LinkedHashMap<>();
            for (int i = 0; i < NAMES.length; i++) {
                cache.put(NAMES[i], BitmapFactory.decodeResource(AppContextHolder.context.getResources(), IMAGES[i]));
            }
        }
        return cache;
    }

    public static List<String> getEmojiList() {
        return new ArrayList<>(getDrawableCache().keySet());
    }

    /**
     * 把 content 中的表情编码换成图片后显示在 tv 上；typing 为 true 时保留光标在末尾（输入框）。
     */
    public static void handlerEmojiText(TextView tv, String content, boolean typing) {
        if (content == null) content = "";
        SpannableStringBuilder text = new SpannableStringBuilder(content);
        Matcher matcher = CODE.matcher(content);
        while (matcher.find()) {
            // The whole match, brackets included, is the key, so unknown codes such as [abc] stay
            // as text. In "[[微笑]" the match starts at the first bracket, is not a key and shows no
            // image.
            Bitmap bitmap = getDrawableCache().get(matcher.group());
            if (bitmap != null) {
                // In "hi[微笑]" the span covers indices 2 to 6, so those four characters show as one
                // image.
                text.setSpan(new ImageSpan(tv.getContext(), bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv.setText(text);
        if (typing && tv instanceof android.widget.EditText) {
            ((android.widget.EditText) tv).setSelection(text.length());
        }
    }
}
