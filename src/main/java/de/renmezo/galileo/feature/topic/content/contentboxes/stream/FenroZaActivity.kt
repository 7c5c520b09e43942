/*
 * Hosts the FenroZaScreen view model in a frame layout, and gives orientationManager this activity
 * and its fragment_container only between onResume and onPause, attaching on each resume and
 * detaching on each pause.
 */
package de.renmezo.galileo.feature.topic.content.contentboxes.stream

import app.ui.binding.FrameLayoutBinding
import de.cellular.galileo.R
import de.renmezo.galileo.core.mvvm.BaseActivity
import fenroza.FenroZaScreen

class FenroZaActivity() : BaseActivity<FrameLayoutBinding, FenroZaScreen>() {

    override val layoutId: Int = R.layout.activity_live_stream_box
    override val bindVar = 1
    override val viewModelFactory: () -> FenroZaScreen = { FenroZaScreen() }

    override fun onPause() {
        super.onPause()
        orientationManager.detach(this)
    }

    override fun onResume() {
        super.onResume()
        orientationManager.attach(this, R.id.fragment_container)
    }

    companion object
}
