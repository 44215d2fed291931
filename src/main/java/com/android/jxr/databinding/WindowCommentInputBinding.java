/*
 * Abstract binding exposing five views of its layout, among them a CompatEditText and a
 * FrameLayout. WindowCommentInputBindingImpl finds them and passes them in, and the constructor
 * stores each one in a public final field.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.widgets.CompatEditText;

public abstract class WindowCommentInputBinding extends ViewDataBinding {
  @NonNull
  public final CompatEditText commentInput;

  @NonNull
  public final LinearLayout commentParent;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView replayView;

  /**
   * Filled from slot 0, the root itself, so it refers to the layout's root view and not to a
   * child.
   */
  @NonNull
  public final FrameLayout rootView;

  public WindowCommentInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompatEditText commentInput, LinearLayout commentParent, TextView emoji, TextView replayView,
      FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentInput = commentInput;
    this.commentParent = commentParent;
    this.emoji = emoji;
    this.replayView = replayView;
    this.rootView = rootView;
  }
}
