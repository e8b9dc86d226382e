package fr.m6.m6replay.feature.operator

import app.ui.listeners.OperatorListener

/**
 * For an app with no operator-specific checks: no ASN has a validator, so the operator detector
 * never asks for a resolution step, and installation ids need nothing from an operator.
 */
class NoOperatorValidatorFactory : OperatorValidatorFactory, OperatorListener {

    override fun createFromAsn(asn: String): OperatorValidator? = null

    override fun onInstallationId(id: String) {
    }
}
