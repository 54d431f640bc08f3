/*
 * Binds a private-group join-request row by mapping the inflated view tree into eleven slots and
 * keeping three variables: a requested flag, a loading flag and a PartitionMainModel. From these
 * it derives the group image, text logo, name, member count and positive-button label. Each setter
 * stores its value, sets one dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under the object lock and refreshes only the views whose inputs changed. Bit
 * 0x8, set by invalidateAll, is inside both input masks, 0xb and 0xc, so a full invalidation
 * refreshes every bound view.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class PrivateGroupJoinRequestLayoutBindingImpl extends PrivateGroupJoinRequestLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by a binding tag, each paired with its slot in the bindings
     * array. Slots 6 to 10 are filled this way, and the constructor reads them as the three
     * barriers, the description and the negative button.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.group_img_barrier_bottom, 6);
        sViewsWithIds.put(R.id.group_img_barrier_top, 7);
        sViewsWithIds.put(R.id.group_img_barrier_end, 8);
        sViewsWithIds.put(R.id.desc, 9);
        sViewsWithIds.put(R.id.negative_btn, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PrivateGroupJoinRequestLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 given to mapBindings sizes the bindings array for slots 0 to 10, matching the
        // highest slot used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PrivateGroupJoinRequestLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so each
        // index must hold the view type named here. The 0 is the number of observable fields this
        // binding listens to, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            );
        // Only views that executeBindings writes to, plus the root, have their layout tags
        // cleared; the id-only views are left alone.
        this.groupImg.setTag(null);
        this.groupImgText.setTag(null);
        this.groupMemCount.setTag(null);
        this.groupName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.positiveBtn.setTag(null);
        // Registers this binding on the root view, and invalidateAll then schedules the first full
        // bind pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lone 0x8 bit replaces any pending bits instead of being OR-ed in, since it
                // already stands for all three variables.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet been consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIsRequested(@Nullable Boolean IsRequested) {
        this.mIsRequested = IsRequested;
        synchronized(this) {
            // Bit 0x1 lies only inside mask 0xb, so a new requested flag refreshes the button text
            // but never the group details.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setIsLoadingResult(@Nullable Boolean IsLoadingResult) {
        this.mIsLoadingResult = IsLoadingResult;
        synchronized(this) {
            // Bit 0x2 joins 0x1 and 0x8 in mask 0xb, so the loading state also affects only the
            // positive button.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setPartitionModel(@Nullable com.zoho.zohopulse.main.model.tasks.PartitionMainModel PartitionModel) {
        this.mPartitionModel = PartitionModel;
        synchronized(this) {
            // Bit 0x4 with 0x8 forms mask 0xc, which drives the image, text logo, name and member
            // count.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to handle and false is always
        // returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isRequested = mIsRequested;
        java.lang.Boolean isLoadingResult = mIsLoadingResult;
        com.zoho.zohopulse.main.model.tasks.PartitionMainModel partitionModel = mPartitionModel;
        boolean safeUnboxIsLoadingResult = false;
        boolean isRequestedBoolean0 = false;
        java.lang.Integer partitionModelGetGroupMembersCount = null;
        java.lang.String partitionModelGetLogo = null;
        java.lang.String partitionModelGetName = null;
        java.lang.String partitionModelGetBgColor = null;
        java.lang.String partitionModelGetPartitionLogoUrl = null;
        java.lang.String partitionModelGetLogoUrl = null;
        java.lang.Integer partitionModelGetScopeMembersCount = null;
        boolean groupMembersCountNotNull = false;
        boolean logoNotNull = false;
        java.lang.String loadingBtnText = null;
        java.lang.String idleBtnText = null;
        java.lang.String positiveBtnText = null;
        java.lang.String nameLogo = null;
        java.lang.String groupImgTextValue = null;
        java.lang.String memCountText = null;

        // The loading flag chooses one of two button-text branches: 0x20 for loading and 0x10 for
        // idle. safeUnbox turns a null Boolean into false, so an unset loading flag selects the
        // idle texts.
        if ((dirtyFlags & 0xbL) != 0) {
                // read safeUnbox(isLoadingResult)
                safeUnboxIsLoadingResult = androidx.databinding.ViewDataBinding.safeUnbox(isLoadingResult);
                if ((dirtyFlags & 0xbL) != 0) {
                    if (safeUnboxIsLoadingResult) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // With a null model every getter result stays null, which later yields the
                // name-logo fallback, the scope-count fallback and a zero member count.
                if (partitionModel != null) {
                    partitionModelGetGroupMembersCount = partitionModel.getGroupMembersCount();
                    partitionModelGetLogo = partitionModel.getLogo();
                    partitionModelGetName = partitionModel.getName();
                    partitionModelGetBgColor = partitionModel.getBgColor();
                    partitionModelGetPartitionLogoUrl = partitionModel.getPartitionLogoUrl();
                    partitionModelGetLogoUrl = partitionModel.getLogoUrl();
                }

                // read (partitionModel.getGroupMembersCount()) != (null)
                groupMembersCountNotNull = (partitionModelGetGroupMembersCount) != (null);
                // read (partitionModel.getLogo()) != (null)
                logoNotNull = (partitionModelGetLogo) != (null);
                // Bits 0x2000 and 0x1000 record whether the group member count exists, and 0x200
                // and 0x100 record whether a logo exists, so later blocks fetch a fallback only
                // when it is needed.
                if((dirtyFlags & 0xcL) != 0) {
                    if(groupMembersCountNotNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(logoNotNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
        }
        // One of 0x20 or 0x10 is set whenever the 0xb block ran, so the requested flag is read on
        // every button-text refresh; a null requested flag counts as false.
        if ((dirtyFlags & 0x30L) != 0) {
                    if (isRequested != null) {
                        // read isRequested.booleanValue()
                        isRequestedBoolean0 = isRequested.booleanValue();
                    }
                if((dirtyFlags & 0x20L) != 0) {
                    if(isRequestedBoolean0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x10L) != 0) {
                    if(isRequestedBoolean0) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // text shown while a request is in progress
                if ((dirtyFlags & 0x20L) != 0) {
                    // Example: loading true with requested true gives cancelling, and loading true
                    // with requested false gives requesting.
                    loadingBtnText = positiveBtn.getResources().getString(isRequestedBoolean0 ? R.string.cancelling : R.string.requesting);
                }
                if ((dirtyFlags & 0x10L) != 0) {
                    // Example: loading false with requested true gives cancel_request, and with
                    // requested false gives request_to_join.
                    idleBtnText = positiveBtn.getResources().getString(isRequestedBoolean0 ? R.string.cancel_request : R.string.request_to_join);
                }
        }
        // The name-based logo is computed only when the model has no logo of its own.
        if ((dirtyFlags & 0x100L) != 0) {
                // read CommonUtils.getNameLogo(partitionModel.getName())
                nameLogo = com.zoho.zohopulse.commonUtils.CommonUtils.getNameLogo(partitionModelGetName);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                // The scope member count is fetched only when the group member count is null, and
                // stays null if the model itself is null.
                if (partitionModel != null) {
                    // read partitionModel.getScopeMembersCount()
                    partitionModelGetScopeMembersCount = partitionModel.getScopeMembersCount();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // read isLoadingResult ? loadingBtnText : idleBtnText
            positiveBtnText = ((safeUnboxIsLoadingResult) ? (loadingBtnText) : (idleBtnText));
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read (partitionModel.getLogo()) != (null) ? partitionModel.getLogo() : nameLogo
                groupImgTextValue = ((logoNotNull) ? (partitionModelGetLogo) : (nameLogo));
                // read safeUnbox(getGroupMembersCount() != null ? getGroupMembersCount() : getScopeMembersCount())
                int membersCount = androidx.databinding.ViewDataBinding.safeUnbox((groupMembersCountNotNull) ? (partitionModelGetGroupMembersCount) : (partitionModelGetScopeMembersCount));
                // Only counts above one take the plural string, so 0 and 1 both read as singular,
                // giving "0 member" for a null model.
                boolean manyMembers = membersCount > 1;
                if((dirtyFlags & 0xcL) != 0) {
                    if(manyMembers) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // read count + " " + member / members
                memCountText = java.lang.String.valueOf(membersCount) + " " + groupMemCount.getResources().getString(manyMembers ? R.string.members : R.string.member);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Both image helpers receive both URLs, and the text-logo helper also gets the image
            // view along with the logo text and background colour.
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setGroupImg(this.groupImg, partitionModelGetLogoUrl, partitionModelGetPartitionLogoUrl);
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setGroupTextLogo(this.groupImgText, groupImgTextValue, partitionModelGetBgColor, partitionModelGetPartitionLogoUrl, partitionModelGetLogoUrl, this.groupImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupMemCount, memCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupName, partitionModelGetName);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The button text is written only when an input in mask 0xb changed, so a model change
            // alone leaves it untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveBtn, positiveBtnText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
