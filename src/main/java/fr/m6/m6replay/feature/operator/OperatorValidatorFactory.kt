/*
 * Creates an OperatorValidator from an ASN string, or returns null.
 */
package fr.m6.m6replay.feature.operator

interface OperatorValidatorFactory {

    fun createFromAsn(asn: String): OperatorValidator?
}
