/*
 * Wraps the custom_top_point_button layout for data binding, holding one click listener that a
 * subclass stores and applies to the views. The static inflate and bind methods look the layout up
 * by its resource id and let the default binding component choose the concrete class. That
 * subclass implements setOnClickListener to store the listener and schedule a rebind.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Data binding base for custom_top_point_button. Its image and label are fixed in the layout; only
 * the click listener is bindable.
 */
public abstract class CustomTopPointButtonBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setOnClickListener; getOnClickListener returns it as is,
   * null included.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected CustomTopPointButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static CustomTopPointButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, inflateInternal also adds the new view to root; either way the
    // result is the binding, not the view.
    return ViewDataBinding.<CustomTopPointButtonBinding>inflateInternal(inflater, R.layout.custom_top_point_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomTopPointButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CustomTopPointButtonBinding>inflateInternal(inflater, R.layout.custom_top_point_button, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static CustomTopPointButtonBinding bind(@NonNull View view) {
    // The view must be the root of an inflated custom_top_point_button layout, or the binding
    // found for it will not match this cast.
    return (CustomTopPointButtonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_top_point_button);
  }
}
