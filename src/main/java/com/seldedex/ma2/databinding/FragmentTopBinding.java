/*
 * Declares the typed views of the fragment_top data-binding layout and four nullable visibility
 * flags, leaving their setters abstract for a subclass to implement. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with R.layout.fragment_top, and bind wraps a view that is
 * already inflated. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones that take a component. The constructor gives the component, root and
 * local field count to the superclass and only stores the views it is given.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldedex.ma2.R;

public abstract class FragmentTopBinding extends ViewDataBinding {
  @NonNull
  public final CustomTopContentHorizontalWithImageTitleBinding albaContents;

  @NonNull
  public final Space buttonMargin;

  @NonNull
  public final CustomTopContentHorizontalBinding clipContentsContents;

  @NonNull
  public final FrameLayout containerBannerTop;

  @NonNull
  public final CustomTopButtonBinding goodsSearchButton;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final CustomTopContentHorizontalBinding newOpenShopContents;

  @NonNull
  public final CustomTopContentNewsBinding newsContent;

  @NonNull
  public final AppCompatImageView otherButton;

  @NonNull
  public final CustomTopPointButtonBinding pointCardButton;

  @NonNull
  public final AppCompatImageView pushBadge;

  @NonNull
  public final AppCompatImageView pushButton;

  @NonNull
  public final CustomTopButtonBinding reserveGolfCourseButton;

  @NonNull
  public final CustomTopButtonHorizontalBinding searchShopButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  /**
   * The view arguments come in alphabetical order of field name and are stored unchanged; a new
   * view has to be put in that order in both the signature and the caller.
   */
  protected FragmentTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTopContentHorizontalWithImageTitleBinding albaContents, Space buttonMargin,
      CustomTopContentHorizontalBinding clipContentsContents, FrameLayout containerBannerTop,
      CustomTopButtonBinding goodsSearchButton, Guideline guidelineBegin, Guideline guidelineEnd,
      CustomTopContentHorizontalBinding newOpenShopContents, CustomTopContentNewsBinding newsContent,
      AppCompatImageView otherButton, CustomTopPointButtonBinding pointCardButton,
      AppCompatImageView pushBadge, AppCompatImageView pushButton,
      CustomTopButtonBinding reserveGolfCourseButton,
      CustomTopButtonHorizontalBinding searchShopButton, MaterialToolbar toolbar,
      ConstraintLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albaContents = albaContents;
    this.buttonMargin = buttonMargin;
    this.clipContentsContents = clipContentsContents;
    this.containerBannerTop = containerBannerTop;
    this.goodsSearchButton = goodsSearchButton;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.newOpenShopContents = newOpenShopContents;
    this.newsContent = newsContent;
    this.otherButton = otherButton;
    this.pointCardButton = pointCardButton;
    this.pushBadge = pushBadge;
    this.pushButton = pushButton;
    this.reserveGolfCourseButton = reserveGolfCourseButton;
    this.searchShopButton = searchShopButton;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Only the abstract setter can publish a change for rebinding; the getter just returns the
   * protected field, which may be null.
   */
  public abstract void setIsVisibleAlbaContents(@Nullable Boolean isVisibleAlbaContents);

  @Nullable
  public Boolean getIsVisibleAlbaContents() {
    return mIsVisibleAlbaContents;
  }

  @Bindable
  @Nullable
  protected Boolean mIsVisibleAlbaContents;

  /**
   * Same pattern as the album flag: an abstract setter, a plain getter, and a nullable field.
   */
  public abstract void setIsVisibleOpenStore(@Nullable Boolean isVisibleOpenStore);

  @Nullable
  public Boolean getIsVisibleOpenStore() {
    return mIsVisibleOpenStore;
  }

  @Bindable
  @Nullable
  protected Boolean mIsVisibleOpenStore;

  /**
   * Same pattern: null stays possible, and how null is shown is left to the subclass.
   */
  public abstract void setIsVisibleClipContents(@Nullable Boolean isVisibleClipContents);

  @Nullable
  public Boolean getIsVisibleClipContents() {
    return mIsVisibleClipContents;
  }

  @Bindable
  @Nullable
  protected Boolean mIsVisibleClipContents;

  /**
   * The last of the four flags, following the same setter, getter and field pattern.
   */
  public abstract void setIsVisibleStoreNews(@Nullable Boolean isVisibleStoreNews);

  @Nullable
  public Boolean getIsVisibleStoreNews() {
    return mIsVisibleStoreNews;
  }

  @Bindable
  @Nullable
  protected Boolean mIsVisibleStoreNews;

  /**
   * When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_top and returns its binding, typed through the generic
    // argument.
    return ViewDataBinding.<FragmentTopBinding>inflateInternal(inflater, R.layout.fragment_top, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag give a detached tree with no parent layout parameters.
    return ViewDataBinding.<FragmentTopBinding>inflateInternal(inflater, R.layout.fragment_top, null, false, component);
  }

  public static FragmentTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base class can build the binding that matches fragment_top
    // for this view.
    return (FragmentTopBinding)bind(component, view, R.layout.fragment_top);
  }
}
