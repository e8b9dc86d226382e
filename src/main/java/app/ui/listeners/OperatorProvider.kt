/*
 * Exposes a Single of unspecified element type plus a name.
 */
package app.ui.listeners

import io.reactivex.rxjava3.core.Single
interface OperatorProvider {
    fun observe(): Single<*>
    fun getName(): String
}
