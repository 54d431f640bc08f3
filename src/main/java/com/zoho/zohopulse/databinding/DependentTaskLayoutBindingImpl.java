/*
 * Keeps the row's views in step with two variables through a single dirty bit. Either setter
 * stores its value, sets bit 0, notifies property callbacks and requests a rebind. executeBindings
 * later takes and clears the flags under the object's lock and rewrites all four bound views in
 * one pass. No fields are observed, so the views change only after a setter or invalidateAll runs.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds one dependent task row: its title, section and due date; the delete icon shows unless the row is picked from suggestions.
 */
public class DependentTaskLayoutBindingImpl extends DependentTaskLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout includes no other layouts and looks up no view by id,
        // so all five views are located through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DependentTaskLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one per view. Slot 0 is the root and slots 1 to 4 hold the title, section,
        // due date and delete icon, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DependentTaskLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange never reporting
        // a change.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            );
        // Clearing the tags removes the binding markers that mapBindings used to place each view
        // in the array.
        this.dependentTaskParent.setTag(null);
        this.itemDelete.setTag(null);
        this.taskDuedate.setTag(null);
        this.taskSectionDetail.setTag(null);
        this.taskTitle.setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because bit 0 is the only flag; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true whenever a setter or invalidateAll has run since executeBindings last
        // cleared the flags.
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
        // For an unknown id, variableSet ends false so the caller learns this layout has no such
        // variable. A value of the wrong type throws ClassCastException from the cast.
        if (BR.canSelect == variableId) {
            setCanSelect((java.lang.Boolean) variable);
        }
        else if (BR.dependentTaskModel == variableId) {
            setDependentTaskModel((com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No equality check is made, so setting the same value again still marks the row dirty and
     * rebinds it.
     */
    public void setCanSelect(@Nullable java.lang.Boolean CanSelect) {
        this.mCanSelect = CanSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs callbacks registered for canSelect; the view update itself is driven by the
        // dirty bit and requestRebind.
        notifyPropertyChanged(BR.canSelect);
        super.requestRebind();
    }
    /**
     * Follows the same sequence as setCanSelect: store the value, set bit 0, notify, then request
     * a rebind.
     */
    public void setDependentTaskModel(@Nullable com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel DependentTaskModel) {
        this.mDependentTaskModel = DependentTaskModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dependentTaskModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, so no field change can force a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside the lock, so a setter that runs during binding
        // sets bit 0 again and gets its own later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean canSelect = mCanSelect;
        com.zoho.zohopulse.main.model.tasks.DependencyTaskModels.DependencyTaskModel dependentTaskModel = mDependentTaskModel;

        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox turns null into false. A null or false canSelect therefore shows the
            // delete icon, and only true hides it with GONE.
            this.itemDelete.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(canSelect) ? android.view.View.VISIBLE : android.view.View.GONE);
            // Falls back to getTaskTitle only when getTitle is null. For example, a title of null
            // with a task title of "Review" shows "Review", while any non-null title wins. A null
            // model passes null text.
            this.taskTitle.setText(dependentTaskModel == null ? null : dependentTaskModel.getTitle() != null ? dependentTaskModel.getTitle() : dependentTaskModel.getTaskTitle());
            // A null model passes null to both this call and the due date call, replacing any
            // earlier text.
            this.taskSectionDetail.setText(dependentTaskModel != null ? dependentTaskModel.getSectionName() : null);
            this.taskDuedate.setText(dependentTaskModel != null ? dependentTaskModel.getDueDate() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
