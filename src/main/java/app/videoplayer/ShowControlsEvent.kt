package app.videoplayer

import live.events.FragmentEvent

/** The player's controls are shown; isRefreshRequired asks the screen to apply its orientation again. */
class ShowControlsEvent(val isRefreshRequired: Boolean) : FragmentEvent()
