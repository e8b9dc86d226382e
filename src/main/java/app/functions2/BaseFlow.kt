/*
 * Template startup step that fetches a value, maps it to a DeviceConsent route and handles that
 * route.
 */
package app.functions2

import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Single

abstract class BaseFlow<T : Any> : StartupSource {
    abstract fun getSource(): Single<T>
    abstract fun mapToRoute(entity: T): DeviceConsent
    abstract fun handleRoute(route: DeviceConsent): Single<StartupResult>

    /**
     * Final, so subclasses supply only the three steps and never change their order.
     */
    final override fun observe(): Single<StartupResult> =
        (getSource().map(this::mapToRoute)).flatMap(this::handleRoute)
}
