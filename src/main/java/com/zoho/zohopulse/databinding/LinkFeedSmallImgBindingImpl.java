/*
 * Gives typed access to the views of the small-image link feed layout and binds no data. The
 * constructor pulls eight views from mapBindings: the root linear layout and seven views found by
 * id. It hands them to the base class, releases the root's binding tag and marks one dirty bit.
 * That bit is the only state the binding lifecycle uses, and executeBindings just clears it.
 * Image, title, description and address are set by callers through the exposed fields.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class LinkFeedSmallImgBindingImpl extends LinkFeedSmallImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image container, image, play button, text container and three texts take slots 1 to
        // 7. Slot 0 is the root.
        sViewsWithIds.put(R.id.link_img_rl, 1);
        sViewsWithIds.put(R.id.link_img, 2);
        sViewsWithIds.put(R.id.video_play_btn, 3);
        sViewsWithIds.put(R.id.link_small_rl, 4);
        sViewsWithIds.put(R.id.link_title_text, 5);
        sViewsWithIds.put(R.id.link_short_desc_text, 6);
        sViewsWithIds.put(R.id.link_Address, 7);
    }

    public LinkFeedSmallImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the full slot count: the root plus seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LinkFeedSmallImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is alphabetical by field, not by slot. For example, slot 7 (the
        // address text) is the first argument, and the root in slot 0 is the fourth.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            );
        // Clears the root's binding tag, which mapBindings used to find it.
        this.linkLl.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0x1 exists, because there are no variables to track.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing can be stored, yet true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is bound to data, so clearing the flag is all a pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
