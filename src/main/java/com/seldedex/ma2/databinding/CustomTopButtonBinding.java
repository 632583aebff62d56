/*
 * Declares the binding for the custom_top_button layout: an image view and a text view driven by
 * four bindable variables, icon, text, disabled and a click listener. A subclass implements each
 * setter to store the value in the matching protected field and refresh the views. The getters
 * here only return the stored field. Inflating and binding go through the ViewDataBinding library
 * helpers with this layout id, taking the component from DataBindingUtil by default.
 */
package com.seldedex.ma2.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public abstract class CustomTopButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  /**
   * A boxed Boolean, so besides true and false it can be null, which it is until setDisabled runs.
   */
  @Bindable
  protected Boolean mDisabled;

  /**
   * Held as a bound variable for the layout to use, and null until setOnClickListener runs.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected CustomTopButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  /**
   * Each abstract setter must update its protected field, so that the paired getter sees the new
   * value.
   */
  public abstract void setIcon(@Nullable Drawable Icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setText(@Nullable String Text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setDisabled(@Nullable Boolean Disabled);

  @Nullable
  public Boolean getDisabled() {
    return mDisabled;
  }

  /**
   * This sets a bound variable on the binding object, which is not itself a View.
   */
  public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static CustomTopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component for callers that don't pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding registered for it, passing root
    // and attachToRoot through.
    return ViewDataBinding.<CustomTopButtonBinding>inflateInternal(inflater, R.layout.custom_top_button, root, attachToRoot, component);
  }

  @NonNull
  public static CustomTopButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomTopButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the view.
    return ViewDataBinding.<CustomTopButtonBinding>inflateInternal(inflater, R.layout.custom_top_button, null, false, component);
  }

  public static CustomTopButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomTopButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a custom_top_button layout.
    return (CustomTopButtonBinding)bind(component, view, R.layout.custom_top_button);
  }
}
