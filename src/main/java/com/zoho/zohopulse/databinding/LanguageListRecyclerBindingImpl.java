/*
 * Binds one language row: it shows the language model's value as the name and wires two click
 * listeners that both end in onCheckChanged on the view model, with the model and position. Each
 * setter stores its value, marks the single dirty bit and asks for a rebind. executeBindings later
 * takes and clears the bits under the lock and reapplies the text and both listeners at once. A
 * row with no model or no view model gets null listeners, so it does not react to taps.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds one language row: its name, and a click that checks it in the view model.
 */
public class LanguageListRecyclerBindingImpl extends LanguageListRecyclerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds the bound views through the binding tags the layout
        // gives them.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LanguageListRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the radio button and 2 the name text, which
        // matches the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LanguageListRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.languageName.setTag(null);
        this.radioBtn.setTag(null);
        // The binding markers are cleared from the three views once they are mapped; setRootTag
        // then ties the root to this binding.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: one bit stands for every variable, so 0x1 marks all of
                // them dirty.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now;
        // executePendingBindings forces the pass sooner.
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
        if (BR.languageModel == variableId) {
            setLanguageModel((com.zoho.zohopulse.langualgesettings.LanguageItemModel) variable);
        }
        else if (BR.languageViewModel == variableId) {
            setLanguageViewModel((com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguageModel(@Nullable com.zoho.zohopulse.langualgesettings.LanguageItemModel LanguageModel) {
        this.mLanguageModel = LanguageModel;
        synchronized(this) {
            // Every setter sets the same shared bit, so changing only the position still rebinds
            // the text and both listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.languageModel);
        super.requestRebind();
    }
    public void setLanguageViewModel(@Nullable com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel LanguageViewModel) {
        this.mLanguageViewModel = LanguageViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.languageViewModel);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter that runs during this pass sets the bit
            // again and schedules a fresh pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.langualgesettings.LanguageItemModel languageModel = mLanguageModel;
        com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel languageViewModel = mLanguageViewModel;
        // The fields are copied to locals first, so the listeners capture this pass's values; a
        // later setter changes nothing in a listener already set until the next pass replaces it.
        java.lang.Integer position = mPosition;

        if ((dirtyFlags & 0x1L) != 0) {
            this.languageName.setText(languageModel != null ? languageModel.getValue() : null);
            // A tap anywhere on the row is forwarded to the radio button. performClick on a
            // RadioButton checks it and then fires the button's own listener below, so both kinds
            // of tap reach the view model with the button as the view.
            this.mboundView0.setOnClickListener(languageViewModel == null || languageModel == null ? null : v -> this.radioBtn.performClick());
            // safeUnbox turns a null position into 0, so a row whose position was never set
            // reports index 0. Example: model set, view model set, position null gives
            // onCheckChanged(button, model, 0).
            this.radioBtn.setOnClickListener(languageViewModel == null || languageModel == null ? null : v -> languageViewModel.onCheckChanged(v, languageModel, androidx.databinding.ViewDataBinding.safeUnbox(position)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
