/*
 * Holds a group of authentication flows, given as varargs and kept as an array in call order.
 */
package app.authentication.model

class AuthenticationFlows(vararg val flows: AuthenticationFlow)
