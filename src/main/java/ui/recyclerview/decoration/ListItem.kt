/*
 * Pairs a layout resource id with the id of its binding variable.
 */
package ui.recyclerview.decoration

interface ListItem {
    val layoutId: Int
    val bindVar: Int
}
