/*
 * Binds the manual article list layout. It pairs a recycler view and a progress bar with an
 * included empty-state binding, blankStateLayout. The constructor registers the empty-state
 * binding as contained, so its changes reach onFieldChange as local field 0 and set bit 0x1.
 * invalidateAll and hasPendingBindings also cover the child. Each pass clears this binding's flags
 * and then runs the child's pending bindings immediately. No variables are bound, so callers
 * switch between the list, the spinner and the empty state through the exposed views.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class ManualArticleListLayoutBindingImpl extends ManualArticleListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in all. The include hangs directly off the root in slot 0, and its
        // no_items_layout binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"no_items_layout"},
            new int[] {1},
            new int[] {com.toyota.mithra.R.layout.no_items_layout});
        // The recycler view and progress bar take slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_recyclerview, 2);
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    public ManualArticleListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ManualArticleListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed field count 1 is for the empty-state binding. Slot 1 is passed as a binding
        // object, not as a view.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            );
        // Makes the empty-state binding a child, so its change events arrive here as local field
        // 0.
        setContainedBinding(this.blankStateLayout);
        this.mainFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-refresh bit. 0x1 records only a change reported by the child.
            mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh reach the empty-state views.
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
        // A child with pending work keeps this binding pending, even when this object's own flags
        // are zero.
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id is reported as set, because there are no variables to store.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only watched field. Other ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeBlankStateLayout((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlankStateLayout(com.zoho.zohopulse.databinding.NoItemsLayoutBinding BlankStateLayout, int fieldId) {
        // Field id 0 means the child changed as a whole. The change is recorded as bit 0x1, and
        // returning true schedules a pass.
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
        synchronized(this) {
            // The flags are not examined, because this layout has no values of its own to bind.
            mDirtyFlags = 0;
        }
        // Flushes the empty-state binding within this pass, so it never lags behind the parent.
        executeBindingsOn(blankStateLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): blankStateLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
