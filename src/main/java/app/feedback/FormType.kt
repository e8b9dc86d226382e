package app.feedback

/**
 * Kind of feedback form being closed. The ordinal picks the broadcast sent when it closes:
 * FORM sends com.lorrovia.closeForm and CAMPAIGN sends com.lorrovia.closeCampaign.
 */
enum class FormType {
    FORM,
    CAMPAIGN
}
