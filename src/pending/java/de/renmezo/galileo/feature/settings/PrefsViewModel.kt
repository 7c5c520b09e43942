/*
 * Builds the row list for the settings screen. onInit starts loading the legal pages, and either
 * outcome of that load calls initList, which puts the rows in order and passes them with
 * recyclerData to updateItems. The header, switch and version rows are fields created once, so
 * each initList call reuses the same objects. Only the legal page rows are new on each call.
 */
package de.renmezo.galileo.feature.settings

import androidx.databinding.ObservableField

import com.galtezo.core.recyclerview.RecyclerData

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseItemViewModel
import de.renmezo.galileo.core.mvvm.BaseListViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.models.LegalPage
import de.renmezo.galileo.service.repository.LegalRepository
import de.renmezo.galileo.util.extensions.defaultSubscribeBy

import org.koin.core.component.inject

import timber.log.Timber

class PrefsViewModel : BaseListViewModel() {

    companion object {
        /**
         * These keys are passed to the two switch rows below, one key per switch.
         */
        const val KEY_AUTOPLAY_VIDEOS = "autoplay_feed_videos"
        const val KEY_TRACKING_OPTIN = "googleanalytics_optin"
    }

    /**
     * Wraps the inherited items collection when the object is constructed, before onInit runs;
     * initList passes it to updateItems.
     */
    val recyclerData = ObservableField(RecyclerData(items))

    private val legalRepository by inject<LegalRepository>()

    private val headerGeneral = PrefsHeaderItemViewModel(R.string.settings_general)
    private val switchAutoplay = PrefsSwitchItemViewModel(this, R.string.setting_autoplay_feed_videos, KEY_AUTOPLAY_VIDEOS, true)
    private val headerInfo = PrefsHeaderItemViewModel(R.string.settings_information)

    private val headerTracking = PrefsHeaderItemViewModel(R.string.settings_tracking)
    /**
     * Both switches are on when no value has been stored.
     */
    private val switchTracking = PrefsSwitchItemViewModel(this, R.string.tracking_enabled, KEY_TRACKING_OPTIN, true)

    private val headerVersion = PrefsHeaderItemViewModel(R.string.settings_app_version)
    /**
     * The version and build labels are fixed strings written into the code.
     */
    private val textVersion = PrefsTextItemViewModel(this, "Version 4.3.0")
    private val textBuild = PrefsTextItemViewModel(this, "Build 364 (121aca5)")

    /**
     * Rows are built once the legal pages arrive; on error they are built without legal pages.
     */
    override fun onInit(param: Any?) {
        // The subscription is kept in disposables; the error branch passes an empty list, so the
        // screen still gets its rows.
        disposables += legalRepository.getLegalPages()
                .defaultSubscribeBy(
                        onError = {
                            Timber.w(it, "Could not load legal pages")
                            initList(emptyList())
                        },
                        onSuccess = ::initList
                )
    }

    /**
     * The order here is the display order, with the legal page rows between the information and
     * tracking headers.
     */
    private fun initList(legalPages: List<LegalPage>) {
        val items = mutableListOf<BaseItemViewModel<*>>()
        items += headerGeneral
        items += switchAutoplay
        items += headerInfo
        // Creates one text row per legal page, holding its title and url. With no pages,
        // headerInfo is directly followed by headerTracking.
        items += legalPages.map { PrefsTextItemViewModel(this, it.renderedTitle, it.url) }
        items += headerTracking
        items += switchTracking
        items += headerVersion
        items += textVersion
        items += textBuild
        updateItems(items, recyclerData)
    }
}
