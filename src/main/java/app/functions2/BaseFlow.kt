package app.functions2

import consent4.DeviceConsent
import g10.t_2
import t10.m_2

abstract class BaseFlow<T> : StartupSource {
    abstract fun getSource(): t_2<T>
    abstract fun mapToRoute(entity: T): DeviceConsent
    abstract fun handleRoute(route: DeviceConsent): t_2<StartupResult>

    /**
     * Final, so subclasses supply the source, mapping and handling steps but not how they are
     * combined.
     */
    final override fun observe(): t_2<StartupResult> =
        m_2(getSource().u(this::mapToRoute), this::handleRoute)
}
