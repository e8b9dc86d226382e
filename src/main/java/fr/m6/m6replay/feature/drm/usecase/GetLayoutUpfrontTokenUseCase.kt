/*
 * Requests an upfront DRM token for a layout DrmConfig by sending each of its identifying fields,
 * plus the offline flag, to the offline token endpoint. The response is then parsed into the token
 * string.
 */
package fr.m6.m6replay.feature.drm.usecase

import com.obnomex.component.layout.model.player.DrmConfig
import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.drm.api.LayoutDrmServer
import app.auth.TokenResponseParser
import io.reactivex.rxjava3.core.Single

class GetLayoutUpfrontTokenUseCase(
    private val server: LayoutDrmServer
): UseCase<GetLayoutUpfrontTokenUseCase.Params, Single<String>> {

    override fun execute(params: Params) : Single<String> {
        val (drmConfig, offline) = params
        return server.mapResponse(
            server.service.getOfflineUpfrontToken(
                drmConfig.customerCode,
                drmConfig.platform,
                drmConfig.serviceCode,
                drmConfig.uid,
                drmConfig.contentType,
                drmConfig.contentId,
                offline
            ),
            TokenResponseParser()
        )
    }

    /**
     * Destructuring in execute depends on this property order, config first and then offline,
     * which is sent unchanged.
     */
    data class Params(val drmConfig: DrmConfig, val offline: Boolean)
}
