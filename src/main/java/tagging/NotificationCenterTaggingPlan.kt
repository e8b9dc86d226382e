package tagging

/**
 * Tagging plan of the notification center screen.
 */
interface NotificationCenterTaggingPlan
