/*
 * Callback that receives an installation id as a String.
 */
package app.ui.listeners

interface OperatorListener{
    fun onInstallationId(id: String)
}
