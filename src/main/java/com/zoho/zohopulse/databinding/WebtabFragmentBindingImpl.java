/*
 * Keeps a web tab's views in step with three variables. Each setter stores its value, sets the one
 * shared dirty bit, notifies observers and asks for a rebind. executeBindings then takes and
 * clears the bits under the lock, sets the progress bar's visibility and loads the model's iframe
 * URL when it differs from the page already shown.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds a web tab: the page of its model in the web view, and the loading indicator.
 */
public class WebtabFragmentBindingImpl extends WebtabFragmentBinding  {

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
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public WebtabFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 3 views: index 0 is the root FrameLayout, 1 is the web view and 2 is
        // the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebtabFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the progress bar before the web view, so bindings[2] is
        // passed ahead of bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingProgress.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All three variables share bit 0x1, so changing any one of them recomputes every
                // binding.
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
        // Only this layout's three BR ids are accepted; for any other id nothing is stored and
        // false is returned.
        if (BR.loading == variableId) {
            setLoading((java.lang.Boolean) variable);
        }
        else if (BR.webtabmodel == variableId) {
            setWebtabmodel((com.zoho.zohopulse.main.model.WebtabModel) variable);
        }
        else if (BR.webtabviewmodel == variableId) {
            setWebtabviewmodel((com.zoho.zohopulse.main.webtab.ui.main.WebtabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(@Nullable java.lang.Boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }
    public void setWebtabmodel(@Nullable com.zoho.zohopulse.main.model.WebtabModel Webtabmodel) {
        this.mWebtabmodel = Webtabmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.webtabmodel);
        super.requestRebind();
    }
    public void setWebtabviewmodel(@Nullable com.zoho.zohopulse.main.webtab.ui.main.WebtabViewModel Webtabviewmodel) {
        this.mWebtabviewmodel = Webtabviewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.webtabviewmodel);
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
            // Reading and clearing under the lock means a setter that runs during this pass is not
            // lost: it sets its bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = mLoading;
        com.zoho.zohopulse.main.model.WebtabModel webtabmodel = mWebtabmodel;
        com.zoho.zohopulse.main.webtab.ui.main.WebtabViewModel webtabviewmodel = mWebtabviewmodel;

        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox turns a null Boolean into false, so a loading value of null or FALSE hides
            // the bar with GONE and only TRUE shows it.
            this.loadingProgress.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(loading) ? android.view.View.VISIBLE : android.view.View.GONE);
            java.lang.String iframeUrl = webtabmodel != null ? webtabmodel.getIframeUrl() : null;
            // A pass caused only by setLoading still reaches this check. Comparing with the web
            // view's current URL keeps such passes from reloading the same page, and a null model
            // or null URL leaves the page as it is.
            if (iframeUrl != null && !iframeUrl.equals(this.webView.getUrl())) {
                this.webView.loadUrl(iframeUrl);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
