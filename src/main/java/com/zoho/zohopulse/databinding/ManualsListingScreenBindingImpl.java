/*
 * Turns twelve screen variables into visibilities for the toolbar, search field, progress bar,
 * list and empty state, and installs the list's adapter and item decoration. Every setter stores
 * its value, sets the single dirty bit and requests a rebind. executeBindings takes and clears
 * that bit under the lock, recomputes everything from the stored values, and then binds the
 * included empty-state layout. invalidateAll, hasPendingBindings and setLifecycleOwner also keep
 * that included layout in step. The constructor maps the views into an eight-slot array and
 * finishes with invalidateAll, so the first pass binds everything.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds a searchable list screen of manuals or boards: the toolbar, the search field, the list and its loading and empty states.
 */
public class ManualsListingScreenBindingImpl extends ManualsListingScreenBinding  {

    /**
     * The root at slot 0 includes no_items_layout, which goes into slot 5 of the 8-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The frame and swipe refresh layouts are only looked up by id, in slots 6 and 7; no binding
     * expression changes them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {5},
            new int[] {R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_frame_layout, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ManualsListingScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot layout: coordinator root 0, toolbar 1, search view 2, list 3, progress bar 4,
        // included layout 5, id-only views 6 and 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ManualsListingScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the parent constructor's parameter order, not slot order, so
        // reordering them would misassign the views.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.listRecyclerview.setTag(null);
        this.loadingProgress.setTag(null);
        this.outerCoordinatorLayout.setTag(null);
        this.searchView.setTag(null);
        this.toolBar.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.blankStateLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Resets the flags to the one bit this layout uses and invalidates the child too, so the next
     * pass rebinds both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        // Pending work is reported when this layout's bit or any of the child's bindings are
        // dirty.
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id. Unknown ids return false, and a value of the wrong type fails its
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.canSearch == variableId) {
            setCanSearch((java.lang.Boolean) variable);
        }
        else if (BR.canSort == variableId) {
            setCanSort((java.lang.Boolean) variable);
        }
        else if (BR.fromSearch == variableId) {
            setFromSearch((java.lang.Boolean) variable);
        }
        else if (BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (BR.isRefresh == variableId) {
            setIsRefresh((java.lang.Boolean) variable);
        }
        else if (BR.isSortApplied == variableId) {
            setIsSortApplied((java.lang.Boolean) variable);
        }
        else if (BR.itemDecoration == variableId) {
            setItemDecoration((androidx.recyclerview.widget.RecyclerView.ItemDecoration) variable);
        }
        else if (BR.pagingAdapter == variableId) {
            setPagingAdapter((androidx.paging.PagingDataAdapter) variable);
        }
        else if (BR.searchClick == variableId) {
            setSearchClick((java.lang.Boolean) variable);
        }
        else if (BR.showToolbar == variableId) {
            setShowToolbar((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, marks the bit under the lock, notifies listeners and requests
     * a rebind. The views change on the next pass, not here.
     */
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    public void setCanSearch(@Nullable java.lang.Boolean CanSearch) {
        this.mCanSearch = CanSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canSearch);
        super.requestRebind();
    }
    public void setCanSort(@Nullable java.lang.Boolean CanSort) {
        this.mCanSort = CanSort;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canSort);
        super.requestRebind();
    }
    public void setFromSearch(@Nullable java.lang.Boolean FromSearch) {
        this.mFromSearch = FromSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fromSearch);
        super.requestRebind();
    }
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEmpty);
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
    public void setIsRefresh(@Nullable java.lang.Boolean IsRefresh) {
        this.mIsRefresh = IsRefresh;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRefresh);
        super.requestRebind();
    }
    public void setIsSortApplied(@Nullable java.lang.Boolean IsSortApplied) {
        this.mIsSortApplied = IsSortApplied;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSortApplied);
        super.requestRebind();
    }
    public void setItemDecoration(@Nullable androidx.recyclerview.widget.RecyclerView.ItemDecoration ItemDecoration) {
        this.mItemDecoration = ItemDecoration;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemDecoration);
        super.requestRebind();
    }
    public void setPagingAdapter(@Nullable androidx.paging.PagingDataAdapter PagingAdapter) {
        this.mPagingAdapter = PagingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pagingAdapter);
        super.requestRebind();
    }
    public void setSearchClick(@Nullable java.lang.Boolean SearchClick) {
        this.mSearchClick = SearchClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchClick);
        super.requestRebind();
    }
    public void setShowToolbar(@Nullable java.lang.Boolean ShowToolbar) {
        this.mShowToolbar = ShowToolbar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showToolbar);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the lifecycle owner so the included layout observes LiveData with the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        blankStateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observable fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags inside the lock means a setter called during binding
        // is not lost; it sets the bit again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        java.lang.Boolean canSearch = mCanSearch;
        java.lang.Boolean canSort = mCanSort;
        java.lang.Boolean fromSearch = mFromSearch;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.Boolean isRefresh = mIsRefresh;
        java.lang.Boolean isSortApplied = mIsSortApplied;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration itemDecoration = mItemDecoration;
        androidx.paging.PagingDataAdapter pagingAdapter = mPagingAdapter;
        java.lang.Boolean searchClick = mSearchClick;
        java.lang.Boolean showToolbar = mShowToolbar;

        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox reads null as false, so an unset showToolbar hides the toolbar.
            this.toolBar.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showToolbar) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The search field needs canSearch, and then either a search click or a hidden
            // toolbar. With canSearch and showToolbar true, it stays GONE until searchClick
            // becomes true. With showToolbar false, it shows whenever canSearch is true.
            this.searchView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canSearch) && (androidx.databinding.ViewDataBinding.safeUnbox(searchClick) || !androidx.databinding.ViewDataBinding.safeUnbox(showToolbar)) ? android.view.View.VISIBLE : android.view.View.GONE);
            // With isLoading true and isRefresh false, the bar shows. A load with isRefresh true
            // shows no progress bar here.
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) && !androidx.databinding.ViewDataBinding.safeUnbox(isRefresh) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.listRecyclerview.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) ? android.view.View.VISIBLE : android.view.View.GONE);
            // With isEmpty and isLoading both true, the list and the empty state are both GONE,
            // leaving only the progress bar, and that only when not refreshing.
            this.blankStateLayout.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) && !androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The paging adapter wins when both adapters are set. If both are null, the list keeps
            // whatever adapter it already has.
            if (pagingAdapter != null) {
                // The identity check stops a change to an unrelated flag from setting the same
                // adapter on the RecyclerView again.
                if (this.listRecyclerview.getAdapter() != pagingAdapter) {
                    this.listRecyclerview.setAdapter(pagingAdapter);
                }
            } else if (adapter != null && this.listRecyclerview.getAdapter() != adapter) {
                this.listRecyclerview.setAdapter(adapter);
            }
            // A decoration is added only while the list has none, so repeated passes do not stack
            // the same decoration. It also means a later, different itemDecoration is not added
            // once one is present.
            if (itemDecoration != null && this.listRecyclerview.getItemDecorationCount() == 0) {
                this.listRecyclerview.addItemDecoration(itemDecoration);
            }
        }
        // This is called outside the flag check, so the included layout's own pending changes are
        // applied even when this layout's bit is clear.
        executeBindingsOn(blankStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
