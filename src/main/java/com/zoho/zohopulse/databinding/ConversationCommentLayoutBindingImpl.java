/*
 * Binds the comment input bar. A nullable Boolean shows or hides the gallery button, and a click
 * listener is attached to the comment row. mDirtyFlags bit 0x1 gates the listener, 0x2 the icon
 * flag and 0x4 a full refresh; executeBindings applies only the parts whose bits are set.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ConversationCommentLayoutBindingImpl extends ConversationCommentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no bindings take slots 2 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_layout, 2);
        sViewsWithIds.put(R.id.comment_edit_txt, 3);
        sViewsWithIds.put(R.id.comment_send_btn, 4);
    }

    private long mDirtyFlags = -1L;

    public ConversationCommentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConversationCommentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable objects are tracked, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            );
        this.commentRl.setTag(null);
        this.galleryOpenImgBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks tested in executeBindings (0x5 and 0x6), so a full
                // refresh reapplies everything.
                mDirtyFlags = 0x4L;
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
    public void setShowAttachmentIcon(@Nullable java.lang.Boolean ShowAttachmentIcon) {
        // Stores the flag and marks bit 0x2, so the next pass updates only the gallery button's
        // visibility.
        this.mShowAttachmentIcon = ShowAttachmentIcon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(162);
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
            // The flags are copied and cleared under the lock, so updates made during binding are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Boolean showAttachmentIcon = mShowAttachmentIcon;
        int showAttachmentIconViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x6L) != 0) {

            // a null value counts as false
            boolean showAttachmentIconUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showAttachmentIcon);
            // Bits 0x10 and 0x8 record the branch taken and are not tested anywhere else.
            if ((dirtyFlags & 0x6L) != 0) {
                if (showAttachmentIconUnboxed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read showAttachmentIcon ? View.VISIBLE : View.GONE
            showAttachmentIconViewGONEViewVISIBLE = ((showAttachmentIconUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when the listener bit or a full refresh is pending.
        if ((dirtyFlags & 0x5L) != 0) {

            this.commentRl.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.galleryOpenImgBtn.setVisibility(showAttachmentIconViewGONEViewVISIBLE);
        }
    }
}
