package de.renmezo.oasisplayer.cast

/** States of a cast connection, session and its playback, as far as the app uses them. */
enum class OasisCastConnectionState { NoDeviceAvailable }

enum class OasisCastSessionState { NoSession }

enum class OasisCastPlaybackState { Unknown }

enum class OasisCastIdleReason { None }
