/*
 * Implements the list screen binding with one dirty bit shared by all thirteen variables. Each
 * setter stores its value, sets the bit, notifies listeners and requests a rebind; executeBindings
 * then recomputes every view from the stored values at once. The included empty-state binding is
 * registered as a child, so invalidation, pending checks, the lifecycle owner and execution are
 * all passed on to it.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds a searchable group list screen: the toolbar, the search field, the list, the create button and the loading, empty and error states.
 */
public class RecyclerviewWithRefreshLayoutBindingImpl extends RecyclerviewWithRefreshLayoutBinding  {

    /**
     * Eight binding slots; the include of no_items_layout in the root view is placed in slot 6 as
     * a child binding rather than as a view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {6},
            new int[] {R.layout.no_items_layout});
        // swipe_refresh_layout has no binding expression, so mapBindings finds it by id and puts
        // it in slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RecyclerviewWithRefreshLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans the root once and fills the eight-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecyclerviewWithRefreshLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as follows: 0 coordinator root, 1 toolbar, 2 search view, 3 list, 4 create
        // button, 5 progress bar, 6 empty-state include, 7 swipe refresh layout. The 0 passed here
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.SearchView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the tags that located the six expression views; the swipe refresh layout was
        // found by id and is left alone.
        this.groupCreateFab.setTag(null);
        this.listRecyclerview.setTag(null);
        this.loadingProgress.setTag(null);
        this.outerCoordinatorLayout.setTag(null);
        this.searchView.setTag(null);
        this.toolBar.setTag(null);
        // Registers the include as a child so that it shares this binding's lifecycle and
        // rebinding.
        setContainedBinding(this.blankStateLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0 instead of or-ing it in, since bit 0 is the only flag and covers
                // every variable.
                mDirtyFlags = 0x1L;
        }
        // Invalidates the include too, so a full refresh also rebinds the empty-state views.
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
        // Pending if this binding's bit is set or the include has its own work queued.
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only when the id names one of the thirteen variables. Each branch casts, so
        // a value of the wrong class throws ClassCastException, and null is passed through.
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.canSearch == variableId) {
            setCanSearch((java.lang.Boolean) variable);
        }
        else if (BR.canShowCreate == variableId) {
            setCanShowCreate((java.lang.Boolean) variable);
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
        else if (BR.isError == variableId) {
            setIsError((java.lang.Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (BR.isSortApplied == variableId) {
            setIsSortApplied((java.lang.Boolean) variable);
        }
        else if (BR.itemDecorator == variableId) {
            setItemDecorator((androidx.recyclerview.widget.RecyclerView.ItemDecoration) variable);
        }
        else if (BR.reason == variableId) {
            setReason((java.lang.String) variable);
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
     * Every setter follows the same steps: store, set bit 0 under the lock, notify listeners with
     * the variable's BR id, then request a rebind. Several setters called before the pass runs are
     * applied together, because the pass reads all fields at once.
     */
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        // The lock keeps this update and executeBindings' read-and-clear of mDirtyFlags from
        // interleaving.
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
    public void setCanShowCreate(@Nullable java.lang.Boolean CanShowCreate) {
        this.mCanShowCreate = CanShowCreate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canShowCreate);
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
    public void setIsSortApplied(@Nullable java.lang.Boolean IsSortApplied) {
        this.mIsSortApplied = IsSortApplied;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSortApplied);
        super.requestRebind();
    }
    public void setItemDecorator(@Nullable androidx.recyclerview.widget.RecyclerView.ItemDecoration ItemDecorator) {
        this.mItemDecorator = ItemDecorator;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemDecorator);
        super.requestRebind();
    }
    public void setReason(@Nullable java.lang.String Reason) {
        this.mReason = Reason;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reason);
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
        // Passes the owner on to the include so that both bindings observe with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        blankStateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is registered and there is never a field change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock; a setter that runs after this sets the
        // bit again and schedules a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals, so the pass works on one set of values read at its start.
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        java.lang.Boolean canSearch = mCanSearch;
        java.lang.Boolean canShowCreate = mCanShowCreate;
        java.lang.Boolean canSort = mCanSort;
        java.lang.Boolean fromSearch = mFromSearch;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isError = mIsError;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.Boolean isSortApplied = mIsSortApplied;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration itemDecorator = mItemDecorator;
        java.lang.String reason = mReason;
        java.lang.Boolean searchClick = mSearchClick;
        java.lang.Boolean showToolbar = mShowToolbar;

        // Bit 0 is the only flag, so any change reapplies every view below.
        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox turns null into false, so an unset showToolbar hides the toolbar.
            this.toolBar.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showToolbar) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Shown when search is allowed and either search was opened or there is no toolbar.
            // canSearch true, showToolbar true and searchClick null give true and (false or
            // false), so GONE; with showToolbar false it is VISIBLE without a click.
            this.searchView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canSearch) && (androidx.databinding.ViewDataBinding.safeUnbox(searchClick) || !androidx.databinding.ViewDataBinding.safeUnbox(showToolbar)) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.groupCreateFab.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canShowCreate) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Shown only when the list is neither empty nor in error; with both unset it is
            // VISIBLE.
            this.listRecyclerview.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) && !androidx.databinding.ViewDataBinding.safeUnbox(isError) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Needs empty or error, and no loading: isEmpty true with isLoading true hides both
            // this block and the list, leaving only the progress bar visible.
            this.blankStateLayout.getRoot().setVisibility((androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) || androidx.databinding.ViewDataBinding.safeUnbox(isError)) && !androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // A null reason leaves the text the include already shows, so changing that text needs
            // a non-null value.
            if (reason != null) {
                this.blankStateLayout.blankStateText.setText(reason);
            }
            // A null adapter keeps the list's current adapter; a non-null one is passed to
            // setAdapter again on every pass, including passes caused by other variables.
            if (adapter != null) {
                this.listRecyclerview.setAdapter(adapter);
            }
            // The count check stops repeated passes from stacking the same decorator, but it also
            // means a different decorator set later is not added while one is present.
            if (itemDecorator != null && this.listRecyclerview.getItemDecorationCount() == 0) {
                this.listRecyclerview.addItemDecoration(itemDecorator);
            }
        }
        // Runs the include's pending bindings on every pass, whether or not bit 0 was set.
        executeBindingsOn(blankStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
