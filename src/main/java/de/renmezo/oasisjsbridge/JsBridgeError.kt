package de.renmezo.oasisjsbridge

import kotlin.reflect.KClass

/** Errors of the JS bridge; jsException is the JS-side error behind it, if any. */
sealed class JsBridgeError(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    val jsException: JsException? get() = cause as? JsException

    class StartError(cause: Throwable?) : JsBridgeError("Cannot start the JS interpreter", cause)
    class JsFileEvaluationError(val fileName: String, cause: Throwable?) : JsBridgeError("Cannot evaluate $fileName", cause)
    class JsToNativeRegistrationError(val type: KClass<*>, cause: Throwable? = null) : JsBridgeError("Cannot register ${type.simpleName} for JS", cause)
    class NativeToJsRegistrationError(val type: KClass<*>, val jsValue: JsValue?, message: String, cause: Throwable? = null) : JsBridgeError(message, cause)
    class JsEvaluationError(val code: String, cause: Throwable?) : JsBridgeError("Cannot evaluate JS code: $code", cause)
}

/** An error thrown in JS; jsonValue is the thrown value as JSON. */
class JsException(val jsonValue: String?, message: String? = jsonValue, cause: Throwable? = null) : Exception(message, cause)

/** Marks interfaces whose native implementations JS may call. */
interface JsToNativeInterface

/** Marks interfaces that native code calls on JS objects. */
interface NativeToJsInterface
