package androidx.recyclerview.widget;

/**
 * 列表条目的增删改动画，各项时长由使用方设置。
 */
public class ItemAnimator extends DefaultItemAnimator {
}
