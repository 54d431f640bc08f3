/*
 * Holds one attachment's state as plain fields, each with a getter and setter and no logic of its
 * own. Nothing is checked or derived: every setter stores exactly what it is given, so any rule
 * about which values go together lies with the code that sets them.
 */
package com.zoho.zohopulse.fileupload.photopicker;

import java.util.HashMap;

/**
 * A picked or attached file: its local path or url, name, size and type, the upload's id, progress
 * and state, a third-party file's url and service, and whether it may be deleted or is new or
 * changed.
 */
public class CustomGallery {
    private String sdcardPath;
    private String name;
    /**
     * Kept as text, so it is returned exactly as set, with no unit or parsing applied.
     */
    private String size;
    private String contentType;
    private String fileId;
    private String uploadId;
    private String downloadUrl;
    private String tpUrl;
    private String serviceType;
    /**
     * No range is enforced; any int is stored as given.
     */
    private int progress;
    private boolean local;
    private boolean retry;
    /**
     * Boxed: it starts as false, but setProgressCompleted(null) stores null, and unboxing that
     * result in a condition would throw.
     */
    private Boolean progressCompleted = false;
    private boolean fromDrive;
    /**
     * Boxed like progressCompleted and false until set, so an item cannot be deleted unless
     * setCanDelete(true) is called.
     */
    private Boolean canDelete = false;
    private boolean addedNew;
    private boolean audioFile;
    private boolean fromProfileField;
    private String tempFileId;
    private String errorMsg;
    /**
     * Stored and returned by reference, not copied, so changes made to the map through the getter
     * show in this object.
     */
    private HashMap<String, String> clientMap;
    private boolean update;

    public String getSdcardPath() {
        return sdcardPath;
    }

    public void setSdcardPath(String sdcardPath) {
        this.sdcardPath = sdcardPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getTpUrl() {
        return tpUrl;
    }

    public void setTpUrl(String tpUrl) {
        this.tpUrl = tpUrl;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public Boolean isProgressCompleted() {
        return progressCompleted;
    }

    public void setProgressCompleted(Boolean progressCompleted) {
        this.progressCompleted = progressCompleted;
    }

    public boolean isFromDrive() {
        return fromDrive;
    }

    public void setFromDrive(boolean fromDrive) {
        this.fromDrive = fromDrive;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean getAddedNew() {
        return addedNew;
    }

    public void setAddedNew(boolean addedNew) {
        this.addedNew = addedNew;
    }

    public boolean isAudioFile() {
        return audioFile;
    }

    public void setAudioFile(boolean audioFile) {
        this.audioFile = audioFile;
    }

    public boolean isFromProfileField() {
        return fromProfileField;
    }

    public void setFromProfileField(boolean fromProfileField) {
        this.fromProfileField = fromProfileField;
    }

    public String getTempFileId() {
        return tempFileId;
    }

    public void setTempFileId(String tempFileId) {
        this.tempFileId = tempFileId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public HashMap<String, String> getClientMap() {
        return clientMap;
    }

    public void setClientMap(HashMap<String, String> clientMap) {
        this.clientMap = clientMap;
    }

    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    /**
     * Returns the same field as getCanDelete.
     */
    public Boolean isCanDelete() {
        return canDelete;
    }

    /**
     * Returns the same field as getAddedNew.
     */
    public boolean isAddedNew() {
        return addedNew;
    }

    /**
     * Returns the same field as isLocal.
     */
    public boolean getLocal() {
        return local;
    }
}
