/*
 * Binds the organizer screen's three state flags to view visibilities and owns an included
 * no_items_layout binding, which it keeps in step. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to that child, so the child is redrawn
 * in the same pass as this layout. Setters store a flag, set the one dirty bit and request a
 * rebind; executeBindings clears the bit and rewrites all three visibilities.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds the manuals organizer: the types, favourites and groups lists, with the loading, empty and error states.
 */
public class ManualOrganizerFragmentLayoutBindingImpl extends ManualOrganizerFragmentLayoutBinding  {

    /**
     * One include set, on the root at slot 0: no_items_layout goes into slot 3 of the 12-slot
     * array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-only views in slots 4 to 11. They are looked up for the parent's fields but no binding
     * expression changes them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {3},
            new int[] {R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.manual_types_list, 5);
        sViewsWithIds.put(R.id.favorites_label, 6);
        sViewsWithIds.put(R.id.favorites_more, 7);
        sViewsWithIds.put(R.id.manual_favorites_list, 8);
        sViewsWithIds.put(R.id.groups_label, 9);
        sViewsWithIds.put(R.id.groups_more, 10);
        sViewsWithIds.put(R.id.manual_groups_list, 11);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ManualOrganizerFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot layout: root LinearLayout 0, scroll view 1, progress bar 2, included layout 3,
        // id-only views 4 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ManualOrganizerFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            );
        this.loadingProgress.setTag(null);
        this.nestedScrollview.setTag(null);
        this.parentLayout.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.blanksStateLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the child as well means a full rebind also covers the empty-state view.
        blanksStateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported if either this layout's bit or the child's bindings are dirty.
        if (blanksStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes isEmpty, isError and isLoading to their setters. Any other id returns false, and a
     * non-Boolean value fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (BR.isError == variableId) {
            setIsError((java.lang.Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEmpty);
        super.requestRebind();
    }
    public void setIsError(@Nullable java.lang.Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isError);
        super.requestRebind();
    }
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that LiveData in the included layout follows the same lifecycle.
        blanksStateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isError = mIsError;
        java.lang.Boolean isLoading = mIsLoading;

        if ((dirtyFlags & 0x1L) != 0) {
            // The progress bar follows isLoading alone, so it can show over either the scroll view
            // or the blank state.
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The scroll view and blank state use opposite conditions, so exactly one of them is
            // visible. For isEmpty null and isError true, the scroll view is GONE and the blank
            // state is VISIBLE.
            this.nestedScrollview.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) && !androidx.databinding.ViewDataBinding.safeUnbox(isError) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.blanksStateLayout.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) || androidx.databinding.ViewDataBinding.safeUnbox(isError) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // This runs outside the flag check, so the child's own pending changes are applied even
        // when this layout has none.
        executeBindingsOn(blanksStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
