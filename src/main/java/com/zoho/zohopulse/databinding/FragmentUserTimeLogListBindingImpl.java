/*
 * Binds a time-log list screen to five variables (a user name, a formatted time, and isEmpty,
 * isLoading and isError flags) and nests the binding of an included empty-state layout. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the object lock, works out visibilities only for the groups whose bits
 * are set, and writes them to the views. The constructor calls invalidateAll to force the first
 * full pass, and every pass ends by running the included binding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class FragmentUserTimeLogListBindingImpl extends FragmentUserTimeLogListBinding {

    /**
     * Describes the one include: the root in slot 0 contains no_items_layout, whose binding goes
     * into slot 6 of the 11-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions; they go into slots 7 to 10, after the expression
     * views in slots 1 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {6},
            new int[] {R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 7);
        sViewsWithIds.put(R.id.cancel_text, 8);
        sViewsWithIds.put(R.id.screen_title, 9);
        sViewsWithIds.put(R.id.title_barrier, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUserTimeLogListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns an 11-element array indexed by the slots set
        // up above; the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentUserTimeLogListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields: the included no-items binding is field
        // 0, as onFieldChange expects. The array entries are cast in the order the superclass
        // constructor takes them.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.view.View) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings finds views through their binding tags, so once the views are held the tags
        // are cleared.
        this.mboundView0.setTag(null);
        // Makes this binding the container of the included one, so a rebind that the child
        // requests is routed through this binding.
        setContainedBinding(this.noItemsLayout);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.timeLogLabel.setTag(null);
        this.timeLogText.setTag(null);
        this.userNameText.setTag(null);
        setRootTag(root);
        // Starts with a full pass, replacing the all-ones starting value of mDirtyFlags with the
        // single invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 0x40 alone covers everything: each group test
            // in executeBindings (0x6c, 0x48, 0x50, 0x42, 0x40) includes it.
            mDirtyFlags = 0x40L;
        }
        // The child is invalidated too, so the executeBindingsOn call at the end of the next pass
        // redraws it as well.
        noItemsLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit set or the included binding still has
     * work pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noItemsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Every setter follows the same pattern: store the value, set its own bit under the lock
     * (userName 0x2, isEmpty 0x4, isLoading 0x8, formattedTime 0x10, isError 0x20), notify
     * observers under the property's id, then schedule a rebind. A null Boolean later counts as
     * false.
     */
    @Override
    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(185);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(@Nullable Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setFormattedTime(@Nullable String FormattedTime) {
        this.mFormattedTime = FormattedTime;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setIsError(@Nullable Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    /**
     * Only local field 0, the included no-items binding, is observed; any other id reports no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNoItemsLayout((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true makes the framework request a rebind; bit 0x1 records that the included
     * layout changed.
     */
    private boolean onChangeNoItemsLayout(com.zoho.zohopulse.databinding.NoItemsLayoutBinding NoItemsLayout, int fieldId) {
        // field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset inside the lock, so a setter that runs during this pass sets
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userName = mUserName;

        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.String formattedTime = mFormattedTime;

        java.lang.Boolean isError = mIsError;
        boolean isEmptyUnboxed = false;
        boolean isLoadingUnboxed = false;
        boolean isErrorUnboxed = false;
        boolean isLoadingInverse = false;
        boolean isEmptyInverse = false;
        boolean isErrorInverse = false;
        boolean isEmptyOrLoading = false;
        boolean hideRecyclerView = false;
        boolean hideNoItemsLayout = false;
        int progressBarVisibility = 0;
        int timeLogVisibility = 0;
        int recyclerViewVisibility = 0;
        int noItemsLayoutVisibility = 0;

        // 0x6c groups invalidate, isError, isLoading and isEmpty, and any of them recomputes both
        // the list and empty-view visibility. Bits from 0x80 upward are not inputs: they record
        // which side of each condition was taken, so later steps read isError only when the result
        // depends on it.
        if ((dirtyFlags & 0x6cL) != 0) {
            // read isEmpty
            isEmptyUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isEmpty);
            // read isLoading
            isLoadingUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if((dirtyFlags & 0x6cL) != 0) {
                if(isEmptyUnboxed) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x6cL) != 0) {
                if(isLoadingUnboxed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x48L) != 0) {
                if(isLoadingUnboxed) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Loading shows the progress bar and hides both time-log views; not loading does the
            // reverse.
            if((dirtyFlags & 0x48L) != 0) {
                // read isLoading ? View.VISIBLE : View.GONE
                progressBarVisibility = isLoadingUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !isLoading
                isLoadingInverse = !isLoadingUnboxed;
                if(isLoadingInverse) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                // read !isLoading ? View.VISIBLE : View.GONE
                timeLogVisibility = isLoadingInverse ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Bit 0x800 means isLoading was false, and only then does !isEmpty matter for the empty
        // view.
        if((dirtyFlags & 0x800L) != 0) {
            // read !isEmpty
            isEmptyInverse = !isEmptyUnboxed;
            if(isEmptyInverse) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
        }

        if((dirtyFlags & 0x6cL) != 0) {
            // read isEmpty || isLoading
            isEmptyOrLoading = isEmptyUnboxed ? true : isLoadingUnboxed;
            if(isEmptyOrLoading) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // isError is read only if the list still depends on it (0x80: neither empty nor loading)
        // or the empty view does (0x400000: not loading and not empty).
        if ((dirtyFlags & 0x400080L) != 0) {
            // read isError
            isErrorUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isError);
            if((dirtyFlags & 0x400000L) != 0) {
                // read !isError
                isErrorInverse = !isErrorUnboxed;
            }
        }
        if((dirtyFlags & 0x6cL) != 0) {
            // the list is hidden while empty, loading or failed
            hideRecyclerView = isEmptyOrLoading ? true : isErrorUnboxed;
            if(hideRecyclerView) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            recyclerViewVisibility = hideRecyclerView ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Falls back to false when the !isEmpty branch was not taken, which gives
        // hideNoItemsLayout = isLoading || (!isEmpty && !isError). Example: not loading, not
        // empty, isError true leaves false here, so the empty view shows while the list is GONE.
        if ((dirtyFlags & 0x800L) == 0 || !isEmptyInverse) {
            isErrorInverse = false;
        }
        if((dirtyFlags & 0x6cL) != 0) {
            // the empty view is shown only when not loading and the list is empty or failed
            hideNoItemsLayout = isLoadingUnboxed ? true : isErrorInverse;
            if(hideNoItemsLayout) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            noItemsLayoutVisibility = hideNoItemsLayout ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // With all three flags null, and so read as false, the list ends up VISIBLE and the empty
        // view GONE.
        if ((dirtyFlags & 0x6cL) != 0) {
            this.noItemsLayout.getRoot().setVisibility(noItemsLayoutVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        // The label depends on no variable, so only a full invalidate sets its text.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLogLabel,
                    this.timeLogLabel.getResources().getString(R.string.total_time) + ": ");
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.progressBar.setVisibility(progressBarVisibility);
            this.timeLogLabel.setVisibility(timeLogVisibility);
            this.timeLogText.setVisibility(timeLogVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLogText, formattedTime);
        }
        // userName and formattedTime are passed to setText as stored, null included.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, userName);
        }
        // Runs on every pass, so the included layout's pending bindings are applied together with
        // this one's.
        executeBindingsOn(noItemsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
