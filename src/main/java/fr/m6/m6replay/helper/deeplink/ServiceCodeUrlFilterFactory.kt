/*
 * Holds the use case that checks whether a service exists, as a Java field.
 */
package fr.m6.m6replay.helper.deeplink

import fr.m6.m6replay.deeplink.usecase.DoesServiceExistUseCase

class ServiceCodeUrlFilterFactory(
        @JvmField val doesServiceExistUseCase: DoesServiceExistUseCase
) {
}
