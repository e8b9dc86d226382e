/*
 * Single shared AuthenticationInfo instance that adds no fields of its own.
 */
package app.authentication.model

object AnonymousUserInfo : AuthenticationInfo()
