/*
 * Alias that makes ChangeListener usable under this package's name.
 */
package com.galtezo.core.recyclerview.interfaces

typealias XRecyclerChangeListener = ui.recyclerview.decoration.ChangeListener
