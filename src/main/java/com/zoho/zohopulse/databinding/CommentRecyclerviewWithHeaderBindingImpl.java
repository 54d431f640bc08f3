/*
 * Binds a comment screen's views to values pushed in through setters: a header include, a
 * blank-state include, a main comments list, a pinned comments list with two separators, and a
 * loading spinner. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, derives visibilities from them, and
 * pushes only the affected values into the views, the static CommentVM helpers and the header
 * binding. It then runs the two included bindings. invalidateAll sets a bit that every view-update
 * mask contains, so the next pass rewrites everything.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

/**
 * Views are found once in the constructor; afterwards all updates go through the dirty-flag pass
 * in executeBindings, so callers only use the setters.
 */
public class CommentRecyclerviewWithHeaderBindingImpl extends CommentRecyclerviewWithHeaderBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the eight binding slots that mapBindings fills in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Both layouts are included inside the root (slot 0), and their bindings land in slots 6
        // and 7, which the constructor casts to the header and blank-state binding types.
        sIncludes.setIncludes(0, 
            new String[] {"comment_header_layout", "no_items_layout"},
            new int[] {6, 7},
            new int[] {R.layout.comment_header_layout,
                R.layout.no_items_layout});
        // No slot is resolved through an id lookup; every view comes from the tagged layout or the
        // two includes.
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Collects the eight views and included bindings in one pass over the root, then hands the
     * array to the private constructor.
     */
    public CommentRecyclerviewWithHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The value 2 passed to the base class is the number of observed local fields, matching the
     * two include ids (0 and 1) that onFieldChange handles.
     */
    private CommentRecyclerviewWithHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[7]
            , (com.zoho.zohopulse.databinding.CommentHeaderLayoutBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Attaching the included bindings to this one lets their changes reach onFieldChange and
        // lets executeBindingsOn run them.
        setContainedBinding(this.blankStateLayout);
        setContainedBinding(this.commentHeaderLayout);
        // Clearing the tags here follows the one lookup that needed them, leaving each view
        // untagged.
        this.commentsRecyclerview.setTag(null);
        this.loadingSpinner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pinCommentsRecyclerview.setTag(null);
        this.pinCommentsSeparator.setTag(null);
        this.townhallPinCommentsSeperatorView.setTag(null);
        // The flags start at -1L, but invalidateAll below replaces them with the single
        // invalidate-all bit before the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, since the invalidate-all bit already forces every
                // view update in executeBindings and the setter bits add nothing.
                mDirtyFlags = 0x100000L;
        }
        // The includes are invalidated too, so the next pass also refreshes their own views.
        commentHeaderLayout.invalidateAll();
        blankStateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the flag read is locked; the nested checks run on the included bindings' own state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, because executeBindings runs them at the end of
        // its pass.
        if (commentHeaderLayout.hasPendingBindings()) {
            return true;
        }
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each setter below follows the same order: store the field, OR in its own bit under the lock,
     * notify observers with that property's id, then schedule a rebind. Nothing is drawn until
     * executeBindings runs, so several setters called in a row are applied in one pass.
     */
    @Override
    public void setIsThread(Boolean IsThread) {
        this.mIsThread = IsThread;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    /**
     * The list reference is stored as given; both the main-list visibility and the main adapter
     * read it on the next pass.
     */
    @Override
    public void setCommentsList(java.util.ArrayList<com.zoho.zohopulse.main.model.CommentsModel> CommentsList) {
        this.mCommentsList = CommentsList;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setShowSortingOptions(Boolean ShowSortingOptions) {
        this.mShowSortingOptions = ShowSortingOptions;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(167);
        super.requestRebind();
    }
    @Override
    public void setOnLayoutCompleted(kotlin.jvm.functions.Function0<kotlin.Unit> OnLayoutCompleted) {
        this.mOnLayoutCompleted = OnLayoutCompleted;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    @Override
    public void setIsRecent(Boolean IsRecent) {
        this.mIsRecent = IsRecent;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setCanShowProgress(Boolean CanShowProgress) {
        this.mCanShowProgress = CanShowProgress;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setBgColor(Integer BgColor) {
        this.mBgColor = BgColor;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * This bit drives the pinned list's visibility and also gates the townhall separator check.
     */
    @Override
    public void setIsPinnedListEmpty(Boolean IsPinnedListEmpty) {
        this.mIsPinnedListEmpty = IsPinnedListEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setIsPrivateList(Boolean IsPrivateList) {
        this.mIsPrivateList = IsPrivateList;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }
    @Override
    public void setCommentviewmodel(com.zoho.zohopulse.main.comment.CommentVM Commentviewmodel) {
        this.mCommentviewmodel = Commentviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setPinnedCommentsList(java.util.ArrayList<com.zoho.zohopulse.main.model.CommentsModel> PinnedCommentsList) {
        this.mPinnedCommentsList = PinnedCommentsList;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }
    @Override
    public void setShowPrivateCommentCount(Boolean ShowPrivateCommentCount) {
        this.mShowPrivateCommentCount = ShowPrivateCommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    /**
     * The value is only compared with "TOWNHALL", and only when the pinned list is not empty.
     */
    @Override
    public void setPartitionType(String PartitionType) {
        this.mPartitionType = PartitionType;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setListSize(Integer ListSize) {
        this.mListSize = ListSize;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }
    @Override
    public void setPrivateCommentCount(Integer PrivateCommentCount) {
        this.mPrivateCommentCount = PrivateCommentCount;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    @Override
    public void setCommentHeaderColor(Integer CommentHeaderColor) {
        this.mCommentHeaderColor = CommentHeaderColor;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setShowHeader(Boolean ShowHeader) {
        this.mShowHeader = ShowHeader;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(com.zoho.zohopulse.main.comment.OnCommentItemClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    /**
     * Local field 0 is the header include and 1 is the blank-state include, matching the order in
     * which the constructor attaches them.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommentHeaderLayout((com.zoho.zohopulse.databinding.CommentHeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeBlankStateLayout((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentHeaderLayout(com.zoho.zohopulse.databinding.CommentHeaderLayoutBinding CommentHeaderLayout, int fieldId) {
        // Field id 0 stands for a change to the whole included binding; any other id is reported
        // as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the header: only field id 0 marks this include's bit.
     */
    private boolean onChangeBlankStateLayout(com.zoho.zohopulse.databinding.NoItemsLayoutBinding BlankStateLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter called while this pass runs
        // sets a new bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read into locals once, and the rest of the pass works on this snapshot.
        java.lang.Boolean isThread = mIsThread;
        java.util.ArrayList<com.zoho.zohopulse.main.model.CommentsModel> commentsList = mCommentsList;
        java.lang.Boolean showSortingOptions = mShowSortingOptions;
        kotlin.jvm.functions.Function0<kotlin.Unit> onLayoutCompleted = mOnLayoutCompleted;
        java.lang.Boolean isRecent = mIsRecent;
        java.lang.Boolean canShowProgress = mCanShowProgress;
        java.lang.Integer bgColor = mBgColor;
        java.lang.Boolean isPinnedListEmpty = mIsPinnedListEmpty;
        java.lang.Boolean isPrivateList = mIsPrivateList;
        com.zoho.zohopulse.main.comment.CommentVM commentviewmodel = mCommentviewmodel;
        java.util.ArrayList<com.zoho.zohopulse.main.model.CommentsModel> PinnedCommentsList = mPinnedCommentsList;
        java.lang.Boolean showPrivateCommentCount = mShowPrivateCommentCount;
        java.lang.String partitionType = mPartitionType;
        java.lang.Integer listSize = mListSize;
        java.lang.Integer privateCommentCount = mPrivateCommentCount;
        java.lang.Integer commentHeaderColor = mCommentHeaderColor;
        java.lang.Boolean showHeader = mShowHeader;
        com.zoho.zohopulse.main.comment.OnCommentItemClickListener itemClickListener = mItemClickListener;
        boolean safeUnboxIsThread = false;
        boolean safeUnboxIsRecent = false;
        boolean safeUnboxIsPrivateList = false;
        int commentsListVisibility = 0;
        boolean safeUnboxCanShowProgress = false;
        boolean safeUnboxIsPinnedListEmpty = false;
        boolean notIsPinnedListEmpty = false;
        int pinnedCommentsVisibility = 0;
        boolean showTownhallSeparator = false;
        int townhallSeparatorVisibility = 0;

        // This mask is the union of both adapter masks (invalidate-all, item click listener,
        // pinned list, view model, isPrivateList, isRecent, layout callback, comments list,
        // isThread), so the three flags are unboxed whenever either adapter will be rebound. A
        // null Boolean unboxes to false.
        if ((dirtyFlags & 0x181c6cL) != 0) {

                // read safeUnbox(isThread), safeUnbox(isRecent), safeUnbox(isPrivateList)
                safeUnboxIsThread = androidx.databinding.ViewDataBinding.safeUnbox(isThread);
                safeUnboxIsRecent = androidx.databinding.ViewDataBinding.safeUnbox(isRecent);
                safeUnboxIsPrivateList = androidx.databinding.ViewDataBinding.safeUnbox(isPrivateList);
        }
        // The second test only passes for the comments list or invalidate-all, and those bits are
        // inside the first mask. Example: a null list counts as size 0, giving 8 (GONE); a list of
        // 3 gives 0 (VISIBLE).
        if ((dirtyFlags & 0x180c6cL) != 0 && (dirtyFlags & 0x100008L) != 0) {

                // read CommentsList.size() > 0
                boolean commentsListNotEmpty = (commentsList != null ? commentsList.size() : 0) > 0;
                if(commentsListNotEmpty) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }

                // read CommentsList.size() > 0 ? VISIBLE : GONE
                commentsListVisibility = commentsListNotEmpty ? 0 : 8;
        }
        // The spinner flag is unboxed only when it or invalidate-all changed.
        if ((dirtyFlags & 0x100080L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(canShowProgress)
                safeUnboxCanShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(canShowProgress);
        }
        // This covers isPinnedListEmpty, partitionType and invalidate-all, the inputs of both the
        // pinned visibility and the townhall separator.
        if ((dirtyFlags & 0x104200L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isPinnedListEmpty)
                safeUnboxIsPinnedListEmpty = androidx.databinding.ViewDataBinding.safeUnbox(isPinnedListEmpty);
            if ((dirtyFlags & 0x100200L) != 0) {
                if(safeUnboxIsPinnedListEmpty) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                // read isPinnedListEmpty ? 8 : 0
                pinnedCommentsVisibility = ((dirtyFlags & 0x100200L) != 0 && safeUnboxIsPinnedListEmpty) ? 8 : 0;

                // read !isPinnedListEmpty
                notIsPinnedListEmpty = !safeUnboxIsPinnedListEmpty;
                // Bit 0x1000000 records a non-empty pinned list for this pass only; it lets the
                // partition comparison below run just in that case.
                if(notIsPinnedListEmpty) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
        }
        // The constant comes first in the comparison, so a null partitionType gives false without
        // a null check.
        if ((dirtyFlags & 0x1000000L) != 0) {

                // read (partitionType) == (TOWNHALL)
                showTownhallSeparator = "TOWNHALL".equals(partitionType);
        }
        if ((dirtyFlags & 0x104200L) != 0) {

                // read !isPinnedListEmpty && (partitionType) == (TOWNHALL)
                if (!notIsPinnedListEmpty) {
                        showTownhallSeparator = false;
                }
                if(showTownhallSeparator) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }

                // read !isPinnedListEmpty && (partitionType) == (TOWNHALL) ? VISIBLE : GONE
                townhallSeparatorVisibility = showTownhallSeparator ? 0 : 8;
        }

        // Each header value is forwarded only when its own bit or invalidate-all is set; the
        // header applies it when executeBindingsOn runs at the end.
        if ((dirtyFlags & 0x120000L) != 0) {

            this.commentHeaderLayout.setCommentHeaderColor(commentHeaderColor);
        }
        if ((dirtyFlags & 0x110000L) != 0) {

            this.commentHeaderLayout.setPrivateCommentCount(privateCommentCount);
        }
        if ((dirtyFlags & 0x140000L) != 0) {

            this.commentHeaderLayout.setShowHeader(showHeader);
        }
        if ((dirtyFlags & 0x102000L) != 0) {

            this.commentHeaderLayout.setShowPrivateCommentCount(showPrivateCommentCount);
        }
        if ((dirtyFlags & 0x100010L) != 0) {

            this.commentHeaderLayout.setShowSortingOptions(showSortingOptions);
        }
        if ((dirtyFlags & 0x108000L) != 0) {

            this.commentHeaderLayout.setListSize(listSize);
        }
        if ((dirtyFlags & 0x100008L) != 0) {

            // Visibility uses the value computed under the same comments-list mask, so it is never
            // set from the default 0.
            this.commentsRecyclerview.setVisibility(commentsListVisibility);
        }
        if ((dirtyFlags & 0x180c6cL) != 0) {

            // The third argument is false here and true for the pinned list; otherwise both calls
            // share the view model, listener, layout callback and the three unboxed flags. This
            // mask leaves out the pinned-list bit, so changing only the pinned list does not
            // rebuild the main adapter.
            com.zoho.zohopulse.main.comment.CommentVM.setCommentAdapter(this.commentsRecyclerview, commentviewmodel, androidx.databinding.ViewDataBinding.safeUnbox(false), commentsList, itemClickListener, onLayoutCompleted, safeUnboxIsThread, safeUnboxIsRecent, safeUnboxIsPrivateList);
        }
        if ((dirtyFlags & 0x100080L) != 0) {

            // The spinner gets the unboxed flag, so a null canShowProgress passes false.
            com.zoho.zohopulse.main.comment.CommentVM.setLoadingVisibility(this.loadingSpinner, safeUnboxCanShowProgress);
        }
        if ((dirtyFlags & 0x100100L) != 0) {

            // The background goes on the root view, and a null bgColor is passed through
            // unchanged.
            com.zoho.zohopulse.main.comment.CommentVM.setCommentBg(this.mboundView0, bgColor);
        }
        if ((dirtyFlags & 0x100200L) != 0) {

            // The pinned list and its separator share one visibility, so they always show or hide
            // together.
            this.pinCommentsRecyclerview.setVisibility(pinnedCommentsVisibility);
            this.pinCommentsSeparator.setVisibility(pinnedCommentsVisibility);
        }
        if ((dirtyFlags & 0x181c64L) != 0) {

            // This mask is the main adapter's mask with the comments-list bit swapped for the
            // pinned-list bit, so each list is rebuilt only for its own data.
            com.zoho.zohopulse.main.comment.CommentVM.setCommentAdapter(this.pinCommentsRecyclerview, commentviewmodel, androidx.databinding.ViewDataBinding.safeUnbox(true), PinnedCommentsList, itemClickListener, onLayoutCompleted, safeUnboxIsThread, safeUnboxIsRecent, safeUnboxIsPrivateList);
        }
        if ((dirtyFlags & 0x104200L) != 0) {

            // Runs under the same mask that computed the separator visibility, so the value here
            // is never the unset default.
            this.townhallPinCommentsSeperatorView.setVisibility(townhallSeparatorVisibility);
        }
        // The includes run last, after this pass has pushed the new header values into them, so
        // they draw those values in the same frame.
        executeBindingsOn(commentHeaderLayout);
        executeBindingsOn(blankStateLayout);
    }
    /* flag mapping
        flag 0 (0x1L): commentHeaderLayout
        flag 1 (0x2L): blankStateLayout
        flag 2 (0x4L): isThread
        flag 3 (0x8L): CommentsList
        flag 4 (0x10L): showSortingOptions
        flag 5 (0x20L): onLayoutCompleted
        flag 6 (0x40L): isRecent
        flag 7 (0x80L): canShowProgress
        flag 8 (0x100L): bgColor
        flag 9 (0x200L): isPinnedListEmpty
        flag 10 (0x400L): isPrivateList
        flag 11 (0x800L): commentviewmodel
        flag 12 (0x1000L): PinnedCommentsList
        flag 13 (0x2000L): showPrivateCommentCount
        flag 14 (0x4000L): partitionType
        flag 15 (0x8000L): listSize
        flag 16 (0x10000L): privateCommentCount
        flag 17 (0x20000L): commentHeaderColor
        flag 18 (0x40000L): showHeader
        flag 19 (0x80000L): itemClickListener
        flag 20 (0x100000L): invalidate all
    flag mapping end*/
}
