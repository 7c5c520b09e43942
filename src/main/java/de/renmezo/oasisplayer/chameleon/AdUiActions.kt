package de.renmezo.oasisplayer.chameleon

import de.renmezo.oasisjsbridge.NativeToJsInterface

/**
 * Unlike UiActions, none of these actions carries a payload.
 */
interface AdUiActions : NativeToJsInterface {

    /** Fired when the ad slot is clicked */
    fun adSlotClicked()

    /** Fired when a slot is resized */
    fun adSlotResized()

    /** Fired when the parent of the ad container is resized */
    fun adContainerParentResized()

}
