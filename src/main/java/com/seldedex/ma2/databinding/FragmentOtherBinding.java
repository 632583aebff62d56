/*
 * Inflates the fragment_other layout and keeps typed references to its root ConstraintLayout, its
 * RecyclerView and its toolbar. inflate builds the view tree without attaching it, adds it to the
 * parent only on request, then passes it to bind. bind looks up each required child by id and
 * throws if one is absent.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldedex.ma2.R;

public final class FragmentOtherBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final RecyclerView rvOtherList;

  public final MaterialToolbar toolbar;

  private FragmentOtherBinding(
      ConstraintLayout rootView,
      RecyclerView rvOtherList,
      MaterialToolbar toolbar
  ) {
    this.rootView = rootView;
    this.rvOtherList = rvOtherList;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOtherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentOtherBinding inflate(
      LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent
  ) {
    // The parent only supplies layout parameters here, and attaching is done separately below;
    // when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOtherBinding bind(View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path; id keeps the last id tried,
    // so a layout without the toolbar reports the resource name of R.id.toolbar.
    missingId: {
      id = R.id.rv_other_list;
      RecyclerView rvOtherList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvOtherList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentOtherBinding((ConstraintLayout) rootView, rvOtherList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
