/*
 * Applies a title, the visibility of a link and that link's click listener to views held here, and
 * passes the list to the base class for callers to use. Setters store a value, set one bit and
 * request a rebind. executeBindings clears the bits under the lock and updates only the views
 * whose mask has a set bit. Bit 0x8, set only by invalidateAll, is in every mask, so a full
 * invalidation rewrites the title, the listener and the visibility.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedex.ma2.R;

/**
 * Slot 0 is the root, slot 1 the title, slot 2 the "more" link (listener and visibility), and
 * slot 3 the list found by id.
 */
public class CustomTopContentHorizontalBindingImpl extends CustomTopContentHorizontalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the list has an id, and it is mapped to slot 3 so mapBindings places it there; the
        // other three slots are filled from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public CustomTopContentHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomTopContentHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list is cast from slot 3 and handed to the base, where it becomes the public
        // recyclerView field.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id equals the one its setter passes to notifyPropertyChanged; any other id returns
        // false and makes no change.
        if (12 == variableId) {
            setTitleText((String) variable);
        }
        else if (3 == variableId) {
            setHiddenMore((Boolean) variable);
        }
        else if (10 == variableId) {
            setOnMoreClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleText(@Nullable String TitleText) {
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setHiddenMore(@Nullable Boolean HiddenMore) {
        this.mHiddenMore = HiddenMore;
        synchronized(this) {
            // Bit 0x2 is read by both 0xa masks in executeBindings, once to compute the visibility
            // and once to apply it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnMoreClickListener(@Nullable View.OnClickListener OnMoreClickListener) {
        this.mOnMoreClickListener = OnMoreClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while the lock is held means a setter that runs after this still sets its
            // bit and asks for another rebind.
            mDirtyFlags = 0;
        }
        String titleText = mTitleText;
        Boolean hiddenMore = mHiddenMore;
        View.OnClickListener onMoreClickListener = mOnMoreClickListener;
        // Stays 0, which is View.VISIBLE, when the hide flag is not dirty; it is then never
        // applied, because the same mask guards the setVisibility call.
        int hiddenMoreVisibility = 0;

        // Example: setHiddenMore(true) sets 0x2, and 0x2 & 0xa is nonzero, so the link becomes
        // GONE. A later setHiddenMore(null) unboxes to false and gives VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(hiddenMore) ? View.GONE : View.VISIBLE
            hiddenMoreVisibility = ViewDataBinding.safeUnbox(hiddenMore) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setOnClickListener(onMoreClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView2.setVisibility(hiddenMoreVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleText
        flag 1 (0x2L): hiddenMore
        flag 2 (0x4L): onMoreClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
