/*
 * Shows a comment's replies above a footer with a text input, loads more replies on scroll and
 * slides the footer with animations. Keyboard visibility, reported through a global layout
 * listener on the header or through fragment events, drives two moves: scrollToBottom lifts the
 * footer by its full height, and scrollToInput lifts it by the input's height plus 8 dp. Touch
 * down and up points on the list are recorded so that a short tap can be told apart from a drag.
 * The layout listener is registered once per view and removed when the view is destroyed.
 */
package de.renmezo.galileo.feature.topic.content.comments.preview

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchBindingBase
import comment.preview.CommentPreviewViewModel
import comment.preview.KeyboardVisibilityHelper
import comment.preview.VisibilityListener
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.util.EndlessScrollListener
import live.events.FragmentEvent
import app.content.ActivityUtils.isTablet
import app.content.ActivityUtils.orientationOf
import app.content.ActivityUtils.runWhenReady
import de.renmezo.galileo.util.extensions.showKeyboard
import kotlin.math.pow
import kotlin.math.sqrt

class CommentPreviewFragment : BaseFragment<SearchBindingBase, CommentPreviewViewModel>(), VisibilityListener {
    override val layoutId = R.layout.fragment_comment_preview
    override val bindVar = 1
    override val viewModelFactory: () -> CommentPreviewViewModel = PreviewModelFactory
    /**
     * Evaluated on every read: tablets get orientationOf at that moment, and everything else gets
     * PORTRAIT.
     */
    override val orientation: Orientation
        get() = resolveOrientation()

    private var scrollListener: EndlessScrollListener? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Filled by the touch listener set in onViewCreated and compared in handleTap.
     */
    private var downPoint = PointF(0f, 0f)
    private var upPoint = PointF(0f, 0f)
    /**
     * Heights in pixels, re-read from the views before each footer animation.
     */
    private var containerHeight = 0f
    private var inputHeight = 0f

    class PreviewScrollListener(private val fragment: CommentPreviewFragment, layoutManager: RecyclerView.LayoutManager) : EndlessScrollListener(layoutManager as LinearLayoutManager) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            fragment.viewModel.loadMoreReplies()
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
        }
    }

    private fun attachScrollListener() {
        val lm = binding?.recyclerView?.layoutManager ?: return
        when (lm) {
            is LinearLayoutManager -> {
                val listener = PreviewScrollListener(this, lm)
                scrollListener = listener
                binding?.recyclerView?.addOnScrollListener(listener)
            }
        }
    }


    /**
     * Uses the system display density, not the fragment's context, so for example 8 dp at density
     * 3 gives 24 px.
     */
    private fun dpToPx(dp: Int): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        return dp * displayMetrics.density
    }

    private fun scrollToInput() {
        // Heights are read inside runWhenReady, not directly; a view that has not been laid out
        // reports height 0.
        runWhenReady {
            inputHeight = binding?.searchInput?.height?.toFloat() ?: 0f
            containerHeight = binding?.footerLayout?.height?.toFloat() ?: 0f
            binding?.footerLayout?.let {
                // The two containerHeight terms cancel, leaving inputHeight plus 8 dp; for
                // example, a 120 px input at density 3 gives 144 px, whatever the footer height.
                val diff = containerHeight - (containerHeight - inputHeight) + dpToPx(8) // custom margin added
                // A negative translationY moves the footer up, animated over 300 ms from its
                // current offset.
                ObjectAnimator.ofFloat(it, "translationY", -diff).apply {
                    duration = 300
                }.start()
            }
        }
    }

    private fun handleTap() {
        // Only a touch whose up point lies within 20 px of its down point counts as a tap; for
        // example, a touch from (100,200) to (112,216) has a distance of exactly 20 and is ignored
        // as a drag.
        if (distance(downPoint, upPoint) < 20) {
            binding?.recyclerView?.requestFocus()
            scrollToInput()
            viewModel.resetInput()
        }
    }

    private fun scrollToBottom() {
        runWhenReady {
            containerHeight = binding?.footerLayout?.height?.toFloat() ?: 0f
            binding?.footerLayout?.let {
                // Lifts the footer by its whole measured height, unlike scrollToInput.
                ObjectAnimator.ofFloat(it, "translationY", -containerHeight).apply {
                    duration = 300
                }.start()
            }
        }
    }

    private fun attachGlobalLayoutListener(listener: VisibilityListener) {
        // Prevents a second registration; the field is cleared in onDestroyView, so a recreated
        // view registers a new listener.
        if (layoutListener != null) return
        binding?.headerLayout?.let {
            // The helper gets this fragment as its VisibilityListener and the header view; the
            // result is stored so it can be removed later.
            layoutListener = KeyboardVisibilityHelper().createKeyboardListener(listener, it)
            it.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun resolveOrientation(): Orientation {
        return if (isTablet()) {
            orientationOf(this)
        } else {
            Orientation.PORTRAIT
        }
    }

    /**
     * Handled events return true; any other event goes to the base class.
     */
    override fun onEvent(event: FragmentEvent): Boolean {
        when (event) {
            is KeyboardVisibilityEvent -> {
                if (event.isVisible) {
                    scrollToBottom()
                    binding?.recyclerView?.let {
                        // Scrolls only when the adapter exists and has items, because an empty
                        // list has no position 0.
                        if ((it.adapter?.itemCount ?: 0) > 0) {
                            it.scrollToPosition(0)
                        }
                    }
                }
                // The event counts as consumed even when the keyboard is hidden, although nothing
                // moves in that case.
                return true
            }
            is FocusInputEvent -> {
                runWhenReady {
                    binding?.searchInput?.let {
                        it.showKeyboard()
                    }
                }
                return true
            }
            is ScrollToBottomEvent -> {
                scrollToBottom()
                return true
            }
        }
        return super.onEvent(event)
    }

    /**
     * A visible keyboard lifts the footer fully and shows the list's first item; a hidden keyboard
     * moves the footer back to the input offset.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            scrollToBottom()
            binding?.recyclerView?.let {
                if ((it.adapter?.itemCount ?: 0) > 0) {
                    it.scrollToPosition(0)
                }
            }
        } else {
            scrollToInput()
        }
    }

    object ScrollToBottomEvent : FragmentEvent()
    object FocusInputEvent : FragmentEvent()
    class KeyboardVisibilityEvent(private val visible: Boolean) : FragmentEvent() {
        val isVisible get() = visible
    }

    /**
     * For example, points (0,0) and (3,4) give 5; the result is in the same pixel units as the
     * touch coordinates.
     */
    fun distance(pointA: PointF, pointB: PointF): Float {
        // Calculate distance using the Euclidean distance formula
        val deltaX = pointA.x - pointB.x
        val deltaY = pointA.y - pointB.y
        return sqrt(deltaX.pow(2) + deltaY.pow(2))
    }

    override fun onDestroyView() {
        // The listener is removed from the header's observer and the field set to null, so
        // attachGlobalLayoutListener can register again for a new view.
        layoutListener?.let {
            binding?.headerLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        layoutListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()

        layoutListener?.let {
            binding?.headerLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runWhenReady {
            if (!isAdded) return@runWhenReady
            attachScrollListener()
        }
        // Returning false leaves every touch to the RecyclerView, so scrolling still works while
        // down and up points are recorded.
        binding?.recyclerView?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPoint.set(event.x, event.y)
                }
                MotionEvent.ACTION_UP -> {
                    upPoint.set(event.x, event.y)
                    handleTap()
                }
            }
            return@setOnTouchListener false
        }

        // Places the footer at the input offset first, then starts listening for keyboard changes.
        scrollToInput()
        attachGlobalLayoutListener(this)
    }

    private object PreviewModelFactory: () -> CommentPreviewViewModel {
        override fun invoke() = CommentPreviewViewModel()
    }
}
