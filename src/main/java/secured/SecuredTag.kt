package secured

/**
 * Tag of an OkHttp request that needs the authentication headers although its Retrofit method
 * carries no JwtAuthentication annotation.
 */
object SecuredTag
