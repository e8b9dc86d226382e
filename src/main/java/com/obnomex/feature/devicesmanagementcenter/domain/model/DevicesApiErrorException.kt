/*
 * Carries the HTTP status code of a failed devices API call.
 */
package com.obnomex.feature.devicesmanagementcenter.domain.model

class DevicesApiErrorException(val errorCode: Int) : Exception("apiError: $errorCode")
