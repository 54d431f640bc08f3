/*
 * Binds a floating-action-button menu layout whose only bound data is a nullable Boolean that
 * shows or hides fabMainLay. The public constructor maps the layout's views into a 12-slot array
 * and passes them to the superclass, then calls invalidateAll. setIsVisible, or setVariable with
 * id 104, sets a dirty bit and requests a rebind. executeBindings later reads and clears
 * mDirtyFlags under the lock and applies the visibility, so the dirty flags are the state that
 * links the setters to the binding pass.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class AnimatedFabMenuBindingImpl extends AnimatedFabMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is left for the root view, so the
        // slots run 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearFabView, 1);
        sViewsWithIds.put(R.id.fab_Main_Rl, 2);
        sViewsWithIds.put(R.id.main_fab, 3);
        sViewsWithIds.put(R.id.social_camp_fab, 4);
        sViewsWithIds.put(R.id.events_fab, 5);
        sViewsWithIds.put(R.id.task_fab, 6);
        sViewsWithIds.put(R.id.poll_fab, 7);
        sViewsWithIds.put(R.id.announcement_fab, 8);
        sViewsWithIds.put(R.id.idea_fab, 9);
        sViewsWithIds.put(R.id.question_fab, 10);
        sViewsWithIds.put(R.id.status_fab, 11);
    }

    public AnimatedFabMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must be at least one more than the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AnimatedFabMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches the empty switch in
        // onFieldChange; each cast must match the slot assigned in the static block.
        super(bindingComponent, root, 0
            , (com.github.clans.fab.FloatingActionButton) bindings[8]
            , (com.github.clans.fab.FloatingActionButton) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.github.clans.fab.FloatingActionButton) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (com.github.clans.fab.FloatingActionMenu) bindings[3]
            , (com.github.clans.fab.FloatingActionButton) bindings[7]
            , (com.github.clans.fab.FloatingActionButton) bindings[10]
            , (com.github.clans.fab.FloatingActionButton) bindings[4]
            , (com.github.clans.fab.FloatingActionButton) bindings[11]
            , (com.github.clans.fab.FloatingActionButton) bindings[6]
            );
        this.fabMainLay.setTag(null);
        setRootTag(root);
        // Sets the first binding pass so visibility is applied even if setIsVisible is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; it lies inside the 0x3 mask in executeBindings,
                // so visibility is always recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (104 == variableId) {
            setIsVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisible(@Nullable Boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock means a setter that runs during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isVisible = mIsVisible;
        int isVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false, so a null or never-set isVisible gives GONE;
                // for example, setIsVisible(null) sets bit 0x1 and the layout is hidden.
                isVisibleViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(isVisible) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.fabMainLay.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isVisible
        flag 1 (0x2L): null
    flag mapping end*/
}
