/*
 * Binds the schedule filter screen to a MyScheduleViewModel. Four checkboxes are checked according
 * to whether the model's filterValues list contains "CHECKLIST", "TASK", "EVENT" or "TOWNHALL".
 * The cancel, clear and done buttons and the checkbox changes are forwarded to the model through
 * small cached listener objects. Setting the model, a change in the observed LiveData, or
 * invalidateAll each sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits and refreshes only the parts they cover.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ScheduleFilterLayoutBindingImpl extends ScheduleFilterLayoutBinding {
    /**
     * No included layouts, so mapBindings has no nested bindings to inflate for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array for views that have an id but no bound
     * expression; here they fill slots 8 to 16.
     */
    @NonNull
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {

        sViewsWithIds.put(R.id.top_bar, 8);
        sViewsWithIds.put(R.id.toolbar_view, 9);
        sViewsWithIds.put(R.id.filter_toolbar_line, 10);
        sViewsWithIds.put(R.id.screen_title, 11);
        sViewsWithIds.put(R.id.filter_values_layout, 12);
        sViewsWithIds.put(R.id.filter_flex_box, 13);
        sViewsWithIds.put(R.id.task_line, 14);
        sViewsWithIds.put(R.id.checklist_line, 15);
        sViewsWithIds.put(R.id.event_line, 16);
    }

    /**
     * Listener wrappers are cached in these fields and reused on later rebinds; each is created
     * the first time a non-null view model is bound.
     */
    private OnClickListenerImpl mSchedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mSchedulevmOnFilterDoneAndroidViewViewOnClickListener;
    private OnCheckedChangeListenerImpl mSchedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    private OnClickListenerImpl2 mSchedulevmOnFilterClearAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 means the filterValues LiveData changed, 0x2 means the view model was replaced, and
     * 0x4 means full invalidation. It starts with every bit set, and the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ScheduleFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: slot 0 is the root layout, slots 1 to 7 are views with bound
        // expressions, and slots 8 to 16 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ScheduleFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only filterValues is observed, under local
        // id 0.
        super(bindingComponent, root, 1
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
                , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[5]
                , (android.view.View) bindings[15]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
                , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[6]
                , (android.view.View) bindings[16]
                , (android.widget.LinearLayout) bindings[13]
                , (android.view.View) bindings[10]
                , (android.widget.HorizontalScrollView) bindings[12]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
                , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[4]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[9]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
                , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[7]
        );
        this.cancelBtn.setTag(null);
        // Each checkbox tag is the same string that executeBindings looks for in the filter list.
        this.checklistFilter.setTag("CHECKLIST");
        this.clearBtn.setTag(null);
        this.eventFilter.setTag("EVENT");
        this.positiveBtn.setTag(null);
        this.scheduleFilterLayout.setTag(null);
        this.taskFilter.setTag("TASK");
        this.townhallFilter.setTag("TOWNHALL");
        // Tags the root with this binding so the binding can be looked up again from the view.
        setRootTag(root);
        // Schedules the first bind; before it runs, no listeners are attached and every checkbox
        // keeps its layout state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-invalidation bit is set, but both the 0x6 and the 0x7 masks include
            // it, so every listener and checked state is rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so a bit set on another thread is
        // seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSchedulevm(@Nullable com.zoho.zohopulse.main.schedule.MyScheduleViewModel Schedulevm) {
        // The field is stored before the dirty bit is set, so the next executeBindings reads the
        // new model.
        this.mSchedulevm = Schedulevm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding using the view model's property id.
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the filterValues LiveData registered in executeBindings; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeSchedulevmFilterValues((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSchedulevmFilterValues(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> SchedulevmFilterValues, int fieldId) {
        // Only field id 0 marks bit 0x1 dirty and returns true; other ids leave the flags
        // untouched.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so any change that arrives during
        // the bind sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean schedulevmFilterValuesCONTAINSCHECKLIST = false;
        com.zoho.zohopulse.main.schedule.MyScheduleViewModel schedulevm = mSchedulevm;
        androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> schedulevmFilterValues = null;
        java.util.ArrayList schedulevmFilterValuesGetValue = null;
        android.view.View.OnClickListener schedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener = null;
        boolean schedulevmFilterValuesCONTAINSTOWNHALL = false;
        android.view.View.OnClickListener schedulevmOnFilterDoneAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener schedulevmOnFilterClearAndroidViewViewOnClickListener = null;
        boolean schedulevmFilterValuesCONTAINSTASK = false;
        android.widget.CompoundButton.OnCheckedChangeListener schedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        boolean schedulevmFilterValuesCONTAINSEVENT = false;

        // Any of the three bits requires the filter list to be read again, because a new model or
        // a full invalidation can also change it.
        if ((dirtyFlags & 0x7L) != 0) {


            // Listeners are rebuilt only when the model is replaced (0x2) or fully invalidated
            // (0x4); a change in the LiveData alone (0x1) keeps them.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null model all four listeners stay null, and binding null removes the
                // listeners from the views.
                if (schedulevm != null) {
                    // read schedulevm.closeFragmentOnBackPress(View)
                    schedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener = (((mSchedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener == null) ? (mSchedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSchedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener).setValue(schedulevm));
                    // read schedulevm.onFilterDone(View)
                    schedulevmOnFilterDoneAndroidViewViewOnClickListener = (((mSchedulevmOnFilterDoneAndroidViewViewOnClickListener == null) ? (mSchedulevmOnFilterDoneAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mSchedulevmOnFilterDoneAndroidViewViewOnClickListener).setValue(schedulevm));
                    // read schedulevm.onFilterCheckedChanged(CompoundButton, boolean)
                    schedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mSchedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mSchedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mSchedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(schedulevm));
                    // read schedulevm.onFilterClear(View)
                    schedulevmOnFilterClearAndroidViewViewOnClickListener = (((mSchedulevmOnFilterClearAndroidViewViewOnClickListener == null) ? (mSchedulevmOnFilterClearAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mSchedulevmOnFilterClearAndroidViewViewOnClickListener).setValue(schedulevm));
                }
            }


            if (schedulevm != null) {
                // read schedulevm.filterValues
                schedulevmFilterValues = schedulevm.getFilterValues();
            }
            // Moves the observation for local id 0 to the current LiveData; a null value stops
            // observing the previous one.
            updateLiveDataRegistration(0, schedulevmFilterValues);


            if (schedulevmFilterValues != null) {
                // read schedulevm.filterValues.getValue()
                schedulevmFilterValuesGetValue = schedulevmFilterValues.getValue();
            }


            // A null list leaves all four flags false, so every box is unchecked. For example,
            // ["TASK", "EVENT"] checks task and event and unchecks checklist and townhall.
            if (schedulevmFilterValuesGetValue != null) {
                // read schedulevm.filterValues.getValue().contains(CHECKLIST)
                schedulevmFilterValuesCONTAINSCHECKLIST = schedulevmFilterValuesGetValue.contains("CHECKLIST");
                // read schedulevm.filterValues.getValue().contains(TASK)
                schedulevmFilterValuesCONTAINSTASK = schedulevmFilterValuesGetValue.contains("TASK");
                // read schedulevm.filterValues.getValue().contains(EVENT)
                schedulevmFilterValuesCONTAINSEVENT = schedulevmFilterValuesGetValue.contains("EVENT");
                // read schedulevm.filterValues.getValue().contains(TOWNHALL)
                schedulevmFilterValuesCONTAINSTOWNHALL = schedulevmFilterValuesGetValue.contains("TOWNHALL");
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.cancelBtn.setOnClickListener(schedulevmCloseFragmentOnBackPressAndroidViewViewOnClickListener);
            // The null second argument means no attribute-change listener is installed, only the
            // checked-change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checklistFilter, schedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            this.clearBtn.setOnClickListener(schedulevmOnFilterClearAndroidViewViewOnClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.eventFilter, schedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            this.positiveBtn.setOnClickListener(schedulevmOnFilterDoneAndroidViewViewOnClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.taskFilter, schedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.townhallFilter, schedulevmOnFilterCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, null);
        }
        // Checked states are pushed on any dirty bit; setChecked is given the value computed
        // above, which is false when the model or its list is null.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checklistFilter, schedulevmFilterValuesCONTAINSCHECKLIST);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.eventFilter, schedulevmFilterValuesCONTAINSEVENT);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.taskFilter, schedulevmFilterValuesCONTAINSTASK);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.townhallFilter, schedulevmFilterValuesCONTAINSTOWNHALL);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.zoho.zohopulse.main.schedule.MyScheduleViewModel value;

        /**
         * Returning null for a null model lets the caller pass that null straight to the view and
         * clear the listener.
         */
        public OnClickListenerImpl setValue(com.zoho.zohopulse.main.schedule.MyScheduleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // The value is non-null whenever the listener is attached, because setValue returns
            // null for a null model.
            this.value.closeFragmentOnBackPress(view);
        }
    }

    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.zoho.zohopulse.main.schedule.MyScheduleViewModel value;

        public OnClickListenerImpl1 setValue(com.zoho.zohopulse.main.schedule.MyScheduleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the done button click to the model held by the last setValue call.
            this.value.onFilterDone(view);
        }
    }

    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener {
        private com.zoho.zohopulse.main.schedule.MyScheduleViewModel value;

        public OnCheckedChangeListenerImpl setValue(com.zoho.zohopulse.main.schedule.MyScheduleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
            // One shared instance serves all four checkboxes; the model can tell them apart
            // through the button it receives.
            this.value.onFilterCheckedChanged(button, isChecked);
        }
    }

    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private com.zoho.zohopulse.main.schedule.MyScheduleViewModel value;

        public OnClickListenerImpl2 setValue(com.zoho.zohopulse.main.schedule.MyScheduleViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Forwards the clear button click to the bound model.
            this.value.onFilterClear(view);
        }
    }

}
