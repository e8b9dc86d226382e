package preferences

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Stores whether the user wants push notifications.
 */
interface PushPreferencesStore {
    fun savePushEnabled(enabled: Boolean): Completable

    fun getPushEnabled(): Single<Boolean>
}
