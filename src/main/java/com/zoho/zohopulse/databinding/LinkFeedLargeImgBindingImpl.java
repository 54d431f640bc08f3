/*
 * Holds the views of the large-image link feed layout without binding any data to them. The
 * constructor locates six views: the root linear layout plus five views found by id. It passes
 * them to the base class, clears the root's binding tag and marks itself dirty. With no variables
 * or observed fields, the remaining methods only keep up the single dirty bit the data binding
 * lifecycle checks. Callers fill the image and texts through the exposed fields directly.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class LinkFeedLargeImgBindingImpl extends LinkFeedLargeImgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the views found by id take slots 1 to 5.
        sViewsWithIds.put(R.id.link_large_img, 1);
        sViewsWithIds.put(R.id.video_play_large_btn, 2);
        sViewsWithIds.put(R.id.link_title_large_text, 3);
        sViewsWithIds.put(R.id.link_short_desc_large_text, 4);
        sViewsWithIds.put(R.id.link_Address_large_txt, 5);
    }

    public LinkFeedLargeImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in all: the root plus the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LinkFeedLargeImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // the address text comes from slot 5 but is passed first.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[2]
            );
        // Only the root carried a binding tag, so only its tag needs clearing.
        this.linkViewLargeLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag, and it just records that a pass is owed.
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

    /**
     * No variables exist, so the argument is ignored and true is returned for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work in a pass is clearing the flag, which ends hasPendingBindings reporting
        // true.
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
