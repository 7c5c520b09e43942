package de.renmezo.galileo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "de.cellular.galileo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 364;
  public static final String VERSION_NAME = "4.3.0";
  public static final String COMMIT_HASH = "121aca5";
}
