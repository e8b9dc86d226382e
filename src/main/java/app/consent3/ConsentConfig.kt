package app.consent3

/**
 * Supplies the user id and platform, either of which may be null.
 */
interface ConsentConfig {
    val userId: String?
    val platform: String?
}
