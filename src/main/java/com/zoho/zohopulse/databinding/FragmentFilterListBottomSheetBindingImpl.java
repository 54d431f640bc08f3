/*
 * Binds a filter list bottom sheet. It holds the sheet's views and an included dropdown-row
 * binding, and pushes four inputs into them: a view model whose methods handle the cancel, clear
 * and positive buttons, a flag that shows or hides the "all" row, a title string and a list
 * adapter. Setters store a value, set a dirty bit and request a rebind. executeBindings clears the
 * bits under the lock, updates only the affected views, then rebinds the included row. Three small
 * listener classes forward clicks to whichever view model was last bound.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.dropdown.FilterListBottomSheetViewModel;

public class FragmentFilterListBottomSheetBindingImpl extends FragmentFilterListBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 13 slots. The view in slot 5 includes the
        // toolbar_dropdown_list_item layout, whose binding takes slot 7 and becomes allBtn, and
        // slots 8 to 12 are views with ids only.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5, 
            new String[] {"toolbar_dropdown_list_item"},
            new int[] {7},
            new int[] {com.toyota.mithra.R.layout.toolbar_dropdown_list_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 8);
        sViewsWithIds.put(R.id.filter_toolbar_line, 9);
        sViewsWithIds.put(R.id.search_view, 10);
        sViewsWithIds.put(R.id.list_start_line, 11);
        sViewsWithIds.put(R.id.all_line, 12);
    }
    // listeners
    private OnClickListenerImpl mViewmodelOnClearBtnListenerAndroidViewViewOnClickListener;
    /**
     * The listener objects are created on first need and then reused, and each rebind only points
     * them at the current view model.
     */
    private OnClickListenerImpl1 mViewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener;

    public FragmentFilterListBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFilterListBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched local fields. Field 0 is the included allBtn binding, and
        // its changes are reported through onFieldChange.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.databinding.ToolbarDropdownListItemBinding) bindings[7]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[10]
            , (android.view.View) bindings[8]
            );
        // Registers allBtn as a child binding, so its changes reach onFieldChange and it can be
        // rebound together with this one.
        setContainedBinding(this.allBtn);
        this.cancelBtn.setTag(null);
        this.clearBtn.setTag(null);
        this.filterItemsList.setTag(null);
        this.filterLayout.setTag(null);
        this.positiveBtn.setTag(null);
        this.screenTitle.setTag(null);
        this.scrollviewChild.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit and is part of every mask tested in executeBindings
                // (0x24, 0x30, 0x28, 0x22). The input bits are 0x2 for filterName, 0x4 for
                // requireAll, 0x8 for adapter, 0x10 for viewmodel and 0x1 for a change in allBtn.
                mDirtyFlags = 0x20L;
        }
        // The included row is invalidated as well, otherwise it would keep its old values after a
        // full refresh.
        allBtn.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included row counts as pending work for this binding.
        if (allBtn.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id. A value of the wrong type for a known id fails with
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (188 == variableId) {
            setViewmodel((com.zoho.zohopulse.viewutils.dropdown.FilterListBottomSheetViewModel) variable);
        }
        else if (156 == variableId) {
            setRequireAll((java.lang.Boolean) variable);
        }
        else if (59 == variableId) {
            setFilterName((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.zoho.zohopulse.adapter.ToolbarFilterDropdownListAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable FilterListBottomSheetViewModel Viewmodel) {
        // Every setter follows one order: store the field, set the dirty bit under the lock, send
        // the property notification, then request a rebind. Replacing the view model sets only
        // 0x10, which rewires the three button listeners.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }
    @Override
    public void setRequireAll(@Nullable Boolean RequireAll) {
        this.mRequireAll = RequireAll;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }
    @Override
    public void setFilterName(@Nullable String FilterName) {
        this.mFilterName = FilterName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.zoho.zohopulse.adapter.ToolbarFilterDropdownListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAllBtn((com.zoho.zohopulse.databinding.ToolbarDropdownListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAllBtn(com.zoho.zohopulse.databinding.ToolbarDropdownListItemBinding AllBtn, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            // Bit 0x1 is not part of any mask in executeBindings. It only makes hasPendingBindings
            // report true until the next pass, which always ends by rebinding allBtn.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are taken and cleared under the lock, so a setter called during the pass
            // marks work for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String filterName = mFilterName;
        boolean androidxDatabindingViewDataBindingSafeUnboxRequireAll = false;
        java.lang.Boolean requireAll = mRequireAll;
        com.zoho.zohopulse.adapter.ToolbarFilterDropdownListAdapter adapter = mAdapter;
        int allBtnAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        com.zoho.zohopulse.viewutils.dropdown.FilterListBottomSheetViewModel viewmodel = mViewmodel;
        android.view.View.OnClickListener viewmodelOnClearBtnListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener = null;

        // Example: requireAll null or false unboxes to false and the "all" row becomes GONE, which
        // also frees its space; true makes it VISIBLE.
        if ((dirtyFlags & 0x24L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(requireAll)
                androidxDatabindingViewDataBindingSafeUnboxRequireAll = androidx.databinding.ViewDataBinding.safeUnbox(requireAll);
            if((dirtyFlags & 0x24L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRequireAll) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(requireAll) ? View.VISIBLE : View.GONE
                allBtnAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((androidxDatabindingViewDataBindingSafeUnboxRequireAll) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // With a null view model, the three listeners stay null and the buttons lose their click
        // handlers. Otherwise each reused stub is pointed at this view model, and setValue returns
        // the stub itself because the value is non-null.
        if ((dirtyFlags & 0x30L) != 0) {


                if (viewmodel != null) {
                    // read viewmodel::onClearBtnListener
                    viewmodelOnClearBtnListenerAndroidViewViewOnClickListener = (((mViewmodelOnClearBtnListenerAndroidViewViewOnClickListener == null) ? (mViewmodelOnClearBtnListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOnClearBtnListenerAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel::onPositiveBtnListener
                    viewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener = (((mViewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener == null) ? (mViewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener).setValue(viewmodel));
                    // read viewmodel::onNegativeBtnListener
                    viewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener = (((mViewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener == null) ? (mViewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener).setValue(viewmodel));
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Visibility is set on the included row's root view, because allBtn is a binding
            // rather than a view.
            this.allBtn.getRoot().setVisibility(allBtnAndroidVisibilityVISIBLEAndroidVisibilityGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.cancelBtn.setOnClickListener(viewmodelOnNegativeBtnListenerAndroidViewViewOnClickListener);
            this.clearBtn.setOnClickListener(viewmodelOnClearBtnListenerAndroidViewViewOnClickListener);
            this.positiveBtn.setOnClickListener(viewmodelOnPositiveBtnListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // The adapter is passed, even when null, together with the list view to the static
            // FilterListBottomSheetViewModel.setAdapter.
            com.zoho.zohopulse.viewutils.dropdown.FilterListBottomSheetViewModel.setAdapter(this.filterItemsList, adapter);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.screenTitle, filterName);
        }
        // Runs last so the included row is rebound after this layout's values are set, and it runs
        // on every pass whatever bits were dirty.
        executeBindingsOn(allBtn);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that receives the click. It is replaced on each rebind, so a click
         * reaches the view model set most recently.
         */
        private FilterListBottomSheetViewModel value;
        public OnClickListenerImpl setValue(FilterListBottomSheetViewModel value) {
            this.value = value;
            // A null view model gives back null instead of the stub, and that null is what clears
            // the button's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The three stub classes differ only in which view model method they call: this one
            // calls the clear handler, the second the positive handler and the third the negative
            // handler.
            this.value.onClearBtnListener(arg0); 
        }
    }    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FilterListBottomSheetViewModel value;
        public OnClickListenerImpl1 setValue(FilterListBottomSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPositiveBtnListener(arg0); 
        }
    }    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private FilterListBottomSheetViewModel value;
        public OnClickListenerImpl2 setValue(FilterListBottomSheetViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNegativeBtnListener(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
