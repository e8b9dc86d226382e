/*
 * Holds the push preferences store passed in; it has no body.
 */
package fr.m6.m6replay.push.domain.usecase

import preferences.PushPreferencesStore

class GetPushNotificationUseCase(private val repository: PushPreferencesStore)
