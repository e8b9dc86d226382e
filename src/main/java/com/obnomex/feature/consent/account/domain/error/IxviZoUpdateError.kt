package com.obnomex.feature.consent.account.domain.error

/**
 * Raised when the server refused or failed to save the account consents.
 */
class IxviZoUpdateError : RuntimeException("The account consents could not be updated")
