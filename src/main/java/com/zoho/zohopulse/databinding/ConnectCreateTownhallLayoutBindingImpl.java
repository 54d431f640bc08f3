/*
 * Keeps the create/edit townhall screen in sync with a TownhallDetailVM. The view model, its
 * TownhallDetailModel and its description LiveData are observed under local ids 0, 1 and 2, and
 * each change sets a bit in mDirtyFlags: 0x1 for the view model, 0x2 for the detail model, 0x4 for
 * the description, 0x8 for a full refresh. A rebind runs executeBindings, which takes and clears
 * those bits and refreshes only the view groups whose mask overlaps them, using the view model's
 * static helpers and listeners. Title edits flow back into the detail model through an inverse
 * listener, and the included toolbar binding is invalidated and executed together with this one.
 */
package com.zoho.zohopulse.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.TownhallDetailModel;
import com.zoho.zohopulse.main.townhall.TownhallDetailVM;

import java.util.ArrayList;

public class ConnectCreateTownhallLayoutBindingImpl extends ConnectCreateTownhallLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array has 46 slots, one per bound view. Slot 1 (the collapsing toolbar) holds the
        // included toolbar layout, whose binding lands in slot 25.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {25},
            new int[] {R.layout.toolbar});
        // Views that have an id but no binding expression get fixed slots 26 to 45, so the
        // constructor can pass them to the base class by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 26);
        sViewsWithIds.put(R.id.scrollview, 27);
        sViewsWithIds.put(R.id.title_label, 28);
        sViewsWithIds.put(R.id.desc_label, 29);
        sViewsWithIds.put(R.id.invitees_label, 30);
        sViewsWithIds.put(R.id.invitees_view, 31);
        sViewsWithIds.put(R.id.invitees_icon, 32);
        sViewsWithIds.put(R.id.invitees_hint_top_barrier, 33);
        sViewsWithIds.put(R.id.invitees_hint_bottom_barrier, 34);
        sViewsWithIds.put(R.id.invitees_barrier, 35);
        sViewsWithIds.put(R.id.panelists_label, 36);
        sViewsWithIds.put(R.id.panelists_view, 37);
        sViewsWithIds.put(R.id.panelists_icon, 38);
        sViewsWithIds.put(R.id.panelists_desc_text, 39);
        sViewsWithIds.put(R.id.panelists_barrier, 40);
        sViewsWithIds.put(R.id.panelists_top_barrier, 41);
        sViewsWithIds.put(R.id.end_date_time_view, 42);
        sViewsWithIds.put(R.id.end_label, 43);
        sViewsWithIds.put(R.id.end_time_desc_text, 44);
        sViewsWithIds.put(R.id.add_event_loading, 45);
    }
    // views
    @Nullable
    private final com.zoho.zohopulse.databinding.AttachmentBottomSheetBinding attachmentBottomSheet;
    /**
     * Taken from slot 1, the collapsing toolbar view that hosts the included toolbar.
     */
    @NonNull
    private final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Registered as a contained binding in the constructor. invalidateAll, hasPendingBindings and
     * executeBindings all forward to it as well.
     */
    private final com.zoho.zohopulse.databinding.ToolbarBinding toolbarBinding;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener titleEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the title field's current text into the detail model. It does nothing when either
        // the view model or its detail model is null, so text typed before a model is set is not
        // stored anywhere.
        @Override
        public void onChange() {
            // Inverse of townhallcreatemodel.townhallDetailModel.title
            //         is townhallcreatemodel.getTownhallDetailModel().setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleEditText);
            // townhallcreatemodel
            TownhallDetailVM townhallcreatemodel = mTownhallcreatemodel;
            // townhallcreatemodel != null
            boolean townhallcreatemodelJavaLangObjectNull = false;
            // townhallcreatemodel.getTownhallDetailModel()
            TownhallDetailModel townhallcreatemodelTownhallDetailModel = null;
            // townhallcreatemodel.getTownhallDetailModel() != null
            boolean townhallcreatemodelTownhallDetailModelJavaLangObjectNull = false;

            townhallcreatemodelJavaLangObjectNull = (townhallcreatemodel) != (null);
            if (townhallcreatemodelJavaLangObjectNull) {

                townhallcreatemodelTownhallDetailModel = townhallcreatemodel.getTownhallDetailModel();

                townhallcreatemodelTownhallDetailModelJavaLangObjectNull = (townhallcreatemodelTownhallDetailModel) != (null);
                if (townhallcreatemodelTownhallDetailModelJavaLangObjectNull) {

                    townhallcreatemodelTownhallDetailModel.setTitle(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the views under root into the 46-slot array (including the toolbar include and the
     * id-only views), then hands the array to the private constructor.
     */
    public ConnectCreateTownhallLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to the base class is the number of observed objects, matching local ids 0 to 2
     * in onFieldChange. Each later argument is a view pulled from its slot.
     */
    private ConnectCreateTownhallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[45]
            , (com.google.android.material.appbar.AppBarLayout) bindings[26]
            , (android.widget.ImageView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[20]
            , (android.view.View) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[29]
            , (android.view.View) bindings[42]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[43]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[44]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[21]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[35]
            , (com.google.android.flexbox.FlexboxLayout) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[34]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[33]
            , (android.widget.ImageView) bindings[32]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[30]
            , (android.view.View) bindings[31]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (androidx.constraintlayout.widget.Barrier) bindings[40]
            , (com.google.android.flexbox.FlexboxLayout) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[39]
            , (android.widget.ImageView) bindings[38]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[36]
            , (androidx.constraintlayout.widget.Barrier) bindings[41]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (android.view.View) bindings[37]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (android.view.View) bindings[12]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[28]
            );
        // The four start-date views and the two end-time views share one date-picker listener (see
        // executeBindings). The "start" and "end" tags set here are the only thing that differs
        // between those two groups.
        this.dateTimeIcon.setTag("start");
        this.dateTimeLabel.setTag("start");
        this.dateTimeText.setTag("start");
        this.dateTimeView.setTag("start");
        // Bound views with no string tag get their tag cleared to null.
        this.descEditText.setTag(null);
        this.endTimeLabel.setTag("end");
        this.endTimeText.setTag("end");
        this.eventLoading.setTag(null);
        // The invitees add text and the two panelists views share the same invitees-activity
        // listener. Their "attendees" and "panelists" tags are what sets them apart.
        this.inviteesAddText.setTag("attendees");
        this.inviteesCustomLayout.setTag(null);
        this.inviteesHintText.setTag(null);
        this.inviteesViewText.setTag(null);
        // Slot 24 can be empty. In that case attachmentBottomSheet stays null, so anything using
        // it must check for null first.
        Object attachmentbottomsheet = bindings[24];
        this.attachmentBottomSheet = (attachmentbottomsheet != null) ? com.zoho.zohopulse.databinding.AttachmentBottomSheetBinding.bind((android.view.View) attachmentbottomsheet) : null;
        this.collapsingToolbarLayout = (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbarLayout.setTag(null);
        this.toolbarBinding = (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[25];
        // Makes the toolbar binding a child of this one, so it follows this binding's lifecycle.
        setContainedBinding(this.toolbarBinding);
        this.panelistsAddText.setTag("panelists");
        this.panelistsCustomLayout.setTag(null);
        this.panelistsTypeText.setTag("panelists");
        this.parentView.setTag(null);
        this.preferenceDot.setTag(null);
        this.preferenceIcon.setTag(null);
        this.preferenceLabel.setTag(null);
        this.preferenceText.setTag(null);
        this.preferenceView.setTag(null);
        this.scrollviewChild.setTag(null);
        this.titleEditText.setTag(null);
        // Links the root view to this binding, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 (rather than OR-ing) discards pending bits, which is safe because
                // every group mask tested in executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so a full refresh also covers the included layout.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any own bit is set or the toolbar still has pending bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setTownhallcreatemodel(@Nullable com.zoho.zohopulse.main.townhall.TownhallDetailVM Townhallcreatemodel) {
        // Registers an observer on the new view model under local id 0; swapping models moves the
        // registration. The field is then stored, bit 0x1 is set, listeners are notified and a
        // rebind is scheduled.
        updateRegistration(0, Townhallcreatemodel);
        this.mTownhallcreatemodel = Townhallcreatemodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id used at registration: 0 is the view model, 1 its detail
        // model, 2 the description LiveData. Returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTownhallcreatemodel((com.zoho.zohopulse.main.townhall.TownhallDetailVM) object, fieldId);
            case 1 :
                return onChangeTownhallcreatemodelTownhallDetailModel((com.zoho.zohopulse.main.model.TownhallDetailModel) object, fieldId);
            case 2 :
                return onChangeTownhallcreatemodelDesc((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTownhallcreatemodel(com.zoho.zohopulse.main.townhall.TownhallDetailVM object, int fieldId) {
        // Field id 0 is the all-properties notification, so the whole view model counts as
        // changed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 178) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTownhallcreatemodelTownhallDetailModel(com.zoho.zohopulse.main.model.TownhallDetailModel object, int fieldId) {
        // Only the all-properties notification of the detail model triggers a refresh. Any
        // single-property id returns false, and no rebind happens.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTownhallcreatemodelDesc(androidx.lifecycle.MutableLiveData<java.lang.String> object, int fieldId) {
        // A LiveData value change arrives with id 0 and marks only the description bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.main.townhall.TownhallDetailVM townhallcreatemodel = mTownhallcreatemodel;
        // These defaults are what the views get when the view model or detail model is null: null
        // text, false flags and zero times.
        boolean isCreateMode = false;
        android.view.View.OnClickListener townhallcreatemodelDatePickerListener = null;
        com.zoho.zohopulse.main.model.TownhallDetailModel townhallcreatemodelTownhallDetailModel = null;
        boolean townhallcreatemodelTownhallDetailModelPrivate = false;
        java.lang.String townhallcreatemodelTownhallDetailModelTitle = null;
        boolean townhallcreatemodelTownhallDetailModelPreference = false;
        ArrayList<String> townhallcreatemodelTownhallDetailModelPanelistMemberIds = null;
        long townhallcreatemodelTownhallDetailModelEndTime = 0;
        long townhallcreatemodelTownhallDetailModelStartTime = 0;
        int townhallcreatemodelPreferenceDotVisibility = 0;
        boolean townhallcreatemodelTownhallDetailModelPanelistMemberIdsNotNull = false;
        android.view.View.OnFocusChangeListener townhallcreatemodelFocusChangeListener = null;
        android.view.View.OnClickListener townhallcreatemodelStartInviteesActivityLis = null;
        android.view.View.OnClickListener townhallcreatemodelPreferenceFragLis = null;
        android.view.View.OnClickListener townhallcreatemodelAttendeesFragLis = null;
        LiveData<String> townhallcreatemodelDesc = null;
        java.lang.String townhallcreatemodelDesc1 = null;
        Spanned townhallcreatemodelDescHtml = null;
        ArrayList<String> townhallcreatemodelTownhallDetailModelPanelistGroupIds = null;
        boolean townhallcreatemodelTownhallDetailModelPanelistGroupIdsNotNull = false;
        boolean townhallcreatemodelStartsLater = false;
        boolean townhallcreatemodelShowRange = false;
        boolean townhallcreatemodelPanelistIdsNotNull = false;
        Drawable townhallcreatemodelDateTimeDrawable = null;
        boolean townhallcreatemodelHasPanelistMembers = false;
        boolean townhallcreatemodelHasPanelistGroups = false;
        boolean townhallcreatemodelHasPanelists = false;
        boolean townhallcreatemodelShowPanelistsAdd = false;

        // 0xf covers all four base bits: view model, detail model, description and full refresh.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb (view model, detail model or full refresh) re-reads the detail model and
            // everything derived from it.
            if ((dirtyFlags & 0xbL) != 0) {

                if (townhallcreatemodel != null) {
                    // read townhallcreatemodel.isCreateMode()
                    isCreateMode = townhallcreatemodel.isCreateMode();
                    // read townhallcreatemodel.getDatePickerListener()
                    townhallcreatemodelDatePickerListener = townhallcreatemodel.getDatePickerListener();
                    // read townhallcreatemodel.getTownhallDetailModel()
                    townhallcreatemodelTownhallDetailModel = townhallcreatemodel.getTownhallDetailModel();
                }

                // The detail model is re-registered under id 1 on every pass. A replaced object
                // therefore moves the observer, and a null one drops it.
                updateRegistration(1, townhallcreatemodelTownhallDetailModel);
                // Bits 0x20 and 0x10 record the create-mode branch. Only 0x10 (not create mode) is
                // used later, to decide whether the start time must be compared with the clock.
                if((dirtyFlags & 0xbL) != 0) {
                    if(isCreateMode) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // A null detail model leaves the title null, both times 0 and the preference
                // false.
                if (townhallcreatemodelTownhallDetailModel != null) {
                        // read townhallcreatemodel.townhallDetailModel.private
                        townhallcreatemodelTownhallDetailModelPrivate = townhallcreatemodelTownhallDetailModel.isPrivate();
                        // read townhallcreatemodel.townhallDetailModel.title
                        townhallcreatemodelTownhallDetailModelTitle = townhallcreatemodelTownhallDetailModel.getTitle();
                        // read townhallcreatemodel.townhallDetailModel.hasPreference
                        townhallcreatemodelTownhallDetailModelPreference = townhallcreatemodelTownhallDetailModel.getHasPreference();
                        // read townhallcreatemodel.townhallDetailModel.panelistMemberIds
                        townhallcreatemodelTownhallDetailModelPanelistMemberIds = townhallcreatemodelTownhallDetailModel.getPanelistMemberIds();
                        // read townhallcreatemodel.townhallDetailModel.endTime
                        townhallcreatemodelTownhallDetailModelEndTime = townhallcreatemodelTownhallDetailModel.getEndTime();
                        // read townhallcreatemodel.townhallDetailModel.startTime
                        townhallcreatemodelTownhallDetailModelStartTime = townhallcreatemodelTownhallDetailModel.getStartTime();
                }
                // Bits 0x2000 and 0x1000 record the preference branch and are not tested anywhere
                // else.
                if((dirtyFlags & 0xbL) != 0) {
                    if(townhallcreatemodelTownhallDetailModelPreference) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read townhallcreatemodel.townhallDetailModel.hasPreference ? View.VISIBLE : View.GONE
                townhallcreatemodelPreferenceDotVisibility = ((townhallcreatemodelTownhallDetailModelPreference) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read townhallcreatemodel.townhallDetailModel.panelistMemberIds != null
                townhallcreatemodelTownhallDetailModelPanelistMemberIdsNotNull = (townhallcreatemodelTownhallDetailModelPanelistMemberIds) != (null);
                // Bit 0x100 means the member list is null. Only in that case are the panelist
                // group ids read below, mirroring the short-circuit in panelistIdsNotNull.
                if((dirtyFlags & 0xbL) != 0) {
                    if(townhallcreatemodelTownhallDetailModelPanelistMemberIdsNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0x9 re-reads the listeners only when the view model is replaced or fully refreshed.
            // A detail-model change leaves them as they are.
            if ((dirtyFlags & 0x9L) != 0) {

                if (townhallcreatemodel != null) {
                    // read townhallcreatemodel.getFocusChangeListener()
                    townhallcreatemodelFocusChangeListener = townhallcreatemodel.getFocusChangeListener();
                    // read townhallcreatemodel.getStartInviteesActivityLis()
                    townhallcreatemodelStartInviteesActivityLis = townhallcreatemodel.getStartInviteesActivityLis();
                    // read townhallcreatemodel.getPreferenceFragLis()
                    townhallcreatemodelPreferenceFragLis = townhallcreatemodel.getPreferenceFragLis();
                    // read townhallcreatemodel.getAttendeesFragLis()
                    townhallcreatemodelAttendeesFragLis = townhallcreatemodel.getAttendeesFragLis();
                }
            }
            // 0xd refreshes the description: it re-registers the LiveData under id 2, reads its
            // current value and converts it from HTML to a Spanned.
            if ((dirtyFlags & 0xdL) != 0) {

                if (townhallcreatemodel != null) {
                    // read townhallcreatemodel.getDesc()
                    townhallcreatemodelDesc = townhallcreatemodel.getDesc();
                }

                updateLiveDataRegistration(2, townhallcreatemodelDesc);

                if (townhallcreatemodelDesc != null) {
                    // read townhallcreatemodel.desc.getValue()
                    townhallcreatemodelDesc1 = townhallcreatemodelDesc.getValue();
                }
                townhallcreatemodelDescHtml = Html.fromHtml(townhallcreatemodelDesc1);
            }
        }
        // Reached only when member ids are null. The detail model is re-read and re-registered
        // before its group ids are checked.
        if ((dirtyFlags & 0x100L) != 0) {

            if (townhallcreatemodel != null) {
                townhallcreatemodelTownhallDetailModel = townhallcreatemodel.getTownhallDetailModel();
            }
            updateRegistration(1, townhallcreatemodelTownhallDetailModel);

            if (townhallcreatemodelTownhallDetailModel != null) {
                // read townhallcreatemodel.townhallDetailModel.panelistGroupIds
                townhallcreatemodelTownhallDetailModelPanelistGroupIds = townhallcreatemodelTownhallDetailModel.getPanelistGroupIds();
            }
            townhallcreatemodelTownhallDetailModelPanelistGroupIdsNotNull = (townhallcreatemodelTownhallDetailModelPanelistGroupIds) != (null);
        }
        // Reached only outside create mode. For example, a start time one hour ahead of
        // System.currentTimeMillis() gives true, and one in the past gives false.
        if ((dirtyFlags & 0x10L) != 0) {
            townhallcreatemodelStartsLater = townhallcreatemodelTownhallDetailModelStartTime > System.currentTimeMillis();
        }
        // Example: not in create mode with a start time in the past gives showRange false. The
        // arrow drawable is then null and the start-date views become non-clickable.
        if ((dirtyFlags & 0xbL) != 0) {

            // start date stays editable in create mode or while the event has not started
            townhallcreatemodelShowRange = ((isCreateMode) ? (true) : (townhallcreatemodelStartsLater));
            // The result is true if the member list is non-null; otherwise it follows whether the
            // group list is non-null.
            townhallcreatemodelPanelistIdsNotNull = ((townhallcreatemodelTownhallDetailModelPanelistMemberIdsNotNull) ? (true) : (townhallcreatemodelTownhallDetailModelPanelistGroupIdsNotNull));
            if((dirtyFlags & 0xbL) != 0) {
                if(townhallcreatemodelShowRange) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(townhallcreatemodelPanelistIdsNotNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // The end arrow on the start date is shown only while the range can still be changed.
            townhallcreatemodelDateTimeDrawable = ((townhallcreatemodelShowRange) ? (AppCompatResources.getDrawable(dateTimeText.getContext(), R.drawable.ic_arrow_right)) : (null));
        }
        // Reached only when at least one panelist list is non-null. A null member list counts as
        // size 0.
        if ((dirtyFlags & 0x8000L) != 0) {
            townhallcreatemodelHasPanelistMembers = ((townhallcreatemodelTownhallDetailModelPanelistMemberIds) != (null) ? (townhallcreatemodelTownhallDetailModelPanelistMemberIds.size()) : (0)) > 0;
            if((dirtyFlags & 0x8000L) != 0) {
                if(townhallcreatemodelHasPanelistMembers) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Reached only when there are no members, so the group count decides hasPanelists.
        if ((dirtyFlags & 0x400L) != 0) {

            if (townhallcreatemodel != null) {
                townhallcreatemodelTownhallDetailModel = townhallcreatemodel.getTownhallDetailModel();
            }
            updateRegistration(1, townhallcreatemodelTownhallDetailModel);

            if (townhallcreatemodelTownhallDetailModel != null) {
                townhallcreatemodelTownhallDetailModelPanelistGroupIds = townhallcreatemodelTownhallDetailModel.getPanelistGroupIds();
            }
            townhallcreatemodelHasPanelistGroups = ((townhallcreatemodelTownhallDetailModelPanelistGroupIds) != (null) ? (townhallcreatemodelTownhallDetailModelPanelistGroupIds.size()) : (0)) > 0;
        }
        if ((dirtyFlags & 0x8000L) != 0) {
            townhallcreatemodelHasPanelists = ((townhallcreatemodelHasPanelistMembers) ? (true) : (townhallcreatemodelHasPanelistGroups));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Example: member ids [a] gives notNull true, hasMembers true and so showPanelistsAdd
            // true. Null members with an empty group list gives groups non-null, hasMembers false,
            // hasGroups false and so false.
            townhallcreatemodelShowPanelistsAdd = ((townhallcreatemodelPanelistIdsNotNull) ? (townhallcreatemodelHasPanelists) : (false));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The third argument sets each view's clickable state, so the start-date views only
            // react to taps while showRange is true.
            ViewBindingAdapter.setOnClick(this.dateTimeIcon, townhallcreatemodelDatePickerListener, townhallcreatemodelShowRange);
            ViewBindingAdapter.setOnClick(this.dateTimeLabel, townhallcreatemodelDatePickerListener, townhallcreatemodelShowRange);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.dateTimeText, townhallcreatemodelDateTimeDrawable);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setFormattedDate(this.dateTimeText, townhallcreatemodelTownhallDetailModelStartTime);
            ViewBindingAdapter.setOnClick(this.dateTimeText, townhallcreatemodelDatePickerListener, townhallcreatemodelShowRange);
            ViewBindingAdapter.setOnClick(this.dateTimeView, townhallcreatemodelDatePickerListener, townhallcreatemodelShowRange);
            // The end time text is refreshed here, but its click listener is set only under 0x9
            // and is not gated by showRange.
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setFormattedDate(this.endTimeText, townhallcreatemodelTownhallDetailModelEndTime);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setPrivateVisibility(this.inviteesAddText, townhallcreatemodelTownhallDetailModelPrivate);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setPrivateMembers(this.inviteesCustomLayout, townhallcreatemodelTownhallDetailModel);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setInviteesText(this.inviteesViewText, townhallcreatemodelTownhallDetailModel);
            // The same visibility helper used for the private invitees flag is reused here with
            // the computed showPanelistsAdd.
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setPrivateVisibility(this.panelistsAddText, townhallcreatemodelShowPanelistsAdd);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setPrivateMembers(this.panelistsCustomLayout, townhallcreatemodelTownhallDetailModel);
            this.preferenceDot.setVisibility(townhallcreatemodelPreferenceDotVisibility);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setPreferenceText(this.preferenceText, townhallcreatemodelTownhallDetailModelPreference);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEditText, townhallcreatemodelTownhallDetailModelTitle);
        }
        // Runs for a view model change, a description change or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descEditText, townhallcreatemodelDescHtml);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.endTimeLabel.setOnClickListener(townhallcreatemodelDatePickerListener);
            this.endTimeText.setOnClickListener(townhallcreatemodelDatePickerListener);
            // setShowLoading receives the whole view model rather than a value, so it is
            // re-applied only when the view model is replaced or fully refreshed.
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setShowLoading(this.eventLoading, townhallcreatemodel);
            this.inviteesAddText.setOnClickListener(townhallcreatemodelStartInviteesActivityLis);
            this.inviteesHintText.setOnClickListener(townhallcreatemodelAttendeesFragLis);
            this.inviteesViewText.setOnClickListener(townhallcreatemodelAttendeesFragLis);
            this.panelistsAddText.setOnClickListener(townhallcreatemodelStartInviteesActivityLis);
            this.panelistsTypeText.setOnClickListener(townhallcreatemodelStartInviteesActivityLis);
            this.preferenceDot.setOnClickListener(townhallcreatemodelPreferenceFragLis);
            this.preferenceIcon.setOnClickListener(townhallcreatemodelPreferenceFragLis);
            this.preferenceLabel.setOnClickListener(townhallcreatemodelPreferenceFragLis);
            this.preferenceText.setOnClickListener(townhallcreatemodelPreferenceFragLis);
            this.preferenceView.setOnClickListener(townhallcreatemodelPreferenceFragLis);
            com.zoho.zohopulse.main.townhall.TownhallDetailVM.setFocusChangeListener(this.scrollviewChild, townhallcreatemodelFocusChangeListener);
        }
        // The text watcher feeding titleEditTextandroidTextAttrChanged is installed only on a full
        // refresh, which the constructor triggers once.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleEditTextandroidTextAttrChanged);
        }
        // The toolbar's bindings run last, after all of this binding's views are updated.
        executeBindingsOn(toolbarBinding);
    }
}
