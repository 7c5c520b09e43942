package app.billing

import crash.guard.CrashGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
  /** Tries to get a class with the given class name. */
  @JvmStatic
  fun getClassOrNull(className: String): Class<*>? {
    if (CrashGuard.isIgnored(ReflectionUtils::class.java)) return null
    try {
      // A missing class returns null without a report, while any other throwable is reported.
      try {
        return Class.forName(className)
      } catch (e: ClassNotFoundException) {
        return null
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, ReflectionUtils::class.java)
      return null
    }
  }

  /** Tries to get a method given a class, a method name and an argument list. */
  @JvmStatic
  fun getMethodOrNull(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
    if (CrashGuard.isIgnored(ReflectionUtils::class.java)) return null
    try {
      try {
        return clazz.getMethod(methodName, *args)
      } catch (e: NoSuchMethodException) {
        return null
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, ReflectionUtils::class.java)
      return null
    }
  }

  /** Tries to invoke a method on the given object with the given argument list. */
  @JvmStatic
  fun invokeMethod(clazz: Class<*>, method: Method, obj: Any?, vararg args: Any): Any? {
    if (CrashGuard.isIgnored(ReflectionUtils::class.java)) return null
    try {
      return try {
        // A non-null receiver is cast to clazz first, so a mismatched object is reported and gives
        // null. A null receiver is passed as null.
        method.invoke(obj?.let { clazz.cast(it) }, *args)
      } catch (e: IllegalAccessException) {
        null
      } catch (e: InvocationTargetException) {
        null
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, ReflectionUtils::class.java)
      return null
    }
  }
}
