package parentalcontrolresources

/**
 * Texts of the parental control information screen.
 */
interface ParentalControlResourceProvider {
    fun getConfigurationInfoMessage(): String

    /**
     * @param csa the content rating the protection starts at
     */
    fun getProtectedContentMessage(csa: Int): String

    fun getInactiveTitle(): String

    fun getActiveTitle(): String

    fun getProtectedContentAuthorizedMessage(): String

    fun getRestrictionLoadingError(): String
}
