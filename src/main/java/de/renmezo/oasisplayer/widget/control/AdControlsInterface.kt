package de.renmezo.oasisplayer.widget.control

interface AdControlsInterface : ControlsInterface {
    /**
     * Receives the user's skip and click-through actions on ads, registered through
     * addAdControlsListener.
     */
    interface AdControlsListener {

        /**
         * Called whenever user clicks on skip button (if enabled)
         *
         */
        fun onSkipAd()

        /**
         * Called whenever user clicks on ad (if available)
         *
         * @param url clickthrough URL as a String
         *
         */
        fun onClickThrough(url: String)
    }

    fun addAdControlsListener(listener: AdControlsListener)

    fun removeAdControlsListener(listener: AdControlsListener)
}
