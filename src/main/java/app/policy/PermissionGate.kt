package app.policy

/**
 * Tells whether a permission is granted and notifies the result of a grant request.
 */
interface PermissionGate {

    fun isGranted() : Boolean
    /**
     * A null callback is accepted; the Boolean reports the grant request's outcome.
     */
    fun setOnGrantCallback(callback: ((Boolean) -> Unit)?)
}
