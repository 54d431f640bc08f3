/*
 * Holds the views of a side menu title row, namely the title, the subtitle and an action icon,
 * with no bound expressions. Dirty-flag handling only tracks whether a bind is pending.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class SideMenuDrawerItemTitleBindingImpl extends SideMenuDrawerItemTitleBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {

        // Id-only views fill slots 1 to 3; slot 0 is the root.
        sViewsWithIds.put(R.id.sidemenu_title, 1);
        sViewsWithIds.put(R.id.sidemenu_action_icon, 2);
        sViewsWithIds.put(R.id.sidemenu_subtitle, 3);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SideMenuDrawerItemTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SideMenuDrawerItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes the icon, subtitle and title from slots 2, 3 and 1 in that order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
        );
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
            // A single bit marks the pending bind; executeBindings clears it.
            mDirtyFlags = 0x1L;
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
        synchronized (this) {
            // No expressions, so the bind only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
