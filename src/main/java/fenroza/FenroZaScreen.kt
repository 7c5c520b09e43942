/*
 * Screen model that receives a Bundle, restores the stream from its JSON and asks its parent to
 * add the stream fragment. Arguments that are not a Bundle show a placeholder instead.
 */
package fenroza

import android.os.Bundle
import com.google.gson.Gson
import app.consent.BaseViewModel
import de.renmezo.galileo.feature.topic.content.contentboxes.stream.FenroZaFragment
import de.renmezo.galileo.service.models.wordpress.FenroZa
import navigation.FragmentNavigation
import navigation.FragmentRequest
import org.koin.core.component.inject

class FenroZaScreen : BaseViewModel() {

    private val gsonLazy = inject<Gson>()
    private val gson by gsonLazy

    override fun onInit(arguments: Any?) {
        super.onInit(arguments)

        if (arguments !is Bundle) {
            showPlaceholder()
            return
        }

        // Reads the JSON that FenroZaItem.openFullscreen writes, so both must keep the same
        // key.
        val fenroZa = gson.fromJson(
            arguments.getString("ARG_LIVE_STREAM"),
            FenroZa::class.java
        )
        parent.showScreen(
            FragmentNavigation(
                FenroZaFragment::class.java,
                style = FragmentRequest.ActionType.ADD,
                args = fenroZa
            )
        )
    }
}
