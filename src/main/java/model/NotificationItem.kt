package model

/**
 * One entry of the notification center, as a [solution.NotificationCenterSolution] provides it.
 * The screens only pass items on to the solution and the item template.
 */
interface NotificationItem
