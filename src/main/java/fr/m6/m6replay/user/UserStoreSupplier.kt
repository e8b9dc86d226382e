/*
 * Supplies a stream of user state changes for one user type.
 */
package fr.m6.m6replay.user

import io.reactivex.Observable

interface UserStoreSupplier<U: User> {

    fun getUserStateObservable(): Observable<UserState<U>>

}
