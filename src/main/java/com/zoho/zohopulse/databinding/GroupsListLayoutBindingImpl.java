/*
 * Binds one group entry in a list: a logo image or text logo, the name, a group type text and
 * icon, and a join button whose label follows the membership and request state. The setters for
 * item, showJoinStatus, listType and viewmodel set bits 0x1, 0x2, 0x4 and 0x8 and request a
 * rebind. invalidateAll sets 0x10, which is part of every mask. executeBindings snapshots and
 * clears the bits and computes values only for dirty inputs. Along the way it sets higher branch
 * bits so later steps know which path was taken, and it writes the views last. The row and the
 * join button each forward clicks to GroupListViewModel.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.groups.GroupListViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Keeps the entry's inherited variable fields and its views in step through one dirty bit mask.
 */
public class GroupsListLayoutBindingImpl extends GroupsListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no bound values: the four logo barriers and the detail barrier
        // take slots 8 to 12, after the root in slot 0 and the seven bound views in slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_dp_barrier_end, 8);
        sViewsWithIds.put(R.id.group_dp_barrier_start, 9);
        sViewsWithIds.put(R.id.group_dp_barrier_bottom, 10);
        sViewsWithIds.put(R.id.group_dp_barrier_top, 11);
        sViewsWithIds.put(R.id.group_detail_barrier_end, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Two cached listeners, one per click target, are created on first need and reused across
     * rebinds.
     */
    private OnClickListenerImpl mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewmodelOnJoinClickedAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public GroupsListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots are mapped, and each cast below relies on the slot order set by the tags
        // and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GroupsListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[12]
            , (ShapeableImageView) bindings[1]
            , (Barrier) bindings[10]
            , (Barrier) bindings[8]
            , (Barrier) bindings[9]
            , (Barrier) bindings[11]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[3]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[6]
            , (ImageView) bindings[4]
            , (CustomTextView) bindings[7]
            );
        this.groupDp.setTag(null);
        this.groupIconCap.setTag(null);
        this.groupName.setTag(null);
        this.groupTypeDot.setTag(null);
        this.groupTypeName.setTag(null);
        this.groupTypeNameImg.setTag(null);
        this.joinGroupText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit, contained in each of the masks 0x11, 0x12, 0x14 and 0x18.
                mDirtyFlags = 0x10L;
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
    public void setItem(@Nullable PartitionMainModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 drives the logos, the name, the type text and icon, and the join label (mask
            // 0x11).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setShowJoinStatus(@Nullable java.lang.Boolean ShowJoinStatus) {
        this.mShowJoinStatus = ShowJoinStatus;
        synchronized(this) {
            // Bit 0x2 drives only the join button's visibility (mask 0x12).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }
    @Override
    public void setListType(@Nullable StringConstants.GroupListType ListType) {
        this.mListType = ListType;
        synchronized(this) {
            // Bit 0x4 drives only the visibility of the type dot, type text and type icon (mask
            // 0x14).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable GroupListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x8 drives both click listeners (mask 0x18).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is observable, so field-change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and cleared under the lock, so setters called during this
            // pass schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PartitionMainModel item = mItem;
        java.lang.Boolean showJoinStatus = mShowJoinStatus;
        StringConstants.GroupListType listType = mListType;
        GroupListViewModel viewmodel = mViewmodel;
        boolean itemIsJoinedBoolean = false;
        boolean itemLogoNotNull = false;
        int showJoinStatusViewVISIBLEViewGONE = 0;
        int listTypeGroupsListTypeUSERGROUPWITHCATEGORYViewGONEViewVISIBLE = 0;
        java.lang.String itemPartitionLogoUrl = null;
        java.lang.String itemBgColor = null;
        java.lang.String itemLogoUrl = null;
        java.lang.String itemName = null;
        java.lang.String itemLogo = null;
        java.lang.String itemLogoText = null;
        java.lang.String itemNameCommonUtilsGetNameLogo = null;
        boolean itemIsRequestedBoolean = false;
        boolean itemIsRequestPrivateBoolean = false;
        boolean itemIsRequestPublicBoolean = false;
        java.lang.String joinGroupTextNotJoined = null;
        java.lang.String joinGroupTextString = null;
        OnClickListenerImpl1 viewmodelOnJoinClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = null;

        long dirtyFlags_2 = dirtyFlags & 0x11L;
        if (dirtyFlags_2 != 0) {
                java.lang.Boolean itemIsJoined = null;
                if (item != null) {
                    itemPartitionLogoUrl = item.getPartitionLogoUrl();
                    itemBgColor = item.getBgColor();
                    itemIsJoined = item.isJoined();
                    itemLogoUrl = item.getLogoUrl();
                    itemName = item.getName();
                    itemLogo = item.getLogo();
                }
                // safeUnbox maps a null isJoined to false, so an item without membership data
                // takes the not-joined path.
                itemIsJoinedBoolean = safeUnbox(itemIsJoined);
                itemLogoNotNull = itemLogo != null;
            if (itemIsJoinedBoolean) {
                // 0x40000 marks joined, and 0x20000 marks not joined, which triggers the
                // isRequested lookup below.
                dirtyFlags |= 0x40000L;
            }
            else {
                dirtyFlags |= 0x20000L;
            }
            if (itemLogoNotNull) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        long dirtyFlags_0 = dirtyFlags & 0x12L;
        if (dirtyFlags_0 != 0) {
                // A null showJoinStatus unboxes to false, which hides the join button.
                boolean showJoinStatusSafeUnboxShowJoinStatus = safeUnbox(showJoinStatus);
            if (showJoinStatusSafeUnboxShowJoinStatus) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
                showJoinStatusViewVISIBLEViewGONE = (showJoinStatusSafeUnboxShowJoinStatus) ? (View.VISIBLE) : (View.GONE);
        }

        long dirtyFlags_1 = dirtyFlags & 0x14L;
        if (dirtyFlags_1 != 0) {
                // An identity comparison with the enum constant, so a null listType counts as not
                // grouped by category and leaves the type views visible.
                boolean listTypeGroupsListTypeUSERGROUPWITHCATEGORY = (listType) == (StringConstants.GroupListType.USER_GROUP_WITH_CATEGORY);
            if (listTypeGroupsListTypeUSERGROUPWITHCATEGORY) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
                // the group type is hidden in lists grouped by category
                listTypeGroupsListTypeUSERGROUPWITHCATEGORYViewGONEViewVISIBLE = (listTypeGroupsListTypeUSERGROUPWITHCATEGORY) ? (View.GONE) : (View.VISIBLE);
        }

        long dirtyFlags_3 = dirtyFlags & 0x18L;
        if (dirtyFlags_3 != 0) {
                if (viewmodel != null) {
                    // With a null view model both locals stay null, and both click handlers are
                    // removed below.
                    viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = ((mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener).setValue(viewmodel);
                    viewmodelOnJoinClickedAndroidViewViewOnClickListener = ((mViewmodelOnJoinClickedAndroidViewViewOnClickListener == null) ? (mViewmodelOnJoinClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewmodelOnJoinClickedAndroidViewViewOnClickListener).setValue(viewmodel);
                }
        }

        long dirtyFlags_4 = dirtyFlags & 0x20000L;
        // Reached only for a not-joined item: requested items get 0x10000, and all others get
        // 0x8000 and go on to the private and public request checks.
        if (dirtyFlags_4 != 0) {
                java.lang.Boolean itemIsRequested = null;
                if (item != null) {
                    itemIsRequested = item.isRequested();
                }
                itemIsRequestedBoolean = safeUnbox(itemIsRequested);
            if (itemIsRequestedBoolean) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
        }
        // Initials are built only when the logo is null (bit 0x20).
        if ((dirtyFlags & 0x20L) != 0) {
                itemNameCommonUtilsGetNameLogo = CommonUtils.getNameLogo(itemName);
        }
        if (dirtyFlags_2 != 0) {
            itemLogoText = ((itemLogoNotNull) ? (itemLogo) : (itemNameCommonUtilsGetNameLogo));
        }
        // Only a not-requested, not-joined item reaches this check, and 0x200 marks that the
        // private request flag is false.
        if((dirtyFlags & 0x8000L) != 0) {
                java.lang.Boolean itemIsRequestPrivate = null;
                if (item != null) {
                    itemIsRequestPrivate = item.isRequestPrivate();
                }
                itemIsRequestPrivateBoolean = safeUnbox(itemIsRequestPrivate);
            if(itemIsRequestPrivateBoolean) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        // The public flag is read only when the private flag is false, because the || below would
        // not use it otherwise.
        if ((dirtyFlags & 0x200L) != 0) {
                java.lang.Boolean itemIsRequestPublic = null;
                if (item != null) {
                    itemIsRequestPublic = item.isRequestPublic();
                }
                itemIsRequestPublicBoolean = safeUnbox(itemIsRequestPublic);
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                // Example: isJoined, isRequested and isRequestPrivate false with isRequestPublic
                // true gives request_to_join. All four false, or a null item where each unboxes to
                // false, gives join.
                boolean requestToJoin = itemIsRequestPrivateBoolean || itemIsRequestPublicBoolean;
            if (requestToJoin) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
                joinGroupTextNotJoined = joinGroupText.getResources().getString(requestToJoin ? R.string.request_to_join : R.string.join);
        }
        // A requested item's label becomes cancel_request. Without the not-joined bit, which means
        // the item is joined or was not dirty, there is no not-joined label.
        if ((dirtyFlags & 0x20000L) != 0) {
                if (itemIsRequestedBoolean) {
                    joinGroupTextNotJoined = joinGroupText.getResources().getString(R.string.cancel_request);
                }
        }
        else {
                joinGroupTextNotJoined = null;
        }
        if (dirtyFlags_2 != 0) {
                // joined, else cancel request, else request to join or join
                joinGroupTextString = ((itemIsJoinedBoolean) ? (joinGroupText.getResources().getString(R.string.joined)) : (joinGroupTextNotJoined));
        }

        if (dirtyFlags_2 != 0) {
            ConnectBaseViewModel.setGroupImg(this.groupDp, itemLogoUrl, itemPartitionLogoUrl);
            ConnectBaseViewModel.setGroupTextLogo(this.groupIconCap, itemLogoText, itemBgColor, itemPartitionLogoUrl, itemLogoUrl, this.groupDp);
            TextViewBindingAdapter.setText(this.groupName, itemName);
                // The type text and icon helpers receive the whole item, even when it is null.
                ConnectBaseViewModel.setGroupTypeText(this.groupTypeName, item);
                ConnectBaseViewModel.setGroupTypeImg(this.groupTypeNameImg, item);
            // The label is set even while the button is hidden, since its visibility is applied
            // separately from showJoinStatus.
            TextViewBindingAdapter.setText(this.joinGroupText, joinGroupTextString);
        }
        if (dirtyFlags_1 != 0) {
                // The dot, the type text and the type icon always share one visibility.
                this.groupTypeDot.setVisibility(listTypeGroupsListTypeUSERGROUPWITHCATEGORYViewGONEViewVISIBLE);
                this.groupTypeName.setVisibility(listTypeGroupsListTypeUSERGROUPWITHCATEGORYViewGONEViewVISIBLE);
                this.groupTypeNameImg.setVisibility(listTypeGroupsListTypeUSERGROUPWITHCATEGORYViewGONEViewVISIBLE);
        }
        if (dirtyFlags_3 != 0) {
            this.joinGroupText.setOnClickListener(viewmodelOnJoinClickedAndroidViewViewOnClickListener);
            this.rootLayout.setOnClickListener(viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener);
        }
        if (dirtyFlags_0 != 0) {
            this.joinGroupText.setVisibility(showJoinStatusViewVISIBLEViewGONE);
        }
    }

    /**
     * Forwards join-button clicks. setValue returns null for a null view model, so no listener is
     * installed and onClick never sees a null value.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private GroupListViewModel value;
        public OnClickListenerImpl1 setValue(GroupListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.onJoinClicked(arg0); 
        }
    }
    /**
     * Forwards row clicks to open group details, and returns null from setValue in the same way
     * for a null view model.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private GroupListViewModel value;
        public OnClickListenerImpl setValue(GroupListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            value.openGroupDetailViewOnClick(arg0); 
        }
    }
}
