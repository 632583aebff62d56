/*
 * Declares a section binding that exposes its list view directly and holds three bindable values:
 * a title, a hide flag and a listener. The generated subclass implements the setters and updates
 * the views, while the getters return only what was last stored. Every inflate and bind path uses
 * the custom_top_content_horizontal layout and the library's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.seldedex.ma2.R;

/**
 * Data binding base for custom_top_content_horizontal: a titled section with a "more" link and a
 * list whose adapter and layout manager the caller sets.
 */
public abstract class CustomTopContentHorizontalBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the slot found by id; no bindable variable touches
   * it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected String mTitleText;

  /**
   * A boxed Boolean; null shows the "more" link like false.
   */
  @Bindable
  protected Boolean mHiddenMore;

  @Bindable
  protected View.OnClickListener mOnMoreClickListener;

  protected CustomTopContentHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setTitleText(@Nullable String TitleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  public abstract void setHiddenMore(@Nullable Boolean HiddenMore);

  @Nullable
  public Boolean getHiddenMore() {
    return mHiddenMore;
  }

  public abstract void setOnMoreClickListener(@Nullable View.OnClickListener OnMoreClickListener);

  @Nullable
  public View.OnClickListener getOnMoreClickListener() {
    return mOnMoreClickListener;
  }

  @NonNull
  public static CustomTopContentHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomTopContentHorizontalBinding>inflateInternal(inflater, R.layout.custom_top_content_horizontal, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomTopContentHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving it to the caller to add the root to
    // a view tree.
    return ViewDataBinding.<CustomTopContentHorizontalBinding>inflateInternal(inflater, R.layout.custom_top_content_horizontal, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only on a view inflated from custom_top_content_horizontal; the generic result is cast
   * to this type.
   */
  public static CustomTopContentHorizontalBinding bind(@NonNull View view) {
    return (CustomTopContentHorizontalBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_top_content_horizontal);
  }
}
