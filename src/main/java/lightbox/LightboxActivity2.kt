/*
 * Screen view model that turns a Bundle of lightbox arguments into LightboxData and adds
 * LightboxFragment on top. Images arrive as JSON strings, either a list under "imageList" or a
 * single one under "image", and are parsed with the injected Gson. Input that is not a Bundle
 * shows the placeholder instead.
 */
package lightbox

import android.os.Bundle
import app.consent.BaseViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.renmezo.galileo.feature.lightbox.LightboxFragment
import de.renmezo.galileo.service.models.wordpress.ContentBoxImage
import org.koin.core.component.inject as instance
import navigation.FragmentNavigation
import navigation.FragmentRequest

class LightboxActivity2 : BaseViewModel() {

    private val gson: Gson by instance()

    override fun onInit(data: Any?) {
        super.onInit(data)

        val images = mutableListOf<ContentBoxImage>()

        // Input that is not a Bundle shows the placeholder and never builds or shows the lightbox.
        if (data !is Bundle) {
            showPlaceholder()
            return
        }

        val lightboxData = LightboxData(
            images.apply {
                // Parsing the list first and the single image second means that when both keys
                // exist, the single image ends up last. A missing key adds nothing.
                data.getString("imageList")?.let {
                    addAll(
                        gson.fromJson<List<ContentBoxImage>>(
                            it,
                            object : TypeToken<List<ContentBoxImage>>() {}.type
                        )
                    )
                }
                // A malformed JSON string makes Gson throw here, before any screen is shown.
                data.getString("image")?.let {
                    add(gson.fromJson(it, ContentBoxImage::class.java))
                }
            },
            data.getInt("selectedIndex", 0),
            data.getString("galleryTitle"),
            data.getString("topicTitle")
        )

        // ADD places the lightbox over the current screen rather than replacing it.
        showScreen(FragmentNavigation(
            LightboxFragment::class.java,
            args = lightboxData,
            style = FragmentRequest.ActionType.ADD
        ))
    }
}
