package com.galtezo.core.recyclerview.interfaces

/**
 * Only prefetched has no default, so every implementer must store it. The default onPrefetch
 * returns null, meaning there are no prefetchers to run.
 */
interface Prefetchable {

    /**
     * True (default) if scrolling further into the list items and they are at least inside "prefetchDistance"
     * will cause this item to be prefetched. Turn to false to disable.
     */
    val prefetchable: Boolean get() = true

    /**
     * Distance from start or end of the list, depending on the direction a user is scrolling.
     */
    val prefetchDistance: Int get() = 2

    /*
     * Flag to indicate if prefetcher.prefetch() has already been called.
     */
    var prefetched: Boolean

    /**
     * When passed the Prefetchable is at least "prefetchDistance" items away from the current position.
     */
    fun onPrefetch(): List<ItemPrefetcher>? = null
}
