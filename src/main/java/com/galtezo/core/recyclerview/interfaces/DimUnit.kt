/*
 * Units for a Dimension; RES values are dimension resource ids.
 */
package com.galtezo.core.recyclerview.interfaces

enum class DimUnit {
    RES,
    DP,
    SP,
    PX
}
