/*
 * Holds references to a web view layout's progress bar, web view and open-in-app text under a
 * RelativeLayout root. It binds no variables and watches no fields, so invalidation only sets a
 * flag and executeBindings only clears it; hasPendingBindings reports true between those two
 * steps.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class WebviewFragmentLayoutBindingImpl extends WebviewFragmentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Root is slot 0 and these ids fill slots 1 to 3, which is why mapBindings is given an
        // array size of 4.
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.web_view, 2);
        sViewsWithIds.put(R.id.open_in_app, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WebviewFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebviewFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, so no change notifications are ever routed to this binding.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind as pending, so hasPendingBindings returns true until the
                // next executeBindings clears it.
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields the switch has no cases, so any field change returns false and
        // leaves the flags unchanged.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
