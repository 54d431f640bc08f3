/*
 * Binds the user badge list screen's views to a UsersBadgesListViewModel and refreshes only the
 * parts whose inputs changed. Setting the view model, or a change in its progress or badge-model
 * LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the instance lock, reads the view model's values and applies visibility, text,
 * image and adapter updates grouped by bit mask. The back button goes through a click callback
 * with source id 1 to the view model's onBackButtonClicked.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.toyota.mithra.R;
import com.zoho.zohopulse.gamification.BadgesModel;
import com.zoho.zohopulse.gamification.BindingUtilsKt;
import com.zoho.zohopulse.gamification.LevelModel;
import com.zoho.zohopulse.gamification.MemberBadgeAdapter;
import com.zoho.zohopulse.gamification.MemberBadges;
import com.zoho.zohopulse.gamification.MemberBadgesModel;
import com.zoho.zohopulse.gamification.PointsModel;
import com.zoho.zohopulse.gamification.UsersBadgesListViewModel;

import java.util.List;

public class UsersBadgeListBindingImpl extends UsersBadgeListBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here is a slot in the bindings array that mapBindings fills, and the private
        // constructor reads the same slots, so an id and its slot must stay paired.
        sViewsWithIds.put(R.id.tool_bar, 9);
        sViewsWithIds.put(R.id.toolbar_l, 10);
        sViewsWithIds.put(R.id.toolbar_title, 11);
        sViewsWithIds.put(R.id.toolbar_subtitle, 12);
        sViewsWithIds.put(R.id.top_line, 13);
        sViewsWithIds.put(R.id.warning_msg_txt, 14);
        sViewsWithIds.put(R.id.scroll_view_layout, 15);
        sViewsWithIds.put(R.id.level_name_txt, 16);
        sViewsWithIds.put(R.id.level_badge, 17);
        sViewsWithIds.put(R.id.badge_point_bottom_barrier, 18);
        sViewsWithIds.put(R.id.point_name_txt, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener backClickListener;

    public UsersBadgeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the bindings array size, one slot for each index 0 to 19; slots 0 to 8 have no
        // entry in sViewsWithIds and are the views whose tags the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UsersBadgeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields, matching local field ids 0 and 1 handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ScrollView) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (android.view.View) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            );
        this.backBtn.setTag(null);
        this.badgeImg.setTag(null);
        this.badgeNameTxt.setTag(null);
        this.badgePointTxt.setTag(null);
        this.listConstrainLay.setTag(null);
        this.loadingSpinner.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noBadgeText.setTag(null);
        this.pointRecyclerView.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick, which does not check it because the
        // back button is the only click source.
        backClickListener = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        // Schedules the first full binding, so the views reflect the initial state even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 8L is bit 3 alone, and each of the masks 0xf, 0xd, 0xe, 0xc and 0x8 used in
                // executeBindings includes bit 3, so a full invalidation refreshes every bound
                // view and reattaches the click listener.
                mDirtyFlags = 8L;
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

    /**
     * Returns false for any other id, so a caller can tell the variable does not belong to this
     * layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 187 is the generated id of the "viewModel" variable
        if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.gamification.UsersBadgesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zoho.zohopulse.gamification.UsersBadgesListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 is in masks 0xd, 0xe and 0xc, so a new view model makes the next pass re-read
            // both LiveData values and the adapter and move the observers onto the new LiveData
            // objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the progress
        // LiveData, 1 for the badge model LiveData; returning true marks that field as changed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProgressShowing((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMembersBadgeModel((androidx.lifecycle.MutableLiveData<com.zoho.zohopulse.gamification.MemberBadgesModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressShowing(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsProgressShowing, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMembersBadgeModel(androidx.lifecycle.MutableLiveData<com.zoho.zohopulse.gamification.MemberBadgesModel> ViewModelMembersBadgeModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another pass, instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UsersBadgesListViewModel viewModel = mViewModel;
        int loadingSpinnerVisibility = 0;
        int listVisibility = 0;
        List<BadgesModel> badges = null;
        boolean hasBadges = false;
        String point = null;
        String levelName = null;
        String levelId = null;
        boolean hasPoint = false;
        boolean hasLevelName = false;
        boolean hasLevelId = false;
        MemberBadgeAdapter viewModelAdapter = null;
        int badgeImgVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd covers bit 0 (progress changed), bit 2 (new view model) and bit 3 (full rebind).
            if ((dirtyFlags & 0xdL) != 0) {
                    LiveData<Boolean> viewModelIsProgressShowing = null;
                    if (viewModel != null) {
                        viewModelIsProgressShowing = viewModel.isProgressShowing();
                    }
                    // Registering slot 0 with the current LiveData, or with null when there is no
                    // view model, moves the observation off any previous LiveData.
                    updateLiveDataRegistration(0, viewModelIsProgressShowing);

                    // safeUnbox turns a missing view model or an unset value into false, which
                    // hides the spinner and shows the list.
                    boolean isProgressShowing = ViewDataBinding.safeUnbox(viewModelIsProgressShowing != null
                            ? viewModelIsProgressShowing.getValue() : null);
                if((dirtyFlags & 0xdL) != 0) {
                    if(isProgressShowing) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                    }
                }

                    // Spinner and list never show together: true gives spinner VISIBLE and list
                    // GONE, false gives the reverse.
                    loadingSpinnerVisibility = isProgressShowing ? View.VISIBLE : View.GONE;
                    listVisibility = isProgressShowing ? View.GONE : View.VISIBLE;
            }
            // 0xe covers bit 1 (badge model changed), bit 2 and bit 3.
            if ((dirtyFlags & 0xeL) != 0) {

                    LiveData<MemberBadgesModel> viewModelMembersBadgeModel = null;
                    if (viewModel != null) {
                        viewModelMembersBadgeModel = viewModel.getMembersBadgeModel();
                    }
                    updateLiveDataRegistration(1, viewModelMembersBadgeModel);

                    MemberBadgesModel memberBadgesModel = null;
                    if (viewModelMembersBadgeModel != null) {
                        memberBadgesModel = viewModelMembersBadgeModel.getValue();
                    }

                    MemberBadges memberBadgesVm = null;
                    // Each link from model to member badges to badges and points is null-checked,
                    // so any missing link leaves badges and point null and the defaults below
                    // apply.
                    if (memberBadgesModel != null) {
                        memberBadgesVm = memberBadgesModel.getMemberBadges();
                    }

                    PointsModel viewModelMembersBadgeModelPoints = null;
                    if (memberBadgesVm != null) {
                        badges = memberBadgesVm.getBadges();
                        viewModelMembersBadgeModelPoints = memberBadgesVm.getPoints();
                    }

                    // This is only a null check, so an empty list still counts as having badges;
                    // the size is checked further down.
                    hasBadges = badges != null;
                if((dirtyFlags & 0xeL) != 0) {
                    if(hasBadges) {
                            // These bits are set only for a non-null list and are what let the
                            // size check below run.
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }

                    LevelModel viewModelMembersBadgeModelPointsLevel = null;
                    if (viewModelMembersBadgeModelPoints != null) {
                        viewModelMembersBadgeModelPointsLevel = viewModelMembersBadgeModelPoints.getLevel();
                        point = viewModelMembersBadgeModelPoints.getPoint();
                    }

                    if (viewModelMembersBadgeModelPointsLevel != null) {
                        levelName = viewModelMembersBadgeModelPointsLevel.getName();
                        levelId = viewModelMembersBadgeModelPointsLevel.getId();
                    }

                    hasPoint = point != null;
                if((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= hasPoint ? 0x80000L : 0x40000L;
                }
                    hasLevelName = levelName != null;
                    hasLevelId = levelId != null;
                if((dirtyFlags & 0xeL) != 0) {
                    dirtyFlags |= hasLevelName ? 0x80L : 0x40L;
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(hasLevelId) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // The level badge image is shown only when the level has an id.
                    badgeImgVisibility = hasLevelId ? View.VISIBLE : View.GONE;
            }
            // 0xc covers only bits 2 and 3, so the adapter is read again for a new view model or a
            // full rebind but not when either LiveData changes.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelAdapter = viewModel.getAdapter();
            }
        }

        String badgeImgLevelId = null;
        String badgeNameText = null;
        if ((dirtyFlags & 0xeL) != 0) {
            // Fallbacks: with no level id the image loader gets the R.string.empty resource, with
            // no level name the points label is shown, and with no point the R.string.empty
            // resource is shown.
            badgeImgLevelId = hasLevelId ? levelId : badgeImg.getResources().getString(R.string.empty);
            badgeNameText = hasLevelName ? levelName : badgeNameTxt.getResources().getString(R.string.points);
            if (!hasPoint) {
                point = badgePointTxt.getResources().getString(R.string.empty);
            }
        }

        boolean badgesEmpty = false;
        boolean badgesNotEmpty = false;
        // Runs only when this pass found a non-null badge list, since bits 0x800 and 0x8000 are
        // set only then; a null list gives size 0 here.
        if ((dirtyFlags & 0x8800L) != 0) {
            int badgesSize = badges != null ? badges.size() : 0;
            badgesEmpty = (dirtyFlags & 0x8000L) != 0 && badgesSize == 0;
            badgesNotEmpty = (dirtyFlags & 0x800L) != 0 && badgesSize > 0;
        }

        int noBadgeTextVisibility = 0;
        int pointRecyclerViewVisibility = 0;
        if ((dirtyFlags & 0xeL) != 0) {
            // without a badge list neither the list nor the empty text is shown
            if (!hasBadges) {
                badgesNotEmpty = false;
                badgesEmpty = false;
            }
            dirtyFlags |= badgesNotEmpty ? 0x20000L : 0x10000L;
            dirtyFlags |= badgesEmpty ? 0x200L : 0x100L;
            // Example: a list of 3 badges makes the recycler view VISIBLE and the no-badge text
            // GONE, a list of 0 shows the text and hides the list, and a null list hides both.
            pointRecyclerViewVisibility = badgesNotEmpty ? View.VISIBLE : View.GONE;
            noBadgeTextVisibility = badgesEmpty ? View.VISIBLE : View.GONE;
        }

        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backBtn.setOnClickListener(backClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingUtilsKt.levelBadgeImageLoading(this.badgeImg, badgeImgLevelId);
            this.badgeImg.setVisibility(badgeImgVisibility);
            TextViewBindingAdapter.setText(this.badgeNameTxt, badgeNameText);
            TextViewBindingAdapter.setText(this.badgePointTxt, point);
            this.noBadgeText.setVisibility(noBadgeTextVisibility);
            this.pointRecyclerView.setVisibility(pointRecyclerViewVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.listConstrainLay.setVisibility(listVisibility);
            this.loadingSpinner.setVisibility(loadingSpinnerVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The adapter is bound under the same 0xc mask that read it, so a change to either
            // LiveData does not rebind the adapter.
            BindingUtilsKt.bindRecyclerViewAdapter(this.pointRecyclerView, viewModelAdapter);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zoho.zohopulse.gamification.UsersBadgesListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click before any view model is set does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.onBackButtonClicked();
        }
    }
    // bit 0: isProgressShowing, bit 1: membersBadgeModel, bit 2: viewModel, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
