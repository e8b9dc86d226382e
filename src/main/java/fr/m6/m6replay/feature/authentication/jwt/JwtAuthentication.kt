package fr.m6.m6replay.feature.authentication.jwt

/**
 * Add authentication JWT headers to Retrofit service method with this annotation like this:
 * <pre>
 * &#64;JwtAuthentication
 * &#64;GET(...)
 * fun someMethod(...)
 * </pre>
 */
@Target(AnnotationTarget.FUNCTION)
annotation class JwtAuthentication
