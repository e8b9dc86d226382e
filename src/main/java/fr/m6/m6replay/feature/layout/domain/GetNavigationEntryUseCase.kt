/*
 * Loads the navigation for a target and picks that target's own entry out of it, turning a miss
 * into an error of the Single.
 */
package fr.m6.m6replay.feature.layout.domain

import io.reactivex.rxjava3.core.Single
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase

class GetNavigationEntryUseCase(
        val navigationUseCase: GetNavigationUseCase,
        val findNavigationEntryUseCase: FindNavigationEntryUseCase
) {

    /**
     * The navigation is requested with the target's text as its parameter, and the lookup then
     * uses the whole target, compared by equality.
     */
    fun getNavigationEntry(target: Target.App): Single<NavigationEntry> =
            navigationUseCase.execute(GetNavigationUseCase.NavigationParams(target.text))
                    .map {
                        val navigationTarget = findNavigationEntryUseCase.find(it, target)
                        if (navigationTarget != null) {
                            navigationTarget
                        } else {
                            // An exception thrown inside map reaches subscribers as onError with
                            // this exception, and no value is emitted.
                            throw IllegalArgumentException("Target is not in app navigation")
                        }
                    }
}
