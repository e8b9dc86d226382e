/*
 * Write side of consent storage, replacing the stored consent string state.
 */
package fr.m6.m6replay.feature.tcf.repository

import fr.m6.m6replay.feature.tcf.model.ConsentString

interface TcStringSupplier {
    fun updateConsentString(consentString: ConsentString)
}
