package app.formresources

/**
 * The texts a form shows after a submission: the generic error and the generic success.
 */
interface FormResourceProvider {
    val genericError: String

    val genericSuccess: String
}
