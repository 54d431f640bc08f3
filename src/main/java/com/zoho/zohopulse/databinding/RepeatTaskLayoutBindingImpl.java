/*
 * Binds the repeat-task screen by mapping 44 view slots and keeping five variables, four of which
 * affect the views. The repetition number chooses which groups of rows, check boxes and radio
 * buttons are visible. The month-option flag enables and checks the two month options as
 * opposites. The type and label strings fill the repeats value and the unit label, falling back to
 * the weekly_text and weeks_text resources when null. Each of those four setters sets one of the
 * bits 0x1, 0x4, 0x8 or 0x10. invalidateAll sets 0x20, which every mask in executeBindings
 * contains.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class RepeatTaskLayoutBindingImpl extends RepeatTaskLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 24 to 43 are reached by id only; slot 0 is the root, and the views in slots 1 to
        // 23 are found through the layout's binding tags.
        sViewsWithIds.put(R.id.custom_toolbar_layout, 24);
        sViewsWithIds.put(R.id.back_btn, 25);
        sViewsWithIds.put(R.id.layout_title, 26);
        sViewsWithIds.put(R.id.positive_button, 27);
        sViewsWithIds.put(R.id.view_1, 28);
        sViewsWithIds.put(R.id.scrollview, 29);
        sViewsWithIds.put(R.id.repeattask_constraint_layout, 30);
        sViewsWithIds.put(R.id.guideline, 31);
        sViewsWithIds.put(R.id.repeats_label, 32);
        sViewsWithIds.put(R.id.week_day_1, 33);
        sViewsWithIds.put(R.id.week_day_2, 34);
        sViewsWithIds.put(R.id.week_day_3, 35);
        sViewsWithIds.put(R.id.week_day_4, 36);
        sViewsWithIds.put(R.id.week_day_5, 37);
        sViewsWithIds.put(R.id.week_day_6, 38);
        sViewsWithIds.put(R.id.week_day_7, 39);
        sViewsWithIds.put(R.id.bottom_scroll_layout, 40);
        sViewsWithIds.put(R.id.bottom_sheet_scroll, 41);
        sViewsWithIds.put(R.id.repeat_task_image, 42);
        sViewsWithIds.put(R.id.repeat_task_final_label, 43);
    }

    public RepeatTaskLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 44 sizes the bindings array for slots 0 to 43.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }
    private RepeatTaskLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass field order, not slot order, so each cast must match the
        // view type held at that index.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[24]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[26]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[43]
            , (android.widget.ImageView) bindings[42]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[32]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.ScrollView) bindings[29]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[21]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[22]
            , (android.view.View) bindings[28]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[33]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[34]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[35]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[36]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[37]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[38]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[39]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (com.google.android.flexbox.FlexboxLayout) bindings[6]
            );
        // Each view that executeBindings writes to has its layout tag cleared here, along with the
        // root repeatTaskMainLayout.
        this.endOnValue.setTag(null);
        this.endsLabel.setTag(null);
        this.everyLabel.setTag(null);
        this.everySpecificLabel.setTag(null);
        this.everySpecificLabelMonth.setTag(null);
        this.everySpecificValue.setTag(null);
        this.everySpecificValue2.setTag(null);
        this.everySpecificValueMonth.setTag(null);
        this.everySpecificValueType.setTag(null);
        this.everySpecificValueType2.setTag(null);
        this.everySpecificValueTypeMonth.setTag(null);
        this.everyValue.setTag(null);
        this.everyValueType.setTag(null);
        this.monthOption2Label.setTag(null);
        this.monthOption2Value1.setTag(null);
        this.monthOption2Weekdays.setTag(null);
        this.option1.setTag(null);
        this.option2.setTag(null);
        this.repeatTaskMainLayout.setTag(null);
        this.repeatsValue.setTag(null);
        this.tillNeverRadioBtn.setTag(null);
        this.tillOnRadioBtn.setTag(null);
        this.weekDayOnText.setTag(null);
        this.weekDaysLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 stands for all variables, and setting it alone is enough because masks
                // 0x21, 0x24, 0x28 and 0x30 all contain it.
                mDirtyFlags = 0x20L;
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
    public void setRepetition(@Nullable java.lang.Integer Repetition) {
        this.mRepetition = Repetition;
        synchronized(this) {
            // Bit 0x1 feeds only mask 0x21, so a new repetition value changes view visibility and
            // nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }
    @Override
    public void setIsNeverEndRepetition(@Nullable java.lang.Boolean IsNeverEndRepetition) {
        // The value is only stored: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field, so it has no effect on these views.
        this.mIsNeverEndRepetition = IsNeverEndRepetition;
    }
    @Override
    public void setRepetitionTypeLabel(@Nullable java.lang.String RepetitionTypeLabel) {
        this.mRepetitionTypeLabel = RepetitionTypeLabel;
        synchronized(this) {
            // Bit 0x4 feeds mask 0x24, which sets the unit label text on everyValueType.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(155);
        super.requestRebind();
    }
    @Override
    public void setMonthOption1(@Nullable Boolean MonthOption1) {
        this.mMonthOption1 = MonthOption1;
        synchronized(this) {
            // Bit 0x8 feeds mask 0x28, which sets the enabled and checked states of the month
            // options.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    @Override
    public void setRepetitionType(@Nullable java.lang.String RepetitionType) {
        this.mRepetitionType = RepetitionType;
        synchronized(this) {
            // Bit 0x10 feeds mask 0x30, which sets the repeats value text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle and false is always
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock keeps a setter that runs during this pass
        // from being lost; its bit waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer repetition = mRepetition;
        java.lang.String repetitionTypeLabel = mRepetitionTypeLabel;
        java.lang.Boolean monthOption1 = mMonthOption1;
        java.lang.String repetitionType = mRepetitionType;
        int everySpecificValueTypeMonthVisibility = 0;
        int everySpecificValueTypeVisibility = 0;
        int repetition2Visibility = 0;
        int repetition1Visibility = 0;
        int repetition4Visibility = 0;
        int repetition3Visibility = 0;
        boolean repetitionTypeLabelNotNull = false;
        boolean repetitionTypeNotNull = false;
        boolean monthOption1Boolean = false;
        boolean monthOption2Boolean = false;

        if ((dirtyFlags & 0x21L) != 0) {
                // safeUnbox maps a null repetition to 0, which matches none of 1 to 4. Every test
                // below is then false, so the groups for 1, 2 and 3 are hidden and the group tied
                // to value 4 stays visible.
                int safeUnboxRepetition = androidx.databinding.ViewDataBinding.safeUnbox(repetition);
                boolean repetitionIs2 = safeUnboxRepetition == 2;
                boolean repetitionIs1 = safeUnboxRepetition == 1;
                boolean repetitionIs4 = safeUnboxRepetition == 4;
                boolean repetitionIs3 = safeUnboxRepetition == 3;
            if((dirtyFlags & 0x21L) != 0) {
                    if(repetitionIs2) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                    }
                    else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                    }
            }
            if((dirtyFlags & 0x21L) != 0) {
                    if(repetitionIs1) {
                                dirtyFlags |= 0x200000L;
                    }
                    else {
                                dirtyFlags |= 0x100000L;
                    }
            }
            if((dirtyFlags & 0x21L) != 0) {
                    if(repetitionIs4) {
                                dirtyFlags |= 0x2000L;
                    }
                    else {
                                dirtyFlags |= 0x1000L;
                    }
            }
            if((dirtyFlags & 0x21L) != 0) {
                    if(repetitionIs3) {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x80000L;
                    }
                    else {
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x40000L;
                    }
            }

            // These three type views show with the values they label, by the same repetition
            // value.
            everySpecificValueTypeMonthVisibility = ((repetitionIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            repetition2Visibility = ((repetitionIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            repetition1Visibility = ((repetitionIs1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // This test is inverted against the others: only value 4 hides this group, and every
            // other value, null included, shows it.
            repetition4Visibility = ((repetitionIs4) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // Example: repetition 3 shows the everySpecific label, both values and both type
            // views, keeps the value-4 group visible, and hides the month and weekday groups.
            repetition3Visibility = ((repetitionIs3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            everySpecificValueTypeVisibility = ((repetitionIs3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // read repetitionTypeLabel != null
                repetitionTypeLabelNotNull = repetitionTypeLabel != null;
            if((dirtyFlags & 0x24L) != 0) {
                    if(repetitionTypeLabelNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {
                // read safeUnbox(monthOption1)
                monthOption1Boolean = androidx.databinding.ViewDataBinding.safeUnbox(monthOption1);
                // read !safeUnbox(monthOption1)
                monthOption2Boolean = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!monthOption1Boolean));
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // read repetitionType != null
                repetitionTypeNotNull = repetitionType != null;
            if((dirtyFlags & 0x30L) != 0) {
                    if(repetitionTypeNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // read repetitionType != null ? repetitionType : weekly_text
                if (!repetitionTypeNotNull) {
                    // A null type string falls back to the weekly_text resource.
                    repetitionType = repeatsValue.getResources().getString(R.string.weekly_text);
                }
        }
        else {
            // Nulling the local when 0x30 is clear does not matter, because repeatsValue is
            // written only under that same mask.
            repetitionType = null;
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // read repetitionTypeLabel != null ? repetitionTypeLabel : weeks_text
                if (!repetitionTypeLabelNotNull) {
                    // A null label falls back to the weeks_text resource; as with the type, the
                    // else branch's null is never written to a view.
                    repetitionTypeLabel = everyValueType.getResources().getString(R.string.weeks_text);
                }
        }
        else {
            repetitionTypeLabel = null;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The value-4 group covers the every and ends rows, endOnValue and both till radio
            // buttons. Repetition 1 shows weekDayOnText and weekDaysLayout. Repetition 2 shows the
            // month label, its values, the weekday chooser and both option buttons.
            this.endOnValue.setVisibility(repetition4Visibility);
            this.endsLabel.setVisibility(repetition4Visibility);
            this.everyLabel.setVisibility(repetition4Visibility);
            this.everySpecificLabel.setVisibility(repetition3Visibility);
            this.everySpecificLabelMonth.setVisibility(repetition2Visibility);
            this.everySpecificValue.setVisibility(repetition3Visibility);
            this.everySpecificValue2.setVisibility(repetition3Visibility);
            this.everySpecificValueMonth.setVisibility(repetition2Visibility);
            this.everySpecificValueType.setVisibility(everySpecificValueTypeVisibility);
            this.everySpecificValueType2.setVisibility(everySpecificValueTypeVisibility);
            this.everySpecificValueTypeMonth.setVisibility(everySpecificValueTypeMonthVisibility);
            this.everyValue.setVisibility(repetition4Visibility);
            this.everyValueType.setVisibility(repetition4Visibility);
            this.monthOption2Label.setVisibility(repetition2Visibility);
            this.monthOption2Value1.setVisibility(repetition2Visibility);
            this.monthOption2Weekdays.setVisibility(repetition2Visibility);
            this.option1.setVisibility(repetition2Visibility);
            this.option2.setVisibility(repetition2Visibility);
            this.tillNeverRadioBtn.setVisibility(repetition4Visibility);
            this.tillOnRadioBtn.setVisibility(repetition4Visibility);
            this.weekDayOnText.setVisibility(repetition1Visibility);
            this.weekDaysLayout.setVisibility(repetition1Visibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // everySpecificValueMonth and weekDayOnText follow option1, while monthOption2Value1
            // and monthOption2Weekdays follow option2, so only one month row accepts input at a
            // time.
            this.everySpecificValueMonth.setEnabled(monthOption1Boolean);
            this.monthOption2Value1.setEnabled(monthOption2Boolean);
            this.monthOption2Weekdays.setEnabled(monthOption2Boolean);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.option1, monthOption1Boolean);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.option2, monthOption2Boolean);
            this.weekDayOnText.setEnabled(monthOption1Boolean);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The unit label is written only when it changed or everything was invalidated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.everyValueType, repetitionTypeLabel);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The repeats value is written only when the type changed or everything was
            // invalidated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.repeatsValue, repetitionType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
