/*
 * Binds the mandatory submit section, which the mandatory-read dialog includes. It exposes five
 * views: the root relative layout plus four views found by id. It binds no data and observes
 * nothing, so its single dirty bit only marks that a pass is due. When this binding reports a
 * change, the including binding sets its own flag. The including binding also forwards
 * invalidateAll and runs this binding's pending work from its own pass.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class MandatorySubmitLayoutBindingImpl extends MandatorySubmitLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The background layout, check box, description and submit text take slots 1 to 4. The
        // root is slot 0.
        sViewsWithIds.put(R.id.background_layout, 1);
        sViewsWithIds.put(R.id.check_icon, 2);
        sViewsWithIds.put(R.id.mandatory_desc_text, 3);
        sViewsWithIds.put(R.id.submit_mandatory_read, 4);
    }

    public MandatorySubmitLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MandatorySubmitLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, the root from slot 0 is the fourth argument, matching the base class
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            );
        // The root's binding tag is cleared once mapBindings has used it.
        this.mandatorySubmitRl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only flag. It stays set until the next pass.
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
        // Accepts any id without storing anything, because the layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass. It makes hasPendingBindings false, which the
        // including binding also checks.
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
