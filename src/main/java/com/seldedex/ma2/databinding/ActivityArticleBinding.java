/*
 * Gives activity_article its binding type and factories. Each factory passes the layout id and the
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
 * Data binding base for activity_article, a plain container layout with no views or variables of its own.
 */
public abstract class ActivityArticleBinding extends ViewDataBinding {
  /**
   * Subclasses pass the number of observed local fields; ActivityArticleBindingImpl passes 0.
   */
  protected ActivityArticleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityArticleBinding>inflateInternal(inflater, R.layout.activity_article, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is not attached to anything.
    return ViewDataBinding.<ActivityArticleBinding>inflateInternal(inflater, R.layout.activity_article, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityArticleBinding bind(@NonNull View view) {
    // The layout id tells the mapper which binding class to build for view.
    return (ActivityArticleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_article);
  }
}
