/*
 * Holds typed references to the views of a layout, found by id, and binds no variables. The
 * constructor maps twelve slots, with slot 0 as the root ConstraintLayout and slots 1 to 11 as the
 * views listed in sViewsWithIds, then passes them to the parent in the order of its parameters.
 * Since nothing is bound, the dirty flag only records that a pass is pending, and executeBindings
 * just clears it.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class PrivateCommentActivityBindingImpl extends PrivateCommentActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slot numbers must agree with the bindings indexes cast in the private constructor;
     * slot 0 is kept for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.create_action_text, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.blank_slate_layout, 6);
        sViewsWithIds.put(R.id.blank_state_image, 7);
        sViewsWithIds.put(R.id.blank_state_text, 8);
        sViewsWithIds.put(R.id.comment_private_layout, 9);
        sViewsWithIds.put(R.id.private_comment_img, 10);
        sViewsWithIds.put(R.id.comment_private_btn, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PrivateCommentActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PrivateCommentActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            );
        // The root is kept in mboundView0 and its tag cleared, since it is the one view here that
        // is not located by id.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag; setting it makes hasPendingBindings return true until the next
     * pass clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * No observable fields exist, so there is never a field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the pending state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
