package com.zoho.zohopulse.main.model;

/**
 * An option of a multi-value custom field: its id, name, value and the field it belongs to.
 */
public class MultiContentTextModel {
    private String id;
    private String name;
    private String value;
    private String modelType;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }
}
