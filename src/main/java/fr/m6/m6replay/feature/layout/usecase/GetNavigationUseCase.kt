/*
 * Loads a section's navigation groups from the layout server and unwraps the response into the
 * list that the chain below publishes and then prunes. Both service calls take the same five
 * arguments, and only the endpoint depends on the section. filterNavigation is public and can be
 * applied to any group list on its own.
 */
package fr.m6.m6replay.feature.layout.usecase

import com.obnomex.component.layout.model.navigation.NavigationGroup
import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import app.navigation.model.NavigationInfo
import app.target.TargetFilter

class GetNavigationUseCase(
    private val server: LayoutServer,
    val targetFilter: TargetFilter
) : UseCase<GetNavigationUseCase.NavigationParams, Single<List<NavigationGroup>>> {

    data class NavigationParams(
        val sectionCode: String
    ) {
        override fun toString(): String = "Param(sectionCode=$sectionCode)"
    }

    override fun execute(params: NavigationParams): Single<List<NavigationGroup>> {
        val sectionCode = params.sectionCode

        // The comparison is exact, so only the lowercase string "kids" takes the kids endpoint.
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
            .map { response -> server.unwrapResponse(response) }

        // targetFilter runs last: the whole navigation is first published with this section code,
        // then entries whose target the filter refuses are dropped.
        return navigationObservable
            .doOnSuccess { navigation ->
                server.navigationStoreSupplier.publish(NavigationInfo(sectionCode, navigation))
            }
            .map { navigation -> filterNavigation(navigation) }
    }

    /**
     * Recurses into each kept entry's own groups, so a refused entry is removed with its whole
     * subtree. Groups themselves are never dropped: a group whose two entries are both refused
     * comes back with an empty entry list.
     */
    fun filterNavigation(groups: List<NavigationGroup>): List<NavigationGroup> =
        groups.map { group ->
            group.copy(entries = group.entries
                .filter { entry -> targetFilter(entry.target) }
                .map { entry -> entry.copy(groups = filterNavigation(entry.groups)) })
        }
}
