/*
 * Base activity that inflates its layout, binds a view model into it and turns the view model's
 * event stream into UI actions such as snackbars, fragment navigation, intents, the consent dialog
 * and the app settings screen. onCreate sets things up in a fixed order: bind the view, start
 * observing events, copy the extras bundle into the view model, call ensureInitialized, then
 * onSetup and onIntentReceived. The lifecycle callbacks switch the shared AppContextHolder flags
 * and the view model's active state, so a pause caused by a configuration change is told apart
 * from a real one. Orientation requests from fragments are stored in the view model and applied
 * only while the activity is resumed.
 */
package de.renmezo.galileo.core.mvvm

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.SettingsLauncher
import app.consent.BaseViewModel
import app.consent.CmpScreenViewModel
import app.content.ActivityUtils
import app.core.AppContextHolder
import app.core.CloseEvent
import app.core.CmpResultHandler
import app.core.ControlsVisibilityEvent
import app.core.FragmentEventAction
import app.core.NavigateEvent
import app.core.OpenIntentAction
import app.core.OpenSettingsEvent
import app.core.OrientationChangeEvent
import app.feedback.SnackbarHelper
import app.repository.NotificationsRepository
import bindings.ActivityHost
import controller.GetControllerIdUseCase
import de.renmezo.cmp.library.ConsentLibrary
import de.renmezo.cmp.library.ConsentManager
import kotlinx.coroutines.launch
import live.events.FragmentEvent
import navigation.BackNavigation
import navigation.FragmentRequest
import navigation.Navigator
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * B is the binding type generated from layoutId, and M is the view model placed into it under
 * bindVar; subclasses supply viewModelFactory().
 */
abstract class BaseActivity<B : ViewDataBinding, M : BaseViewModel> : AppCompatActivity(), ActivityHost<B, M> {

    /**
     * Set in onCreate to the binding root or to the plainly inflated layout, so reading it before
     * onCreate throws.
     */
    protected lateinit var view: View
    /**
     * Stays null when DataBindingUtil.inflate returns null for layoutId.
     */
    var binding: B? = null
        private set

    /**
     * True only between onPostResume and onPause; requestFragmentOrientation applies a new
     * orientation only while it is set.
     */
    var resumed = false
        private set
    private val orientationEnabled: Boolean = true

    val consentRepository: GetControllerIdUseCase by inject()
    /**
     * With a window, the instance comes from the activity's ViewModelProvider under the
     * CmpScreenViewModel key, so it is kept across configuration changes. The factory ignores the
     * requested class and always returns viewModelFactory().
     */
    override val viewModel: M by lazy {
        if (window != null) {
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return viewModelFactory() as T
                }
            }).get(CmpScreenViewModel::class.java) as M
        } else {
            viewModelFactory()
        }
    }
    val navigator: SnackbarHelper by inject()
    val orientationManager: FragmentRequest by inject()
    private val dataLoader: NotificationsRepository by inject()

    protected open val isOrientationEnabled: Boolean
        get() {
            return orientationEnabled
        }

    private fun syncOrientation() {
        // Skipped while AppContextHolder.isInitialized is true, which onPause sets when the pause
        // is caused by a configuration change and onResume clears; a value equal to the current
        // one is never reassigned.
        if (isOrientationEnabled && !AppContextHolder.isInitialized && requestedOrientation != viewModel.orientation) {
            logLifecycle("Setting orientation from ${BaseFragment.Orientation.fromValue(requestedOrientation)} to ${BaseFragment.Orientation.fromValue(viewModel.orientation)}")
            requestedOrientation = viewModel.orientation
        }
    }

    /**
     * A fragment that is not the navigator's current one, or any fragment when orientationManager
     * is not a Navigator, gets true without changing anything. Otherwise the value is kept in the
     * view model so it outlives a recreation, and the result reports whether it is already in
     * effect; for example, a request made while paused is stored but returns false unless
     * requestedOrientation already matches.
     */
    fun requestFragmentOrientation(fragment: Fragment, orientation: BaseFragment.Orientation): Boolean {
        if ((orientationManager as? Navigator)?.isCurrentFragment(fragment) != true) {
            return true
        }

        viewModel.orientation = orientation.value
        logLifecycle("Requested orientation $orientation")
        if (!isChangingConfigurations && !isFinishing && !isDestroyed && resumed) {
            syncOrientation()

        }
        return orientation == BaseFragment.Orientation.fromValue(requestedOrientation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (orientationManager as? Navigator)?.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, data)
    }

    override fun onBackPressed() {
        // navigate returns false when it did not handle the back step; with one back-stack entry
        // or none, the activity finishes instead of popping its last fragment.
        if (!orientationManager.navigate(BackNavigation(inclusive = false))) {
            if (supportFragmentManager.backStackEntryCount <= 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
        // The view is inflated without a parent because setContentView attaches it below.
        val viewBinding = DataBindingUtil.inflate<B>(layoutInflater, layoutId, null, false)
        binding = viewBinding
        if (viewBinding != null) {
            view = viewBinding.root
            // The view model is bound and the lifecycle owner set before onViewBound, so
            // subclasses receive a fully wired binding.
            viewBinding.setVariable(bindVar, viewModel)
            viewBinding.lifecycleOwner = this
            onViewBound(viewBinding, savedInstanceState)
        } else {
            view = layoutInflater.inflate(layoutId, null)
        }
        setContentView(view)
        // Events are observed before the argument is set and ensureInitialized runs, so the
        // handler is registered before initialization.
        observeEvents()
        // The bundle is copied into the view model before ensureInitialized, so initialization can
        // read it.
        intent.getBundleExtra("ACTIVITY_INTENT_EXTRA_BUNDLE")?.let {
            viewModel.argument = it
        }
        viewModel.ensureInitialized()
        onSetup()
        intent?.let {
            onIntentReceived(it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is intercepted; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        onBackPressed()
        return false
    }

    open fun onOrientationChanged(orientation: Int) {}

    override fun onDestroy() {
        logLifecycle("onDestroy")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            onIntentReceived(it)
        }
    }

    open fun onIntentReceived(intent: Intent) {}

    override fun onViewBound(binding: B, savedInstanceState: Bundle?) {
        super.onViewBound(binding, savedInstanceState)
    }

    override fun onPause() {
        resumed = false
        // Records whether this pause belongs to a configuration change; in that case the view
        // model stays active and isDebugEnabled stays set across the recreation.
        AppContextHolder.isInitialized = isChangingConfigurations
        if (!isChangingConfigurations) {
            AppContextHolder.isDebugEnabled = false
        }
        super.onPause()
        logLifecycle("onPause()")

        if (!AppContextHolder.isInitialized) {
            viewModel.setActive(false)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        logLifecycle("onPostResume")
        // resumed is set before queued navigation is processed and the orientation is synced, so
        // requestFragmentOrientation calls made from that work take effect at once.
        resumed = true
        orientationManager.processQueue()
        syncOrientation()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logLifecycle("onRestoreInstanceState $savedInstanceState")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
        lifecycleScope.launch {
            dataLoader.fetchOverlayNotifications()
        }
        AppContextHolder.isDebugEnabled = true
        // Clearing isInitialized here lets syncOrientation act again after a configuration change
        // has finished.
        AppContextHolder.isInitialized = false
        viewModel.setActive(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logLifecycle("onSaveInstanceState $outState")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    open fun onSetup() {}

    override fun handleEvent(action: FragmentEvent) {
        // Events of any type not listed here are only logged and otherwise ignored.
        when (action) {
            is NavigateEvent -> navigator.showMessage(action.payload, this)
            is FragmentEventAction -> orientationManager.navigate(action.payload)
            is CloseEvent -> ActivityUtils.closeActivity(this)
            is OrientationChangeEvent -> {
                onOrientationChanged(action.payload)
            }

            is ControlsVisibilityEvent -> {
                ActivityUtils.setControlsVisibility(this, action.visible)
            }

            is OpenIntentAction -> {
                startActivitySafely(action.payload)
            }

            is CmpResultHandler -> {
                showConsentDialog(action)
            }

            is OpenSettingsEvent -> {
                SettingsLauncher.launchAppInfo(this)
            }

            else -> {
                Timber.tag("BaseActivity").e( "handleEvent UnsupportedOperationException")
            }
        }
    }

    private fun showConsentDialog(action: CmpResultHandler) {
        lifecycleScope.launch {
            val consentManager: ConsentManager = ConsentLibrary.provideConsentManager()
            // When there is no controller id, a fallback value is passed instead of null.
            val id = consentRepository.getControllerId() ?: ""
            consentManager.startCMPDialog(
                "galileo",
                id,
                this@BaseActivity,
                ConsentManager.Step.StepConfiguration,
                action.onCMPResultListener.beginConsent(action.screenName),
                false,
                15000
            )
        }
    }

    /**
     * Only ActivityNotFoundException is caught and logged; any other exception from startActivity
     * propagates.
     */
    private fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e)
        }
    }

    private fun observeEvents() {
        viewModel.getEventBus().observe(this) { event -> handleEvent(event) }
    }

    /**
     * Gives the simple class name and the hash code in hexadecimal, for example a hash of 255
     * gives "[MainActivity (ff)]".
     */
    override fun toString(): String = "[${this::class.java.simpleName} (${this.hashCode().toString(16)})]"

    companion object

    private fun logLifecycle(message: String) {}

}
