/*
 * Declares the binding for the report moderation screen: five view references set once in the
 * constructor, five bindable variables, and static inflate methods. The setters have no body here,
 * and a concrete binding supplies them. Only the adapter and the view model have getters, each
 * returning the last stored value, which is null before any set. Both inflate overloads use the
 * same layout resource, and the three-argument overload passes the default binding component.
 */
package com.zoho.zohopulse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityRecyclerViewAdapter;
import com.zoho.zohopulse.main.reportmoderation.ui.main.ReportEntityViewModel;

public abstract class FragmentReportModerationBinding extends ViewDataBinding {
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * These protected fields hold the current variable values, which subclass setters can read and
   * write.
   */
  @Bindable
  protected ReportEntityRecyclerViewAdapter mAdapter;

  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected String mType;

  @Bindable
  protected ReportEntityViewModel mViewmodel;

  /**
   * The superclass constructor receives the binding component, the root and the count of observed
   * local fields, and then each view is stored in its final field.
   */
  protected FragmentReportModerationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blankStateLayout,
      ConstraintLayout constraintLayout, ProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.constraintLayout = constraintLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Declared here without a body; what happens on set, including on null, is up to the concrete
   * binding.
   */
  public abstract void setAdapter(@Nullable ReportEntityRecyclerViewAdapter adapter);

  public ReportEntityRecyclerViewAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  public abstract void setType(@Nullable String type);

  public abstract void setViewmodel(@Nullable ReportEntityViewModel viewmodel);

  public ReportEntityViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentReportModerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers do not need to pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportModerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the inflated view.
    return ViewDataBinding.<FragmentReportModerationBinding>inflateInternal(inflater, R.layout.fragment_report_moderation, root, attachToRoot, component);
  }
}
