package ads.provider

import com.galrerel.sevenoneads.model.AdBlockType

/**
 * Gives the ad request URL for an in-stream ad break, or null when none may be requested.
 */
interface AdBlockProvider {
    fun getAdBlock(ofType: AdBlockType): String?
}
