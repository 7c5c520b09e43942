/*
 * Runs a JsEngine interpreter and moves values both ways across it. Native objects are wrapped as
 * host JsEngine.JsObjects and stored as numbered globals that JsValue refers to by name; JS
 * objects back java.lang.reflect.Proxy instances that forward interface calls by method name. toJs
 * and fromJs convert every argument and result on the way, recursing into arrays. Failures of
 * evaluation are logged and sent to each registered ErrorListener on its own coroutine context.
 * start must come first; after release every engine-bound call fails with StartError, which the
 * evaluate methods report instead of throwing.
 */
package de.renmezo.oasisjsbridge

import android.app.Activity
import android.content.Context
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import jsengine.JsEngine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Bridge between native code and the JS interpreter: native objects registered here become JS globals, and JS objects
 * are mapped to native interfaces. Values cross as JSON (JsonObjectWrapper), numbers, strings, booleans and functions;
 * a Deferred crosses as a promise (`then(onFulfilled, onRejected)`, called on the main thread).
 */
class JsBridge(context: Context) {
    abstract class ErrorListener<T : JsBridgeError>(val coroutineContext: CoroutineContext) {
        abstract fun onError(error: T)
    }

    /**
     * Null before start and after release; isReleased and engine() both derive from it.
     */
    private var engine: JsEngine? = null
    /**
     * Never reset, so names stay unique across release and a later start; the first name is
     * __jsbridge_1.
     */
    private val counter = AtomicInteger()
    /**
     * Copy-on-write so listeners can be added or removed while reporting iterates; adding one
     * listener twice keeps a single entry.
     */
    private val errorListeners = CopyOnWriteArraySet<ErrorListener<*>>()

    @PublishedApi internal val isReleased get() = engine == null

    private fun engine() = engine ?: throw JsBridgeError.StartError(IllegalStateException("JS interpreter is not running"))

    fun start(debug: Boolean = false) {
        // A second start keeps the running engine and its globals.
        if (engine == null) engine = JsEngine()
    }

    fun registerErrorListener(listener: ErrorListener<*>) = errorListeners.add(listener)

    fun unregisterErrorListener(listener: ErrorListener<*>) = errorListeners.remove(listener)

    fun evaluateLocalFile(fileName: String, asModule: Boolean = false) =
        reporting({ JsBridgeError.JsFileEvaluationError(fileName, it) }) { engine().evaluateFile(fileName) }

    fun evaluateNoRetVal(code: String) = reporting({ JsBridgeError.JsEvaluationError(code, it) }) { evaluateCode(code) }

    fun startDebugger(activity: Activity?) {
        Log.i("JsBridge", "The JS interpreter has no debugger")
    }

    fun release() {
        // Clearing the globals makes every JsValue of this bridge read null from now on.
        engine?.globals?.clear()
        engine = null
    }

    fun <T : Any> registerJsToNativeInterface(type: KClass<T>, obj: T): JsValue = JsValue(this, define(host(obj)))

    inline fun <reified T : Any> registerJsToNativeInterface(obj: T): JsValue = registerJsToNativeInterface(T::class, obj)

    fun registerJsToNativeFunction(function: Function<*>): JsValue = JsValue(this, define(host(function)))

    fun <T : Any> registerNativeToJsInterface(jsValue: JsValue, type: KClass<T>): T = proxy(jsValue.value, type.java)

    fun <T : Any> registerNativeToJsInterfaceBlocking(jsValue: JsValue, type: KClass<T>, check: Boolean = false, context: Any? = null): T =
        registerNativeToJsInterface(jsValue, type)

    /**
     * Any Throwable becomes a JsBridgeError: one that already is one is kept, anything else is
     * wrapped by error. Nothing is rethrown, so callers of evaluateNoRetVal and evaluateLocalFile
     * only learn of failures through listeners and the log.
     */
    private fun reporting(error: (Throwable) -> JsBridgeError, block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            val bridgeError = t as? JsBridgeError ?: error(t)
            Log.w("JsBridge", bridgeError)
            // Each listener gets its own coroutine on its own context, so a slow listener does not
            // hold up the others or the caller.
            @Suppress("UNCHECKED_CAST")
            errorListeners.forEach { l -> CoroutineScope(l.coroutineContext).launch { (l as ErrorListener<JsBridgeError>).onError(bridgeError) } }
        }
    }

    /**
     * Both lookups give false or null, not an error, while the engine is not running.
     */
    internal fun isGlobal(name: String) = engine?.globals?.containsKey(name) == true

    internal fun global(name: String): Any? = engine?.globals?.get(name)

    /**
     * Stores value under a fresh name and returns the name; null is stored as UNDEFINED so
     * containsKey still finds the name.
     */
    @PublishedApi internal fun define(value: Any?): String =
        "__jsbridge_${counter.incrementAndGet()}".also { engine().globals[it] = value ?: JsEngine.UNDEFINED }

    internal fun evaluateCode(code: String): Any? = try {
        engine().evaluate(code)
    } catch (e: JsEngine.JsError) {
        // jsonValue is the message quoted as a JSON string, e.g. TypeError: x becomes "TypeError:
        // x".
        throw JsException(JSONObject.quote(e.message), e.message, e)
    }

    /**
     * Anything but a JsEngine.JsObject, null included, throws a TypeError as JsException; the call
     * passes null as member, which host treats as invoke.
     */
    @PublishedApi internal fun call(function: Any?, args: List<Any?>): Any? =
        (function as? JsEngine.JsObject ?: throw JsException(null, "TypeError: not a function")).call(null, args.map(::toJs).toTypedArray())

    /** Native value to JS value. */
    @PublishedApi internal fun toJs(value: Any?): Any? = when (value) {
        // Values the engine holds natively pass unchanged; wrappers and payloads are parsed back
        // into org.json values.
        null, is Number, is Boolean, is String, is JsEngine.JsObject -> value
        // Must come before the general JsonObjectWrapper branch, which would otherwise parse its
        // text.
        JsonObjectWrapper.Undefined -> JsEngine.UNDEFINED
        is JsonObjectWrapper -> JSONTokener(value.jsonString).nextValue()
        is Payload -> JSONTokener(value.toJsonString()).nextValue()
        is JsValue -> value.value
        is Array<*> -> JSONArray().apply { value.forEach { put(toJs(it)) } }
        is Unit -> JsEngine.UNDEFINED
        is Deferred<*> -> promise(value)
        else -> host(value)
    }

    /**
     * A thenable whose only member is then; then returns undefined at once and settles later, so
     * it cannot be chained.
     */
    private fun promise(deferred: Deferred<*>) = JsEngine.JsObject { member, args ->
        if (member != "then") throw JsEngine.JsError("TypeError: $member is not a function")
        // Each then call starts its own await, and the JS callback runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A failed or cancelled Deferred goes to onRejected with only the message; a
                // missing onRejected is skipped, while a missing or non-callable onFulfilled
                // throws and the outer catch only logs it.
                runCatching { deferred.await() }
                    .onSuccess { call(args[0], listOf(it)) }
                    .onFailure { e -> args.getOrNull(1)?.let { call(it, listOf(e.message)) } }
            } catch (t: Throwable) {
                Log.w("JsBridge", t)
            }
        }
        JsEngine.UNDEFINED
    }

    /** JS value to a native value of the given type. */
    @PublishedApi internal fun fromJs(value: Any?, type: Class<*>): Any? {
        // null, JS undefined and JSONObject.NULL all count as absent.
        val absent = value == null || value === JsEngine.UNDEFINED || value == JSONObject.NULL
        return when {
            // A wrapper parameter never receives null: absent becomes Undefined, a string is
            // quoted as JSON, e.g. hi becomes "hi", and other values use toString.
            type == JsonObjectWrapper::class.java -> if (absent) JsonObjectWrapper.Undefined else JsonObjectWrapper(json(value))
            absent -> null
            // The value is stored under a fresh global so the JsValue can reach it by name.
            type == JsValue::class.java -> JsValue(this, define(value))
            // Expects a JSONArray and converts each element with the component type; any other
            // value fails the cast.
            type.isArray -> (value as JSONArray).let { a ->
                java.lang.reflect.Array.newInstance(type.componentType, a.length()).also { arr ->
                    for (i in 0 until a.length()) java.lang.reflect.Array.set(arr, i, fromJs(a.opt(i), type.componentType))
                }
            }
            else -> when (type.kotlin.javaObjectType) {
                // javaObjectType puts int and Integer parameters on the same branch; conversions
                // use Number methods, so 2.7 for an Int parameter becomes 2.
                java.lang.Double::class.java -> (value as Number).toDouble()
                java.lang.Float::class.java -> (value as Number).toFloat()
                java.lang.Long::class.java -> (value as Number).toLong()
                java.lang.Integer::class.java -> (value as Number).toInt()
                java.lang.String::class.java -> value.toString()
                // For Any the value decides: JSON containers become wrappers of their text, JS
                // objects become JsValues, the rest passes as is.
                Any::class.java -> when (value) {
                    is JSONObject, is JSONArray -> JsonObjectWrapper(value.toString())
                    is JsEngine.JsObject -> JsValue(this, define(value))
                    else -> value
                }
                else -> if (type.isInterface && value is JsEngine.JsObject) proxy(value, type) else value
            }
        }
    }

    /**
     * Strings need quoting to be JSON text; other values rely on toString, as JSONObject and
     * JSONArray give JSON.
     */
    private fun json(value: Any?) = if (value is String) JSONObject.quote(value) else value.toString()

    /** A native object as JS object: JS calls its public methods by name, or invokes it when it is a function. */
    private fun host(obj: Any): JsEngine.JsObject = JsEngine.JsObject { member, args ->
        val name = member ?: "invoke"
        // Matches public methods by name and argument count only, so among overloads of equal
        // count the first found wins; bridge methods sort last because false orders before true.
        val method = obj.javaClass.methods.sortedBy { it.isBridge }.firstOrNull { it.name == name && it.parameterCount == args.size }
            ?: throw JsEngine.JsError("TypeError: $name is not a function")
        // Public methods of a non-public class need this to be invoked; runCatching ignores a
        // refusal.
        runCatching { method.isAccessible = true }
        val result = try {
            method.invoke(obj, *Array(args.size) { fromJs(args[it], method.parameterTypes[it]) })
        } catch (e: InvocationTargetException) {
            // Unwraps so JS sees the exception the method threw, not the reflection wrapper.
            throw e.targetException
        }
        // A void method yields null; a Deferred result becomes a promise.
        toJs(result)
    }

    /** A JS object as implementation of a native interface; suspend functions return at once. */
    @PublishedApi internal fun <T> proxy(value: Any?, type: Class<T>): T {
        // Only a JsObject can back a proxy; the error carries the interface type and no JsValue.
        val target = value as? JsEngine.JsObject
            ?: throw JsBridgeError.NativeToJsRegistrationError((type as Class<*>).kotlin, null, "JS value is not an object")
        @Suppress("UNCHECKED_CAST")
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, arguments ->
            val args = arguments ?: emptyArray()
            // Object methods are answered by identity, so two proxies of one JS object are not
            // equal.
            when (method.name) {
                "equals" -> self === args[0]
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "JsObject(${type.simpleName})"
                else -> {
                    // A suspend method gets a Continuation as last argument; it is dropped, JS
                    // runs synchronously, and the converted result is returned directly, so the
                    // call completes without suspending.
                    val suspending = args.lastOrNull() is Continuation<*>
                    val jsArgs = (if (suspending) args.dropLast(1) else args.toList()).map(::toJs)
                    val result = target.call(method.name, jsArgs.toTypedArray())
                    // Suspend methods convert as Any because their declared Java return type is
                    // Object.
                    if (method.returnType == Void.TYPE) null else fromJs(result, if (suspending) Any::class.java else method.returnType)
                }
            }
        } as T
    }
}
