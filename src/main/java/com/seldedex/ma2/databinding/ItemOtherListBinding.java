/*
 * Wraps the list-item layout whose root is a ConstraintLayout holding one TextView with the id
 * text_other_name. inflate creates the view tree and bind checks that the TextView exists.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * A view binding class for the XML layout file item_other_list.xml.
 */
public final class ItemOtherListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textOtherName;

    /**
     * Private, so instances come only from bind, after the TextView has been found.
     */
    private ItemOtherListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView textOtherName) {
        this.rootView = rootView;
        this.textOtherName = textOtherName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOtherListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and then calls addView itself. attachToParent set to true
     * needs a non-null parent.
     */
    @NonNull
    public static ItemOtherListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_other_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The labelled block exits through break when the TextView is absent. The code after the block
     * then reports that id.
     */
    @NonNull
    public static ItemOtherListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text_other_name;
            TextView textOtherName = ViewBindings.findChildViewById(rootView, id);
            if (textOtherName == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a ConstraintLayout.
            return new ItemOtherListBinding((ConstraintLayout) rootView, textOtherName);
        }
        // Turns the missing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
