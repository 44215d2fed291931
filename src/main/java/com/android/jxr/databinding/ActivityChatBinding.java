/*
 * Holds the single ChatLayout view of a chat screen layout in a public final field, set once by a
 * subclass constructor that has already located the view.
 */
package com.android.jxr.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.android.jxr.im.uikit.modules.chat.ChatLayout;

public abstract class ActivityChatBinding extends ViewDataBinding {
  @NonNull public final ChatLayout chatLayout;

  public ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChatLayout chatLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatLayout = chatLayout;
  }
}
