/*
 * Binds an empty-state block with an image, a title and a text inside a LinearLayout, with no
 * variables or expressions. The constructor locates the three children by id and the layout by its
 * tag, then schedules one rebind. That rebind only clears the single dirty flag, so the views keep
 * whatever the layout declares.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class NoItemsLayoutBindingImpl extends NoItemsLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids map to slots 1 to 3; slot 0 is the LinearLayout root, so four slots are mapped in
        // total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blank_state_image, 1);
        sViewsWithIds.put(R.id.blank_state_title, 2);
        sViewsWithIds.put(R.id.blank_state_text, 3);
    }

    public NoItemsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NoItemsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other layouts here, the root at slot 0 goes to the parent as
        // blankStateLayout, so no private root field is needed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            );
        // Only the root was found by its tag, so it is the only tag cleared.
        this.blankStateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id or value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so the pass only clears the flag that invalidateAll set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
