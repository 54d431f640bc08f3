/*
 * Binds the tour screen layout, which declares no variables, so only view lookup and the dirty
 * flag do any work. mapBindings walks the root view and fills a 12-slot array: slot 0 is the root
 * FrameLayout and slots 1 to 11 come from the static id table. The private constructor passes
 * those views to the base class. invalidateAll sets a single dirty bit, and executeBindings clears
 * it without writing anything to the views. hasPendingBindings is therefore true only until the
 * next binding pass runs.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.toyota.mithra.R;

public class TourMainLayoutBindingImpl extends TourMainLayoutBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each layout id maps to its slot in the bindings array. Slot 0 is reserved for the root,
        // so ids use 1 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_main, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.SliderDots, 3);
        sViewsWithIds.put(R.id.sign_in_lay, 4);
        sViewsWithIds.put(R.id.sign_in_btn, 5);
        sViewsWithIds.put(R.id.checkbox_button_lay, 6);
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.terms_service_text, 8);
        sViewsWithIds.put(R.id.guest_btn_layout, 9);
        sViewsWithIds.put(R.id.guest_sign_in_btn, 10);
        sViewsWithIds.put(R.id.fragment_layout, 11);
    }
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout rootFrame;

    public TourMainLayoutBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The size 12 must be the highest index in sViewsWithIds plus one, or mapBindings has no
        // slot for the fragment layout at index 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TourMainLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view, before setRootTag stores
        // this binding on the root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses. Setting it makes hasPendingBindings
                // true until executeBindings runs.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is bound from data, so a binding pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
