package com.galrelin.weekaquas;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galrelin.weekaquas";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20260107;
  public static final String VERSION_NAME = "3.0.28";
}
