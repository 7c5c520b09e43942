package de.renmezo.galileo.core.mvvm

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.consent.CmpScreenViewModel
import app.promo.MessageScreen
import de.renmezo.galileo.util.views.OverlayNotificationView
import java.lang.ref.WeakReference
import live.events.FragmentEvent

/**
 * Hosts a data-bound layout and a view model inside a [BaseActivity]. Shown with
 * [DialogFragment.show] it is a dialog, put into a container it is a plain fragment.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : CmpScreenViewModel> : DialogFragment() {

    /**
     * Screen orientation a fragment asks its activity for; [value] is an ActivityInfo orientation.
     */
    enum class Orientation(val value: Int) {
        AUTO(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
        PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),
        LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        companion object {
            fun fromValue(value: Int): Orientation? = values().firstOrNull { it.value == value }
        }
    }

    abstract val layoutId: Int

    /**
     * Binding variable that receives the view model.
     */
    open val bindVar: Int = 1

    abstract val viewModelFactory: () -> VM

    open val orientation: Orientation
        get() = Orientation.PORTRAIT

    open val overlayView: OverlayNotificationView?
        get() = null

    /**
     * Dialog-mode fragments are shown as a dialog and dismissed on back.
     */
    open val isDialogMode: Boolean = false

    open val style: Int = STYLE_NORMAL

    open val softInputMode: Int? = null

    var binding: B? = null
        private set

    /**
     * Navigation arguments and result callback, handed to the view model when it is created.
     */
    var sharedTarget: WeakReference<Any?>? = null
    var sharedCallback: WeakReference<((Any) -> Unit)?>? = null
    var needsSharedRestore = false

    /**
     * True for a view model that outlives its fragments (the main tabs keep theirs in
     * AppSingletons); it stays out of this fragment's ViewModelStore, so leaving the tab does not
     * clear it.
     */
    open val keepsViewModel: Boolean = false

    /**
     * Kept in this fragment's ViewModelStore, so it survives configuration changes and is cleared
     * with the fragment. The factory ignores the requested class.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: VM by lazy {
        if (keepsViewModel) return@lazy viewModelFactory()
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory() as T
        }).get(CmpScreenViewModel::class.java) as VM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(style, theme)
        (activity as? BaseActivity<*, *>)?.let { viewModel.parent = it.viewModel }
        if (needsSharedRestore) {
            viewModel.argument = sharedTarget?.get()
            sharedCallback?.get()?.let { callback -> viewModel.resultCallback = { result -> result?.let(callback) } }
            needsSharedRestore = false
        }
        viewModel.ensureInitialized()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel.getEventBus().observe(viewLifecycleOwner) { onEvent(it) }
        // A layout without data binding is inflated plainly.
        val viewBinding = DataBindingUtil.inflate<B>(inflater, layoutId, container, false)
            ?: return inflater.inflate(layoutId, container, false)
        binding = viewBinding
        viewBinding.setVariable(bindVar, viewModel)
        viewBinding.lifecycleOwner = viewLifecycleOwner
        onInitView(viewBinding, savedInstanceState)
        return viewBinding.root
    }

    /**
     * Called while the view is created, once the binding holds the view model.
     */
    open fun onInitView(binding: B, savedInstanceState: Bundle?) {}

    override fun onResume() {
        super.onResume()
        viewModel.setActive(true)
        softInputMode?.let { activity?.window?.setSoftInputMode(it) }
        updateKeepScreenOn()
        notifyOrientation()
    }

    override fun onPause() {
        viewModel.setActive(false)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Events this fragment does not handle go to its activity; true when someone took it.
     */
    open fun onEvent(event: FragmentEvent): Boolean {
        val host = activity as? BaseActivity<*, *> ?: return false
        host.handleEvent(event)
        return true
    }

    /**
     * A full-screen fragment consumes back presses.
     */
    open fun isFullScreen(): Boolean = false

    open fun shouldKeepScreenOn(): Boolean = false

    fun updateKeepScreenOn() {
        val window = activity?.window ?: return
        if (shouldKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Asks the activity to apply [orientation].
     */
    fun notifyOrientation() {
        (activity as? BaseActivity<*, *>)?.requestFragmentOrientation(this, orientation)
    }

    open fun onOverlayVisibilityChanged(isVisible: Boolean) {}

    /**
     * Shows the overlay notifications meant for [screen] in [overlayView].
     */
    fun setMessageScreen(screen: MessageScreen) {
        var shown = false
        viewModel.observeScreen(screen).observe(viewLifecycleOwner) { state ->
            val overlay = overlayView ?: return@observe
            val message = (state as? CmpScreenViewModel.ViewState.NotificationState)?.notification
            if (message != null) {
                overlay.setData(message, { viewModel.handleNotificationClick(message) }, { viewModel.resetState() })
                viewModel.updateNotification(message)
            } else if (shown) {
                overlay.hide()
            }
            if (shown != (message != null)) {
                shown = message != null
                onOverlayVisibilityChanged(shown)
            }
        }
    }
}
