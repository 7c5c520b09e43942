package de.renmezo.oasisjsbridge;

public final class BuildConfig {
  public static final String APPLICATION_ID = "de.renmezo.oasisjsbridge";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "quickjs";

  public static final String JNI_LIB_NAME = "quickjs-jni-lib";

  public static final Integer DUKTAPE_DEBUGGER_SERVER_PORT = 0;

  public static final Boolean HAS_BUILTIN_PROMISE = true;

  public static final int VERSION_CODE = 14000;

  public static final String VERSION_NAME = "0.14.0";
}
