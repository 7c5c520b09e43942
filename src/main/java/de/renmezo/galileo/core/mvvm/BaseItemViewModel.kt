/*
 * Base view model for one bound item in a list or pager. It holds the item and tells data binding
 * to re-read everything when the item changes. It runs onActive or onInactive only when isActive
 * actually flips. onFinish must run at teardown: it sets isActive to false, which disposes
 * observable subscribers through onInactive if the model was active, and then disposes the Rx
 * subscriptions.
 */
package de.renmezo.galileo.core.mvvm

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField

import com.galtezo.core.recyclerview.interfaces.Decorable
import com.galtezo.core.recyclerview.interfaces.Decoration
import com.galtezo.core.recyclerview.interfaces.Dimensions
import com.galtezo.core.recyclerview.interfaces.Identifiable
import com.galtezo.core.recyclerview.interfaces.Prefetchable
import com.galtezo.core.recyclerview.interfaces.Recyclable
import com.galtezo.core.recyclerview.interfaces.Sectionable

import de.renmezo.galileo.core.app
import de.renmezo.galileo.core.util.Activable
import de.renmezo.galileo.core.util.ObservableSubscriber
import de.renmezo.galileo.core.util.ObservableSubscriberDelegate
import de.renmezo.galileo.core.util.RxDisposable
import de.renmezo.galileo.core.util.RxDisposableDelegate
import de.renmezo.galileo.util.strings

import org.koin.core.component.KoinComponent

import kotlin.properties.Delegates

@Suppress("LeakingThis")
abstract class BaseItemViewModel<T>(item: T? = null) : BaseObservable(), Recyclable, Decorable, Identifiable, Sectionable, Activable, Prefetchable, ObservableSubscriber by ObservableSubscriberDelegate(), RxDisposable by RxDisposableDelegate(), KoinComponent {
    override var prefetched: Boolean = false
    /**
     * Assigning a new item calls notifyChange, so every bound property is re-read, not only the
     * item.
     */
    var item: T? = item
        set(value) {
            field = value
            notifyChange()
        }

    /**
     * The hooks run only on a real transition, so setting true twice calls onActive once.
     */
    override var isActive: Boolean by Delegates.observable(false) { _, old, new ->
        if (old != new) {
            when (new) {
                true -> onActive()
                false -> onInactive()
            }
        }
    }

    override var paddings: ObservableField<Dimensions> = ObservableField(Dimensions())
    override var margins: ObservableField<Dimensions> = ObservableField(Dimensions())
    final override var decorations: List<Decoration> = emptyList()

    fun refresh() {
        notifyChange()
    }

    /**
     * Uses the view model's own hash when item is null. Two models whose items have equal hashCode
     * get the same id.
     */
    override val id: Int
        get() = item?.hashCode() ?: this.hashCode()

    override fun toString(): String = "[${this.javaClass.simpleName} (${hashCode().toString(16)})] >>> item: $item"
    override val sectionName: String
        get() = ""

    /**
     * Setting isActive to false before dispose lets onInactive clean up while the model is still
     * live.
     */
    open fun onFinish() {
        isActive = false
        dispose()
    }

    /**
     * Callers such as BasePagerAdapter call this hook directly, which leaves isActive unchanged.
     */
    override fun onInactive() {
        super.onInactive()
        disposeObservableSubscribers()
    }

    /**
     * Uses the application context, so the chooser needs FLAG_ACTIVITY_NEW_TASK to be started
     * outside an activity.
     */
    fun openShareDialog(appChooserTitleStringRes: Int, extraTextRes: Int) {
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, strings[extraTextRes])
        }
        val context = app()
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                sharingIntent,
                strings[appChooserTitleStringRes]
            ).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
            null
        )
    }
}
