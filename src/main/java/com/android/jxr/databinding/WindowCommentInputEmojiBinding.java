/*
 * Abstract binding exposing five views of its layout: an EditText, a LinearLayout, a RecyclerView,
 * a TextView and a FrameLayout. WindowCommentInputEmojiBindingImpl resolves them and passes them
 * in, and the constructor keeps each one in a public final field.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class WindowCommentInputEmojiBinding extends ViewDataBinding {
  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentParent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView replayView;

  /**
   * Taken from slot 0, so it is the layout's root view itself, typed as a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  public WindowCommentInputEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText commentInput, LinearLayout commentParent, RecyclerView recyclerView,
      TextView replayView, FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentInput = commentInput;
    this.commentParent = commentParent;
    this.recyclerView = recyclerView;
    this.replayView = replayView;
    this.rootView = rootView;
  }
}
