/*
 * Declares the data-binding holder for the article_view_item layout: four child views plus one
 * bindable RssNews variable, article. A subclass supplies setArticle, which stores the value that
 * getArticle returns and triggers a view refresh. Every static inflate and bind overload ends in a
 * ViewDataBinding helper called with this layout id. The shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;
import com.seldedex.ma2.network.RssNews;

public abstract class ArticleViewItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout framePhoto;

  @NonNull
  public final ImageView imageViewPhoto;

  @NonNull
  public final TextView textViewArticle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Written only by the subclass's setArticle and returned unchanged by getArticle; it stays null
   * until an article is set.
   */
  @Bindable
  protected RssNews mArticle;

  protected ArticleViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout framePhoto, ImageView imageViewPhoto, TextView textViewArticle,
      TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.framePhoto = framePhoto;
    this.imageViewPhoto = imageViewPhoto;
    this.textViewArticle = textViewArticle;
    this.textViewTitle = textViewTitle;
  }

  /**
   * An implementation must assign mArticle and schedule a rebind, so that the views show the new
   * article.
   */
  public abstract void setArticle(@Nullable RssNews Article);

  @Nullable
  public RssNews getArticle() {
    return mArticle;
  }

  @NonNull
  public static ArticleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so any binding adapters registered through DataBindingUtil
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding registered for it; root and
    // attachToRoot pass through unchanged.
    return ViewDataBinding.<ArticleViewItemBinding>inflateInternal(inflater, R.layout.article_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static ArticleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching the view.
    return ViewDataBinding.<ArticleViewItemBinding>inflateInternal(inflater, R.layout.article_view_item, null, false, component);
  }

  public static ArticleViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding registered for this layout id from an already inflated view. The cast
    // only holds when that view is an article_view_item root.
    return (ArticleViewItemBinding)bind(component, view, R.layout.article_view_item);
  }
}
