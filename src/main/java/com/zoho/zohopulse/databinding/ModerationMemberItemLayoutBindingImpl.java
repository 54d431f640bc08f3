/*
 * Binds a moderation member row that has four views (a user image, a user name and positive and
 * negative texts) but no variables or expressions. The constructor finds those views through
 * sViewsWithIds, keeps the root container privately, and schedules one rebind. That rebind only
 * clears the single dirty flag, so after it hasPendingBindings reports false.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ModerationMemberItemLayoutBindingImpl extends ModerationMemberItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot, 1 to 4; slot 0 is the root, which is why mapBindings is given
        // a size of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_img, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.positive_btn, 3);
        sViewsWithIds.put(R.id.negative_btn, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;

    public ModerationMemberItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ModerationMemberItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 3, 1 and 2 are passed in the order the parent constructor expects: negative,
        // positive, image, name.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            );
        // The root container is held only here, and its tag is cleared like the others once it has
        // been found.
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag; it marks that a pass is owed.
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
        // There is nothing to bind, so the pass only clears the flag.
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
