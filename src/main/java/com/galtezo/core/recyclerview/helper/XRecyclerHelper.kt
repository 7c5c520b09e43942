/*
 * Contract for helpers that can be attached to and detached from a list.
 */
package com.galtezo.core.recyclerview.helper

interface XRecyclerHelper {
    fun attachIfNotAttached()
    fun detachIfAttached()
}
