/*
 * Declares the binding for the custom_rowdata_top_content layout, exposing its card, image and
 * text views without any bindable variables. The inflate and bind overloads call the
 * ViewDataBinding library helpers with this layout id. When no component is given, they fill in
 * DataBindingUtil's default component. The object returned is the subclass registered for that
 * layout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public abstract class CustomRowdataTopContentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Stores the three views the subclass found; _localFieldCount goes to the base class as the
   * number of observed fields.
   */
  protected CustomRowdataTopContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static CustomRowdataTopContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomRowdataTopContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass unchanged to the library inflater, which attaches the view when
    // attachToRoot is true.
    return ViewDataBinding.<CustomRowdataTopContentBinding>inflateInternal(inflater, R.layout.custom_rowdata_top_content, root, attachToRoot, component);
  }

  @NonNull
  public static CustomRowdataTopContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomRowdataTopContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the root element's layout params are not resolved against
    // a container.
    return ViewDataBinding.<CustomRowdataTopContentBinding>inflateInternal(inflater, R.layout.custom_rowdata_top_content, null, false, component);
  }

  public static CustomRowdataTopContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomRowdataTopContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a custom_rowdata_top_content layout.
    return (CustomRowdataTopContentBinding)bind(component, view, R.layout.custom_rowdata_top_content);
  }
}
