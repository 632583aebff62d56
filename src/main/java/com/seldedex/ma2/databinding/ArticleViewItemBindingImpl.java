/*
 * Implements the article item binding. It maps the inflated views into a five-slot array, then
 * copies the article's photo, title and body text into them. Two dirty bits drive the refresh:
 * setArticle sets 0x1 and invalidateAll sets 0x2. executeBindings takes and clears both bits under
 * the object lock and rewrites all three views if either bit was set. A null article writes null
 * to all three views.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seldedex.ma2.R;
import com.seldedex.ma2.network.RssNews;
import com.seldedex.ma2.util.BindingAdapterKt;

public class ArticleViewItemBindingImpl extends ArticleViewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only frame_photo is mapped by id, to slot 4. mapBindings fills the other slots from the
        // views' binding tags, which is why the constructor resets those tags afterwards.
        sViewsWithIds.put(R.id.frame_photo, 4);
    }
    @NonNull
    private final CardView mboundView0;

    public ArticleViewItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the slot count: the root card at 0, the image at 1, the article text at 2, the
        // title at 3 and the frame at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ArticleViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.imageViewPhoto.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewArticle.setTag(null);
        this.textViewTitle.setTag(null);
        // Tags the root with this binding, so later bind calls on the same view can find it.
        setRootTag(root);
        // Marks the views dirty, so the first binding pass fills them even if setArticle is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 rather than ORing it in. executeBindings tests 0x3,
                // so this still forces a full refresh.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the one this class treats as article, the same id setArticle passes to
        // notifyPropertyChanged. Any other id returns false.
        if (1 == variableId) {
            setArticle((RssNews) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable RssNews Article) {
        this.mArticle = Article;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll, so both reasons survive until the next
            // binding pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and resetting under the lock means a setArticle that arrives during this
        // pass sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RssNews article = mArticle;
        String articlePhoto = null;
        String articleTitle = null;
        String articleArticle = null;

        // For example, after setArticle alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // getters run. With the flags at 0, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                if (article != null) {
                    // read Article.photo
                    articlePhoto = article.getPhoto();
                    // read Article.title
                    articleTitle = article.getTitle();
                    // read Article.article
                    articleArticle = article.getArticle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The photo string goes to the app's bindImage adapter, and both texts go through
            // TextViewBindingAdapter.setText.
            BindingAdapterKt.bindImage(this.imageViewPhoto, articlePhoto);
            TextViewBindingAdapter.setText(this.textViewArticle, articleArticle);
            TextViewBindingAdapter.setText(this.textViewTitle, articleTitle);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Article
        flag 1 (0x2L): null
    flag mapping end*/
}
