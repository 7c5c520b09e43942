/*
 * Wraps a data binding so a RecyclerView row can show a Recyclable item: bindConnection stores the
 * item, sets it as the binding variable given by its bindVar and flushes the binding at once.
 * startObserving must come after bindConnection because it reads the lateinit item. While
 * observing, any property change on a BaseObservable item slides the view whose id is in
 * swipedOutOverlay back to translationX 0. stopObserving detaches that listener.
 */
package com.galtezo.core.recyclerview

import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galtezo.core.recyclerview.interfaces.Recyclable

private const val RESTORE_SWIPE_ANIMATION_DURATION = 200L

class BindableViewHolder<T: Recyclable>(internal var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    var bound = false

    var dirty: Boolean = false

    private var callback: Observable.OnPropertyChangedCallback? = null
    lateinit var item: Recyclable

    /**
     * Id of a view that was swiped aside; it is cleared once the restore animation ends.
     */
    var swipedOutOverlay: Int? = null

    fun bindConnection(item: T) {
        this.item = item
        binding.setVariable(item.bindVar, item)
        binding.executePendingBindings()
        bound = true
    }

    fun startObserving() {
        callback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // slide the swiped-out overlay back in when the item changes
                    swipedOutOverlay?.let {
                        itemView.findViewById<View>(it)?.animate()?.translationX(0f)
                            ?.setDuration(RESTORE_SWIPE_ANIMATION_DURATION)
                            ?.withEndAction { swipedOutOverlay = null }
                    }
                }
        }
        (item as? BaseObservable)?.addOnPropertyChangedCallback(callback!!)
    }

    fun stopObserving() {
        callback?.let {
            (item as? BaseObservable)?.removeOnPropertyChangedCallback(it)
        }
        callback = null
    }
}
