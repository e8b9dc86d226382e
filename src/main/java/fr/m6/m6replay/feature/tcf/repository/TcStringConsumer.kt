/*
 * Read side of consent storage, exposing the current consent string state.
 */
package fr.m6.m6replay.feature.tcf.repository

import fr.m6.m6replay.feature.tcf.model.ConsentString

interface TcStringConsumer {
    val consentString: ConsentString
}
