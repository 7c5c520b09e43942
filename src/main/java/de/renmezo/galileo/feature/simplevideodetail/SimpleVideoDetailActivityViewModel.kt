/*
 * Takes a Bundle that holds a video as a JSON string, turns it back into a Video with Gson, and
 * asks the parent to add the detail fragment with that video as its argument. Any parameter that
 * is not a Bundle sends navigation back instead.
 */
package de.renmezo.galileo.feature.simplevideodetail

import android.os.Bundle
import com.google.gson.Gson
import de.renmezo.galileo.core.mvvm.RootViewModel
import de.renmezo.galileo.core.navigation.FragmentNavigationData
import de.renmezo.galileo.core.navigation.Navigator
import de.renmezo.galileo.service.models.wordpress.Video
import org.koin.core.component.inject

class SimpleVideoDetailActivityViewModel : RootViewModel() {

  companion object {
    const val ARGUMENT_VIDEO = "argVideo"
  }

  private val gson by inject<Gson>()

  override fun onInit(param: Any?) {
    super.onInit(param)

    if (param !is Bundle) {
      navigateBack()
      return
    }

    // If the key is missing, getString gives null and Gson returns null, so the fragment gets a
    // null argument.
    val videoScores = gson.fromJson(param.getString(ARGUMENT_VIDEO), Video::class.java)
    parent.navigate(FragmentNavigationData(SimpleVideoDetailFragment::class.java, style = Navigator.Style.ADD, arg = videoScores))
  }
}
