package app.form4

import io.reactivex.rxjava3.core.Completable

/**
 * The two calls of the email verification, under the names the R8 output gave them (its one
 * implementation returned a Completable from each). The app now uses
 * emailverification.EmailVerificationRepository for them.
 */
interface ImageResolver {

    fun resolveLightImage(lightUrl: String): Completable

    fun resolveDarkImage(darkUrl: String): Completable
}
