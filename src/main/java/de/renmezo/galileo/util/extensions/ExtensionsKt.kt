/*
 * Small standalone helpers: conditional chaining and list appends, membership tests, color
 * blending, number rounding and zero padding, scroll-overflow checks, a bold-marker-to-HTML
 * conversion and a player teardown that retries once. The functions share no state; only withDelay
 * and destroySafe schedule work, both through ContextHelper.handler, so delayed callbacks run
 * wherever that handler delivers them.
 */
package de.renmezo.galileo.util.extensions

import android.content.Context
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Color
import android.preference.PreferenceManager
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.ScrollingView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.helper.ContextHelper
import de.renmezo.oasisplayer.player_api.PlayerApiInterface
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * Lazy with no synchronization: the value must only be read from one thread, or the initializer
 * may run more than once.
 */
inline fun <T> lazyFast(noinline operation: () -> T) = lazy(LazyThreadSafetyMode.NONE, operation)

inline fun <reified T : Enum<*>> T.oneOf(vararg checks: T): Boolean = this in checks

/**
 * A null receiver never matches, because every entry in checks is non-null.
 */
fun String?.oneOf(vararg checks: String): Boolean {
    checks.forEach { check ->
        if (check == this)
            return true
    }
    return false
}

/**
 * f runs no sooner than delay milliseconds later, on the thread served by ContextHelper.handler.
 */
fun withDelay(delay: Long, f: () -> Unit) {
    ContextHelper.handler.postDelayed(f, delay)
}

/**
 * The block's result is ignored and the receiver is returned, so calls can be chained whether or
 * not the condition held.
 */
inline fun <T> T.applyIf(condition: Boolean, block: (T) -> Unit): T {
    if (condition)
        block(this)

    return this
}

inline fun <T> T.alsoIf(condition: Boolean, block: (T) -> Unit): T {
    if (condition)
        block(this)

    return this
}

/**
 * The element lambda is only evaluated when condition is true; otherwise the same list instance is
 * returned.
 */
inline fun <T> List<T>.plusIf(condition: Boolean, element: () -> T): List<T> {
    return if (condition) this.plus(element()) else this
}

inline fun <T> List<T>.plusIf(condition: Boolean, elements: List<T>): List<T> {
    return if (condition) this.plus(elements) else this
}

/**
 * Unlike applyIf, this returns the block's result, so the block can replace the value.
 */
inline fun <T> T.withIf(condition: Boolean, block: T.() -> T): T {
    return if (condition) this.block() else this
}

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

/**
 * ratio weights this color and 1 - ratio weights other, per channel including alpha; opaque red
 * and opaque blue at 0.5 give alpha 255, red 127 and blue 127, because toInt truncates 127.5.
 */
fun Int.mixWithColor(other: Int, ratio: Float = 0.5f): Int {
    val aThis = Color.alpha(this) * ratio
    val a = Color.alpha(other).toFloat() * (1f - ratio)
    val r = (Color.red(this) * ratio + Color.red(other) * (1f - ratio)).toInt()
    val g = (Color.green(this) * ratio + Color.green(other) * (1f - ratio)).toInt()
    val b = (Color.blue(this) * ratio + Color.blue(other) * (1f - ratio)).toInt()
    return Color.argb(
            (aThis + a).toInt(),
            r,
            g,
            b
    )
}

val Context.statusBarHeight: Int
    get() {
        // Uses the platform's own dimension; 0 is returned when the identifier cannot be found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

/**
 * Rounds a given [Double] to the next significant digit.
 */
fun Double.roundToNextSignificant(): Float {
    // Keeps one significant digit; for 1234.0 the magnitude 3.09 rounds up to 4, so power is -3
    // and factor 0.001, and round(1.234) = 1 gives 1000.0; for 0.0456 the factor is 100 and the
    // result is 0.05.
    if (isInfinite() || isNaN() || this == 0.0)
        return 0f
    val magnitude = log10(abs(this)).toFloat()
    val power = 1 - ceil(magnitude).toInt()
    val factor = 10.0.pow(power).toFloat()
    return Math.round(this * factor) / factor
}

fun Float.fractionalDigits(): Int {
    if (isInfinite() || isNaN() || this == 0f)
        return 0

    // For 0.05, log10 is -1.30, floor gives -2 and abs gives 2; for 250 it also gives 2, so this
    // is the size of the decimal exponent on either side of 1.
    return abs(floor(log10(this.toDouble()))).toInt()
}

fun Double.modulo(modulant: Float): Double {
    // Kotlin's % keeps the sign of the dividend, so a negative remainder is shifted into range;
    // -30.0 modulo 360 gives 330.0.
    var r = this % modulant.toDouble()
    if (r < 0) {
        r = modulant + r
    }

    return r
}

@Suppress("FunctionName")
private inline fun <reified T> ViewGroup.findFirstChildOfType(): View? {
    // Only direct children are checked, in index order.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is T) return child
    }

    return null
}

@Suppress("FunctionName")
private inline fun <reified T: Any> Collection<*>.findLastItemOfType(): T? {
    // reversed() builds a reversed copy, so the last matching item is returned.
    for (item in reversed()) {
        if (item is T) return item
    }

    return null
}

@Suppress("FunctionName")
private inline fun <reified T: Any> Collection<*>.findFirstItemOfType(): T? {
    for (item in this) {
        if (item is T) return item
    }

    return null
}

@Suppress("FunctionName")
private inline fun <reified T: Any> Collection<*>.requireFirstItemOfType(): T {
    for (item in this) {
        if (item is T) return item
    }

    // Thrown when no item has the requested type.
    throw NullPointerException()
}

@Suppress("FunctionName")
private inline fun <reified T: Any> Collection<*>.findFirstItemOfType(predicate: (T) -> Boolean): T? {
    for (item in this) {
        if (item is T && predicate(item)) return item
    }

    return null
}

@Suppress("FunctionName")
private inline fun <reified T: Any> Collection<*>.requireFirstItemOfType(predicate: (T) -> Boolean): T {
    for (item in this) {
        if (item is T && predicate(item)) return item
    }

    throw NullPointerException()
}

val NestedScrollView.canScroll: Boolean get() {
    val scrollView = this as ScrollingView
    // Padding is added to the content height, so the check reports whether content plus padding
    // overflows the visible height.
    val range = scrollView.computeVerticalScrollRange() + paddingTop + paddingBottom
    return range > height
}

val RecyclerView.canScroll: Boolean? get() {
    // Null means undecidable: no adapter, or a layout manager that is not a LinearLayoutManager.
    adapter ?: return null

    val manager = layoutManager as? LinearLayoutManager ?: return null
    if (manager.orientation == LinearLayoutManager.HORIZONTAL) {
        return computeHorizontalScrollRange() + paddingLeft + paddingRight > width
    }

    return computeVerticalScrollRange() + paddingTop + paddingBottom > height
}

fun Int.toFixedDigits(numberOfDigits: Int): String {
    val builder = StringBuilder(this.toString())
    (1 until numberOfDigits).forEach {
        if (this < 10.0.pow(it))
            builder.insert(0, "0")
    }

    return builder.toString()
}

inline fun View.resolveAttributes(
        set: AttributeSet?,
        attrs: IntArray,
        defStyleAttr: Int,
        defStyleRes: Int,
        receiver: TypedArray.() -> Unit
) {
    // The TypedArray is recycled right after receiver returns, so receiver must not keep a
    // reference to it.
    with(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)) {
        receiver()
        recycle()
    }
}

fun String.toSpannedHtml(): Spanned {
    val htmlString = this.replaceWithOpeningAndClosingTag("**", "<strong>", "</strong>")
    return HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

fun String.replaceWithOpeningAndClosingTag(subStringToReplace: String, openingTag: String, closingTag: String): String {
    var isFirstTime = true
    var htmlString = this
    // Markers are replaced left to right, alternating opening and closing tags; "a **b** c"
    // becomes "a <strong>b</strong> c", and an odd marker count leaves a final opening tag.
    while (htmlString.contains(subStringToReplace)) {
        val tagToInsert = if (isFirstTime) openingTag else closingTag
        isFirstTime = !isFirstTime
        htmlString = htmlString.replaceFirst(subStringToReplace, tagToInsert, false)
    }
    return htmlString
}

fun Int?.isPositiveInt() = this != null && this > 0

/**
 * One retry is scheduled 50 ms after the first failure; a second failure is only logged, and only
 * when a Timber tree is planted.
 */
fun PlayerApiInterface.destroySafe() {
    try {
        destroy()
    } catch (e: Exception) {
        // retry once after a short delay
        withDelay(50L) {
            try {
                destroy()
            } catch (e: Exception) {
                if (Timber.treeCount() > 0) Timber.w(e, "Could not destroy player")
            }
        }
    }
}
