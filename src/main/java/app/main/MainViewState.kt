/*
 * Lists the states MainViewModel emits, and RatingRequested is the only one.
 */
package app.main

sealed class MainViewState {
    object RatingRequested : MainViewState()
}
