/*
 * Outcomes a launch can report; the two dialog events carry the message to show.
 */
package app.launch

sealed class LaunchEvent {
    object Ready : LaunchEvent()
    object Blocked : LaunchEvent()
    object Error : LaunchEvent()
    data class ShowRequiredUpdateDialog(val description: String) : LaunchEvent()
    data class ShowRecommendedUpdateDialog(val description: String) : LaunchEvent()
}
