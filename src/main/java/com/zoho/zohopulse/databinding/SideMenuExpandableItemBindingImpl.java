/*
 * Binds one expandable side menu row to a SideMenuModel. The row's text view shows the model's
 * name and an end drawable chosen by the model's collapsed state. mDirtyFlags records pending
 * work, and executeBindings reads and clears it under a lock before it touches the views.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SideMenuExpandableItemBindingImpl extends SideMenuExpandableItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SideMenuExpandableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root and slot 1 is the bound text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SideMenuExpandableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
        );
        // Clears the view's tag so the text view is not left with a layout tag string.
        this.expandableView.setTag(null);
        this.mboundView0
 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0
 .setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit; it is inside the 0x9 mask, so a full invalidation
            // refreshes both the text and the drawable.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen in one locked step, so updates made during the bind
        // set bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean itemModelIsCollapsed = null;
        com.zoho.zohopulse.main.sidemenu.SideMenuModel itemModel = mItemModel;
        android.graphics.drawable.Drawable expandableViewDrawableEnd = null;
        java.lang.String itemModelName = null;
        boolean collapsed = false;

        // Bit 0x1 or full invalidation (0x8) triggers the reads; the text and the drawable are
        // always recomputed together.
        if ((dirtyFlags & 0x9L) != 0) {



            // With a null model the name stays null and the collapsed flag stays null.
            if (itemModel != null) {
                // read itemModel.name
                itemModelName = itemModel.getName();
                // read itemModel.isCollapsed()
                itemModelIsCollapsed = itemModel.isCollapsed();
            }


            // read safeUnbox(itemModel.isCollapsed())
            collapsed = androidx.databinding.ViewDataBinding.safeUnbox(itemModelIsCollapsed);
            // Records which drawable branch was taken in the local flags for this pass only.
            if((dirtyFlags & 0x9L) != 0) {
                if(collapsed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // pick the end drawable by the collapsed state
            expandableViewDrawableEnd = collapsed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(expandableView.getContext(), 2131231660) : androidx.appcompat.content.res.AppCompatResources.getDrawable(expandableView.getContext(), 2131231661);
        }
        // Uses the same 0x9 mask, so the views are updated exactly when the values above were
        // computed.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.expandableView, expandableViewDrawableEnd);
            // A null name from a null model clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandableView, itemModelName);
        }
    }
}
