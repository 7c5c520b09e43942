package de.renmezo.core.common.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Регистрация в ViewLifecycle на все AppLifeCycle события, для дебаг логирования состояний фрагмента,
 */
fun Fragment.eventLogLifecycleDelegate(tag : String) : ReadOnlyProperty<Fragment, EventLogLifecycleObserver> = EventLogLifecycleDelegate(tag, this)

/**
 * Кастомный делегат, который формирует для свойства времежизнь, соответствуюую ViewLifecycle фрагмента, таким образом
 * значение записанное в свойство будет чиститься при вызове ViewLifecycleOwner.onDestroyed.
 *
 * !Обратите внимание
 * 1) Обращение к свойству до открытия ViewLifecycle приведет к NPE.
 * 2) Если желаемое значение можно получить в функцию onCreate, рекомендуется всегда передавать его через конструктор.
 */
fun <T : Any> Fragment.viewLifecycleProperty() : ReadWriteProperty<Fragment, T> {


    // Помимо того, что мы очищаем свойство при вызове LifecycleOwner.onDestroy, нам предварительно
    // потребуется подписаться на LifeCycle события владельца, что бы получать текущий exemplar владельца
    // при смене ViewLifecycleOwner
    class ViewLifecycleDelegate : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {

        /**
         * Null before the first setValue and again after each view ON_DESTROY until set anew.
         */
        private var value : T? = null

        // По этому владельцу мы будет взаимодействовать.
        private var owner : LifecycleOwner? = null

        init {
            // Observed with the fragment as owner, so new view owners are tracked for as long as
            // the fragment itself lives, across view recreations.
            this@viewLifecycleProperty.viewLifecycleOwnerLiveData.observe(this@viewLifecycleProperty) { onViewLifecycleOwnerChanged(it) }
        }

        // При смене владельца, нам надо переотписать свойство на новый экземпляр LifeCycle,
        // записанный значение не очищается, поэтому не потеряется.
        private fun onViewLifecycleOwnerChanged(newOwner : LifecycleOwner) {
            owner?.lifecycle?.removeObserver(this)
            newOwner.lifecycle.addObserver(this)
            // Holds the latest view lifecycle owner; null only before the first emission.
            owner = newOwner
        }

        /**
         * Throws NullPointerException before the first assignment and after the view is destroyed,
         * until a new value is set.
         */
        override fun getValue(thisRef : Fragment, property : KProperty<*>) : T = value!!

        override fun setValue(thisRef : Fragment, property : KProperty<*>, value : T) {
            this.value = value
        }

        // При уничтожении ViewLifecycle очищаем значение
        override fun onDestroy(owner : LifecycleOwner) {
            // The fragment can outlive its view, so clearing here keeps a value from one view
            // alive into the next.
            value = null
            super.onDestroy(owner)
        }
    }

    return ViewLifecycleDelegate()
}
