/*
 * Binds one badge row: a BadgesModel provides the badge image and name, and a tap on the
 * given-users text is sent to a RewardBadgeViewModel together with that row's badge. Each setter
 * sets its own dirty bit and requests a rebind. executeBindings applies the image and name when
 * the badge changes or on a full bind, and attaches the click listener only on a full bind. The
 * click handler reads both fields at the moment of the click, so a row can be given a new badge or
 * view model without its listener being replaced. No observable fields are watched, so rebinds
 * come only from the setters and invalidateAll.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class RewardBadgeListRecyclerBindingImpl extends RewardBadgeListRecyclerBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No views are mapped by id; all four come from the layout's bound views at indexes 0 to
        // 3.
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback9;

    public RewardBadgeListRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 matches those four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RewardBadgeListRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.badgeGivenUsersTxt.setTag(null);
        this.badgeImg.setTag(null);
        this.badgeNameTxt.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        // mCallback9 is assigned before this call, so the full bind that attaches it never finds
        // it null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 matches both masks used in executeBindings (0x4 & 0x5 and 0x4 & 0x4), so the
                // image, the name and the click listener are all set.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 65 and 64 go to the badge setter and the view model setter; any other id is refused
        // with false.
        if (65 == variableId) {
            setGiveBadgesModel((com.zoho.zohopulse.gamification.rewardBadges.BadgesModel) variable);
        }
        else if (64 == variableId) {
            setGiveBadgeViewModel((com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGiveBadgesModel(@Nullable com.zoho.zohopulse.gamification.rewardBadges.BadgesModel GiveBadgesModel) {
        this.mGiveBadgesModel = GiveBadgesModel;
        synchronized(this) {
            // Example: a later badge change sets 0x1; 0x1 & 0x5 is non-zero, so the image and name
            // refresh, while 0x1 & 0x4 is 0, so the listener is not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setGiveBadgeViewModel(@Nullable com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel GiveBadgeViewModel) {
        this.mGiveBadgeViewModel = GiveBadgeViewModel;
        synchronized(this) {
            // 0x2 & 0x5 and 0x2 & 0x4 are both 0, so a new view model changes no views; it is only
            // read when a click is handled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets setter calls made during the bind
            // schedule a new pass.
            mDirtyFlags = 0;
        }
        java.lang.String giveBadgesModelId = null;
        java.lang.String giveBadgesModelName = null;
        boolean giveBadgesModelNameJavaLangObjectNull = false;
        com.zoho.zohopulse.gamification.rewardBadges.BadgesModel giveBadgesModel = mGiveBadgesModel;
        java.lang.String giveBadgesModelNameJavaLangObjectNullGiveBadgesModelNameBadgeNameTxtStringEmpty = null;
        boolean giveBadgesModelIdJavaLangObjectNull = false;
        java.lang.String giveBadgesModelIdJavaLangObjectNullGiveBadgesModelIdBadgeImgStringEmpty = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null badge, both the id and the name stay null and the fallbacks below
                // are used.
                if (giveBadgesModel != null) {
                    // read giveBadgesModel.id
                    giveBadgesModelId = giveBadgesModel.getId();
                    // read giveBadgesModel.name
                    giveBadgesModelName = giveBadgesModel.getName();
                }


                // read giveBadgesModel.id != null
                giveBadgesModelIdJavaLangObjectNull = (giveBadgesModelId) != (null);
                // read giveBadgesModel.name != null
                giveBadgesModelNameJavaLangObjectNull = (giveBadgesModelName) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(giveBadgesModelIdJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(giveBadgesModelNameJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }



                // read giveBadgesModel.id != null ? giveBadgesModel.id : @string/empty
                giveBadgesModelIdJavaLangObjectNullGiveBadgesModelIdBadgeImgStringEmpty = ((giveBadgesModelIdJavaLangObjectNull) ? (giveBadgesModelId) : (this.badgeImg.getResources().getString(R.string.empty)));
                // read giveBadgesModel.name != null ? giveBadgesModel.name : @string/empty
                giveBadgesModelNameJavaLangObjectNullGiveBadgesModelNameBadgeNameTxtStringEmpty = ((giveBadgesModelNameJavaLangObjectNull) ? (giveBadgesModelName) : (this.badgeNameTxt.getResources().getString(R.string.empty)));
        }
        // The listener is attached once per full bind; it does not depend on which badge is bound,
        // because the badge is read at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.badgeGivenUsersTxt.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The image loader gets the badge id, or the R.string.empty resource when the id is
            // null; the name text uses the same fallback.
            com.zoho.zohopulse.gamification.BindingUtilsKt.imageLoading(this.badgeImg, giveBadgesModelIdJavaLangObjectNullGiveBadgesModelIdBadgeImgStringEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeNameTxt, giveBadgesModelNameJavaLangObjectNullGiveBadgesModelNameBadgeNameTxtStringEmpty);
        }
    }
    /**
     * There is a single callback, so sourceId and the clicked view are not consulted.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // giveBadgesModel
        com.zoho.zohopulse.gamification.rewardBadges.BadgesModel giveBadgesModel = mGiveBadgesModel;
        // giveBadgeViewModel != null
        boolean giveBadgeViewModelJavaLangObjectNull = false;
        // giveBadgeViewModel
        com.zoho.zohopulse.gamification.rewardBadges.RewardBadgeViewModel giveBadgeViewModel = mGiveBadgeViewModel;



        // Without a view model the click is dropped; with one, the current badge is passed even
        // when it is null.
        giveBadgeViewModelJavaLangObjectNull = (giveBadgeViewModel) != (null);
        if (giveBadgeViewModelJavaLangObjectNull) {


            giveBadgeViewModel.onGiveBadgeClick(giveBadgesModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): giveBadgesModel
        flag 1 (0x2L): giveBadgeViewModel
        flag 2 (0x4L): null
        flags 3-4 (0x8L, 0x10L): giveBadgesModel.id != null ? giveBadgesModel.id : @string/empty
        flags 5-6 (0x20L, 0x40L): giveBadgesModel.name != null ? giveBadgesModel.name : @string/empty
    flag mapping end*/
}
