/*
 * Stateless singleton subtype of PayWallObject, distinguished only by its identity.
 */
package paywall

object PayWallLoading : PayWallObject()
