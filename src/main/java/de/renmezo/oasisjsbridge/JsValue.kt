package de.renmezo.oasisjsbridge

/**
 * The value of a JS expression, kept as a JS global; toString() gives its name, so it can be spliced into JS code.
 */
class JsValue(bridge: JsBridge, code: String) {
    @PublishedApi internal val bridge = bridge
    private val name: String = if (bridge.isGlobal(code)) code else bridge.define(bridge.evaluateCode(code))

    /** Null once the bridge has been released. */
    val jsBridge: JsBridge? get() = bridge.takeUnless { it.isReleased }

    @PublishedApi internal val value: Any? get() = bridge.global(name)

    inline fun <reified T : Any> evaluate(): T = bridge.fromJs(value, T::class.java) as T

    inline fun <reified T : Any> mapToNativeObject(): T = bridge.proxy(value, T::class.java)

    inline fun <reified T : Any> mapToNative(): T = mapToNativeObject()

    inline fun <reified A, reified B, reified R : Any> mapToNativeFunction2(): (A, B) -> R =
        { a, b -> bridge.fromJs(bridge.call(value, listOf(a, b)), R::class.java) as R }

    /** The value stays defined until the bridge is released. */
    fun hold() = Unit

    override fun toString() = name
}
