/*
 * Binds a list screen made of a pull-to-refresh container, a RecyclerView, a ProgressBar and an
 * included empty-state layout to five variables. Each setter stores its value, sets the one shared
 * dirty bit and requests a rebind. executeBindings then reads the loading and empty flags to
 * choose which of the list, spinner and empty layout are visible, and installs the adapter when
 * one is set. The included binding is invalidated, given the lifecycle owner and executed along
 * with this one, so the two rebind together.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds the reported items list: its adapter, and the loading and empty states.
 */
public class FragmentReportModerationBindingImpl extends FragmentReportModerationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; slot 0, the root, includes the no_items_layout file, whose binding
        // goes into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {4},
            new int[] {R.layout.no_items_layout});
        // No views are found by id alone; mapBindings locates slots 0 to 3 through the binding
        // tags they carry in the layout.
        sViewsWithIds = null;
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentReportModerationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentReportModerationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by index: 4 is the empty-state binding, 0 the ConstraintLayout root,
        // 3 the ProgressBar, 2 the RecyclerView and 1 the SwipeRefreshLayout; this order must
        // match the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, so they no longer carry the
        // binding marker.
        this.constraintLayout.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.blankStateLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers every variable, so any change re-applies every expression.
                mDirtyFlags = 0x1L;
        }
        // The included layout keeps its own flags and must be invalidated separately, or it would
        // not rebind.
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
        // Pending work in the included binding counts as pending here too.
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through to false; a value of the wrong type for a known id throws
        // ClassCastException from the cast, while null passes every cast.
        if (BR.adapter == variableId) {
            setAdapter((com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityRecyclerViewAdapter) variable);
        }
        else if (BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (BR.type == variableId) {
            setType((java.lang.String) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityRecyclerViewAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Sets the same bit as every other setter; OR-ing under the lock keeps any bits
            // already set by other threads.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the adapter property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.adapter);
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
    public void setType(@Nullable java.lang.String Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.type);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes data with the same lifecycle as this
        // one.
        blankStateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them atomically; a setter that runs after
            // this point sets the bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works from one consistent set of values.
        com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityRecyclerViewAdapter adapter = mAdapter;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.String type = mType;
        com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityViewModel viewmodel = mViewmodel;

        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset isLoading hides the spinner.
            this.progressBar.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The list is shown unless isEmpty is true, and a null isEmpty counts as not empty.
            this.recyclerView.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Worked cases: with isEmpty true and isLoading false, the empty layout shows. With
            // both true, only the spinner shows, because the RecyclerView is also gone. With
            // isEmpty false, the list shows.
            this.blankStateLayout.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) && !androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? android.view.View.VISIBLE : android.view.View.GONE);
            // A null adapter leaves whatever adapter the RecyclerView already holds.
            if (adapter != null) {
                this.recyclerView.setAdapter(adapter);
            }
        }
        // Runs the included binding's pending work in the same pass, after this binding's own
        // views are updated.
        executeBindingsOn(blankStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
