/*
 * Binds an activity layout that holds a fragment container and an included toolbar layout. It has
 * no variables of its own, so each rebind only clears its flags and runs the toolbar binding.
 * Invalidation and the pending-bindings check also pass through to the toolbar binding, so the
 * included layout is refreshed along with this one.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class WebtabActivityBindingImpl extends WebtabActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include under the root view, named toolbar, takes slot 1 of the bindings array and
        // inflates R.layout.toolbar; the container takes slot 2 by id.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.toyota.mithra.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webtab_container, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WebtabActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebtabActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable field: the toolbar binding, watched as local field id 0.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the toolbar binding to this one, so its changes reach onFieldChange here as field
        // 0.
        setContainedBinding(this.webtabToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the toolbar is invalidated as well so its own views
                // are bound again.
                mDirtyFlags = 0x2L;
        }
        webtabToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending while either this binding or the toolbar binding has dirty
        // flags.
        if (webtabToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWebtabToolbar((com.zoho.zohopulse.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWebtabToolbar(com.zoho.zohopulse.databinding.ToolbarBinding WebtabToolbar, int fieldId) {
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
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings right away, in the same pass as this binding.
        executeBindingsOn(webtabToolbar);
    }
    // bit 0: included toolbar, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
