/*
 * Holds two tables that map each consent type to a list of purpose numbers, plus set helpers for
 * narrowing purposes. filterPublisherPurposes keeps what the publisher declares in any category,
 * while filterPurposes keeps what an allow-list permits.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase

import app.config.ConfigStore
import com.obnomex.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.InitialTcfStateFactory
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfConfigUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.PublisherData
import ads.provider.AdProvider

class MapDeviceConsentToConsentStringUseCase(
    val getTcfConfigUseCase: GetTcfConfigUseCase,
    val tcfServer: TcfServer,
    val initialTcfStateFactory: InitialTcfStateFactory,
    private val tcStringConsumer: AdProvider,
    private val config: ConfigStore
) {

    /**
     * MULTIDEVICE_MATCHING maps to no purposes here, and in the fallback table too.
     */
    val defaultPurposeMap: Map<ConsentDetails.ConsentType, List<Int>> = mapOf(
        ConsentDetails.ConsentType.AD_TARGETING to listOf(1, 2, 3, 4, 7, 10),
        ConsentDetails.ConsentType.ANALYTICS to listOf(8, 9),
        ConsentDetails.ConsentType.PERSONALIZATION to listOf(5, 6),
        ConsentDetails.ConsentType.MULTIDEVICE_MATCHING to emptyList()
    )

    val fallbackPurposeMap: Map<ConsentDetails.ConsentType, List<Int>> = mapOf(
        ConsentDetails.ConsentType.AD_TARGETING to emptyList(),
        ConsentDetails.ConsentType.ANALYTICS to listOf(1, 2),
        ConsentDetails.ConsentType.PERSONALIZATION to emptyList(),
        ConsentDetails.ConsentType.MULTIDEVICE_MATCHING to emptyList()
    )

    /**
     * The publisher's four lists are joined and then intersected with the asked purposes: lists
     * covering {1,2,5} with purposes {2,3} give {2}.
     */
    fun filterPublisherPurposes(data: PublisherData, purposes: Set<Int>): Set<Int> {
        return (data.adTargeting + data.multiDeviceMatching +
                data.personalization + data.analytics) intersect purposes
    }

    /**
     * This works as an intersection: {1,4,8} against {4,8,9} gives {4,8}, and an empty allowed set
     * gives an empty result.
     */
    fun filterPurposes(purposes: Set<Int>, allowedPurposes: Set<Int>): Set<Int> {
        return purposes.filter { allowedPurposes.contains(it) }.toSet()
    }

}
