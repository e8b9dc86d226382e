package fr.m6.m6replay.feature.layout.usecase

import com.obnomex.component.layout.model.navigation.NavigationGroup
import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import layout.NavigationListConsumer
import app.target.TargetFilter

class GetNavigationUseCase(
    private val server: LayoutServer,
    private val targetFilter: TargetFilter
) : UseCase {

    data class NavigationParams(
        val sectionCode: String
    ) {
        override fun toString(): String = "Param(sectionCode=$sectionCode)"
    }

    operator fun invoke(params: NavigationParams): Single<List<NavigationGroup>> {
        val sectionCode = params.sectionCode

        // The "kids" section uses its own navigation endpoint. Every other section goes through
        // getNavigation with the same arguments.
        val navigationCall = if (sectionCode == "kids") {
            server.service
                .getKidsNavigation(
                    server.customerName,
                    server.appId,
                    sectionCode,
                    server.capacityToken,
                    server.navigationName
                )
        } else {
            server.service
                .getNavigation(
                    server.customerName,
                    server.appId,
                    sectionCode,
                    server.capacityToken,
                    server.navigationName
                )
        }

        val navigationObservable = navigationCall
            .map { response -> server.toNavigationGroups(response) }

        // targetFilter runs last, on groups already converted from the response and paired with a
        // NavigationListConsumer for this section code.
        return navigationObservable.doOnSuccess(NavigationListConsumer(server, sectionCode))
            .map { navigation -> targetFilter.filter(navigation) }
    }
}
