/*
 * Declares a username and password pair that implementations expose.
 */
package app.dispatch5

interface Credentials {
    val username: String
    val password: String

}
