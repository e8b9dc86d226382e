package com.obnomex.feature.consent.account.domain.error

/**
 * Raised when the account consents are read or written while no user is logged in.
 */
class IxviZoAuthenticationError : RuntimeException("No authenticated user to read or update the account consents")
