/*
 * Declares the contract for an account that exposes only a string id.
 */
package account

interface Account {
    val id: String
}
