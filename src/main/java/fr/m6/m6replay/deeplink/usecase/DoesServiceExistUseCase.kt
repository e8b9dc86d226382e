/*
 * Only holds a service config provider in a public field; it has no logic of its own.
 */
package fr.m6.m6replay.deeplink.usecase

import app.deeplink2.ServiceConfigProvider

class DoesServiceExistUseCase(@JvmField val serviceConfigProvider: ServiceConfigProvider)
