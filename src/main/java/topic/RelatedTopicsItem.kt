/*
 * Backs a row that holds related-topic items in a grid. The given items are copied into an
 * observable list, which is wrapped in a grid ItemList. A span-size lookup sizes each cell from
 * the device type and the orientation held in the configuration field, which starts as the app
 * configuration at construction.
 */
package topic

import android.content.res.Configuration
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.GridLayoutManager
import app.consent.ListItemBase
import app.content.ActivityUtils
import app.content.isPortrait
import app.core.AppContextHolder as AppContextHolder2
import app.list.ItemList
import com.galtezo.core.recyclerview.LayoutType
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.CustomNextTopic

class RelatedTopicsItem(parent: TopicDetailViewModel, customTopics: List<ListItemBase<*>>)
    : ListItemBase<CustomNextTopic>() {

    override val bindVar: Int = 1
    override val layoutId: Int = R.layout.item_topic_related_topics

    private val adapter = ObservableArrayList<ListItemBase<*>>()
    val gridConfig: ItemList

    init {
        adapter.addAll(customTopics)
        gridConfig = ItemList(adapter, LayoutType.GRID_LAYOUT)
    }

    private val configuration =
        ObservableField(AppContextHolder2.context.resources.configuration)

    val configuration2: ObservableField<Configuration>
        get() = configuration

    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(i: Int): Int {
            // A phone in portrait gives span 1, a tablet in portrait gives 3, and any landscape
            // gives 2; the result is the same for every position.
            return if (!ActivityUtils.isTablet() && configuration2.get()!!.isPortrait()) 1
            else if (ActivityUtils.isTablet() && configuration2.get()!!.isPortrait()) 3 else 2
        }
    }
}
