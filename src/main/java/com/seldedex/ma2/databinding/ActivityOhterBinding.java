package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldedex.ma2.R;

/**
 * A view binding class for the XML layout file activity_ohter.xml. The NavHostFragment inside is
 * looked up by the activity through the fragment manager, so only the root is held.
 */
public final class ActivityOhterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityOhterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOhterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOhterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand makes inflate return this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_ohter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOhterBinding bind(@NonNull View rootView) {
    // The explicit check gives a clear error naming rootView, despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails here with a ClassCastException.
    return new ActivityOhterBinding((FrameLayout) rootView);
  }
}
