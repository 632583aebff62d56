/*
 * Holds the toolbar, swipe refresh layout and recycler view of fragment_article. The static
 * inflate and bind methods hand the layout id and the default component to ViewDataBinding, which
 * builds the concrete subclass that fills these fields.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldedex.ma2.R;

/**
 * Data binding base for fragment_article: the toolbar and the pull-to-refresh article list, all
 * found by id, with no bindable variables.
 */
public abstract class FragmentArticleBinding extends ViewDataBinding {
  /**
   * Final and set once by the subclass constructor from the views it located by id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameter order is recycler view, swipe refresh, toolbar, and FragmentArticleBindingImpl
   * passes its slots 3, 2 and 1 in that order.
   */
  protected FragmentArticleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both overloads inflate the same layout; the one-argument form leaves the view detached, with
    // no parent to supply layout params.
    return ViewDataBinding.<FragmentArticleBinding>inflateInternal(inflater, R.layout.fragment_article, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentArticleBinding>inflateInternal(inflater, R.layout.fragment_article, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentArticleBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_article instead of inflating a new one.
    return (FragmentArticleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_article);
  }
}
