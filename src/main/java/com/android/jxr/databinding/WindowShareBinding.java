/*
 * Exposes a share window's views as typed final fields: three LinearLayout groups (title, video
 * and web) and twelve TextViews. Among them are views named qq, qZone, weChat, weibo and circle,
 * plus copyView, collectView and flushView. A subclass resolves the views and passes them in, and
 * callers then read the fields instead of looking up ids.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WindowShareBinding extends ViewDataBinding {
  @NonNull public final TextView attentionView;
  @NonNull public final TextView cancelIcon;
  @NonNull public final TextView circle;
  @NonNull public final TextView collectView;
  @NonNull public final TextView copyView;
  @NonNull public final TextView flushView;
  @NonNull public final TextView informView;
  @NonNull public final TextView qZone;
  @NonNull public final TextView qq;
  @NonNull public final LinearLayout titleLayout;
  @NonNull public final TextView titleView;
  @NonNull public final LinearLayout videoLayout;
  @NonNull public final TextView weChat;
  @NonNull public final LinearLayout webLayout;
  @NonNull public final TextView weibo;

  /**
   * Parameters come in the same order as the fields and are assigned one to one. Since most share
   * the TextView type, swapping two arguments still compiles and silently binds the wrong view.
   */
  public WindowShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attentionView, TextView cancelIcon, TextView circle, TextView collectView,
      TextView copyView, TextView flushView, TextView informView, TextView qZone, TextView qq,
      LinearLayout titleLayout, TextView titleView, LinearLayout videoLayout, TextView weChat,
      LinearLayout webLayout, TextView weibo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionView = attentionView;
    this.cancelIcon = cancelIcon;
    this.circle = circle;
    this.collectView = collectView;
    this.copyView = copyView;
    this.flushView = flushView;
    this.informView = informView;
    this.qZone = qZone;
    this.qq = qq;
    this.titleLayout = titleLayout;
    this.titleView = titleView;
    this.videoLayout = videoLayout;
    this.weChat = weChat;
    this.webLayout = webLayout;
    this.weibo = weibo;
  }
}
