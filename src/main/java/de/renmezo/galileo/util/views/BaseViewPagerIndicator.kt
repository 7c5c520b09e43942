/*
 * Keeps a view in step with a ViewPager looked up by viewPagerId under the root view. On attach it
 * takes the pager's current item as start position and registers itself as page change listener;
 * on detach it unregisters and drops the pager. Each scroll callback stores the page position and
 * the fraction scrolled towards the next page, then calls the subclass's onChange before the
 * optional external listener, so both read the same ScrollState.
 */
package de.renmezo.galileo.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Follows the scroll of the [ViewPager] with id [viewPagerId] while attached and calls [onChange] on every offset change.
 */
abstract class BaseViewPagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    var viewPagerId = View.NO_ID
    var currentPosition = 0
        private set
    var offsetPercent = 0f
        private set
    private var viewPager: ViewPager? = null
    private var offsetChangeListener: (() -> Unit)? = null

    abstract fun onChange()

    fun setOffsetChangeListener(listener: () -> Unit) {
        offsetChangeListener = listener
    }

    fun getScrollState() = ScrollState(currentPosition, offsetPercent)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When viewPagerId is NO_ID or no such view exists, viewPager stays null and the indicator
        // never updates.
        viewPager = rootView.findViewById<ViewPager>(viewPagerId)?.also {
            currentPosition = it.currentItem
            it.addOnPageChangeListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        viewPager?.removeOnPageChangeListener(this)
        viewPager = null
        super.onDetachedFromWindow()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPosition = position
        offsetPercent = positionOffset
        onChange()
        offsetChangeListener?.invoke()
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
