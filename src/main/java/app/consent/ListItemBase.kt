/*
 * Base for list entries bound through data binding. It wraps an optional item, supplies an id,
 * spacing and child decorations, and turns changes made through setActive into onActivated or
 * onDeactivated calls. Deactivation clears its subscriptions, and deactivate() also disposes the
 * delegated disposable owner.
 */
package app.consent

import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import io.reactivex.disposables.CompositeDisposable
import bindings.DisposableOwner
import bindings.DisposableOwnerImpl
import org.koin.core.component.KoinComponent
import org.koin.core.Koin
import kotlin.properties.Delegates
import com.galtezo.core.recyclerview.interfaces.Decoration
import ui.recyclerview.decoration.DecoratedItem
import com.galtezo.core.recyclerview.interfaces.Dimensions
import ui.recyclerview.decoration.IdentifiedItem
import ui.recyclerview.decoration.ItemLifecycle
import ui.recyclerview.decoration.ListItem
import ui.recyclerview.decoration.Selectable

abstract class ListItemBase<T>(item: T? = null) : BaseObservable(),
    ListItem, DecoratedItem, IdentifiedItem, Selectable, ItemLifecycle,
    DisposableOwner by DisposableOwnerImpl(),
    KoinComponent {

    private val subscriptions = CompositeDisposable()

    var item: T? = item

    init {
        // Allocated but never stored
        ObservableField(Dimensions())
    }

    override val spacing = ObservableField(Dimensions())

    private var childItems: List<Decoration> = emptyList()

    final override fun getChildItems(): List<Decoration> = childItems

    override val subtitle: String
        get() = ""

    @set:JvmName("changeActive")
    private var isActive: Boolean by Delegates.observable(false) {
            // The callbacks fire only on a real change, so calling setActive(true) twice activates
            // the item once.
            _, old, neww -> if (old != neww) { if (neww) onActivated() else onDeactivated() }
    }

    override fun setActive(active: Boolean) {
        isActive = active
    }

    /**
     * Wrappers around equal items share an id. Without an item, the wrapper's own hash code is
     * used.
     */
    override val id: Int
        get() = item?.hashCode() ?: hashCode()

    override fun onActivated() {
        super<ItemLifecycle>.onActivated()
    }

    open fun deactivate() {
        // If the item was active, this runs onDeactivated and clears its subscriptions before the
        // owner is disposed.
        isActive = false
        dispose()
    }

    override fun onDeactivated() {
        super<ItemLifecycle>.onDeactivated()
        clearSubscriptions()
    }

    fun setChildItems(p : List<Decoration>) {
        this.childItems = p;
    }

    override fun toString(): String {
        return "[${this::class.java.simpleName} (${hashCode().toString(16)})] >>> item: $item"
    }

    open fun clearSubscriptions() {
        subscriptions.clear()
    }

    override fun getKoin(): Koin = super<KoinComponent>.getKoin()

}
