package errors

/**
 * Reports exceptions that the app handled, with extra data.
 */
interface ErrorTaggingPlan {
    fun reportHandledException(throwable: Throwable, extraData: Map<String, Any?>)
}
