/*
 * Holds one field's settings and entered value. Each private field has a getter and setter that
 * read or write it directly, with no validation, conversion or copying, so the model keeps exactly
 * what was last set, including null or empty values. Related fields are not kept in step: the date
 * and its parts, the option id and name, and the current and original values each change only
 * through their own setter. Primitive fields start at 0 or false; object fields, isMandatory among
 * them, start null.
 */
package com.zoho.zohopulse.customFieldsTask;

import com.zoho.zohopulse.main.tasks.TaskStatusPriorityItemModel;
import java.util.ArrayList;

/**
 * A custom field of a task or profile and the value the user gave it: its type and labels,
 * options, limits and rules, the parts of a date or time, an uploaded file, and the record it is
 * saved under; scrollX and scrollY keep a row's scroll position.
 */
public class CustomFieldsModel {
    private String id;
    private String name;
    private String type;
    private String typeOrder;
    private String placeholder;
    private String prefix;
    private String suffix;
    /**
     * Defaults to 0 until set, and no range is checked.
     */
    private int maxLength;
    /**
     * A Boolean wrapper, unlike the other flags, so it stays null until set; unboxing
     * isMandatory() into a boolean at that point throws a NullPointerException.
     */
    private Boolean isMandatory;
    /**
     * Read by both isEditable() and getEditable().
     */
    private boolean isEditable;
    private boolean isCanShowPastDate;
    private boolean isCustom;
    private String fieldRecordId;
    /**
     * Kept as text whatever the field type is.
     */
    private String value;
    /**
     * The setter keeps the caller's list itself, so changes made through either reference show in
     * both.
     */
    private ArrayList<TaskStatusPriorityItemModel> options;
    private String optionID;
    private String optionName;
    private String optionStringArray;
    private String multiSelectedOption;
    /**
     * Nothing here ties this to multiSelectedOption; each value changes only through its own
     * setter.
     */
    private String originalMultiSelectedOption;
    /**
     * The date, the time and their separate parts are independent strings, so setting one does not
     * update the others.
     */
    private String date;
    private String time;
    private String day;
    private String month;
    private String year;
    private String hour;
    private String minute;
    private String fileName;
    private String contentType;
    private String sdcardPath;
    private String attachmentFile;
    private String uploadFileId;
    private String uploadFileName;
    private String uploadContentType;
    /**
     * Like the multi-select pair, this is not linked to uploadFileId; any comparison between them
     * is left to the caller.
     */
    private String originalUploadID;
    /**
     * Both scroll offsets default to 0 and are stored as given, negatives included.
     */
    private int scrollX;
    private int scrollY;
    private boolean local;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeOrder() {
        return typeOrder;
    }

    public void setTypeOrder(String typeOrder) {
        this.typeOrder = typeOrder;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Returns the wrapper, which may be null.
     */
    public Boolean isMandatory() {
        return isMandatory;
    }

    /**
     * Accepts null, which returns the flag to its initial null.
     */
    public void setMandatory(Boolean isMandatory) {
        this.isMandatory = isMandatory;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public boolean isCanShowPastDate() {
        return isCanShowPastDate;
    }

    public void setCanShowPastDate(boolean isCanShowPastDate) {
        this.isCanShowPastDate = isCanShowPastDate;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public String getFieldRecordId() {
        return fieldRecordId;
    }

    public void setFieldRecordId(String fieldRecordId) {
        this.fieldRecordId = fieldRecordId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the stored list rather than a copy; it is null until setOptions is called.
     */
    public ArrayList<TaskStatusPriorityItemModel> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<TaskStatusPriorityItemModel> options) {
        this.options = options;
    }

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionStringArray() {
        return optionStringArray;
    }

    public void setOptionStringArray(String optionStringArray) {
        this.optionStringArray = optionStringArray;
    }

    public String getMultiSelectedOption() {
        return multiSelectedOption;
    }

    public void setMultiSelectedOption(String multiSelectedOption) {
        this.multiSelectedOption = multiSelectedOption;
    }

    public String getOriginalMultiSelectedOption() {
        return originalMultiSelectedOption;
    }

    public void setOriginalMultiSelectedOption(String originalMultiSelectedOption) {
        this.originalMultiSelectedOption = originalMultiSelectedOption;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getSdcardPath() {
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public String getAttachmentFile() {
        return attachmentFile;
    }

    public void setAttachmentFile(String attachmentFile) {
        this.attachmentFile = attachmentFile;
    }

    public String getUploadFileId() {
        return uploadFileId;
    }

    public void setUploadFileId(String uploadFileId) {
        this.uploadFileId = uploadFileId;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public String getUploadContentType() {
        return uploadContentType;
    }

    public void setUploadContentType(String uploadContentType) {
        this.uploadContentType = uploadContentType;
    }

    public String getOriginalUploadID() {
        return originalUploadID;
    }

    public void setOriginalUploadID(String originalUploadID) {
        this.originalUploadID = originalUploadID;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    /**
     * Named getLocal, not isLocal; it returns false until set.
     */
    public boolean getLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Returns the same value as isEditable(), since both read the isEditable field.
     */
    public boolean getEditable() {
        return isEditable;
    }
}
