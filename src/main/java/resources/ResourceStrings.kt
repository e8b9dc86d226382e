package resources

/**
 * The ids that layout targets of type "app" give the app's own destinations. They are the
 * routes of the matching Target.App types (and the labels AppHelpers registers them under);
 * ACCOUNT_PROFILES is a second id for the profile management screen.
 */
enum class ResourceStrings(val id: String) {
    SEARCH("search"),
    ACCOUNT("account"),
    ACCOUNT_BILLING("account_billing"),
    ACCOUNT_CONSENT_MANAGEMENT("account_confidentiality"),
    ACCOUNT_INFORMATION("account_informations"),
    ACCOUNT_LEGAL_CONDITIONS("account_legalconditions"),
    ACCOUNT_NEWSLETTERS("account_newsletters"),
    ACCOUNT_PAIRING("account_pairing"),
    ACCOUNT_PARENTAL_CONTROL("account_parentalcontrol"),
    ACCOUNT_PARENTAL_FILTER("account_norremex"),
    ACCOUNT_PROFILE_MANAGEMENT("account_profilesmanagement"),
    ACCOUNT_PROFILES("account_profiles"),
    ACCOUNT_PRIVACY_POLICY("privacy_policy"),
    ACCOUNT_TERMS_SUBSCRIPTIONS("termsofsubscription"),
    ACCOUNT_TERMS_USAGE("tos"),
    ACCOUNT_HELP("help"),
    ACCOUNT_COUPON("account_couponform"),
    DEVICE_CONSENT_MANAGEMENT("account_consentmanagement"),
    DEVICE_SETTINGS("account_devicesettings"),
    DOWNLOADS("account_downloads"),
    LOGOUT("logout"),
    FOLDERS("folders"),
    LIVES("lives"),
    NOTIFICATION_CENTER("notifications_center"),
    SERVICES("services"),
    SETTINGS("account_settings"),
    PLAY("play"),
    PREMIUM("premium"),
    ISSUE_REPORTING("account_issuefeedback"),
    FEATURE_SUGGESTION("account_feedback"),
    FEEDBACK("feedback"),
    REVOKE_DEVICE("revoke_device"),
    UNKNOWN("unknown")
}
