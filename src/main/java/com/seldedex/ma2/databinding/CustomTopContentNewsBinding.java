/*
 * Gives callers the list view of the custom_top_content_news layout and the usual inflate and bind
 * entry points, all using the library's default component. With no variables, the binding only
 * locates and exposes the list.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedex.ma2.R;

/**
 * Data binding base for custom_top_content_news: a fixed title over a list, with no bindable
 * variables.
 */
public abstract class CustomTopContentNewsBinding extends ViewDataBinding {
  /**
   * Public and final; the binding assigns it once and never changes it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected CustomTopContentNewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CustomTopContentNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CustomTopContentNewsBinding>inflateInternal(inflater, R.layout.custom_top_content_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomTopContentNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses neither a parent nor attaching, so the caller adds the root itself.
    return ViewDataBinding.<CustomTopContentNewsBinding>inflateInternal(inflater, R.layout.custom_top_content_news, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the generic bind result, so it expects a view from this layout.
   */
  public static CustomTopContentNewsBinding bind(@NonNull View view) {
    return (CustomTopContentNewsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.custom_top_content_news);
  }
}
