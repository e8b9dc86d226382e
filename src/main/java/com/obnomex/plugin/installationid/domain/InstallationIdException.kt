/*
 * Wraps a failure from fetching the installation id, with a fixed message.
 */
package com.obnomex.plugin.installationid.domain

internal class InstallationIdException(cause: Throwable) : Exception(
    "An error occurred while retrieving the Firebase Installation ID",
    cause,
)
