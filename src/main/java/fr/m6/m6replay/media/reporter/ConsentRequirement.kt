/*
 * Lists the consent types that a reporter needs; an empty list needs none.
 */
package fr.m6.m6replay.media.reporter

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails

interface ConsentRequirement {
    fun getConsentRequirement(): List<ConsentDetails.Type>
}
