/*
 * Builds a Monterosa login request for one project, with defaults for optional arguments: provider
 * "noLogin" and strategy "simplified".
 */
package app.mapper

import de.renmezo.galileo.data.remote.model.MonterosaLoginDataRequest
import de.renmezo.galileo.data.remote.model.MonterosaLoginRequest

class MonterosaLoginRequestMapper {

    fun createLoginRequest(projectId: String, externalId: String, loginType: String?, flow: String?, userId: String?): MonterosaLoginRequest {
        return MonterosaLoginRequest(
                data = MonterosaLoginDataRequest(
                        deviceId = userId ?: externalId,
                        externalId = externalId
                ),
                projectId = projectId,
                provider = loginType ?: "noLogin",
                strategy = flow ?: "simplified"
        )
    }

    companion object
}
