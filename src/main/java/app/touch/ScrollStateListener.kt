/*
 * Declares a callback that receives a single isScrolling flag.
 */
package app.touch

interface ScrollStateListener {
    fun onScrollStateChanged(isScrolling: Boolean)
}
