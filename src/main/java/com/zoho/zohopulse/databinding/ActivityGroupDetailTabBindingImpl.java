/*
 * Binds the group detail screen's views to the values set on it. Each setter stores its value,
 * sets one bit in a 64-bit dirty mask and schedules a rebind. executeBindings later takes and
 * clears the masks, derives visibilities, texts and drawables, and updates only the views whose
 * inputs changed. Bits above the setter bits record which side of each boolean branch was taken,
 * so later stages read only the operands they need, like short-circuit logic. The four included
 * layouts are invalidated, checked and executed together with this binding, and clicks are passed
 * to the view model through four reusable listener classes.
 */
package com.zoho.zohopulse.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.groups.GroupDetailViewModel;
import com.zoho.zohopulse.main.model.ClientSharedInfoModel;
import com.zoho.zohopulse.main.model.PermissionInfoModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;

/**
 * Holds the root coordinator, four cached click listeners and two dirty masks; the views and the
 * bound values (mMembersCount and the rest) are fields of the superclass that the setters and
 * executeBindings read.
 */
public class ActivityGroupDetailTabBindingImpl extends ActivityGroupDetailTabBinding   {

    /**
     * The root view in slot 0 embeds four layouts whose bindings fill slots 14 to 17 of the
     * 26-slot array that mapBindings builds.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"group_detail_dummy_layout", "group_info_layout", "animated_fab_menu", "no_items_layout"},
            new int[] {14, 15, 16, 17},
            new int[] {R.layout.group_detail_dummy_layout, R.layout.group_info_layout, R.layout.animated_fab_menu, R.layout.no_items_layout});
        // Maps views that have an id but no bound expression to slots 18 to 25, so mapBindings can
        // still place them in the array handed to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.group_tab_appbar_layout, 18);
        sViewsWithIds.put(R.id.group_tab_collapsing_toolbar, 19);
        sViewsWithIds.put(R.id.group_template, 20);
        sViewsWithIds.put(R.id.group_dp_text, 21);
        sViewsWithIds.put(R.id.group_dp_barrier, 22);
        sViewsWithIds.put(R.id.group_content, 23);
        sViewsWithIds.put(R.id.join_btn_barrier, 24);
        sViewsWithIds.put(R.id.toolbar, 25);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorRoot;
    // listeners
    private OnClickListenerImpl mViewmodelOnMembersClickAndroidViewViewOnClickListener;
    /**
     * Listener objects are created once and then only retargeted through setValue on later
     * rebinds, so a new view model does not allocate new listeners.
     */
    private OnClickListenerImpl1 mViewmodelOnRequestBtnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewmodelOnTabsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewmodelOnJoinBtnClickAndroidViewViewOnClickListener;

    // control dirty flags
    private  long mDirtyFlags = -1L;
    /**
     * Overflow word for branch results that no longer fit in mDirtyFlags, such as the
     * member-count, middot and permission branches; it is cleared to zero on invalidateAll.
     */
    private  long mDirtyFlags_1 = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 26-entry array, using sIncludes for the
     * embedded layouts and sViewsWithIds for the id-only views.
     */
    public ActivityGroupDetailTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to the superclass is the number of observed local fields, one for each included
     * binding, matching localFieldId 0 to 3 in onFieldChange.
     */
    private ActivityGroupDetailTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (com.zoho.zohopulse.databinding.GroupDetailDummyLayoutBinding) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomButton) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[2]
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[21]
            , (com.zoho.zohopulse.databinding.GroupInfoLayoutBinding) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (com.zoho.zohopulse.databinding.AnimatedFabMenuBinding) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[25]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            );
        // Registers the included binding as a child, so its changes come back through
        // onFieldChange and its lifecycle follows this binding.
        setContainedBinding(this.blankStateLayout);
        // Clearing the tags removes the layout markers that mapBindings used to find each bound
        // view, leaving the tags free for other use.
        this.clientSharedInfo.setTag(null);
        this.groupCoverImg.setTag(null);
        this.groupDefaultButton.setTag(null);
        setContainedBinding(this.groupDetailDummyLayout);
        this.groupDetailJoin.setTag(null);
        this.groupDetailMemCnt.setTag(null);
        this.groupDetailMiddot.setTag(null);
        this.groupDetailRequestBtn.setTag(null);
        this.groupDp.setTag(null);
        setContainedBinding(this.groupInfoLayout);
        this.groupName.setTag(null);
        this.groupType.setTag(null);
        this.grpTypeImg.setTag(null);
        this.coordinatorRoot = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        setContainedBinding(this.quickCreateFab);
        this.tabs.setTag(null);
        this.viewPager.setTag(null);
        // Tags the root with this binding so it can be retrieved from the view later.
        setRootTag(root);
        // Must run last, after every view field is assigned, because the first executeBindings
        // touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80000 is bit 19, which every stage mask in executeBindings contains, so one
                // pass recomputes everything; for example, 0x80010 passes either on bit 19 or on
                // the members-count bit 0x10.
                mDirtyFlags = 0x80000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The included bindings are invalidated as well, since executeBindings ends by running
        // their bindings.
        groupDetailDummyLayout.invalidateAll();
        groupInfoLayout.invalidateAll();
        quickCreateFab.invalidateAll();
        blankStateLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Both words are read under the same lock the setters use, so a setter racing with this
        // check is seen either before or after, never half-applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        // A pending change in any included layout also counts, because executing this binding also
        // executes theirs.
        if (groupDetailDummyLayout.hasPendingBindings()) {
            return true;
        }
        if (groupInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (quickCreateFab.hasPendingBindings()) {
            return true;
        }
        if (blankStateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Every setter follows the same order: store the value, set its bit under the lock, notify
     * property observers and request a rebind. This one sets bit 0x10, which reruns the
     * member-count text and the visibility of the type label, type icon and tabs.
     */
    @Override
    public void setMembersCount(java.lang.Integer MembersCount) {
        this.mMembersCount = MembersCount;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives the request button's text and enabled state.
     */
    @Override
    public void setIsRequested(java.lang.Boolean IsRequested) {
        this.mIsRequested = IsRequested;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    /**
     * Bit 0x40 drives the placeholder layout's visibility and can hide the member count and middot
     * while loading.
     */
    @Override
    public void setIsLoading(java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    /**
     * Bit 0x80 only matters once a partition is present, where it lets an admin see the quick
     * create menu even for an archived group.
     */
    @Override
    public void setIsAdmin(java.lang.Boolean IsAdmin) {
        this.mIsAdmin = IsAdmin;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * Bit 0x100 only decides whether the request button is shown.
     */
    @Override
    public void setCanshowRequest(java.lang.Boolean Canshow) {
        this.mCanshowRequest = Canshow;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    /**
     * Bit 0x200 feeds both the group picture and the view pager setup.
     */
    @Override
    public void setPartitionId(java.lang.String PartitionId) {
        this.mPartitionId = PartitionId;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is passed straight into the included group info layout.
     */
    @Override
    public void setInfoAbtPartitionModel(com.zoho.zohopulse.main.model.InfoAboutPartitionModel InfoAbtPartitionModel) {
        this.mInfoAbtPartitionModel = InfoAbtPartitionModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    /**
     * Bit 0x800 rebuilds the four click listeners and is also part of the view pager inputs.
     */
    @Override
    public void setViewmodel(com.zoho.zohopulse.main.groups.GroupDetailViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 feeds the permission checks that decide whether the quick create menu appears.
     */
    @Override
    public void setPartitionPrivilegeOfUserModel(com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel PartitionPrivilegeOfUserModel) {
        this.mPartitionPrivilegeOfUserModel = PartitionPrivilegeOfUserModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is the input behind most of the header: name, picture, type label and icon, join
     * button, default-group button and shared client info.
     */
    @Override
    public void setPartitionStreamsModel(com.zoho.zohopulse.main.model.PartitionStreamsModel PartitionStreamsModel) {
        this.mPartitionStreamsModel = PartitionStreamsModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(143);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 reruns both the cover image and the group picture.
     */
    @Override
    public void setBgColor(java.lang.String BgColor) {
        this.mBgColor = BgColor;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 reruns the member-count and middot visibility, which compare the id with a string
     * resource.
     */
    @Override
    public void setAppId(java.lang.String appId) {
        this.mAppId = appId;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 reruns only the group picture.
     */
    @Override
    public void setLogo(java.lang.String logo) {
        this.mLogo = logo;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    /**
     * Bit 0x20000 feeds the view pager together with the partition id and the view model.
     */
    @Override
    public void setFeedTabGroupList(java.util.ArrayList<com.zoho.zohopulse.main.model.TabGroupModel> FeedTabGroupList) {
        this.mFeedTabGroupList = FeedTabGroupList;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    /**
     * Bit 0x40000 reruns only the tab strip.
     */
    @Override
    public void setTabgrouplist(java.util.ArrayList<com.zoho.zohopulse.main.model.TabGroupModel> tabgrouplist) {
        this.mTabgrouplist = tabgrouplist;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(174);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index under which each included binding was registered; any other
        // index is ignored and returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeGroupDetailDummyLayout((com.zoho.zohopulse.databinding.GroupDetailDummyLayoutBinding) object, fieldId);
            case 1 :
                return onChangeBlankStateLayout((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
            case 2 :
                return onChangeQuickCreateFab((com.zoho.zohopulse.databinding.AnimatedFabMenuBinding) object, fieldId);
            case 3 :
                return onChangeGroupInfoLayout((com.zoho.zohopulse.databinding.GroupInfoLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroupDetailDummyLayout(com.zoho.zohopulse.databinding.GroupDetailDummyLayoutBinding GroupDetailDummyLayout, int fieldId) {
        // Only field id 0, the whole-object change, marks the layout's bit; changes to single
        // properties of the included layout return false and are left to that layout's own
        // binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlankStateLayout(com.zoho.zohopulse.databinding.NoItemsLayoutBinding BlankStateLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuickCreateFab(com.zoho.zohopulse.databinding.AnimatedFabMenuBinding QuickCreateFab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupInfoLayout(com.zoho.zohopulse.databinding.GroupInfoLayoutBinding GroupInfoLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The masks are copied and cleared inside the lock, so a setter called while binding runs
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Each bound value is read once into a local so the whole pass works from one consistent
        // snapshot of the fields.
        java.lang.Integer membersCount = mMembersCount;
        java.lang.Boolean isRequested = mIsRequested;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.Boolean isAdmin = mIsAdmin;
        java.lang.Boolean canshowRequest = mCanshowRequest;
        java.lang.String partitionId = mPartitionId;
        com.zoho.zohopulse.main.model.InfoAboutPartitionModel infoAbtPartitionModel = mInfoAbtPartitionModel;
        com.zoho.zohopulse.main.groups.GroupDetailViewModel viewmodel = mViewmodel;
        com.zoho.zohopulse.main.model.PartitionPrivilegeOfUserModel partitionPrivilegeOfUserModel = mPartitionPrivilegeOfUserModel;
        com.zoho.zohopulse.main.model.PartitionStreamsModel partition = mPartitionStreamsModel;
        java.lang.String bgColor = mBgColor;
        java.lang.String appId = mAppId;
        java.lang.String logo = mLogo;
        java.util.ArrayList<com.zoho.zohopulse.main.model.TabGroupModel> feedTabGroupList = mFeedTabGroupList;
        java.util.ArrayList<com.zoho.zohopulse.main.model.TabGroupModel> tabgrouplist = mTabgrouplist;

        boolean membersCountZero = false;
        int membersCountVisibility = 0;
        // safeUnbox turns a null count into 0, so a null or zero count gives GONE; for example, a
        // count of 5 gives VISIBLE for the type label, type icon and tabs.
        if ((dirtyFlags & 0x80010L) != 0) {
            membersCountZero = ViewDataBinding.safeUnbox(membersCount) == 0;
            if (membersCountZero) {
                dirtyFlags |= 0x80000000000000L;
            } else {
                dirtyFlags |= 0x40000000000000L;
            }
            membersCountVisibility = membersCountZero ? View.GONE : View.VISIBLE;
        }

        String requestBtnText = null;
        boolean requestBtnEnabled = false;
        if ((dirtyFlags & 0x80020L) != 0) {
            boolean requested = ViewDataBinding.safeUnbox(isRequested);
            // The recorded branch bit tells later stages which side was taken, so they can skip
            // work for the side not taken.
            dirtyFlags |= requested ? 0x800000L : 0x400000L;
            requestBtnText = groupDetailRequestBtn.getResources()
                    .getString(requested ? R.string.requested : R.string.request_to_join);
            // The button is enabled only while no request is pending; a null flag unboxes to
            // false, giving "request to join" and an enabled button.
            requestBtnEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(!requested));
        }

        // Loading is read here only when its own input or a full rebind is dirty; a later stage
        // may read it again when the counters are not already hidden.
        boolean isLoadingValue = (dirtyFlags & 0x80040L) != 0 ? ViewDataBinding.safeUnbox(isLoading) : false;

        int requestBtnVisibility = 0;
        // A null flag unboxes to false, so the request button stays GONE unless the flag is
        // explicitly true.
        if ((dirtyFlags & 0x80100L) != 0) {
            boolean showRequest = ViewDataBinding.safeUnbox(canshowRequest);
            dirtyFlags |= showRequest ? 0x80000000L : 0x40000000L;
            requestBtnVisibility = showRequest ? View.VISIBLE : View.GONE;
        }

        OnClickListenerImpl membersClickListener = null;
        OnClickListenerImpl1 requestBtnClickListener = null;
        OnClickListenerImpl2 tabsClickListener = null;
        OnClickListenerImpl3 joinBtnClickListener = null;
        // Listeners are built only for a non-null view model; otherwise all four locals stay null
        // and the views get null listeners, which removes click handling.
        if ((dirtyFlags & 0xa0a00L) != 0 && (dirtyFlags & 0x80800L) != 0 && viewmodel != null) {
            if (mViewmodelOnMembersClickAndroidViewViewOnClickListener == null) {
                mViewmodelOnMembersClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            membersClickListener = mViewmodelOnMembersClickAndroidViewViewOnClickListener.setValue(viewmodel);
            if (mViewmodelOnRequestBtnClickAndroidViewViewOnClickListener == null) {
                mViewmodelOnRequestBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            requestBtnClickListener = mViewmodelOnRequestBtnClickAndroidViewViewOnClickListener.setValue(viewmodel);
            if (mViewmodelOnTabsClickAndroidViewViewOnClickListener == null) {
                mViewmodelOnTabsClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }
            tabsClickListener = mViewmodelOnTabsClickAndroidViewViewOnClickListener.setValue(viewmodel);
            if (mViewmodelOnJoinBtnClickAndroidViewViewOnClickListener == null) {
                mViewmodelOnJoinBtnClickAndroidViewViewOnClickListener = new OnClickListenerImpl3();
            }
            joinBtnClickListener = mViewmodelOnJoinBtnClickAndroidViewViewOnClickListener.setValue(viewmodel);
        }

        PartitionMainModel partitionPartition = null;
        String partitionLogoUrl = null;
        String partitionName = null;
        boolean hasPartition = false;
        String partitionType = null;
        boolean isDefault = false;
        boolean isCompanyGroup = false;
        boolean canJoin = false;
        int groupDpVisibility = 0;
        int defaultButtonVisibility = 0;
        ClientSharedInfoModel partitionClientSharedInfo = null;
        // Runs when any input of the partition-derived header changes; all later partition checks
        // read partitionPartition, which stays null when the streams model or its partition is
        // missing.
        if ((dirtyFlags & 0x97280L) != 0) {
            if (partition != null) {
                partitionPartition = partition.getPartition();
            }
            // Name and logo URL feed both the title and the group picture, so they are read for
            // the picture's inputs too.
            if ((dirtyFlags & 0x96200L) != 0 && partitionPartition != null) {
                partitionLogoUrl = partitionPartition.getPartitionLogoUrl();
                partitionName = partitionPartition.getName();
            }
            // hasPartition gates the admin check and the quick create menu; the 0x20000000000 bit
            // it sets is what the isAdmin stage tests.
            if ((dirtyFlags & 0x83080L) != 0) {
                hasPartition = partitionPartition != null;
                dirtyFlags |= hasPartition ? 0x20000000000L : 0x10000000000L;
            }
            if ((dirtyFlags & 0x82000L) != 0) {
                String partitionSubType = null;
                Boolean partitionCanJoin = null;
                if (partitionPartition != null) {
                    partitionType = partitionPartition.getType();
                    partitionSubType = partitionPartition.getSubType();
                    partitionCanJoin = partitionPartition.getCanJoin();
                }
                // The comparison is on the type string, so a missing type counts as non-default;
                // for example, type "DEFAULT" hides the group picture and shows the default-group
                // button.
                isDefault = partitionType != null && partitionType.equals("DEFAULT");
                if (isDefault) {
                    dirtyFlags |= 0x20000000000000L;
                    dirtyFlags_1 |= 0x80L;
                } else {
                    dirtyFlags |= 0x10000000000000L;
                    dirtyFlags_1 |= 0x40L;
                }
                // Two branch bits are set at once because both the label chain and the drawable
                // chain branch on the company-group result.
                isCompanyGroup = partitionSubType != null && partitionSubType.equals("COMPANY_GROUP");
                if (isCompanyGroup) {
                    dirtyFlags |= 0x8000000000000L | 0x2000000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000L | 0x1000000000000000L;
                }
                // A null canJoin unboxes to false, which hides the join button whatever the joined
                // state is.
                canJoin = ViewDataBinding.safeUnbox(partitionCanJoin);
                dirtyFlags |= canJoin ? 0x800000000000L : 0x400000000000L;
                groupDpVisibility = isDefault ? View.GONE : View.VISIBLE;
                defaultButtonVisibility = isDefault ? View.VISIBLE : View.GONE;
            }
            // Client shared info is read only when the streams model itself changed, matching the
            // stage that applies it to the view.
            if ((dirtyFlags & 0x82000L) != 0 && partition != null) {
                partitionClientSharedInfo = partition.getClientSharedInfo();
            }
        }

        boolean isConnectAppForMemCnt = false;
        boolean isConnectAppForMiddot = false;
        // With a null app id both results stay false; when it matches the string resource, the
        // member count and middot are hidden regardless of count.
        if ((dirtyFlags & 0x8a050L) != 0) {
            if (appId != null) {
                isConnectAppForMemCnt = appId.equals(groupDetailMemCnt.getResources().getString(R.string.byjus_connect));
                isConnectAppForMiddot = appId.equals(groupDetailMiddot.getResources().getString(R.string.byjus_connect));
            }
            dirtyFlags_1 |= isConnectAppForMemCnt ? 0x2000L : 0x1000L;
            dirtyFlags_1 |= isConnectAppForMiddot ? 0x20L : 0x10L;
        }

        boolean isAdminValue = false;
        // Runs only on the hasPartition branch, so without a partition the admin flag is never
        // read.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            isAdminValue = ViewDataBinding.safeUnbox(isAdmin);
            dirtyFlags |= isAdminValue ? 0x8000000L : 0x4000000L;
        }

        // holds "not joined yet" here, narrowed to "can join" below
        boolean showJoin = false;
        boolean isRequestPublic = false;
        if ((dirtyFlags & 0x1004800000000000L) != 0 || (dirtyFlags_1 & 0x1010L) != 0) {
            if (partition != null) {
                partitionPartition = partition.getPartition();
            }
            if ((dirtyFlags & 0x800000000000L) != 0) {
                // Filled only when canJoin was true; a null joined flag unboxes to false, so
                // showJoin becomes true.
                showJoin = !ViewDataBinding.safeUnbox(partitionPartition != null ? partitionPartition.isJoined() : null);
            }
            // Runs only when the group is not a company group, because that label and icon
            // override every other type.
            if ((dirtyFlags & 0x1004000000000000L) != 0) {
                isRequestPublic = ViewDataBinding.safeUnbox(partitionPartition != null ? partitionPartition.isRequestPublic() : null);
                if ((dirtyFlags & 0x1000000000000000L) != 0) {
                    dirtyFlags |= isRequestPublic ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x4000000000000L) != 0) {
                    dirtyFlags |= isRequestPublic ? 0x200000000000000L : 0x100000000000000L;
                }
            }
            // Recomputes the default check from the partition's type when the app-id test did not
            // already hide the counters, so the middot and member count still hide for default
            // groups.
            if ((dirtyFlags_1 & 0x1010L) != 0) {
                String type = partitionPartition != null ? partitionPartition.getType() : partitionType;
                if (type != null) {
                    isDefault = type.equals("DEFAULT");
                }
                if ((dirtyFlags & 0x82000L) != 0) {
                    if (isDefault) {
                        dirtyFlags |= 0x20000000000000L;
                        dirtyFlags_1 |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                        dirtyFlags_1 |= 0x40L;
                    }
                }
            }
        }

        int joinVisibility = 0;
        // The net rule is canJoin and not joined; for example, canJoin true with joined false
        // gives VISIBLE, and canJoin false gives GONE.
        if ((dirtyFlags & 0x82000L) != 0) {
            if (!canJoin) {
                showJoin = false;
            }
            dirtyFlags |= showJoin ? 0x200000000000L : 0x100000000000L;
            joinVisibility = showJoin ? View.VISIBLE : View.GONE;
        }

        boolean middotHidden = false;
        boolean memCntHidden = false;
        // Either a matching app id or a default group hides the item; the recorded false branches
        // let the zero-count test run only when still needed.
        if ((dirtyFlags & 0x8a050L) != 0) {
            middotHidden = isConnectAppForMiddot || isDefault;
            memCntHidden = isConnectAppForMemCnt || isDefault;
            dirtyFlags_1 |= middotHidden ? 0x200L : 0x100L;
            dirtyFlags |= memCntHidden ? 0x20000000L : 0x10000000L;
        }

        // The zero-count test is repeated here because the first one ran only when the count or a
        // full rebind was dirty, not when only the app id or partition changed.
        if ((dirtyFlags & 0x10000000L) != 0 || (dirtyFlags_1 & 0x100L) != 0) {
            membersCountZero = ViewDataBinding.safeUnbox(membersCount) == 0;
            if ((dirtyFlags & 0x80010L) != 0) {
                dirtyFlags |= membersCountZero ? 0x80000000000000L : 0x40000000000000L;
            }
        }

        boolean isRequestPrivate = false;
        // admins, or anyone while the group isn't archived, may get the quick create menu
        boolean fabAllowed = false;
        // Reads the request-private flag only for the label and icon branches that reach it, and
        // the archive flag only when the user is not an admin.
        if ((dirtyFlags & 0x100001004000000L) != 0) {
            if (partition != null) {
                partitionPartition = partition.getPartition();
            }
            if ((dirtyFlags & 0x100001000000000L) != 0) {
                isRequestPrivate = ViewDataBinding.safeUnbox(partitionPartition != null ? partitionPartition.isRequestPrivate() : null);
                if ((dirtyFlags & 0x100000000000000L) != 0) {
                    dirtyFlags |= isRequestPrivate ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0x1000000000L) != 0) {
                    dirtyFlags |= isRequestPrivate ? 0x80000000000L : 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                // A null archive flag unboxes to false, so the menu is allowed unless the
                // partition says it is archived.
                fabAllowed = !ViewDataBinding.safeUnbox(partitionPartition != null ? partitionPartition.isArchive() : null);
            }
        }
        // Gives fabAllowed = hasPartition and (isAdmin or not archived); outside the hasPartition
        // branch it is forced to false.
        if ((dirtyFlags & 0x20000000000L) != 0) {
            if (isAdminValue) {
                fabAllowed = true;
            }
        } else {
            fabAllowed = false;
        }

        boolean hideMemCnt = false;
        boolean hideMiddot = false;
        if ((dirtyFlags & 0x8a050L) != 0) {
            // A zero count also hides both counters; for example, count 0 with a non-matching app
            // id still hides the member count.
            hideMemCnt = memCntHidden || membersCountZero;
            hideMiddot = middotHidden || membersCountZero;
            dirtyFlags_1 |= hideMemCnt ? 0x20000L : 0x10000L;
            dirtyFlags |= hideMiddot ? Long.MIN_VALUE : 0x4000000000000000L;
        }

        // Without a partition the menu is never allowed; the 0x8 bit recorded here gates every
        // permission read below.
        if ((dirtyFlags & 0x83080L) != 0) {
            if (!hasPartition) {
                fabAllowed = false;
            }
            dirtyFlags_1 |= fabAllowed ? 0x8L : 0x4L;
        } else {
            fabAllowed = false;
        }

        // Loading is read again only when the counters are not already hidden by app id, default
        // type or zero count; otherwise the earlier value is reused.
        boolean loading = (dirtyFlags & 0x4000000000000000L) != 0 || (dirtyFlags_1 & 0x10000L) != 0
                ? ViewDataBinding.safeUnbox(isLoading) : isLoadingValue;

        PermissionInfoModel permissionInfo = null;
        boolean canAddPost = false;
        // Permission reads happen only when the menu is allowed; a missing privilege model or
        // permission info unboxes to false.
        if ((dirtyFlags_1 & 0x8L) != 0) {
            if (partitionPrivilegeOfUserModel != null) {
                permissionInfo = partitionPrivilegeOfUserModel.getPermissionInfo();
            }
            canAddPost = ViewDataBinding.safeUnbox(permissionInfo != null ? permissionInfo.getCanAddPost() : null);
            dirtyFlags_1 |= canAddPost ? 0x2L : 0x1L;
        }

        boolean isPrivate = false;
        if ((dirtyFlags & 0x40100000000L) != 0) {
            if (partition != null) {
                partitionPartition = partition.getPartition();
            }
            // A null private flag unboxes to false, so the type falls through to closed or public.
            isPrivate = ViewDataBinding.safeUnbox(partitionPartition != null ? partitionPartition.isPrivate() : null);
            if ((dirtyFlags & 0x40000000000L) != 0) {
                dirtyFlags |= isPrivate ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                dirtyFlags |= isPrivate ? 0x8000000000L : 0x4000000000L;
            }
        }

        int middotVisibility = 0;
        int memCntVisibility = 0;
        if ((dirtyFlags & 0x8a050L) != 0) {
            // Loading hides the member count and middot too, so they never show beside the
            // placeholder layout.
            boolean middotGone = hideMiddot || loading;
            boolean memCntGone = hideMemCnt || loading;
            dirtyFlags_1 |= middotGone ? 0x800L : 0x400L;
            dirtyFlags |= memCntGone ? 0x800000000L : 0x400000000L;
            middotVisibility = middotGone ? View.GONE : View.VISIBLE;
            memCntVisibility = memCntGone ? View.GONE : View.VISIBLE;
        }

        String groupTypeText = null;
        Drawable groupTypeDrawable = null;
        // The innermost choice of the type chain: a closed partition gets the closed-public label
        // and icon, any other gets the public ones; a null closed flag counts as public.
        if ((dirtyFlags & 0x4001000000L) != 0) {
            boolean isClosed = ViewDataBinding.safeUnbox(partitionPartition != null ? partitionPartition.isClosed() : null);
            if ((dirtyFlags & 0x4000000000L) != 0) {
                dirtyFlags |= isClosed ? 0x800000000000000L : 0x400000000000000L;
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                dirtyFlags_1 |= isClosed ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0x4000000000L) != 0) {
                groupTypeDrawable = AppCompatResources.getDrawable(grpTypeImg.getContext(),
                        isClosed ? R.drawable.ic_closed_public_detail : R.drawable.ic_public_detail);
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                groupTypeText = groupType.getResources()
                        .getString(isClosed ? R.string.closed_public : R.string.public_group);
            }
        }

        // The announcement permission is read only when add-post was false, continuing the chain
        // canAddPost or canPostAnnouncement.
        boolean canPost = (dirtyFlags_1 & 0x1L) != 0
                ? ViewDataBinding.safeUnbox(permissionInfo != null ? permissionInfo.getCanPostAnnouncement() : null) : false;

        // The type label is resolved from the innermost choice outward: private overrides closed
        // or public, request private overrides that, request public overrides that, and company
        // group overrides everything.
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (isPrivate) {
                groupTypeText = groupType.getResources().getString(R.string.private_txt);
            }
        } else {
            // A branch that was not reached clears the value here, so a stale label from a skipped
            // stage is never shown.
            groupTypeText = null;
        }
        // The type icon follows the same override order as the label, and a private group gets its
        // own drawable.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (isPrivate) {
                groupTypeDrawable = AppCompatResources.getDrawable(grpTypeImg.getContext(), 2131231729);
            }
        } else {
            groupTypeDrawable = null;
        }
        // canPost becomes canAddPost or canPostAnnouncement, and is false whenever the menu is not
        // allowed.
        if ((dirtyFlags_1 & 0x8L) != 0) {
            if (canAddPost) {
                canPost = true;
            }
            dirtyFlags |= canPost ? 0x2000000000000L : 0x1000000000000L;
        } else {
            canPost = false;
        }
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if (isRequestPrivate) {
                groupTypeDrawable = AppCompatResources.getDrawable(grpTypeImg.getContext(), R.drawable.ic_privaterequest);
            }
        } else {
            groupTypeDrawable = null;
        }
        String groupTypeLabel = (dirtyFlags & 0x1000000000L) != 0
                ? isRequestPrivate ? groupType.getResources().getString(R.string.request_private) : groupTypeText : null;
        // For example, a non-company group with request-public set shows the request-public label
        // whatever its private or closed flags say.
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            if (isRequestPublic) {
                groupTypeLabel = groupType.getResources().getString(R.string.request_public);
            }
        } else {
            groupTypeLabel = null;
        }
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            if (isRequestPublic) {
                groupTypeDrawable = AppCompatResources.getDrawable(grpTypeImg.getContext(), R.drawable.ic_publicrequest_detail);
            }
        } else {
            groupTypeDrawable = null;
        }
        // A company group shows the all-hands label and icon; when the streams model is not dirty
        // both values are cleared, but they are only applied under that same mask.
        if ((dirtyFlags & 0x82000L) != 0) {
            if (isCompanyGroup) {
                groupTypeDrawable = AppCompatResources.getDrawable(grpTypeImg.getContext(), R.drawable.ic_corpwall_detail);
                groupTypeLabel = groupType.getResources().getString(R.string.all_hands_group);
            }
        } else {
            groupTypeDrawable = null;
            groupTypeLabel = null;
        }

        // Continues the permission chain: the event permission is read only when neither posting
        // permission was granted.
        boolean canCreate = (dirtyFlags & 0x1000000000000L) != 0
                ? ViewDataBinding.safeUnbox(permissionInfo != null ? permissionInfo.getCanCreateEvent() : null) : false;
        if ((dirtyFlags_1 & 0x8L) != 0) {
            if (canPost) {
                canCreate = true;
            }
            dirtyFlags |= canCreate ? 0x200000L : 0x100000L;
        } else {
            canCreate = false;
        }
        // The task permission is read only when the event check and everything before it were
        // false.
        boolean canCreateTask = (dirtyFlags & 0x100000L) != 0
                ? ViewDataBinding.safeUnbox(permissionInfo != null ? permissionInfo.getCanCreateTask() : null) : false;
        // canCreateAny ends as canAddPost or canPostAnnouncement or canCreateEvent or
        // canCreateTask, and false when the menu is not allowed.
        boolean canCreateAny = true;
        if ((dirtyFlags_1 & 0x8L) != 0) {
            if (!canCreate) {
                canCreateAny = canCreateTask;
            }
        } else {
            canCreateAny = false;
        }
        // The menu shows only when it is allowed by partition, admin and archive rules and at
        // least one create permission is granted.
        boolean showFab = false;
        if ((dirtyFlags & 0x83080L) != 0 && fabAllowed) {
            showFab = canCreateAny;
        }

        // Each view is written only under the mask of the inputs it depends on, so unrelated
        // setters never touch it.
        if ((dirtyFlags & 0x82000L) != 0) {
            GroupDetailViewModel.setClientInfo(this.clientSharedInfo, partitionClientSharedInfo);
            this.groupDefaultButton.setVisibility(defaultButtonVisibility);
            this.groupDetailJoin.setVisibility(joinVisibility);
            this.groupDp.setVisibility(groupDpVisibility);
            TextViewBindingAdapter.setText(this.groupName, partitionName);
            TextViewBindingAdapter.setText(this.groupType, groupTypeLabel);
            ImageViewBindingAdapter.setImageDrawable(this.grpTypeImg, groupTypeDrawable);
        }
        if ((dirtyFlags & 0x84000L) != 0) {
            // The cover is driven only by the background colour string and view model logic, not
            // by the partition.
            GroupDetailViewModel.setCoverImg(this.groupCoverImg, bgColor);
        }
        if ((dirtyFlags & 0x80040L) != 0) {
            // The included placeholder layout is shown while loading; its own binding applies the
            // flag when it runs at the end.
            this.groupDetailDummyLayout.setIsVisible(loading);
        }
        // Rewriting all four listeners together keeps them pointing at the same view model, or
        // clears all of them when it is null.
        if ((dirtyFlags & 0x80800L) != 0) {
            this.groupDetailJoin.setOnClickListener(joinBtnClickListener);
            this.groupDetailMemCnt.setOnClickListener(membersClickListener);
            this.groupDetailRequestBtn.setOnClickListener(requestBtnClickListener);
            this.tabs.setOnClickListener(tabsClickListener);
        }
        if ((dirtyFlags & 0x80010L) != 0) {
            // The member-count text is set even when the view is hidden, so it is already current
            // when the view becomes visible.
            GroupDetailViewModel.setCountText(this.groupDetailMemCnt, membersCount);
            this.groupType.setVisibility(membersCountVisibility);
            this.grpTypeImg.setVisibility(membersCountVisibility);
            this.tabs.setVisibility(membersCountVisibility);
        }
        if ((dirtyFlags & 0x8a050L) != 0) {
            this.groupDetailMemCnt.setVisibility(memCntVisibility);
            this.groupDetailMiddot.setVisibility(middotVisibility);
        }
        if ((dirtyFlags & 0x80020L) != 0) {
            this.groupDetailRequestBtn.setEnabled(requestBtnEnabled);
            TextViewBindingAdapter.setText(this.groupDetailRequestBtn, requestBtnText);
        }
        if ((dirtyFlags & 0x80100L) != 0) {
            this.groupDetailRequestBtn.setVisibility(requestBtnVisibility);
        }
        if ((dirtyFlags & 0x96200L) != 0) {
            // The picture combines the partition id, logo, background colour, partition logo URL
            // and name, so any of their bits reruns it.
            GroupDetailViewModel.setGroupDp(this.groupDp, partitionId, logo, bgColor, partitionLogoUrl, partitionName);
        }
        if ((dirtyFlags & 0x80400L) != 0) {
            this.groupInfoLayout.setInfoAbtPartitionModel(infoAbtPartitionModel);
        }
        if ((dirtyFlags & 0x83080L) != 0) {
            this.quickCreateFab.setIsVisible(showFab);
        }
        if ((dirtyFlags & 0xc0000L) != 0) {
            // The tab strip depends only on the tab group list, plus the full-rebind bit in mask
            // 0xc0000.
            GroupDetailViewModel.setGroupTabs(this.tabs, tabgrouplist);
        }
        if ((dirtyFlags & 0xa0a00L) != 0) {
            // The pager needs the view model and the partition id as well as the feed tab list, so
            // a change to any of them rebuilds it.
            GroupDetailViewModel.setGroupTabsViewPager(this.viewPager, partitionId, viewmodel, feedTabGroupList);
        }
        // Included bindings run after this one has pushed new values into them, so the values set
        // above are applied in the same pass.
        ViewDataBinding.executeBindingsOn(groupDetailDummyLayout);
        ViewDataBinding.executeBindingsOn(groupInfoLayout);
        ViewDataBinding.executeBindingsOn(quickCreateFab);
        ViewDataBinding.executeBindingsOn(blankStateLayout);
    }

    /**
     * Forwards member-count clicks to the view model; the other three classes do the same for the
     * request button, the tabs and the join button.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zoho.zohopulse.main.groups.GroupDetailViewModel value;
        public OnClickListenerImpl setValue(com.zoho.zohopulse.main.groups.GroupDetailViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller set a null listener, which
            // clears the click handler instead of keeping a listener that points to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onMembersClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zoho.zohopulse.main.groups.GroupDetailViewModel value;
        public OnClickListenerImpl1 setValue(com.zoho.zohopulse.main.groups.GroupDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onRequestBtnClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zoho.zohopulse.main.groups.GroupDetailViewModel value;
        public OnClickListenerImpl2 setValue(com.zoho.zohopulse.main.groups.GroupDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onTabsClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zoho.zohopulse.main.groups.GroupDetailViewModel value;
        public OnClickListenerImpl3 setValue(com.zoho.zohopulse.main.groups.GroupDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onJoinBtnClick(arg0); 
        }
    }
}
