/*
 * Turns the profile field list of an EditProfModel into rows appended to a LinearLayout, either as
 * read-only display rows or as editable inputs. customFieldParseAndSetValue must run first: it
 * stores the context, target layout and mode flags, parses each JSON field into a
 * CustomFieldsModel, and then addViewUsingType picks one builder per field from its type and id.
 * Each builder inflates a layout, fills it from the model and wires listeners that write user
 * edits back into that same model. Edits are recorded through checkAndAddInUpdateList, which sets
 * isChanged and keeps the edited model in customFieldsModelArrayList, the list that parsing
 * filled. Pickers, popups and viewers are shown from the context, which several paths cast to an
 * Activity or ParentActivity.
 */
package com.zoho.zohopulse.customFieldsTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.MultiContentTextAdapter;
import com.zoho.zohopulse.adapter.TaskFilterSingleOptionAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.main.model.EditProfModel;
import com.zoho.zohopulse.main.model.MultiContentTextModel;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.main.profile.EditProfile;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.ImageViewer;
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip;
import com.zoho.zohopulse.volley.AppController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one form. Calling customFieldParseAndSetValue again replaces the lists and
 * resets isChanged, but it does not remove rows already added to a layout, so a caller that reuses
 * a layout has to clear it first or the rows repeat.
 */
public class CustomFieldsProfileBuilder {
    private Context context;
    private LinearLayout parentLayout;
    /**
     * Filled by parseCustomFields and returned from it. It is both the list the rows are built
     * from and the list checkAndAddInUpdateList updates, so a caller reading it after edits sees
     * the same model objects the views write into.
     */
    public ArrayList<CustomFieldsModel> customFieldsModelArrayList;
    public ArrayList<CustomFieldsModel> customFieldsAddOrUpdateArrayList;
    /**
     * Adapter of the most recently opened multi-select popup. That popup's Done button and search
     * box read this field rather than a local, so opening another popup changes what they use.
     */
    TaskFilterSingleOptionAdapter taskFilterSingleOptionAdapter = null;
    /**
     * Formatter for the time part. setDateFormat assigns it, and the time callback calls
     * setDateFormat just before each use, so it stays null until a time is first picked.
     */
    DateFormat dateFormat;
    boolean canEdit;
    /**
     * Set to true by checkAndAddInUpdateList on any recorded edit and reset to false on each
     * customFieldParseAndSetValue; nothing else in this class clears it.
     */
    public boolean isChanged;
    /**
     * When true, the builders use edit layouts and enable editable inputs. When false they show
     * read-only rows, and several of them skip a field with no value.
     */
    boolean isFromEditView;
    /**
     * Source of the raw field JSON and of the optional scope date format used to show picked
     * dates.
     */
    EditProfModel editProfileModel;
    /**
     * Member id sent with download requests for attached files.
     */
    String userId;

    /**
     * Entry point. It must be called before any other method, because every builder reads the
     * context, parentLayout and flags stored here. If the field array is null, or any exception
     * occurs while parsing, parseCustomFields returns null and no rows are added.
     */
    public void customFieldParseAndSetValue(Context context, LinearLayout parentLayout, EditProfModel editProfileModel, boolean canEdit, boolean isFromEditView,String userId) {
        this.context = context;
        this.parentLayout = parentLayout;
        // Fresh lists on each call. parseCustomFields appends into customFieldsModelArrayList, so
        // without this reset a second call would keep the earlier models and build rows for them
        // again.
        customFieldsModelArrayList = new ArrayList<>();
        customFieldsAddOrUpdateArrayList = new ArrayList<>();
        this.canEdit = canEdit;
        this.isChanged = false;
        this.isFromEditView = isFromEditView;
        this.editProfileModel = editProfileModel;
        this.userId=userId;
        // Parsing has to finish before any view is built, because the builders and their listeners
        // write into the models that customFieldsModelArrayList holds.
        setValueUsingParsedValue(parseCustomFields(editProfileModel.getProfileFields()));
    }

    /**
     * Builds the rows in the order the server listed the fields. A null or empty list adds
     * nothing.
     */
    private void setValueUsingParsedValue(ArrayList<CustomFieldsModel> parseCustomFields) {
        if (parseCustomFields != null && parseCustomFields.size() > 0) {
            for (int j = 0; j < parseCustomFields.size(); j++) {
                addViewUsingType(parseCustomFields.get(j), j);
            }
        }
    }

    /**
     * The order of the tests decides the builder, because one field can match several of them. The
     * TEXTAREA type is checked first; then, in display mode only, SKILLS and INTERESTS become
     * chips; then TEXT types and a fixed set of ids become text rows, ahead of the number, select,
     * date, file and multi-select tests. For example, a field with id MOBILE and type TEXT gets a
     * text row, not the number row that can dial. A field that matches none of the tests gets no
     * row.
     */
    private void addViewUsingType(CustomFieldsModel customFieldsModel, final int position) {
        if (customFieldsModel.getType().equalsIgnoreCase("TEXTAREA")) {
            addTextAreaView(customFieldsModel, position);
        } else {
            // In edit mode these two ids fall through to the text branch below, where their JSON
            // array is shown as comma-joined text.
            if (!isFromEditView && (customFieldsModel.getId().equalsIgnoreCase("SKILLS") || customFieldsModel.getId().equalsIgnoreCase("INTERESTS"))) {
                addFlexView(customFieldsModel, position);
            } else if (customFieldsModel.getType().equalsIgnoreCase("TEXT") || customFieldsModel.getId().equalsIgnoreCase("displayName")
                    || customFieldsModel.getId().equalsIgnoreCase("firstName") || customFieldsModel.getId().equalsIgnoreCase("seatingLocation")
                    || customFieldsModel.getId().equalsIgnoreCase("workLocation") || customFieldsModel.getId().equalsIgnoreCase("workPhoneExtension")
                    || customFieldsModel.getId().equalsIgnoreCase("lastName") || customFieldsModel.getId().equalsIgnoreCase("ABOUTME")
                    || customFieldsModel.getId().equalsIgnoreCase("INTERESTS") || customFieldsModel.getId().equalsIgnoreCase("SKILLS") || customFieldsModel.getId().equalsIgnoreCase("EMPLOYEEID")) {
                addTextAreaView(customFieldsModel, position);
            } else {
                // Because of the id tests, fields with the ids NUMBER or MOBILE get the number row
                // whatever their type, unless an earlier branch has already taken them.
                if (customFieldsModel.getType().equalsIgnoreCase("NUMBER") || customFieldsModel.getType().equalsIgnoreCase("MOBILE")
                        || customFieldsModel.getId().equalsIgnoreCase("NUMBER") || customFieldsModel.getId().equalsIgnoreCase("MOBILE")) {
                    addNumberView(customFieldsModel, position);
                } else if (customFieldsModel.getType().equalsIgnoreCase("SELECTBOX") || customFieldsModel.getId().equalsIgnoreCase("TIMEZONE")
                        || customFieldsModel.getId().equalsIgnoreCase("designation") || customFieldsModel.getId().equalsIgnoreCase("DESIGNATIONS")) {
                    // TIMEZONE, designation and DESIGNATIONS use the single-select row even when
                    // their type is not SELECTBOX. During parsing, TIMEZONE took its option id
                    // from timeZoneId, and DESIGNATIONS took its option id from designationId
                    // unless its type is SELECTBOX.
                    customFieldSelectBox(customFieldsModel, position);
                } else if (customFieldsModel.getType().equalsIgnoreCase("DATE_TIME") || customFieldsModel.getType().equalsIgnoreCase("DATE")
                        || customFieldsModel.getId().equalsIgnoreCase("BIRTHDATE") || customFieldsModel.getId().equalsIgnoreCase("JOININGDATE")) {
                    // All of these use the same date row. addDataAndTime hides the time part for
                    // DATE types and for the two date ids, so only the remaining cases show a
                    // time.
                    addDataAndTime(customFieldsModel, position);
                } else {
                    // In display mode, a FILE field is shown only when parsing found an attachment
                    // object; otherwise it gets no row at all.
                    if (!isFromEditView && customFieldsModel.getType().equalsIgnoreCase("FILE")) {
                        if (customFieldsModel.getAttachmentFile() != null) {
                            addProfileViewFile(customFieldsModel);
                        }
                    } else if (customFieldsModel.getType().equalsIgnoreCase("FILE")) {
                        // Edit mode: an upload row whose upload handling is handed to the hosting
                        // EditProfile screen.
                        addFileView(customFieldsModel, position);
                    } else if ((customFieldsModel.getType().equalsIgnoreCase("MULTI_SELECTBOX") || customFieldsModel.getId().equalsIgnoreCase("DEPARTMENTS")) && !isFromEditView) {
                        addFlexViewMulti(customFieldsModel, position);
                    } else {
                        if (customFieldsModel.getType().equalsIgnoreCase("MULTI_SELECTBOX") || customFieldsModel.getId().equalsIgnoreCase("DEPARTMENTS")) {
                            addMultiSelectOption(customFieldsModel);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds a date row, plus a time part where shown, whose texts open a date picker; for
     * DATE_TIME a time picker follows. The model keeps the formatted date in value, and year,
     * month, day, hour and minute as separate strings. An exception during setup is logged and can
     * leave the row out; exceptions inside the picker callbacks happen later, outside this try.
     */
    private void addDataAndTime(final CustomFieldsModel customFieldsModel, int position) {
        try {
            // When the app has a time zone set, it becomes the process-wide default. That changes
            // how every later Calendar and SimpleDateFormat in the process reads and prints times,
            // not only in this row.
            if (!StringUtils.isEmpty(AppController.getInstance().timeZone)) {
                TimeZone.setDefault(TimeZone.getTimeZone(AppController.getInstance().timeZone));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getDefault());
            }

            final View dateTimeLayout = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.prof_date_and_time_layout, this.parentLayout, false);
            setupUI(dateTimeLayout);
            final CustomTextView iconText = dateTimeLayout.findViewById(R.id.name_txt);
            ImageView info_icon = dateTimeLayout.findViewById(R.id.info_icon);
            final ImageView clearTime = dateTimeLayout.findViewById(R.id.delete_btn);
            iconText.setText(customFieldsModel.getName());
            if (!TextUtils.isEmpty(customFieldsModel.getPlaceholder())) {
                info_icon.setVisibility(View.VISIBLE);
                setToolTipIn(customFieldsModel.getPlaceholder(), info_icon);
            } else {
                info_icon.setVisibility(View.GONE);
            }

            final LinearLayout date_time_lay = dateTimeLayout.findViewById(R.id.date_time_lay);
            final CustomTextView valueDateText = dateTimeLayout.findViewById(R.id.value_date_txt);
            final CustomTextView valueTimeText = dateTimeLayout.findViewById(R.id.value_time_txt);

            // The time text is hidden for DATE types and the two date ids. Otherwise the row shows
            // date and time side by side, and the time text starts with a comma.
            if (customFieldsModel.getType().equalsIgnoreCase("DATE") || customFieldsModel.getId().equalsIgnoreCase("BIRTHDATE") || customFieldsModel.getId().equalsIgnoreCase("JOININGDATE")) {
                valueTimeText.setVisibility(View.GONE);
            } else {
                valueTimeText.setVisibility(View.VISIBLE);
            }
            // setupUI must run before the click listeners set below. It installs its own
            // keyboard-hiding click listener, and a later setOnClickListener replaces it with the
            // picker handler.
            setupUI(date_time_lay);
            setupUI(valueDateText);
            setupUI(valueTimeText);
            checkAndSetMandatoryView(customFieldsModel, iconText);
            valueDateText.setText(customFieldsModel.getValue());
            valueDateText.setHint(PulseConstants.dateFormat);
            valueTimeText.setText(customFieldsModel.getTime());
            // Both hints show the expected pattern while the text is empty; the time hint starts
            // with a comma because it follows the date text.
            valueTimeText.setHint(PulseConstants.is12Hour ? ", hh:mm aa" : ", hh:mm");
            // The clear button appears only when the field has a record id. Parsing sets that id
            // only from an attachment's fileId; otherwise the button stays hidden.
            if (!StringUtils.isEmpty(customFieldsModel.getFieldRecordId())) {
                clearTime.setVisibility(View.VISIBLE);
            } else {
                clearTime.setVisibility(View.GONE);
            }
            // The clear handler is attached only for editable fields. It resets the shown texts
            // and hints, and leaves the model's value and the update list as they were.
            if (customFieldsModel.isEditable()) {
                clearTime.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // A mandatory field cannot be cleared; a long toast asks the user to
                        // select a value instead.
                        if (!customFieldsModel.isMandatory()) {
                            clearTime.setVisibility(View.GONE);
                            valueTimeText.setText("");
                            valueDateText.setText("");
                            valueDateText.setHint(editProfileModel != null && !TextUtils.isEmpty(editProfileModel.getScopeDateFormat()) ? editProfileModel.getScopeDateFormat() :
                                    PulseConstants.dateFormat);
                            if (customFieldsModel.getType().equalsIgnoreCase("DATE")) {
                                valueTimeText.setHint(editProfileModel != null && !TextUtils.isEmpty(editProfileModel.getScopeDateFormat()) ? editProfileModel.getScopeDateFormat() : (PulseConstants.is12Hour ? ", hh:mm aa" : ", hh:mm"));
                            }
                        } else {
                            Toast.makeText(CustomFieldsProfileBuilder.this.context, CustomFieldsProfileBuilder.this.context.getString(R.string.please_select_mandatory), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            // Both dialogs are created once per row and reused on every tap. setCancelable(false)
            // stops them from closing on back presses or outside touches.
            final DatePickerDialogFragment startDatePickerDialog = new DatePickerDialogFragment();
            startDatePickerDialog.setCancelable(false);

            final TimePickerDialogFragment startTimePickerDialog = new TimePickerDialogFragment();
            startTimePickerDialog.setCancelable(false);

            // Unless the field allows past dates, the earliest selectable date is the current
            // moment. BIRTHDATE is always exempt, so a birth date can still be picked when
            // canShowPastDate is false.
            if (!customFieldsModel.isCanShowPastDate()) {
                if (!customFieldsModel.getId().equalsIgnoreCase("BIRTHDATE")) {
                    startDatePickerDialog.setMinDate(Calendar.getInstance().getTimeInMillis());
                }
            }

            // Date callback. It stores year, month and day as strings, then formats the date with
            // the profile's scope format if there is one, or the default pattern otherwise. The
            // same text goes on screen and into value.
            startDatePickerDialog.setDatePickerCallBack(new DateDialogCallBack() {
                public void onFinishDialog(Date mDate) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(mDate);
                    // MONTH is zero-based, so March reads 2 and is stored as "3".
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    customFieldsModel.setYear("" + year);
                    customFieldsModel.setMonth("" + month);
                    customFieldsModel.setDay("" + day);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(editProfileModel != null && !TextUtils.isEmpty(editProfileModel.getScopeDateFormat()) ? editProfileModel.getScopeDateFormat() : PulseConstants.dateFormat);
                    valueDateText.setText(simpleDateFormat.format(mDate));
                    customFieldsModel.setValue(simpleDateFormat.format(mDate));
                    valueDateText.setTextColor(CommonUtils.getColor(CustomFieldsProfileBuilder.this.context, R.color.feed_username));
                    // For DATE_TIME, the change is recorded only after a time is picked, so the
                    // date alone does not set isChanged on this path. The isAdded check stops a
                    // second time dialog from opening while one is attached.
                    if (customFieldsModel.getType().equalsIgnoreCase("DATE_TIME")) {
                        if (!startTimePickerDialog.isAdded()) {
                            startTimePickerDialog.show((((ParentActivity) CustomFieldsProfileBuilder.this.context).getSupportFragmentManager()), "Time_picker");
                        }
                    } else {
                        // Date-only fields record the change at once.
                        CustomFieldsProfileBuilder.this.checkAndAddInUpdateList(customFieldsModel);
                    }
                }

                public void onClearDialog() {
                }
            });
            startTimePickerDialog.setTimePickerCallBack(new TimeDialogCallBack() {
                // The time arrives as "H:M" text. Null or "error" is ignored, which leaves any
                // date already chosen in value but not recorded. For "14:05", hour is 14 and
                // minute is 5, stored as "14" and "5" and shown as ", 02:05 PM" in 12-hour mode
                // (the AM/PM text follows the locale) or ", 14:05" otherwise.
                public void onFinishDialog(String mDate) {
                    if (mDate == null || mDate.equalsIgnoreCase("error")) {
                        return;
                    }
                    int hour = Integer.parseInt(mDate.split(":")[0]);
                    int minute = Integer.parseInt(mDate.split(":")[1]);
                    customFieldsModel.setHour("" + hour);
                    customFieldsModel.setMinute("" + minute);
                    // The formatter is rebuilt on each pick, so the current value of
                    // PulseConstants.is12Hour applies. It has to be set before dateFormat is used
                    // a few lines below.
                    CustomFieldsProfileBuilder.this.setDateFormat();
                    // Today's date with the picked hour and minute. Only the time part is
                    // formatted, so the date held by this Calendar does not matter.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.MINUTE, minute);
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    valueTimeText.setText(dateFormat.format(cal.getTime()));
                    CustomFieldsProfileBuilder.this.checkAndAddInUpdateList(customFieldsModel);
                }
            });
            // One listener serves the date text, the time text and the row. Every tap starts at
            // the date picker, and the time picker is reached only through a date pick.
            View.OnClickListener dateAndTime = new View.OnClickListener() {
                public void onClick(View v) {
                    CustomFieldsProfileBuilder.this.openCalenderDialog(startDatePickerDialog);
                }
            };
            valueDateText.setOnClickListener(dateAndTime);
            valueTimeText.setOnClickListener(dateAndTime);
            date_time_lay.setOnClickListener(dateAndTime);
            // Disabled views do not deliver clicks, so in display mode or for non-editable fields
            // the pickers cannot be opened.
            canEditView(valueDateText, customFieldsModel);
            canEditView(valueTimeText, customFieldsModel);
            parentLayout.addView(dateTimeLayout);
            // This listener is never removed. On every layout pass of parentLayout, the row's
            // current top offset inside parentLayout is copied to the model as scrollY, with
            // scrollX fixed at 0. The other builders that register the same listener behave the
            // same way.
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                Integer scrollY = dateTimeLayout.getTop();
                int scrollX = 0;
                customFieldsModel.setScrollY(scrollY);
                customFieldsModel.setScrollX(scrollX);
            });

            // This runs after the row is added, so a value that does not fit the pattern throws a
            // ParseException that only skips filling year, month and day; the row stays. The value
            // is parsed with PulseConstants.dateFormat, not the scope date format.
            if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
                Date date = new SimpleDateFormat(PulseConstants.dateFormat).parse(customFieldsModel.getValue());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                customFieldsModel.setYear("" + year);
                customFieldsModel.setMonth("" + month);
                customFieldsModel.setDay("" + day);
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Resets the picker to the current time on each open and shows it only if it is not already
     * attached, so repeated taps do not show it twice. It then hides the soft keyboard. The
     * context must be a ParentActivity; otherwise the cast fails and the exception is only logged.
     */
    public void openCalenderDialog(DatePickerDialogFragment datePickerDialog) {
        try {
            datePickerDialog.setCurrentDate(Calendar.getInstance().getTimeInMillis());
            if (!datePickerDialog.isAdded()) {
                datePickerDialog.show((((ParentActivity) this.context).getSupportFragmentManager()), "Date_picker");
            }
            CommonUtilUI.hideKeyboard((Activity) this.context);
        } catch (Exception e2) {
            PrintStackTrack.printStackTrack(e2);
        }
    }

    /**
     * The leading comma and space let the time text follow the date text directly. In 12-hour
     * mode, hh is paired with an AM/PM marker; otherwise HH gives hours 00 to 23.
     */
    private void setDateFormat() {
        if (PulseConstants.is12Hour) {
            dateFormat = new SimpleDateFormat(", hh:mm a");
        } else {
            dateFormat = new SimpleDateFormat(", HH:mm");
        }
    }

    /*
    Type Selectbox
     */
    private void customFieldSelectBox(CustomFieldsModel customFieldsModel, final int position) {
        // Single-select row. It shows the label of the current choice and, when the field carries
        // an options JSON array, opens a list popup on tap. The label depends on the field:
        // DEPARTMENTS gets a fixed prompt, SELECTBOX looks its stored id up among the options, and
        // anything else shows value as it is.
        try {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a root, so the size attributes on the layout's top view are
            // dropped, and parentLayout's default layout params apply when the view is added.
            View view = inflater.inflate(R.layout.prof_selectbox, null, false);
            final CustomTextView nameTxt = view.findViewById(R.id.name_txt);
            final ImageView deleteOption = view.findViewById(R.id.delete_option);
            final CustomTextView customFieldValue = view.findViewById(R.id.value_text);

            checkAndSetMandatoryView(customFieldsModel, nameTxt);
            setupUI(view);
            setupUI(nameTxt);
            setupUI(customFieldValue);
            if (isFromEditView && customFieldsModel.isEditable()) {
                customFieldValue.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.rotate_image), null);
            }
            if (customFieldsModel.getId().equalsIgnoreCase("DEPARTMENTS")) {
                customFieldValue.setText(context.getString(R.string.department_select_msg));
            } else if (customFieldsModel.getType().equalsIgnoreCase("SELECTBOX")) {
                // A parsed SELECTBOX holds the option id in value, so the label is found by a
                // case-insensitive id match. With no match, or no options array, the layout's own
                // default text stays.
                if (customFieldsModel.getOptionStringArray() != null && customFieldsModel.getOptionStringArray().startsWith("[") && customFieldsModel.getOptionStringArray().endsWith("]")) {
                    JSONArray jsonArray = new JSONArray(customFieldsModel.getOptionStringArray());
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        if (jsonObject.optString("id", "").equalsIgnoreCase(customFieldsModel.getValue())) {
                            customFieldValue.setText(jsonObject.optString("value"));
                            break;
                        }
                    }
                }
            } else {
                customFieldValue.setText(customFieldsModel.getValue());
            }

            // Without an options array no tap handler is set, so the choice cannot be changed from
            // this row. The option list is stored in the view's tag1 and read back in the handler.
            if (customFieldsModel.getOptionStringArray() != null && customFieldsModel.getOptionStringArray().startsWith("[") && customFieldsModel.getOptionStringArray().endsWith("]")) {
                JSONArray jsonArray = new JSONArray(customFieldsModel.getOptionStringArray());
                ArrayList<MultiContentTextModel> multiContentTextModels = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    MultiContentTextModel multiContentTextModel = new MultiContentTextModel();
                    multiContentTextModel.setId(jsonArray.getJSONObject(i).optString("id"));
                    multiContentTextModel.setValue(jsonArray.getJSONObject(i).optString("value"));
                    multiContentTextModel.setModelType(customFieldsModel.getName());
                    multiContentTextModels.add(multiContentTextModel);
                }

                customFieldValue.setTag(R.id.tag1, multiContentTextModels);
                customFieldValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // showPopupDropdown writes the picked option into the model; the
                            // keyboard is hidden after the popup opens.
                            showPopupDropdown(view, (ArrayList<MultiContentTextModel>) view.getTag(R.id.tag1), customFieldValue, deleteOption, customFieldsModel);
                            CommonUtilUI.hideKeyboard(((Activity) context));
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });
            }
            deleteOption.setVisibility(View.GONE);
            canEditView(customFieldValue, customFieldsModel);
            deleteOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing is refused for mandatory fields. For other fields the placeholder
                    // is shown in a muted color, while the model keeps its previous value.
                    if (!customFieldsModel.isMandatory()) {
                        deleteOption.setVisibility(View.GONE);
                        customFieldValue.setText(customFieldsModel.getPlaceholder());
                        customFieldValue.setTextColor(CommonUtils.getColor(context, R.color.feed_bottom_footer_content_color));
                    }
                }
            });
            parentLayout.addView(view);
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                Integer scrollY = view.getTop();
                int scrollX = 0;
                customFieldsModel.setScrollY(scrollY);
                customFieldsModel.setScrollX(scrollX);
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /*
    For skills and interests field
     */
    private void addFlexView(final CustomFieldsModel customFieldsModel, final int pos) {
        // Display-only chips for SKILLS and INTERESTS. The value must be a JSON array of strings,
        // and each string becomes one chip. In display mode, a value that is not bracketed, or an
        // empty array, adds no row. Unlike most builders, this one registers no scroll tracking.
        try {
            if (customFieldsModel.getValue() != null && customFieldsModel.getValue().startsWith("[") && customFieldsModel.getValue().endsWith("]")) {
                JSONArray jsonArray = new JSONArray(customFieldsModel.getValue());
                if (!isFromEditView && jsonArray.length() == 0) {
                    return;
                }
            } else if (!isFromEditView) {
                return;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.prof_flexbox_lay, parentLayout, false);
            setupUI(view);
            final CustomTextView title_label = view.findViewById(R.id.title_label);
            FlexboxLayout flexboxLayout = view.findViewById(R.id.list_flex_lay);
            checkAndSetMandatoryView(customFieldsModel, title_label);
            // The value is parsed a second time to build the chips. A malformed array is logged
            // here, and the row is still added with whatever chips were made before the failure.
            if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
                try {
                    if (customFieldsModel.getValue().startsWith("[") && customFieldsModel.getValue().endsWith("]")) {
                        JSONArray jsonArray = new JSONArray(customFieldsModel.getValue());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            flexboxLayout.addView(CommonUtils.generateFlexBoxTextView(jsonArray.getString(i), context));
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
            parentLayout.addView(view);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /*
    MultiSelectBox For Only View
     */
    private void addFlexViewMulti(final CustomFieldsModel customFieldsModel, final int pos) {
        // Display-only chips for a multi-select or DEPARTMENTS field, one per object in
        // multiSelectedOption, using each object's value. No row is added when that text is empty,
        // not bracketed, or an empty array. A JSON error partway through is logged, and the row is
        // added with the chips made so far.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.prof_flexbox_lay, parentLayout, false);
            setupUI(view);
            final CustomTextView title_label = view.findViewById(R.id.title_label);
            FlexboxLayout flexboxLayout = view.findViewById(R.id.list_flex_lay);
            checkAndSetMandatoryView(customFieldsModel, title_label);
            if (StringUtils.isEmpty(customFieldsModel.getMultiSelectedOption())) {
                return;
            }
            try {
                if (customFieldsModel.getMultiSelectedOption().startsWith("[") && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
                    JSONArray jsonArray = new JSONArray(customFieldsModel.getMultiSelectedOption());
                    if (jsonArray.length() <= 0) {
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        flexboxLayout.addView(CommonUtils.generateFlexBoxTextView(jsonArray.getJSONObject(i).optString("value"), context));
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
            parentLayout.addView(view);
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                Integer scrollY = view.getTop();
                int scrollX = 0;
                customFieldsModel.setScrollY(scrollY);
                customFieldsModel.setScrollX(scrollX);
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /*
    For text and text area fields
     */
    private void addTextAreaView(final CustomFieldsModel customFieldsModel, final int pos) {
        // Text row: the single-line layout for TEXT types, the multi-line layout for everything
        // else routed here. A null context adds nothing. In display mode an empty value adds no
        // row; that check comes after the label is filled but before the view is attached.
        try {
            if (context != null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view;
                if (customFieldsModel.getType().equalsIgnoreCase("TEXT")) {
                    view = inflater.inflate(R.layout.prof_text_layout, parentLayout, false);
                } else {
                    view = inflater.inflate(R.layout.prof_text_area_layout, parentLayout, false);
                }
                setupUI(view);
                final CustomTextView title_label = view.findViewById(R.id.title_label);
                final CustomEditText title_edit_text = view.findViewById(R.id.title_edit_text);
                checkAndSetMandatoryView(customFieldsModel, title_label);
                if (!isFromEditView && StringUtils.isEmpty(customFieldsModel.getValue())) {
                    return;
                }
                if (!StringUtils.isEmpty(customFieldsModel.getPlaceholder())) {
                    title_edit_text.setHint(customFieldsModel.getPlaceholder());
                }
                if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
                    // SKILLS and INTERESTS arrive as JSON arrays. Here they are joined with
                    // commas, and the joined text replaces value, so ["Java","Go"] becomes
                    // "Java,Go" in both the box and the model. A value that is not bracketed is
                    // not put in the box.
                    if (customFieldsModel.getId().equalsIgnoreCase("INTERESTS") || customFieldsModel.getId().equalsIgnoreCase("SKILLS")) {
                        try {
                            if (customFieldsModel.getValue().startsWith("[") && customFieldsModel.getValue().endsWith("]")) {
                                JSONArray jsonArray = new JSONArray(customFieldsModel.getValue());
                                String interestOrSkill = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    if (i != 0) {
                                        interestOrSkill = interestOrSkill + ",";
                                    }
                                    interestOrSkill = interestOrSkill + jsonArray.getString(i);
                                }
                                customFieldsModel.setValue(interestOrSkill);
                                title_edit_text.setText(interestOrSkill);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    } else {
                        title_edit_text.setText(customFieldsModel.getValue());
                    }
                }
                // The watcher is added after the initial setText, so filling the box does not
                // count as an edit. Every change, even one that empties the box, writes the text
                // into value and records the field. An empty mandatory field also shows an inline
                // error but is still recorded.
                title_edit_text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.length() == 0) {
                            if (customFieldsModel.isMandatory()) {
                                title_edit_text.setError(context.getString(R.string.please_fill_mandatory));
                            }
                        }
                        customFieldsModel.setValue(editable.toString());
                        checkAndAddInUpdateList(customFieldsModel);
                    }
                });
                // canEditView disables the box in display mode and for non-editable fields.
                canEditView(title_edit_text, customFieldsModel);
                parentLayout.addView(view);
                parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                    Integer scrollY = view.getTop();
                    int scrollX = 0;
                    customFieldsModel.setScrollY(scrollY);
                    customFieldsModel.setScrollX(scrollX);
                });
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /*
    Number and mobile fields
     */

    private void addNumberView(final CustomFieldsModel customFieldsModel, int pos) {
        // Number row for NUMBER and MOBILE fields. If a suffix is present, it is shown and the
        // prefix is hidden, even when both are set; with neither, both labels are hidden.
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.prof_number_area_layout, parentLayout, false);
            setupUI(view);
            final CustomTextView title_label = view.findViewById(R.id.title_label);
            final CustomEditText title_edit_text = view.findViewById(R.id.title_edit_text);
            CustomTextView prefix_txt = view.findViewById(R.id.prefix_txt);
            CustomTextView suffix_txt = view.findViewById(R.id.suffix_txt);

            checkAndSetMandatoryView(customFieldsModel, title_label);
            if (!StringUtils.isEmpty(customFieldsModel.getSuffix())) {
                prefix_txt.setVisibility(View.GONE);
                suffix_txt.setVisibility(View.VISIBLE);
                suffix_txt.setText(customFieldsModel.getSuffix());
            } else if (!StringUtils.isEmpty(customFieldsModel.getPrefix())) {
                prefix_txt.setVisibility(View.VISIBLE);
                suffix_txt.setVisibility(View.GONE);
                prefix_txt.setText(customFieldsModel.getPrefix());
            } else {
                prefix_txt.setVisibility(View.GONE);
                suffix_txt.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(customFieldsModel.getPlaceholder())) {
                title_edit_text.setHint(customFieldsModel.getPlaceholder());
            }

            if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
                title_edit_text.setText(customFieldsModel.getValue());
            }

            // In display mode an empty value adds no row. This comes after the fill above, so the
            // row returns before any listener or view is attached.
            if (!isFromEditView && StringUtils.isEmpty(customFieldsModel.getValue())) {
                return;
            }

            // In display mode the MOBILE id becomes tappable. canEditView is skipped, so the box
            // stays enabled, and a tap opens the dialer with "tel:" plus the current value.
            // ACTION_DIAL only fills in the number; the user still places the call.
            if (customFieldsModel.getId().equalsIgnoreCase("MOBILE") && !isFromEditView) {
                title_edit_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
                            Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customFieldsModel.getValue()));
                            context.startActivity(call_intent);
                        } else {
                            CommonUtilUI.showToast(context.getResources().getString(R.string.mobile_num_error));
                        }
                    }
                });
            } else {
                canEditView(title_edit_text, customFieldsModel);
            }
            // Same recording rule as the text row. The watcher is added after the initial fill,
            // and every change writes value and records the field, with an inline error for an
            // empty mandatory field.
            title_edit_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() == 0) {
                        if (customFieldsModel.isMandatory()) {
                            title_edit_text.setError(context.getString(R.string.please_fill_mandatory));
                        }
                    }
                    customFieldsModel.setValue(editable.toString());
                    checkAndAddInUpdateList(customFieldsModel);
                }
            });
            parentLayout.addView(view);
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                Integer scrollY = view.getTop();
                int scrollX = 0;
                customFieldsModel.setScrollY(scrollY);
                customFieldsModel.setScrollX(scrollX);
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }


    /**
     * Turns each JSON object of the array into a CustomFieldsModel, appends it to
     * customFieldsModelArrayList, and returns that same list; entries that are not objects are
     * skipped. optString gives empty text for missing keys, and the flags default to false. Any
     * exception stops the loop and returns null, though models parsed before it stay in the list.
     */
    private ArrayList<CustomFieldsModel> parseCustomFields(JSONArray jsonArray) {
        if (jsonArray != null) {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CustomFieldsModel customFieldsModel = new CustomFieldsModel();
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        customFieldsModel.setId(jsonObject.optString("id"));
                        customFieldsModel.setName(jsonObject.optString("name"));
                        customFieldsModel.setMandatory(jsonObject.optBoolean("isMandatory", false));
                        customFieldsModel.setPlaceholder(jsonObject.optString("placeholder"));
                        customFieldsModel.setEditable(jsonObject.optBoolean("isEditable", false));
                        customFieldsModel.setType(jsonObject.optString("type"));
                        customFieldsModel.setTypeOrder(jsonObject.optString("typeOrd"));
                        customFieldsModel.setCanShowPastDate(jsonObject.optBoolean("canShowPastDate"));
                        customFieldsModel.setPrefix(jsonObject.optString("prefix"));
                        customFieldsModel.setSuffix(jsonObject.optString("suffix"));
                        customFieldsModel.setValue(jsonObject.optString("value"));
                        // The option id comes from a different key depending on the field:
                        // timeZoneId for TIMEZONE, value for SELECTBOX types, designationId for
                        // DESIGNATIONS and id for the rest. TIMEZONE is tested first, so it uses
                        // timeZoneId even when its type is SELECTBOX.
                        if (customFieldsModel.getId().equalsIgnoreCase("TIMEZONE")) {
                            customFieldsModel.setOptionID(jsonObject.optString("timeZoneId"));
                        } else {
                            if (customFieldsModel.getType().equalsIgnoreCase("SELECTBOX")) {
                                customFieldsModel.setOptionID(jsonObject.optString("value"));
                            } else if (customFieldsModel.getId().equalsIgnoreCase("DESIGNATIONS")) {
                                customFieldsModel.setOptionID(jsonObject.optString("designationId"));
                            } else {
                                customFieldsModel.setOptionID(jsonObject.optString("id"));
                            }
                        }
                        customFieldsModel.setCustom(jsonObject.optBoolean("isCustom", false));
                        // getJSONArray throws if options is present but is not an array, which
                        // aborts the whole parse through the catch below. With no options key the
                        // string is empty, and the builders treat that as having no options.
                        customFieldsModel.setOptionStringArray(jsonObject.has("options") ? jsonObject.getJSONArray("options").toString() : "");
                        // values is stored twice: once as the working selection, once as an
                        // untouched copy. If values is present but is not an array, optJSONArray
                        // returns null and the toString call aborts the parse.
                        if (customFieldsModel.getType().equalsIgnoreCase("MULTI_SELECTBOX") && jsonObject.has("values")) {
                            customFieldsModel.setMultiSelectedOption(jsonObject.optJSONArray("values").toString());
                            customFieldsModel.setOriginalMultiSelectedOption(jsonObject.optJSONArray("values").toString());
                        }
                        // For DEPARTMENTS, the selection is read only when "value" holds a JSON
                        // array. Any other kind of value leaves the selection unset.
                        if (customFieldsModel.getId().equalsIgnoreCase("DEPARTMENTS") && jsonObject.optJSONArray("value") != null) {
                            customFieldsModel.setMultiSelectedOption(jsonObject.optJSONArray("value").toString());
                            customFieldsModel.setOriginalMultiSelectedOption(jsonObject.optJSONArray("value").toString());
                        }
                        // An attachment object replaces value with its fileId and fills the upload
                        // fields. fieldRecordId also gets the fileId, and a non-empty
                        // fieldRecordId is what the date row checks to show its clear button.
                        // getJSONObject aborts the parse if attachment is not an object.
                        if (jsonObject.has("attachment")) {
                            JSONObject attachmentJsonObject = jsonObject.getJSONObject("attachment");
                            customFieldsModel.setAttachmentFile(attachmentJsonObject.toString());
                            customFieldsModel.setFieldRecordId(attachmentJsonObject.optString("fileId"));
                            customFieldsModel.setValue(attachmentJsonObject.optString("fileId"));
                            customFieldsModel.setOriginalUploadID(attachmentJsonObject.optString("fileId"));
                            customFieldsModel.setUploadContentType(attachmentJsonObject.optString("contentType"));
                            customFieldsModel.setContentType(attachmentJsonObject.optString("contentType"));
                            customFieldsModel.setUploadFileId(attachmentJsonObject.optString("fileId"));
                            customFieldsModel.setUploadFileName(attachmentJsonObject.optString("name"));
                        }
                        customFieldsModelArrayList.add(customFieldsModel);
                    }
                }
                return customFieldsModelArrayList;
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
        return null;
    }

    /**
     * Edit-mode multi-select row. The current selections appear as removable chips above a tap
     * target, which opens a searchable checklist popup built from the field's options. The
     * checklist is rebuilt from options and the current selection on every tap, so it reflects
     * chips removed since the last open.
     */
    private void addMultiSelectOption(CustomFieldsModel customFieldsModel) {

        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.prof_selectbox, null, false);
            setupUI(view);
            final CustomTextView name_txt = view.findViewById(R.id.name_txt);
            final FlexboxLayout selected_option_item = view.findViewById(R.id.selected_option_item);
            final CustomTextView value_text = view.findViewById(R.id.value_text);
            setupUI(name_txt);
            setupUI(selected_option_item);
            checkAndSetMandatoryView(customFieldsModel, name_txt);
            // checkAndAddSelectedObj below hides the chip area again when there is no selection.
            selected_option_item.setVisibility(View.VISIBLE);
            checkAndAddSelectedObj(customFieldsModel, selected_option_item);

            if (isFromEditView && customFieldsModel.isEditable()) {
                value_text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.ic_custom_field_dropdown), null);
            }

            // Text of the tap target: a fixed department label, else the placeholder, else the
            // field name.
            if (customFieldsModel.getId().equalsIgnoreCase("DEPARTMENTS")) {
                value_text.setText(context.getString(R.string.department));
            } else if (!TextUtils.isEmpty(customFieldsModel.getPlaceholder())) {
                value_text.setText(customFieldsModel.getPlaceholder());
            } else {
                value_text.setText(customFieldsModel.getName());
            }
            value_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<TasksFilterModel> filterModelArrayList = new ArrayList<>();
                    try {
                        if (customFieldsModel.getOptionStringArray() != null && customFieldsModel.getOptionStringArray().startsWith("[") && customFieldsModel.getOptionStringArray().endsWith("]")) {
                            JSONArray jsonArray = new JSONArray(customFieldsModel.getOptionStringArray());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                TasksFilterModel tasksFilterModel = new TasksFilterModel();
                                // Each option is marked selected when checkIfSelected finds it
                                // among the current selections. The popup opens only when options
                                // is JSON array text.
                                tasksFilterModel.setFilterId(0);
                                tasksFilterModel.setOptionValue(jsonArray.getJSONObject(i).optString("value"));
                                tasksFilterModel.setOptionId(jsonArray.getJSONObject(i).optString("id"));
                                tasksFilterModel.setSelected(checkIfSelected(jsonArray.getJSONObject(i).optString("id"), customFieldsModel));
                                filterModelArrayList.add(tasksFilterModel);
                            }
                            showPopupDropdownMultiSelection(view, filterModelArrayList, customFieldsModel, selected_option_item);
                            CommonUtilUI.hideKeyboard(((Activity) context));
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            });
            canEditView(value_text, customFieldsModel);
            parentLayout.addView(view);
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                Integer scrollY = view.getTop();
                int scrollX = 0;
                customFieldsModel.setScrollY(scrollY);
                customFieldsModel.setScrollX(scrollX);
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Returns true when any selected entry's value or id equals the given option id, ignoring
     * case. With the selection [{"id":"7","value":"Sales"}], option id "7" matches through id; an
     * entry whose value was "7" would match too. A missing or malformed selection gives false.
     */
    private boolean checkIfSelected(String id, CustomFieldsModel customFieldsModel) {
        try {
            if (customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[") && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
                JSONArray jsonArray1 = new JSONArray(customFieldsModel.getMultiSelectedOption());
                for (int i = 0; i < jsonArray1.length(); i++) {
                    if (jsonArray1.getJSONObject(i).optString("value", "").equalsIgnoreCase(id) || jsonArray1.getJSONObject(i).optString("id", "").equalsIgnoreCase(id)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return false;
    }

    /**
     * Adds one chip per selected entry and shows the chip area only when there is at least one. It
     * never removes chips, so a caller must clear the layout first, as the Done handler does, or
     * chips repeat.
     */
    private void checkAndAddSelectedObj(CustomFieldsModel customFieldsModel, FlexboxLayout selected_option_item) {
        try {
            if (customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[") && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
                JSONArray jsonArray = new JSONArray(customFieldsModel.getMultiSelectedOption());
                if (jsonArray.length() > 0) {
                    selected_option_item.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        addButtonView(jsonArray.getJSONObject(i), selected_option_item, customFieldsModel);
                    }
                } else {
                    selected_option_item.setVisibility(View.GONE);
                }
            } else {
                selected_option_item.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Display-mode row for an attached file. It shows the name, the size and a type icon; on tap,
     * images open in the in-app viewer and other files go to CommonUtils.openFileUsingExtension.
     * Both paths request a download URL built from the current scope id, the field id and userId.
     */
    public void addProfileViewFile(final CustomFieldsModel customFieldsModel) {
        try {
            final JSONObject attachObject = new JSONObject(customFieldsModel.getAttachmentFile());
            try {
                final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View view = inflater.inflate(R.layout.prof_attached_file, null, false);
                final ImageView file_type_img = view.findViewById(R.id.file_type_img);
                final CustomTextView title_label = view.findViewById(R.id.title_label);
                final CustomTextView file_name = view.findViewById(R.id.file_name);
                final CustomTextView file_size = view.findViewById(R.id.file_size);
                title_label.setText(customFieldsModel.getName());
                if (attachObject.has("name") && !StringUtils.isEmpty(attachObject.getString("name"))) {
                    file_name.setVisibility(View.VISIBLE);
                    file_name.setText(attachObject.getString("name"));
                } else {
                    file_name.setVisibility(View.GONE);
                }
                // Size text is hidden when it is missing, empty, or contains "-1" anywhere.
                if (attachObject.has("size") && !StringUtils.isEmpty(attachObject.getString("size")) && !attachObject.getString("size").contains("-1")) {
                    file_size.setVisibility(View.VISIBLE);
                    file_size.setText(attachObject.getString("size"));
                } else {
                    file_size.setVisibility(View.GONE);
                }

                // getString throws when name or contentType is missing. The inner catch then skips
                // the row entirely, because addView comes last.
                final int image = CommonUtils.getFileExtensionIcon(attachObject.getString("name"), attachObject.getString("contentType"));
                // Width fills the parent, with a 16dp top margin; these params replace the ones
                // dropped by inflating without a root.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, Utils.int2dp(context, 16), 0, 0);
                view.setLayoutParams(layoutParams);

                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view1) {
                        try {
                            // Content types containing "image" go to the image viewer as a
                            // one-item list; that entry's isFromProfileField key carries the file
                            // name.
                            if (attachObject.optString("contentType").contains("image")) {
                                JSONObject jsonObject = new JSONObject();
                                Bundle param = new Bundle();
                                param.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                param.putString("fieldId", customFieldsModel.getId());
                                param.putString("memberId", userId);
                                String imageUrl = ConnectAPIHandler.INSTANCE.downloadCustomFieldFile(param);
                                jsonObject.put("url", imageUrl);
                                jsonObject.put("contentType", attachObject.optString("contentType"));
                                jsonObject.put("name", attachObject.optString("name"));
                                jsonObject.put("isFromProfileField", attachObject.optString("name"));
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put(jsonObject);
                                imageViewer(jsonArray);
                            } else {
                                Bundle param = new Bundle();
                                param.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                                param.putString("fieldId", customFieldsModel.getId());
                                param.putString("memberId", userId);
                                // Any other file is described by a FileModel whose extension field
                                // holds the content type, and is opened through
                                // CommonUtils.openFileUsingExtension.
                                FileModel fileModel = new FileModel(null);
                                fileModel.setFileId(attachObject.optString("fileId"));
                                String downloadUrl = ConnectAPIHandler.INSTANCE.downloadCustomFieldFile(param);
                                fileModel.setDownloadUrl(downloadUrl);
                                fileModel.setFileName(attachObject.optString("name"));
                                fileModel.setExtension(attachObject.optString("contentType"));
                                CommonUtils.openFileUsingExtension(fileModel, context);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                file_type_img.setImageResource(image);

                parentLayout.addView(view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        } catch (Exception e2) {
            PrintStackTrack.printStackTrack(e2);
        }
    }

    /**
     * Starts ImageViewer with the image list as JSON text, opening at index 0. The zoom transition
     * is applied only when the context is an Activity.
     */
    public void imageViewer(JSONArray mImageDetailList) {
        try {
            Intent imageViewer = new Intent(this.context, ImageViewer.class);
            imageViewer.putExtra("imgDetailList", mImageDetailList.toString());
            imageViewer.putExtra("positionclicked", 0);
            this.context.startActivity(imageViewer);
            if (this.context instanceof Activity) {
                ((Activity) this.context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Edit-mode upload row. The tooltip is offered only when there is a placeholder and maxLength
     * is not -1. A max length other than 0 adds a second line from max_limit with $value$
     * replaced, so a maxLength of 5 puts 5 there.
     */
    private void addFileView(final CustomFieldsModel customFieldsModel, int pos) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.prof_upload_file_layout, parentLayout, false);
            RecyclerView photo_view_recycler_view = view.findViewById(R.id.photo_view_recycler_view);
            CustomTextView upload_file_txt = view.findViewById(R.id.upload_file_txt);
            CustomTextView name_txt = view.findViewById(R.id.name_txt);

            setupUI(view);
            setupUI(photo_view_recycler_view);
            setupUI(name_txt);
            checkAndSetMandatoryView(customFieldsModel, name_txt);
            final ImageView info_icon = view.findViewById(R.id.info_icon);
            if (!TextUtils.isEmpty(customFieldsModel.getPlaceholder()) && customFieldsModel.getMaxLength() != -1) {
                info_icon.setVisibility(View.VISIBLE);
                setToolTipIn(customFieldsModel.getPlaceholder() + (customFieldsModel.getMaxLength() != -1 && customFieldsModel.getMaxLength() != 0 ? "\n " + context.getString(R.string.max_limit).replace("$value$", "" + customFieldsModel.getMaxLength()) : ""), info_icon);
            } else {
                info_icon.setVisibility(View.GONE);
            }

            // Attachments in this row scroll horizontally.
            setAttachmentRecyclerView(photo_view_recycler_view);
            // Upload handling lives in the hosting screen. The row is wired to it only when the
            // context is an EditProfile; any other context leaves the upload text without a
            // handler from this class.
            if (context instanceof EditProfile) {
                ((EditProfile) context).addUploadFileForCustomFields(photo_view_recycler_view, upload_file_txt, customFieldsModel);
            }
            canEditView(upload_file_txt, customFieldsModel);
            parentLayout.addView(view);
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                Integer scrollY = view.getTop();
                int scrollX = 0;
                customFieldsModel.setScrollY(scrollY);
                customFieldsModel.setScrollX(scrollX);
            });
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Makes the view show a modal tooltip above itself on tap, as wide as parentLayout; touches
     * inside or outside the tooltip do not dismiss it. An empty message sets no listener, and any
     * earlier click listener on the view is replaced.
     */
    private void setToolTipIn(final String toltipMsg, View view) {
        if (!StringUtils.isEmpty(toltipMsg)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PopupTooltip.Builder(context).anchorView(view).modal(true)
                            .dismissOnOutsideTouch(false).dismissOnInsideTouch(false).overlayMatchParent(true)
                            .backgroundColor(R.color.tooltip_background).arrowColor(R.color.tooltip_background).setWidth(parentLayout.getWidth())
                            .arrowDirection(PopupTooltip.ARROW_DOWN).gravity(Gravity.TOP).text(toltipMsg).build().show();
                }
            });
        }
    }

    private void setAttachmentRecyclerView(RecyclerView photo_view_recycler_view) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photo_view_recycler_view.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Full-screen checklist popup with a search box. The popup is built for any non-null list but
     * shown only when the list has entries. The adapter goes into the shared field so the Done and
     * search handlers below can reach it.
     */
    private void showPopupDropdownMultiSelection(View anchorView, ArrayList<TasksFilterModel> filterModelArrayList, CustomFieldsModel customFieldsModel, FlexboxLayout selected_option_item) {
        if (filterModelArrayList != null) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.multi_select_custom_popup, parentLayout, false);

                RecyclerView user_group_list = view.findViewById(R.id.user_group_list);
                CustomTextView done_btn = view.findViewById(R.id.done_btn);
                LinearLayout parent_layout = view.findViewById(R.id.parent_layout);
                final CustomEditText search_edit_text = view.findViewById(R.id.search_edit_text);
                search_edit_text.setHint(context.getString(R.string.search));
                CustomTextView holder_name_txt = view.findViewById(R.id.holder_name);
                if (!TextUtils.isEmpty(customFieldsModel.getPlaceholder())) {
                    holder_name_txt.setText(customFieldsModel.getPlaceholder());
                } else {
                    holder_name_txt.setText(customFieldsModel.getName());
                }
                holder_name_txt.setOnClickListener(null);
                final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

                if (filterModelArrayList.size() > 0) {
                    taskFilterSingleOptionAdapter = new TaskFilterSingleOptionAdapter(context, false);
                    taskFilterSingleOptionAdapter.setMandatory(customFieldsModel.isMandatory());
                    taskFilterSingleOptionAdapter.setListArrayValues(filterModelArrayList);
                    user_group_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    user_group_list.setAdapter(taskFilterSingleOptionAdapter);
                    popup.setTouchable(true);
                    popup.setOutsideTouchable(false);
                    popup.setFocusable(true);
                    popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }

                // A tap on parent_layout closes the popup without saving anything.
                parent_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popup != null && popup.isShowing()) {
                            popup.dismiss();
                        }
                    }
                });

                // Done closes the popup first, then turns the adapter's selection into a JSON
                // array of {value, id} objects and a comma-separated id string; ids "3" and "9"
                // give "3,9". An empty selection on a mandatory field is refused with a toast, and
                // nothing is saved. Otherwise value gets the id string, multiSelectedOption gets
                // the array, the field is recorded, and the chips are cleared and rebuilt.
                done_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            if (popup != null && popup.isShowing()) {
                                popup.dismiss();
                            }
                            // A null selection from the adapter skips saving, leaving the model
                            // and the chips unchanged.
                            if (taskFilterSingleOptionAdapter != null && taskFilterSingleOptionAdapter.getSelectedValues() != null) {
                                ArrayList<TasksFilterModel> filterModel = taskFilterSingleOptionAdapter.getSelectedValues();
                                JSONArray jsonArray = new JSONArray();
                                String selecetdID = "";
                                if (filterModel.size() > 0) {
                                    for (int i = 0; i < filterModel.size(); i++) {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("value", filterModel.get(i).getOptionValue());
                                        jsonObject.put("id", filterModel.get(i).getOptionId());
                                        jsonArray.put(jsonObject);
                                        if (i == filterModel.size() - 1) {
                                            selecetdID = selecetdID + filterModel.get(i).getOptionId();
                                        } else {
                                            selecetdID = selecetdID + filterModel.get(i).getOptionId() + ",";
                                        }
                                    }
                                }

                                if (StringUtils.isEmpty(selecetdID) && customFieldsModel.isMandatory()) {
                                    Toast.makeText(context, context.getString(R.string.please_select_mandatory), Toast.LENGTH_SHORT).show();
                                } else {
                                    customFieldsModel.setValue(selecetdID);
                                    customFieldsModel.setMultiSelectedOption(jsonArray.toString());
                                    checkAndAddInUpdateList(customFieldsModel);
                                    selected_option_item.removeAllViews();
                                    checkAndAddSelectedObj(customFieldsModel, selected_option_item);
                                }
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

                // A touch that ends on the right-hand drawable, where the clear icon sits, empties
                // the search box. Touches anywhere else, or while no icon is set, pass through to
                // normal editing.
                search_edit_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            if (((CustomEditText) v).getCompoundDrawables()[2] == null) {
                                return false;
                            }
                            if (event.getAction() != MotionEvent.ACTION_UP) {
                                return false;
                            }
                            if (((CustomEditText) v).getCompoundDrawables()[2] != null && event.getRawX() >= (v.getRight() - ((CustomEditText) v).getCompoundDrawables()[2].getBounds().width())) {
                                search_edit_text.setText("");
                                return true;
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                        return false;
                    }
                });

                search_edit_text.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    // Shows the clear icon only while there is text, and filters the adapter's
                    // list by that text.
                    @Override
                    public void afterTextChanged(android.text.Editable editable) {
                        try {
                            int searchIcon = R.drawable.ic_search_field;
                            int filtercancelIcon = R.drawable.ic_search_clear;
                            search_edit_text.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, 0, (editable.length() > 0) ? filtercancelIcon : 0, 0);
                            taskFilterSingleOptionAdapter.getFilter().filter(editable);
                            taskFilterSingleOptionAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            PrintStackTrack.printStackTrack(ex);
                        }
                    }
                });
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }


    /**
     * Full-screen list popup for one choice, shown only when the list has entries. Picking an item
     * closes the popup, writes the option's label into value and its id into optionID, and records
     * the field. So after a pick, value holds a label, whereas a freshly parsed SELECTBOX holds
     * the id.
     */
    private void showPopupDropdown(View anchorView, ArrayList<MultiContentTextModel> optionList, CustomTextView value_text, ImageView deleteOption, CustomFieldsModel customFieldsModel) {
        if (optionList != null) {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.feed_more_option_listview, null, false);

                RelativeLayout main_layout = view.findViewById(R.id.main_layout);
                ListView options_list = view.findViewById(R.id.options_list);
                options_list.setDivider(null);
                final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                // A tap on the background layout closes the popup with no change.
                main_layout.setOnClickListener(v -> {
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }
                });
                if (optionList.size() > 0) {
                    options_list.setAdapter(new MultiContentTextAdapter(context, R.layout.option_item_adapter, optionList));
                    options_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            popup.dismiss();
                            deleteOption.setVisibility(View.GONE);
                            value_text.setText(optionList.get(position).getValue());
                            value_text.setTextColor(CommonUtils.getColor(context, R.color.black));
                            customFieldsModel.setValue(optionList.get(position).getValue());
                            customFieldsModel.setOptionID(optionList.get(position).getId());
                            checkAndAddInUpdateList(customFieldsModel);
                        }
                    });
                    popup.setTouchable(true);
                    popup.setFocusable(true);
                    popup.setOutsideTouchable(false);
                    popup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }


    /**
     * Marks the form as changed even when the list is null. It then replaces the first model whose
     * id matches, ignoring case, or appends the model when none does. The builders' models come
     * from this same list, so the match is normally the same object, and set keeps its position.
     */
    public void checkAndAddInUpdateList(CustomFieldsModel customFieldsModel) {
        this.isChanged = true;
        if (this.customFieldsModelArrayList != null) {
            if (this.customFieldsModelArrayList.size() > 0) {
                for (int i = 0; i < this.customFieldsModelArrayList.size(); i++) {
                    if (customFieldsModel.getId().equalsIgnoreCase(this.customFieldsModelArrayList.get(i).getId())) {
                        this.customFieldsModelArrayList.set(i, customFieldsModel);
                        return;
                    }
                }
                this.customFieldsModelArrayList.add(customFieldsModel);
                return;
            }
            this.customFieldsModelArrayList.add(customFieldsModel);
        }
    }

    /**
     * One removable chip for a selected entry, with the entry JSON kept as the chip's tag. A touch
     * that starts on the chip's right-hand drawable removes the chip, removes the entry with the
     * matching id from multiSelectedOption, and records the field. The touch is consumed even when
     * removal is refused. Only multiSelectedOption is rewritten here; value keeps the id string it
     * had.
     */
    private void addButtonView(JSONObject jsonObject, final FlexboxLayout flexboxLayout, final CustomFieldsModel customFieldsModel) {
        try {
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int marginInPx = Utils.int2dp(context, 8);
            params.setMargins(0, 0, marginInPx, 0);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.custom_fields_multi_selected_option, null, false);
            CustomTextView selected_option_item = view.findViewById(R.id.selected_option_item);
            selected_option_item.setTag(jsonObject);
            selected_option_item.setText(jsonObject.optString("value"));
            selected_option_item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (((CustomTextView) v).getCompoundDrawables()[2] == null) {
                            return false;
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (((CustomTextView) v).getCompoundDrawables()[2] != null) {
                                if (event.getRawX() >= (v.getRight() - ((CustomTextView) v).getCompoundDrawables()[2].getBounds().width())) {
                                    // The last remaining chip of a mandatory field cannot be
                                    // removed; a toast is shown instead.
                                    if (customFieldsModel.isMandatory() && flexboxLayout.getChildCount() == 1) {
                                        Toast.makeText(context, context.getString(R.string.please_select_mandatory), Toast.LENGTH_LONG).show();
                                    } else {
                                        flexboxLayout.removeView(view);
                                        if (customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[") && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
                                            try {
                                                JSONArray jsonArray = new JSONArray(customFieldsModel.getMultiSelectedOption());
                                                int position = getPosUsingFileID(jsonObject.optString("id"), jsonArray);
                                                if (position != -1) {
                                                    jsonArray.remove(position);
                                                    customFieldsModel.setMultiSelectedOption(jsonArray.toString());
                                                    checkAndAddInUpdateList(customFieldsModel);
                                                }
                                            } catch (Exception e) {
                                                PrintStackTrack.printStackTrack(e);
                                            }
                                        }
                                    }
                                    return true;
                                }
                            }
                        }

                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                    return false;

                }
            });
            flexboxLayout.addView(view);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Index of the first object whose id equals the given id ignoring case, or -1 when none does
     * or the array cannot be read.
     */
    private int getPosUsingFileID(String id, JSONArray filterObj) {
        try {
            for (int i = 0; i < filterObj.length(); i++) {
                if (id.equalsIgnoreCase(filterObj.getJSONObject(i).optString("id"))) {
                    return i;
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Gives any view that is not an EditText a click listener that hides the keyboard, so taps on
     * labels and backgrounds close it. A view holds only one click listener, so this must run
     * before the view's own setOnClickListener, or it replaces that handler. The context must be
     * an Activity.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CommonUtilUI.hideKeyboard(((Activity) CustomFieldsProfileBuilder.this.context));
                }
            });
        }
    }

    /**
     * A mandatory field gets " *" after its name, with only the star in red. For example, "Phone"
     * becomes "Phone *", of length 7, and the span covers index 6 to 7.
     */
    private void checkAndSetMandatoryView(CustomFieldsModel customFieldsModel, CustomTextView name_txt) {
        if (customFieldsModel.isMandatory()) {
            SpannableString spannableString = new SpannableString(customFieldsModel.getName() + " *");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(foregroundColorSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            name_txt.setText(spannableString);
        } else {
            name_txt.setText(customFieldsModel.getName());
        }
    }

    /**
     * A view is enabled only in edit mode and only for an editable field. Display mode disables
     * every view passed here.
     */
    private void canEditView(View view, CustomFieldsModel customFieldsModel) {
        if (isFromEditView) {
            if (customFieldsModel.isEditable()) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        } else {
            view.setEnabled(false);
        }
    }
}
