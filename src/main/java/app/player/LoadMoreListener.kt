/*
 * Declares onLoadMore, a callback with no arguments and no result.
 */
package app.player

interface LoadMoreListener {
    fun onLoadMore()
}
