/*
 * Declares the contract for anything that exposes a string name.
 */
package account

interface AccountName {
    val name: String
}
