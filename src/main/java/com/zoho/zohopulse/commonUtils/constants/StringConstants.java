package com.zoho.zohopulse.commonUtils.constants;

import java.util.regex.Pattern;

public interface StringConstants {
    String[] IMAGE_SUPPORTED_FILES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};
    String[] VIDEO_SUPPORTED_FILES = {"mp4", "3gp", "mkv", "webm", "mov", "avi"};
    String[] AUDIO_SUPPORTED_FILES = {"mp3", "wav", "aac", "m4a", "ogg", "amr"};
    String[] PDF_SUPPORTED_FILES = {"pdf"};
    String[] DOCUMENTS_SUPPORTED_FILES = {"doc", "docx", "odt", "rtf"};
    String[] SPREADSHEET_SUPPORTED_FILES = {"xls", "xlsx", "ods", "csv"};
    /**
     * Files that a web view shows as they are.
     */
    String[] SUPPORTED_FILE_TYPE = {"txt", "html", "htm", "xml", "json"};
    /**
     * Link preview types (oEmbed's) that play no video.
     */
    String[] NON_VIDEO_TYPE = {"photo", "link", "rich"};

    /**
     * The editor's markup, one alternative a kind. Callers read these groups by number: 9 a link's
     * URL (bare, or an anchor's href, which keeps a closing single quote), 11 an anchor's text, 20
     * a formatting tag, 25 the file id of an image whose source is viewFile.do, 34 an embedded
     * file's id and 36 a voice note's id. The empty groups keep those numbers.
     */
    Pattern NATIVE_APP_LINK = Pattern.compile(
            // 1-11: link
            "((<a((\\s+([\\w-]+)=('[^']*'|\"[^\"]*\"))*?)\\s+href=(['\"]?))?"
                    + "(((?:https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;']*[-a-zA-Z0-9+&@#/%=~_|'])"
                    + "(['\"]?(?:\\s+[\\w-]+=(?:'[^']*'|\"[^\"]*\"))*\\s*>(.*?)</a>)?))"
                    // 12-20: formatting tag
                    + "|(<()()()()()()()(/?(?:b|i|u|strike|code|li|ol|ul|blockquote|label|pre)"
                    + "|label class='cm-s-default'|pre class='zc-editorCode')>)"
                    // 21-25: image
                    + "|(<img(\\s+src=(['\"])(/connect/viewFile\\.do\\?(?:[^'\"&]*&)*?fileId=([^'\"&]*))?[^'\"]*\\23)?[^>]*>)"
                    // 26-34: embedded file
                    + "|(<fileEmbed((\\s+(?!fileId=)([\\w-]+)=(('[^']*')|(\"[^\"]*\")))*)"
                    + "(?:\\s+fileId=(['\"])([^'\"]*)\\33)?[^>]*>(?:\\s*</fileEmbed>)?)"
                    // 35-36: voice note
                    + "|(<audioembeded(?:\\s+(?!id=)[\\w-]+=(?:'[^']*'|\"[^\"]*\"))*(?:\\s+id='([^']*)')?[^>]*>(?:\\s*</audioembeded>)?)");

    enum GroupListType {
        USER_GROUP("userGroup"),
        USER_GROUP_WITH_CATEGORY("userGroupWithCategory"),
        GROUP_SIDE_MENU_WITH_CATEGORY("groupSideMenuWithCategory"),
        PUBLIC_GROUP("publicGroup"),
        DISCOVER_GROUP("discoverGroup"),
        FAVORITE_GROUP("favoriteGroup"),
        ACTIVE_GROUPS("activeGroups"),
        RECENT_GROUPS("recentGroups"),
        POPULAR_GROUPS("popularGroups"),
        MOST_POPULATED_GROUPS("mostPopulatedGroups");

        public final String type;

        GroupListType(String type) {
            this.type = type;
        }

        /**
         * Null for an unknown type.
         */
        public static GroupListType valueOfType(String type) {
            for (GroupListType value : values()) {
                if (value.type.equals(type)) {
                    return value;
                }
            }
            return null;
        }
    }

    enum ListOrganizersType {
        ALL_FAVORITES, GROUP_FAVORITES, MANUAL_FAVORITES, BOARD_FAVORITES, BOARD_LIST, BOARD_CATEGORY, GROUP_MANUAL_LIST
    }

    enum ReportEntityType {
        POSTS("POST"), COMMENT("COMMENT"), USERS("USER");

        public final String entityName;

        ReportEntityType(String entityName) {
            this.entityName = entityName;
        }

        /**
         * Null for an unknown name.
         */
        public static ReportEntityType valueOfType(String entityName) {
            for (ReportEntityType value : values()) {
                if (value.entityName.equals(entityName)) {
                    return value;
                }
            }
            return null;
        }
    }

    enum ModerationListType {
        POST, MEMBER
    }
}
