/*
 * Holds the nineteen views of the mandatory-read settings dialog, including a nested binding for
 * the included submit layout. Callers read these final fields to fill the dialog and react to it.
 * The class declares no bindable variables, so nothing is bound automatically.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the mandatory_read_dialog_layout layout; MandatoryReadDialogLayoutBindingImpl binds them.
 */
public abstract class MandatoryReadDialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView acknowledgeMessage;

  /**
   * This and buttonTextDesc are the two editable inputs. This class keeps no copy of what is
   * typed, so the text is read from the view itself.
   */
  @NonNull
  public final CustomEditText acknowledgeMessageDesc;

  @NonNull
  public final CustomTextView buttonText;

  @NonNull
  public final CustomEditText buttonTextDesc;

  @NonNull
  public final ImageView closeBtn;

  /**
   * This class sets no adapter or layout manager on the list; it only holds the view.
   */
  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final CustomTextView enableMandatoryRead;

  @NonNull
  public final SwitchCompat enableMandatorySwitch;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * hiding it hides that whole set at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final CustomTextView mandatoryReadAcknowledgeMessageText;

  @NonNull
  public final ConstraintLayout mandatoryReadLayout;

  /**
   * Binding of the included submit layout. Its views are reached through it, for example
   * mandatorySubmitIncludeLayout.submitMandatoryRead. It is a separate field from the
   * mandatorySubmitLayout RelativeLayout below.
   */
  @NonNull
  public final MandatorySubmitLayoutBinding mandatorySubmitIncludeLayout;

  @NonNull
  public final RelativeLayout mandatorySubmitLayout;

  @NonNull
  public final RelativeLayout notificationSettingEnableLay;

  @NonNull
  public final CustomTextView previewText;

  @NonNull
  public final CustomTextView resetBtn;

  @NonNull
  public final CustomTextView saveBtn;

  @NonNull
  public final CustomTextView textColor;

  @NonNull
  public final RelativeLayout titleActionLayout;

  /**
   * The arguments run in the same order as the fields. The included binding is passed in already
   * built rather than created here.
   */
  protected MandatoryReadDialogLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView acknowledgeMessage,
      CustomEditText acknowledgeMessageDesc, CustomTextView buttonText,
      CustomEditText buttonTextDesc, ImageView closeBtn, RecyclerView colorList,
      CustomTextView enableMandatoryRead, SwitchCompat enableMandatorySwitch, Group group,
      CustomTextView mandatoryReadAcknowledgeMessageText, ConstraintLayout mandatoryReadLayout,
      MandatorySubmitLayoutBinding mandatorySubmitIncludeLayout,
      RelativeLayout mandatorySubmitLayout, RelativeLayout notificationSettingEnableLay,
      CustomTextView previewText, CustomTextView resetBtn, CustomTextView saveBtn,
      CustomTextView textColor, RelativeLayout titleActionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acknowledgeMessage = acknowledgeMessage;
    this.acknowledgeMessageDesc = acknowledgeMessageDesc;
    this.buttonText = buttonText;
    this.buttonTextDesc = buttonTextDesc;
    this.closeBtn = closeBtn;
    this.colorList = colorList;
    this.enableMandatoryRead = enableMandatoryRead;
    this.enableMandatorySwitch = enableMandatorySwitch;
    this.group = group;
    this.mandatoryReadAcknowledgeMessageText = mandatoryReadAcknowledgeMessageText;
    this.mandatoryReadLayout = mandatoryReadLayout;
    this.mandatorySubmitIncludeLayout = mandatorySubmitIncludeLayout;
    this.mandatorySubmitLayout = mandatorySubmitLayout;
    this.notificationSettingEnableLay = notificationSettingEnableLay;
    this.previewText = previewText;
    this.resetBtn = resetBtn;
    this.saveBtn = saveBtn;
    this.textColor = textColor;
    this.titleActionLayout = titleActionLayout;
  }
}
