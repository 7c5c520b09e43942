package app.videoplayer

import live.events.FragmentEvent

/** The player's controls are hidden (e.g. controls unlocked). */
class HideControlsEvent : FragmentEvent()
