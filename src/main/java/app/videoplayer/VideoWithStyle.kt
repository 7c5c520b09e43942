/*
 * Pairs a Video with its VideoStyle for onInit's direct-bind branch.
 */
package app.videoplayer

import de.renmezo.galileo.service.models.wordpress.Video
import de.renmezo.galileo.tracker.VideoStyle

class VideoWithStyle(val video: Video, val videoStyle: VideoStyle)
