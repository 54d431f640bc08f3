/*
 * Binds the home dashboard screen, which has no variables of its own. It holds the swipe-refresh
 * container, the web content view, the progress bar, the blank-state views and an included toolbar
 * binding. The only binding work it does is to rebind that toolbar, and its dirty bits only track
 * whether a pass is pending.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class FragmentHomeDashboardBindingImpl extends FragmentHomeDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has seven slots. The root in slot 0 includes the toolbar layout,
        // whose binding takes slot 1, and slots 2 to 6 are views with ids only.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.toyota.mithra.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swiperefresh, 2);
        sViewsWithIds.put(R.id.dashboard_content, 3);
        sViewsWithIds.put(R.id.progressbar, 4);
        sViewsWithIds.put(R.id.blank_state_view, 5);
        sViewsWithIds.put(R.id.blank_state_text, 6);
    }

    public FragmentHomeDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentHomeDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.webkit.WebView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomSwipeToRefresh) bindings[2]
            , (com.zoho.zohopulse.databinding.ToolbarBinding) bindings[1]
            );
        this.homeDashboardLayout.setTag(null);
        // Registers the toolbar as a child binding, watched as local field 0, so its changes reach
        // onFieldChange.
        setContainedBinding(this.toolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh, and the toolbar is invalidated too so it refreshes its
                // own values.
                mDirtyFlags = 0x2L;
        }
        toolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored: every variable id reports true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolBar((com.zoho.zohopulse.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBar(com.zoho.zohopulse.databinding.ToolbarBinding ToolBar, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 only keeps hasPendingBindings true until the next pass.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no values to compute, so clearing the bits and rebinding the toolbar is the
        // whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
