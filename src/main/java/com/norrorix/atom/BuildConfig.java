package com.norrorix.atom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norrorix.atom";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 527;
  public static final String VERSION_NAME = "1.4.47";
}
