/*
 * Listener that pushes the repository's userInfo into an RxJava emitter. Each run reads userInfo
 * again, so the emitter receives the value current at call time.
 */
package app.premium.subscription

import app.authentication.model.AuthenticationInfo
import io.reactivex.rxjava3.core.ObservableEmitter
class AuthenticationActionImpl(
    val observer: ObservableEmitter<AuthenticationInfo>,
    val provider: AuthenticationRepository
) : AuthenticationAction {
    override fun run() {
        observer.onNext(provider.userInfo)
    }
}
