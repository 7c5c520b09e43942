/*
 * An active-state flag plus no-op hooks whose overrides must call super.
 */
package com.galtezo.core.recyclerview.interfaces

import androidx.annotation.CallSuper

interface Activable {

    var isActive: Boolean

    @CallSuper
    fun onActive() {}

    @CallSuper
    fun onInactive() {}
}
