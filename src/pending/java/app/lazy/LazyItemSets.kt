/*
 * Exposes a Lazy2 created by LazyFactory from a supplier whose only result is a null set.
 */
@file:JvmName("LazyItemSets")

package app.lazy

import runtime.Lazy2
import runtime.LazyFactory

private object NullSetSupplier : () -> Set<CachedItem>? {
    override fun invoke(): Set<CachedItem>? = null
}

val cachedSets: Lazy2<Set<CachedItem>?> = LazyFactory.create(NullSetSupplier)
