package com.zoho.zohopulse.main;

/**
 * The stored theme choice: dark, light, or following the system setting.
 */
public enum DarkModeConstants {
    ENABLE,
    DISABLE,
    SYSTEM_DEFAULT
}
