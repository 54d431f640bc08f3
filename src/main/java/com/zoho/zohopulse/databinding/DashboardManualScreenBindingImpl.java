/*
 * Turns nine variables into the visibility of a progress bar, the swipe-refresh container, the
 * blank-state include, three lists and two "more" labels. Each setter stores its value, sets the
 * single dirty bit 0x1, notifies observers and requests a rebind. executeBindings then takes and
 * clears the bits and reapplies every visibility rule together. The nested no_items_layout binding
 * is carried through invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings, so
 * it updates along with this binding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds the manuals dashboard: the favourites, featured and other manuals lists and the loading, empty and error states.
 */
public class DashboardManualScreenBindingImpl extends DashboardManualScreenBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots, one for each entry of the array that mapBindings fills. Slot 0 is the root
        // LinearLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // The include sits directly under the root (index 0), and its binding goes to slot 9,
        // which the constructor casts to NoItemsLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {9},
            new int[] {R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are found by id rather than by a binding tag and go to slots 10 and 11. They
        // carry no expressions, so the constructor leaves their tags alone.
        sViewsWithIds.put(R.id.back_btn, 10);
        sViewsWithIds.put(R.id.dashboard_group_manuals_list, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DashboardManualScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DashboardManualScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable objects are watched. It then hands over the
        // views by slot: 10 and 11 come from ids, 9 is the include, and 1 to 8 are the tagged
        // views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views. setRootTag then marks the
        // root so the binding can be looked up from it.
        this.mboundView0.setTag(null);
        this.favoritesListView.setTag(null);
        this.favoritesMore.setTag(null);
        this.featuredListView.setTag(null);
        this.featuredMore.setTag(null);
        this.loadingProgress.setTag(null);
        this.othersListView.setTag(null);
        this.othersMore.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Registers the include as a child of this binding, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.blankStateLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All nine variables share bit 0x1, so invalidating everything means setting only
                // that bit.
                mDirtyFlags = 0x1L;
        }
        // Without this call, the include's views would keep stale values until the include's own
        // variables change.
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
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each branch casts without checking, so a value of the wrong type throws
        // ClassCastException. An unknown id leaves variableSet false.
        if (BR.favoritesList == variableId) {
            setFavoritesList((java.util.ArrayList) variable);
        }
        else if (BR.favoritesMoreVal == variableId) {
            setFavoritesMoreVal((java.lang.Boolean) variable);
        }
        else if (BR.featuredList == variableId) {
            setFeaturedList((java.util.ArrayList) variable);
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
        else if (BR.isRefresh == variableId) {
            setIsRefresh((java.lang.Boolean) variable);
        }
        else if (BR.othersList == variableId) {
            setOthersList((java.util.ArrayList) variable);
        }
        else if (BR.othersMoreVal == variableId) {
            setOthersMoreVal((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFavoritesList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.PartitionMainModel> FavoritesList) {
        // All nine setters follow the same order: write the field, OR the shared bit under the
        // lock, notify observers, then request a rebind. Setters called before the pass runs only
        // set the same bit again.
        this.mFavoritesList = FavoritesList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.favoritesList);
        super.requestRebind();
    }
    public void setFavoritesMoreVal(@Nullable java.lang.Boolean FavoritesMoreVal) {
        this.mFavoritesMoreVal = FavoritesMoreVal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.favoritesMoreVal);
        super.requestRebind();
    }
    public void setFeaturedList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.PartitionMainModel> FeaturedList) {
        this.mFeaturedList = FeaturedList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.featuredList);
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
    public void setIsRefresh(@Nullable java.lang.Boolean IsRefresh) {
        this.mIsRefresh = IsRefresh;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isRefresh);
        super.requestRebind();
    }
    public void setOthersList(@Nullable java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.PartitionMainModel> OthersList) {
        this.mOthersList = OthersList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.othersList);
        super.requestRebind();
    }
    public void setOthersMoreVal(@Nullable java.lang.Boolean OthersMoreVal) {
        this.mOthersMoreVal = OthersMoreVal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.othersMoreVal);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner down to the include.
        blankStateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock means a setter that runs during binding sets
            // the bit again and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.PartitionMainModel> favoritesList = mFavoritesList;
        java.lang.Boolean favoritesMoreVal = mFavoritesMoreVal;
        java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.PartitionMainModel> featuredList = mFeaturedList;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isError = mIsError;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.Boolean isRefresh = mIsRefresh;
        java.util.ArrayList<com.zoho.zohopulse.main.model.tasks.PartitionMainModel> othersList = mOthersList;
        java.lang.Boolean othersMoreVal = mOthersMoreVal;

        if ((dirtyFlags & 0x1L) != 0) {
            // Example: isLoading true with isRefresh false shows the bar, while isLoading true
            // with isRefresh true hides it. safeUnbox turns a null Boolean into false, so an unset
            // isLoading also hides the bar.
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isLoading) && !androidx.databinding.ViewDataBinding.safeUnbox(isRefresh) ? android.view.View.VISIBLE : android.view.View.GONE);
            // This line and the next use opposite results of the same test, so exactly one of the
            // two views is visible. For example, isEmpty null with isError true gives GONE here
            // and VISIBLE for the blank state.
            this.swipeRefreshLayout.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) || androidx.databinding.ViewDataBinding.safeUnbox(isError) ? android.view.View.GONE : android.view.View.VISIBLE);
            this.blankStateLayout.getRoot().setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) || androidx.databinding.ViewDataBinding.safeUnbox(isError) ? android.view.View.VISIBLE : android.view.View.GONE);
            // A list view shows only when its list is non-null and has at least one item. Both
            // null and empty give GONE.
            this.favoritesListView.setVisibility(favoritesList != null && !favoritesList.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            // The "more" labels follow only their own flags, whether or not the matching list is
            // empty.
            this.favoritesMore.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(favoritesMoreVal) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.featuredListView.setVisibility(featuredList != null && !featuredList.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.othersListView.setVisibility(othersList != null && !othersList.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.othersMore.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(othersMoreVal) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Runs on every pass, even when this binding's bit was clear.
        executeBindingsOn(blankStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
