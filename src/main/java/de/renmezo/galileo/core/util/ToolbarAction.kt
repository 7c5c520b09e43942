/*
 * Lists the actions a toolbar can be set to, NONE included.
 */
package de.renmezo.galileo.core.util

enum class ToolbarAction {
    NONE, BACK, CLOSE, MENU
}
