/*
 * Binds a screen made of a toolbar with thread and sort icons, a swipe-to-refresh scroll area with
 * a fragment container and a blank-state block, and an included add-comment layout. Of these
 * views, only the included ConversationCommentLayoutBinding is driven from here. A full refresh
 * tells it to hide its attachment icon, and every pass then brings it up to date. The included
 * binding is observed as local field 0; a change there sets bit 0x1, which causes a pass but does
 * not repeat the attachment-icon call.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

public class CommentListActivityBindingImpl extends CommentListActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots, and root slot 0 includes conversation_comment_layout at slot 1.
        sIncludes =
            new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[] {"conversation_comment_layout"},
            new int[]{1},
            new int[]{R.layout.conversation_comment_layout});
        // These views are found by id and placed in the slots the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.thread_view, 4);
        sViewsWithIds.put(R.id.old_first_icon, 5);
        sViewsWithIds.put(R.id.recent_first_icon, 6);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.scrollview, 8);
        sViewsWithIds.put(R.id.fragment_container, 9);
        sViewsWithIds.put(R.id.blank_slate_layout, 10);
        sViewsWithIds.put(R.id.blank_state_image, 11);
        sViewsWithIds.put(R.id.blank_state_text, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommentListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CommentListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed local field, the included add-comment binding.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            );
        // Links the included binding so that its updates run from this binding's executeBindings.
        this.setContainedBinding(this.addCommentLayout);
        // The root ConstraintLayout is not passed to the superclass, so it is kept here and its
        // marker tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit; the included binding is invalidated along with
                // it.
                mDirtyFlags = 0x8L;
        }
        addCommentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work exists if this binding or the included one has dirty state.
        if (addCommentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the isThread and isRecent ids; any other id stores nothing and returns
        // false.
        if (BR.isThread == variableId) {
            setIsThread((Boolean) variable);
        }
        else if (BR.isRecent == variableId) {
            setIsRecent((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsThread(@Nullable Boolean IsThread) {
        this.mIsThread = IsThread;
    }
    @Override
    public void setIsRecent(@Nullable Boolean IsRecent) {
        this.mIsRecent = IsRecent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included add-comment binding.
            case 0 :
                return onChangeAddCommentLayout((com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddCommentLayout(com.zoho.zohopulse.databinding.ConversationCommentLayoutBinding AddCommentLayout, int fieldId) {
        // Only field id 0 from the included binding marks this one dirty, by setting bit 0x1;
        // other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock so that later changes start a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full refresh sets the attachment icon flag, so a change inside the included
        // binding does not reset it.
        if ((dirtyFlags & 0x8L) != 0) {

                this.addCommentLayout.setShowAttachmentIcon(java.lang.Boolean.FALSE);
        }
        // The included binding is updated on every pass, after the flag above has been applied.
        executeBindingsOn(addCommentLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addCommentLayout
        flag 3 (0x8L): null
    flag mapping end*/
}
