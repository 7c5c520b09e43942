/*
 * Extension functions that bind model values onto Android views: visibility, margins and sizes,
 * text from markdown or HTML with in-app link handling, list and pager data, WebView content and
 * simple animations. Markdown goes through one lazily built Markwon instance shared by every
 * TextView, and HTML links are rewritten into ClickableSpans that send taps to handleDeepLink.
 * Several setters defer work with post or a Handler so it runs after layout, when width, text
 * layout or the layout manager is available. Some state lives on the views: animateHeight keeps
 * its ValueAnimator in the view tag and loadLiveStream uses the tag as a loaded flag, so those
 * views must not reuse tag for anything else.
 */
@file:JvmName("ViewExtensionsKt")

package app.player

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.galtezo.core.XLinearLayoutManager
import com.galtezo.core.recyclerview.LayoutType
import com.galtezo.core.recyclerview.XRecyclerView

import de.renmezo.galileo.custom.ScoreContainerView
import de.renmezo.galileo.service.models.wordpress.ExternalScriptType
import de.renmezo.galileo.util.GalileoUrlHandler as DefaultUrlHandler
import de.renmezo.galileo.util.EndlessScrollListener
import de.renmezo.galileo.util.LazyProviders
import de.renmezo.galileo.util.GalileoWebViewClient as LinkHandlingWebViewClient
import de.renmezo.galileo.util.StringCallback
import de.renmezo.galileo.util.TrackingWebViewClient

import ads.AdContainer

import app.ads.ContentBoxItemViewModel
import app.consent.ItemPagerAdapter as BasePagerAdapter
import app.consent.ListItemBase
import app.content.boldWords
import app.content.buildArticleHtml
import app.content.buildVideoHtml
import de.renmezo.galileo.util.extensions.doOnFinished as doOnAnimationEnd
import app.content.escapeSlashes
import app.content.formatMarkdownLinks
import app.content.handleDeepLink
import app.content.ActivityUtils.isLandscape
import app.content.removeLinkUnderlines
import app.content.ActivityUtils.runOnMainThread
import app.content.toSpannedFromMarkdown
import app.list.ItemList
import app.list.setData
import de.renmezo.galileo.util.socialmedia.SocialMediaSource as WebSettings2
import app.touch.ActionListener

import timber.log.Timber

import kotlin.math.roundToInt

/**
 * Base URL passed to loadDataWithBaseURL by loadHtml and loadLiveStream, so relative references in
 * the generated HTML resolve against it.
 */
private const val LOAD_DATA_BASE_URL = "https://content.example"

fun TextView.setTextFromInt(value: Int) {
    this.text = value.toString()
}

/**
 * Needs existing layout params; reassigning layoutParams after the change makes the view request a
 * new layout.
 */
fun View.setHeight(height: Int) {
    layoutParams = layoutParams.apply {
        this.height = height
    }
}

/**
 * Requires MarginLayoutParams, otherwise a ClassCastException; the float is rounded, e.g. 12.5
 * becomes 13, and the other three margins are kept.
 */
fun View.setLeftMargin(value: Float) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(value.roundToInt(), params.topMargin, params.rightMargin, params.bottomMargin)
    layoutParams = params
}

/**
 * Null clears the text at once, while non-null markdown is posted to the calling thread's Looper,
 * so it only appears after the current message finishes.
 */
fun TextView.setMarkdownText(markdown: String?) {
    if (markdown == null) {
        text = null
        return
    }
    Handler().post { applyMarkdown(markdown, this) }
}

/**
 * Strips bold markers around links, e.g. **[Term](url)** becomes [Term](url), renders the
 * markdown, removes link underlines and then bolds the bracketed terms again, so boldWords is the
 * last styling step.
 */
private fun applyMarkdown(markdown: String, textView: TextView) {
    val markdownString = markdown
        .replace("**[", "[")
        .replace("]**", "]")
    // Taken before formatMarkdownLinks rewrites the string, so the terms come from the original
    // bracket text.
    val boldWords = markdownString.extractBracketTerms()
    getMarkdown().setMarkdown(textView, markdownString.formatMarkdownLinks())
    textView.removeLinkUnderlines()
    textView.boldWords(boldWords)
}

@JvmName("setupRecycler")
fun XRecyclerView.setOrientationDependantData(
    oldSpanSizeLookup: GridLayoutManager.SpanSizeLookup?,
    oldList: ItemList?,
    oldLoadListener: LoadMoreListener?,
    spanSizeLookup: GridLayoutManager.SpanSizeLookup?,
    newData: ItemList,
    loadListener: LoadMoreListener?,
) {
    // The layout type follows the current orientation: a grid in landscape, a vertical list
    // otherwise; spanCount is set to 6 in both cases.
    val listWithLayoutType = newData.copy(
        layoutType = if (isLandscape()) LayoutType.GRID_LAYOUT else LayoutType.LINEAR_LAYOUT_VERTICAL,
        spanCount = 6
    )
    // Logs only the previous item count, or the text null when there is no old list.
    Timber.tag("DiffUtil").i(oldList?.items?.size.toString())
    setRecyclerDataWithDiff(oldSpanSizeLookup, oldList, oldLoadListener, spanSizeLookup, listWithLayoutType, loadListener)
}

/**
 * Diffs oldList against newData through setData, swaps the span lookup only when it differs, and
 * reinstalls endless-scroll paging when a load listener is given. A null newData leaves the list
 * untouched.
 */
fun XRecyclerView.setRecyclerDataWithDiff(
    oldSpanSizeLookup: GridLayoutManager.SpanSizeLookup?,
    oldList: ItemList?,
    oldLoadListener: LoadMoreListener?,
    spanSizeLookup: GridLayoutManager.SpanSizeLookup?,
    newData: ItemList?,
    loadListener: LoadMoreListener?,
) {
    if (newData == null) return
    setData(oldList, newData)
    if (oldSpanSizeLookup != spanSizeLookup) {
        // Posted so the lookup is applied to whatever layout manager is attached when the queued
        // runnable runs.
        post { applySpanSizeLookup(this@setRecyclerDataWithDiff, spanSizeLookup) }
    }
    loadListener?.let {
        // Paging needs a LinearLayoutManager (GridLayoutManager is one); with any other manager
        // the function returns without touching scroll listeners.
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
        val scrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                loadListener.onLoadMore()
            }
        }
        // Clearing first keeps repeated binds from stacking paging listeners, but it also removes
        // every other scroll listener, such as the one added by addScrollListener.
        clearOnScrollListeners()
        addOnScrollListener(scrollListener)
    }
}

/**
 * Only a GridLayoutManager uses span lookups; for any other manager this does nothing.
 */
private fun applySpanSizeLookup(view: XRecyclerView, spanSizeLookup: GridLayoutManager.SpanSizeLookup?) {
    (view.layoutManager as? GridLayoutManager)?.setSpanSizeLookup(spanSizeLookup)
}

/**
 * Reuses an existing BasePagerAdapter by replacing its items and page width, otherwise creates
 * one. A page width of exactly 0f becomes 1f; the reused adapter gets a fresh ArrayList copy of
 * the items.
 */
internal fun ViewPager.setPagerItems(_items: List<ListItemBase<*>>, pageWidth: Float) {
    val pageWidthNoZero = if (pageWidth != 0f) pageWidth else 1f
    val adapter = adapter
    if (adapter is BasePagerAdapter) {
        adapter.setItems(ArrayList(_items))
        adapter.setPageWidth(pageWidthNoZero)
    } else {
        val newAdapter = BasePagerAdapter(_items, pageWidthNoZero)
        // Registered only when the adapter is created, so reuse never adds a second page-change
        // listener.
        addOnPageChangeListener(newAdapter)
        setAdapter(newAdapter)
    }
}

/**
 * Needs ConstraintLayout.LayoutParams; the string uses ConstraintLayout's dimensionRatio format,
 * e.g. 16:9.
 */
internal fun View.setAspectRatio(ratio: String) {
    val params = layoutParams as ConstraintLayout.LayoutParams
    params.dimensionRatio = ratio
    layoutParams = params
}

/**
 * Any value above zero shows the spinner, e.g. 2 shows it, 0 or -1 hides it.
 */
internal fun SwipeRefreshLayout.setRefreshingIfPositive(value: Int) {
    isRefreshing = value > 0
}

internal fun ViewPager.setRelatedVideoPagerItems(_items: List<ListItemBase<*>>) {
    // Posted so the pager has been measured before its width is used to compute the page width
    // fraction.
    post { applyRelatedVideoPagerItems(this@setRelatedVideoPagerItems, _items) }
}

/**
 * The page width is a dimension resource in pixels divided by the pager width, e.g. 300 px over a
 * 1080 px pager gives about 0.28.
 */
private fun applyRelatedVideoPagerItems(viewPager: ViewPager, items: List<ListItemBase<*>>) {
    viewPager.setPagerItems(
        _items = items,
        pageWidth = LazyProviders.getDimensionResources().getDimensionPixelSize(de.cellular.galileo.R.dimen.topic_related_videos_item_height).toFloat() / viewPager.width
    )
}

/**
 * Acts only when the layout manager is an XLinearLayoutManager; otherwise the call is ignored.
 */
fun RecyclerView.setLinearScrollPosition(index: Int) {
    (layoutManager as? XLinearLayoutManager)?.scrollToPosition(index)
}

@SuppressLint("ClickableViewAccessibility")
@JvmName("disallowParentInterceptOnFocus")
fun EditText.allowParentInterceptOnFocus(allow: Boolean) {
    if (!allow) return
    this.setOnTouchListener { v, event ->
        when {
            hasFocus() -> {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }

}

/**
 * Runs through runOnMainThread, does nothing without an adapter, and logs an IllegalStateException
 * from setCurrentItem instead of throwing.
 */
fun ViewPager.setPagerCurrentItemSafely(index: Int, smoothScroll: Boolean) {
    runOnMainThread {
        try {
            adapter?.run {
                if (index in 0 until count) { // Ensure we do not crash with IndexOutOfBounds
                    setCurrentItem(index, smoothScroll)
                }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }
}

fun RecyclerView.scrollRecyclerToPosition(position: Int){
    smoothScrollToPosition(position)
}

/**
 * Null clears the text; otherwise the string is converted through toSpannedFromMarkdown.
 */
fun TextView.setHtmlText(htmlString: String?) {
    text = htmlString?.toSpannedFromMarkdown
}

fun TextView.setTextColorRes(colorRes: Int?) {
    colorRes?.let { this.setTextColor(ContextCompat.getColor(context, colorRes)) }
}

/**
 * Treats the text as HTML only when it contains both < and </, so a<b stays plain text. In the
 * HTML case each URLSpan is replaced by a bold, non-underlined ClickableSpan, and
 * LinkMovementMethod is set so taps reach it; plain text keeps the current movement method.
 */
fun TextView.setTextWithLinks(text: String) {
    if (text.contains("<") && text.contains("</")) {
        val formattedString = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val strBuilder = SpannableStringBuilder(formattedString)

        // getSpans returns an array up front, so replacing spans inside the loop does not change
        // what is iterated.
        strBuilder.getSpans(0, formattedString.length, URLSpan::class.java).forEach { span ->
            strBuilder.replaceUrlSpan(span, context)
        }
        this.text = strBuilder
        movementMethod = LinkMovementMethod.getInstance()
    } else {
        this.text = text
    }
}

/**
 * Only turns scrolling on; false leaves any earlier movement method in place.
 */
fun TextView.setScrollable(condition: Boolean) {
    if (condition) {
        movementMethod = ScrollingMovementMethod()
    }
}

/**
 * Same link rewriting as the HTML branch of setTextWithLinks, but it always parses through
 * toSpannedFromMarkdown and always sets LinkMovementMethod.
 */
fun TextView.setHtmlTextWithLinks(html: String) {
    val formattedString = html.toSpannedFromMarkdown
    val strBuilder = SpannableStringBuilder(formattedString)
    strBuilder.getSpans(0, formattedString.length, URLSpan::class.java).forEach { span ->
        strBuilder.replaceUrlSpan(span, context)
    }
    text = strBuilder
    movementMethod = LinkMovementMethod.getInstance()
}

fun View.setTopMargin(value: Float) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(params.leftMargin, value.roundToInt(), params.rightMargin, params.bottomMargin)
    layoutParams = params
}

/**
 * Requires ConstraintLayout.LayoutParams; 0 places the view at the top constraint, 1 at the bottom
 * and 0.5 centers it.
 */
fun View.setConstraintBias(value: Float) {
    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
        verticalBias = value
    }
}

fun View.setVisibleIfPositive(value: Int, orInvisibleInstead: Boolean) = this.setVisibleOrHidden(value > 0, orInvisibleInstead)

fun View.setVisibleIfNotBlank(value: String?, orInvisibleInstead: Boolean) = this.setVisibleOrHidden(!value.isNullOrBlank(), orInvisibleInstead)

/**
 * A hidden view becomes GONE unless orInvisibleInstead keeps its space with INVISIBLE; the view
 * and its parent refresh drawable state so state-based backgrounds update.
 */
fun View.setVisibleOrHidden(visible: Boolean, orInvisibleInstead: Boolean) {
    visibility = if (visible) View.VISIBLE else if (orInvisibleInstead) View.INVISIBLE else View.GONE
    (parent as? View)?.refreshDrawableState()
    refreshDrawableState()
}

/**
 * Each call adds another listener; every global layout writes the current height into the
 * observable, e.g. 0 before the first layout pass.
 */
fun View.setupGlobalLayoutListener(heightObs: ObservableInt) {
    viewTreeObserver.addOnGlobalLayoutListener { notifyHeight(heightObs) }
}

private fun View.notifyHeight(heightObs: ObservableInt) {
    heightObs.set(height)
}

/**
 * Moves the ad view into this frame only when attached and a container exists; if the container
 * has no ad view, the frame keeps its current children.
 */
fun FrameLayout.setInlineView(attached: Boolean, adContainer: AdContainer?) {
    if (adContainer == null) return
    if (!attached) return
    adContainer.getAdView()?.let { adView ->
        removeAllViews()
        // A rebound row may find the ad still inside the row view that showed it before.
        (adView.parent as? ViewGroup)?.removeView(adView)
        addView(adView)
    }
}

@JvmName("setDefaultUiVisible")
fun AppBarLayout.setAppBarHeight(expanded: Boolean) {
    if (expanded) {
        // 48 dp is converted with the system density and truncated, e.g. 144 px at density 3; a
        // collapsed bar gets height 0.
        setHeight(48.dpToPx().toInt())
    } else {
        setHeight(0)
    }
}

/**
 * APESTER and RIDDLE fill a string resource template with data and load it as article HTML with
 * link handling and DOM storage on; RIDDLE fills two placeholders with the same data. PODIGEE
 * loads data as a URL after escapeSlashes; every other type loads nothing.
 */
fun WebView.loadExternalScript(externalScriptType: ExternalScriptType, data: String) {
    when (externalScriptType) {
        ExternalScriptType.APESTER -> {
            settings.domStorageEnabled = true

            val apesterScriptHtml = LazyProviders.getStringResources().getString(de.cellular.galileo.R.string.apester_html_code, data)
            this@loadExternalScript.loadHtml(apesterScriptHtml, showLinks = true)
        }
        ExternalScriptType.RIDDLE -> {
            settings.domStorageEnabled = true

            val riddleScriptHtml = LazyProviders.getStringResources().getString(de.cellular.galileo.R.string.riddle_html_code, data, data)
            this@loadExternalScript.loadHtml(riddleScriptHtml, showLinks = true)
        }

        ExternalScriptType.PODIGEE -> {
            this@loadExternalScript.loadUrl(url = data.escapeSlashes(), client = LinkHandlingWebViewClient())
        }
        else -> Unit
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadHtml(html: String, showLinks: Boolean = false, hasTextMargin: Boolean = false, contentBoxStyle: ContentBoxItemViewModel.ContentSource = ContentBoxItemViewModel.ContentSource.TOPIC) {
    html.trim().buildArticleHtml(hasTextMargin, contentBoxStyle).let {
        webViewClient = if (showLinks) LinkHandlingWebViewClient() else TrackingWebViewClient()
        settings.javaScriptEnabled = true
        loadDataWithBaseURL(LOAD_DATA_BASE_URL, it, "text/html", "utf8", null)
    }
}

fun View.setBackgroundColor(color: Int){
    setBackgroundColor(color)
}

fun EditText.addTextWatcher(watcher: TextWatcher){
    addTextChangedListener(watcher)
}

@SuppressLint("SetJavaScriptEnabled")
internal fun WebView.loadUrl(url: String?, client: WebViewClient?) {
    if (url == null) {
        loadUrl("about:blank")
    } else {
        webViewClient = client ?: TrackingWebViewClient()
        settings.javaScriptEnabled = true
        loadUrl(url)
    }
}

/**
 * Keeps one ValueAnimator in the view tag, so repeated calls retarget it from the current measured
 * height to newHeight over 300 ms, e.g. 200 to 600 steps layoutParams.height through the values in
 * between. Any other tag value is overwritten.
 */
fun View.animateHeight(enabled: Boolean, reset: Boolean, newHeight: Int) {
    if (!enabled) return
    val animator = this.tag as? ValueAnimator ?: ValueAnimator.ofInt()
    this.tag = animator
    animator.setIntValues(this.measuredHeight, newHeight)
    // Clearing old update listeners makes sure only this call's listener writes the height.
    animator.removeAllUpdateListeners()
    animator.addUpdateListener { valueAnimator ->
        val height = valueAnimator.animatedValue as Int
        layoutParams = layoutParams.apply {
            this.height = height
        }
    }
    animator.duration = 300
    // Cancelling before start stops a run in progress so the animation restarts from the new start
    // value.
    animator.cancel()
    animator.start()
}

fun View.animateTranslationY(enabled: Boolean, reset: Boolean, value: Float) {
    if (!enabled) return
    // Cancelling first makes the new 300 ms move start from the current translation instead of
    // racing a running animation.
    animate().cancel()
    animate()
        .setDuration(300)
        .translationY(value)
        .start()
}

fun View.animateTranslationX(translationX: Float) {
    // Starts a new 200 ms animator on each call without cancelling earlier ones.
    ObjectAnimator.ofFloat(this, "translationX", translationX).apply {
        duration = 200
        start()
    }
}

/**
 * Snaps alpha to the start value, e.g. fadeOut true animates 1 to 0, and makes the view visible so
 * a fade-in from GONE can be seen; after a fade-out ends the view becomes GONE.
 */
fun View.animateFade(fadeOut: Boolean) {
    alpha = if (fadeOut) 1f else 0f
    val endAlphaValue = if (fadeOut) 0f else 1f
    visibility = View.VISIBLE

    animate().apply {
        duration = 600
        alpha(endAlphaValue)
        interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
        doOnAnimationEnd {
            if (fadeOut) visibility = View.GONE
        }
        start()
    }
}

fun ScoreContainerView.setScoreValue(text: String) {
    setValue(text)
}

/**
 * Non-greedy matching returns each bracketed term without its brackets, e.g. "[a] and [b](x)"
 * gives {a, b}. Duplicates collapse, and brackets spanning a line break do not match because .
 * excludes newlines.
 */
fun String.extractBracketTerms(): HashSet<String> {
    val terms = HashSet<String>()
    Regex("\\[(.*?)\\]").findAll(this).forEach { result ->
        terms.add(result.value.removePrefix("[").removeSuffix("]"))
    }
    return terms
}

fun AppBarLayout.expandAppBar(expand: Boolean) {
    setExpanded(true, true)
}

/**
 * One Markwon instance, built by MarkdownProvider on first use and shared by every setMarkdownText
 * call; Kotlin's lazy synchronizes this first build by default.
 */
private val markdownLazy = lazy(MarkdownProvider())

private fun getMarkdown() = markdownLazy.value

/**
 * Orientation 0 is RecyclerView.HORIZONTAL, so horizontal linear lists report the horizontal
 * offset; any other manager or a vertical list reports the vertical offset.
 */
fun RecyclerView.getScrollOffset(): Int {
    return when {
        (layoutManager as? LinearLayoutManager)?.orientation == 0 -> this.computeHorizontalScrollOffset()
        else -> this.computeVerticalScrollOffset()
    }
}

fun ViewPager.getCurrentItem() = currentItem

/**
 * Uses the system display density and returns an unrounded Float, e.g. 16 at density 2.75 gives
 * 44.0.
 */
fun Int.dpToPx() = this * Resources.getSystem().displayMetrics.density

@JvmName("setMaxLinesWithEllipsis")
fun TextView.isTextEllipsis(maxLines: Int, ellipsisListener: ActionListener) {
    if (maxLines <= 0) return

    this.maxLines = maxLines
    ellipsize = TextUtils.TruncateAt.END

    post {
        // Without a layout yet the check is skipped, and the listener is not called for this bind.
        val layout = layout ?: return@post

        val lineCount = layout.lineCount
        val shouldPerform = when {
            // general ellipsis case
            lineCount > maxLines -> true
            // the last visible line is ellipsized
            lineCount == maxLines && layout.getEllipsisCount(maxLines - 1) > 0 -> true
            else -> false
        }

        if (shouldPerform) {
            ellipsisListener.onAction()
        }
    }
}

/**
 * Only page selection notifies the binding; scroll and state callbacks are deliberately empty.
 */
fun ViewPager.addPageChangeListener(listener: InverseBindingListener) {
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageSelected(position: Int) {
            listener.onChange()
        }
    })
}

/**
 * Every scroll callback, including each small dx or dy step, triggers onChange.
 */
fun RecyclerView.addScrollListener(listener: InverseBindingListener) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            listener.onChange()
        }
    })
}


@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadLiveStream(liveStreamType: String, liveStreamLink: String, hasImage: Boolean) {
    // The tag marks the stream as loaded: once it is true, later calls skip loading even with a
    // different link, and every call sets it to true.
    if (tag != true) {
        settings.javaScriptEnabled = true
        liveStreamLink.trim().buildVideoHtml(liveStreamType, hasImage).let {
            webViewClient = TrackingWebViewClient()
            loadDataWithBaseURL(LOAD_DATA_BASE_URL, it, "text/html", "utf8", null)
        }
    }
    tag = true
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.loadSocialMedia(socialMediaHtml: String, socialMediaSource: WebSettings2, callback : StringCallback?) {
    settings.javaScriptEnabled = true

    val socialMediaHtmlNew = when(socialMediaSource) {
        WebSettings2.UNKNOWN -> {socialMediaHtml.buildArticleHtml(true)}
        WebSettings2.FACEBOOK -> {WebSettings2.buildFacebookHtml(socialMediaHtml)}
        else -> {socialMediaHtml}
    }
    loadDataWithBaseURL(
        socialMediaSource.baseUrl,
        socialMediaHtmlNew,
        "text/html",
        "utf8",
        null)

    webViewClient = object : LinkHandlingWebViewClient(callback ?: DefaultUrlHandler()) {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            parent?.requestLayout()
        }
    }
}


/**
 * Puts a ClickableSpan over the same range with the same flags, then drops the URLSpan. Taps pass
 * the URL to handleDeepLink, while a null URL is only logged; links draw bold, without underline,
 * in the webLinkColor resource.
 */
fun SpannableStringBuilder.replaceUrlSpan(span: URLSpan?, context: Context) {
    val start = getSpanStart(span)
    val end = getSpanEnd(span)
    val flags = getSpanFlags(span)

    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            span?.url?.let { url -> url.handleDeepLink() }
                ?: Timber.e("This url was null, maybe CMS did a mistake?!")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.typeface = Typeface.DEFAULT_BOLD
            ds.color = ContextCompat.getColor(context, de.cellular.galileo.R.color.webLinkColor)
        }
    }, start, end, flags)

    // Remove the original span
    removeSpan(span)
}

@JvmName("setCount")
fun View.setVisibleIfCountPositive(count: Int) {
    if (count > 0) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

@JvmName("enableLinkMovement")
fun TextView.setLinkMovement(enabled: Boolean) {
    if (enabled) {
        movementMethod = LinkMovementMethod.getInstance()
    }
}

fun View.setVisible(visible: Boolean, orInvisibleInstead: Boolean) = setVisibleOrHidden(visible, orInvisibleInstead)

fun View.setShown(shown: Boolean) = setVisibleOrHidden(shown, false)

fun View.setVisibleOrGone(value: Int) = setVisibleIfPositive(value, false)

/**
 * Highlighting maps to the activated state; with alsoEnable the enabled state follows the same
 * flag, so unhighlighting also disables the view.
 */
fun View.setHighlighted(highlighted: Boolean, alsoEnable: Boolean) {
    isActivated = highlighted
    if (alsoEnable) isEnabled = highlighted
}

fun View.observeHeight(heightObs: ObservableInt?) {
    heightObs?.let { setupGlobalLayoutListener(it) }
}

/**
 * A resource id of 0 clears the content description, because 0 is never a valid resource id.
 */
fun View.setTitle(titleRes: Int) {
    contentDescription = if (titleRes != 0) context.getString(titleRes) else null
}

fun TextView.setTextValue(value: String?) {
    text = value
}

fun TextView.bindText(value: String?) = setTextValue(value)

fun TextView.setFormattedText(htmlString: String?) = setHtmlText(htmlString)

fun TextView.setTextColor(colorRes: Int) = setTextColorRes(colorRes)

fun TextView.setSelectedState(selected: Boolean) {
    isSelected = selected
}

/**
 * Changes the bottom margin only when the params support margins. The click listener does nothing
 * when listener is null, and setting it makes the view clickable either way.
 */
fun TextView.bindAction(marginBottom: Int, listener: ActionListener?) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.bottomMargin = marginBottom; layoutParams = it }
    setOnClickListener { listener?.onAction() }
}

/**
 * Maps 0..1 progress to drawable levels 0..10000, e.g. 0.25 gives level 2500.
 */
fun ImageView.setProgress(progress: Float) {
    setImageLevel((progress * 10000).roundToInt())
}

fun SwipeRefreshLayout.setLoadingState(value: Int) = setRefreshingIfPositive(value)

fun AppBarLayout.setAppBarExpanded(expanded: Boolean) = setExpanded(expanded, true)

/**
 * Falls back to 0 without a LinearLayoutManager; an empty list can still give -1 (NO_POSITION)
 * from findFirstVisibleItemPosition.
 */
fun RecyclerView.getScrollPosition() = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

fun RecyclerView.getVisiblePosition() = getScrollPosition()

fun RecyclerView.setVisiblePositionListener(listener: InverseBindingListener) = addScrollListener(listener)

fun ViewPager.getCurrentPage() = currentItem
