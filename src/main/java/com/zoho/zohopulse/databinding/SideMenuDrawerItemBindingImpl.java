/*
 * Holds the views of one side menu drawer row. No expression is bound to any view: the binding
 * only maps the row's views into the slots of the base binding. Its dirty flag exists only to
 * report and clear a pending bind.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class SideMenuDrawerItemBindingImpl extends SideMenuDrawerItemBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {

        // Slots 1 to 13 are views with ids only; slot 0 is the root layout, which is assigned
        // separately.
        sViewsWithIds.put(R.id.item_top_barrier, 1);
        sViewsWithIds.put(R.id.item_bottom_barrier, 2);
        sViewsWithIds.put(R.id.space_top, 3);
        sViewsWithIds.put(R.id.space_bottom, 4);
        sViewsWithIds.put(R.id.side_menu_icon, 5);
        sViewsWithIds.put(R.id.side_menu_image, 6);
        sViewsWithIds.put(R.id.icon_group_cap, 7);
        sViewsWithIds.put(R.id.icon_barrier, 8);
        sViewsWithIds.put(R.id.icon_barrier_bottom, 9);
        sViewsWithIds.put(R.id.icon_barrier_top, 10);
        sViewsWithIds.put(R.id.icon_barrier_start, 11);
        sViewsWithIds.put(R.id.sidemenu_item, 12);
        sViewsWithIds.put(R.id.count_view, 13);
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll sets it to 0x1, and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SideMenuDrawerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private SideMenuDrawerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never receives a change.
        super(bindingComponent, root, 0
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
                , (androidx.constraintlayout.widget.Barrier) bindings[8]
                , (androidx.constraintlayout.widget.Barrier) bindings[9]
                , (androidx.constraintlayout.widget.Barrier) bindings[11]
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
                , (androidx.constraintlayout.widget.Barrier) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[6]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
                , (androidx.legacy.widget.Space) bindings[4]
                , (androidx.legacy.widget.Space) bindings[3]
        );
        // The root layout is kept in this private field rather than passed to the base class.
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
            // Sets a single bit only so that hasPendingBindings reports true until the bind runs.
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
        // Nothing is bound, so the bind only clears the flag under the lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
