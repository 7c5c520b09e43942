/*
 * Unpacks lightbox arguments from a Bundle and passes them to LightboxFragment. onInit navigates
 * back if data is not a Bundle. Otherwise it builds one image list from the JSON under "imageList"
 * and "image", and navigates in ADD style with LightboxData carrying that list and
 * "selectedIndex", which defaults to 0.
 */
package de.renmezo.galileo.feature.lightbox

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.core.mvvm.RootViewModel
import de.renmezo.galileo.core.navigation.FragmentNavigationData
import de.renmezo.galileo.core.navigation.Navigator
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import org.koin.core.component.inject

/**
 * LightboxActivityViewModel reads the images from the given Bundle and shows them in a LightboxFragment.
 */
class LightboxActivityViewModel : RootViewModel() {
    private val gson: Gson by inject()

    override fun onInit(data: Any?) {
        super.onInit(data)
        val imageList = arrayListOf<ContentBoxImage>()
        if (data !is Bundle) {
            navigateBack()
            return
        }

        // When both keys are present, the single "image" entry is appended after the list entries.
        data.getString("imageList")?.let { stringList ->
            val type = object : TypeToken<List<ContentBoxImage>>() {}.type
            // The anonymous TypeToken carries the generic List<ContentBoxImage> type to Gson,
            // which a plain class literal cannot express.
            imageList.addAll(gson.fromJson<List<ContentBoxImage>>(stringList, type))
        }

        data.getString("image")?.let { string ->
            imageList.add(gson.fromJson(string, ContentBoxImage::class.java))
        }

        val navigationData = FragmentNavigationData(
                fragmentClass = LightboxFragment::class.java,
                style = Navigator.Style.ADD,
                arg = LightboxData(
                        imageList = imageList,
                        selectedIndex = data.getInt("selectedIndex", 0)
                )
        )
        navigate(navigationData)
    }
}
