/*
 * Binds a comment header from six nullable inputs: the private comment count, a header color,
 * three Boolean flags and the list size. These inputs set the visibility of the heading row, its
 * bottom line and the three sorting icons, the private comment label text and the heading
 * background. Each setter stores its value, sets one bit of mDirtyFlags, notifies listeners and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. Bit 0x40 means a full refresh: invalidateAll sets it, the
 * constructor calls invalidateAll, and every mask tested in executeBindings contains it, so the
 * first pass writes all bound views.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

/**
 * Each view handed to the superclass constructor is read from a fixed slot of the array that
 * mapBindings fills, so a slot number and its cast must stay paired.
 */
public class CommentHeaderLayoutBindingImpl extends CommentHeaderLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included here, so mapBindings has only this layout's own views to
        // collect.
        sIncludes = null;
        // These views are found by id rather than by a binding marker; comment_title goes into
        // slot 7, which the constructor passes on as a CustomTextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_title, 7);
    }

    public CommentHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of 8 slots, 0 to 7, which
        // the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommentHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the markers that mapBindings used to locate these views; the root gets its own
        // tag through setRootTag below.
        this.commentHeaderBottomLine.setTag(null);
        this.commentHeaderLayout.setTag(null);
        this.commentHeadingLayout.setTag(null);
        // The sort icons get fixed string tags instead of null: "false" on the old-first icon and
        // "true" on the recent-first icon.
        this.oldFirstIcon.setTag("false");
        this.privateCommentView.setTag(null);
        this.recentFirstIcon.setTag("true");
        this.threadViewIcon.setTag(null);
        setRootTag(root);
        // Starting with a full refresh lets the first pass fill every bound view, even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned, not ORed, because 0x40 alone already selects every block
                // in executeBindings.
                mDirtyFlags = 0x40L;
        }
        // Schedules the binding pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until the next executeBindings, which
            // resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and reports whether the id belongs to this binding.
     * A value of the wrong type fails with ClassCastException at the cast, while null reaches the
     * setter unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (149 == variableId) {
            setPrivateCommentCount((Integer) variable);
        }
        else if (37 == variableId) {
            setCommentHeaderColor((Integer) variable);
        }
        else if (163 == variableId) {
            setShowHeader((Boolean) variable);
        }
        else if (167 == variableId) {
            setShowSortingOptions((Boolean) variable);
        }
        else if (166 == variableId) {
            setShowPrivateCommentCount((Boolean) variable);
        }
        else if (119 == variableId) {
            setListSize((Integer) variable);
        }
        else {
            // An unknown id leaves all state untouched and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrivateCommentCount(@Nullable Integer PrivateCommentCount) {
        // Each setter works in the same order. It stores the field before setting its bit under
        // the lock, so a pass that sees the bit also sees the new value. It then notifies
        // listeners of its id and requests a rebind.
        this.mPrivateCommentCount = PrivateCommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    @Override
    public void setCommentHeaderColor(@Nullable Integer CommentHeaderColor) {
        // Bit 0x2 drives only the heading background.
        this.mCommentHeaderColor = CommentHeaderColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setShowHeader(@Nullable Boolean ShowHeader) {
        // Bit 0x4 feeds both the header visibility and the CommentVM.setHeaderVisibility call.
        this.mShowHeader = ShowHeader;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setShowSortingOptions(@Nullable Boolean ShowSortingOptions) {
        // Bit 0x8 affects only the three sorting icons.
        this.mShowSortingOptions = ShowSortingOptions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }
    @Override
    public void setShowPrivateCommentCount(@Nullable Boolean ShowPrivateCommentCount) {
        // Bit 0x10 is read only through mask 0x75, by the CommentVM.setHeaderVisibility call.
        this.mShowPrivateCommentCount = ShowPrivateCommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public void setListSize(@Nullable Integer ListSize) {
        // Bit 0x20 feeds the header visibility, together with showHeader, and the CommentVM call.
        this.mListSize = ListSize;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are taken and cleared in one locked step. A setter that runs during
        // this pass sets its bit again and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are copied once, so every view in this pass is computed from the same values.
        java.lang.Integer privateCommentCount = mPrivateCommentCount;
        java.lang.Integer commentHeaderColor = mCommentHeaderColor;
        java.lang.Boolean showHeader = mShowHeader;
        java.lang.Boolean showSortingOptions = mShowSortingOptions;
        java.lang.Boolean showPrivateCommentCount = mShowPrivateCommentCount;
        java.lang.Integer listSize = mListSize;
        // These defaults apply only when a block is skipped. Each one is written to a view only
        // under the same mask that computes it, so a default never reaches the screen.
        java.lang.String privateCommentViewText = null;
        boolean showHeaderUnboxed = false;
        int privateCommentViewVisibility = 0;
        boolean commentHeaderColorNotNull = false;
        int sortingIconsVisibility = 0;
        boolean listSizeGreaterThanZero = false;
        java.lang.Integer commentHeadingLayoutBackground = null;
        boolean showHeaderAndListNotEmpty = false;
        int headerVisibility = 0;

        // Mask 0x75 covers the private count, showHeader, showPrivateCommentCount, listSize and
        // the full-refresh bit, which are all the inputs of the private label or the header row.
        if ((dirtyFlags & 0x75L) != 0) {

            // A count of 3 gives the prefix "3 ", makes the label VISIBLE and picks
            // private_comments. A count of 1 stays VISIBLE with private_comment. A count of 0 or
            // null gives GONE, since safeUnbox turns null into 0; a null count still builds the
            // prefix "null ".
            if ((dirtyFlags & 0x41L) != 0) {

                    // read (privateCommentCount) + (" ")
                    java.lang.String privateCommentCountPrefix = (privateCommentCount) + (" ");
                    int privateCommentCountUnboxed = ViewDataBinding.safeUnbox(privateCommentCount);
                    boolean hasPrivateComments = (privateCommentCountUnboxed) > (0);
                    boolean hasManyPrivateComments = (privateCommentCountUnboxed) > (1);
                if((dirtyFlags & 0x41L) != 0) {
                    if(hasPrivateComments) {
                            // These high bits are set only on the local copy after mDirtyFlags was
                            // cleared, so they record which branch was taken for the rest of this
                            // pass and never carry over.
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x41L) != 0) {
                    if(hasManyPrivateComments) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read (privateCommentCount) > (0) ? View.VISIBLE : View.GONE
                    privateCommentViewVisibility = (hasPrivateComments) ? (View.VISIBLE) : (View.GONE);

                    // read (privateCommentCount) > (1) ? @string/private_comments : @string/private_comment
                    privateCommentViewText = privateCommentCountPrefix + ((hasManyPrivateComments) ? (privateCommentView.getResources().getString(R.string.private_comments)) : (privateCommentView.getResources().getString(R.string.private_comment)));
            }
            // Mask 0x64 covers showHeader, listSize and the full-refresh bit.
            if ((dirtyFlags & 0x64L) != 0) {

                    // read showHeader
                    showHeaderUnboxed = ViewDataBinding.safeUnbox(showHeader);
                if((dirtyFlags & 0x64L) != 0) {
                    if(showHeaderUnboxed) {
                            // 0x40000 records that showHeader is true, which is the only case in
                            // which listSize is compared with zero further down.
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
        }
        // Mask 0x42 covers the header color and the full-refresh bit; a null color selects the
        // fallback below.
        if ((dirtyFlags & 0x42L) != 0) {

                // read commentHeaderColor != null
                commentHeaderColorNotNull = (commentHeaderColor) != (null);
            if((dirtyFlags & 0x42L) != 0) {
                if(commentHeaderColorNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x48L) != 0) {

                // read showSortingOptions
                boolean showSortingOptionsUnboxed = ViewDataBinding.safeUnbox(showSortingOptions);
            if((dirtyFlags & 0x48L) != 0) {
                if(showSortingOptionsUnboxed) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read showSortingOptions ? View.VISIBLE : View.INVISIBLE
                sortingIconsVisibility = (showSortingOptionsUnboxed) ? (View.VISIBLE) : (View.INVISIBLE);
        }
        // This block is reached only when showHeader was true in this pass, because only the 0x64
        // block sets 0x40000. Otherwise the flag stays false, and a null listSize counts as 0.
        if ((dirtyFlags & 0x40000L) != 0) {

                // read (listSize) > (0)
                listSizeGreaterThanZero = (ViewDataBinding.safeUnbox(listSize)) > (0);
        }
        if ((dirtyFlags & 0x42L) != 0) {

                // read commentHeaderColor != null ? (commentHeaderColor) : @color/comment_background
                commentHeadingLayoutBackground = (commentHeaderColorNotNull) ? (commentHeaderColor.intValue()) : (ViewDataBinding.getColorFromResource(commentHeadingLayout, R.color.comment_background));
        }
        if ((dirtyFlags & 0x64L) != 0) {

                // read (showHeader) ? (listSize) > (0) : false
                showHeaderAndListNotEmpty = (showHeaderUnboxed) ? (listSizeGreaterThanZero) : (false);
            if((dirtyFlags & 0x64L) != 0) {
                if(showHeaderAndListNotEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read ((showHeader) ? (listSize) > (0) : false) ? View.VISIBLE : View.GONE
                headerVisibility = (showHeaderAndListNotEmpty) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The bottom line and the heading row always share one visibility.
            this.commentHeaderBottomLine.setVisibility(headerVisibility);
            this.commentHeadingLayout.setVisibility(headerVisibility);
        }
        if ((dirtyFlags & 0x75L) != 0) {

            // Receives the raw boxed values, nulls included, not the unboxed ones computed above.
            // It runs whenever any of its four inputs or the full-refresh bit is set.
            com.zoho.zohopulse.main.comment.CommentVM.setHeaderVisibility(this.commentHeaderLayout, listSize, privateCommentCount, showHeader, showPrivateCommentCount);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // Receives the color already resolved above, including the resource fallback.
            com.zoho.zohopulse.main.comment.CommentVM.setCommentBg(this.commentHeadingLayout, commentHeadingLayoutBackground);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // All three sorting icons share one visibility value.
            this.oldFirstIcon.setVisibility(sortingIconsVisibility);
            this.recentFirstIcon.setVisibility(sortingIconsVisibility);
            this.threadViewIcon.setVisibility(sortingIconsVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // The label text and its visibility are written together, both under the private count
            // mask.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.privateCommentView, privateCommentViewText);
            this.privateCommentView.setVisibility(privateCommentViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): privateCommentCount
        flag 1 (0x2L): commentHeaderColor
        flag 2 (0x4L): showHeader
        flag 3 (0x8L): showSortingOptions
        flag 4 (0x10L): showPrivateCommentCount
        flag 5 (0x20L): listSize
        flag 6 (0x40L): null
    flag mapping end*/
}
