/*
 * Keeps one tag row in step with its JSON object, position and TagsListVM. Each setter stores its
 * value, marks the single dirty bit and requests a rebind, and executeBindings then redraws the
 * name, the colour and the close icon from the current values. Static TagsListVM helpers render
 * the name and the colour. The view model instance supplies the close listener and the canManage
 * value that decides whether the icon shows.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds one tag: its name and colour, and a close icon that removes it through the view model.
 */
public class TagItemBindingImpl extends TagItemBinding  {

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

    public TagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the root LinearLayout, 1 the colour image, 2 the name text
        // and 3 the close icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in closeView, tagColor, tagName order, so the indices
        // passed here are 3, 1, 2 rather than ascending.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.closeView.setTag(null);
        this.tagColor.setTag(null);
        this.tagName.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Each known id is cast to its variable's type, so a value of the wrong type for its id
        // fails at the cast.
        if (BR.jsonobject == variableId) {
            setJsonobject((org.json.JSONObject) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.zoho.zohopulse.main.TagsListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setJsonobject(@Nullable org.json.JSONObject Jsonobject) {
        this.mJsonobject = Jsonobject;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.jsonobject);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.TagsListVM Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setter running during this
        // pass schedules a further pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        org.json.JSONObject jsonobject = mJsonobject;
        java.lang.Integer position = mPosition;
        com.zoho.zohopulse.main.TagsListVM viewmodel = mViewmodel;

        if ((dirtyFlags & 0x1L) != 0) {
            // Both helpers are called with the JSON object even when it is null; this method does
            // no null check of its own.
            com.zoho.zohopulse.main.TagsListVM.setTagName(this.tagName, jsonobject);
            com.zoho.zohopulse.main.TagsListVM.setTagColor(this.tagColor, jsonobject);
            // The position is stored as the close icon's tag, replacing the null tag set in the
            // constructor. The view that a click listener receives therefore carries its row's
            // position.
            this.closeView.setTag(position);
            // Without a view model the listener is removed, so tapping the icon does nothing.
            this.closeView.setOnClickListener(viewmodel != null ? viewmodel.getCloseLis() : null);
            // safeUnbox turns a null Boolean into false, so the icon is hidden unless canManage
            // currently holds true; a null value, for example, gives GONE.
            this.closeView.setVisibility(viewmodel != null && androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.getCanManage().getValue()) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
