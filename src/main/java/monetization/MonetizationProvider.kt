/*
 * Supplies a MonetizationModel on request; callers must handle a null result.
 */
package monetization

import fr.m6.m6replay.component.monetization.MonetizationModel

interface MonetizationProvider {

    fun getMonetizationModel(): MonetizationModel?
}
