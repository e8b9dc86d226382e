/*
 * Qualifier annotation that separates injections tied to the notification center item template.
 */
package com.obnomex.feature.notificationcenter.inject

import javax.inject.Qualifier

@Qualifier
annotation class NotificationCenterItemTemplateId
