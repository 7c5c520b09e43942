/*
 * Builds composable lambda holders, either remembered in a replaceable group so that one instance
 * is reused and given the latest block, or created fresh on each call. Also encodes keys into bit
 * masks and decides whether a value can be reused.
 */
package compose

import runtime.ComposeValue
import runtime.Composer
import runtime.StableValue

fun rememberComposableLambda(
    composer: Composer,
    key: Int,
    tracked: Boolean,
    block: Any,
): ComposableLambda {
    composer.startReplaceableGroup(key)
    val remembered = composer.rememberedValue()
    val result: ComposableLambdaImpl
    // An Empty slot means nothing has been remembered yet, so a new holder is created and stored
    // for later passes.
    if (remembered === Composer.Empty) {
        result = ComposableLambdaImpl(key, tracked)
        composer.updateRememberedValue(result)
    } else {
        result = remembered as ComposableLambdaImpl
    }
    result.update(block)
    composer.endReplaceableGroup()
    return result
}

fun composableLambdaInstance(key: Int, tracked: Boolean, block: Any): ComposableLambda {
    return ComposableLambdaImpl(key, tracked).apply { update(block) }
}

fun groupKey(key: Int): Int = encodeSlot(2, key)

fun nodeKey(key: Int): Int = encodeSlot(1, key)

fun encodeSlot(slot: Int, key: Int): Int {
    // The slot is shifted left by three bits per last decimal digit of the key, plus one. For
    // example, key 12 gives a shift of 7, so groupKey(12) is 2 shl 7 = 256.
    return slot shl ((key % 10) * 3 + 1)
}

/**
 * Returns true if [left] is null, or if both values are [StableValue]s and
 * [left] is not stable, equals [other] or has the same stable value.
 */
fun canReuseValue(left: ComposeValue?, other: ComposeValue): Boolean {
    return if (left != null) {
        if (left is StableValue && other is StableValue) {
            !left.isStable() || left == other || left.stableValue() == other.stableValue()
        } else {
            false
        }
    } else true
}
