/*
 * Binds the downloaded-files screen to a DownloadedFilesViewModel. It shows a loading spinner
 * while the view model's progress LiveData is true and attaches the view model's adapter to the
 * RecyclerView. Bit 0x1 marks a change of the observed progress value, 0x2 a new view model and
 * 0x4 a full refresh. executeBindings clears these bits under the lock and recomputes only what
 * they touch, re-registering the progress LiveData in observer slot 0 on each pass so a new view
 * model replaces the old observation.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.downloadedFile.DownloadedFilesListAdapter;
import com.zoho.zohopulse.downloadedFile.DownloadedFilesViewModel;
import com.zoho.zohopulse.gamification.BindingUtilsKt;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class DownloadedFilesListBindingImpl extends DownloadedFilesListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.toolbar_l, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
        sViewsWithIds.put(R.id.toolbar_subtitle, 6);
        sViewsWithIds.put(R.id.blank_state_image, 7);
        sViewsWithIds.put(R.id.warning_msg_txt, 8);
        sViewsWithIds.put(R.id.error_msg_layout, 9);
    }

    public DownloadedFilesListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DownloadedFilesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable slot, used for the progress LiveData.
        super(bindingComponent, root, 1
            , (ImageView) bindings[7]
            , (Group) bindings[9]
            , (ProgressBar) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (Toolbar) bindings[3]
            , (RelativeLayout) bindings[4]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[8]);
        // Clears the tags used to find the views at slots 0 to 2; the views at slots 3 to 9 are
        // located by id through sViewsWithIds instead.
        this.loadingSpinner.setTag(null);
        this.parentConstraintLayout.setTag(null);
        this.pointRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x4 falls inside both masks checked in executeBindings, so
                // the spinner and the adapter are both rebound.
                mDirtyFlags = 0x4L;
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
    public void setViewModel(@Nullable DownloadedFilesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsProgressShowing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true so a rebind is scheduled. Because 0x1 lies outside mask 0x6,
     * that pass updates the spinner without fetching the adapter again.
     */
    private boolean onChangeViewModelIsProgressShowing(MutableLiveData<Boolean> ViewModelIsProgressShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadedFilesViewModel viewModel = mViewModel;
        int loadingSpinnerVisibility = 0;
        DownloadedFilesListAdapter viewModelAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The adapter is fetched only for a new view model or a full refresh; when no view
                // model is set it stays null and null is passed to the RecyclerView binding.
                if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                    viewModelAdapter = viewModel.getAdapter();
                }

                LiveData<Boolean> viewModelIsProgressShowing = null;
                if (viewModel != null) {
                    viewModelIsProgressShowing = viewModel.isProgressShowing();
                }
                updateLiveDataRegistration(0, viewModelIsProgressShowing);
                // safeUnbox turns a missing LiveData or a null value into false, so the spinner
                // stays GONE until progress is true.
                boolean progressShowing = ViewDataBinding.safeUnbox(viewModelIsProgressShowing != null ? viewModelIsProgressShowing.getValue() : null);
                dirtyFlags |= progressShowing ? 0x10L : 0x8L;
                loadingSpinnerVisibility = progressShowing ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingSpinner.setVisibility(loadingSpinnerVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtilsKt.bindRecyclerViewAdapter(this.pointRecyclerView, viewModelAdapter);
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
