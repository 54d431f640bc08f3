/*
 * Drives a layout around a WebView from six variables: error message and title texts, isLoading
 * and isError flags, a URL and a PrivacyViewModel. Each setter records a dirty bit and requests a
 * rebind. executeBindings reads the bits once and recomputes only the outputs that depend on them.
 * isLoading shows the progress bar and isError swaps the WebView for the error views; either flag
 * hides the cancel and OK buttons and the divider line and disables OK. The URL and view model are
 * handed together to PrivacyViewModel.setPrivacyContainer for the WebView.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;
import com.zoho.zohopulse.fragment.PrivacyViewModel;

public class PrivacyFragmentBindingImpl extends PrivacyFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only container_layout is found by id, in slot 9; slots 0 to 8 are views found by tag, slot 0
     * being the root kept in mboundView0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_layout, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PrivacyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PrivacyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (android.widget.ProgressBar) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.webkit.WebView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.cancelBtn.setTag(null);
        this.errorMsg.setTag(null);
        this.errorTitle.setTag(null);
        // The root ConstraintLayout is held here because the parent takes no field for slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okBtn.setTag(null);
        this.progressBar.setTag(null);
        this.refreshIcon.setTag(null);
        this.webView.setTag(null);
        this.webviewLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x40 is the full-invalidation bit and every mask in executeBindings includes it, so the
     * first pass sets every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
     * Each setter stores its value before setting its bit (errorMsg 0x1, isLoading 0x2, url 0x4,
     * isError 0x8, errorTitle 0x10, viewmodel 0x20), then passes its id to notifyPropertyChanged.
     */
    @Override
    public void setErrorMsg(@Nullable String ErrorMsg) {
        this.mErrorMsg = ErrorMsg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }
    @Override
    public void setIsError(@Nullable Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }
    @Override
    public void setErrorTitle(@Nullable String ErrorTitle) {
        this.mErrorTitle = ErrorTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable PrivacyViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String errorMsg = mErrorMsg;
        java.lang.Boolean isLoading = mIsLoading;
        java.lang.String url = mUrl;
        java.lang.Boolean isError = mIsError;
        java.lang.String errorTitle = mErrorTitle;
        PrivacyViewModel viewmodel = mViewmodel;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsError = false;
        int isLoadingProgressVISIBLEProgressGONE = 0;
        int errorMsgIsLoadingWEBVIEWVISIBLEWEBVIEWGONE = 0;
        int errorVisibility = 0;
        int buttonsVisibility = 0;
        boolean confirmButtonsEnabled = false;

        // Mask 0x4a covers isLoading, isError and full invalidation. Both flags are unboxed
        // together, null as false, because the button state needs both even when only one changed.
        // For example, isLoading true with isError false gives progress VISIBLE, buttons GONE and
        // OK disabled; isError true instead gives the error views VISIBLE and the WebView GONE.
        if ((dirtyFlags & 0x4aL) != 0) {

                // read safeUnbox(isLoading)
                androidxDatabindingViewDataBindingSafeUnboxIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
                // read safeUnbox(isError)
                androidxDatabindingViewDataBindingSafeUnboxIsError = androidx.databinding.ViewDataBinding.safeUnbox(isError);

            // When only isError changed, this value keeps its default, but the 0x42 block that
            // applies it is skipped as well.
            if ((dirtyFlags & 0x42L) != 0) {
                // read isLoading ? VISIBLE : GONE
                isLoadingProgressVISIBLEProgressGONE = androidxDatabindingViewDataBindingSafeUnboxIsLoading ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x48L) != 0) {
                // read isError ? GONE : VISIBLE
                errorMsgIsLoadingWEBVIEWVISIBLEWEBVIEWGONE = androidxDatabindingViewDataBindingSafeUnboxIsError ? android.view.View.GONE : android.view.View.VISIBLE;
                // read isError ? VISIBLE : GONE
                errorVisibility = androidxDatabindingViewDataBindingSafeUnboxIsError ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // the confirm buttons are hidden while loading or showing an error
            buttonsVisibility = (androidxDatabindingViewDataBindingSafeUnboxIsLoading || androidxDatabindingViewDataBindingSafeUnboxIsError) ? android.view.View.GONE : android.view.View.VISIBLE;
            confirmButtonsEnabled = !androidxDatabindingViewDataBindingSafeUnboxIsLoading && !androidxDatabindingViewDataBindingSafeUnboxIsError;
        }
        // The buttons and divider line depend on both flags, so they update whenever either bit is
        // set.
        if ((dirtyFlags & 0x4aL) != 0) {

            this.cancelBtn.setVisibility(buttonsVisibility);
            this.okBtn.setEnabled(confirmButtonsEnabled);
            this.okBtn.setVisibility(buttonsVisibility);
            this.webviewLine.setVisibility(buttonsVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorMsg, errorMsg);
        }
        // The WebView's visibility depends only on isError, so the page stays visible while the
        // progress bar shows during loading.
        if ((dirtyFlags & 0x48L) != 0) {

            this.errorMsg.setVisibility(errorVisibility);
            this.errorTitle.setVisibility(errorVisibility);
            this.refreshIcon.setVisibility(errorVisibility);
            this.webView.setVisibility(errorMsgIsLoadingWEBVIEWVISIBLEWEBVIEWGONE);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorTitle, errorTitle);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.progressBar.setVisibility(isLoadingProgressVISIBLEProgressGONE);
        }
        // Mask 0x64 is url, viewmodel or full invalidation, so the adapter is called again when
        // either input is replaced, along with the current value of the other, which may be null.
        if ((dirtyFlags & 0x64L) != 0) {

            PrivacyViewModel.setPrivacyContainer(this.webView, url, viewmodel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorMsg
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): url
        flag 3 (0x8L): isError
        flag 4 (0x10L): errorTitle
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
