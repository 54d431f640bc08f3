/*
 * Keeps the badge-row views in step with its two variables. Each setter stores its value, sets the
 * single dirty bit and requests a rebind. executeBindings later clears that bit and rewrites the
 * badge name and the revoke click listener together, so changing either variable redraws both
 * views. The dirty flags are read and written only inside synchronized blocks, so a setter and a
 * bind pass never interleave on them.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds one badge of a member badge history: its name, and a revoke action through the view model.
 */
public class SwipeBadgeLayBindingImpl extends SwipeBadgeLayBinding  {

    /**
     * Both tables are null: the layout has no included layouts and no views that are reached only
     * by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public SwipeBadgeLayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped from the view tree: index 0 is the root LinearLayout, 1 the badge
        // name and 2 the revoke view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SwipeBadgeLayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.badgeName.setTag(null);
        this.revokeBadge.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which resets the mask to its one meaningful bit and
                // replaces the all-ones start value.
                mDirtyFlags = 0x1L;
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
        // Unknown ids fall through to false, which tells the caller that this layout has no
        // variable of that id.
        if (BR.badgesModel == variableId) {
            setBadgesModel((com.zoho.zohopulse.gamification.BadgesModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBadgesModel(@Nullable com.zoho.zohopulse.gamification.BadgesModel BadgesModel) {
        this.mBadgesModel = BadgesModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.badgesModel);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // The flags are taken and zeroed under the lock, so a setter that runs during this
            // pass sets the bit again and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying the fields into locals gives the lambda below stable values. The listener keeps
        // the badge and view model seen in this pass even if the setters later replace them.
        com.zoho.zohopulse.gamification.BadgesModel badgesModel = mBadgesModel;
        com.zoho.zohopulse.gamification.badgeHistory.UsersBadgesHistoryListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1L) != 0) {
            // The badge's own badgeName wins, and getName is the fallback. For example, a badge
            // with badgeName null and name "Starter" shows "Starter", and a null badge clears the
            // text.
            this.badgeName.setText(badgesModel != null ? (badgesModel.getBadgeName() != null ? badgesModel.getBadgeName() : badgesModel.getName()) : null);
            // The listener is removed unless both variables are present, so a tap never reaches
            // onRevokeClicked with a missing view model or badge.
            this.revokeBadge.setOnClickListener(viewModel == null || badgesModel == null ? null : v -> viewModel.onRevokeClicked(v, badgesModel));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
