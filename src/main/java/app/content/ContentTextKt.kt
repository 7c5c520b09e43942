/*
 * Collects top-level extension helpers that turn content strings into text, spans, HTML pages and
 * URLs, and that send links to the right screen. Text with "**" markers goes through
 * replaceAlternatingTags into HTML and then into a Spanned; boldWords finds each word with
 * findAllIndices and marks it with applyBoldSpan, rewriting the TextView text as it goes.
 * buildArticleHtml and buildVideoHtml wrap a fragment in a full page with inline CSS and script.
 * handleDeepLink either hands a URL to openUrl, which picks the in-app web view or an external
 * app, or resolves it through DeepLinkResolver into one of the private open* starters. Every
 * activity launch uses the application context from AppContextHolder and so adds
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.content

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.net.Uri
import android.preference.PreferenceManager
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import app.ads.ContentBoxItemViewModel
import app.core.AppContextHolder
import app.recycler.Handlers as MainHandlerProvider
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.auth.PostLoginActivity
import de.renmezo.galileo.feature.challenge.ChallengeActivity
import de.renmezo.galileo.feature.events.eventcalendar.EventSection
import de.renmezo.galileo.feature.events.eventdetails.EventDetailActivity
import de.renmezo.galileo.feature.simplevideodetail.SimpleVideoDetailActivity
import de.renmezo.galileo.feature.tags.TagsActivity
import de.renmezo.galileo.feature.topic.TopicActivity
import de.renmezo.galileo.feature.webview.DefaultWebViewActivity
import de.renmezo.galileo.util.GalileoUrlHandler as AppUrlHandler
import de.renmezo.galileo.util.DeepLink
import de.renmezo.galileo.util.DeepLinkResolver
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.math.pow
import androidx.core.util.PatternsCompat
import timber.log.Timber
import org.threeten.bp.LocalDate

fun String.toAbsoluteUrl(): String {
        // Both http and https prefixes, and an empty string, pass unchanged. Anything else is
        // treated as a path on the app host and should start with "/".
        if (this.isNotEmpty() && !this.startsWith("http"))
            return "https://app.example" + this

        return this
    }

// Matches markdown-style links: [text](target)
private val linkRegex: Regex by lazy {
    // Group 1 is the link text up to the first "]", group 2 the target up to the first ")", and
    // one optional whitespace character may sit between "]" and "(".
    Regex("\\[([^]]*)]\\s?\\(([^)]*)\\)")
}

fun String.formatMarkdownLinks(): String {
    // Rebuilds each match without the optional whitespace, so "[Mars] (url)" becomes
    // "[Mars](url)"; text outside matches is left as is.
    return linkRegex.replace(this) {
        "[${it.groupValues[1]}](${it.groupValues[2]})"
    }
}

/**
 * Swaps occurrences left to right, alternating between the two tags: "a **b** c **d" gives "a
 * <strong>b</strong> c <strong>d". The search is literal, and neither tag may contain
 * subStringToReplace, or the loop keeps finding it.
 */
fun String.replaceAlternatingTags(subStringToReplace: String, openingTag: String, closingTag: String): String {
    var newString = this
    var count = 0

    while (newString.contains(subStringToReplace)) {
        val replaceWith = if (count % 2 == 0) openingTag else closingTag
        newString = newString.replaceFirst(subStringToReplace, replaceWith)
        count++
    }

    return newString
}

/**
 * Left-pads a non-negative number with one zero for each power of ten from 10 to 10^(length-1)
 * that it is below: 7 with length 3 gives "007", 42 gives "042", and any length of 1 or less
 * leaves the digits alone.
 */
fun Int.zeroPad(length: Int): String {
    var value = this.toString()
    (1 until length).forEach {
        if (this < 10.0.pow(it)) {
            value = "0$value"
        }
    }
    return value
}

/**
 * Only "**" bold markers are converted before parsing; any HTML already in the string is
 * interpreted by HtmlCompat in compact mode.
 */
val String.toSpannedFromMarkdown: Spanned
    get() {
        val text = this.replaceAlternatingTags("**", "<strong>", "</strong>")
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

/**
 * Posts f on the handler returned by MainHandlerProvider.handler(), to run after milliSec; no
 * token is returned, so the call cannot be cancelled from here.
 */
fun runDelayed(milliSec: Long, f: () -> Unit) {
    MainHandlerProvider.handler().postDelayed({ f() }, milliSec)
}

/**
 * Wraps an HTML fragment in a full page for a web view, inserting the receiver into the body
 * unescaped. The colors are chosen by contentBoxStyle, and the Boolean is written into the script
 * as a literal true or false.
 */
fun String.buildArticleHtml(shouldResizeIframeToScreenWidth: Boolean, contentBoxStyle: ContentBoxItemViewModel.ContentSource = ContentBoxItemViewModel.ContentSource.TOPIC): String {

    var backgroundColor = "#000000"
    var textColor = "#FFFFFF"
    val captionColor: String
    val captionSpanColor: String

    // EVENT and CHALLENGES keep the dark page (black background, white text) with light captions;
    // every other source switches to a white background with black text and grey captions.
    when (contentBoxStyle) {
        ContentBoxItemViewModel.ContentSource.EVENT, ContentBoxItemViewModel.ContentSource.CHALLENGES -> {
            captionColor = "#f2f2f2"
            captionSpanColor = "#e6e6e6"
        }
        else -> {
            captionColor = "#646464"
            captionSpanColor = "#a0a0a0"
            textColor = "#000000"
            backgroundColor = "#FFFFFF"
        }
    }

    // The onload script only touches the first iframe. In resize mode it keeps the aspect ratio: a
    // 560×315 iframe on a 400 px outer width becomes 400×225. Otherwise only the width is changed.
    return """
        <!doctype html>
        <html>
            <head>
                <style>
                    @font-face {font-family: 'Open Sans'; src: url('file:///android_asset/open_sans.ttf'); }
                    * {margin: 0;}
                    body {font-family: Open Sans; font-size: 16px; line-height: 1.6; background-color:$backgroundColor; color : ${textColor}}
                    img {display: inline; height: auto; max-width: 100%;}
                    p {margin-bottom: 10px;}
                    p.wp-caption-text {
                            line-height: 1.3;
                            font-size: 12px;
                            color : ${captionColor};
                        }
                    p.wp-caption-text span {
                            line-height: 2.5;
                            font-size: 10px;
                            color : ${captionSpanColor};
                        }
                        a {
                        text-decoration:none;
                        font-weight:bold;
                        color:#0372CE
                        }
                </style>
                <script type="text/javascript">
                    window.onload = function() {
                        var iframe = document.querySelector("iframe");
                        if (iframe) {
                            if($shouldResizeIframeToScreenWidth) {
                                var h = iframe.height;
                                var w =  iframe.width;
                                var ratio =  h / w;
                                iframe.width = window.outerWidth;
                                iframe.height = window.outerWidth * ratio;
                            } else {
                                iframe.width = window.outerWidth;
                            }
                        }
                    };
                </script>
            </head>
            <body>$this</body>
        </html>
    """
}

/**
 * Centers an embedded player in a black full-viewport flex box; the receiver is the embed markup
 * itself.
 */
fun String.buildVideoHtml(type: String, isPortrait: Boolean): String {

    val width: String
    val height: String
    // A type of exactly "youtube" stretches the iframe to the full viewport; any other type only
    // caps it at the container size.
    if (type.contentEquals("youtube")) {
        width = "width: 100vw;"
        height = "height: 100vh;"
    } else {
        width = "max-width: 100%;"
        height = "max-height: 100%;"
    }

    return """
        <!doctype html>
        <html>
            <head>
                 <style>
                    * {
                        margin: 0;
                    }
                    .container {
                        background-color: black;
                        width: 100vw;
                        height: 100vh;
                        display:flex;
                        align-items: center;
                        justify-content: center;
                    }
                    iframe {
                      $width $height
                    }
                </style>
            </head>
            <body>
                <div class="container">  
                    $this
                </div> 
            </body>
        </html>
    """
}

/**
 * Bolds every non-empty word in the current text. A word with no literal match gets a second try
 * through applyBoldMarkers, which strips "**" markers before searching.
 */
fun TextView.boldWords(wordsToBeBold: HashSet<String>) {
    val spannableString = SpannableString(text)
    wordsToBeBold.forEach { word ->
        if (word.isNotEmpty()) {
            // highlightMatches already sets the bold spans and updates the text when it returns
            // true, so the fallback runs only when the word never appears as given.
            if (!highlightMatches(word, text, spannableString)) {
                applyBoldMarkers(word, spannableString)
            }
        }
    }
}

private fun TextView.highlightMatches(word: String, text: CharSequence, spannableString: SpannableString): Boolean {
    // Matching is case-sensitive and reads the text passed in, which after earlier words is the
    // spannable already written back to the view.
    val startIndices = findAllIndices(word, text)

    startIndices.forEach { startIndex ->
        applyBoldSpan(startIndex, startIndex + word.length, spannableString)
    }

    return startIndices.isNotEmpty()
}

/**
 * Returns the starts of non-overlapping occurrences, resuming after each match: "aa" in "aaaa"
 * gives [0, 2]. The caller must pass a non-empty word, since an empty one never advances the
 * search.
 */
private fun findAllIndices(word: String, text: CharSequence): List<Int> {
    val indices = mutableListOf<Int>()
    var startIndex = 0

    do {
        val index = text.indexOf(word, startIndex)
        startIndex = index + word.length
        if (index != -1) indices.add(index)
    } while (index != -1)

    return indices
}

/**
 * Silently ignores a range that starts below zero or ends past the current text, and an empty
 * text.
 */
fun TextView.applyBoldSpan(start: Int, endIndexExclusive: Int, spannable: SpannableString) {
    if (start < 0 || text.isEmpty() || endIndexExclusive > text.length) {
        return
    }

    try {
        // SPAN_INCLUSIVE_INCLUSIVE means text later inserted at either edge of the range is bolded
        // too.
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, endIndexExclusive, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    } catch (ex: Exception) {
        Timber.d("Extensions applySpanWhenPossible ex:$ex")
    }

    // Writes the spannable back after every span, so the view shows each bolded word as soon as it
    // is applied.
    text = spannable
}

/**
 * Handles words that carry markdown bold markers, e.g. "**\"Mars\"**" is searched as Mars.
 */
private fun TextView.applyBoldMarkers(word: String, spannableString: SpannableString) {
    if (word.contains("**")) {
        var wordWithoutAsterisk = word.replace("**", "")

        // Strip surrounding quotes before searching for the word
        if (wordWithoutAsterisk.startsWith("\"") && wordWithoutAsterisk.endsWith("\"")) {
            wordWithoutAsterisk = wordWithoutAsterisk.removeSurrounding("\"")
        }

        // The result is ignored; if the stripped word is also absent, nothing changes.
        highlightMatches(wordWithoutAsterisk, text, spannableString)
    } else {
        // A word without markers and without a match just reapplies the current spannable
        // unchanged.
        setText(spannableString)
    }
}

/**
 * Integer division truncates: 250000 gives "250K", 999999 gives "999K" and 1500000 gives "1M".
 * Values from 1000 to 99999, negative values and values of a billion or more are printed in full.
 * zeroPad(0) adds no padding.
 */
fun Int.formatCount(): String {
    return when (this) {
        in 100000..999999 -> "${(this / 1000).zeroPad(0)}K"
        in 1000000..999999999 -> "${(this / 1000000).zeroPad(0)}M"
        else -> this.toString()
    }
}

val Context.defaultPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

/**
 * Uses the system display density, not a Context, and truncates: 3 dp at density 2.625 is 7.875,
 * which gives 7 px.
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Folds up to three dot-separated parts into one Float: major + minor × 0.01 + patch × 0.0001, so
 * "1.2.3" gives 1.0203. Parts after the third are ignored.
 */
fun String.parseVersionNumber(): Float? {
    //check input for forbidden characters
    val forbiddenChars = "[^0-9.]".toRegex()
    // Any sign, space or letter returns null; an empty string passes and yields 0.0.
    if (forbiddenChars.containsMatchIn(this)) return null

    // An empty or missing part, as in "1..2" or "1", counts as 0.
    val components = this.split(".")
    var number = components.getOrNull(0)?.toIntOrNull() ?: 0
    var value = number.toFloat()

    number = components.getOrNull(1)?.toIntOrNull() ?: 0
    // Minor and patch keep the right order only while they stay below 100, because larger values
    // carry into the next place: "1.100" gives 2.0.
    value += number * 0.01f

    number = components.getOrNull(2)?.toIntOrNull() ?: 0
    value += number * 0.0001f

    return value
}

/**
 * Puts a backslash before every "/" that does not already follow one, so "a/b" becomes "a\/b"
 * while "a\/b" stays as it is.
 */
fun String.escapeSlashes(): String {
    val stringBuilder = StringBuilder()

    // escape single slashes

    var prevChar: Char? = null

    this.forEach {
        if (it == '/') {
            if (prevChar == null || prevChar != '\\') {
                stringBuilder.append('\\')
            }
        }

        stringBuilder.append(it)
        prevChar = it
    }

    return stringBuilder.toString()
}

fun Configuration.isPortrait() = orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * LazyThreadSafetyMode.NONE skips locking, so the value must only be read from one thread;
 * concurrent first reads could run the operation more than once.
 */
fun <T> lazyWith(operation: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, operation)

fun String.openUrl() {
    val webActivityPattern = PatternsCompat.WEB_URL
    if (webActivityPattern.matcher(this).matches() && !this.startsWith("https://api")) {
        try {
            val intent = Intent(AppContextHolder.appContext(), DefaultWebViewActivity::class.java)
            intent.data = Uri.parse(this)
            // Starting an activity from the application context instead of an Activity requires
            // FLAG_ACTIVITY_NEW_TASK; every starter in this file sets it for the same reason.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("showBackButton", true)
            AppContextHolder.appContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Could not open url")
        }
    } else {
        openExternalUrl(this)
    }
}

/**
 * Hands the URL to any app that handles ACTION_VIEW. If none resolves, or the start still fails,
 * the same short toast is shown.
 */
private fun openExternalUrl(url: String) {
    val urlIntent = Intent(Intent.ACTION_VIEW)
    val uri = Uri.parse(url)
    urlIntent.data = uri
    urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (urlIntent.resolveActivity(AppContextHolder.appContext().packageManager) != null) {
        try {
            AppContextHolder.appContext().startActivity(urlIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.e("User does not have any application to open that!")
            Toast.makeText(AppContextHolder.appContext(), "Die App ist nicht installiert.", Toast.LENGTH_SHORT).show()
        }
    } else {
        Timber.d("User does not have any application to open that!")
        Toast.makeText(AppContextHolder.appContext(), "Die App ist nicht installiert.", Toast.LENGTH_SHORT).show()
    }
}

fun String.handleDeepLink() {
    // Since && binds tighter than ||, a URL goes to openUrl when it contains neither of the first
    // two entries of allowedUrls, or when it mentions facebook, twitter or whatsapp on any host.
    // allowedUrls must hold at least two elements.
    if (!contains(AppUrlHandler.allowedUrls.elementAt(0)) && !contains(AppUrlHandler.allowedUrls.elementAt(1)) ||
        contains("facebook") || contains("twitter") || contains("whatsapp")) {
        this.openUrl()
    } else {
        // Each resolved kind maps to one starter; legal links go back through openUrl, and the
        // CMP, mailto and category kinds pass the raw URL string to the main screen.
        val deepLinkResult = DeepLinkResolver.resolve(Uri.parse(this))

        when (deepLinkResult) {
            is DeepLink.TopicLink -> openTopic(deepLinkResult)
            is DeepLink.VideoLink -> openSimpleVideo(deepLinkResult)
            is DeepLink.EventLink -> openEventDetail(deepLinkResult)
            is DeepLink.ChallengeLink -> openChallenge(deepLinkResult)
            is DeepLink.TagLink -> openTags(deepLinkResult)
            is DeepLink.EventsCalendarLink -> openEventsTab()
            is DeepLink.LoginLink -> openPostLogin()
            is DeepLink.CmpLink, is DeepLink.MailToLink, is DeepLink.CategoryLink -> openMainWithTopic(this)
            is DeepLink.LegalLink -> this.openUrl()
            else -> Timber.d("This DeepLinkResult does not exist! You mad?")
        }
    }
}

/**
 * Each starter wraps its arguments in a bundle stored under "ACTIVITY_INTENT_EXTRA_BUNDLE". The
 * key names inside differ per screen and must match what the target activity reads.
 */
private fun openEventDetail(eventLink: DeepLink.EventLink) {
    val intent = Intent(AppContextHolder.appContext(), EventDetailActivity::class.java)
    // Event details always open with EventSection.NEXT as the filter.
    val b = bundleOf("CONTENT_IDENTIFIER" to eventLink.contentIdentifier,
        "FILTER_ARG" to EventSection.NEXT)
    intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", b)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

private fun openChallenge(challengeLink: DeepLink.ChallengeLink) {
    val intent = Intent(AppContextHolder.appContext(), ChallengeActivity::class.java)
    val b = bundleOf("ARG_CONTENT_IDENTIFIER" to challengeLink.contentIdentifier)
    intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", b)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

/**
 * Goes through MainActivity.launch rather than an explicit intent.
 */
private fun openEventsTab() {
    MainActivity.launch("Webview", MainActivity.NavigationTab.EVENTS)
}

private fun openPostLogin() {
    val intent = Intent(AppContextHolder.appContext(), PostLoginActivity::class.java)
    val b = bundleOf("INIT_WITH_LOGIN" to true)
    intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", b)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

private fun openTags(tagsLink: DeepLink.TagLink) {
    val intent = Intent(AppContextHolder.appContext(), TagsActivity::class.java)
    val b = bundleOf("ARG_TAG_CONTENT_IDENTIFIER" to tagsLink.contentIdentifier)
    intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", b)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

private fun openTopic(topicLinkResult: DeepLink.TopicLink) {
    val intent = Intent(AppContextHolder.appContext(), TopicActivity::class.java)
    val b = bundleOf("CONTENT_IDENTIFIER" to topicLinkResult.contentIdentifier)
    intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", b)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

/**
 * Passes the full link, not an identifier, under "insideAppTopicNavigation_Key" for the main
 * screen to handle.
 */
private fun openMainWithTopic(topicUrl: String) {
    val intent = Intent(AppContextHolder.appContext(), MainActivity::class.java)
    intent.putExtra("insideAppTopicNavigation_Key", topicUrl)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

private fun openSimpleVideo(videoLink: DeepLink.VideoLink) {
    val intent = Intent(AppContextHolder.appContext(), SimpleVideoDetailActivity::class.java)
    val bundle = bundleOf("contentIdentifier" to videoLink.contentIdentifier)
    intent.putExtra("ACTIVITY_INTENT_EXTRA_BUNDLE", bundle)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    AppContextHolder.appContext().startActivity(intent)
}

/**
 * The spannable is a copy of the text, so it has to be set back on the view for the change to
 * show.
 */
fun TextView.removeLinkUnderlines() {
    val spannable: Spannable = SpannableString(this.text)
    for (urlSpan in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        // Keeps the URL and the click behavior of URLSpan and only turns off the underline after
        // the default link styling is applied.
        val span = object : URLSpan(urlSpan.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // The new span covers the same start and end as the span it is built from, with no flags.
        spannable.setSpan(span, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), 0)
    }
    this.text = spannable
}

fun LocalDate.isSameDay(other: LocalDate) = this == other

/**
 * True when this date is exactly one day after other; for example, if other is a Monday, only the
 * following Tuesday matches. isDayBefore is the mirror case.
 */
fun LocalDate.isDayAfter(other: LocalDate) = this == other.plusDays(1)

fun LocalDate.isDayBefore(other: LocalDate) = this == other.minusDays(1)
