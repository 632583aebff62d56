/*
 * Holds the views of fragment_detail and one bindable DetailViewModel. Callers set the model
 * through setViewModel, which the concrete subclass implements; getViewModel returns whatever was
 * last stored. The static inflate and bind methods pass the layout id and the default component to
 * ViewDataBinding, which selects that subclass.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldedex.ma2.R;
import com.seldedex.ma2.view.alba.DetailViewModel;

/**
 * Data binding base for fragment_detail, with one bindable DetailViewModel whose article fills the
 * photo, date, text and title. The constructor takes the views in the order
 * FragmentDetailBindingImpl passes them.
 */
public abstract class FragmentDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once in the constructor.
   */
  @NonNull
  public final ImageView imageViewPhoto;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FrameLayout photoLayout;

  @NonNull
  public final TextView textViewArticle;

  @NonNull
  public final TextView textViewPubDate;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Written only by the subclass's setViewModel, and null until a model is set.
   */
  @Bindable
  protected DetailViewModel mViewModel;

  protected FragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageViewPhoto, CoordinatorLayout mainContent, FrameLayout photoLayout,
      TextView textViewArticle, TextView textViewPubDate, TextView textViewTitle,
      MaterialToolbar toolbar) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewPhoto = imageViewPhoto;
    this.mainContent = mainContent;
    this.photoLayout = photoLayout;
    this.textViewArticle = textViewArticle;
    this.textViewPubDate = textViewPubDate;
    this.textViewTitle = textViewTitle;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so that the subclass, and not this base, decides what storing the model triggers.
   */
  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  @Nullable
  public DetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both inflate overloads produce the same layout; the one-argument form inflates detached,
    // with no parent.
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentDetailBinding>inflateInternal(inflater, R.layout.fragment_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDetailBinding bind(@NonNull View view) {
    // Casts the binding that ViewDataBinding returns for a view already inflated from
    // fragment_detail.
    return (FragmentDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_detail);
  }
}
