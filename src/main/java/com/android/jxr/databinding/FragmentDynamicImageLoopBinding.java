/*
 * Exposes the image loop screen's pager and index text as final public fields. A subclass
 * constructor sets them once, passing in views already found in the layout.
 */
package com.android.jxr.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class FragmentDynamicImageLoopBinding extends ViewDataBinding {
  @NonNull public final ViewPager2 imagePager;
  @NonNull public final TextView indexText;

  public FragmentDynamicImageLoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 imagePager, TextView indexText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePager = imagePager;
    this.indexText = indexText;
  }
}
