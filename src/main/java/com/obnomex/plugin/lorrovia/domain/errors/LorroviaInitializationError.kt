/*
 * Error whose message carries the app id for a failed SDK initialization.
 */
package com.obnomex.plugin.lorrovia.domain.errors

internal class LorroviaInitializationError(
    appId: String
) : RuntimeException("Fail to initialize sdk with app id $appId")
