/*
 * A local alias, so code in this package can name DimUnit without importing it.
 */
package ui.recyclerview.decoration

typealias DimensionUnit = com.galtezo.core.recyclerview.interfaces.DimUnit
