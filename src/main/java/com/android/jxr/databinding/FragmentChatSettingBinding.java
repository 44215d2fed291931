/*
 * Holds the three views of the chat settings screen as final public fields. The constructor sets
 * each one once, and subclasses call it with views they have already looked up from the inflated
 * layout.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChatSettingBinding extends ViewDataBinding {
  @NonNull public final Switch disturbSwitch;
  @NonNull public final TextView historyView;
  @NonNull public final Switch pinSwitch;

  public FragmentChatSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch disturbSwitch, TextView historyView, Switch pinSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disturbSwitch = disturbSwitch;
    this.historyView = historyView;
    this.pinSwitch = pinSwitch;
  }
}
