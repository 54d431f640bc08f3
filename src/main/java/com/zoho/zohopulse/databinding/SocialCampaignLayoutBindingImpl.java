/*
 * Keeps a social-campaign form layout and a view model in sync in both directions. The constructor
 * finds 31 views through mapBindings and then calls invalidateAll, which sets bit 0x100 and
 * requests a rebind. Later changes set other bits of mDirtyFlags under a lock: setViewmodel sets
 * 0x80, and a change in one of the seven observed LiveData reaches onFieldChange and sets one bit
 * from 0x1 to 0x40. executeBindings takes a snapshot of the bits, clears them, re-reads only the
 * LiveData behind the set bits and pushes those values into the views. The inverse listeners and
 * the listener stubs carry user edits, clicks, touches and focus changes back to the view model.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

/**
 * The view fields and mViewmodel come from the superclass; this class adds the dirty-flag
 * bookkeeping, the two-way listeners and the binding pass.
 */
public class SocialCampaignLayoutBindingImpl extends SocialCampaignLayoutBinding  {

    /**
     * This is null because no include needs a layout-index table. The included rich text menu at
     * index 13 is found by its id through sViewsWithIds instead.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go in slots 13 to 30 of the bindings
        // array. Slots 0 to 12 are the views found through their binding tags, which the
        // constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rich_text_menu_layout, 13);
        sViewsWithIds.put(R.id.tool_bar, 14);
        sViewsWithIds.put(R.id.status_list_title, 15);
        sViewsWithIds.put(R.id.selected_group_name, 16);
        sViewsWithIds.put(R.id.action_tool_bar, 17);
        sViewsWithIds.put(R.id.share_post, 18);
        sViewsWithIds.put(R.id.more_option_btn, 19);
        sViewsWithIds.put(R.id.search_edit_text, 20);
        sViewsWithIds.put(R.id.user_group_list, 21);
        sViewsWithIds.put(R.id.scrollview, 22);
        sViewsWithIds.put(R.id.title_text, 23);
        sViewsWithIds.put(R.id.task_desc_view_barrier_bottom, 24);
        sViewsWithIds.put(R.id.task_desc_view_line, 25);
        sViewsWithIds.put(R.id.title_campaign_url, 26);
        sViewsWithIds.put(R.id.shareable_tweet_title, 27);
        sViewsWithIds.put(R.id.select_social_platform, 28);
        sViewsWithIds.put(R.id.bottom_space, 29);
        sViewsWithIds.put(R.id.mandatory_read, 30);
    }
    // listeners
    @Nullable
    private com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnClickListenerImpl mViewmodelGroupSelectClickAndroidViewViewOnClickListener;
    /**
     * Like the other listener stub fields, this one is created the first time a rebind runs with a
     * non-null view model, then reused; each later rebind only swaps the view model it points to.
     */
    @Nullable
    private com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnTouchListenerImpl mViewmodelOnNotesEditTouchAndroidViewViewOnTouchListener;
    @Nullable
    private com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnFocusChangeListenerImpl mViewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener campaignUrlandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs through the text watcher that executeBindings attaches when bit 0x100 is set, so it
        // fires each time the user changes the URL field.
        @Override
        public void onChange() {
            // write campaignUrl text back to viewmodel.campaignUrl
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(campaignUrl);
            // Reads mViewmodel once, so the null check and the write act on the same instance even
            // if setViewmodel runs in between.
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
            // With no view model, or no LiveData from it, the edit stays only in the view and
            // nothing is written back.
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> target = viewmodel.getCampaignUrl();
                if (target != null) {
                    // Writing the LiveData wakes its observer, which sets bit 0x10 and schedules a
                    // rebind. The loop stops because the library's setText adapter leaves the view
                    // alone when the text already matches.
                    target.setValue(text);
                }
            }
        }
    };
    /**
     * Same write-back pattern as the URL listener, but it carries a boolean from facebookCheckBox
     * into isFacebookEnabled; it is attached through CompoundButtonBindingAdapter.setListeners.
     */
    private androidx.databinding.InverseBindingListener facebookCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write facebookCheckBox state back to viewmodel.isFacebookEnabled
            boolean isChecked = facebookCheckBox.isChecked();
            // The single read of mViewmodel keeps the null check and the setValue call on one
            // instance.
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> target = viewmodel.isFacebookEnabled();
                if (target != null) {
                    // The new value comes back as bit 0x20, and setChecked then finds the box
                    // already in that state, so the change does not bounce back and forth.
                    target.setValue(isChecked);
                }
            }
        }
    };
    /**
     * Carries the checked state of linkedinCheckBox into isLinkedInEnabled; the echo returns as
     * bit 0x1.
     */
    private androidx.databinding.InverseBindingListener linkedinCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write linkedinCheckBox state back to viewmodel.isLinkedInEnabled
            boolean isChecked = linkedinCheckBox.isChecked();
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> target = viewmodel.isLinkedInEnabled();
                if (target != null) {
                    target.setValue(isChecked);
                }
            }
        }
    };
    /**
     * Carries the text of shareableTweetContent into campaignContent; the echo returns as bit 0x8.
     */
    private androidx.databinding.InverseBindingListener shareableTweetContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write shareableTweetContent text back to viewmodel.campaignContent
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(shareableTweetContent);
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> target = viewmodel.getCampaignContent();
                if (target != null) {
                    target.setValue(text);
                }
            }
        }
    };
    /**
     * Carries the text of titleEditText into title; the echo returns as bit 0x2.
     */
    private androidx.databinding.InverseBindingListener titleEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write titleEditText text back to viewmodel.title
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleEditText);
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> target = viewmodel.getTitle();
                if (target != null) {
                    target.setValue(text);
                }
            }
        }
    };
    /**
     * Carries the checked state of twitterCheckBox into isTwitterEnabled; the echo returns as bit
     * 0x40.
     */
    private androidx.databinding.InverseBindingListener twitterCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // write twitterCheckBox state back to viewmodel.isTwitterEnabled
            boolean isChecked = twitterCheckBox.isChecked();
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> target = viewmodel.isTwitterEnabled();
                if (target != null) {
                    target.setValue(isChecked);
                }
            }
        }
    };

    /**
     * mapBindings walks the root view once and fills an array of 31 slots: tagged views by their
     * tag index, id-only views by the slot given in sViewsWithIds.
     */
    public SocialCampaignLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private SocialCampaignLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable fields. It matches the local field ids 0 to 6 used by
        // updateLiveDataRegistration and onFieldChange. Each array slot is cast to the type the
        // superclass field expects.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[29]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[12]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[19]
            , bindings[13] != null ? com.zoho.zohopulse.databinding.RichTextMenuLayoutBinding.bind((android.view.View) bindings[13]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[28]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (android.view.View) bindings[25]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[26]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these 13 views, so the tags don't
        // stay on the live views.
        this.campaignUrl.setTag(null);
        this.facebookCheckBox.setTag(null);
        this.linkedinCheckBox.setTag(null);
        this.rootLayout.setTag(null);
        this.scrollviewChild.setTag(null);
        this.shareableTweetContent.setTag(null);
        this.taskDescLabel.setTag(null);
        this.taskDescTextView.setTag(null);
        this.taskDescTextViewView.setTag(null);
        this.titleEditText.setTag(null);
        this.toolbarTitleLay.setTag(null);
        this.twitterCheckBox.setTag(null);
        this.userGroupsCard.setTag(null);
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Makes the first binding pass write every value and attach every watcher.
        invalidateAll();
    }

    /**
     * Assigning 0x100 instead of OR-ing it loses nothing, because every mask tested in
     * executeBindings includes 0x100. A full invalidate therefore passes every block, including
     * the one that attaches text watchers and checked listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        // Schedules a binding pass instead of running executeBindings right away.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, from a full invalidate, a new view model or a changed
     * LiveData. The lock makes a bit set on another thread visible here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 is in every 0x18x mask, so a new view model, or null, makes the next pass re-read
     * all seven LiveData, re-register their observers and rebuild the three listener stubs.
     */
    @Override
    public void setViewmodel(@Nullable com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 isLinkedInEnabled, 1 title,
     * 2 descArrayVal, 3 campaignContent, 4 campaignUrl, 5 isFacebookEnabled, 6 isTwitterEnabled.
     * An unknown id returns false, so no rebind is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsLinkedInEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelDescArrayVal((androidx.lifecycle.MutableLiveData<org.json.JSONArray>) object, fieldId);
            case 3 :
                return onChangeViewmodelCampaignContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelCampaignUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelIsFacebookEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewmodelIsTwitterEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0, which a LiveData value change reports, sets the bit and returns true to
     * request a rebind; any other fieldId is ignored.
     */
    private boolean onChangeViewmodelIsLinkedInEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsLinkedInEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the LinkedIn handler; it sets bit 0x2, which only the title block and the
     * titleEditText update test apart from the 0x180 bits.
     */
    private boolean onChangeViewmodelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which drives both description views through the 0x184 mask.
     */
    private boolean onChangeViewmodelDescArrayVal(androidx.lifecycle.MutableLiveData<org.json.JSONArray> ViewmodelDescArrayVal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, tested by the 0x188 mask for shareableTweetContent.
     */
    private boolean onChangeViewmodelCampaignContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelCampaignContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, tested by the 0x190 mask for campaignUrl.
     */
    private boolean onChangeViewmodelCampaignUrl(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelCampaignUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, tested by the 0x1a0 mask for facebookCheckBox.
     */
    private boolean onChangeViewmodelIsFacebookEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsFacebookEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, tested by the 0x1c0 mask for twitterCheckBox.
     */
    private boolean onChangeViewmodelIsTwitterEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsTwitterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a snapshot of the bits. Changes that arrive during the pass set new bits in
     * mDirtyFlags and are handled by the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The lock keeps the read and the clear together, so a bit set on another thread can't
        // fall between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local stays null or false unless its block runs. Blocks that don't run leave their
        // views untouched, because the later update blocks test the same masks.
        java.lang.Boolean viewmodelIsLinkedInEnabledGetValue = null;
        java.lang.String viewmodelTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTitle = null;
        com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnClickListenerImpl viewmodelGroupSelectClickAndroidViewViewOnClickListener = null;
        org.json.JSONArray viewmodelDescArrayValGetValue = null;
        com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnTouchListenerImpl viewmodelOnNotesEditTouchAndroidViewViewOnTouchListener = null;
        androidx.lifecycle.MutableLiveData<org.json.JSONArray> viewmodelDescArrayVal = null;
        java.lang.String viewmodelCampaignUrlGetValue = null;
        java.lang.Boolean viewmodelIsFacebookEnabledGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsFacebookEnabled = null;
        java.lang.String viewmodelCampaignContentGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelCampaignContent = null;
        java.lang.Boolean viewmodelIsTwitterEnabledGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelCampaignUrl = null;
        com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnFocusChangeListenerImpl viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener = null;
        com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel viewmodel = mViewmodel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsTwitterEnabled1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsLinkedInEnabled1 = null;
        // These unboxed values default to false, which the check boxes receive when the view model
        // or its value is missing.
        boolean viewmodelIsLinkedInEnabledAndroidDatabindingSafeUnboxViewmodelIsLinkedInEnabledGetValue = false;
        boolean viewmodelIsFacebookEnabledAndroidDatabindingSafeUnboxViewmodelIsFacebookEnabledGetValue = false;
        boolean viewmodelIsTwitterEnabledAndroidDatabindingSafeUnboxViewmodelIsTwitterEnabledGetValue = false;

        // 0x1ff covers all nine bits, so this is true whenever anything at all is dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: when only isLinkedInEnabled changes, the snapshot is 0x1. 0x1 & 0x181 is
            // nonzero, so this block runs, while 0x1 & 0x182 is zero, so the title block is
            // skipped.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isLinkedInEnabled
                        viewmodelIsLinkedInEnabled1 = viewmodel.isLinkedInEnabled();
                    }
                    // Moves the observer in slot 0 to the LiveData just read. When that is null,
                    // as with no view model, the observer is removed, so a replaced view model's
                    // LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(0, viewmodelIsLinkedInEnabled1);


                    if (viewmodelIsLinkedInEnabled1 != null) {
                        // read viewmodel.isLinkedInEnabled.getValue()
                        viewmodelIsLinkedInEnabledGetValue = viewmodelIsLinkedInEnabled1.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isLinkedInEnabled.getValue())
                    viewmodelIsLinkedInEnabledAndroidDatabindingSafeUnboxViewmodelIsLinkedInEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsLinkedInEnabledGetValue);
            }
            // The listeners depend only on the view model, so they are rebuilt for bit 0x80 or
            // 0x100 and not when a LiveData value changes.
            if ((dirtyFlags & 0x180L) != 0) {



                    // With a null view model all three locals stay null, and the views get null
                    // listeners, which removes the handlers.
                    if (viewmodel != null) {
                        // read viewmodel::groupSelectClick
                        viewmodelGroupSelectClickAndroidViewViewOnClickListener = (((mViewmodelGroupSelectClickAndroidViewViewOnClickListener == null) ? (mViewmodelGroupSelectClickAndroidViewViewOnClickListener = new com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnClickListenerImpl()) : mViewmodelGroupSelectClickAndroidViewViewOnClickListener).setValue(viewmodel));
                        // read viewmodel::onNotesEditTouch
                        viewmodelOnNotesEditTouchAndroidViewViewOnTouchListener = (((mViewmodelOnNotesEditTouchAndroidViewViewOnTouchListener == null) ? (mViewmodelOnNotesEditTouchAndroidViewViewOnTouchListener = new com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnTouchListenerImpl()) : mViewmodelOnNotesEditTouchAndroidViewViewOnTouchListener).setValue(viewmodel));
                        // read viewmodel::onFocusChange
                        viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener = (((mViewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener == null) ? (mViewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener = new com.zoho.zohopulse.databinding.SocialCampaignLayoutBindingImpl.OnFocusChangeListenerImpl()) : mViewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener).setValue(viewmodel));
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.title
                        viewmodelTitle = viewmodel.getTitle();
                    }
                    // Slot 1 now observes the current title LiveData, or stops observing when it
                    // is null.
                    updateLiveDataRegistration(1, viewmodelTitle);


                    if (viewmodelTitle != null) {
                        // read viewmodel.title.getValue()
                        viewmodelTitleGetValue = viewmodelTitle.getValue();
                    }
            }
            // One read of descArrayVal feeds both description views below.
            if ((dirtyFlags & 0x184L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.descArrayVal
                        viewmodelDescArrayVal = viewmodel.getDescArrayVal();
                    }
                    // Slot 2 observes the description array.
                    updateLiveDataRegistration(2, viewmodelDescArrayVal);


                    if (viewmodelDescArrayVal != null) {
                        // read viewmodel.descArrayVal.getValue()
                        viewmodelDescArrayValGetValue = viewmodelDescArrayVal.getValue();
                    }
            }
            // Bit 0x8 or a view-model or full invalidate re-reads campaignContent.
            if ((dirtyFlags & 0x188L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.campaignContent
                        viewmodelCampaignContent = viewmodel.getCampaignContent();
                    }
                    // Slot 3 observes campaignContent.
                    updateLiveDataRegistration(3, viewmodelCampaignContent);


                    if (viewmodelCampaignContent != null) {
                        // read viewmodel.campaignContent.getValue()
                        viewmodelCampaignContentGetValue = viewmodelCampaignContent.getValue();
                    }
            }
            // Bit 0x10 or a view-model or full invalidate re-reads campaignUrl.
            if ((dirtyFlags & 0x190L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.campaignUrl
                        viewmodelCampaignUrl = viewmodel.getCampaignUrl();
                    }
                    // Slot 4 observes campaignUrl.
                    updateLiveDataRegistration(4, viewmodelCampaignUrl);


                    if (viewmodelCampaignUrl != null) {
                        // read viewmodel.campaignUrl.getValue()
                        viewmodelCampaignUrlGetValue = viewmodelCampaignUrl.getValue();
                    }
            }
            // Bit 0x20 or a view-model or full invalidate re-reads isFacebookEnabled.
            if ((dirtyFlags & 0x1a0L) != 0) {



                    if (viewmodel != null) {
                        // read viewmodel.isFacebookEnabled
                        viewmodelIsFacebookEnabled = viewmodel.isFacebookEnabled();
                    }
                    // Slot 5 observes isFacebookEnabled.
                    updateLiveDataRegistration(5, viewmodelIsFacebookEnabled);


                    if (viewmodelIsFacebookEnabled != null) {
                        // read viewmodel.isFacebookEnabled.getValue()
                        viewmodelIsFacebookEnabledGetValue = viewmodelIsFacebookEnabled.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isFacebookEnabled.getValue())
                    viewmodelIsFacebookEnabledAndroidDatabindingSafeUnboxViewmodelIsFacebookEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsFacebookEnabledGetValue);
            }
            // Bit 0x40 or a view-model or full invalidate re-reads isTwitterEnabled.
            if ((dirtyFlags & 0x1c0L) != 0) {


                    if (viewmodel != null) {
                        // read viewmodel.isTwitterEnabled
                        viewmodelIsTwitterEnabled1 = viewmodel.isTwitterEnabled();
                    }
                    // Slot 6 observes isTwitterEnabled.
                    updateLiveDataRegistration(6, viewmodelIsTwitterEnabled1);


                    if (viewmodelIsTwitterEnabled1 != null) {
                        // read viewmodel.isTwitterEnabled.getValue()
                        viewmodelIsTwitterEnabledGetValue = viewmodelIsTwitterEnabled1.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.isTwitterEnabled.getValue())
                    viewmodelIsTwitterEnabledAndroidDatabindingSafeUnboxViewmodelIsTwitterEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsTwitterEnabledGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x190L) != 0) {

            // The adapter leaves the view alone when the new text equals the current text, which
            // keeps the cursor and stops write-back loops.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.campaignUrl, viewmodelCampaignUrlGetValue);
        }
        // Only bit 0x100 attaches the watchers and checked listeners, so they are installed once
        // per full invalidate rather than on every value change. The null callbacks mean only the
        // inverse listener is called.
        if ((dirtyFlags & 0x100L) != 0) {

            // Attaches the inverse listener through a text watcher; the before, on and after
            // callbacks are null because nothing else needs the events.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.campaignUrl, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, campaignUrlandroidTextAttrChanged);
            // Both listener arguments go through the same adapter; the plain
            // OnCheckedChangeListener is null, so only the write-back runs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.facebookCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, facebookCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.linkedinCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, linkedinCheckBoxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shareableTweetContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, shareableTweetContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.twitterCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, twitterCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // setChecked changes the box only when the value differs, so this does not call the
            // write-back listener when the state already matches.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.facebookCheckBox, viewmodelIsFacebookEnabledAndroidDatabindingSafeUnboxViewmodelIsFacebookEnabledGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.linkedinCheckBox, viewmodelIsLinkedInEnabledAndroidDatabindingSafeUnboxViewmodelIsLinkedInEnabledGetValue);
        }
        // Two views share the focus listener, two share the touch listener and two share the click
        // listener; all six are replaced together.
        if ((dirtyFlags & 0x180L) != 0) {

            this.scrollviewChild.setOnFocusChangeListener(viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener);
            // When the view model is null, the touch listener value is null and this clears the
            // handler.
            this.taskDescLabel.setOnTouchListener(viewmodelOnNotesEditTouchAndroidViewViewOnTouchListener);
            this.taskDescTextView.setOnFocusChangeListener(viewmodelOnFocusChangeAndroidViewViewOnFocusChangeListener);
            this.taskDescTextViewView.setOnTouchListener(viewmodelOnNotesEditTouchAndroidViewViewOnTouchListener);
            // The toolbar title area and the user groups card run the same group-selection
            // handler.
            this.toolbarTitleLay.setOnClickListener(viewmodelGroupSelectClickAndroidViewViewOnClickListener);
            this.userGroupsCard.setOnClickListener(viewmodelGroupSelectClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Shows campaignContent in shareableTweetContent; a null value comes from a missing
            // view model or an unset LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareableTweetContent, viewmodelCampaignContentGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Both calls get the same array value from one read of descArrayVal. setDescEditor
            // also receives the view model, which may be null.
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel.setDescEditor(this.taskDescTextView, viewmodel, viewmodelDescArrayValGetValue);
            // The two boolean arguments are fixed at false and true for this view.
            com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel.setSpannableText(this.taskDescTextViewView, viewmodelDescArrayValGetValue, false, true);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // Shows the title value; the equality check in the adapter keeps typing in
            // titleEditText from echoing back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEditText, viewmodelTitleGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Shows the unboxed isTwitterEnabled value, which is false when the LiveData or its
            // value is null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.twitterCheckBox, viewmodelIsTwitterEnabledAndroidDatabindingSafeUnboxViewmodelIsTwitterEnabledGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that calls are forwarded to; it is replaced on each rebind while the same
         * stub object stays attached.
         */
        private com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel value;
        /**
         * Returns null when given null, so the view ends up with no listener. onClick therefore
         * never runs with a null value.
         */
        public OnClickListenerImpl setValue(com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view, either toolbarTitleLay or userGroupsCard, to
            // groupSelectClick.
            this.value.groupSelectClick(arg0);
        }
    }
    public static class OnTouchListenerImpl implements android.view.View.OnTouchListener{
        private com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel value;
        public OnTouchListenerImpl setValue(com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // The view model's result is returned as is, so it decides whether the touch on either
            // description view is consumed.
            return this.value.onNotesEditTouch(arg0, arg1);
        }
    }
    public static class OnFocusChangeListenerImpl implements android.view.View.OnFocusChangeListener{
        private com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel value;
        public OnFocusChangeListenerImpl setValue(com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onFocusChange(android.view.View arg0, boolean arg1) {
            // Passes the view and its new focus state to the view model's onFocusChange for either
            // scrollviewChild or taskDescTextView.
            this.value.onFocusChange(arg0, arg1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.isLinkedInEnabled
        flag 1 (0x2L): viewmodel.title
        flag 2 (0x4L): viewmodel.descArrayVal
        flag 3 (0x8L): viewmodel.campaignContent
        flag 4 (0x10L): viewmodel.campaignUrl
        flag 5 (0x20L): viewmodel.isFacebookEnabled
        flag 6 (0x40L): viewmodel.isTwitterEnabled
        flag 7 (0x80L): viewmodel
        flag 8 (0x100L): null
    flag mapping end*/
}
