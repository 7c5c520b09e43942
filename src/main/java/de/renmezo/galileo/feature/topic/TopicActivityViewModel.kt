/*
 * Reads a topic id from the Bundle given at initialization and asks the parent to add a
 * TopicFragment carrying it.
 */
package de.renmezo.galileo.feature.topic

import android.os.Bundle
import de.renmezo.galileo.core.mvvm.RootViewModel
import de.renmezo.galileo.core.navigation.FragmentNavigationData
import de.renmezo.galileo.core.navigation.Navigator

class TopicActivityViewModel : RootViewModel() {
    override fun onInit(param: Any?) {
        super.onInit(param)
        // param must be a non-null Bundle or the cast throws; a missing TOPIC_ID key yields 0.
        val topicId = (param as Bundle).getInt("TOPIC_ID")
        parent.navigate(FragmentNavigationData(
            fragmentClass = TopicFragment::class.java,
            arg = topicId,
            style = Navigator.Style.ADD))
    }
}
