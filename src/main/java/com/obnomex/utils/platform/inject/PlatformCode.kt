/*
 * Qualifier that tells the platform-code binding apart; runtime retention lets injectors read it.
 */
package com.obnomex.utils.platform.inject

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PlatformCode
