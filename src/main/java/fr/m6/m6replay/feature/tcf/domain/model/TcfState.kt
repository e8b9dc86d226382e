/*
 * Represents TCF data as one of three states: loading, loaded content, or error, where Loading and
 * Error are singletons that carry no data.
 */
package fr.m6.m6replay.feature.tcf.domain.model

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.tcf.model.data.GvlFeature

sealed class TcfState {
  object Loading : TcfState()

  /**
   * Splits purposes into mandatory, legitimate and special lists, held beside stacks, features,
   * vendors and SDKs.
   */
  data class Content(
      val deviceConsents: List<ConsentDetails>,
      val mandatoryPurposes: List<Purpose>,
      val legitimatePurposes: List<Purpose>,
      val specialPurposes: List<Purpose>,
      val stacks: List<Stack>,
      val features: List<GvlFeature>,
      val specialFeatures: List<SpecialFeature>,
      val iabVendors: List<Vendor>,
      val tcfConsentableSdks: List<TcfConsentableSdk>,
  ) : TcfState()

  object Error : TcfState()
}
