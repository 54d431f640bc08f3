/*
 * Binds the mandatory-read dialog layout. It holds one included child binding (the submit section)
 * and the root ScrollView, beside the views the base class exposes. The constructor registers the
 * child as a contained binding, so a change reported by the child sets bit 0x1 here through
 * onFieldChange. Invalidation and pending checks fan out to the child. executeBindings clears this
 * object's flags and then runs the child's pending bindings right away. No variables are bound, so
 * the dialog's content is set through the exposed views.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class MandatoryReadDialogLayoutBindingImpl extends MandatoryReadDialogLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for all 20 slots. The include sits in the relative layout in slot 1, and its
        // mandatory_submit_layout binding fills slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"mandatory_submit_layout"},
            new int[] {2},
            new int[] {com.toyota.mithra.R.layout.mandatory_submit_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 3 to 19. Slot 0 is the ScrollView root.
        sViewsWithIds.put(R.id.mandatory_read_layout, 3);
        sViewsWithIds.put(R.id.title_action_layout, 4);
        sViewsWithIds.put(R.id.close_btn, 5);
        sViewsWithIds.put(R.id.save_btn, 6);
        sViewsWithIds.put(R.id.reset_btn, 7);
        sViewsWithIds.put(R.id.notification_setting_enable_lay, 8);
        sViewsWithIds.put(R.id.enable_mandatory_read, 9);
        sViewsWithIds.put(R.id.enable_mandatory_switch, 10);
        sViewsWithIds.put(R.id.group, 11);
        sViewsWithIds.put(R.id.mandatory_read_acknowledge_message_text, 12);
        sViewsWithIds.put(R.id.acknowledge_message, 13);
        sViewsWithIds.put(R.id.acknowledge_message_desc, 14);
        sViewsWithIds.put(R.id.button_text, 15);
        sViewsWithIds.put(R.id.button_text_desc, 16);
        sViewsWithIds.put(R.id.text_color, 17);
        sViewsWithIds.put(R.id.color_list, 18);
        sViewsWithIds.put(R.id.preview_text, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public MandatoryReadDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings inflates the include as well, so slot 2 receives a
        // MandatorySubmitLayoutBinding rather than a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MandatoryReadDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field 0 for the included binding.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            );
        // Registering the child lets it report changes back to this binding, which arrive as local
        // field 0.
        setContainedBinding(this.mandatorySubmitIncludeLayout);
        this.mandatorySubmitLayout.setTag(null);
        // The root ScrollView has no base class field, so this class keeps its own reference.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh. The child's own bit, 0x1, is set only through
            // onChangeMandatorySubmitIncludeLayout.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also rebinds everything inside it.
        mandatorySubmitIncludeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this object's flags are
        // zero.
        if (mandatorySubmitIncludeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so every id is reported as set and nothing is stored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is watched. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMandatorySubmitIncludeLayout((com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMandatorySubmitIncludeLayout(com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding MandatorySubmitIncludeLayout, int fieldId) {
        // A field id of 0 means the whole child changed. Setting 0x1 and returning true makes the
        // library schedule a pass here.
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
        // The flags are cleared without being checked, because this layout binds no values of its
        // own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass, so parent and child update together.
        executeBindingsOn(mandatorySubmitIncludeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mandatorySubmitIncludeLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
