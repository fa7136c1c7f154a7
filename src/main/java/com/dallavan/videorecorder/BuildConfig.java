package com.dallavan.videorecorder;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.camera.recorder.hdvideorecord";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 121;
    public static final String VERSION_NAME = "8.3.6";
}
