/*
 * Hosts the challenge screen in a frame layout and turns CloseEvent into hiding the keyboard
 * instead of the base close handling. It also ties the orientation manager to the activity only
 * while it is resumed.
 */
package de.renmezo.galileo.feature.challenge

import app.callbacks.EventLogDelegates
import app.ui.binding.BaseFrameBinding
import challenge.ChallengeRoute
import app.content.ActivityUtils
import app.core.CloseEvent
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import live.events.FragmentEvent

class ChallengeActivity : BaseActivity<BaseFrameBinding, ChallengeRoute>() {

    override val layoutId: Int                = R.layout.activity_challenge
    override val bindVar: Int              = 1
    override val viewModelFactory: () -> ChallengeRoute = { ChallengeRoute() }
    private val eventLogLifecycleObserver by EventLogDelegates.eventLogLifecycle(this, "ChallengeActivity")

    /**
     * Here CloseEvent comes from the comment inputs (and the challenge video): it closes the keyboard, not the screen.
     */
    override fun handleEvent(action: FragmentEvent) =
        if (action is CloseEvent) ActivityUtils.hideKeyboard(this) else super.handleEvent(action)

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        // The manager is attached here and detached in onPause, so it stays bound only between
        // resume and pause, and it is given R.id.fragment_container.
        orientationManager.attach(this, R.id.fragment_container)
    }

    companion object

}
