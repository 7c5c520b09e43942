/*
 * Maps the supported-versions response to SupportedVersions, passing the app's current version
 * code to nonNullOrFallback for both minimum version fields.
 */
package app.mapper

import app.challenge.SupportedVersions
import app.util.nonNullOrFallback
import de.renmezo.galileo.data.remote.model.SupportedVersionsResponse

/**
 * Version DTO mapper
 *
 * @param currentVersion - current version.
 *
 * @see [SupportedVersions]
 */

class SupportedVersionsMapper(private val currentVersion: Int) :
    InputMapper<SupportedVersionsResponse, SupportedVersions> {

    /**
     * Missing descriptions become empty strings and a missing sunsetting flag becomes false; the
     * field name and tag are passed along with each fallback.
     */
    override fun map(input: SupportedVersionsResponse) = SupportedVersions(
        recommendedDescription = input.recommendedDescription.orEmpty(),
        recommendedVersionCode = input.recommendedMinVersion.nonNullOrFallback(currentVersion, "recommendedMinVersion", "SupportedVersionsRspMap"),
        requiredDescription = input.requiredDescription.orEmpty(),
        requiredVersionCode = input.requiredMinVersion.nonNullOrFallback(currentVersion, "requiredMinVersion", "SupportedVersionsRspMap"),
        sunsetting = input.sunsetting ?: false
    )
}
