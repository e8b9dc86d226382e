package fr.m6.m6replay.helper.deeplink

import fr.m6.m6replay.deeplink.usecase.DoesServiceExistUseCase

class ServiceCodeUrlFilterFactory(
        private val doesServiceExist: DoesServiceExistUseCase
) {
}
