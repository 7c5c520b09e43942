/*
 * Data-binding adapters that let layout XML set and observe view state on standard Android views:
 * error text, visibility and fades, margins and sizes, pagers, tabs, list scrolling, refresh
 * state, web content and text. Most adapters are one-way setters that the generated binding calls
 * whenever the bound value changes. The pairs for selectedPage, selectedPosition, scrollOffset and
 * scrollState form two-way bindings: an "AttrChanged" adapter registers a listener that calls
 * onChange, and the binding then reads the current value back through the matching
 * InverseBindingAdapter. Some adapters keep per-view state in view tags across calls.
 */
package de.renmezo.galileo.util.bindings

import android.content.res.ColorStateList
import android.os.Build
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BasePagerAdapter
import de.renmezo.galileo.util.DefaultLinkedClickedListener
import de.renmezo.galileo.util.GalileoExternalUrlWebViewClient
import de.renmezo.galileo.util.GalileoWebViewClient
import de.renmezo.galileo.util.LinkedClickedListener
import de.renmezo.galileo.util.extensions.doOnFinished
import de.renmezo.galileo.util.extensions.postToUi
import de.renmezo.galileo.util.extensions.toSpannedHtml
import de.renmezo.galileo.util.socialmedia.SocialMediaSource
import de.renmezo.galileo.util.views.ScrollState
import de.renmezo.galileo.util.views.ViewPagerIndicator

/**
 * An empty message clears the error and disables error display, so the layout stops showing the
 * error; any other text turns error display on before setting it.
 */
@BindingAdapter("errorText")
fun setErrorMessage(view: TextInputLayout, errorMessage: String) {
    if (errorMessage.isEmpty()) {
        view.error = null
        view.isErrorEnabled = false
    } else {
        view.isErrorEnabled = true
        view.error = errorMessage
    }
}

@BindingAdapter("elevated")
fun setElevated(view: View, elevated: Float) {
    ViewCompat.setElevation(view, elevated)
}

/**
 * A true visible flag wins over invisibleInsteadOfGone: false with true gives INVISIBLE, false
 * with false gives GONE. The parent's and the view's drawable states are refreshed afterwards.
 */
@BindingAdapter("visibility", "invisibleInsteadOfGone", requireAll = false)
fun setVisibility(view: View, visible: Boolean, invisibleInsteadOfGone: Boolean = false) {
    view.visibility = when {
        visible -> View.VISIBLE
        invisibleInsteadOfGone -> View.INVISIBLE
        else -> View.GONE
    }
    (view.parent as? View)?.refreshDrawableState()
    // recalculate the state for the view itself for changes to look up
    view.refreshDrawableState()
}

/**
 * Treats the number as a count: 0 or any negative value hides the view, while 3 shows it.
 */
@BindingAdapter("visibility", "invisibleInsteadOfGone", requireAll = false)
fun setVisibility(view: View, visible: Int, invisibleInsteadOfGone: Boolean = false) {
    setVisibility(view, visible > 0, invisibleInsteadOfGone)
}

/**
 * Null, empty and whitespace-only strings all hide the view; any other text shows it.
 */
@BindingAdapter("visibleIfNotBlank", "invisibleInsteadOfGone", requireAll = false)
fun setVisibility(view: View, compareString: String?, invisibleInsteadOfGone: Boolean = false) {
    setVisibility(view, compareString.isNullOrBlank().not(), invisibleInsteadOfGone)
}

/**
 * The view's plain tag holds the last requested state, so this adapter conflicts with any other
 * use of view.tag on the same view. The first binding only sets visibility without animating, and
 * a repeated identical value does nothing.
 */
@BindingAdapter("animatedVisibility")
fun animateVisibility(view: View, isVisible: Boolean) {
    val oldIsVisible = view.tag as? Boolean

    // first start
    if (oldIsVisible == null) {
        view.tag = isVisible
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    } else if (oldIsVisible != isVisible) {
        view.tag = isVisible
        view.clearAnimation()
        // The view must be VISIBLE for either direction to be seen. Fading in therefore starts at
        // alpha 0; fading out starts at 1, e.g. tag true and isVisible false animates 1 to 0.
        view.alpha = if (isVisible) 0f else 1f
        view.visibility = View.VISIBLE
        val animator = view.animate()
        animator.duration = 600L
        animator.alpha(if (oldIsVisible == true) 0f else 1f)
        animator.interpolator = FastOutSlowInInterpolator()
        // When the fade ends, the final visibility is applied and alpha is restored to 1, so a
        // later plain visibility change does not leave the view transparent.
        animator.doOnFinished {
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
            view.alpha = 1f
        }
        animator.start()
    }
}

/**
 * No state is stored, so every binding replays the fade: true goes 1 to 0 and then GONE, false
 * goes 0 to 1 and stays VISIBLE.
 */
@BindingAdapter("fadeVisibility")
fun fadeVisibility(view: View, fadeOut: Boolean) {
    val endAlpha = if(fadeOut) 0f else 1f
    view.alpha = if (fadeOut) 1f else 0f
    view.visibility = View.VISIBLE
    val animator = view.animate()
    animator.duration = 600L
    animator.alpha(endAlpha)
    animator.interpolator = FastOutSlowInInterpolator()
    animator.doOnFinished {
        if (fadeOut) view.visibility = View.GONE
    }
    animator.start()
}

@BindingAdapter("numberAsText")
fun setIntegerText(view: TextView, value: Int) {
    view.text = value.toString()
}

/**
 * The view's layout params must be MarginLayoutParams or the cast throws. The float is rounded, so
 * 12.6 gives a margin of 13, and the other three margins are kept.
 */
@BindingAdapter("android:layout_marginBottom")
fun setBottomMargin(view: View, margin: Float) {
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, Math.round(margin))
    view.layoutParams = layoutParams
}

/**
 * The ViewGroup needs an existing LayoutTransition, for example from animateLayoutChanges, before
 * a transition type can be enabled on it.
 */
@BindingAdapter(value = ["enable_layout_changes_transition_type"])
fun enableTransitionType(view: ViewGroup, transitionType: Int) {
    view.layoutTransition.enableTransitionType(transitionType)
}

/**
 * When requireAll is false, data binding passes 0 for a missing float and does not use the Kotlin
 * default, so a 0 width is mapped to 1, a full page.
 */
@BindingAdapter("pagerItems", "pageWidth", requireAll = false)
fun setPagerItems(pager: ViewPager, items: List<BaseItemViewModel<*>>, pageWidth: Float = 1.0f) {
    val width = if (pageWidth == 0f) 1f else pageWidth
    // An existing adapter is reused and gets a copy of the list. Only the first binding creates
    // the adapter and registers it as a page-change listener, so it is registered once.
    if (pager.adapter is BasePagerAdapter) {
        (pager.adapter as? BasePagerAdapter)?.let {
            it.items = ArrayList(items)
            it.pageWidth = width
        }
    } else {
        BasePagerAdapter(items, width).let {
            pager.addOnPageChangeListener(it)
            pager.adapter = it
        }
    }
}

/**
 * The change runs through postToUi, and the range check happens at that point. With a count of 3,
 * page 3 or -1 is ignored. A missing suppressAnimation arrives as false, so the change is
 * animated.
 */
@BindingAdapter("selectedPage", "suppressAnimation", requireAll = false)
fun setSelectedPage(pager: ViewPager, page: Int, suppressAnimation: Boolean) {
    postToUi {
        val adapter = pager.adapter
        if (adapter != null && page >= 0 && page < adapter.count) {
            pager.setCurrentItem(page, !suppressAnimation)
        }
    }
}

/**
 * Only onPageSelected notifies the binding, which then reads currentItem through
 * getSelectedViewPagerPage. Scroll progress and scroll-state events are ignored.
 */
@BindingAdapter("selectedPageAttrChanged")
fun listenForPageChanges(pager: ViewPager, listener: InverseBindingListener) {
    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            listener.onChange()
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    })
}

@InverseBindingAdapter(attribute = "selectedPage")
fun getSelectedViewPagerPage(pager: ViewPager): Int {
    return pager.currentItem
}

@BindingAdapter("scrollStateAttrChanged")
fun listenForScrollStateChanges(indicator: ViewPagerIndicator, listener: InverseBindingListener) {
    indicator.setOffsetChangeListener {
        listener.onChange()
    }
}

@InverseBindingAdapter(attribute = "scrollState")
fun getSelectedViewPagerScrollState(indicator: ViewPagerIndicator): ScrollState {
    return indicator.getScrollState()
}

@BindingAdapter("drawableRes")
fun setDrawableRes(imageView: ImageView, res: Int) {
    imageView.setImageResource(res)
}

/**
 * Reselecting the current tab does not notify, because the position is unchanged. A new selection
 * triggers a read of selectedTabPosition.
 */
@BindingAdapter("selectedPositionAttrChanged")
fun listenForPageChanges(tabLayout: TabLayout, listener: InverseBindingListener) {
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {

        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            listener.onChange()
        }
    })
}

@InverseBindingAdapter(attribute = "selectedPosition")
fun getSelectedPosition(tabLayout: TabLayout): Int {
    return tabLayout.selectedTabPosition
}

/**
 * The float is truncated, so 120.7 gives a width of 120. Negative special sizes such as -1 pass
 * through unchanged.
 */
@BindingAdapter("layout_width")
fun setLayoutWidth(view: View, width: Float) {
    val layoutParams = view.layoutParams
    layoutParams.width = width.toInt()
    view.layoutParams = layoutParams
}

@BindingAdapter("layout_height")
fun setLayoutHeight(view: View, height: Int) {
    val layoutParams = view.layoutParams
    layoutParams.height = height
    view.layoutParams = layoutParams
}

/**
 * Only LinearLayoutManager and its subclasses are handled; with any other layout manager the call
 * is ignored.
 */
@BindingAdapter("scrollPosition")
fun setScrollPosition(recyclerView: RecyclerView, position: Int) {
    val layoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
    layoutManager.scrollToPosition(position)
}

@BindingAdapter("smoothScrollPosition")
fun setSmoothScrollPosition(recyclerView: RecyclerView, position: Int) {
    recyclerView.smoothScrollToPosition(position)
}

/**
 * The offset is applied only once per view, marked by the scroll_offset_set tag. Later offset
 * values that flow back through listenForScrolls and the two-way binding therefore do not
 * re-scroll the list while the user is scrolling it.
 */
@BindingAdapter("scrollOffset")
fun setScrollOffset(recyclerView: RecyclerView, offset: Int) {
    val currentlySet = (recyclerView.getTag(R.id.scroll_offset_set) as? Boolean) ?: false
    if (currentlySet.not()) {
        // Any layout manager that is not a horizontal LinearLayoutManager is treated as vertical.
        val isHorizontal = (recyclerView.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
        // first reset the view in case we have stale data.
        recyclerView.scrollToPosition(0)
        // ensure to run this after the recycler view has scrolled to zero
        postToUi {
            // The offset is applied on the main axis only. For a vertical list with offset 450,
            // this calls scrollBy(scrollX, 450) after the list has been reset to position 0.
            recyclerView.scrollBy(if (isHorizontal) offset else recyclerView.scrollX, if (isHorizontal) recyclerView.scrollY else offset)
        }
        recyclerView.setTag(R.id.scroll_offset_set, true)
    }
}

/**
 * Returns the pixel offset on the same axis that setScrollOffset uses, so the value written back
 * to the model can be restored later.
 */
@InverseBindingAdapter(attribute = "scrollOffset")
fun getScrollOffset(recyclerView: RecyclerView): Int {
    val isHorizontal = (recyclerView.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
    return if (isHorizontal) recyclerView.computeHorizontalScrollOffset() else recyclerView.computeVerticalScrollOffset()
}

@BindingAdapter("scrollOffsetAttrChanged")
fun listenForScrolls(recyclerView: RecyclerView, listener: InverseBindingListener) {
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listener.onChange()
        }
    })
}

/**
 * The value is a count of running operations: 2 shows the refresh indicator and 0 hides it.
 */
@BindingAdapter("isRefreshing")
fun setRefreshing(swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout,
                  ongoingOperations: Int) {
    swipeRefreshLayout.isRefreshing = ongoingOperations > 0
}

@BindingAdapter("webViewHtml", "openLinksExternally", requireAll = false)
fun showWebViewHtml(view: WebView, html: String, openLinksExternally: Boolean = false) {
    // Wraps the HTML fragment in a full document that loads a font from the app assets, scales
    // images to the page width and, on load, widens the first iframe to the window width.
    val htmlHelper = """
        <!doctype html>
        <html>
            <head>
                <style>
                    @font-face {font-family: 'Open Sans'; src: url('file:///android_asset/open_sans.ttf'); }
                    * {margin: 0;}
                    body {font-family: Open Sans; font-size: 14px; line-height: 1.45;}
                    img {display: inline; height: auto; max-width: 100%;}
                    p {margin-bottom: 10px;}
                </style>
                <script type="text/javascript">
                    window.onload = function() {
                        var iframe = document.querySelector("iframe");
                        if (iframe) iframe.width = window.outerWidth;
                    };
                </script>
            </head>
            <body>$html</body>
        </html>
    """
    view.webViewClient = if (openLinksExternally) GalileoExternalUrlWebViewClient() else GalileoWebViewClient()
    // JavaScript is enabled because the wrapper's onload script has to run. A missing
    // openLinksExternally arrives as false, which picks GalileoWebViewClient.
    view.settings.javaScriptEnabled = true
    view.loadDataWithBaseURL("https://web.example", htmlHelper, "text/html", "utf8", null)
}

/**
 * A null URL loads about:blank, which replaces any earlier page. Otherwise the supplied client is
 * used, or GalileoWebViewClient if none is given.
 */
@BindingAdapter("webViewUrl", "webViewClient", requireAll = false)
fun showWebViewUrl(view: WebView, url: String?, webViewClient: WebViewClient? = null) {
    if (url != null) {
        view.webViewClient = webViewClient ?: GalileoWebViewClient()
        view.settings.javaScriptEnabled = true
        view.loadUrl(url)
    } else {
        view.loadUrl("about:blank")
    }
}

@BindingAdapter("forceAppBarLayoutToExpand")
fun forceAppBarLayoutToExpand(appBarLayout: AppBarLayout, expand: Boolean) {
    appBarLayout.setExpanded(true, true)
}

/**
 * The value is a resolved colour int, not a resource id, and it is applied to every state.
 */
@BindingAdapter("tint")
fun changeTintColour(imageView: AppCompatImageView, colour: Int) {
    imageView.supportImageTintList = ColorStateList.valueOf(colour)
}

/**
 * Below API 21 the flag is not applied.
 */
@BindingAdapter("clipToOutline")
fun changeClipToOutline(cardView: CardView, clip: Boolean) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cardView.clipToOutline = clip
    }
}

/**
 * A null value clears the text.
 */
@BindingAdapter("textAsHtml")
fun setTextAsHtml(textView: TextView, htmlText: String?) {
    textView.text = htmlText?.toSpannedHtml()
}

/**
 * Passing false leaves any existing movement method in place and does not reset it.
 */
@BindingAdapter("enableLinks")
fun setEnableLinks(textView: TextView, enableLinks: Boolean) {
    if (enableLinks) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

/**
 * As with enableLinks, false changes nothing; true replaces the current movement method.
 */
@BindingAdapter("textScrollable")
fun setTextScrollable(textView: TextView, enableScroll: Boolean) {
    if (enableScroll) {
        textView.movementMethod = ScrollingMovementMethod()
    }
}

/**
 * The source's baseUrl is used so that the embedded HTML resolves against it. The default listener
 * is used when none is bound.
 */
@BindingAdapter("socialMediaHtml", "socialMediaSource", "linkClickedListener", requireAll = false)
fun loadSocialMediaContent(webView: WebView, socialMediaHtml: String,
                           socialMediaSource: SocialMediaSource,
                           openUrlListener: LinkedClickedListener? = null) {
    webView.settings.javaScriptEnabled = true
    webView.loadDataWithBaseURL(socialMediaSource.baseUrl, socialMediaHtml, "text/html", "utf8", null)
    webView.webViewClient = object : GalileoExternalUrlWebViewClient(openUrlListener ?: DefaultLinkedClickedListener()) {
        // Once the page finishes, the parent is asked to lay out again so it can re-measure around
        // the loaded content.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webView.parent?.requestLayout()
        }
    }
}

@BindingAdapter("scrollState")
fun setScrollPercent(indicator: ViewPagerIndicator, scrollPercent: ScrollState) {
}
