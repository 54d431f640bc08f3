/*
 * Binds a fragment layout with an error text view, a progress bar, a recycler view, a
 * swipe-refresh layout and an included empty-state layout, and holds no variables of its own. Its
 * only job is to keep the included empty-state binding in step. Invalidation and pending checks
 * are forwarded to that binding, a field change from it sets dirty bit 0x1, and executeBindings
 * clears the bits and then runs the child's bindings. The flag word is guarded by the instance
 * lock.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class AwaitingModerationFragmentBindingImpl extends AwaitingModerationFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 and 1 are the two constraint layouts, 2 is the included layout's binding,
        // and 3 to 6 are the views looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits inside the layout in slot 1, and its binding object is stored in slot
        // 2.
        sIncludes.setIncludes(1, 
            new String[] {"no_items_layout"},
            new int[] {2},
            new int[] {com.toyota.mithra.R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.network_error_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public AwaitingModerationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AwaitingModerationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here reserves one observed field, and onFieldChange receives it as local id
        // 0 for the included binding.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the included binding as a child lets its changes reach onFieldChange and
        // lets executeBindings drive its rebinds.
        setContainedBinding(this.noItemLay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind also refreshes the empty-state layout.
        noItemLay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because the child is rebound only
        // through executeBindingsOn in this class.
        if (noItemLay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoItemLay((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the child marks this binding dirty and returns true; any other id is
     * ignored and returns false.
     */
    private boolean onChangeNoItemLay(com.zoho.zohopulse.databinding.NoItemsLayoutBinding NoItemLay, int fieldId) {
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
        // There are no values of its own to apply, so the flags are just cleared before the child
        // is driven.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn childs
        executeBindingsOn(noItemLay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noItemLay
        flag 1 (0x2L): null
    flag mapping end*/
}
