package app.api.marker

/**
 * Marks the Retrofit methods that call the services endpoints (services list, CSA ratings).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServicesRequest
