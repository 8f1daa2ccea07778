package com.melvotor.arkbreeder;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melvotor.arkbreeder";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.3";
  public static final int VERSION_CODE = 87;
}
