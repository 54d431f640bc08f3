/*
 * Binds one badge list row, made of a badge image, a badge name and a users text, from two
 * variables: a list view model and a badge model. Each setter stores its value, sets a bit in
 * mDirtyFlags under the lock on this, and asks for a rebind. executeBindings later takes and
 * clears those bits, then pushes only the affected values into the views. A click on the users
 * text goes through mCallback20 to _internalCallbackOnClick, which hands the current badge model
 * to the view model.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

/**
 * Implements the click listener interface so that the callback object made with source id 1 can
 * route clicks back into _internalCallbackOnClick.
 */
public class MemberBadgeListRecyclerBindingImpl extends MemberBadgeListRecyclerBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so all four views are found by their
     * layout tags; the constructor clears each tag once the view has been found.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public MemberBadgeListRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indexed 0 to 3: the root layout, the image, the name text and the users
        // text, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MemberBadgeListRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields to watch, which is why onFieldChange has nothing
        // to handle.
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
        mCallback20 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x4 so that the first pass attaches the click listener and computes every
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone covers all work: 0x4 & 0x6 is
                // nonzero, so the value branch runs, and the listener branch runs as well.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 selects the view model and id 7 the badge model. Any other id returns false so the
        // caller knows the variable isn't part of this layout. An object of the wrong type fails
        // at the cast.
        if (6 == variableId) {
            setBadgeViewModel((com.zoho.zohopulse.gamification.UsersBadgesListViewModel) variable);
        }
        else if (7 == variableId) {
            setBadgesModel((com.zoho.zohopulse.gamification.BadgesModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets flag 0x1, but executeBindings tests only masks 0x6, 0x4 and 0x100, so no view is
     * updated. The click handler reads mBadgeViewModel at click time, so the new model still takes
     * effect.
     */
    public void setBadgeViewModel(@Nullable com.zoho.zohopulse.gamification.UsersBadgesListViewModel BadgeViewModel) {
        this.mBadgeViewModel = BadgeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Flag 0x2 falls inside mask 0x6, so the next pass rereads count, id and name and refreshes
     * all three views.
     */
    public void setBadgesModel(@Nullable com.zoho.zohopulse.gamification.BadgesModel BadgesModel) {
        this.mBadgesModel = BadgesModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during the pass
        // sets fresh bits and schedules another pass, so its change isn't lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer BadgesModelCount = null;
        java.lang.String BadgesModelName = null;
        java.lang.String BadgesModelId = null;
        // The field is read once so the whole pass works from one badge model, even if a setter
        // replaces it meanwhile.
        com.zoho.zohopulse.gamification.BadgesModel badgesModel = mBadgesModel;
        java.lang.String userBadgesCount = null;
        boolean badgesModelNameBadgesModelNullBadgesModelNameNotNullIsNameNullTrueIsNameNotNull = false;
        int badgeGivenUsersTxtVisibleGone = 0;
        boolean badgesModelIdBadgesModelNullBadgesModelIdNotNullIsIdNullTrueIsIdNotNull = false;
        java.lang.String badgesModelIdNullBadgeImgAndroidStringEmptyBadgeImgAndroidIdBadgesModelId = null;
        java.lang.String javaLangStringEmptyBadgeNameTxtAndroidStringEmptyBadgeNameTxtAndroidStringEmptyBadgesModelName = null;
        boolean badgesModelCountBadgesModelNullBadgesModelCountNotNullIsCountNullTrueIsCountNotNull = false;
        int countIntBadgesModelCount0 = 0;
        java.lang.String badgeGivenUsersTxtAndroidStringEmptyBadgeGivenUsersTxtAndroidStringEmptyUserBadgesCount = null;
        boolean countUsersCount1 = false;

        // Runs for a new badge model (0x2) or a full invalidate (0x4). When the model is null,
        // count, id and name stay null and fall back to the empty string resource below.
        if ((dirtyFlags & 0x6L) != 0) {

                if (badgesModel != null) {
                    // read BadgesModel.count
                    BadgesModelCount = badgesModel.getCount();
                    // read BadgesModel.id
                    BadgesModelId = badgesModel.getId();
                    // read BadgesModel.name
                    BadgesModelName = badgesModel.getName();
                }

                // read BadgesModel.count != null
                badgesModelCountBadgesModelNullBadgesModelCountNotNullIsCountNullTrueIsCountNotNull = (BadgesModelCount) != (null);
                // read BadgesModel.id != null
                badgesModelIdBadgesModelNullBadgesModelIdNotNullIsIdNullTrueIsIdNotNull = (BadgesModelId) != (null);
                // read BadgesModel.name != null
                badgesModelNameBadgesModelNullBadgesModelNameNotNullIsNameNullTrueIsNameNotNull = (BadgesModelName) != (null);
                // read safeUnbox(BadgesModel.count)
                countIntBadgesModelCount0 = androidx.databinding.ViewDataBinding.safeUnbox(BadgesModelCount);
            // These branches add bits from 0x8 to 0x400 only to the local copy, recording which
            // side of each condition was taken. Of these bits, only 0x100 (count not null) is read
            // later, and it gates the formatting step.
            if((dirtyFlags & 0x6L) != 0) {
                if(badgesModelNameBadgesModelNullBadgesModelNameNotNullIsNameNullTrueIsNameNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(badgesModelIdBadgesModelNullBadgesModelIdNotNullIsIdNullTrueIsIdNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(badgesModelCountBadgesModelNullBadgesModelCountNotNullIsCountNullTrueIsCountNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read BadgesModel.count < 1
                countUsersCount1 = countIntBadgesModelCount0 < 1;
            // safeUnbox turns a null count into 0, so a missing count counts as below 1 and hides
            // the users text.
            if((dirtyFlags & 0x6L) != 0) {
                if(countUsersCount1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read BadgesModel.count < 1 ? View.GONE : View.VISIBLE
                badgeGivenUsersTxtVisibleGone = ((countUsersCount1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read BadgesModel.name != null ? BadgesModel.name : @string/empty
                javaLangStringEmptyBadgeNameTxtAndroidStringEmptyBadgeNameTxtAndroidStringEmptyBadgesModelName = (badgesModelNameBadgesModelNullBadgesModelNameNotNullIsNameNullTrueIsNameNotNull) ? (BadgesModelName) : (badgeNameTxt.getResources().getString(R.string.empty));
                // read BadgesModel.id != null ? BadgesModel.id : @string/empty
                badgesModelIdNullBadgeImgAndroidStringEmptyBadgeImgAndroidIdBadgesModelId = ((badgesModelIdBadgesModelNullBadgesModelIdNotNullIsIdNullTrueIsIdNotNull) ? (BadgesModelId) : (badgeImg.getResources().getString(R.string.empty)));
        }
        // The text is formatted only when count is not null; otherwise userBadgesCount stays null
        // and the empty string resource is chosen at 193.
        if ((dirtyFlags & 0x100L) != 0) {
            if ((dirtyFlags & 0x100L) != 0) {
                // With count 3 the format gives "3  users" (two spaces, since the suffix starts
                // with one). With count 1 it gives "1  user ". With count 0 it gives "0  user ",
                // but that text is hidden as GONE.
                if (countIntBadgesModelCount0 > 1) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read BadgesModel.count ~ ((BadgesModel.count > 1) ? ' users' : ' user ')
                userBadgesCount = String.format("%s %s", BadgesModelCount, (countIntBadgesModelCount0 > 1) ? " users" : " user ");
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // read BadgesModel.count != null ? (BadgesModel.count ~ ...) : @string/empty
                badgeGivenUsersTxtAndroidStringEmptyBadgeGivenUsersTxtAndroidStringEmptyUserBadgesCount = ((badgesModelCountBadgesModelNullBadgesModelCountNotNullIsCountNullTrueIsCountNotNull) ? (userBadgesCount) : (badgeGivenUsersTxt.getResources().getString(R.string.empty)));
        }
        // The callback object never changes, so it is attached only on a full invalidate pass and
        // not on every badge model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.badgeGivenUsersTxt.setOnClickListener(mCallback20);
        }
        // Sets the users text and its visibility and the name text, and passes the badge id, or
        // the empty string resource when it is null, to imageLoading for badgeImg.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeGivenUsersTxt, badgeGivenUsersTxtAndroidStringEmptyBadgeGivenUsersTxtAndroidStringEmptyUserBadgesCount);
            this.badgeGivenUsersTxt.setVisibility(badgeGivenUsersTxtVisibleGone);
            com.zoho.zohopulse.gamification.BindingUtilsKt.imageLoading(this.badgeImg, badgesModelIdNullBadgeImgAndroidStringEmptyBadgeImgAndroidIdBadgesModelId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeNameTxt, javaLangStringEmptyBadgeNameTxtAndroidStringEmptyBadgeNameTxtAndroidStringEmptyBadgesModelName);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // BadgeViewModel
        com.zoho.zohopulse.gamification.UsersBadgesListViewModel badgeViewModel = mBadgeViewModel;
        // BadgeViewModel != null
        boolean badgeViewModelJavaLangObjectNull = false;
        // badgesModel
        com.zoho.zohopulse.gamification.BadgesModel badgesModel = mBadgesModel;



        // Both fields are read at click time. A click with no view model does nothing, and a null
        // badge model is passed on as is.
        badgeViewModelJavaLangObjectNull = (badgeViewModel) != (null);
        if (badgeViewModelJavaLangObjectNull) {




            badgeViewModel.onBadgeClicked(badgesModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): BadgeViewModel
        flag 1 (0x2L): BadgesModel
        flag 2 (0x4L): null
        flag 3 (0x8L): BadgesModel.name != null ? BadgesModel.name : @string/empty
        flag 4 (0x10L): BadgesModel.name != null ? BadgesModel.name : @string/empty
        flag 5 (0x20L): BadgesModel.id != null ? BadgesModel.id : @string/empty
        flag 6 (0x40L): BadgesModel.id != null ? BadgesModel.id : @string/empty
        flag 7 (0x80L): BadgesModel.count != null ? (BadgesModel.count ~ ...) : @string/empty
        flag 8 (0x100L): BadgesModel.count != null ? (BadgesModel.count ~ ...) : @string/empty
        flag 9 (0x200L): (BadgesModel.count < 1) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): (BadgesModel.count < 1) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): (BadgesModel.count > 1) ? ' users' : ' user '
        flag 12 (0x1000L): (BadgesModel.count > 1) ? ' users' : ' user '
    flag mapping end*/
}
