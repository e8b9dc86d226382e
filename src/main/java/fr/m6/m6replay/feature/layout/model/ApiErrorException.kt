/*
 * Wraps an ApiError as a LayoutException whose message embeds the error's data-class text.
 */
package fr.m6.m6replay.feature.layout.model

class ApiErrorException(apiError: ApiError) : LayoutException("apiError: $apiError")
