/*
 * Builds a layout animation in which each row fades in while rising from half its own height
 * below, with rows starting one after another.
 */
package androidx.recyclerview.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 列表进场动画：每行从下方淡入上移，行与行依次错开。
 */
public final class LayoutAnimationHelper {

    /**
     * @param delay 相邻两行开始时间的间隔，占单行动画时长的比例
     */
    public static LayoutAnimationController makeLayoutAnimationController(float delay) {
        // Passing true shares one interpolator between the fade and the slide so they stay in
        // step.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(300);
        // Each row runs for 300 ms; a delay of 0.1 starts the next row 30 ms after the previous
        // one.
        return new LayoutAnimationController(set, delay);
    }
}
