/*
 * Alias that makes IdentifiedItem usable under this package's name.
 */
package com.galtezo.core.recyclerview.interfaces

typealias Identifiable = ui.recyclerview.decoration.IdentifiedItem
