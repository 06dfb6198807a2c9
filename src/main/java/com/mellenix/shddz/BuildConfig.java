package com.mellenix.shddz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.mellenix.shddz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shddz";
  public static final int VERSION_CODE = 206;
  public static final String VERSION_NAME = "2.0.6.318";
  public static final String appId = "SHDDZ";
  public static final String linkmeAppId = "YOUR_LINKEDME_APP_KEY";
  public static final String wxAppId = "YOUR_WECHAT_APP_ID";
  public static final int devMode = 2;
}
