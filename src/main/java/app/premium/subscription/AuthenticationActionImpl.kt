package app.premium.subscription

import app.authentication.model.AuthenticationInfo
import g10.n_2

class AuthenticationActionImpl(
    val observer: n_2<AuthenticationInfo>,
    val provider: AuthenticationRepository
) : AuthenticationAction {
    override fun run() {
        // Reads userInfo when run, so each run passes the value current at that moment.
        observer.b(provider.userInfo)
    }
}
