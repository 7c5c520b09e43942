/*
 * Event queued on playback changes: true for content start or finish, false for pause or resume.
 */
package de.renmezo.galileo.feature.simplevideodetail

import de.renmezo.galileo.core.event.Event

class OnVideoPlayingStateChanged(val finishedStateChanged: Boolean): Event()
