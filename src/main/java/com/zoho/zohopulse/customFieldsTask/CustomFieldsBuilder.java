/*
 * Builds one editable row per task custom field inside a LinearLayout, reading field definitions
 * from a JSON array and current values from a JSON object. Edits are kept in two shared
 * structures: customFieldsAddOrUpdateObject, which maps field id to a JSON value, and
 * customFieldsAddOrUpdateArrayList, which holds the models of the fields that were touched.
 * customFieldParseAndSetValue stores the context, parent, task id and edit flag, parses the
 * records into CustomFieldsModel objects, then inflates a row for each model according to its
 * type. Row listeners update the model and call checkAndAddInUpdateList, which rewrites the JSON
 * entry and pushes the whole map into the task held by ConnectSingleTaskActivity. When a task id
 * is present, they also post add, update or delete record requests through updateCustomFields and
 * copy the server's reply back. The context and parentLayout are set only by
 * customFieldParseAndSetValue, so it has to run before the row and popup code is used.
 */
package com.zoho.zohopulse.customFieldsTask;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.MultiContentTextAdapter;
import com.zoho.zohopulse.adapter.TaskFilterSingleOptionAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.customdatetime.TimePickerDialogFragment;
import com.zoho.zohopulse.main.model.MultiContentTextModel;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.main.tasks.TaskStatusPriorityItemModel;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip;
import com.zoho.zohopulse.volley.AppController;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFieldsBuilder {

  /**
   * Rebuilt by setDateFormat just before each use in the date and time callbacks. Its pattern is
   * PulseConstants.dateFormat followed by ", hh:mm a" or ", HH:mm", and the callbacks take the
   * text before the first comma as the date part, so they rely on the date pattern itself holding
   * no comma.
   */
  DateFormat dateFormat;
  /**
   * Attached to the parent layout and to row labels. Tapping them hides the keyboard and clears
   * focus from the EditText that has it, and losing focus is what makes the text and number rows
   * send their value to the server.
   */
  View.OnClickListener focusClearListener =
      v -> {
        if (this.context != null
            && this.context instanceof Activity
            && ((Activity) this.context).getCurrentFocus() instanceof EditText) {
          CommonUtilUI.hideKeyboardUsingView(
              (Activity) this.context, (EditText) ((Activity) this.context).getCurrentFocus());
          ((Activity) this.context).getCurrentFocus().clearFocus();
        }
      };
  /**
   * Every parsed field model, in the order of the incoming records. It is reset by
   * customFieldParseAndSetValue and filled by parseCustomFields, and removeCustomFieldInList
   * searches it for multi-select options.
   */
  ArrayList<CustomFieldsModel> customFieldsModelArrayList;
  private Context context;
  private LinearLayout parentLayout;
  /**
   * An empty task id means the fields are edited with no task to save to yet. The rows then keep
   * their values only in the model and the JSON map and post no server requests.
   */
  private String taskId;
  /**
   * Adapter of the multi-select popup that was opened last. The popup's Done button and search box
   * read its selection and filter through this field rather than through a local variable.
   */
  TaskFilterSingleOptionAdapter taskFilterSingleOptionAdapter = null;
  /**
   * Field id mapped to the field's current value. Its shape depends on the type: an object with
   * date parts, an object with the file id and name, an option object, an array for multi-select,
   * or {"value": ...} for text and numbers. It is seeded from the incoming values object, or
   * created on the first save.
   */
  public JSONObject customFieldsAddOrUpdateObject;
  /**
   * Models that were edited, or that are mandatory, with at most one entry per field id (ids
   * compared ignoring case). A repeated save replaces the entry in place.
   */
  public ArrayList<CustomFieldsModel> customFieldsAddOrUpdateArrayList;
  boolean canEdit;
  /**
   * Set on the text and number inputs. It collapses the activity's bottom sheet and returns false,
   * so the touch still reaches the EditText to place the cursor and take focus.
   */
  View.OnTouchListener collapseBottomView =
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          setCollapseBottomView();
          return false;
        }
      };

  /**
   * Adds a chip to addedOptionLayout for each object in the model's multi-select JSON array.
   * Nothing is drawn unless the stored string starts with "[" and ends with "]". A parse failure
   * is logged, and any chips added before the failing element stay in place.
   */
  private void checkAndAddSelectedObj(
      CustomFieldsModel customFieldsModel, FlexboxLayout addedOptionLayout,CustomTextView valueTxt) {
    try {

      if (customFieldsModel.getMultiSelectedOption() != null
          && customFieldsModel.getMultiSelectedOption().startsWith("[")
          && customFieldsModel.getMultiSelectedOption().endsWith("]")) {

        JSONArray optionArray = new JSONArray(customFieldsModel.getMultiSelectedOption());
        for (int i = 0; i < optionArray.length(); i++) {
          addButtonView(
              optionArray.getJSONObject(i), addedOptionLayout, customFieldsModel,valueTxt);
        }
      }

    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Writes the model's current value into customFieldsAddOrUpdateObject under its id, in a shape
   * chosen by type. It then inserts or replaces the model in the update list and pushes the whole
   * map into the task. When the list is null, only the push happens. Example: a TEXT field with id
   * "f1" and value "abc" becomes {"f1":{"value":"abc"}}.
   */
  public void checkAndAddInUpdateList(CustomFieldsModel customFieldsModel) {
    try {
      if (customFieldsAddOrUpdateArrayList != null) {
          // Created here because parseCustomFields only fills the map when it is given a values
          // object.
          if (customFieldsAddOrUpdateObject == null) {
          customFieldsAddOrUpdateObject = new JSONObject();
        }
        JSONObject object = new JSONObject();
        if (customFieldsModel.getType() != null) {
          // DATE and DATE_TIME store every part, including hour and minute. With org.json, putting
          // a null value removes that key, so parts that were never set are left out of the
          // object.
          if (customFieldsModel.getType().equals("DATE") || customFieldsModel.getType().equals("DATE_TIME")) {
            object.put("date", customFieldsModel.getDate());
            object.put("time", customFieldsModel.getTime());
            object.put("year", customFieldsModel.getYear());
            object.put("month", customFieldsModel.getMonth());
            object.put("day", customFieldsModel.getDay());
            object.put("hour", customFieldsModel.getHour());
            object.put("minute", customFieldsModel.getMinute());
            customFieldsAddOrUpdateObject.put(customFieldsModel.getId(), object);
          } else if (customFieldsModel.getType().equals("FILE")) {
            object.put("value", customFieldsModel.getUploadFileId());
            object.put("fileName", customFieldsModel.getFileName());
            object.put("uploadFileId", customFieldsModel.getUploadFileId());
            customFieldsAddOrUpdateObject.put(customFieldsModel.getId(), object);
          }  else if (customFieldsModel.getType().equals("MULTI_SELECTBOX") && !StringUtils.isEmpty(customFieldsModel.getMultiSelectedOption())) {
            customFieldsAddOrUpdateObject.put(customFieldsModel.getId(), new JSONArray(customFieldsModel.getMultiSelectedOption()));
          }  else if (customFieldsModel.getType().equals("SELECTBOX")) {
            // Only a chosen option is written. Clearing a select box removes the key instead,
            // through removeCustomFieldInList.
            if(!StringUtils.isEmpty(customFieldsModel.getOptionName())){
              JSONObject jsonObject = new JSONObject();
                jsonObject.put("optionName", customFieldsModel.getOptionName());
                jsonObject.put("id", customFieldsModel.getOptionID());
                jsonObject.put("value", customFieldsModel.getValue());
              customFieldsAddOrUpdateObject.put(customFieldsModel.getId(), jsonObject);
            }
           } else if (customFieldsModel.getType().equals("TEXTAREA")
              || customFieldsModel.getType().equals("TEXT")
              || customFieldsModel.getType().equals("NUMBER")) {
            // TEXT, TEXTAREA and NUMBER store their value as {"value": ...}. Any other type writes
            // no key, but its model still goes into the update list below.
            object.put("value", customFieldsModel.getValue());
            customFieldsAddOrUpdateObject.put(customFieldsModel.getId(), object);
          }
        }

        // Matching is by id ignoring case. Replacing an entry keeps its position in the list, and
        // a new id is appended at the end.
        if (customFieldsAddOrUpdateArrayList.size() > 0) {
          boolean isExistModel = false;
          for (int i = 0; i < customFieldsAddOrUpdateArrayList.size(); i++) {
            {
              if (customFieldsModel
                  .getId()
                  .equalsIgnoreCase(customFieldsAddOrUpdateArrayList.get(i).getId())) {
                customFieldsAddOrUpdateArrayList.set(i, customFieldsModel);
                isExistModel = true;
                break;
              }
            }
          }
          if (!isExistModel) {
            customFieldsAddOrUpdateArrayList.add(customFieldsModel);
          }
        } else {
          customFieldsAddOrUpdateArrayList.add(customFieldsModel);
        }
      }
      // Runs even when the update list is null, so the task still receives the map as it stands.
      setValueToActivity();
    } catch (JSONException e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Converts the whole JSON map with Gson into a HashMap and sets it as the task's custom records.
   * The long condition checks each step of the view-model path for null. With any other context,
   * nothing happens.
   */
  private void setValueToActivity() {
    if (customFieldsAddOrUpdateObject != null) {
      if (context instanceof ConnectSingleTaskActivity
          && ((ConnectSingleTaskActivity) context).singleTaskViewModel != null
          && ((ConnectSingleTaskActivity) context).singleTaskViewModel.getTaskSingleStreamModel()
              != null
          && ((ConnectSingleTaskActivity) context)
                  .singleTaskViewModel
                  .getTaskSingleStreamModel()
                  .getValue()
              != null
          && ((ConnectSingleTaskActivity) context)
                  .singleTaskViewModel
                  .getTaskSingleStreamModel()
                  .getValue()
                  .getTask()
              != null) {
        // The anonymous TypeToken subclass keeps the HashMap<String, Object> type that Gson needs.
        // Nested objects and arrays become Gson's generic maps and lists.
        Type customUpdateObject = new TypeToken<HashMap<String, Object>>() {}.getType();
        Map<String, Object> updateCustomObject =
            new Gson().fromJson(customFieldsAddOrUpdateObject.toString(), customUpdateObject);
        ((ConnectSingleTaskActivity) context)
            .singleTaskViewModel
            .getTaskSingleStreamModel()
            .getValue()
            .getTask()
            .setCustomRecords((HashMap<String, Object>) updateCustomObject);
      }
    }
  }

  /**
   * Works in two modes. With a null optionId, it blanks the whole field: it clears the values on
   * its update-list entry and removes its key from the JSON map. With an optionId, it drops that
   * one option from a multi-select selection. If neither finds an existing entry, it builds a
   * blank model and saves it through checkAndAddInUpdateList.
   */
  public void removeCustomFieldInList(CustomFieldsModel customFieldsModel,String optionId) {
    boolean isExistModel = false;
    if (customFieldsAddOrUpdateArrayList != null && customFieldsAddOrUpdateArrayList.size() > 0) {
      for (int i = 0; i < customFieldsAddOrUpdateArrayList.size(); i++) {
        {
          if (customFieldsModel
              .getId()
              .equalsIgnoreCase(customFieldsAddOrUpdateArrayList.get(i).getId())) {

            // Only a multi-select entry whose selection looks like a JSON array is searched for
            // the option.
            if(customFieldsAddOrUpdateArrayList.get(i).getType() != null
                    && customFieldsAddOrUpdateArrayList.get(i).getType().equals("MULTI_SELECTBOX") && !StringUtils.isEmpty(customFieldsAddOrUpdateArrayList.get(i).getMultiSelectedOption())
            && customFieldsAddOrUpdateArrayList.get(i).getMultiSelectedOption().startsWith("[")
            && customFieldsAddOrUpdateArrayList.get(i).getMultiSelectedOption().endsWith("]")) {
              try {
                JSONArray jsonArray = new JSONArray(customFieldsAddOrUpdateArrayList.get(i).getMultiSelectedOption());
                for (int j = 0; j < jsonArray.length(); j++) {
                  if(!StringUtils.isEmpty(jsonArray.getJSONObject(j).optString("id",""))){
                    if(optionId.equals(jsonArray.getJSONObject(j).optString("id",""))){
                      // Example: a selection [{"id":"a"},{"id":"b"}] with optionId "a" becomes
                      // [{"id":"b"}]. Removing the last option stores "[]". Once a match is found,
                      // the field is not blanked and no new model is built; the JSON map is not
                      // rewritten on this path.
                      jsonArray.remove(j);
                      if(jsonArray.length() > 0){
                        customFieldsAddOrUpdateArrayList.get(i).setMultiSelectedOption(jsonArray.toString());
                      }else{
                        customFieldsAddOrUpdateArrayList.get(i).setMultiSelectedOption(new JSONArray().toString());
                      }
                      isExistModel = true;
                      break;
                    }
                  }
                }
              } catch (JSONException e) {
                PrintStackTrack.printStackTrack(e);
              }

            }
            // Reached when no option matched. The list entry keeps its id and type but loses its
            // value, date, time, file name and option name, and its key is taken out of the JSON
            // map.
            if(!isExistModel) {
              CustomFieldsModel component = customFieldsAddOrUpdateArrayList.get(i);
              component.setValue(null);
              component.setDate(null);
              component.setTime(null);
              component.setFileName(null);
              component.setOptionName(null);
              customFieldsAddOrUpdateArrayList.set(i, component);
              customFieldsAddOrUpdateObject.remove(component.getId());
            }
          }
        }
      }
    }
    // Also reached when the update list has no entry for this id. The blank model carries only the
    // id and type. For date, file and text-like types, checkAndAddInUpdateList then writes back an
    // object whose null parts are left out.
    if(!isExistModel) {
      if (customFieldsAddOrUpdateArrayList == null) {
        customFieldsAddOrUpdateArrayList = new ArrayList<>();
      }
      CustomFieldsModel component = new CustomFieldsModel();
      component.setId(customFieldsModel.getId());
      component.setType(customFieldsModel.getType());
      component.setValue(null);
      component.setDate(null);
      component.setTime(null);
      component.setOptionName(null);
      component.setFileName(null);
      customFieldsAddOrUpdateObject.remove(component.getId());
      // With an option id, the parsed models are searched in order. The first multi-select
      // selection that contains this option, minus that option, is copied into the blank model,
      // and the loop stops at that match.
      if(optionId != null) {
        for (int i = 0; i < customFieldsModelArrayList.size() && !isExistModel; i++) {
          if (customFieldsModelArrayList.get(i).getType().equals("MULTI_SELECTBOX") && !StringUtils.isEmpty(customFieldsModelArrayList.get(i).getMultiSelectedOption()) &&
            customFieldsModelArrayList.get(i).getMultiSelectedOption().startsWith("[")
              && customFieldsModelArrayList.get(i).getMultiSelectedOption().endsWith("]")) {
            try {
              JSONArray jsonArray = new JSONArray(customFieldsModelArrayList.get(i).getMultiSelectedOption());
              for (int j = 0; j < jsonArray.length(); j++) {
                if (!StringUtils.isEmpty(jsonArray.getJSONObject(j).optString("id", ""))) {
                  if (optionId.equals(jsonArray.getJSONObject(j).optString("id", ""))) {
                    jsonArray.remove(j);
                    if (jsonArray.length() > 0) {
                      component.setMultiSelectedOption(jsonArray.toString());
                    } else {
                      component.setMultiSelectedOption(new JSONArray().toString());
                    }
                    isExistModel = true;
                    break;
                  }
                }
              }
            } catch (JSONException e) {
              PrintStackTrack.printStackTrack(e);
            }

          }
        }
      }
      // Saving the blank model replaces any update-list entry with the same id and pushes the map
      // to the task.
      checkAndAddInUpdateList(component);
      }

  }

  /**
   * Asks the parent to redraw. If parentLayout has not been set yet, the exception is logged.
   */
  public void invalidateParentView() {
    try {
      parentLayout.invalidate();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Entry point. Both lists are reset on every call, but the JSON map is replaced only when there
   * are records and a values object. Rows are appended to the parent, and views it already holds
   * are not removed.
   */
  public void customFieldParseAndSetValue(
      Context context,
      LinearLayout parent,
      String taskId,
      JSONArray customRecords,
      JSONObject objects,
      boolean canEdit) {
    this.context = context;
    parentLayout = parent;
    this.taskId = taskId;
    customFieldsModelArrayList = new ArrayList<>();
    customFieldsAddOrUpdateArrayList = new ArrayList<>();
    this.canEdit = canEdit;
    // Rows are built in the same order as the records. If parsing fails, null is returned and no
    // rows are added.
    ArrayList<CustomFieldsModel> parsedValue = parseCustomFields(customRecords, objects);
    setValueUsingParsedValue(parsedValue);
  }

  private void setValueUsingParsedValue(ArrayList<CustomFieldsModel> parsedValue) {
    if (parsedValue != null && parsedValue.size() > 0) {
      {
        for (int i = 0; i < parsedValue.size(); i++) {
          addViewUsingType(parsedValue.get(i),i);
        }
      }
    }
  }

  /**
   * Picks the row builder by case-insensitive type. TEXT and TEXTAREA share the text layout.
   * optString returns "" for a missing type, so such a field and any unknown type get no row.
   */
  private void addViewUsingType(CustomFieldsModel customFieldsModel,int position) {
    // Set again for each row. It is the same listener each time, so repeating it changes nothing.
    parentLayout.setOnClickListener(focusClearListener);
    if (customFieldsModel.getType().equalsIgnoreCase("TEXTAREA")) {
      addTextAreaView(customFieldsModel,position);
    } else if (customFieldsModel.getType().equalsIgnoreCase("TEXT")) {
      addTextAreaView(customFieldsModel,position);
    } else if (customFieldsModel.getType().equalsIgnoreCase("NUMBER")) {
      addNumberView(customFieldsModel,position);
    } else if (customFieldsModel.getType().equalsIgnoreCase("SELECTBOX")) {
      customFieldSelectBox(customFieldsModel,position);
    } else if (customFieldsModel.getType().equalsIgnoreCase("DATE_TIME")
              || customFieldsModel.getType().equalsIgnoreCase("DATE")) {
      addDataAndTime(customFieldsModel,position);
    } else if (customFieldsModel.getType().equalsIgnoreCase("FILE")) {
      addFileView(customFieldsModel,position);
    } else if (customFieldsModel.getType().equalsIgnoreCase("MULTI_SELECTBOX")) {
      addMultiSelectOption(customFieldsModel);
    }
  }

  /**
   * Resets the picker to the current moment each time it opens. The isAdded check keeps a second
   * tap from adding the same fragment twice. The context must be a ParentActivity; any other
   * context throws here, the exception is logged, and no picker appears.
   */
  public void openCalenderDialog(DatePickerDialogFragment startDatePickerDialog) {
    try {
      startDatePickerDialog.setCurrentDate(Calendar.getInstance().getTimeInMillis());
      if (!startDatePickerDialog.isAdded()) {
        startDatePickerDialog.show(
            ((ParentActivity) context).getSupportFragmentManager(), "Date_picker");
      }
      CommonUtilUI.hideKeyboard((Activity) context);
      setCollapseBottomView();
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Example: with is12Hour set, 14:30 prints as "02:30 PM"; without it, as "14:30". Either way the
   * time follows ", " after the date pattern.
   */
  private void setDateFormat() {
    if (PulseConstants.is12Hour) {
      dateFormat = new SimpleDateFormat(PulseConstants.dateFormat.concat(", hh:mm a"));
    } else {
      dateFormat = new SimpleDateFormat(PulseConstants.dateFormat.concat(", HH:mm"));
    }
  }

  /**
   * Builds the DATE or DATE_TIME row. Tapping the value opens the date picker. For DATE, the pick
   * is saved at once. For DATE_TIME, it opens the time picker, whose callback saves date and time
   * together. Clear deletes the saved record for optional fields.
   */
  private void addDataAndTime(CustomFieldsModel customFieldsModel,int position) {
    try {
      // Sets the process-wide default zone to the app's zone. Calendars and SimpleDateFormats
      // created afterwards use it, including those inside the callbacks.
      if (!StringUtils.isEmpty(AppController.getInstance().timeZone)) {
        TimeZone.setDefault(TimeZone.getTimeZone(AppController.getInstance().timeZone));
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTimeZone(TimeZone.getDefault());
      }

      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View containerView = inflater.inflate(R.layout.date_and_time_layout, parentLayout, false);
      // Set up before the value's own click listener is added further down; a View holds one click
      // listener, so the later one replaces this.
      setupUI(containerView);
      CustomTextView name_txt = containerView.findViewById(R.id.name_txt);
      CustomTextView valueText = containerView.findViewById(R.id.value_txt);
      View mandatory_sign = containerView.findViewById(R.id.mandatory_sign);
      ImageView info_icon = containerView.findViewById(R.id.info_icon);
      if(!StringUtils.isEmpty(customFieldsModel.getPlaceholder())){
        info_icon.setVisibility(View.VISIBLE);
        setToolTipIn(customFieldsModel.getPlaceholder(), info_icon);
      }else{
        info_icon.setVisibility(View.GONE);
      }
      setupUI(valueText);
      checkAndSetMandatoryView(customFieldsModel, name_txt, mandatory_sign);
      // Joins the stored date and time with ", " unless either already holds a comma. Example:
      // date "d1" and time "10:30" display as "d1, 10:30". A blank time leaves the date alone.
      String dateAndTimeText = "";
      if (customFieldsModel.getDate() != null) {
        dateAndTimeText = customFieldsModel.getDate();
      }
      if (customFieldsModel.getTime() != null && !StringUtils.isEmpty(customFieldsModel.getTime().trim())) {
        if (!dateAndTimeText.contains(",") && !customFieldsModel.getTime().contains(",")) {
          dateAndTimeText = dateAndTimeText + ", ";
        }
        dateAndTimeText = dateAndTimeText + customFieldsModel.getTime();
      }
      valueText.setText(dateAndTimeText);
      // The hint shows the expected pattern: the date pattern alone for DATE, or with ", hh:mm aa"
      // or ", hh:mm" appended for DATE_TIME.
      if (customFieldsModel.getType().equalsIgnoreCase("DATE")) {
        valueText.setHint(PulseConstants.dateFormat);
      } else {
        valueText.setHint(
            PulseConstants.dateFormat.concat(PulseConstants.is12Hour ? ", hh:mm aa" : ", hh:mm"));
      }
      mandatory_sign.setOnClickListener(focusClearListener);
      name_txt.setOnClickListener(focusClearListener);
      DatePickerDialogFragment startDatePickerDialog = new DatePickerDialogFragment();
      TimePickerDialogFragment startTimePickerDialog = new TimePickerDialogFragment();
      // Past dates are blocked unless the field allows them. The limit is the moment this row was
      // built, not the moment the picker opens.
      if (!customFieldsModel.isCanShowPastDate()) {
        startDatePickerDialog.setMinDate(Calendar.getInstance().getTimeInMillis());
      }
      // Clear is offered only when a saved record id exists and the field is optional.
      if (!StringUtils.isEmpty(customFieldsModel.getFieldRecordId()) && !customFieldsModel.isMandatory()) {
        startDatePickerDialog.setClear(true);
      } else {
        startDatePickerDialog.setClear(false);
      }
      startDatePickerDialog.setDatePickerCallBack(
          new DateDialogCallBack() {
            @Override
            public void onFinishDialog(Date date) {
              // Clearing focus first lets a text or number row being edited send its value before
              // this field changes.
              if (context != null
                  && context instanceof Activity
                  && ((Activity) context).getCurrentFocus() instanceof EditText) {
                ((Activity) context).getCurrentFocus().clearFocus();
              }
              Calendar cal = Calendar.getInstance();
              cal.setTime(date);
              int year = cal.get(Calendar.YEAR);
              // Calendar.MONTH counts from 0, so 0 is stored as "1". The time callback subtracts 1
              // again when it rebuilds the date.
              int month = cal.get(Calendar.MONTH) + 1;
              int day = cal.get(Calendar.DAY_OF_MONTH);
              customFieldsModel.setYear(year + "");
              customFieldsModel.setMonth(month + "");
              customFieldsModel.setDay(day + "");
              // Rebuilt on each pick, so a change to the 12-hour setting takes effect the next
              // time.
              setDateFormat();
              // DATE shows only the text before the first comma, which is the date part of the
              // combined pattern.
              if(customFieldsModel.getType().equalsIgnoreCase("DATE_TIME")) {
                valueText.setText(dateFormat.format(date));
              }else{
                valueText.setText(dateFormat.format(date).split(",")[0]);
              }
              // For DATE_TIME, nothing is saved yet. The time callback reads the year, month and
              // day stored just above.
              if (customFieldsModel.getType().equalsIgnoreCase("DATE_TIME")) {
                if (!startTimePickerDialog.isAdded()) {
                  startTimePickerDialog.show(
                      ((ParentActivity) context).getSupportFragmentManager(), "Time_picker");
                }
              } else {
                // With a task id, the date is posted as year, month and day. On a successful
                // reply, the server's value, date and record id are copied into the model, which
                // is saved again, and Clear is enabled.
                if (!StringUtils.isEmpty(taskId)) {
                  Bundle bundle = new Bundle();
                  bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                  bundle.putString("fieldId", customFieldsModel.getId());
                  bundle.putString("taskId", taskId);
                  bundle.putString("year", customFieldsModel.getYear());
                  bundle.putString("month", customFieldsModel.getMonth());
                  bundle.putString("date", customFieldsModel.getDay());
                  String addCustomFields = ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle);
                  updateCustomFields(
                      addCustomFields,
                      response -> {
                        try {
                          if (!StringUtils.isEmpty(response)
                              && response.startsWith("{")
                              && response.endsWith("}")) {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("addCustomFieldRecord")) {
                              if (jsonObject
                                  .optJSONObject("addCustomFieldRecord")
                                  .optString("result")
                                  .equalsIgnoreCase("success")) {
                                // If the reply has no customRecord object, this chain throws and
                                // the catch below logs it, leaving the model as it was.
                                customFieldsModel.setValue(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("value"));
                                customFieldsModel.setDate(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("date"));
                                customFieldsModel.setFieldRecordId(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("id"));
                                checkAndAddInUpdateList(customFieldsModel);
                                startDatePickerDialog.setClear(true);
                              }
                            }else if (jsonObject.has("addCustomFieldRecord")) {
                                customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                            }
                          }
                        } catch (Exception e) {
                          PrintStackTrack.printStackTrack(e);
                        }
                      });

                } else {
                  // Without a task id, only the date part of the formatted text is kept.
                  customFieldsModel.setDate(dateFormat.format(date).split(",")[0]);
                }
                // Saved locally right away, whether or not a request was sent. A successful reply
                // saves the model again with the server's values.
                checkAndAddInUpdateList(customFieldsModel);
              }
            }

            // Does nothing on read-only rows. Mandatory fields get a toast instead. Otherwise the
            // shown text is cleared and Clear is disabled. With a task id, a delete is posted for
            // the stored record id, and a successful reply that names the field blanks the model
            // through removeCustomFieldInList. Without a task id, only the shown text changes.
            @Override
            public void onClearDialog() {
              if (canEdit) {
                if (!customFieldsModel.isMandatory()) {
                  startDatePickerDialog.setClear(false);
                  valueText.setText("");
                  if (!StringUtils.isEmpty(taskId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("recordId", customFieldsModel.getFieldRecordId());
                    bundle.putString("taskId", taskId);
                    String deleteCustomFields =
                        ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle);
                    updateCustomFields(
                        deleteCustomFields,
                        response -> {
                          if (response != null) {
                            try {
                              JSONObject responseJson = new JSONObject(response);
                              if (responseJson.has("deleteCustomFieldRecord")) {
                                if (responseJson
                                        .getJSONObject("deleteCustomFieldRecord")
                                        .optString("result", "")
                                        .equals("success")
                                    && !StringUtils.isEmpty(
                                        responseJson
                                            .getJSONObject("deleteCustomFieldRecord")
                                            .optString("fieldId", ""))) {
                                  removeCustomFieldInList(customFieldsModel,null);
                                }
                              }
                            } catch (JSONException e) {
                              PrintStackTrack.printStackTrack(e);
                            }
                          }
                        });
                  }
                } else {
                  Toast.makeText(
                          context,
                          context.getString(R.string.please_select_mandatory),
                          Toast.LENGTH_LONG)
                      .show();
                }
              }
            }
          });

      // Called after a DATE_TIME date pick. A null time or "error" is ignored. Example: "14:05"
      // gives hour 14 and minute 5, stored as "14" and "5". The stored year, month and day must
      // already be numeric strings, which the date callback ensures.
      startTimePickerDialog.setTimePickerCallBack(
          new TimeDialogCallBack() {
            @Override
            public void onFinishDialog(String time) {
              if (context != null
                  && context instanceof Activity
                  && ((Activity) context).getCurrentFocus() instanceof EditText) {
                ((Activity) context).getCurrentFocus().clearFocus();
              }
              if (time != null && !time.equalsIgnoreCase("error")) {
                int hour = Integer.parseInt(time.split(":")[0]);
                int minute = Integer.parseInt(time.split(":")[1]);
                customFieldsModel.setHour(hour + "");
                customFieldsModel.setMinute(minute + "");
                setDateFormat();
                // Starts from the current moment and overwrites the date, hour and minute. The
                // seconds carry over but the format does not show them.
                Calendar calander = Calendar.getInstance();
                calander.set(Calendar.DAY_OF_MONTH, Integer.parseInt(customFieldsModel.getDay()));
                calander.set(Calendar.MONTH, Integer.parseInt(customFieldsModel.getMonth()) - 1);
                calander.set(Calendar.YEAR, Integer.parseInt(customFieldsModel.getYear()));
                calander.set(Calendar.MINUTE, minute);
                calander.set(Calendar.HOUR_OF_DAY, hour);
                valueText.setText(dateFormat.format(calander.getTime()));
                {
                  // The request is built whether or not there is a task id, but it is posted only
                  // when there is one.
                  Bundle bundle = new Bundle();
                  bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                  bundle.putString("fieldId", customFieldsModel.getId());
                  bundle.putString("taskId", taskId);
                  bundle.putString("year", customFieldsModel.getYear());
                  bundle.putString("month", customFieldsModel.getMonth());
                  bundle.putString("date", customFieldsModel.getDay());
                  bundle.putString("hour", customFieldsModel.getHour());
                  bundle.putString("minute", customFieldsModel.getMinute());
                  String addCustomFields = ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle);
                  if (!StringUtils.isEmpty(taskId)) {
                    updateCustomFields(
                        addCustomFields,
                        response -> {
                          try {
                            if (!StringUtils.isEmpty(response)
                                && response.startsWith("{")
                                && response.endsWith("}")) {
                              JSONObject jsonObject = new JSONObject(response);
                              if (jsonObject.has("addCustomFieldRecord")
                                  && jsonObject
                                      .optJSONObject("addCustomFieldRecord")
                                      .optString("result")
                                      .equalsIgnoreCase("success")) {
                                // On success, the server's record id, date, time and value replace
                                // the local ones, and Clear becomes available.
                                customFieldsModel.setFieldRecordId(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("id"));
                                customFieldsModel.setDate(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("date"));
                                customFieldsModel.setTime(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("time"));
                                customFieldsModel.setValue(
                                    jsonObject
                                        .optJSONObject("addCustomFieldRecord")
                                        .optJSONObject("customRecord")
                                        .optString("value"));
                                checkAndAddInUpdateList(customFieldsModel);
                                startDatePickerDialog.setClear(true);
                              }
                            }
                          } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                          }
                        });
                  } else {
                    // Without a task id, the date and time are split from one formatted string at
                    // its first comma. Spaces are removed from the time part, so " 02:30 PM" is
                    // stored as "02:30PM" and " 14:30" as "14:30".
                    Calendar calander1 = Calendar.getInstance();
                    calander1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(customFieldsModel.getDay()));
                    calander1.set(Calendar.MONTH, Integer.parseInt(customFieldsModel.getMonth()) - 1);
                    calander1.set(Calendar.YEAR, Integer.parseInt(customFieldsModel.getYear()));
                    calander1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(customFieldsModel.getHour()));
                    calander1.set(Calendar.MINUTE, Integer.parseInt(customFieldsModel.getMinute()));
                    customFieldsModel.setDate(dateFormat.format(calander1.getTime()).split(",")[0]);
                    customFieldsModel.setTime(dateFormat.format(calander1.getTime()).split(",")[1].replace(" ", ""));

                     }
                  // Saved locally straight away in both cases. A successful reply saves the model
                  // a second time.
                  checkAndAddInUpdateList(customFieldsModel);
                }
              }
            }
          });
      // Only the date picker is reachable directly; the time picker always follows a date pick.
      valueText.setOnClickListener(v -> openCalenderDialog(startDatePickerDialog));
      // Adds the right arrow and enables the tap when editable; otherwise the value is disabled.
      canEditView(valueText);
      parentLayout.addView(containerView);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // 32dp above each row; the other row builders use the same spacing.
      params.topMargin = Utils.int2dp(context, 32);
      containerView.setLayoutParams(params);
       // Runs after every layout pass of the parent, since it is never removed, so the model
       // always holds the row's current top offset within the parent.
       parentLayout
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              () -> {
                Integer topPosition = containerView.getTop();
                customFieldsModel.setScrollY(topPosition);
                customFieldsModel.setScrollX(0);
              });
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Wires the icon only when there is text. Tapping it shows a modal tooltip above the icon with a
   * down arrow, sized to wrap the text. Touches inside or outside the tooltip do not close it.
   */
  private void setToolTipIn(String tooltipText, View infoAnchorView) {
    if(!StringUtils.isEmpty(tooltipText)){
      infoAnchorView.setOnClickListener(view -> {
        new PopupTooltip.Builder(context)
          .anchorView(view)
          .modal(true)
          .dismissOnOutsideTouch(false)
          .dismissOnInsideTouch(false)
          .overlayMatchParent(true)
          .backgroundColor(R.color.tooltip_background)
          .arrowColor(R.color.tooltip_background)
          .setWrapText(true)
          .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
          .arrowDirection(PopupTooltip.ARROW_DOWN)
          .gravity(Gravity.TOP)
          .text(tooltipText)
          .build()
          .show();
      });
    }

  }



  /**
   * Turns each record into a model. Missing strings become "" through optString, and a missing
   * maxLength becomes 0 through optInt; the row builders turn the length limit off only for -1.
   * Values for each field are then copied in from the values object, looked up by the field's id.
   */
  private ArrayList<CustomFieldsModel> parseCustomFields(JSONArray customRecords, JSONObject objects) {
    try {
      if (customRecords != null) {
        for (int i = 0; i < customRecords.length(); i++) {
          CustomFieldsModel customFieldsModel = new CustomFieldsModel();
          JSONObject object = customRecords.getJSONObject(i);
          customFieldsModel.setId(object.optString("id"));
          customFieldsModel.setName(object.optString("name"));
          customFieldsModel.setMandatory(object.optBoolean("isMandatory", false));
          customFieldsModel.setPlaceholder(object.optString("placeholder"));
          customFieldsModel.setType(object.optString("type"));
          customFieldsModel.setTypeOrder(object.optString("typeOrd"));
          customFieldsModel.setCanShowPastDate(object.optBoolean("canShowPastDate"));
          customFieldsModel.setPrefix(object.optString("prefix"));
          customFieldsModel.setSuffix(object.optString("suffix"));
          customFieldsModel.setMaxLength(object.optInt("maxLength"));
          // Options are read with Gson into TaskStatusPriorityItemModel objects. An empty or
          // missing array leaves the options unset.
          if (object.has("options") && object.optJSONArray("options") != null) {
            if (object.getJSONArray("options").length() > 0) {
              Type listType =
                  new TypeToken<ArrayList<TaskStatusPriorityItemModel>>() {}.getType();
              ArrayList<TaskStatusPriorityItemModel> optionPositionItem =
                  new Gson()
                      .fromJson(
                          object.optJSONArray("options").toString(),
                          listType);
              customFieldsModel.setOptions(optionPositionItem);
            }
          }
          if (objects != null) {
            // Rebuilt from the values object's string on every record, so the map is a copy and
            // later edits do not change the caller's object.
            customFieldsAddOrUpdateObject = new JSONObject(objects.toString());
            // Multi-select values arrive as an array. Both the current and the original selection
            // keep that array's string.
            if(customFieldsModel.getType().equalsIgnoreCase("MULTI_SELECTBOX") && objects.has(customFieldsModel.getId()) && objects.optJSONArray(customFieldsModel.getId()) != null) {
              customFieldsModel.setMultiSelectedOption(objects.getJSONArray(customFieldsModel.getId()).toString());
              customFieldsModel.setOriginalMultiSelectedOption(objects.getJSONArray(customFieldsModel.getId()).toString());
            }else if (objects.has(customFieldsModel.getId()) && objects.optJSONObject(customFieldsModel.getId()) != null) {
              JSONObject jsonObject = objects.getJSONObject(customFieldsModel.getId());

              customFieldsModel.setValue(jsonObject.optString("value"));
              customFieldsModel.setOptionName(jsonObject.optString("optionName"));
              customFieldsModel.setFieldRecordId(jsonObject.optString("id"));
              customFieldsModel.setUploadFileId(jsonObject.optString("value"));
              customFieldsModel.setOptionID(jsonObject.optString("value"));
              customFieldsModel.setFileName(jsonObject.optString("fileName"));
              customFieldsModel.setContentType(jsonObject.optString("contentType"));
              customFieldsModel.setDate(jsonObject.optString("date"));
              customFieldsModel.setTime(jsonObject.optString("time"));
              customFieldsModel.setYear(jsonObject.optString("year"));
              customFieldsModel.setMonth(jsonObject.optString("month"));
              customFieldsModel.setDay(jsonObject.optString("day"));
              customFieldsModel.setSdcardPath(jsonObject.optString("sdcardPath"));
            }
          }
          customFieldsModelArrayList.add(customFieldsModel);
        }
        // Returns the shared list itself. Any exception while parsing makes the method return
        // null, and then no rows are drawn.
        return customFieldsModelArrayList;
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }

    return null;
  }

  /**
   * Builds only the shell of a FILE row: label, mandatory mark, tooltip and a horizontal list.
   * ConnectSingleTaskActivity fills in the upload controls and files, so with any other context
   * the row shows just its label.
   */
  private void addFileView(CustomFieldsModel customFieldsModel,int position) {
    try {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View containerView = inflater.inflate(R.layout.upload_file_layout, parentLayout, false);
      RecyclerView photoViewRecyclerView =
          containerView.findViewById(R.id.photo_view_recycler_view);
      View mandatory_sign = containerView.findViewById(R.id.mandatory_sign);
      CustomTextView valueText = containerView.findViewById(R.id.value_txt);
      CustomTextView name_txt = containerView.findViewById(R.id.name_txt);
      setupUI(containerView);
      setupUI(photoViewRecyclerView);
      setupUI(name_txt);
      checkAndSetMandatoryView(customFieldsModel, name_txt, mandatory_sign);
      ImageView info_icon = containerView.findViewById(R.id.info_icon);
      // Tooltip text is the placeholder followed by a newline, then the max_limit string with
      // $value$ replaced by the limit. Example: placeholder "Scan" with limit 3 gives "Scan\n"
      // followed by that string with "3". With no placeholder and a limit of -1, the text is empty
      // and the icon is not wired.
      setToolTipIn(((!StringUtils.isEmpty(customFieldsModel.getPlaceholder())? (customFieldsModel.getPlaceholder()+"\n") : "") +
        (customFieldsModel.getMaxLength() != -1 ? context.getString(R.string.max_limit).replace("$value$",customFieldsModel.getMaxLength()+""):"")), info_icon);
      setAttachmentRecyclerView(photoViewRecyclerView);
      if (context instanceof ConnectSingleTaskActivity) {
        ((ConnectSingleTaskActivity) context)
            .addUploadFileForCustomFields(containerView, canEdit, customFieldsModel);
      }
      // canEditView sets the enabled state; the next line removes the arrow it may have added.
      canEditView(name_txt);
      name_txt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = Utils.int2dp(context, 32);
      containerView.setLayoutParams(params);
      parentLayout.addView(containerView);
      parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
        Integer topPosition = containerView.getTop();
        customFieldsModel.setScrollY(topPosition);
        customFieldsModel.setScrollX(0);
      });
    } catch (Exception e) {
       PrintStackTrack.printStackTrack(e);
    }
  }


  /**
   * Adds one removable chip for a selected option. The option JSON is the chip's tag, and the
   * value text is its tag1, so the touch handler can find both. Read-only rows get a chip with no
   * icon and no listener.
   */
  private void addButtonView(JSONObject optionObj, FlexboxLayout addedOptionLayout, CustomFieldsModel customFieldsModel,CustomTextView valueTxt) {
    try {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Inflated with no parent; the chip gets its layout parameters when addView places it in the
      // FlexboxLayout.
      View fileItem = inflater.inflate(R.layout.custom_fields_multi_selected_option, null, false);

      CustomTextView uploadTitle = fileItem.findViewById(R.id.selected_option_item);
      uploadTitle.setTag(optionObj);
      uploadTitle.setTag(R.id.tag1,valueTxt);
      uploadTitle.setText(optionObj.optString("optionName"));
      if (canEdit) {
        uploadTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_chip_remove, 0);
        uploadTitle.setOnTouchListener((v, event) -> {
          try {
            CustomTextView valuTxt = null;
            if (v.getTag(R.id.tag1) instanceof CustomTextView) {
              valuTxt = (CustomTextView) v.getTag(R.id.tag1);
            }
            JSONObject contentObject = new JSONObject();
            if (v.getTag() != null && v.getTag() instanceof JSONObject) {
              contentObject = (JSONObject) v.getTag();
            }
            // Raw touch x is a screen coordinate, so the chip's screen position is needed for the
            // right-to-left hit test.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Only ACTION_DOWN on a chip that has an end icon is handled; every other touch falls
            // through to return false.
            if (((CustomTextView) v).getCompoundDrawablesRelative()[2] != null
                    && event.getAction() == MotionEvent.ACTION_DOWN
                    && ((CustomTextView) v).getCompoundDrawablesRelative()[2] != null) {
              // In right-to-left layouts, the end icon sits on the left. A tap counts when rawX is
              // at most the chip's screen left plus end padding, icon width and 10dp. Example:
              // left 100px, padding 8px, icon 24px and 10dp at 30px accept rawX up to 162.
              if (CommonUtils.isRTLLanguage()) {
                if (event.getRawX() <= location[0]
                        + v.getPaddingEnd()
                        + ((CustomTextView) v).getCompoundDrawablesRelative()[2].getBounds().width()
                        + Utils.int2dp(v.getContext(), 10)) {
                  // A mandatory field keeps its last option: removing it shows a toast and changes
                  // nothing.
                  if(customFieldsModel.isMandatory() && addedOptionLayout.getChildCount() == 1){
                    Toast.makeText(context, context.getString(R.string.please_select_mandatory), Toast.LENGTH_LONG).show();
                  }else {
                    // The chip is removed before any reply arrives. The server delete below does
                    // not restore it if it fails.
                    addedOptionLayout.removeView(fileItem);

                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("recordId", contentObject.optString("id"));
                    bundle.putString("taskId", taskId);
                    String deleteCustomFields = ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle);
                    // Updates the model locally. The option is found by "id", dropped from the
                    // selection, and the selection is saved. If options remain, the chip area and
                    // go icon show; if none remain, the placeholder text and arrow icon show.
                    // Read-only rows hide both icons.
                    if (customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[")
                            && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
                      try {
                        JSONArray multiSelected = new JSONArray(customFieldsModel.getMultiSelectedOption());
                        int removePosition = getPosUsingFileID(contentObject.optString("id"), multiSelected);
                        // An option missing from the stored selection leaves the model and the
                        // visibility unchanged.
                        if (removePosition != -1) {
                          JSONArray array = CommonUtils.removeJsonObjectAtJsonArrayIndex(multiSelected, removePosition);
                          if (array != null && array.length() > 0) {
                            addedOptionLayout.setVisibility(View.VISIBLE);
                            if (v.getParent() != null && v.getParent() instanceof ConstraintLayout) {
                              {
                                View goIcon = ((ConstraintLayout) v.getParent()).findViewById(R.id.go_icon);
                                View arrow_icon = ((ConstraintLayout) v.getParent()).findViewById(R.id.arrow_icon);
                                if (canEdit) {
                                  goIcon.setVisibility(View.VISIBLE);
                                  arrow_icon.setVisibility(View.GONE);
                                } else {
                                  goIcon.setVisibility(View.GONE);
                                  arrow_icon.setVisibility(View.GONE);
                                }
                              }
                            }
                            if (valuTxt != null) {
                              valuTxt.setVisibility(View.GONE);
                            }
                          } else {
                            if (valuTxt != null) {
                              valuTxt.setVisibility(View.VISIBLE);
                            }
                            addedOptionLayout.setVisibility(View.GONE);
                            if (valuTxt != null && valuTxt.getParent() != null && v.getParent() instanceof ConstraintLayout) {
                              {
                                View goIcon = ((ConstraintLayout) v.getParent()).findViewById(R.id.go_icon);
                                View arrow_icon = ((ConstraintLayout) v.getParent()).findViewById(R.id.arrow_icon);
                                if (canEdit) {
                                  goIcon.setVisibility(View.GONE);
                                  arrow_icon.setVisibility(View.VISIBLE);
                                } else {
                                  goIcon.setVisibility(View.GONE);
                                  arrow_icon.setVisibility(View.GONE);
                                }
                              }
                            }
                          }
                          // Saving pushes the shorter selection into the task at once, before any
                          // server reply.
                          customFieldsModel.setMultiSelectedOption(array.toString());
                          checkAndAddInUpdateList(customFieldsModel);
                        }
                      } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                      }
                    }
                    // With a task id, the option's record is deleted on the server. A successful
                    // reply that names the field also runs removeCustomFieldInList with this
                    // option's id.
                    if (!StringUtils.isEmpty(taskId)) {
                      // Copied into a final local so the lambda can capture it.
                      JSONObject finalContentObject = contentObject;
                      updateCustomFields(
                              deleteCustomFields,
                              response -> {
                                if (response != null) {
                                  try {
                                    JSONObject responseJson = new JSONObject(response);
                                    if (responseJson.has("deleteCustomFieldRecord")) {
                                      if (responseJson.getJSONObject("deleteCustomFieldRecord").optString("result", "").equals("success") && !StringUtils.isEmpty(responseJson.getJSONObject("deleteCustomFieldRecord").optString("fieldId", ""))) {
                                        removeCustomFieldInList(customFieldsModel,finalContentObject.optString("id"));
                                      }
                                    }
                                  } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                  }
                                }
                              });


                    }
                  }
                  // The tap on the icon is consumed, including when the mandatory rule refused it.
                  return true;
                }
              } else {
                // In left-to-right layouts, a tap counts when rawX is at least the chip's right
                // edge minus the icon width and 10dp. The steps that follow mirror the
                // right-to-left branch.
                if (event.getRawX()
                        >= (v.getRight()
                        - ((CustomTextView) v).getCompoundDrawablesRelative()[2]
                        .getBounds()
                        .width()
                        - Utils.int2dp(v.getContext(), 10))) {
                  if(customFieldsModel.isMandatory() && addedOptionLayout.getChildCount() == 1){
                    Toast.makeText(context, context.getString(R.string.please_select_mandatory), Toast.LENGTH_LONG).show();
                  }else {
                    addedOptionLayout.removeView(fileItem);
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("recordId", contentObject.optString("id"));
                    bundle.putString("taskId", taskId);
                    String deleteCustomFields = ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle);
                    if (customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[")
                            && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
                      try {
                        JSONArray multiSelected = new JSONArray(customFieldsModel.getMultiSelectedOption());
                        int removePosition = getPosUsingFileID(contentObject.optString("id"), multiSelected);
                        if (removePosition != -1) {
                          JSONArray array = CommonUtils.removeJsonObjectAtJsonArrayIndex(multiSelected, removePosition);
                          if (array != null && array.length() > 0) {
                            addedOptionLayout.setVisibility(View.VISIBLE);
                            if(valuTxt != null) {
                              valuTxt.setVisibility(View.GONE);
                            }
                            if (valuTxt != null && valuTxt.getParent() != null && v.getParent() instanceof ConstraintLayout) {
                              {
                                View goIcon = ((ConstraintLayout) v.getParent()).findViewById(R.id.go_icon);
                                View arrow_icon = ((ConstraintLayout) v.getParent()).findViewById(R.id.arrow_icon);
                                if (canEdit) {
                                  goIcon.setVisibility(View.VISIBLE);
                                  arrow_icon.setVisibility(View.GONE);
                                } else {
                                  goIcon.setVisibility(View.GONE);
                                  arrow_icon.setVisibility(View.GONE);
                                }
                              }
                            }
                          } else {
                            if(valuTxt != null) {
                              valuTxt.setVisibility(View.VISIBLE);
                            }
                            addedOptionLayout.setVisibility(View.GONE);
                            if (valuTxt != null && valuTxt.getParent() != null && v.getParent() instanceof ConstraintLayout) {
                              {
                                View goIcon = ((ConstraintLayout) v.getParent()).findViewById(R.id.go_icon);
                                View arrow_icon = ((ConstraintLayout) v.getParent()).findViewById(R.id.arrow_icon);
                                if (canEdit) {
                                  goIcon.setVisibility(View.GONE);
                                  arrow_icon.setVisibility(View.VISIBLE);
                                } else {
                                  goIcon.setVisibility(View.GONE);
                                  arrow_icon.setVisibility(View.GONE);
                                }
                              }
                            }
                          }
                          customFieldsModel.setMultiSelectedOption(array.toString());
                          checkAndAddInUpdateList(customFieldsModel);
                        }
                      } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                      }
                    }
                    if (!StringUtils.isEmpty(taskId)) {
                      JSONObject finalContentObject = contentObject;
                      updateCustomFields(
                              deleteCustomFields,
                              response -> {
                                if (response != null) {
                                  try {
                                    JSONObject responseJson = new JSONObject(response);
                                    if (responseJson.has("deleteCustomFieldRecord")) {
                                      if (responseJson.getJSONObject("deleteCustomFieldRecord").optString("result", "").equals("success") && !StringUtils.isEmpty(responseJson.getJSONObject("deleteCustomFieldRecord").optString("fieldId", ""))) {
                                        removeCustomFieldInList(customFieldsModel,finalContentObject.optString("id"));
                                      }
                                    }
                                  } catch (JSONException e) {
                                    PrintStackTrack.printStackTrack(e);
                                  }
                                }
                              });
                    }
                  }
                  return true;
                }
              }
            }
          } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
          }
          // Touches away from the icon are not consumed.
          return false;
        });
      } else {
        uploadTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      }
      addedOptionLayout.addView(fileItem);
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Index of the first element whose "id" equals fileUId ignoring case, or -1 when none does or
   * reading fails. Example: "b" in [{"id":"a"},{"id":"B"}] gives 1.
   */
  private int getPosUsingFileID(String fileUId, JSONArray content) {
    try {
      for (int j = 0; j < content.length(); j++) {
        if (fileUId.equalsIgnoreCase(content.getJSONObject(j).optString("id"))) {
          return j;
        }
      }
    } catch (Exception e) {}
    return -1;
  }

  /**
   * Builds the multi-select row from the select-box layout. Selected options show as chips; when
   * there are none, the placeholder text shows instead. The go icon, the arrow icon and the
   * placeholder text each open the same popup, with each option marked by whether it is already
   * selected.
   */
  private void addMultiSelectOption(CustomFieldsModel customFieldsModel) {
    try {

      LayoutInflater inflater =
              (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View containerView = inflater.inflate(R.layout.task_custom_field_selectbox, null, false);
      setupUI(containerView);
      CustomTextView holderName = containerView.findViewById(R.id.name_txt);
      FlexboxLayout addedOptionLayout = containerView.findViewById(R.id.selected_option_item);
      CustomTextView valueTxt = containerView.findViewById(R.id.value_txt);
      View mandatorySign = containerView.findViewById(R.id.mandatory_sign);
      ImageView goIcon = containerView.findViewById(R.id.go_icon);
      ImageView arrowIcon = containerView.findViewById(R.id.arrow_icon);
      setupUI(holderName);
      setupUI(addedOptionLayout);
      checkAndSetMandatoryView(customFieldsModel, holderName, mandatorySign);
      // Any non-empty string takes the chip branch, "[]" included. The go icon then adds more
      // options, while the arrow icon belongs to the empty state. Read-only rows show neither
      // icon.
      if(customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().length() > 0){
        addedOptionLayout.setVisibility(View.VISIBLE);
        valueTxt.setVisibility(View.GONE);
        if(canEdit) {
          goIcon.setVisibility(View.VISIBLE);
          arrowIcon.setVisibility(View.GONE);
        }else{
          goIcon.setVisibility(View.GONE);
          arrowIcon.setVisibility(View.GONE);
        }
      }else{
        addedOptionLayout.setVisibility(View.GONE);
        valueTxt.setVisibility(View.VISIBLE);
        if(canEdit) {
          goIcon.setVisibility(View.GONE);
          arrowIcon.setVisibility(View.VISIBLE);
        }else{
          goIcon.setVisibility(View.GONE);
          arrowIcon.setVisibility(View.GONE);
        }

      }
      checkAndAddSelectedObj(customFieldsModel,addedOptionLayout,valueTxt);
      valueTxt.setHint(customFieldsModel.getPlaceholder());
      // Options are serialized back to JSON with Gson and read by "name" and "id" into filter
      // models. With no options, the tap does nothing.
      goIcon.setOnClickListener(v -> {
        ArrayList<TasksFilterModel> tasksFilterArrayList = new ArrayList<>();
        try {
          if (customFieldsModel.getOptions() != null && customFieldsModel.getOptions().size() > 0) {
            JSONArray jsonArray = new JSONArray(new Gson().toJson(customFieldsModel.getOptions()));
            for (int i = 0; i < jsonArray.length(); i++) {
              TasksFilterModel tasksFilterModel = new TasksFilterModel();
              tasksFilterModel.setFilterId(0);
              tasksFilterModel.setOptionValue(jsonArray.getJSONObject(i).optString("name"));
              tasksFilterModel.setOptionId(jsonArray.getJSONObject(i).optString("id"));
              // Selection is matched against each chosen option's "value", not its "id".
              tasksFilterModel.setSelected(checkIfSelected(jsonArray.getJSONObject(i).optString("id"),customFieldsModel));
              tasksFilterArrayList.add(tasksFilterModel);
            }
            showPopupDropdownMultiSelection(v, tasksFilterArrayList, customFieldsModel,addedOptionLayout);
            CommonUtilUI.hideKeyboard((Activity)context);
            setCollapseBottomView();
          }
        } catch (Exception e) {
          PrintStackTrack.printStackTrack(e);
        }
      });
      // Same handler as the go icon, so both icons open an identical popup.
      arrowIcon.setOnClickListener(v -> {
        ArrayList<TasksFilterModel> tasksFilterArrayList = new ArrayList<>();
        try {
          if (customFieldsModel.getOptions() != null && customFieldsModel.getOptions().size() > 0) {
            JSONArray jsonArray = new JSONArray(new Gson().toJson(customFieldsModel.getOptions()));
            for (int i = 0; i < jsonArray.length(); i++) {
              TasksFilterModel tasksFilterModel = new TasksFilterModel();
              tasksFilterModel.setFilterId(0);
              tasksFilterModel.setOptionValue(jsonArray.getJSONObject(i).optString("name"));
              tasksFilterModel.setOptionId(jsonArray.getJSONObject(i).optString("id"));
              tasksFilterModel.setSelected(checkIfSelected(jsonArray.getJSONObject(i).optString("id"),customFieldsModel));
              tasksFilterArrayList.add(tasksFilterModel);
            }
            showPopupDropdownMultiSelection(v, tasksFilterArrayList, customFieldsModel,addedOptionLayout);
            CommonUtilUI.hideKeyboard((Activity)context);
            setCollapseBottomView();
          }
        } catch (Exception e) {
          PrintStackTrack.printStackTrack(e);
        }
      });

      // Same handler again. When opened from this text, the Done button later receives a
      // CustomTextView and passes it on to the chips.
      valueTxt.setOnClickListener(v -> {
        ArrayList<TasksFilterModel> tasksFilterArrayList = new ArrayList<>();
        try {
          if (customFieldsModel.getOptions()!= null && customFieldsModel.getOptions().size() > 0) {
            JSONArray jsonArray = new JSONArray(new Gson().toJson(customFieldsModel.getOptions()));
            for (int i = 0; i < jsonArray.length(); i++) {
              TasksFilterModel tasksFilterModel = new TasksFilterModel();
              tasksFilterModel.setFilterId(0);
              tasksFilterModel.setOptionValue(jsonArray.getJSONObject(i).optString("name"));
              tasksFilterModel.setOptionId(jsonArray.getJSONObject(i).optString("id"));
              tasksFilterModel.setSelected(checkIfSelected(jsonArray.getJSONObject(i).optString("id"),customFieldsModel));
              tasksFilterArrayList.add(tasksFilterModel);
            }
            showPopupDropdownMultiSelection(v, tasksFilterArrayList, customFieldsModel,addedOptionLayout);
            CommonUtilUI.hideKeyboard((Activity)context);
            setCollapseBottomView();
          }
        } catch (Exception e) {
          PrintStackTrack.printStackTrack(e);
        }
      });
      // Sets the enabled state from canEdit; the next line removes the arrow drawable that
      // canEditView may add.
      canEditView(valueTxt);
      valueTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      parentLayout.addView(containerView);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = Utils.int2dp(context,32);
      containerView.setLayoutParams(params);
      parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Integer topPosition = containerView.getTop();
            customFieldsModel.setScrollY(topPosition);
            customFieldsModel.setScrollX(0);
      });

    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * True when any selected element's "value" equals optionId ignoring case. Example: a selection
   * [{"value":"7"}] with optionId "7" gives true. A selection that is not array-shaped gives
   * false.
   */
  private boolean checkIfSelected(String optionId,CustomFieldsModel customFieldsModel) {
    try{
      if(customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[")
              && customFieldsModel.getMultiSelectedOption().endsWith("]")) {
        JSONArray jsonArray = new JSONArray(customFieldsModel.getMultiSelectedOption());
        for (int i = 0; i < jsonArray.length() ; i++) {
          if (jsonArray.getJSONObject(i).optString("value") != null && jsonArray.getJSONObject(i).optString("value").equalsIgnoreCase(optionId)) {

            return true;
          }
        }
      }

    }catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
    return false;
  }

  /**
   * Opens a full-screen popup with a search box and a checklist. It is shown only when the list
   * has entries. Done reads the adapter's picks, decides whether to add, update or delete, refuses
   * an empty selection for a mandatory field, saves and redraws the chips, and posts the request
   * when there is a task id.
   */
  private void showPopupDropdownMultiSelection(View v, ArrayList<TasksFilterModel> tasksFilterArrayList, CustomFieldsModel customFieldsModel, FlexboxLayout addedOptionLayout) {
    if (tasksFilterArrayList != null) {
      try {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.multi_select_custom_popup, parentLayout, false);
        RecyclerView optionRecyclerView = view.findViewById(R.id.user_group_list);
        CustomTextView doneBtn = view.findViewById(R.id.done_btn);
        // This local is the popup's root view and hides the class field of the same name inside
        // this method; tapping it dismisses the popup.
        LinearLayout parentLayout = view.findViewById(R.id.parent_layout);
        CustomEditText searchEdit = view.findViewById(R.id.search_edit_text);
        searchEdit.setHint(context.getString(R.string.search));
        CustomTextView holderName = view.findViewById(R.id.holder_name);
        holderName.setText(customFieldsModel.getPlaceholder());
        holderName.setOnClickListener(null);
        PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        if (tasksFilterArrayList.size() > 0) {
          // A new adapter each time, kept in the shared field that Done and the search box use.
          taskFilterSingleOptionAdapter = new TaskFilterSingleOptionAdapter(context, false);
          taskFilterSingleOptionAdapter.setMandatory(customFieldsModel.isMandatory());
          taskFilterSingleOptionAdapter.setListArrayValues(tasksFilterArrayList);
          LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
          optionRecyclerView.setLayoutManager(linearLayoutManager);
          optionRecyclerView.setAdapter(taskFilterSingleOptionAdapter);
          popupWindow.setTouchable(true);
          popupWindow.setOutsideTouchable(false);
          popupWindow.setFocusable(true);
          popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

        parentLayout.setOnClickListener(view1 -> {
          if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
          }

        });
        // The view that opened the popup rides on Done's tag. It becomes the value text for the
        // chips only when it is a CustomTextView; the icons are ImageViews, so from them it stays
        // null.
        doneBtn.setTag(v);
        doneBtn.setOnClickListener(
            v1 -> {
              try {
                CustomTextView valueTxt = null;
                if (v1.getTag() instanceof CustomTextView) {
                  valueTxt = (CustomTextView) v1.getTag();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                  popupWindow.dismiss();
                }
                if (taskFilterSingleOptionAdapter != null
                    && taskFilterSingleOptionAdapter.getSelectedValues() != null) {
                  ArrayList<TasksFilterModel> selectedValues =
                      taskFilterSingleOptionAdapter.getSelectedValues();
                  JSONArray jsonArray = new JSONArray();
                  // Chosen ids are joined with commas. Example: ids "3" then "9" give "3,9". Each
                  // option is stored with its id as both "value" and "id", plus its name.
                  String selectedIds = "";
                  if (selectedValues.size() > 0) {
                    for (int i = 0; i < selectedValues.size(); i++) {
                      JSONObject jsonObject = new JSONObject();
                      jsonObject.put("value", selectedValues.get(i).getOptionId());
                      jsonObject.put("id", selectedValues.get(i).getOptionId());
                      jsonObject.put("optionName", selectedValues.get(i).getOptionValue());
                      jsonArray.put(jsonObject);
                      if (i == selectedValues.size() - 1) {
                        selectedIds = selectedIds + selectedValues.get(i).getOptionId();
                      } else {
                        selectedIds = selectedIds + selectedValues.get(i).getOptionId() + ",";
                      }
                    }
                  }
                  // The action stays empty outside ConnectSingleTaskActivity.
                  String action = "";
                  if (context instanceof ConnectSingleTaskActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("taskId", taskId);
                    bundle.putString("fieldId", customFieldsModel.getId());
                    if (!StringUtils.isEmpty(selectedIds)) {
                      bundle.putString("optionIds", selectedIds);
                    }
                    // Decided before the selection is replaced below, because it depends on
                    // whether the field already had options: a non-empty array means update,
                    // otherwise add. An empty pick then switches it to delete.
                    action =
                        customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().startsWith("[")
                                && customFieldsModel.getMultiSelectedOption().endsWith("]")
                            ? new JSONArray(customFieldsModel.getMultiSelectedOption()).length() > 0
                                ? ConnectAPIHandler.INSTANCE.updateCustomFieldRecord(bundle)
                                : ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle)
                            : ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle);
                    if(StringUtils.isEmpty(selectedIds)){
                      action = ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle);
                    }
                  }
                  // The popup has already closed; a mandatory field with nothing picked keeps its
                  // previous selection.
                  if(StringUtils.isEmpty(selectedIds) && customFieldsModel.isMandatory()){
                    Toast.makeText(context, context.getString(R.string.please_select_mandatory), Toast.LENGTH_SHORT).show();
                  }else {

                    customFieldsModel.setMultiSelectedOption(jsonArray.toString());
                    checkAndAddInUpdateList(customFieldsModel);
                    // The tapped view is hidden and the chip area shown; go and arrow icons are
                    // looked up in the tapped view's parent.
                    if (customFieldsModel.getMultiSelectedOption() != null && customFieldsModel.getMultiSelectedOption().length() > 0) {
                      addedOptionLayout.setVisibility(View.VISIBLE);
                      v.setVisibility(View.GONE);
                      if (v.getParent() != null && v.getParent() instanceof ConstraintLayout) {
                        {
                          View goIcon = ((ConstraintLayout) v.getParent()).findViewById(R.id.go_icon);
                          View arrow_icon = ((ConstraintLayout) v.getParent()).findViewById(R.id.arrow_icon);
                          if (canEdit) {
                            goIcon.setVisibility(View.VISIBLE);
                          } else {
                            goIcon.setVisibility(View.GONE);
                          }
                          arrow_icon.setVisibility(View.GONE);
                        }
                      }

                    } else {
                      v.setVisibility(View.VISIBLE);
                      addedOptionLayout.setVisibility(View.GONE);
                      if (v.getParent() != null && v.getParent() instanceof ConstraintLayout) {
                        {
                          View goIcon = ((ConstraintLayout) v.getParent()).findViewById(R.id.go_icon);
                          View arrow_icon = ((ConstraintLayout) v.getParent()).findViewById(R.id.arrow_icon);
                          if (canEdit) {
                            goIcon.setVisibility(View.GONE);
                            arrow_icon.setVisibility(View.VISIBLE);
                          } else {
                            goIcon.setVisibility(View.GONE);
                            arrow_icon.setVisibility(View.GONE);
                          }
                        }
                      }
                    }
                    // Chips are rebuilt from the new selection rather than patched.
                    addedOptionLayout.removeAllViews();
                    checkAndAddSelectedObj(customFieldsModel, addedOptionLayout, valueTxt);
                    // Update and add replies carry the full customRecord array, which replaces the
                    // selection. After an update, the chips are redrawn. After an add, each chip
                    // is retagged with its server record, so a later remove sends that record's
                    // id. A delete reply drops the field's key from the JSON map.
                    if (!StringUtils.isEmpty(taskId)) {
                      // Copied into a final local so the response lambda can capture it.
                      CustomTextView finalValueTxt = valueTxt;
                      updateCustomFields(
                          action,
                          response -> {
                            try {
                              if (!StringUtils.isEmpty(response)
                                  && response.startsWith("{")
                                  && response.endsWith("}")) {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("updateCustomFieldRecord")) {
                                  if (jsonObject
                                      .optJSONObject("updateCustomFieldRecord")
                                      .optString("result")
                                      .equalsIgnoreCase("success")) {
                                    customFieldsModel.setMultiSelectedOption(
                                        jsonObject
                                            .optJSONObject("updateCustomFieldRecord")
                                            .optJSONArray("customRecord")
                                            .toString());
                                    checkAndAddInUpdateList(customFieldsModel);
                                    addedOptionLayout.removeAllViews();
                                    checkAndAddSelectedObj(
                                        customFieldsModel, addedOptionLayout, finalValueTxt);
                                  }
                                } else if (jsonObject.has("addCustomFieldRecord")) {
                                  if (jsonObject
                                      .optJSONObject("addCustomFieldRecord")
                                      .optString("result")
                                      .equalsIgnoreCase("success")) {
                                    customFieldsModel.setMultiSelectedOption(
                                        jsonObject
                                            .optJSONObject("addCustomFieldRecord")
                                            .optJSONArray("customRecord")
                                            .toString());
                                    checkAndAddInUpdateList(customFieldsModel);
                                    // Tags are matched by position, so they are only applied when
                                    // the reply and the chips have the same count.
                                    if(addedOptionLayout.getChildCount() > 0 && jsonObject.optJSONObject("addCustomFieldRecord")
                                      .optJSONArray("customRecord").length() == addedOptionLayout.getChildCount()){
                                      for(int i = 0;i < addedOptionLayout.getChildCount();i++){
                                        View optionItem = addedOptionLayout.getChildAt(i);
                                        if(optionItem != null) {
                                          optionItem.setTag(jsonObject.optJSONObject("addCustomFieldRecord")
                                                  .optJSONArray("customRecord").getJSONObject(i));
                                        }
                                      }
                                    }
                                  }
                                } else if (jsonObject.has("deleteCustomFieldRecord")) {
                                  if (jsonObject
                                      .optJSONObject("deleteCustomFieldRecord")
                                      .optString("result")
                                      .equalsIgnoreCase("success")) {
                                    customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                                  }
                                }
                              }
                            } catch (Exception e) {
                              PrintStackTrack.printStackTrack(e);
                            }
                          });
                    }
                  }
                }
              } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
              }
            });

        // Clears the search text when ACTION_UP lands on the clear icon. In right-to-left layouts,
        // the icon area sits next to the view's left edge, with 10dp of slack. In left-to-right
        // layouts, it is the icon width at the right edge.
        searchEdit.setOnTouchListener(
            (v12, event) -> {
              try {
                int[] location = new int[2];
                v12.getLocationOnScreen(location);
                if (event.getAction() == MotionEvent.ACTION_UP
                    && ((CustomEditText) v12).getCompoundDrawablesRelative()[2] != null) {
                  if (CommonUtils.isRTLLanguage()) {
                    if (event.getRawX()
                        <= location[0]
                            + v12.getPaddingEnd()
                            + ((CustomEditText) v12).getCompoundDrawablesRelative()[2].getBounds().width()
                            + Utils.int2dp(v12.getContext(), 10)) {
                      searchEdit.setText("");
                      return true;
                    }
                  } else {
                    if (event.getRawX()
                        >= (v12.getRight()
                            - ((CustomEditText) v12)
                                .getCompoundDrawablesRelative()[2]
                                .getBounds()
                                .width())) {
                      searchEdit.setText("");
                      return true;
                    }
                  }
                }
              } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
              }
              return false;
            });
        // Each change shows the clear icon only while there is text, then filters the adapter. If
        // the list was empty, no adapter was made, and the exception is logged.
        searchEdit.addTextChangedListener(
            new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {}

              @Override
              public void afterTextChanged(Editable s) {
                try {
                  searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                      R.drawable.search_icon_color,
                      0,
                      s.length() > 0 ? R.drawable.ic_search_clear : 0,
                      0);
                  taskFilterSingleOptionAdapter.getFilter().filter(s);
                  taskFilterSingleOptionAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                  PrintStackTrack.printStackTrack(e);
                }
              }
            });
      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    }
  }

  /**
   * Lays out the FILE row's attachment list horizontally.
   */
  private void setAttachmentRecyclerView(RecyclerView mAttachmentRview) {
    try {
      LinearLayoutManager displayLayoutManager =
          new LinearLayoutManager(context);
      displayLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      mAttachmentRview.setLayoutManager(displayLayoutManager);

    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Single-choice popup for a select box. Picking an option closes the popup, shows the delete
   * icon for optional fields, and stores the option's id and name in the model, then saves it.
   * With a task id, it posts an add whose recordValue is the option id.
   */
  private void showPopupDropdown(
      View v,
      ArrayList<MultiContentTextModel> optionsArray,
      CustomTextView editText,
      ImageView deleteIcon,
      CustomFieldsModel customFieldsModel) {
    if (optionsArray != null) {
      try {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the PopupWindow sizes it to fill the screen.
        View feedOptionMenuView = inflater.inflate(R.layout.feed_more_option_listview, null, false);
        RelativeLayout feedOptionMenuMainLayout =
            feedOptionMenuView.findViewById(R.id.main_layout);
        ListView optionListView = feedOptionMenuView.findViewById(R.id.options_list);
        optionListView.setDivider(null);
        PopupWindow popupWindow =
            new PopupWindow(
                feedOptionMenuView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                true);
        // Tapping the dimmed background closes the popup.
        feedOptionMenuMainLayout.setOnClickListener(
            view -> {
              if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
              }
            });
        if (optionsArray.size() > 0) {
          MultiContentTextAdapter linearLayoutManager =
              new MultiContentTextAdapter(
                  context, R.layout.option_item_adapter, optionsArray);
          optionListView.setAdapter(linearLayoutManager);
          optionListView.setOnItemClickListener(
              (adapterView, view, position, id) -> {
                popupWindow.dismiss();
                if (customFieldsModel.isMandatory() != null && !customFieldsModel.isMandatory()) {
                  deleteIcon.setVisibility(View.VISIBLE);
                } else {
                  deleteIcon.setVisibility(View.GONE);
                }
                editText.setText(optionsArray.get(position).getName());
                editText.setTextColor(CommonUtils.getColor(context, R.color.black));
                // The option id is stored as both the option id and the value, so
                // checkAndAddInUpdateList writes it under "id" and "value".
                customFieldsModel.setOptionID(optionsArray.get(position).getId());
                customFieldsModel.setOptionName(optionsArray.get(position).getName());
                customFieldsModel.setValue(optionsArray.get(position).getId());
                checkAndAddInUpdateList(customFieldsModel);
                if (context instanceof ConnectSingleTaskActivity) {
                  // An answer that drew the fields again while the choices were open left this
                  // field's view off screen; the fields are drawn again from the task, which now
                  // holds the choice.
                  if (!editText.isAttachedToWindow()) {
                    ((ConnectSingleTaskActivity) context).singleTaskViewModel.getShouldChangeCustomFields().setValue(true);
                  }
                  if (!StringUtils.isEmpty(taskId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("taskId", taskId);
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("recordValue", customFieldsModel.getOptionID());
                    String action = ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle);
                    updateCustomFields(
                        action,
                        response -> {
                          try {
                            if (!StringUtils.isEmpty(response)
                                && response.startsWith("{")
                                && response.endsWith("}")) {
                              JSONObject jsonObject = new JSONObject(response);
                              if (jsonObject.has("addCustomFieldRecord")) {
                                if (jsonObject
                                    .optJSONObject("addCustomFieldRecord")
                                    .optString("result")
                                    .equalsIgnoreCase("success")) {
                                  // On success, the option id is replaced by the new record's id.
                                  // The delete icon later sends that value as recordId.
                                  customFieldsModel.setOptionID(
                                      jsonObject
                                          .optJSONObject("addCustomFieldRecord")
                                          .optJSONObject("customRecord")
                                          .optString("id"));
                                  checkAndAddInUpdateList(customFieldsModel);
                                }
                              } else if (jsonObject.has("deleteCustomFieldRecord")) {
                                if (jsonObject
                                        .optJSONObject("deleteCustomFieldRecord")
                                        .optString("result")
                                        .equalsIgnoreCase("success"))
                                  customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                              }
                            }
                          } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                          }
                        });
                  }
                }
              });
          // Shown only when there is at least one option; the popup is focusable, and touches
          // outside it are not treated as dismissals.
          popupWindow.setTouchable(true);
          popupWindow.setFocusable(true);
          popupWindow.setOutsideTouchable(false);
          popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

      } catch (Exception e) {
        PrintStackTrack.printStackTrack(e);
      }
    }
  }

  /**
   * Posts the action only when a network is available. Otherwise nothing is sent and the callback
   * never runs. Error replies are ignored, so callbacks see only successful responses, passed on
   * as JSON strings.
   */
  private void updateCustomFields(String actionURL, CallBackString callBackString) {
    try {
      JsonRequest jsonRequest = new JsonRequest();
      if (NetworkUtil.isInternetavailable(context)) {
        RestRequestCallback restRequestCallback = new RestRequestCallback() {
              @Override
              public void onSuccess(JSONObject jsonObject) {
                if (callBackString != null) {
                  callBackString.getStringValue(jsonObject.toString());
                }
              }

              @Override
              public void onError(String message) {}
            };
        // Every call uses the request tag "updateCustomFieldRecord", whatever the action is.
        jsonRequest.requestPost(
            context, "updateCustomFieldRecord", actionURL, restRequestCallback);
      }
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Builds the single-choice row from the same layout as multi-select, with the chip area and go
   * icon hidden. The text and arrow open showPopupDropdown, and the delete icon clears the choice.
   * Options are read with getString, so a missing id or name throws before the row is added, and
   * that field shows no row.
   */
  private void customFieldSelectBox(CustomFieldsModel customFieldsModel,int position) {
    try {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View containerView = inflater.inflate(R.layout.task_custom_field_selectbox, null, false);
      CustomTextView holderName = containerView.findViewById(R.id.name_txt);
      ImageView deleteIcon = containerView.findViewById(R.id.delete_option);
      ImageView arrowIcon = containerView.findViewById(R.id.arrow_icon);
      ImageView goIcon = containerView.findViewById(R.id.go_icon);
      CustomTextView editText = containerView.findViewById(R.id.value_txt);
      View mandatorySign = containerView.findViewById(R.id.mandatory_sign);
      FlexboxLayout selected_option_item = containerView.findViewById(R.id.selected_option_item);
      // Only the single value text is used here; the chip area belongs to multi-select.
      selected_option_item.setVisibility(View.GONE);
      goIcon.setVisibility(View.GONE);
      checkAndSetMandatoryView(customFieldsModel,holderName,mandatorySign);
      setupUI(containerView);
      setupUI(holderName);
      editText.setHint(customFieldsModel.getPlaceholder());
      editText.setVisibility(View.VISIBLE);
      canEditView(editText);
      editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      canEditView(deleteIcon);
      if (canEdit) {
        arrowIcon.setVisibility(View.VISIBLE);
      } else {
        arrowIcon.setVisibility(View.GONE);
      }
      // The option name is used as both the name and the value of each list item.
      if (customFieldsModel.getOptions() != null && customFieldsModel.getOptions().size() > 0) {
        JSONArray jsonArray = new JSONArray(new Gson().toJson(customFieldsModel.getOptions()));
        ArrayList<MultiContentTextModel> multiTextArray = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
          MultiContentTextModel tasksFilterModel = new MultiContentTextModel();
          tasksFilterModel.setId(jsonArray.getJSONObject(i).getString("id"));
          tasksFilterModel.setName(jsonArray.getJSONObject(i).getString("name"));
          tasksFilterModel.setValue(jsonArray.getJSONObject(i).getString("name"));
          tasksFilterModel.setModelType(customFieldsModel.getName());
          multiTextArray.add(tasksFilterModel);
        }
        // The list rides on the tag so each click handler reads it from the view it was set on.
        editText.setTag(R.id.tag1, multiTextArray);
        editText.setOnClickListener(
            v -> {
              try {
                ArrayList<MultiContentTextModel> optionsArray =
                    (ArrayList<MultiContentTextModel>) v.getTag(R.id.tag1);

                showPopupDropdown(v, optionsArray, editText, deleteIcon,customFieldsModel);
                setCollapseBottomView();
                CommonUtilUI.hideKeyboard((Activity)context);
              } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
              }
            });
        arrowIcon.setTag(R.id.tag1, multiTextArray);
        arrowIcon.setOnClickListener(
            v -> {
              ArrayList<MultiContentTextModel> optionsArray =
                  (ArrayList<MultiContentTextModel>) v.getTag(R.id.tag1);

              showPopupDropdown(v, optionsArray, editText, deleteIcon,customFieldsModel);
              setCollapseBottomView();
              CommonUtilUI.hideKeyboard((Activity)context);
            });
      }
      // A saved option shows in black. Its delete icon appears only on editable optional fields.
      if (!StringUtils.isEmpty(customFieldsModel.getOptionName())) {
        editText.setTextColor(CommonUtils.getColor(context, R.color.black));
        editText.setText(customFieldsModel.getOptionName());
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        if (canEdit && !customFieldsModel.isMandatory()) {
          deleteIcon.setVisibility(View.VISIBLE);
        } else {
          deleteIcon.setVisibility(View.GONE);
        }
      } else {
        deleteIcon.setVisibility(View.GONE);
        editText.setTextColor(CommonUtils.getColor(context, R.color.feed_bottom_footer_content_color));
      }

      // Mandatory fields refuse with a toast. Otherwise the text is cleared back to the hint. With
      // a task id, a delete is posted using the stored option id as the record id, and a
      // successful reply that names the field blanks the model through removeCustomFieldInList.
      // Without a task id, only the shown text changes.
      deleteIcon.setOnClickListener(
          v -> {
            if (!customFieldsModel.isMandatory()) {
              deleteIcon.setVisibility(View.GONE);
              editText.setText("");
              editText.setHint(customFieldsModel.getPlaceholder());
              editText.setTextColor(CommonUtils.getColor(context,R.color.feed_bottom_footer_content_color));
              if (!StringUtils.isEmpty(taskId)) {
                Bundle bundle = new Bundle();
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("fieldId", customFieldsModel.getId());
                bundle.putString("recordId", customFieldsModel.getOptionID());
                bundle.putString("taskId", taskId);
                updateCustomFields(
                    ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle),
                    response -> {
                      if (response != null) {
                        try {
                          JSONObject responseJson = new JSONObject(response);
                          if (responseJson.has("deleteCustomFieldRecord")) {
                            if (responseJson
                                    .getJSONObject("deleteCustomFieldRecord")
                                    .optString("result", "")
                                    .equals("success")
                                && !StringUtils.isEmpty(
                                    responseJson
                                        .getJSONObject("deleteCustomFieldRecord")
                                        .optString("fieldId", ""))) {
                              removeCustomFieldInList(customFieldsModel,null);
                            }
                          }
                        } catch (JSONException e) {
                          PrintStackTrack.printStackTrack(e);
                        }
                      }
                    });
              }
            } else {
              CommonUtilUI.showToast(context.getString(R.string.please_select_mandatory));
            }
          });
      parentLayout.addView(containerView);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = Utils.int2dp(context, 32);
      containerView.setLayoutParams(params);
       parentLayout
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              () -> {
                Integer topPosition = containerView.getTop();
                customFieldsModel.setScrollY(topPosition);
                customFieldsModel.setScrollX(0);
              });

    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

/**
 * Makes any non-EditText view hide the keyboard on click. A View holds one click listener, so a
 * later setOnClickListener replaces this one, and calling setupUI after a row's own listener would
 * replace that listener.
 */
public void setupUI(View view) {
	if(view instanceof EditText) {

	} else {

		view.setOnClickListener(v -> {
              CommonUtilUI.hideKeyboard((Activity)context);
		});
	}
}

  /**
   * Collapses the task screen's bottom sheet; with any other context, nothing happens.
   */
  private void setCollapseBottomView() {
    if (context instanceof ConnectSingleTaskActivity) {
      ((ConnectSingleTaskActivity) context).collapseBottomSheet();
    }
  }

  /**
   * Builds a TEXT or TEXTAREA row. Each keystroke updates the model and saves it locally. The
   * server is written only when focus leaves: a non-empty value is posted as an add, and an
   * emptied optional field as a delete. Web links in the text become tappable.
   */
  private void addTextAreaView(CustomFieldsModel customFieldsModel,int position) {
    try {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View containerView = inflater.inflate(R.layout.text_layout, parentLayout, false);
      setupUI(containerView);
      CustomTextView holderName = containerView.findViewById(R.id.name_txt);
      CustomEditText editText = containerView.findViewById(R.id.value_txt);
      View mandatorySign = containerView.findViewById(R.id.mandatory_sign);
      editText.setOnTouchListener(collapseBottomView);
      checkAndSetMandatoryView(customFieldsModel,holderName, mandatorySign);

      // A limit of -1 turns the length cap off; any other value, 0 included, is passed on.
      if(customFieldsModel.getMaxLength() != -1){
        CommonUtilUI.setMaxLengthEditText(editText,customFieldsModel.getMaxLength());
      }
      if (!StringUtils.isEmpty(customFieldsModel.getPlaceholder())) {
        editText.setHint(customFieldsModel.getPlaceholder());
      }
      if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
        // Set before the text watcher is attached, so loading a saved value does not count as an
        // edit. The model keeps the value without the trailing space.
        editText.setText(customFieldsModel.getValue() + " ");
        checkAndClickLinkUrl(editText);
      }
      // A one-element array so the anonymous watcher can change it. Once a link has been found,
      // the watcher stops converting links for this row.
      boolean[] containsUrl = {false};
      editText.setTag(customFieldsModel);
      editText.setOnFocusChangeListener(
          (v, hasFocus) -> {
            if (v instanceof EditText && v.getTag() instanceof CustomFieldsModel) {

              CustomFieldsModel customField = (CustomFieldsModel) v.getTag();
              // Runs when focus leaves, for example after Done, a tap on a label or a tap on the
              // parent.
              if (!hasFocus) {
                checkAndClickLinkUrl(editText);
                if (context instanceof ConnectSingleTaskActivity
                    && !StringUtils.isEmpty(taskId)) {
                  if(!StringUtils.isEmpty(customFieldsModel.getValue())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("taskId", taskId);
                    bundle.putString("recordValue", customFieldsModel.getValue());
                    String action = ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle);
                    // The reply is ignored, because every keystroke has already saved the value
                    // locally.
                    updateCustomFields(action, response -> {});
                  }else if(!customField.isMandatory()){
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("taskId", taskId);
                      String deleteAction = ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle);
                      // This callback runs only on a successful request, and it then drops the
                      // field's key from the JSON map.
                      updateCustomFields(deleteAction, response -> {
                          customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                      });
                  }

                }
              }
            }
          });

      editText.addTextChangedListener(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

              // Going over the limit only shows a toast; the longer text is still stored.
              if (customFieldsModel.getMaxLength() != -1 && s.length() > customFieldsModel.getMaxLength()) {
                Toast.makeText(
                        context,context.getString(R.string.character_limit_exceeded)
                                .replace("$value$", customFieldsModel.getMaxLength() + ""),
                        Toast.LENGTH_SHORT)
                    .show();
              }

              // An empty field shows an error when mandatory and loses its key.
              // checkAndAddInUpdateList below then writes the key again as an object with an empty
              // value.
              if (s.length() == 0) {
                  if (customFieldsModel != null) {
                    if (customFieldsModel.isMandatory()) {
                      editText.setError(context.getString(R.string.please_fill_mandatory));
                    }
                  }
                if(customFieldsAddOrUpdateObject.has(customFieldsModel.getId())) {
                  customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                }
              }
              customFieldsModel.setValue(s.toString());
              checkAndAddInUpdateList(customFieldsModel);
              // The first time the text holds a URL, a space is appended and the links are
              // rebuilt. That setText runs this watcher again, but the flag is already set by
              // then, so it does not repeat.
              if (!containsUrl[0]) {
                if(CommonUtils.stringContainsURL(s.toString())) {
                  containsUrl[0] = true;

                  editText.setText(editText.getText()+" ");
                  checkAndClickLinkUrl(editText);
                }
              }
            }
          });
      // Done clears focus, which fires the focus listener that posts the value. Every editor
      // action is consumed.
      editText.setOnEditorActionListener(
          (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ) {
              v.clearFocus();
              CommonUtilUI.hideKeyboardUsingView((Activity)context,(EditText)v);
            }
            return true;
          });
      // Disabled when the row is read-only.
      canEditView(editText);
      parentLayout.addView(containerView);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = Utils.int2dp(context, 32);
      containerView.setLayoutParams(params);
       parentLayout
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              () -> {
                Integer topPosition = containerView.getTop();
                customFieldsModel.setScrollY(topPosition);
                customFieldsModel.setScrollX(0);
              });
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Replaces each URLSpan in the text with a MyURLSpan over the same range, so a tap opens the
   * address through the app's deep-link handling. The text is copied, all spans are removed, the
   * link spans are added back, and the copy is set as the text.
   */
  private void checkAndClickLinkUrl(EditText mediaOtherTxt) {
    mediaOtherTxt.setLinksClickable(true);
    mediaOtherTxt.setMovementMethod(LinkMovementMethod.getInstance());
    Spannable spannable = (Spannable) mediaOtherTxt.getText();
    if (spannable instanceof Spannable) {
      URLSpan span[] = spannable.getSpans(0, spannable.length(), URLSpan.class);
      SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannable);
      stringBuilder.clearSpans();
      for (URLSpan url : span) {
        MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
        // EXCLUSIVE_INCLUSIVE lets text typed right at the end of a link join that link's span.
        stringBuilder.setSpan(
            myURLSpan,
            spannable.getSpanStart(url),
            spannable.getSpanEnd(url),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      }
      mediaOtherTxt.setText(stringBuilder);
    }
  }

  /**
   * Link span whose tap passes its address and the hosting Activity to loadDeepLinking.
   */
  private class MyURLSpan extends ClickableSpan {

    private String url;

    public MyURLSpan(String url) {
      this.url = url;
    }

    @Override
    public void onClick(View widget) {
      CommonUtilUI.loadDeepLinking(url,(Activity) context);
    }
  }

  /**
   * Builds a NUMBER row. It works like the text row, with no link handling, and shows a prefix or
   * suffix beside the input. When both are set, only the suffix shows: a prefix "$" and suffix
   * "kg" display just "kg".
   */
  private void addNumberView(CustomFieldsModel customFieldsModel,int position) {
    try {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View containerView = inflater.inflate(R.layout.number_area_layout, parentLayout, false);
      setupUI(containerView);
      CustomTextView holderName = containerView.findViewById(R.id.name_txt);
      EditText editText = containerView.findViewById(R.id.value_txt);
      View mandatorySign = containerView.findViewById(R.id.mandatory_sign);
      // Collapses the bottom sheet on touch; the touch is not consumed, so the input still takes
      // focus.
      editText.setOnTouchListener(collapseBottomView);
      // The model rides on the tag so the focus listener can read its mandatory flag.
      editText.setTag(customFieldsModel);

      CustomTextView prefixText = containerView.findViewById(R.id.prefix_txt);
      CustomTextView suffixText = containerView.findViewById(R.id.suffix_txt);

      checkAndSetMandatoryView(customFieldsModel,holderName, mandatorySign);
      // Replaces the keyboard-hiding listener that setupUI gave the container, so tapping it also
      // clears focus and triggers the save.
      containerView.setOnClickListener(focusClearListener);
      if(customFieldsModel.getMaxLength() != -1){
        CommonUtilUI.setMaxLengthEditText(editText,customFieldsModel.getMaxLength());
      }

      if (!StringUtils.isEmpty(customFieldsModel.getSuffix())) {
        prefixText.setVisibility(View.GONE);
        suffixText.setVisibility(View.VISIBLE);
        suffixText.setText(customFieldsModel.getSuffix());
      } else if (!StringUtils.isEmpty(customFieldsModel.getPrefix())) {
        prefixText.setVisibility(View.VISIBLE);
        suffixText.setVisibility(View.GONE);
        prefixText.setText(customFieldsModel.getPrefix());
      } else {
        prefixText.setVisibility(View.GONE);
        suffixText.setVisibility(View.GONE);
      }

      if (!StringUtils.isEmpty(customFieldsModel.getPlaceholder())) {
        editText.setHint(customFieldsModel.getPlaceholder());
      }
      if (!StringUtils.isEmpty(customFieldsModel.getValue())) {
        editText.setText(customFieldsModel.getValue());
      }

      // The same save-on-blur rules as the text row: a non-empty value is posted as an add, and an
      // emptied optional value is deleted, which also drops the key from the JSON map.
      editText.setOnFocusChangeListener(
          (v, hasFocus) -> {
            if (v instanceof EditText && v.getTag() instanceof CustomFieldsModel) {

              CustomFieldsModel customField = (CustomFieldsModel) v.getTag();
              if (!hasFocus) {

                if (context instanceof ConnectSingleTaskActivity && !StringUtils.isEmpty(taskId)) {
                  if(!StringUtils.isEmpty(customFieldsModel.getValue())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("taskId", taskId);
                    bundle.putString("recordValue", customFieldsModel.getValue());
                    String action = ConnectAPIHandler.INSTANCE.addCustomFieldRecord(bundle);
                    updateCustomFields(action, response -> {});
                  }else if(!customField.isMandatory()){
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("fieldId", customFieldsModel.getId());
                    bundle.putString("taskId", taskId);
                      String deleteAction = ConnectAPIHandler.INSTANCE.deleteCustomFieldRecord(bundle);
                      updateCustomFields(deleteAction, response -> {
                          customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                      });
                  }

                }
              }
            }
          });

      editText.setOnEditorActionListener(
              (v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE ) {
                  v.clearFocus();
                  CommonUtilUI.hideKeyboardUsingView((Activity)context,(EditText)v);
                }
                return true;
              });

      // The same per-keystroke handling as the text row: a toast over the limit, an error when a
      // mandatory field is empty, then a local save.
      editText.addTextChangedListener(
          new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
              if (customFieldsModel.getMaxLength() != -1 && s.length() > customFieldsModel.getMaxLength()) {
                Toast.makeText(
                    context,
                    context.getString(R.string.character_limit_exceeded).replace("$value$",customFieldsModel.getMaxLength()+""),
                    Toast.LENGTH_SHORT
                ).show();
              }

              if (s.length() == 0) {
                  if (customFieldsModel != null) {
                    if (customFieldsModel.isMandatory()) {
                      editText.setError(context.getString(R.string.please_fill_mandatory));
                    }
                  }
                if(customFieldsAddOrUpdateObject.has(customFieldsModel.getId())) {
                  customFieldsAddOrUpdateObject.remove(customFieldsModel.getId());
                }
              }
              customFieldsModel.setValue(s.toString());
              checkAndAddInUpdateList(customFieldsModel);
            }
          });
      canEditView(editText);
      parentLayout.addView(containerView);

      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.topMargin = Utils.int2dp(context, 32);
      containerView.setLayoutParams(params);
       parentLayout
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
              () -> {
                Integer topPosition = containerView.getTop();
                customFieldsModel.setScrollY(topPosition);
                customFieldsModel.setScrollX(0);
              });
    } catch (Exception e) {
      PrintStackTrack.printStackTrack(e);
    }
  }

  /**
   * Sets the label. A mandatory field also enters the update list and JSON map as soon as its row
   * is built, so it is present even if the user never touches it.
   */
  private void checkAndSetMandatoryView(
      CustomFieldsModel customFieldsModel, CustomTextView holderName, View mandatorySign) {
    holderName.setText(customFieldsModel.getName());
    if (customFieldsModel.isMandatory()) {
      checkAndAddInUpdateList(customFieldsModel);
      mandatorySign.setVisibility(View.VISIBLE);
    } else {
      mandatorySign.setVisibility(View.GONE);
    }
  }

  /**
   * A CustomTextView gets a right arrow when editable and no drawable otherwise. Whatever the view
   * type, its enabled state follows canEdit.
   */
  private void canEditView(View view) {
     if (view instanceof CustomTextView) {
      if (canEdit) {
        ((CustomTextView) view)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_right, 0);
      } else {
        ((CustomTextView) view).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      }
    }
    if (canEdit) {
      view.setEnabled(true);
    } else {
      view.setEnabled(false);
    }
  }
}
