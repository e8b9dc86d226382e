package fr.m6.m6replay.feature.home.usecase

import android.util.Base64
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.helper.deeplink.DeepLinkCode
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.common.usecase.UseCase
import app.navigation.model.NavigationContextProvider

class DeepLinkToNavigationRequestUseCase(
    val navigationContextConsumer: NavigationContextProvider
) : UseCase<DeepLinkMatcher.DeepLink, NavigationRequest?> {

    /**
     * Maps a matched deep link to a request, or null for an unknown or null code or a missing
     * required parameter.
     */
    override fun execute(deepLink: DeepLinkMatcher.DeepLink): NavigationRequest? {
        val navigationContext = navigationContextConsumer.get()

        return with(deepLink) {
            when (code) {
                // Path-based codes read pathParts[1], so the matcher must supply at least two path
                // parts or this throws.
                DeepLinkCode.CHANNEL -> navigationContext.channelRequest(pathId = pathParts[1])

                DeepLinkCode.CATCHUP -> navigationContext.categoryRequest(pathId = pathParts[1])

                DeepLinkCode.PROGRAM_TYPE -> navigationContext.programTypeRequest(
                    pathId = pathParts[1],
                    title = null,
                    searchPayload = null
                )

                // Unlike PROGRAM, a video section needs the "c" parameter; without it the result
                // is null.
                DeepLinkCode.VIDEO_SECTION -> parametersMap["c"]
                    ?.let {
                        navigationContext.programRequest(
                            pathId = pathParts[1],
                            channelId = it
                        )
                    }

                DeepLinkCode.PROGRAM -> navigationContext.programRequest(pathId = pathParts[1])

                DeepLinkCode.EXTERNAL_LINK ->
                    parametersMap["url"]
                        ?.let { Base64.decode(it, Base64.DEFAULT or Base64.URL_SAFE) }
                        ?.let { String(it) }
                        ?.let(navigationContext::externalRequest)

                DeepLinkCode.PROGRAM_SECTION -> navigationContext.programRequest(pathId = pathParts[1])

                DeepLinkCode.HOME -> navigationContext.homeRequest()

                DeepLinkCode.UNKNOWN, null -> null
            }
        }
    }
}
