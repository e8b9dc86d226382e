package com.obnomex.feature.notificationcenter.inject

import app.inject.InjectQualifier

/**
 * This qualifier separates the notification center item template id binding from other bindings of
 * the same type.
 */
@InjectQualifier
annotation class NotificationCenterItemTemplateId
