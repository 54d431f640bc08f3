/*
 * Holds the views of a social campaign editing screen under a toolbar. These include title and URL
 * fields, a rich-text description with its formatting menu, share text, platform check boxes, a
 * group search and a group list, all inside a scroll view. The only variable is one bindable view
 * model. setVariable routes that model's generated id to the abstract setter and rejects every
 * other id, and the getter returns the stored field. The included rich-text menu is held as its
 * own binding object rather than as a bare view.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.commonUtils.RichEditorScroll;
import com.zoho.zohopulse.socialcampaign.SocialCampaignViewModel;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.richtexteditor.WebViewEnterHandler;

/**
 * Views and variables of the social_campaign_layout layout; SocialCampaignLayoutBindingImpl binds them.
 */
public abstract class SocialCampaignLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionToolBar;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final CustomEditText campaignUrl;

  @NonNull
  public final CustomCheckBox facebookCheckBox;

  @NonNull
  public final CustomCheckBox linkedinCheckBox;

  @NonNull
  public final ImageView mandatoryRead;

  @NonNull
  public final ImageView moreOptionBtn;

  /**
   * This field is the binding of an included layout, so the formatting buttons are reached through
   * this object's own fields, not as direct fields of this class.
   */
  @NonNull
  public final RichTextMenuLayoutBinding richTextMenuLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RichEditorScroll scrollview;

  @NonNull
  public final ConstraintLayout scrollviewChild;

  @NonNull
  public final CustomEditText searchEditText;

  @NonNull
  public final CustomTextView selectSocialPlatform;

  @NonNull
  public final CustomTextView selectedGroupName;

  @NonNull
  public final CustomTextView sharePost;

  @NonNull
  public final CustomEditText shareableTweetContent;

  @NonNull
  public final CustomTextView shareableTweetTitle;

  @NonNull
  public final CustomTextView statusListTitle;

  @NonNull
  public final CustomTextView taskDescLabel;

  @NonNull
  public final WebViewEnterHandler taskDescTextView;

  @NonNull
  public final CustomTextView taskDescTextViewView;

  @NonNull
  public final Barrier taskDescViewBarrierBottom;

  @NonNull
  public final View taskDescViewLine;

  @NonNull
  public final CustomTextView titleCampaignUrl;

  @NonNull
  public final CustomEditText titleEditText;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final RelativeLayout toolbarTitleLay;

  @NonNull
  public final CustomCheckBox twitterCheckBox;

  @NonNull
  public final RecyclerView userGroupList;

  @NonNull
  public final CardView userGroupsCard;

  /**
   * This class never assigns the field; only a subclass can write it, normally from its
   * setViewmodel body. Until then getViewmodel returns null.
   */
  @Bindable
  protected SocialCampaignViewModel mViewmodel;

  /**
   * Every argument is stored as given. Many arguments share a type: several CustomEditText and
   * CustomTextView views and three CustomCheckBox views. The argument order in the subclass call
   * therefore decides which view lands in which field.
   */
  protected SocialCampaignLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionToolBar, View bottomSpace, CustomEditText campaignUrl,
      CustomCheckBox facebookCheckBox, CustomCheckBox linkedinCheckBox, ImageView mandatoryRead,
      ImageView moreOptionBtn, RichTextMenuLayoutBinding richTextMenuLayout,
      ConstraintLayout rootLayout, RichEditorScroll scrollview, ConstraintLayout scrollviewChild,
      CustomEditText searchEditText, CustomTextView selectSocialPlatform,
      CustomTextView selectedGroupName, CustomTextView sharePost,
      CustomEditText shareableTweetContent, CustomTextView shareableTweetTitle,
      CustomTextView statusListTitle, CustomTextView taskDescLabel,
      WebViewEnterHandler taskDescTextView, CustomTextView taskDescTextViewView,
      Barrier taskDescViewBarrierBottom, View taskDescViewLine, CustomTextView titleCampaignUrl,
      CustomEditText titleEditText, CustomTextView titleText, Toolbar toolBar,
      RelativeLayout toolbarTitleLay, CustomCheckBox twitterCheckBox, RecyclerView userGroupList,
      CardView userGroupsCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionToolBar = actionToolBar;
    this.bottomSpace = bottomSpace;
    this.campaignUrl = campaignUrl;
    this.facebookCheckBox = facebookCheckBox;
    this.linkedinCheckBox = linkedinCheckBox;
    this.mandatoryRead = mandatoryRead;
    this.moreOptionBtn = moreOptionBtn;
    this.richTextMenuLayout = richTextMenuLayout;
    this.rootLayout = rootLayout;
    this.scrollview = scrollview;
    this.scrollviewChild = scrollviewChild;
    this.searchEditText = searchEditText;
    this.selectSocialPlatform = selectSocialPlatform;
    this.selectedGroupName = selectedGroupName;
    this.sharePost = sharePost;
    this.shareableTweetContent = shareableTweetContent;
    this.shareableTweetTitle = shareableTweetTitle;
    this.statusListTitle = statusListTitle;
    this.taskDescLabel = taskDescLabel;
    this.taskDescTextView = taskDescTextView;
    this.taskDescTextViewView = taskDescTextViewView;
    this.taskDescViewBarrierBottom = taskDescViewBarrierBottom;
    this.taskDescViewLine = taskDescViewLine;
    this.titleCampaignUrl = titleCampaignUrl;
    this.titleEditText = titleEditText;
    this.titleText = titleText;
    this.toolBar = toolBar;
    this.toolbarTitleLay = toolbarTitleLay;
    this.twitterCheckBox = twitterCheckBox;
    this.userGroupList = userGroupList;
    this.userGroupsCard = userGroupsCard;
  }

  /**
   * Null is accepted. The subclass body decides how the views react to a new or missing view
   * model.
   */
  public abstract void setViewmodel(@Nullable SocialCampaignViewModel viewmodel);

  @Nullable
  public SocialCampaignViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * SocialCampaignLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // For example, setVariable(BR.viewmodel, vm) casts vm, calls setViewmodel(vm) and returns
    // true. A null value with this id is also passed through as a null view model. An object of
    // another type throws ClassCastException before the setter runs.
    if (BR.viewmodel == variableId) {
      setViewmodel((SocialCampaignViewModel) variable);
      return true;
    }
    // Any other id leaves mViewmodel untouched and reports that nothing was applied.
    return false;
  }
}
