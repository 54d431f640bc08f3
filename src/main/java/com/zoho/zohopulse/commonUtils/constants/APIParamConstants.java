package com.zoho.zohopulse.commonUtils.constants;

public interface APIParamConstants {
    /**
     * The apps whose left menu the server sends; entityName is the value the API takes.
     */
    enum AppLeftMenuTypes {
        FEEDS("FEEDS"), GROUPS("GROUPS"), MANUALS("MANUALS"), TASK("TASKS");

        public final String entityName;

        AppLeftMenuTypes(String entityName) {
            this.entityName = entityName;
        }
    }
}
