/*
 * Holds the use case that gets a service code from a code URL, as a Java field.
 */
package fr.m6.m6replay.helper.deeplink

import fr.m6.m6replay.deeplink.usecase.GetServiceCodeFromCodeUrlUseCase

class ServiceCodeUrlTransformerFactory(
        @JvmField val getServiceCodeFromCodeUrlUseCase: GetServiceCodeFromCodeUrlUseCase
) {
}
