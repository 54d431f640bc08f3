/*
 * Declares the tag row's close icon, colour image and name text, together with three bindable
 * variables: the tag's JSON data, its position and the TagsListVM that acts on it. The setters are
 * abstract, so a subclass decides how a change reaches the views.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zoho.zohopulse.main.TagsListVM;
import com.zoho.zohopulse.viewutils.CustomTextView;
import org.json.JSONObject;

/**
 * Views and variables of the tag_item layout; TagItemBindingImpl binds them.
 */
public abstract class TagItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView tagColor;

  @NonNull
  public final CustomTextView tagName;

  @Bindable
  protected JSONObject mJsonobject;

  /**
   * A boxed Integer, so the position can still be null before a row is bound.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TagsListVM mViewmodel;

  /**
   * The views arrive here already found in the layout and stay fixed for the life of the binding.
   */
  protected TagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeView, ImageView tagColor, CustomTextView tagName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.tagColor = tagColor;
    this.tagName = tagName;
  }

  public abstract void setJsonobject(@Nullable JSONObject jsonobject);

  @Nullable
  public JSONObject getJsonobject() {
    return mJsonobject;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setViewmodel(@Nullable TagsListVM viewmodel);

  @Nullable
  public TagsListVM getViewmodel() {
    return mViewmodel;
  }
}
