/*
 * Declares one read-only property giving access to a MonetizationModel.
 */
package fr.m6.m6replay.component.monetization

interface MonetizationModelProvider {

    val monetizationModel: MonetizationModel

}
