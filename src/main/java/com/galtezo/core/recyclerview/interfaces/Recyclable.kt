/*
 * Alias that makes ListItem usable under this package's name.
 */
package com.galtezo.core.recyclerview.interfaces

typealias Recyclable = ui.recyclerview.decoration.ListItem
