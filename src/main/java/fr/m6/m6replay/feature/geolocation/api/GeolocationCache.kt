/*
 * Holds the latest geolocation in a BehaviorSubject; geoloc reads its current value, null before
 * any emission.
 */
package fr.m6.m6replay.feature.geolocation.api

import fr.m6.m6replay.model.Geoloc
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Singleton

@Singleton
class GeolocationCache {
    val subject = BehaviorSubject.create<Geoloc>()

    val geoloc: Geoloc?
        get() = subject.value
}
