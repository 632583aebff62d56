/*
 * Declares a section binding with two bindable values, the title text and the link listener, and
 * exposes its list view for callers to configure. The setters are abstract and implemented by the
 * generated subclass. The getters return the value last stored, which reaches the views when
 * bindings next execute. Every inflate and bind path uses the
 * custom_top_content_horizontal_with_image_title layout and the library's default component.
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
 * Data binding base for custom_top_content_horizontal_with_image_title: like the plain horizontal
 * section, with a fixed image before the title and a "more" link that is always shown.
 */
public abstract class CustomTopContentHorizontalWithImageTitleBinding extends ViewDataBinding {
  /**
   * Assigned once from the subclass, which locates it by id; neither bindable value touches it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected String mTitleText;

  @Bindable
  protected View.OnClickListener mOnMoreClickListener;

  protected CustomTopContentHorizontalWithImageTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setTitleText(@Nullable String TitleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  public abstract void setOnMoreClickListener(@Nullable View.OnClickListener OnMoreClickListener);

  @Nullable
  public View.OnClickListener getOnMoreClickListener() {
    return mOnMoreClickListener;
  }

  @NonNull
  public static CustomTopContentHorizontalWithImageTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomTopContentHorizontalWithImageTitleBinding>inflateInternal(inflater, R.layout.custom_top_content_horizontal_with_image_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomTopContentHorizontalWithImageTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must add the returned root to a view tree.
    return ViewDataBinding.<CustomTopContentHorizontalWithImageTitleBinding>inflateInternal(inflater, R.layout.custom_top_content_horizontal_with_image_title, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from this layout; the result of the generic bind is cast to this type.
   */
  public static CustomTopContentHorizontalWithImageTitleBinding bind(@NonNull View view) {
    return (CustomTopContentHorizontalWithImageTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_top_content_horizontal_with_image_title);
  }
}
