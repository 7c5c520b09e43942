package de.renmezo.shared;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "de.renmezo.shared";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_PACKAGE_NAME = "de.renmezo.shared";
  public static final String BASE_URL = "app.newsportal.example";
  public static final String BASIC_AUTH_USER = "";
  public static final String BASE_AUTH_PASSWORD = "";
  public static final String SHARE_URL = "https://www.newsportal.example";
  public static final String BASE_PROTOCOL = "https://";
  public static final String BASE_PATH = "/wp-json/";
}
