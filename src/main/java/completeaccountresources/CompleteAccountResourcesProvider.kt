package completeaccountresources

/**
 * Texts of the complete-account form.
 */
interface CompleteAccountResourcesProvider {
    fun profileCompleteAction(): String
}
