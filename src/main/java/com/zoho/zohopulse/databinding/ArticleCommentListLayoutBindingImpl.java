/*
 * Binds a comment-list screen that embeds two included layouts and derives a private-comment label
 * from one Integer variable. The constructor maps 14 slots, wraps slot 3 in a LoadingScreenBinding
 * when that view exists, and registers both includes as contained bindings. setPrivateCommentCount
 * sets bit 0x4, and changes reported by the includes arrive through onFieldChange as bits 0x1 and
 * 0x2. executeBindings takes a snapshot of the flags and rebuilds the label when bit 0x4 or the
 * refresh bit 0x20 is set. It then runs pending bindings on both includes on every pass.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ArticleCommentListLayoutBindingImpl extends ArticleCommentListLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both layouts are included inside the view at slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // These are parallel arrays: position 0 puts conversation_comment_layout at slot 4, and
        // position 1 puts no_items_layout at slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"conversation_comment_layout", "no_items_layout"},
            new int[] {4, 5},
            new int[] {R.layout.conversation_comment_layout, R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // loading_layout is mapped as a plain view here and is wrapped in its binding only in the
        // constructor.
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.tool_bar, 6);
        sViewsWithIds.put(R.id.toolbar_l, 7);
        sViewsWithIds.put(R.id.toolbar_title, 8);
        sViewsWithIds.put(R.id.thread_view, 9);
        sViewsWithIds.put(R.id.old_first_icon, 10);
        sViewsWithIds.put(R.id.recent_first_icon, 11);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 12);
        sViewsWithIds.put(R.id.comment_list, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ArticleCommentListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 covers slot 0 for the root through slot 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ArticleCommentListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, namely the two includes, which report to
        // onFieldChange as ids 0 and 1. The loading screen is bound only when slot 3 was found;
        // otherwise null is passed.
        super(bindingComponent, root, 2
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[5]
            , (com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (bindings[3] != null) ? com.zoho.zohopulse.databinding.LoadingScreenBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.ImageView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            );
        // Makes each include a contained binding of this one, so a rebind the include requests is
        // forwarded here.
        setContainedBinding(this.blankStateLayout);
        setContainedBinding(this.commentLayout);
        // The root is cast here because it is not one of the superclass arguments.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privateCommentView.setTag(null);
        this.swipeRefreshChild.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Besides setting refresh bit 0x20, this also invalidates the includes, because
                // executeBindingsOn at the end runs only the work they have pending.
                mDirtyFlags = 0x20L;
        }
        commentLayout.invalidateAll();
        blankStateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, since this binding's executeBindings drives them.
        if (commentLayout.hasPendingBindings()) {
            return true;
        }
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 149 is the only variable this layout accepts.
        if (149 == variableId) {
            setPrivateCommentCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrivateCommentCount(@Nullable Integer PrivateCommentCount) {
        this.mPrivateCommentCount = PrivateCommentCount;
        synchronized(this) {
            // Bit 0x4 is one half of the 0x24 mask that gates the label.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is commentLayout and local field 1 is blankStateLayout.
            case 0 :
                return onChangeCommentLayout((com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding) object, fieldId);
            case 1 :
                return onChangeBlankStateLayout((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommentLayout(com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding CommentLayout, int fieldId) {
        // Only fieldId 0 counts as a change. The bit it sets is outside the 0x24 mask, so it only
        // makes hasPendingBindings true and triggers a pass that runs the includes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer privateCommentCount = mPrivateCommentCount;
        int privateCommentCountInt0VISIBLEViewGONE = 0;
        java.lang.String privateCommentCountSpacePrivateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment = null;

        // Runs when the count was set (0x4) or a full refresh is pending (0x20).
        if ((dirtyFlags & 0x24L) != 0) {
            java.lang.String stringValueOfPrivateCommentCountSpace = privateCommentCount + " ";
            // safeUnbox treats a null count as 0, so null behaves like zero for both comparisons.
            boolean privateCommentCountInt0 = androidx.databinding.ViewDataBinding.safeUnbox(privateCommentCount) > 0;
            boolean privateCommentCountInt01 = androidx.databinding.ViewDataBinding.safeUnbox(privateCommentCount) > 1;
            if ((dirtyFlags & 0x24L) != 0) {
                if(privateCommentCountInt0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x24L) != 0) {
                if(privateCommentCountInt01) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            java.lang.String privateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment;
            // Example: a count of 0 gives GONE; 1 gives "1 " plus private_comment, VISIBLE; 3
            // gives "3 " plus private_comments, VISIBLE.
            privateCommentCountInt0VISIBLEViewGONE = privateCommentCountInt0 ? android.view.View.VISIBLE : android.view.View.GONE;
            if(privateCommentCountInt01) {
                    // The plural string is used only for counts above 1.
                    privateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment = privateCommentView.getResources().getString(R.string.private_comments);
            }
            else {
                    privateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment = privateCommentView.getResources().getString(R.string.private_comment);
            }
            privateCommentCountSpacePrivateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment = stringValueOfPrivateCommentCountSpace + privateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment;
        }
        // Text and visibility are written together, only under the same 0x24 mask that computed
        // them.
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.privateCommentView, privateCommentCountSpacePrivateCommentViewGetResourcesGetStringRPstringPrivateCommentsRStringPrivateComment);
            this.privateCommentView.setVisibility(privateCommentCountInt0VISIBLEViewGONE);
        }
        // The includes run after this layout's own views on every pass, whatever the flags.
        executeBindingsOn(commentLayout);
        executeBindingsOn(blankStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentLayout
        flag 1 (0x2L): blankStateLayout
        flag 2 (0x4L): privateCommentCount
        flag 5 (0x20L): null
    flag mapping end*/
}
