/*
 * Holds typed references to the root ConstraintLayout and four child views of the web-service
 * layout. inflate creates the view tree and hands it to bind. bind looks up each required child by
 * id and throws NullPointerException naming the first id it cannot find.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.seldedex.ma2.R;

/**
 * A view binding class for the XML layout file fragment_web_service.xml.
 */
public final class FragmentWebServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RelativeLayout webviewParent;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FragmentWebServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull LinearLayout progressLayout,
            @NonNull MaterialToolbar toolbar, @NonNull RelativeLayout webviewParent) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.toolbar = toolbar;
        this.webviewParent = webviewParent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached.
     */
    @NonNull
    public static FragmentWebServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false and then adds the root itself when asked.
     * attachToParent set to true therefore needs a non-null parent.
     */
    @NonNull
    public static FragmentWebServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_web_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks progress_bar, progress_layout, toolbar and webview_parent in that order. id keeps the
     * last id tried, so after a break it names the first view that was missing.
     */
    @NonNull
    public static FragmentWebServiceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webview_parent;
            RelativeLayout webviewParent = ViewBindings.findChildViewById(rootView, id);
            if (webviewParent == null) {
                break missingId;
            }

            // The cast requires the root of the given view to be a ConstraintLayout, otherwise it
            // throws ClassCastException.
            return new FragmentWebServiceBinding((ConstraintLayout) rootView, progressBar,
                    progressLayout, toolbar, webviewParent);
        }
        // getResourceName returns the full package:type/entry name for the message. An id with no
        // resource name throws instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
