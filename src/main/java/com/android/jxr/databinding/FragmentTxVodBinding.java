/*
 * Holds the comment, praise and share text views and the video container of the layout as public
 * final fields, each assigned once in the constructor; the class adds no bindable variables and
 * leaves all binding behaviour to its subclass and ViewDataBinding.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTxVodBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentView;

  @NonNull
  public final TextView praiseView;

  @NonNull
  public final TextView shareView;

  @NonNull
  public final FrameLayout videoContainer;

  public FragmentTxVodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commentView, TextView praiseView, TextView shareView, FrameLayout videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentView = commentView;
    this.praiseView = praiseView;
    this.shareView = shareView;
    this.videoContainer = videoContainer;
  }
}
