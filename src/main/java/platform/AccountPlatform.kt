package platform

/**
 * What the account server is told about this app when an account is created.
 */
interface AccountPlatform {
    /**
     * Stored in the new account's data as its registration source.
     */
    val registrationSource: String
}
