package fr.m6.m6replay.feature.profiles.data.model

/**
 * A failed profiles API call. [apiError] is null when the response had no readable error body.
 */
class ProfileApiErrorException(
    val apiError: ProfileApiError?
) : Exception("profile api error: ${apiError}")
