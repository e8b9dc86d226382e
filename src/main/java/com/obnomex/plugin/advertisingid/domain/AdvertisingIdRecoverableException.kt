/*
 * Exception that keeps the Play services connection status code as errorCode.
 */
package com.obnomex.plugin.advertisingid.domain

internal class AdvertisingIdRecoverableException(val errorCode: Int, cause: Throwable)
    : Exception("Encountered a recoverable error connecting to Google Play services", cause)
