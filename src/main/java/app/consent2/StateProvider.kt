/*
 * Declares a source of splash state: callers observe a stream of State values built for a pair of
 * boolean Flags, and can call a no-argument refresh.
 */
package app.consent2

import fr.m6.m6replay.helper.UpdateResult

interface StateProvider {
    fun observeState(flags: Flags): io.reactivex.rxjava3.core.Observable<State>
    fun refresh()

    class Flags(
        val allowed: Boolean,
        val mandatory: Boolean,
    )

    /**
     * As a data class, State gets value equality and copy; Flags is a plain class and compares by
     * identity.
     */
    data class State(
        val terminatedTasks: Int,
        val totalTasks: Int,
        val errorCode: String?,
        val playServicesStatusCode: Int,
        val isConsentSet: Boolean?,
        val shouldAskMandatorilyExplicitIxviZo: Boolean?,
        val shouldCompleteAccount: Boolean?,
        val updaterContent: UpdateResult.UpdaterDialogContent?,
        val interstitialContent: SplashPayload.CustomPayload.CustomAction?,
    )
}
