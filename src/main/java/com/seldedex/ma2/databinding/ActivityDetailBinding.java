/*
 * Gives activity_detail its binding type and factories. Each factory passes the layout id and the
 * default binding component to ViewDataBinding.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Data binding base for activity_detail, a plain container layout with no views or variables of its own.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  /**
   * Subclasses pass the number of observed local fields; ActivityDetailBindingImpl passes 0.
   */
  protected ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the inflated view is returned unattached.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDetailBinding bind(@NonNull View view) {
    // The layout id lets the mapper pick the binding class that matches view.
    return (ActivityDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_detail);
  }
}
