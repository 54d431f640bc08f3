/*
 * Binds the create-group screen's views to a PartitionMainModel item, a CreateGroupViewModel and
 * three plain values: a loading flag, an all-hands flag and an image progress number. Each setter
 * stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * a snapshot of those bits and clears them under a lock, then updates only the views whose inputs
 * changed. Item fields drive the title and description text, which sections are visible and which
 * radio buttons are checked. The view model supplies the text, radio, checkbox and click
 * listeners, while title and description edits also flow back into the item through two reverse
 * listeners; the included toolbar binding is invalidated and executed along with this one.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.groups.create.CreateGroupViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

/**
 * Dirty bits used here: 0x1 toolbar field, 0x2 item, 0x4 isLoading, 0x8 viewmodel, 0x10
 * canShowAllHands, 0x20 progress and 0x40 full invalidation. Higher bits are set only inside
 * executeBindings, on a local copy, to record which side of a condition was taken.
 */
public class CreateGroupLayoutBindingImpl extends CreateGroupLayoutBinding  {

    /**
     * Describes the included layouts for the 46 binding slots: slot 0, the root, includes the
     * toolbar layout, and its binding is placed in slot 26.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 27 to 45. These views have ids but no bound expressions, so
     * mapBindings can still place them in the array handed to the super constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {26},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_line, 27);
        sViewsWithIds.put(R.id.scrollview, 28);
        sViewsWithIds.put(R.id.scrollview_child, 29);
        sViewsWithIds.put(R.id.group_img, 30);
        sViewsWithIds.put(R.id.img_selector, 31);
        sViewsWithIds.put(R.id.desc_label, 32);
        sViewsWithIds.put(R.id.access_label, 33);
        sViewsWithIds.put(R.id.access_view, 34);
        sViewsWithIds.put(R.id.private_access, 35);
        sViewsWithIds.put(R.id.private_desc, 36);
        sViewsWithIds.put(R.id.private_admin_button, 37);
        sViewsWithIds.put(R.id.private_request_button, 38);
        sViewsWithIds.put(R.id.private_bottom_line, 39);
        sViewsWithIds.put(R.id.public_access, 40);
        sViewsWithIds.put(R.id.public_desc, 41);
        sViewsWithIds.put(R.id.public_anyone_button, 42);
        sViewsWithIds.put(R.id.public_request_button, 43);
        sViewsWithIds.put(R.id.public_admin_button, 44);
        sViewsWithIds.put(R.id.members_barrier, 45);
    }
    // variable handlers
    private OnClickListenerImpl viewmodelAddMembersClickListener;
    /**
     * These listener wrappers are created the first time a non-null view model is bound and are
     * reused afterwards; setValue only points them at the current view model.
     */
    private OnCheckedChangeListenerImpl viewmodelChannelCheckedListener;
    private OnCheckedChangeListenerImpl1 viewmodelAccessCheckedListener;
    private AfterTextChangedImpl1 viewmodelDescTextWatcher;
    private AfterTextChangedImpl viewmodelTitleTextWatcher;
    // writes the edited description back to the item
    private InverseBindingListener descEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the description field's text changes. It reads the current text and stores it
        // in the bound item, so the item tracks user edits; while no item is bound, the text is
        // dropped.
        @Override
        public void onChange() {
            String descText = TextViewBindingAdapter.getTextString(descEditText);
            PartitionMainModel item = mItem;
            if (item != null) {
                item.setDesc(descText);
            }
        }
    };
    // writes the edited title back to the item
    private InverseBindingListener titleEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Does the same for the title: typed text goes into the item through setName, and nothing
        // happens while mItem is null.
        @Override
        public void onChange() {
            String titleText = TextViewBindingAdapter.getTextString(titleEditText);
            PartitionMainModel item = mItem;
            if (item != null) {
                item.setName(titleText);
            }
        }
    };
    // old state
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated view tree and fills a 46-slot array using the include table
     * and id table above; the private constructor then receives that array.
     */
    public CreateGroupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private CreateGroupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field, the toolbar binding,
        // which later reports changes through onFieldChange with id 0. Each later argument casts
        // one array slot to its view type, so the slot numbers must match the tables above.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[33]
            , (android.widget.RadioGroup) bindings[6]
            , (android.view.View) bindings[34]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (android.view.View) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomCheckBox) bindings[21]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[32]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[30]
            , (android.widget.ProgressBar) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[31]
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.Barrier) bindings[45]
            , (com.google.android.flexbox.FlexboxLayout) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (android.view.View) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[35]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[37]
            , (android.view.View) bindings[39]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[36]
            , (android.widget.RadioGroup) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[38]
            , (android.view.View) bindings[7]
            , (android.widget.ProgressBar) bindings[25]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[40]
            , (androidx.legacy.widget.Space) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[44]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[42]
            , (android.view.View) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[41]
            , (android.widget.RadioGroup) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomRadioButton) bindings[43]
            , (android.view.View) bindings[9]
            , (android.widget.ScrollView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[26]
            , (android.view.View) bindings[27]
            );
        // Bound views were found through tags set at inflation; once each view is held in a field,
        // those tags are cleared.
        this.accessRadioGroup.setTag(null);
        this.allHandsAccess.setTag(null);
        this.allHandsDesc.setTag(null);
        this.channelDesc.setTag(null);
        this.channelUserDesc.setTag(null);
        this.channelView.setTag(null);
        this.createChannelButton.setTag(null);
        this.descEditText.setTag(null);
        this.descLimitExceedText.setTag(null);
        this.groupImgProgress.setTag(null);
        this.loadingView.setTag(null);
        this.membersCustomLayout.setTag(null);
        this.membersIcon.setTag(null);
        this.membersLabel.setTag(null);
        this.membersView.setTag(null);
        this.membersViewText.setTag(null);
        this.newGrpCoordinator.setTag(null);
        this.privateRadioGroup.setTag(null);
        this.privateViewLine.setTag(null);
        this.progressBar.setTag(null);
        this.publicAccessSpaceBottom.setTag(null);
        this.publicBottomLine.setTag(null);
        this.publicRadioGroup.setTag(null);
        this.publicViewLine.setTag(null);
        this.titleEditText.setTag(null);
        this.titleLimitExceedText.setTag(null);
        // Registers the included toolbar binding as a child of this binding. setRootTag then links
        // the root view back to this binding, and invalidateAll schedules the first full bind.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 instead of ORing them in; every block in executeBindings tests
     * a mask containing 0x40, so the next pass recomputes every view. The toolbar keeps its own
     * flags, so it is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending if any local dirty bit is set, including the toolbar bit 0x1, or if the
     * toolbar binding has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a numeric variable id to the matching typed setter; a value of the wrong type fails at
     * the cast. An unknown id stores nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (105 == variableId) {
            setItem((com.zoho.zohopulse.main.model.tasks.PartitionMainModel) variable);
        }
        else if (87 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (188 == variableId) {
            setViewmodel((com.zoho.zohopulse.main.groups.create.CreateGroupViewModel) variable);
        }
        else if (24 == variableId) {
            setCanShowAllHands((java.lang.Boolean) variable);
        }
        else if (151 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its bit under the lock, notify
     * property observers, then request a rebind. This way the bit is already visible when
     * executeBindings runs. The item uses 0x2, so it feeds every block guarded by mask 0x42.
     */
    @Override
    public void setItem(@Nullable com.zoho.zohopulse.main.model.tasks.PartitionMainModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    /**
     * isLoading sets 0x4, which only the loading overlay and progress bar read, through mask 0x44.
     */
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * The view model sets 0x8, and only the listener wiring depends on it (mask 0x48), so
     * replacing it never resets text or radio state.
     */
    @Override
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.groups.create.CreateGroupViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }
    /**
     * canShowAllHands sets 0x10, which is read only by the all-hands views (mask 0x50).
     */
    @Override
    public void setCanShowAllHands(@Nullable java.lang.Boolean canShowAllHands) {
        this.mCanShowAllHands = canShowAllHands;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * progress sets 0x20, which is read only by the group image progress bar (mask 0x60).
     */
    @Override
    public void setProgress(@Nullable Integer progress) {
        this.mProgress = progress;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(151);
        super.requestRebind();
    }

    /**
     * Only local field 0, the toolbar, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.zoho.zohopulse.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets the toolbar bit 0x1 and returns true so the base class schedules a rebind;
     * other field ids are ignored.
     */
    private boolean onChangeToolBar(com.zoho.zohopulse.databinding.ToolbarBinding ToolBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change made while this method runs lands
     * in the next pass. Each variable is then read once into a local, so the whole pass works from
     * one consistent snapshot.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.main.model.tasks.PartitionMainModel item = mItem;
        java.lang.Boolean isLoading = mIsLoading;
        com.zoho.zohopulse.main.groups.create.CreateGroupViewModel viewmodel = mViewmodel;
        java.lang.Boolean canShowAllHands = mCanShowAllHands;
        Integer progress = mProgress;
        java.lang.String itemDesc = null;
        java.lang.String itemName = null;
        boolean itemSubTypeCOMPANYGROUP = false;
        boolean itemRequestPublic = false;
        boolean itemCreateChannel = false;
        boolean itemPrivate = false;
        int descLimitVisibility = 0;
        int titleVisibility = 0;
        int membersVisibility = 0;
        int channelVisibility = 0;
        int privateVisibility = 0;
        int publicAccessSpaceVisibility = 0;
        int itemRequestPrivateRequestButtonAdminButton = 0;

        // Mask 0x42 means the item changed or everything was invalidated, and all item-based
        // values are computed here. With a null item every getter result stays null: the subtype
        // test is false and every Boolean unboxes to false.
        if ((dirtyFlags & 0x42L) != 0) {
                java.lang.String itemSubType = null;
                java.lang.Boolean itemRequestPublicValue = null;
                java.lang.Boolean itemIsPrivate = null;
                java.lang.Boolean itemCreateChannelValue = null;
                java.lang.Boolean itemRequestPrivate = null;
                java.lang.Boolean itemPrivateValue = null;

                if (item != null) {
                    itemSubType = item.getSubType();
                    itemDesc = item.getDesc();
                    itemRequestPublicValue = item.isRequestPublic();
                    itemIsPrivate = item.isPrivate();
                    itemCreateChannelValue = item.getCreateChannel();
                    itemRequestPrivate = item.isRequestPrivate();
                    itemPrivateValue = item.isPrivate();
                    itemName = item.getName();
                }

                // Calling equals on the literal keeps a null subtype from throwing; only the exact
                // text COMPANY_GROUP counts as a company group.
                itemSubTypeCOMPANYGROUP = "COMPANY_GROUP".equals(itemSubType);
                itemRequestPublic = safeUnbox(itemRequestPublicValue);
                boolean itemIsPrivateSafe = safeUnbox(itemIsPrivate);
                itemCreateChannel = safeUnbox(itemCreateChannelValue);
                boolean itemRequestPrivateSafe = safeUnbox(itemRequestPrivate);
                itemPrivate = safeUnbox(itemPrivateValue);
            // These branches record in the local dirtyFlags which side of each condition was
            // taken. Later steps test those bits to decide whether a dependent value must be
            // computed: for example, 0x200000000 is set when request-public is false, and
            // 0x80000000 when the item is not a company group.
            if((dirtyFlags & 0x42L) != 0) {
                if(itemSubTypeCOMPANYGROUP) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x80000000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(itemRequestPublic) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(itemIsPrivateSafe) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(itemRequestPrivateSafe) {
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(itemPrivate) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // Reached only for items that are not company groups; it records whether the private
            // or the public access button will be checked.
            if((dirtyFlags & 0x80000000L) != 0) {
                if(itemPrivate) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }

                // Null text counts as length zero, so a missing title or description never shows a
                // limit alert.
                int itemDescLength = itemDesc != null ? itemDesc.length() : 0;
                int itemNameLength = itemName != null ? itemName.length() : 0;
                // Company groups hide the whole members row; any other subtype, including null,
                // shows it.
                membersVisibility = itemSubTypeCOMPANYGROUP ? View.GONE : View.VISIBLE;
                // The channel views follow isPrivate, and a missing value unboxes to false, which
                // hides them.
                channelVisibility = itemIsPrivateSafe ? View.VISIBLE : View.GONE;
                itemRequestPrivateRequestButtonAdminButton = itemRequestPrivateSafe ? R.id.private_request_button : R.id.private_admin_button;
                privateVisibility = itemPrivate ? View.VISIBLE : View.GONE;
                boolean itemNotPrivate = !itemPrivate;
                // The alert shows only when the length is strictly greater than the integer
                // resource. If the resource held 200, a 200-character description would keep the
                // alert hidden and 201 characters would show it.
                boolean descLimitExceeded = itemDescLength > this.descLimitExceedText.getResources().getInteger(R.integer.group_max_desc_length);
                boolean titleLimitExceeded = itemNameLength > this.titleLimitExceedText.getResources().getInteger(R.integer.group_max_name_length);
            if((dirtyFlags & 0x242L) != 0) {
                if(itemNotPrivate) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(descLimitExceeded) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x42L) != 0) {
                if(titleLimitExceeded) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                descLimitVisibility = descLimitExceeded ? View.VISIBLE : View.GONE;
                titleVisibility = titleLimitExceeded ? View.VISIBLE : View.GONE;
                // The public spacer shows for non-private items; publicVisibility below also hides
                // the public group for company groups.
                publicAccessSpaceVisibility = itemNotPrivate ? View.VISIBLE : View.GONE;
        }
        // Loading state only: a null value unboxes to false, so the overlay and spinner stay
        // hidden until true is set.
        int isLoadingVisibility = 0;
        if ((dirtyFlags & 0x44L) != 0) {

                boolean isLoadingTemp = safeUnbox(isLoading);
            if((dirtyFlags & 0x44L) != 0) {
                if(isLoadingTemp) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                isLoadingVisibility = isLoadingTemp ? View.VISIBLE : View.GONE;
        }
        AfterTextChangedImpl viewmodelOnTitleChanged = null;
        AfterTextChangedImpl1 viewmodelOnDescChanged = null;
        OnCheckedChangeListenerImpl1 viewmodelOnCheckedChanged = null;
        OnCheckedChangeListenerImpl viewmodelOnChannelCheckedChanged = null;
        OnClickListenerImpl viewmodelOnAddMembers = null;
        // Listener objects are refreshed only when the view model changes or on a full
        // invalidation. With a null view model every local stays null, and the setters further
        // down then receive null, which removes the earlier listeners.
        if ((dirtyFlags & 0x48L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel::onTitleChanged
                    viewmodelOnTitleChanged = (((viewmodelTitleTextWatcher == null) ? (viewmodelTitleTextWatcher = new AfterTextChangedImpl()) : viewmodelTitleTextWatcher).setValue(viewmodel));
                    // read viewmodel::onAddMembers
                    viewmodelOnAddMembers = (((viewmodelAddMembersClickListener == null) ? (viewmodelAddMembersClickListener = new OnClickListenerImpl()) : viewmodelAddMembersClickListener).setValue(viewmodel));
                    // read viewmodel::onDescChanged
                    viewmodelOnDescChanged = (((viewmodelDescTextWatcher == null) ? (viewmodelDescTextWatcher = new AfterTextChangedImpl1()) : viewmodelDescTextWatcher).setValue(viewmodel));
                    // read viewmodel::onChannelCheckedChanged
                    viewmodelOnChannelCheckedChanged = (((viewmodelChannelCheckedListener == null) ? (viewmodelChannelCheckedListener = new OnCheckedChangeListenerImpl()) : viewmodelChannelCheckedListener).setValue(viewmodel));
                    // read viewmodel::onCheckedChanged
                    viewmodelOnCheckedChanged = (((viewmodelAccessCheckedListener == null) ? (viewmodelAccessCheckedListener = new OnCheckedChangeListenerImpl1()) : viewmodelAccessCheckedListener).setValue(viewmodel));
                }
        }
        // The all-hands views depend only on canShowAllHands; null or false hides them.
        int canShowAllHandsViewGONEViewVISIBLE = 0;
        if ((dirtyFlags & 0x50L) != 0) {

                boolean canShowAllHandsBooleanTrue = safeUnbox(canShowAllHands);
            if((dirtyFlags & 0x50L) != 0) {
                if(canShowAllHandsBooleanTrue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read canShowAllHands ? View.VISIBLE : View.GONE
                canShowAllHandsViewGONEViewVISIBLE = ((canShowAllHandsBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null progress unboxes to 0. Bit 0x10000000 records whether the value was above zero,
        // and the upper-bound check below depends on it.
        int progressValue = 0;
        boolean progressPositive = false;
        if ((dirtyFlags & 0x60L) != 0) {

                progressValue = safeUnbox(progress);
                progressPositive = progressValue > 0;
            if((dirtyFlags & 0x60L) != 0) {
                if(progressPositive) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        int publicVisibility = 0;
        if ((dirtyFlags & 0x42L) != 0) {
            // Company groups hide the public radio group and its line whatever their privacy.
            // Other items follow the non-private visibility, so a private item that is not a
            // company group hides them too.
            publicVisibility = itemSubTypeCOMPANYGROUP ? View.GONE : publicAccessSpaceVisibility;
        }
        int itemIsClosedViewPublicAdminButtonViewPublicAnyoneButton = 0;
        // The closed state is read only when request-public is false, the only case where it picks
        // the checked public button: closed checks the admin button, open checks the anyone
        // button.
        if ((dirtyFlags & 0x200000000L) != 0) {
                boolean itemClosed = safeUnbox(item != null ? item.isClosed() : null);
            if((dirtyFlags & 0x200000000L) != 0) {
                if(itemClosed) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                itemIsClosedViewPublicAdminButtonViewPublicAnyoneButton = itemClosed ? R.id.public_admin_button : R.id.public_anyone_button;
        }
        // read item.isPrivate?R.id.private_access:R.id.public_access
        int itemIsPrivateRPrivateAccessRPublicAccess = (dirtyFlags & 0x80000000L) != 0 ? (itemPrivate ? R.id.private_access : R.id.public_access) : 0;
        // The upper-bound check counts only when the value was positive in this same pass; without
        // that bit the result is false.
        boolean progressBelowMax = (dirtyFlags & 0x10000000L) != 0 && progressValue < 100;
        int progressVisibility = 0;
        if ((dirtyFlags & 0x60L) != 0) {
                // The bar shows only for values from 1 to 99. For 50 both checks pass and the bar
                // is visible; 0, null and 100 all leave it gone.
                boolean progressVisibleFlag = progressPositive && progressBelowMax;
            if((dirtyFlags & 0x60L) != 0) {
                if(progressVisibleFlag) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
                progressVisibility = progressVisibleFlag ? View.VISIBLE : View.GONE;
        }
        // For the public group, request-public wins over the closed state, so an item that has
        // both still checks the request button. For the access group, company groups always check
        // the all-hands button, and other items check private or public access according to
        // isPrivate.
        int publicCheckedButtonId = 0;
        int accessCheckedButtonId = 0;
        if ((dirtyFlags & 0x42L) != 0) {
            publicCheckedButtonId = itemRequestPublic ? R.id.public_request_button : itemIsClosedViewPublicAdminButtonViewPublicAnyoneButton;
            accessCheckedButtonId = itemSubTypeCOMPANYGROUP ? R.id.all_hands_access : itemIsPrivateRPrivateAccessRPublicAccess;
        }

        // Sends every item-based value to the views. The adapter's setText leaves an EditText
        // unchanged when its content already equals the new text, so text the user just typed is
        // not replaced by the same value.
        if((dirtyFlags & 0x42L) != 0) {

            RadioGroupBindingAdapter.setCheckedButton(this.accessRadioGroup, accessCheckedButtonId);
            this.channelDesc.setVisibility(channelVisibility);
            this.channelUserDesc.setVisibility(channelVisibility);
            this.channelView.setVisibility(channelVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.createChannelButton, itemCreateChannel);
            this.createChannelButton.setVisibility(channelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descEditText, itemDesc);
            this.descLimitExceedText.setVisibility(descLimitVisibility);
            this.membersIcon.setVisibility(membersVisibility);
            this.membersLabel.setVisibility(membersVisibility);
            this.membersView.setVisibility(membersVisibility);
            this.membersViewText.setVisibility(membersVisibility);
            // In the private group, request-private checks the request button; otherwise the admin
            // button is checked.
            RadioGroupBindingAdapter.setCheckedButton(this.privateRadioGroup, itemRequestPrivateRequestButtonAdminButton);
            this.privateRadioGroup.setVisibility(privateVisibility);
            this.privateViewLine.setVisibility(privateVisibility);
            this.publicAccessSpaceBottom.setVisibility(publicAccessSpaceVisibility);
            RadioGroupBindingAdapter.setCheckedButton(this.publicRadioGroup, publicCheckedButtonId);
            this.publicRadioGroup.setVisibility(publicVisibility);
            this.publicViewLine.setVisibility(publicVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleEditText, itemName);
            this.titleLimitExceedText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {

                // One radio listener serves all three groups; the view model tells them apart by
                // the group and checked id it receives.
                RadioGroupBindingAdapter.setListeners(this.accessRadioGroup, viewmodelOnCheckedChanged, null);
                CompoundButtonBindingAdapter.setListeners(this.createChannelButton, viewmodelOnChannelCheckedChanged, null);
                // Each text field gets the view model's after-change callback plus the reverse
                // listener, so one edit both notifies the view model and writes into the item.
                TextViewBindingAdapter.setTextWatcher(this.descEditText, null, null, viewmodelOnDescChanged, descEditTextandroidTextAttrChanged);
                // The custom members layout and the members text both call onAddMembers with the
                // clicked view.
                this.membersCustomLayout.setOnClickListener(viewmodelOnAddMembers);
                this.membersViewText.setOnClickListener(viewmodelOnAddMembers);
                RadioGroupBindingAdapter.setListeners(this.privateRadioGroup, viewmodelOnCheckedChanged, null);
                RadioGroupBindingAdapter.setListeners(this.publicRadioGroup, viewmodelOnCheckedChanged, null);
                TextViewBindingAdapter.setTextWatcher(this.titleEditText, null, null, viewmodelOnTitleChanged, titleEditTextandroidTextAttrChanged);
        }
        // The all-hands option, its description and the public bottom line share one visibility.
        if ((dirtyFlags & 0x50L) != 0) {

                this.allHandsAccess.setVisibility(canShowAllHandsViewGONEViewVISIBLE);
                this.allHandsDesc.setVisibility(canShowAllHandsViewGONEViewVISIBLE);
                this.publicBottomLine.setVisibility(canShowAllHandsViewGONEViewVISIBLE);
        }
        // The alert messages depend only on resources, so they are set only on a full
        // invalidation. The placeholder token in each string is replaced by the same limit the
        // length checks above use.
        if ((dirtyFlags & 0x40L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descLimitExceedText, ((this.descLimitExceedText.getResources().getString(R.string.desc_length_alert)).replace("*^$@_COUNT_*^$@", "" + (this.descLimitExceedText.getResources().getInteger(R.integer.group_max_desc_length)))));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLimitExceedText, ((this.titleLimitExceedText.getResources().getString(R.string.title_length_alert)).replace("*^$@_COUNT_*^$@", "" + (this.titleLimitExceedText.getResources().getInteger(R.integer.group_max_name_length)))));
        }
        if ((dirtyFlags & 0x60L) != 0) {

                // The group image bar receives the raw unboxed value even when it is hidden, for
                // example 0 when progress is null.
                this.groupImgProgress.setProgress(progressValue);
                this.groupImgProgress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {

                // The loading overlay and the spinner always share one visibility.
                this.loadingView.setVisibility(isLoadingVisibility);
                this.progressBar.setVisibility(isLoadingVisibility);
        }
        // The toolbar's bindings run last, after this layout's own views are updated.
        executeBindingsOn(toolBar);
    }
    // callback impls
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        /**
         * Holds the view model that each title change is forwarded to.
         */
        @Nullable
        private com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value;
        /**
         * Returns null for a null view model, so the caller passes null as the listener instead of
         * a wrapper with no target.
         */
        public AfterTextChangedImpl setValue(com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        /**
         * Forwards the title field's Editable to the view model after each change.
         */
        @Override
        public void afterTextChanged(android.text.Editable editable) { 
            this.value.onTitleChanged(editable); 
        }
    }
    /**
     * Click wrapper that forwards the clicked view to the view model's onAddMembers; like the
     * others, setValue returns null when no view model is given.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        @Nullable
        private com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value;
        public OnClickListenerImpl setValue(com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            this.value.onAddMembers(view); 
        }
    }
    /**
     * Description counterpart of the title wrapper: each change is forwarded to onDescChanged.
     */
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        @Nullable
        private com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value;
        public AfterTextChangedImpl1 setValue(com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) { 
            this.value.onDescChanged(editable); 
        }
    }
    /**
     * Checkbox wrapper that forwards the channel checkbox's button and new checked state to
     * onChannelCheckedChanged.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        @Nullable
        private com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value;
        public OnCheckedChangeListenerImpl setValue(com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) { 
            this.value.onChannelCheckedChanged(button, isChecked); 
        }
    }
    /**
     * Radio group wrapper shared by the access, private and public groups; it forwards the group
     * and the newly checked id to onCheckedChanged.
     */
    public static class OnCheckedChangeListenerImpl1 implements android.widget.RadioGroup.OnCheckedChangeListener{
        @Nullable
        private com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value;
        public OnCheckedChangeListenerImpl1 setValue(com.zoho.zohopulse.main.groups.create.CreateGroupViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) { 
            this.value.onCheckedChanged(group, checkedId); 
        }
    }
}
