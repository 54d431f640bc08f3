/*
 * Binds the language-change bottom sheet: it finds ten views, attaches cancel and done click
 * listeners, and feeds the view model's adapter to the recycler view. Setters record changes as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of the bits and
 * applies only the work they select. Clicks arrive through _internalCallbackOnClick, keyed by
 * source id, and are forwarded to the view model together with the current language item model.
 * The bit layout is shared by invalidateAll, the setters and executeBindings, so a change to one
 * of them must be matched in the others.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;
import com.zoho.zohopulse.generated.callback.OnClickListener;

public class LanguageChangeBottomsheetBindingImpl extends LanguageChangeBottomsheetBinding implements OnClickListener.Listener {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 9 go to views found by resource id. Slots 0 to 3 are the root and the three
        // views the layout tags for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_dash_view, 4);
        sViewsWithIds.put(R.id.language_title, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.progress_lay, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.extraSpace, 9);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;
    /**
     * Source id 1 is mCallback44 (cancel) and source id 2 is mCallback45 (done). Both call back
     * into _internalCallbackOnClick on this object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback44;

    public LanguageChangeBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers every slot, 0 through 9, so the array passed on holds the root,
        // the three tagged views and the six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LanguageChangeBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched. The slot each view is read from
        // does not follow the parameter order: for example, the root layout comes from slot 0 and
        // the recycler view from slot 3.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (android.view.View) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // mapBindings found these views through their binding tags. Clearing the tags afterwards
        // leaves each tag free for other use.
        this.cancelBtn.setTag(null);
        this.doneBtn.setTag(null);
        this.parentConstraintLayout.setTag(null);
        this.recyclerView.setTag(null);
        // Attaches this binding to the root view, so the binding can later be retrieved from the
        // view.
        setRootTag(root);
        // listeners
        mCallback45 = new OnClickListener(this, 2);
        mCallback44 = new OnClickListener(this, 1);
        // Marks the binding fully dirty, so the first pass attaches the listeners and the adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 drives the listener assignments and also falls inside the 0x6 adapter mask,
            // so a full invalidate redoes both steps.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit remains. executeBindings clears every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 111 and 187 are the variable ids routed to the two setters. For any other id nothing is
     * stored and false is returned, which tells the caller this layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (111 == variableId) {
            setLanguageItemModel((com.zoho.zohopulse.langualgesettings.LanguageItemModel) variable);
        }
        else if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLanguageItemModel(@Nullable com.zoho.zohopulse.langualgesettings.LanguageItemModel LanguageItemModel) {
        this.mLanguageItemModel = LanguageItemModel;
        synchronized(this) {
            // Bit 0x1 falls outside the 0x6 mask in executeBindings, so changing only the item
            // model binds nothing. The model is read later, when done is clicked.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding that the property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the next pass fetches the adapter from the new
            // view model again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so no field change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means that a setter running during this
        // pass sets fresh bits, which lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel viewModel = mViewModel;
        // viewModel.adapter
        com.zoho.zohopulse.langualgesettings.LanguageChangeAdapter viewModelAdapter = null;

        // Example: after setViewModel alone the flags are 0x2, and 0x2 & 0x6 is 2, so the adapter
        // is read. After setLanguageItemModel alone the flags are 0x1, and 0x1 & 0x6 is 0, so this
        // step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
            }
        }
        // Only the full invalidate sets 0x4, so the listeners are attached on the first pass and
        // again after any invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelBtn.setOnClickListener(mCallback44);
            this.doneBtn.setOnClickListener(mCallback45);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // When the view model is null the adapter stays null, and null is what gets passed to
            // bindRecyclerViewAdapter.
            com.zoho.zohopulse.gamification.BindingUtilsKt.bindRecyclerViewAdapter(this.recyclerView, viewModelAdapter);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // languageItemModel
        com.zoho.zohopulse.langualgesettings.LanguageItemModel languageItemModel = mLanguageItemModel;
        // viewModel
        com.zoho.zohopulse.langualgesettings.LanguageChangeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The cases match the ids given to the two OnClickListener instances in the constructor.
        switch (sourceId) {
            // Done sends the item model held at click time, which may be null. The click does
            // nothing while no view model is set.
            case 2: {
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onDoneSelected(languageItemModel);
                }
                break;
            }
            // Cancel forwards nothing but the event, and is likewise dropped while the view model
            // is null.
            case 1: {
                // viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCancelled();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): languageItemModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
