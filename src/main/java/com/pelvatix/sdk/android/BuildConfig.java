package com.pelvatix.sdk.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvatix.sdk.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 16072515;
  public static final String VERSION_NAME = "1.15.3";
  // Field from build type: release
  public static final boolean EVENTS_LOG_ENABLED = false;
  // Field from build type: release
  public static final boolean TEXT_LOG_ENABLED = false;
}
