/*
 * Declares the bindable state of a horizontal icon-and-label button and the static ways to create
 * or attach its binding. The generated subclass implements the setters. The getters only return
 * the last value a setter stored, which reaches the views once bindings next execute. Every
 * inflate and bind path uses the library's default component and the custom_top_button_horizontal
 * layout.
 */
package com.seldedex.ma2.databinding;

import android.graphics.drawable.Drawable;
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
 * Data binding base for custom_top_button_horizontal, with three bindable variables: icon, text
 * and a click listener for the whole button.
 */
public abstract class CustomTopButtonHorizontalBinding extends ViewDataBinding {
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  protected CustomTopButtonHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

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

  public abstract void setOnClickListener(@Nullable View.OnClickListener OnClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static CustomTopButtonHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomTopButtonHorizontalBinding>inflateInternal(inflater, R.layout.custom_top_button_horizontal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * view tree, and the root's layout params are not resolved against any parent.
   */
  @NonNull
  public static CustomTopButtonHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CustomTopButtonHorizontalBinding>inflateInternal(inflater, R.layout.custom_top_button_horizontal, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from custom_top_button_horizontal; the cast
   * expects the view to come from that layout.
   */
  public static CustomTopButtonHorizontalBinding bind(@NonNull View view) {
    return (CustomTopButtonHorizontalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_top_button_horizontal);
  }
}
