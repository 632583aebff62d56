/*
 * Inflates or binds one content list cell and looks up its four child views by id. It fails at
 * once with the resource name of the first view that is absent. inflate only creates the view tree
 * and hands it to bind, which does every lookup, so both paths check the same ids.
 */
package com.seldedex.ma2.content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * View binding for view_content_list_item: one content list cell, its root being the
 * ConstraintLayout that holds the square image, the favourite checkbox, the date and the title.
 */
public final class ViewContentListItemBinding implements ViewBinding {

  /**
   * This is the same object as constraint, since bind passes the root view for both.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout constraint;

  public final CheckBox checkboxFavorite;

  public final ImageView imageViewContent;

  public final TextView textViewPublishStartDatetime;

  public final TextView textViewTitle;

  private ViewContentListItemBinding(
      ConstraintLayout rootView,
      ConstraintLayout constraint,
      CheckBox checkboxFavorite,
      ImageView imageViewContent,
      TextView textViewPublishStartDatetime,
      TextView textViewTitle
  ) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.checkboxFavorite = checkboxFavorite;
    this.imageViewContent = imageViewContent;
    this.textViewPublishStartDatetime = textViewPublishStartDatetime;
    this.textViewTitle = textViewTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewContentListItemBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  public static ViewContentListItemBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
  ) {
    // Inflating against parent creates the layout params, but attaching is done separately, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_content_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewContentListItemBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view. The order of the lookups decides which one is reported.
    missingId: {
      // The root itself carries the constraint id.
      ConstraintLayout constraint = (ConstraintLayout) rootView;

      id = R.id.checkbox_favorite;
      CheckBox checkboxFavorite = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxFavorite == null) {
        break missingId;
      }

      id = R.id.image_view_content;
      ImageView imageViewContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewContent == null) {
        break missingId;
      }

      id = R.id.text_view_publish_start_datetime;
      TextView textViewPublishStartDatetime =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewPublishStartDatetime == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ViewContentListItemBinding((ConstraintLayout) rootView, constraint,
          checkboxFavorite, imageViewContent, textViewPublishStartDatetime, textViewTitle);
    }
    // For example, a layout lacking text_view_title reaches here with id set to
    // R.id.text_view_title, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
