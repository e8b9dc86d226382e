package app.premium.subscription

/**
 * Pairs a repository with the action that reads its userInfo; disposing it unregisters the action.
 */
class AuthenticationTask(
    val provider: AuthenticationRepository,
    val listener: AuthenticationActionImpl
) : io.reactivex.rxjava3.android.MainThreadDisposable() {
    override fun onDispose() {
        provider.removeListener(listener)
    }
}
