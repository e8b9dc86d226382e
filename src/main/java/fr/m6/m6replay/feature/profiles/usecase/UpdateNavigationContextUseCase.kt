package fr.m6.m6replay.feature.profiles.usecase

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import io.reactivex.rxjava3.core.Single
import app.navigation.model.PairChecker
import app.navigation.model.SectionCodeSource
import fr.m6.m6replay.common.usecase.UseCase
import app.dispatch4.SwitchFunction
import app.dispatch7.DispatchFunction

/**
 * Updates the navigation context when a profile changes.
 */
class UpdateNavigationContextUseCase(
        private val getLayoutUseCase: GetLayoutUseCase,
        val profileStoreConsumer: SectionCodeSource,
        @JvmField val navigationContextSupplier: PairChecker
) : UseCase<UpdateNavigationContextUseCase.Event, Single<Boolean>> {

    // region Event

    /**
     * Base event definition.
     */
    sealed class Event {

        /**
         * Use when an event is empty.
         */
        class Empty : Event()

        /**
         * Event raised when user updated a profile.
         *
         * @property profileUid The updated profile uid
         */
        data class ProfileUpdated(val profileUid: String) : Event()

        /**
         * Event raised when user deleted a profile.
         *
         * @property profileUid The deleted profile uid
         */
        data class ProfileDeleted(val profileUid: String) : Event()
    }

    // endregion

    // region UseCase

    override fun execute(event: Event): Single<Boolean> = when (event) {
        is Event.Empty -> getProfilesGate()
        is Event.ProfileUpdated -> Single.defer {
            // Runs inside defer, so the current profile is read at subscription time, not when
            // execute is called.
            // The navigation context store gives the current profile uid as its section code.
            val profileUid = profileStoreConsumer.sectionCode

            // The layout is only refetched when the updated profile is the current one.
            if (event.profileUid == profileUid) {
                // Profile updated is the current profile
                getProfilesGate()
            } else {
                // Updated profile is not the current one
                Single.just(false)
            }
        }
        is Event.ProfileDeleted -> Single.fromCallable {
            // Evaluated on subscription. No layout is fetched; the result only tells whether the
            // current profile was deleted.
            val isCurrentProfile = event.profileUid == profileStoreConsumer.sectionCode

            // The deleted profile was the current one: the navigation context keeps its section
            // and loses its profile.
            if (isCurrentProfile) {
                navigationContextSupplier.matches(null, "")
            }
            isCurrentProfile
        }
    }

    /**
     * Fetches the profiles-gate layout again, so that the gate reflects the updated profile.
     */
    fun getProfilesGate(): Single<Boolean> {
        // Offline, the request is never sent and the layout use case fails with
        // NoConnectivityException.
        return getLayoutUseCase.execute(GetLayoutUseCase.Param("main", "frontspace", "profilesgate", 2))
                // The gate's lock of the current profile gives its section again (a profile made a
                // kid's is now the kids section's).
                .map(SwitchFunction.LAYOUT_TO_TARGET_LISTS)
                .map(DispatchFunction(this, 15))
                .map {
                    // The stream only emits true. Network, parsing or connectivity failures reach
                    // subscribers as errors.
                    true
                }
    }

    // endregion
}
