/*
 * Binds a top-screen layout made of a root ConstraintLayout, an inner container holding eight
 * included sub-layouts, and nine id'd views, and shows or hides four of those sub-layouts from
 * Boolean variables. Each setter stores its value, sets one bit in the shared mDirtyFlags mask
 * under the lock, and requests a rebind. Changes reported by the included bindings also set mask
 * bits, through onFieldChange. executeBindings takes and clears the mask, turns each dirty Boolean
 * into VISIBLE (0) or GONE on the matching included root, and reapplies fixed titles and icons
 * only when bit 0x1000 is set. It then runs the pending bindings of all eight included bindings.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Implements the abstract binding type, which declares the view fields and the four visibility
 * variables used here.
 */
public class FragmentTopBindingImpl extends FragmentTopBinding  {

    /**
     * Slot table for the eight included layouts: setIncludes(1, ...) places them inside the view
     * at slot 1 and assigns them slots 2 to 9. custom_top_button appears twice (slots 5 and 6),
     * and so does custom_top_content_horizontal (slots 7 and 8).
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 10 to 18, so that mapBindings can place those views in the
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 19 slots in total: 0 is the root, 1 the inner container, 2 to 9 the includes and 10 to
        // 18 the id'd views. The same count is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The three arrays are parallel: the name, slot and layout resource at each position
        // describe the same include.
        sIncludes.setIncludes(1, 
            new String[] {"custom_top_content_horizontal_with_image_title", "custom_top_point_button", "custom_top_button_horizontal", "custom_top_button", "custom_top_button", "custom_top_content_horizontal", "custom_top_content_horizontal", "custom_top_content_news"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {R.layout.custom_top_content_horizontal_with_image_title, R.layout.custom_top_point_button, R.layout.custom_top_button_horizontal, R.layout.custom_top_button, R.layout.custom_top_button, R.layout.custom_top_content_horizontal, R.layout.custom_top_content_horizontal, R.layout.custom_top_content_news});
        // The slot numbers here continue right after the include slots, so no two views share an
        // index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineBegin, 10);
        sViewsWithIds.put(R.id.guidelineEnd, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.toolbar_container, 13);
        sViewsWithIds.put(R.id.other_button, 14);
        sViewsWithIds.put(R.id.push_button, 15);
        sViewsWithIds.put(R.id.push_badge, 16);
        sViewsWithIds.put(R.id.button_margin, 17);
        sViewsWithIds.put(R.id.container_banner_top, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Inner container that holds all eight included layouts, as declared by setIncludes(1, ...).
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * mapBindings walks the inflated tree once and fills a 19-element array according to sIncludes
     * and sViewsWithIds.
     */
    public FragmentTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to super is the number of observed local fields, which matches localFieldId
     * cases 0 to 7 in onFieldChange. Each slot is cast to the type its position expects, so a
     * layout whose view types differ from these tables fails here with ClassCastException.
     */
    private FragmentTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.seldedex.ma2.databinding.CustomTopContentHorizontalWithImageTitleBinding) bindings[2]
            , (android.widget.Space) bindings[17]
            , (com.seldedex.ma2.databinding.CustomTopContentHorizontalBinding) bindings[8]
            , (android.widget.FrameLayout) bindings[18]
            , (com.seldedex.ma2.databinding.CustomTopButtonBinding) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.seldedex.ma2.databinding.CustomTopContentHorizontalBinding) bindings[7]
            , (com.seldedex.ma2.databinding.CustomTopContentNewsBinding) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (com.seldedex.ma2.databinding.CustomTopPointButtonBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (com.seldedex.ma2.databinding.CustomTopButtonBinding) bindings[6]
            , (com.seldedex.ma2.databinding.CustomTopButtonHorizontalBinding) bindings[4]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        // Registers each included binding as a child of this one, so that its changes can reach
        // onFieldChange and it is rebound as part of this binding.
        setContainedBinding(this.albaContents);
        setContainedBinding(this.clipContentsContents);
        setContainedBinding(this.goodsSearchButton);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on each bound container once its slot has been taken from the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.newOpenShopContents);
        setContainedBinding(this.newsContent);
        setContainedBinding(this.pointCardButton);
        setContainedBinding(this.reserveGolfCourseButton);
        setContainedBinding(this.searchShopButton);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Forces the first executeBindings pass to apply every constant and all four visibilities.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with 0x1000 instead of OR-ing bits into it. Every visibility test
     * mask (0x1100, 0x1200, 0x1400, 0x1800) contains 0x1000, so all four visibilities are
     * recomputed and the constant titles and icons are reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // Cascades the full invalidation to each included binding before scheduling the rebind.
        albaContents.invalidateAll();
        pointCardButton.invalidateAll();
        searchShopButton.invalidateAll();
        goodsSearchButton.invalidateAll();
        reserveGolfCourseButton.invalidateAll();
        newOpenShopContents.invalidateAll();
        clipContentsContents.invalidateAll();
        newsContent.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding's own mask is non-zero or when any included binding still has
     * work. Only the read of the mask is done under the lock; the child checks run outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (albaContents.hasPendingBindings()) {
            return true;
        }
        if (pointCardButton.hasPendingBindings()) {
            return true;
        }
        if (searchShopButton.hasPendingBindings()) {
            return true;
        }
        if (goodsSearchButton.hasPendingBindings()) {
            return true;
        }
        if (reserveGolfCourseButton.hasPendingBindings()) {
            return true;
        }
        if (newOpenShopContents.hasPendingBindings()) {
            return true;
        }
        if (clipContentsContents.hasPendingBindings()) {
            return true;
        }
        if (newsContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Routes integer variable ids 5 to 8 to the four setters, for example setVariable(7, TRUE)
     * calls setIsVisibleOpenStore. A value that is not a Boolean throws ClassCastException. An
     * unknown id returns false so the caller knows the variable was not accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setIsVisibleStoreNews((Boolean) variable);
        }
        else if (7 == variableId) {
            setIsVisibleOpenStore((Boolean) variable);
        }
        else if (5 == variableId) {
            setIsVisibleAlbaContents((Boolean) variable);
        }
        else if (6 == variableId) {
            setIsVisibleClipContents((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value first, then sets bit 0x100 under the lock, so that the next executeBindings
     * reads the new value. It then reports property 8 and schedules a rebind. null is accepted and
     * later unboxes to false, which hides the news section.
     */
    @Override
    public void setIsVisibleStoreNews(@Nullable Boolean IsVisibleStoreNews) {
        this.mIsVisibleStoreNews = IsVisibleStoreNews;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Same pattern as the news setter, using bit 0x200 and property id 7. false or null hides
     * newOpenShopContents.
     */
    @Override
    public void setIsVisibleOpenStore(@Nullable Boolean IsVisibleOpenStore) {
        this.mIsVisibleOpenStore = IsVisibleOpenStore;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Same pattern, using bit 0x400 and property id 5. This drives the visibility of albaContents.
     */
    @Override
    public void setIsVisibleAlbaContents(@Nullable Boolean IsVisibleAlbaContents) {
        this.mIsVisibleAlbaContents = IsVisibleAlbaContents;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Same pattern, using bit 0x800 and property id 6. This drives the visibility of
     * clipContentsContents.
     */
    @Override
    public void setIsVisibleClipContents(@Nullable Boolean IsVisibleClipContents) {
        this.mIsVisibleClipContents = IsVisibleClipContents;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Passes the same owner to all eight included bindings, so their observations follow the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        albaContents.setLifecycleOwner(lifecycleOwner);
        pointCardButton.setLifecycleOwner(lifecycleOwner);
        searchShopButton.setLifecycleOwner(lifecycleOwner);
        goodsSearchButton.setLifecycleOwner(lifecycleOwner);
        reserveGolfCourseButton.setLifecycleOwner(lifecycleOwner);
        newOpenShopContents.setLifecycleOwner(lifecycleOwner);
        clipContentsContents.setLifecycleOwner(lifecycleOwner);
        newsContent.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 to 7 identifies which included binding reported a change, in the order given
     * by the flag mapping below. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNewOpenShopContents((com.seldedex.ma2.databinding.CustomTopContentHorizontalBinding) object, fieldId);
            case 1 :
                return onChangeClipContentsContents((com.seldedex.ma2.databinding.CustomTopContentHorizontalBinding) object, fieldId);
            case 2 :
                return onChangeNewsContent((com.seldedex.ma2.databinding.CustomTopContentNewsBinding) object, fieldId);
            case 3 :
                return onChangeReserveGolfCourseButton((com.seldedex.ma2.databinding.CustomTopButtonBinding) object, fieldId);
            case 4 :
                return onChangeSearchShopButton((com.seldedex.ma2.databinding.CustomTopButtonHorizontalBinding) object, fieldId);
            case 5 :
                return onChangeAlbaContents((com.seldedex.ma2.databinding.CustomTopContentHorizontalWithImageTitleBinding) object, fieldId);
            case 6 :
                return onChangeGoodsSearchButton((com.seldedex.ma2.databinding.CustomTopButtonBinding) object, fieldId);
            case 7 :
                return onChangePointCardButton((com.seldedex.ma2.databinding.CustomTopPointButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is handled: it sets bit 0x1 and returns true to mark the change as taken. The
     * seven handlers that follow work the same way, with bits 0x2 to 0x80. A set bit makes
     * hasPendingBindings return true.
     */
    private boolean onChangeNewOpenShopContents(com.seldedex.ma2.databinding.CustomTopContentHorizontalBinding NewOpenShopContents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x2.
     */
    private boolean onChangeClipContentsContents(com.seldedex.ma2.databinding.CustomTopContentHorizontalBinding ClipContentsContents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x4.
     */
    private boolean onChangeNewsContent(com.seldedex.ma2.databinding.CustomTopContentNewsBinding NewsContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x8.
     */
    private boolean onChangeReserveGolfCourseButton(com.seldedex.ma2.databinding.CustomTopButtonBinding ReserveGolfCourseButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x10.
     */
    private boolean onChangeSearchShopButton(com.seldedex.ma2.databinding.CustomTopButtonHorizontalBinding SearchShopButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x20.
     */
    private boolean onChangeAlbaContents(com.seldedex.ma2.databinding.CustomTopContentHorizontalWithImageTitleBinding AlbaContents, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x40.
     */
    private boolean onChangeGoodsSearchButton(com.seldedex.ma2.databinding.CustomTopButtonBinding GoodsSearchButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x80.
     */
    private boolean onChangePointCardButton(com.seldedex.ma2.databinding.CustomTopPointButtonBinding PointCardButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies all pending changes in one pass. Later steps may set extra bits in the local copy of
     * the mask, which never reaches the field.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the four variables into locals once, so the whole pass works from one set of
        // values.
        java.lang.Boolean isVisibleStoreNews = mIsVisibleStoreNews;
        java.lang.Boolean isVisibleOpenStore = mIsVisibleOpenStore;
        java.lang.Boolean isVisibleAlbaContents = mIsVisibleAlbaContents;
        java.lang.Boolean isVisibleClipContents = mIsVisibleClipContents;
        // These zero defaults are used only when their block below is skipped, and in that case
        // the matching setVisibility call is skipped too.
        int isVisibleStoreNewsVisibility = 0;
        int isVisibleOpenStoreVisibility = 0;
        int isVisibleAlbaContentsVisibility = 0;
        int isVisibleClipContentsVisibility = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsVisibleStoreNews = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsVisibleOpenStore = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsVisibleAlbaContents = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsVisibleClipContents = false;

        // Runs when the news variable changed (0x100) or after a full invalidation (0x1000).
        // safeUnbox turns null into false. Example: the variable set to null gives false, then
        // GONE (8). TRUE gives 0, which is VISIBLE.
        if ((dirtyFlags & 0x1100L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleStoreNews)
            androidxDatabindingViewDataBindingSafeUnboxIsVisibleStoreNews = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleStoreNews);
            if ((dirtyFlags & 0x1100L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsVisibleStoreNews) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleStoreNews) ? 0 : View.GONE
            isVisibleStoreNewsVisibility = androidxDatabindingViewDataBindingSafeUnboxIsVisibleStoreNews ? 0 : android.view.View.GONE;
        }
        // Same computation for the open-store variable, under mask 0x200 | 0x1000.
        if ((dirtyFlags & 0x1200L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleOpenStore)
            androidxDatabindingViewDataBindingSafeUnboxIsVisibleOpenStore = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleOpenStore);
            if ((dirtyFlags & 0x1200L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsVisibleOpenStore) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleOpenStore) ? 0 : View.GONE
            isVisibleOpenStoreVisibility = androidxDatabindingViewDataBindingSafeUnboxIsVisibleOpenStore ? 0 : android.view.View.GONE;
        }
        // Same computation for the alba variable, under mask 0x400 | 0x1000.
        if ((dirtyFlags & 0x1400L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleAlbaContents)
            androidxDatabindingViewDataBindingSafeUnboxIsVisibleAlbaContents = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleAlbaContents);
            if ((dirtyFlags & 0x1400L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsVisibleAlbaContents) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleAlbaContents) ? 0 : View.GONE
            isVisibleAlbaContentsVisibility = androidxDatabindingViewDataBindingSafeUnboxIsVisibleAlbaContents ? 0 : android.view.View.GONE;
        }
        // Same computation for the clip variable, under mask 0x800 | 0x1000.
        if ((dirtyFlags & 0x1800L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleClipContents)
            androidxDatabindingViewDataBindingSafeUnboxIsVisibleClipContents = androidx.databinding.ViewDataBinding.safeUnbox(isVisibleClipContents);
            if ((dirtyFlags & 0x1800L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsVisibleClipContents) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleClipContents) ? 0 : View.GONE
            isVisibleClipContentsVisibility = androidxDatabindingViewDataBindingSafeUnboxIsVisibleClipContents ? 0 : android.view.View.GONE;
        }
        // Bit 0x1000 is set only by invalidateAll and by the mask's initial value. Titles, icons
        // and setHiddenMore(true) are therefore reapplied on a full refresh, not on a plain
        // visibility change. Strings and drawables are read from the root view's resources and
        // context at that moment.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.albaContents.setTitleText(getRoot().getResources().getString(R.string.top_contents_title_alba));
            this.clipContentsContents.setTitleText(getRoot().getResources().getString(R.string.top_contents_title_clip_contents));
            this.goodsSearchButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ico_catalog));
            this.goodsSearchButton.setText(getRoot().getResources().getString(R.string.top_button_search_product));
            this.newOpenShopContents.setHiddenMore(true);
            this.newOpenShopContents.setTitleText(getRoot().getResources().getString(R.string.top_contents_title_new_open_shop));
            this.reserveGolfCourseButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ico_reserve));
            this.reserveGolfCourseButton.setText(getRoot().getResources().getString(R.string.top_button_reserve_golf_course));
            this.searchShopButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ico_spot));
            this.searchShopButton.setText(getRoot().getResources().getString(R.string.top_button_search_shop));
        }
        // Each guard matches the mask of the block that computed the value, so a visibility is
        // applied only in the same pass that computed it.
        if ((dirtyFlags & 0x1400L) != 0) {
            this.albaContents.getRoot().setVisibility(isVisibleAlbaContentsVisibility);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            this.clipContentsContents.getRoot().setVisibility(isVisibleClipContentsVisibility);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.newOpenShopContents.getRoot().setVisibility(isVisibleOpenStoreVisibility);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            this.newsContent.getRoot().setVisibility(isVisibleStoreNewsVisibility);
        }
        // Runs after this binding has pushed titles, icons and visibilities into the included
        // bindings, so they apply those values in this same pass.
        executeBindingsOn(albaContents);
        executeBindingsOn(pointCardButton);
        executeBindingsOn(searchShopButton);
        executeBindingsOn(goodsSearchButton);
        executeBindingsOn(reserveGolfCourseButton);
        executeBindingsOn(newOpenShopContents);
        executeBindingsOn(clipContentsContents);
        executeBindingsOn(newsContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newOpenShopContents
        flag 1 (0x2L): clipContentsContents
        flag 2 (0x4L): newsContent
        flag 3 (0x8L): reserveGolfCourseButton
        flag 4 (0x10L): searchShopButton
        flag 5 (0x20L): albaContents
        flag 6 (0x40L): goodsSearchButton
        flag 7 (0x80L): pointCardButton
        flag 8 (0x100L): isVisibleStoreNews
        flag 9 (0x200L): isVisibleOpenStore
        flag 10 (0x400L): isVisibleAlbaContents
        flag 11 (0x800L): isVisibleClipContents
        flag 12 (0x1000L): null
        flag 13 (0x2000L): !androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleStoreNews)
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleStoreNews)
        flag 15 (0x8000L): !androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleClipContents)
        flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleClipContents)
        flag 17 (0x20000L): !androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleAlbaContents)
        flag 18 (0x40000L): androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleAlbaContents)
        flag 19 (0x80000L): !androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleOpenStore)
        flag 20 (0x100000L): androidx.databinding.ViewDataBinding.safeUnbox(IsVisibleOpenStore)
    flag mapping end*/
}
