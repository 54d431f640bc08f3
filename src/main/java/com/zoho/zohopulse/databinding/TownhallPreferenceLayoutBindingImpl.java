/*
 * Binds the townhall preference screen to a TownhallDetailVM and the TownhallDetailModel it
 * exposes. Three dirty bits drive executeBindings: 0x1 for a model change or VM field 178, 0x2 for
 * a new or changed view model, and 0x4 for a full invalidation. Any set bit re-reads the model and
 * pushes the anonymous, everyone and panelist checked states and the tag-field visibility. The
 * VM's listeners, filter and tag list are re-applied only on 0x2 or 0x4, and the two inverse
 * listeners are installed only on 0x4. The everyone and panelist radio buttons both write into
 * anyOneCanAnswer, so that one model value drives both buttons.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.TownhallDetailModel;
import com.zoho.zohopulse.main.townhall.TownhallDetailVM;

public class TownhallPreferenceLayoutBindingImpl extends TownhallPreferenceLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only views without expressions are listed, at indexes 7 to 19. Indexes 0 to 6 hold the
        // bound views, so mapBindings needs 20 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preference_scrollview, 7);
        sViewsWithIds.put(R.id.preference_scrollview_child, 8);
        sViewsWithIds.put(R.id.toolbar_bg, 9);
        sViewsWithIds.put(R.id.back_btn, 10);
        sViewsWithIds.put(R.id.back_btn_img, 11);
        sViewsWithIds.put(R.id.toolbar_title, 12);
        sViewsWithIds.put(R.id.anonymous_label, 13);
        sViewsWithIds.put(R.id.anonymous_view, 14);
        sViewsWithIds.put(R.id.answer_type_label, 15);
        sViewsWithIds.put(R.id.answer_type_view, 16);
        sViewsWithIds.put(R.id.tags_view, 17);
        sViewsWithIds.put(R.id.tags_label, 18);
        sViewsWithIds.put(R.id.tag_limit_exceed_text, 19);
    }

    /**
     * Two-way write-back for the everyone button: its checked state is copied into
     * anyOneCanAnswer. If the view model or its model is null, the toggle is stored nowhere.
     */
    private InverseBindingListener everyoneCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isEveryoneChecked = everyoneButton.isChecked();
            TownhallDetailVM viewmodel = mViewmodel;
            boolean viewmodelNotNull = (viewmodel != null);
            if (viewmodelNotNull) {
                TownhallDetailModel townhallDetailModel = viewmodel.getTownhallDetailModel();
                boolean townhallDetailModelNotNull = (townhallDetailModel != null);
                if (townhallDetailModelNotNull) {
                    townhallDetailModel.setAnyOneCanAnswer(isEveryoneChecked);
                }
            }
        }
    };

    /**
     * Inverse write-back for the panelist button, which stores the negation. For example, checking
     * panelist stores anyOneCanAnswer = false, and executeBindings then checks panelist again
     * through !anyOneCanAnswer.
     */
    private InverseBindingListener panelistCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isPanelistChecked = panelistButton.isChecked();
            TownhallDetailVM viewmodel = mViewmodel;
            boolean viewmodelNotNull = (viewmodel != null);
            if (viewmodelNotNull) {
                TownhallDetailModel townhallDetailModel = viewmodel.getTownhallDetailModel();
                boolean townhallDetailModelNotNull = (townhallDetailModel != null);
                if (townhallDetailModelNotNull) {
                    townhallDetailModel.setAnyOneCanAnswer(!isPanelistChecked);
                }
            }
        }

    };

    /**
     * The two radio buttons are kept here from bindings[3] and bindings[4] rather than in the base
     * class, because the inverse listeners above read them.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomRadioButton everyoneButton;
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomRadioButton panelistButton;

    public TownhallPreferenceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private TownhallPreferenceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slot 0 for the detail model and slot 1 for the view
        // model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatAutoCompleteTextView) bindings[6]
                , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[1]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
                , (android.view.View) bindings[14]
                , (android.widget.RadioGroup) bindings[2]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ScrollView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[9]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
        );
        this.addTagsEditText.setTag(null);
        this.anonymousButton.setTag(null);
        this.ansTypeRadioGroup.setTag(null);
        this.everyoneButton = (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[3];
        // Unlike the other bound views, these two get fixed string tags instead of null, so any
        // code that reads the view tag sees "everyone" or "panelist".
        this.everyoneButton.setTag("everyone");
        this.panelistButton = (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[4];
        this.panelistButton.setTag("panelist");
        this.parentPreferenceView.setTag(null);
        this.tagsRecyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. It is the only bit that installs the inverse
            // listeners, and it also falls inside the 0x7 and 0x6 masks, so every binding runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 188 is accepted, which is the id announced by setViewmodel. Any other id returns
        // false and leaves the state unchanged.
        if (188 == variableId) {
            setViewmodel((TownhallDetailVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable TownhallDetailVM Viewmodel) {
        // Registers the view model in local field slot 1, replacing any earlier one, so its
        // property notifications reach onChangeViewmodel.
        updateRegistration(1, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // 0x2 rebinds the VM's listeners, filter and tag list, and also re-reads the model
            // values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the model registered in executeBindings, and
        // 1 is the view model registered in setViewmodel.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelTownhallDetailModel((TownhallDetailModel) object, fieldId);
            case 1:
                return onChangeViewmodel((TownhallDetailVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelTownhallDetailModel(TownhallDetailModel ViewmodelTownhallDetailModel, int fieldId) {
        // Field id 0 is the whole-object change notification. Any such change from the model marks
        // 0x1, which refreshes the checked states and tag visibility but not the listeners.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodel(TownhallDetailVM Viewmodel, int fieldId) {
        // A whole-object change on the view model is treated like a new view model (0x2).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 178) {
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TownhallDetailVM viewmodel = mViewmodel;
        boolean viewmodelTownhallDetailModelEnableAnonymous = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewmodelAnonymousListener = null;
        android.text.InputFilter viewmodelFilter = null;
        android.widget.RadioGroup.OnCheckedChangeListener viewmodelCheckedChangeListener = null;
        android.widget.TextView.OnEditorActionListener viewmodelEditorListener = null;
        boolean townhallDetailModelAnyOneCanAnswer = false;
        TownhallDetailModel townhallDetailModel = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // Listeners, filter and editor listener are read only when the VM changed (0x2) or on
            // full invalidation (0x4).
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewmodel != null) {
                    viewmodelAnonymousListener = viewmodel.getAnonymousListener();
                    viewmodelCheckedChangeListener = viewmodel.getCheckedChangeListener();
                    viewmodelFilter = viewmodel.getFilter();
                    viewmodelEditorListener = viewmodel.getEditorListener();
                }
            }

            if (viewmodel != null) {
                // read viewmodel.townhallDetailModel
                townhallDetailModel = viewmodel.getTownhallDetailModel();
            }
            // The current model is re-registered in slot 0 on each pass, so if the VM now returns
            // a different model, observation moves to that object. A null model leaves slot 0
            // unobserved.
            updateRegistration(0, townhallDetailModel);

            if (townhallDetailModel != null) {
                // read viewmodel.townhallDetailModel.enableAnonymous
                viewmodelTownhallDetailModelEnableAnonymous = townhallDetailModel.getEnableAnonymous();
                // read viewmodel.townhallDetailModel.anyOneCanAnswer
                townhallDetailModelAnyOneCanAnswer = townhallDetailModel.getAnyOneCanAnswer();
            } else {
                viewmodelTownhallDetailModelEnableAnonymous = false;
                townhallDetailModelAnyOneCanAnswer = false;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The tag-field visibility helper receives the model itself, even when it is null.
            TownhallDetailVM.setAddTagsVisibility(this.addTagsEditText, townhallDetailModel);
            CompoundButtonBindingAdapter.setChecked(this.anonymousButton, viewmodelTownhallDetailModelEnableAnonymous);
            CompoundButtonBindingAdapter.setChecked(this.everyoneButton, townhallDetailModelAnyOneCanAnswer);
            // Panelist always shows the opposite of everyone, so exactly one of the two is checked
            // after each pass.
            CompoundButtonBindingAdapter.setChecked(this.panelistButton, ! townhallDetailModelAnyOneCanAnswer);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TownhallDetailVM.setEditorListenerView(this.addTagsEditText, viewmodelEditorListener);
            TownhallDetailVM.setWhiteSpaceFilter(this.addTagsEditText, viewmodelFilter);
            // The inverse-listener argument is null because the anonymous checkbox has no
            // write-back here; only the VM's own listener sees its changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.anonymousButton, viewmodelAnonymousListener, null);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.ansTypeRadioGroup, viewmodelCheckedChangeListener ,  null);
            // The tag list adapter gets the whole view model, so it is refreshed only with the VM
            // bits, not on model-only changes.
            TownhallDetailVM.setTagList(this.tagsRecyclerview, viewmodel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The inverse listeners are fixed fields, so installing them once on full invalidation
            // is enough. Passing null as the first argument leaves no plain checked-change
            // listener on these buttons.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.everyoneButton, null, everyoneCheckedListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.panelistButton, null, panelistCheckedListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
