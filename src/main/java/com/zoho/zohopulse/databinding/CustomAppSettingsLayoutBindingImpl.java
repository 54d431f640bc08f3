/*
 * Binds a settings layout that has no data expressions. The constructor uses mapBindings to locate
 * the root and the four views listed in sViewsWithIds, and passes them to the superclass fields.
 * It then marks the binding dirty. Because there are no variables or observables, the rebind pass
 * only clears the pending flag, so hasPendingBindings turns false after the first executeBindings.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class CustomAppSettingsLayoutBindingImpl extends CustomAppSettingsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The number given to each id decides its slot in the bindings array, and slot 0 is the
        // root, so the constructor's casts by index depend on these values.
        sViewsWithIds.put(R.id.top_node, 1);
        sViewsWithIds.put(R.id.desc_text, 2);
        sViewsWithIds.put(R.id.in_app_btn, 3);
        sViewsWithIds.put(R.id.out_app_btn, 4);
    }

    public CustomAppSettingsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomAppSettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (View) bindings[1]
            );
        // Clears the root layout's plain view tag; setRootTag then attaches this binding to the
        // root so it can be looked up from the view.
        this.parentLayout.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to the single
     * refresh bit 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
