/*
 * Builds and republishes the settings list while counting pending work in progressCounter. onInit
 * links the loading flag to that counter, then one coroutine builds the list without legal pages
 * and collects the legal pages flow, rebuilding the whole list on each successful emission. Each
 * build runs a version check that decides whether the update row comes first, appends the fixed
 * rows in order and passes the result to submitItems with itemsState. Rows are created once as
 * fields and reused by every rebuild; only the legal page rows are new each time.
 */
package settings

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.async3.Result2
import app.challenge.LegalPage
import app.consent.ItemListViewModel
import app.consent.ListItemBase
import app.content.ActivityUtils
import app.content.ObservableUtils
import app.domain.LegalPagesUseCase
import app.list.ItemList
import app.versioncheck.MinVersionChecker
import de.cellular.galileo.R
import de.renmezo.galileo.MainActivity
import de.renmezo.galileo.util.LazyProviders
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import androidx.core.text.HtmlCompat
import timber.log.Timber

class SettingsViewModel : ItemListViewModel() {

    companion object

    @get:JvmName("itemsStateField")
    private val itemsState = ObservableField(ItemList(adapterItems))
    private val settingsRepository: LegalPagesUseCase by inject()
    private val legalRepository: MinVersionChecker by inject()
    /**
     * Count of pending operations; every decrement in this class is guarded so the count never
     * goes below zero.
     */
    private val progressCounter = ObservableInt(0)

    private val refreshTrigger = MutableLiveData(0)
    val refreshLiveData: LiveData<Int> = refreshTrigger

    fun getItemsState() = itemsState
    fun getProgressCounter() = progressCounter


    private val generalHeader = HeaderItem(R.string.settings_general)
    private val autoplayItem = SwitchItem(this,
        R.string.setting_autoplay_feed_videos, "autoplay_feed_videos", true)

    private val cmpItem = TrackedItem(this, LazyProviders.strings().getString(R.string.open_cmp_button_text))

    private val informationHeader = HeaderItem(R.string.settings_information)

    private val appUpdateItem = AppUpdateItem(this)
    private val profileItem = ProfileItem(this)

    private val appVersionHeader = HeaderItem(R.string.settings_app_version)
    /**
     * Starts hidden through the item's observable visibility flag; 2336 is also the build number
     * passed to checkVersion.
     */
    private val versionItem = TextItem(this, "Version 5.8.0", visible = false)
    private val buildItem = TextItem(this, "Build 2336 (d5a7e633)", visible = false)
    private val socialMediaItem = SocialMediaItem(this, true)

    fun onLogoClicked() = MainActivity.launch("Einstellungen")

    fun clearRefreshTrigger() {
        refreshTrigger.setValue(0)
    }

    override fun onInit(arg: Any?) {
        // Raises the counter whenever the loading flag reads true and lowers it, never below zero,
        // when it reads false.
        getLoadingFlag().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (getLoadingFlag().get()) {
                    ObservableUtils.adjust(progressCounter, 1)
                } else if (progressCounter.get() > 0) {
                    ObservableUtils.adjust(progressCounter, -1)
                }
            }
        })
        // Order matters: the first build shows the list before any legal pages arrive, and collect
        // then suspends for as long as the flow emits.
        viewModelScope.launch {
            buildItems()
            collectLegalPages()
        }
    }

    private suspend fun collectLegalPages() {
            ObservableUtils.adjust(progressCounter, 1)
            // The first emission removes the unit added above; later emissions also lower the
            // counter while it is above zero.
            settingsRepository.getLegalPages().collect { result ->
                if (progressCounter.get() > 0) {
                    ObservableUtils.adjust(progressCounter, -1)
                }
                when (result){
                    is Result2.Success -> buildItems(result.value)
                    is Result2.Failure -> Timber.tag("SettingsViewModel").e(result.cause, "setLegalPages")
                }
            }
    }

    private suspend fun buildItems(legalPages: List<LegalPage>? = null) {
        val items = mutableListOf<ListItemBase<*>>()
        ObservableUtils.adjust(progressCounter, 1)
        // Both outcomes remove the unit added just before; a failed check only logs and leaves the
        // update row out.
        val appUpdateCheckResult  = legalRepository.checkVersion(2336)
        when (appUpdateCheckResult) {
            is Result2.Success -> {
                if (progressCounter.get() > 0) {
                    ObservableUtils.adjust(progressCounter, -1)
                }

                // Only the first element of the pair is read; true puts the update row at the top
                // of the list.
                val appUpdateAvailable = appUpdateCheckResult.value.first
                if (appUpdateAvailable) items.add(appUpdateItem)
            }
            is Result2.Failure -> {
                if (progressCounter.get() > 0) {
                    ObservableUtils.adjust(progressCounter, -1)
                }

                Timber.tag("SettingsViewModel").e(appUpdateCheckResult.cause,appUpdateCheckResult.message)
            }
        }
        items.add(profileItem)
        items.add(generalHeader)
        // Tablets get no autoplay switch.
        if (!ActivityUtils.isTablet()) {
            items.add(autoplayItem)
        }
        items.add(cmpItem)
        items.add(socialMediaItem)
        // legalPages is null on the first build, so the information section appears only after the
        // flow succeeds; entries with an empty title are dropped.
        if (legalPages != null) {
            items.add(informationHeader)
            // 63: compact HTML mode
            items.addAll(legalPages.filter { it.title.isNotEmpty() }
                .map { TextItem(this, HtmlCompat.fromHtml(it.title, 63), it.url)})
        }
        // The version rows always close the list, after any legal page rows.
        items.add(appVersionHeader)
        items.add(versionItem)
        items.add(buildItem)
        submitItems(items, itemsState)
    }
}
