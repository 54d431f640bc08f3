/*
 * Concrete toolbar binding. It locates the toolbar's seven child views by id and hands them,
 * together with the root Toolbar, to ToolbarBinding. It has no variables or expressions.
 * executeBindings only clears the dirty flags, so a binding pass updates no views and only resets
 * the pending state that hasPendingBindings reports.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // All seven children are reached only by id; slot 0 is the root Toolbar.
        sViewsWithIds.put(R.id.toolbar_l, 1);
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.toolbar_subtitle, 4);
        sViewsWithIds.put(R.id.toolbar_click, 5);
        sViewsWithIds.put(R.id.toolbar_click_text, 6);
        sViewsWithIds.put(R.id.create_action_text, 7);
    }

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: the root plus seven children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            );
        // toolBar is the root view at slot 0 and the only view whose tag is cleared.
        this.toolBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and marks a full invalidation.
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without reading them, since there is nothing to recompute.
            // hasPendingBindings then returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
