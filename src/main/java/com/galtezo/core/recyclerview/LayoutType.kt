/*
 * Lists the layout arrangements a list configuration can choose from.
 */
package com.galtezo.core.recyclerview

enum class LayoutType {
    LINEAR_LAYOUT_HORIZONTAL,
    LINEAR_LAYOUT_VERTICAL,
    LINEAR_LAYOUT_VERTICAL_BOTTOM_STACKED,
    LINEAR_LAYOUT_HORIZONTAL_RTL,
    GRID_LAYOUT,
    TILE_LAYOUT,
    FLOW_LAYOUT
}
