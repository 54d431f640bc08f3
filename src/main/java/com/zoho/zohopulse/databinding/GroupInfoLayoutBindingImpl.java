/*
 * Binds an InfoAboutPartitionModel to a group-info layout by handing it, with outerLayout, to
 * GroupDetailViewModel.setGroupInfo, which does all the view work. setInfoAbtPartitionModel stores
 * the model, sets a change bit and asks for a rebind, and executeBindings then makes that one
 * call. No observable objects are registered, so a change inside the model shows only after the
 * model is set again or the binding is invalidated.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

@SuppressWarnings("unchecked")
public class GroupInfoLayoutBindingImpl extends GroupInfoLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Eleven view ids map to slots 1 to 11 of the 12-slot array; slot 0 is outerLayout, whose
        // tag the constructor clears.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.options_list, 2);
        sViewsWithIds.put(R.id.info_image, 3);
        sViewsWithIds.put(R.id.task_info_title, 4);
        sViewsWithIds.put(R.id.group_opt_details_layout, 5);
        sViewsWithIds.put(R.id.desc_ll, 6);
        sViewsWithIds.put(R.id.group_detail_about, 7);
        sViewsWithIds.put(R.id.group_detail_about_desc, 8);
        sViewsWithIds.put(R.id.admin_ll, 9);
        sViewsWithIds.put(R.id.group_detail_admin, 10);
        sViewsWithIds.put(R.id.group_admin_layout, 11);
    }

    public GroupInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GroupInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, matching onFieldChange, which always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            );
        this.outerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and 0x1 marks a new model; executeBindings acts on
                // either through mask 0x3.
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
        // Only variable id 70 is accepted and cast to InfoAboutPartitionModel; other ids return
        // false.
        if (70 == variableId) {
            setInfoAbtPartitionModel((com.zoho.zohopulse.main.model.InfoAboutPartitionModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoAbtPartitionModel(@Nullable com.zoho.zohopulse.main.model.InfoAboutPartitionModel InfoAbtPartitionModel) {
        this.mInfoAbtPartitionModel = InfoAbtPartitionModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets a model set during this pass schedule
            // its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.main.model.InfoAboutPartitionModel infoAbtPartitionModel = mInfoAbtPartitionModel;
        if ((dirtyFlags & 0x3L) != 0) {



                    // The model is passed as is, null included, since nothing here checks it;
                    // after setInfoAbtPartitionModel the bits are 0x1, 0x1 & 0x3 is nonzero, so
                    // the call runs once for that rebind.
                    com.zoho.zohopulse.main.groups.GroupDetailViewModel.setGroupInfo(this.outerLayout, infoAbtPartitionModel);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
