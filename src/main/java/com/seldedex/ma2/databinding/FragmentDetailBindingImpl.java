/*
 * Binds a detail screen's views to a DetailViewModel. Setting the view model, or a change in its
 * article LiveData, raises a bit in mDirtyFlags and requests a rebind. executeBindings later
 * clears the flags, reads the current RssNews value and pushes its photo, article, date and title
 * into one image view and three text views. The constructor maps the layout into an eight-slot
 * array and hands the typed views to the superclass. It ends with invalidateAll, so the first pass
 * runs even before a view model is set. Flag reads and writes happen under a lock on this, while
 * the view updates happen outside it.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public class FragmentDetailBindingImpl extends FragmentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions are put in slots 5, 6 and 7 of the
        // bindings array; the constructor casts those slots to the coordinator layout, the toolbar
        // and the photo frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.photo_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 8 views, which the private constructor then
        // reads from fixed slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; its only slot, 0, is the article LiveData
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[6]
            );
        this.imageViewPhoto.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewArticle.setTag(null);
        this.textViewPubDate.setTag(null);
        this.textViewTitle.setTag(null);
        // Stores this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Sets flag 0x4, so the first executeBindings passes its 0x7 check; with no view model
        // yet, all four views receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here, because executeBindings treats
                // any of the three bits the same way.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is accepted; any other id changes nothing and returns false, so the caller
        // can tell the variable was not set.
        if (13 == variableId) {
            setViewModel((com.seldedex.ma2.view.alba.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.seldedex.ma2.view.alba.DetailViewModel ViewModel) {
        // Bit 0x2 makes the next pass re-read viewModel.article, which also switches the LiveData
        // being observed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the article LiveData registered by updateLiveDataRegistration(0, ...); any
        // other slot returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelArticle((androidx.lifecycle.LiveData<com.seldedex.ma2.network.RssNews>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelArticle(androidx.lifecycle.LiveData<com.seldedex.ma2.network.RssNews> ViewModelArticle, int fieldId) {
        // Returning true tells the base class to schedule a rebind, with bit 0x1 set to record it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelArticleArticle = null;
        java.lang.String viewModelArticlePhoto = null;
        java.lang.String viewModelArticleTitle = null;
        java.lang.String viewModelArticleDate = null;
        com.seldedex.ma2.network.RssNews viewModelArticleGetValue = null;
        androidx.lifecycle.LiveData<com.seldedex.ma2.network.RssNews> viewModelArticle = null;
        com.seldedex.ma2.view.alba.DetailViewModel viewModel = mViewModel;

        // The mask 0x7 covers all three flags, so a new article value, a new view model or a full
        // invalidation each re-read the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.article
                    viewModelArticle = viewModel.getArticle();
                }
                // Registering slot 0 with the current LiveData, or with null, moves observation to
                // the new view model's article, so later emissions reach onFieldChange.
                updateLiveDataRegistration(0, viewModelArticle);


                if (viewModelArticle != null) {
                    // read viewModel.article.getValue()
                    viewModelArticleGetValue = viewModelArticle.getValue();
                }


                // If the view model, its LiveData or the current value is null, all four strings
                // stay null and the adapters below are called with null.
                if (viewModelArticleGetValue != null) {
                    // read viewModel.article.getValue().article
                    viewModelArticleArticle = viewModelArticleGetValue.getArticle();
                    // read viewModel.article.getValue().title
                    viewModelArticleTitle = viewModelArticleGetValue.getTitle();
                    // read viewModel.article.getValue().date
                    viewModelArticleDate = viewModelArticleGetValue.getDate();
                    // read viewModel.article.getValue().photo
                    viewModelArticlePhoto = viewModelArticleGetValue.getPhoto();
                }
        }
        // The same mask as above, so the views are written exactly when their values were re-read.
        if ((dirtyFlags & 0x7L) != 0) {

            com.seldedex.ma2.util.BindingAdapterKt.bindImage(this.imageViewPhoto, viewModelArticlePhoto);
            com.seldedex.ma2.util.BindingAdapterKt.bindHtmlText(this.textViewArticle, viewModelArticleArticle);
            com.seldedex.ma2.util.BindingAdapterKt.formattedDate(this.textViewPubDate, viewModelArticleDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, viewModelArticleTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffff_ffff_ffff_ffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.article
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
