package ui.view

/**
 * Reports the gravity currently applied by the implementing view or helper.
 */
interface GravityAware {
    var gravity: Int
}
