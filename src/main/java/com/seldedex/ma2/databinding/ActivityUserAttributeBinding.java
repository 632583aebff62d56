/*
 * Holds typed references to the views of the activity_user_attribute layout, so callers don't need
 * to look them up by id. Either inflate overload creates the layout and passes its root to bind.
 * bind looks up the ten child views in a fixed order and builds the binding only when all of them
 * are found. The first missing view ends the search and is reported by its resource name in a
 * NullPointerException. The root is cast to ConstraintLayout, so bind needs a root of that type.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldedex.ma2.R;

/**
 * Every field is final and set once by the private constructor, so a binding keeps referring to
 * the same views; different views need a new bind call.
 */
public final class ActivityUserAttributeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final TextView cancelUserAttributeButton;

  @NonNull
  public final LinearLayout editUserInfoContainer;

  @NonNull
  public final LinearLayout enqueteContainer;

  @NonNull
  public final Button registerUserAttributeButton;

  @NonNull
  public final ScrollView textContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Also a TextView rather than a picker widget, so any picking behaviour must be wired up by
   * callers.
   */
  @NonNull
  public final TextView userBirthdayPickerGroup;

  @NonNull
  public final Spinner userGenderSpinnerGroup;

  @NonNull
  public final Spinner userPrefectureSpinnerGroup;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private ActivityUserAttributeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonWrapper, @NonNull TextView cancelUserAttributeButton,
      @NonNull LinearLayout editUserInfoContainer, @NonNull LinearLayout enqueteContainer,
      @NonNull Button registerUserAttributeButton, @NonNull ScrollView textContainer,
      @NonNull MaterialToolbar toolbar, @NonNull TextView userBirthdayPickerGroup,
      @NonNull Spinner userGenderSpinnerGroup, @NonNull Spinner userPrefectureSpinnerGroup) {
    this.rootView = rootView;
    this.buttonWrapper = buttonWrapper;
    this.cancelUserAttributeButton = cancelUserAttributeButton;
    this.editUserInfoContainer = editUserInfoContainer;
    this.enqueteContainer = enqueteContainer;
    this.registerUserAttributeButton = registerUserAttributeButton;
    this.textContainer = textContainer;
    this.toolbar = toolbar;
    this.userBirthdayPickerGroup = userBirthdayPickerGroup;
    this.userGenderSpinnerGroup = userGenderSpinnerGroup;
    this.userPrefectureSpinnerGroup = userPrefectureSpinnerGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is not attached, and the root element's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent, while
    // the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_user_attribute, parent, false);
    // Attaching is done by hand here, so parent must be non-null when attachToParent is true, or
    // addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAttributeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view that was
    // not found. Only a complete set of views reaches the return inside the block.
    missingId: {
      id = R.id.button_wrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.cancel_user_attribute_button;
      TextView cancelUserAttributeButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelUserAttributeButton == null) {
        break missingId;
      }

      id = R.id.edit_user_info_container;
      LinearLayout editUserInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (editUserInfoContainer == null) {
        break missingId;
      }

      id = R.id.enquete_container;
      LinearLayout enqueteContainer = ViewBindings.findChildViewById(rootView, id);
      if (enqueteContainer == null) {
        break missingId;
      }

      id = R.id.register_user_attribute_button;
      Button registerUserAttributeButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserAttributeButton == null) {
        break missingId;
      }

      id = R.id.text_container;
      ScrollView textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_birthday_picker_group;
      TextView userBirthdayPickerGroup = ViewBindings.findChildViewById(rootView, id);
      if (userBirthdayPickerGroup == null) {
        break missingId;
      }

      id = R.id.user_gender_spinner_group;
      Spinner userGenderSpinnerGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGenderSpinnerGroup == null) {
        break missingId;
      }

      id = R.id.user_prefecture_spinner_group;
      Spinner userPrefectureSpinnerGroup = ViewBindings.findChildViewById(rootView, id);
      if (userPrefectureSpinnerGroup == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child view was found.
      return new ActivityUserAttributeBinding((ConstraintLayout) rootView, buttonWrapper,
          cancelUserAttributeButton, editUserInfoContainer, enqueteContainer,
          registerUserAttributeButton, textContainer, toolbar, userBirthdayPickerGroup,
          userGenderSpinnerGroup, userPrefectureSpinnerGroup);
    }
    // Turns the numeric id into its package:type/name string, so a missing toolbar is reported
    // with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
