/*
 * List item for an external script embed in a topic that decides whether the embed is shown.
 * Construction calls bind, which sets embedVisible. Podigee and Riddle scripts always show, and
 * Apester shows only when the tracker reports consent for that vendor. The placeholder view model
 * is created lazily on first access of viewModel.
 */
package topic.items

import androidx.databinding.ObservableBoolean
import app.ads.NoConsentPlaceholderViewModel
import app.consent.Bindable
import app.consent.CmpScreenViewModel
import app.consent.ListItemBase
import bindings.ExternalScriptTracker
import de.cellular.galileo.R
import de.renmezo.galileo.service.models.wordpress.ExternalScriptData
import de.renmezo.galileo.service.models.wordpress.ExternalScriptType
import de.renmezo.galileo.tracker.TrackingConsent

class ExternalLinkItem(
        val parent: CmpScreenViewModel,
        val externalScriptData: ExternalScriptData,
        val contentId: String?,
        val contentTitle: String?

) : ListItemBase<Unit>(), Bindable {

    override val layoutId: Int = R.layout.item_topic_external_link
    override val bindVar: Int = 1
    private val viewModelLazy = lazy { NoConsentPlaceholderViewModel(parent) }
    val viewModel: NoConsentPlaceholderViewModel
        get() = viewModelLazy.value
    val embedVisible = ObservableBoolean(false)
    private var tracker = ExternalScriptTracker()

    init {
        bind()
    }

    override fun bind() {
        // The when is used as an expression over ExternalScriptType with no else branch, so any
        // new enum constant fails compilation here until it is handled.
        val visibleOrNot = when(externalScriptData.externalScriptType){
            ExternalScriptType.PODIGEE -> true
            ExternalScriptType.APESTER -> tracker.hasConsent(TrackingConsent.Vendor.Apester)
            ExternalScriptType.RIDDLE -> true
        }
        embedVisible.set(visibleOrNot)
    }
}
