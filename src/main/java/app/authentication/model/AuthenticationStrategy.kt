/*
 * Source of the current AuthenticationInfo, exposed through a single getter.
 */
package app.authentication.model

interface AuthenticationStrategy {
    fun getUserInfo(): AuthenticationInfo
}
