package de.renmezo.galileo.util.bindings

/**
 * The states are plain Int constants, so any Int can be passed where a state is expected. Only 0
 * to 4 are defined.
 */
interface PlayingState {

    companion object {

        /*
         * The video is stopped
         */
        const val STOPPED = 0

        /*
         * The video is preloading but is not yet ready for playback
         */
        const val PRELOADING = 1

        /*
         * The video is ready for playback/is playing
         */
        const val PLAYING = 2

        /*
         * The player is currently paused
         */
        const val PAUSED = 3

        /*
         * The video has come to an end
         */
        const val FINISHED = 4
    }

}
