/*
 * Controls the visibility of the side navigation screen's loading, error and retry parts from
 * three nullable Boolean flags: loading, error and retry. Each setter stores its flag, sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings takes a snapshot of those bits,
 * turns each changed flag into a View visibility constant, and applies it only to the views that
 * depend on that flag. A null flag is treated as false by safeUnbox. Bit 0x8 forces every flag to
 * be applied, and invalidateAll sets it from the constructor.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class SideNavigationFragmentBindingImpl extends SideNavigationFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Gives slots 5–27 in the bindings array to views found by id. Slots 0–4 come from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.nav_toolbar_view, 5);
        sViewsWithIds.put(R.id.navigation_back_btn, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
        sViewsWithIds.put(R.id.swipe_refresh_child_layout, 8);
        sViewsWithIds.put(R.id.nested_scrollview, 9);
        sViewsWithIds.put(R.id.scrollview_child, 10);
        sViewsWithIds.put(R.id.secondary_tabs_recyclerview, 11);
        sViewsWithIds.put(R.id.favorites_label, 12);
        sViewsWithIds.put(R.id.favourites_recyclerview, 13);
        sViewsWithIds.put(R.id.groups_label, 14);
        sViewsWithIds.put(R.id.no_groups_text, 15);
        sViewsWithIds.put(R.id.create_group_icon, 16);
        sViewsWithIds.put(R.id.groups_recyclerview, 17);
        sViewsWithIds.put(R.id.navigation_menu_loading, 18);
        sViewsWithIds.put(R.id.menu_progress_bar, 19);
        sViewsWithIds.put(R.id.moderation_layout, 20);
        sViewsWithIds.put(R.id.report_post, 21);
        sViewsWithIds.put(R.id.report_moderation_count, 22);
        sViewsWithIds.put(R.id.moderation_label, 23);
        sViewsWithIds.put(R.id.awaiting_text, 24);
        sViewsWithIds.put(R.id.awaiting_moderation_count, 25);
        sViewsWithIds.put(R.id.under_moderation_text, 26);
        sViewsWithIds.put(R.id.under_moderation_count, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SideNavigationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 is the size of the bindings array, covering indexes 0 through 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private SideNavigationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[25]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ProgressBar) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[21]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.SearchView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[26]
            );
        this.errorMsgText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressGroup.setTag(null);
        this.retryTxt.setTag(null);
        this.searchView.setTag(null);
        // The tags on the bound views are cleared first so that only the root keeps a binding tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It appears in all three masks (0x9, 0xa and 0xc),
                // so the first pass sets every visibility.
                mDirtyFlags = 0x8L;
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
        // Ids 87, 21 and 85 go to the loading, retry and error setters. Any other id returns
        // false, which means the variable does not belong to this layout.
        if (87 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else if (21 == variableId) {
            setCanRetry((java.lang.Boolean) variable);
        }
        else if (85 == variableId) {
            setIsError((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable java.lang.Boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized(this) {
            // Bit 0x1 marks only the loading-driven views (the progress group and the search view)
            // as stale.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setCanRetry(@Nullable java.lang.Boolean canRetry) {
        this.mCanRetry = canRetry;
        synchronized(this) {
            // Bit 0x2 marks only the retry text as stale.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setIsError(@Nullable java.lang.Boolean isError) {
        this.mIsError = isError;
        synchronized(this) {
            // Bit 0x4 marks only the error message as stale.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a setter that runs during
            // binding queues its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.Boolean canRetry = mCanRetry;
        java.lang.Boolean isError = mIsError;
        int viewVISIBLEViewGONE = 0;
        int isLoadingViewGONEViewVISIBLE = 0;
        boolean isError1 = false;
        int isLoadingViewVISIBLEViewGONE = 0;
        int isErrorViewVISIBLEViewGONE = 0;
        boolean isLoading1 = false;
        boolean canRetry1 = false;

        // Mask 0x9 means the loading flag changed or a full refresh was requested. For example,
        // isLoading = true gives the progress group VISIBLE and the search view GONE. A null value
        // unboxes to false and gives the reverse.
        if ((dirtyFlags & 0x9L) != 0) {



                // read isLoading
                isLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if((dirtyFlags & 0x9L) != 0) {
                if(isLoading1) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read isLoading ? View.GONE : View.VISIBLE
                viewVISIBLEViewGONE = ((isLoading1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isLoading ? View.VISIBLE : View.GONE
                isLoadingViewGONEViewVISIBLE = ((isLoading1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The canRetry flag feeds isErrorViewVISIBLEViewGONE, despite its name. So true shows the
        // retry text, and false or null hides it with GONE.
        if ((dirtyFlags & 0xaL) != 0) {



                // read canRetry
                canRetry1 = androidx.databinding.ViewDataBinding.safeUnbox(canRetry);
            if((dirtyFlags & 0xaL) != 0) {
                if(canRetry1) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read canRetry ? View.VISIBLE : View.GONE
                isErrorViewVISIBLEViewGONE = ((canRetry1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The isError flag feeds isLoadingViewVISIBLEViewGONE, despite its name. So true shows the
        // error message, and false or null hides it with GONE.
        if ((dirtyFlags & 0xcL) != 0) {



                // read isError
                isError1 = androidx.databinding.ViewDataBinding.safeUnbox(isError);
            if((dirtyFlags & 0xcL) != 0) {
                if(isError1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read isError ? View.VISIBLE : View.GONE
                isLoadingViewVISIBLEViewGONE = ((isError1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // The error message's visibility follows isError only. It does not depend on the
            // loading flag.
            this.errorMsgText.setVisibility(isLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // These two always receive opposite values, so the progress group and the search view
            // are never visible at the same time.
            this.progressGroup.setVisibility(isLoadingViewGONEViewVISIBLE);
            this.searchView.setVisibility(viewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The retry text follows canRetry on its own, so it can be visible even when no error
            // is shown.
            this.retryTxt.setVisibility(isErrorViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
