package com.toyota.mithra;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.toyota.mithra";
}
