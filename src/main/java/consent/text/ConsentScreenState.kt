package consent.text

/**
 * The texts of the GDPR main consent screen.
 */
interface ConsentScreenState {
    val title: String
    val refuseButton: String
    val acceptButton: String
    val configureButton: String
    val reminderMessage: String
    val editErrorMessage: String
    val termsWithLinksMessage: String
}
