/*
 * Maps one input value through one of four conversions chosen by kind, using first and second as
 * fixed context that each branch casts to the type it expects. Kind 0 turns a login error into a
 * Single of a login result. Kind 1 refreshes a subscription and then re-emits the receipt success.
 * Kind 2 groups avatars into sections, and any other kind builds a consent state from a vendor
 * list. If first, second or the input do not match the types the branch expects, the casts throw
 * ClassCastException.
 */
package app.pipeline

import app.authentication.model.GigyaAuthenticatedUserInfo
import consent4.DeviceConsent
import app.login.LoginAction
import app.login.LoginResult
import app.function.ThrowingFunction
import app.profile.model.AvatarListSection
import com.obnomex.feature.account.data.login.DefaultLoginRepository
import com.sollevia.gigya.GigyaException
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.usecase.GetAvatarsUseCase
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.MapDeviceConsentToConsentStringUseCase
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.TcfConfig
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList
import form.validation.ValidationResult
import io.reactivex.rxjava3.core.Single
import java.time.Instant
import purchase.ReceiptCheckSuccess
import fr.m6.m6replay.feature.tcf.domain.model.TcfConsent

public class ResultMapper(
  public final val first: Any?,
  public final val second: Any?,
  public final val kind: Int,
) : ThrowingFunction<Any?, Any?> {
  public override fun apply(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val repository: DefaultLoginRepository = first as DefaultLoginRepository
        val param: LoginAction.Login = second as LoginAction.Login
        val throwable: Throwable = p1 as Throwable
        // A GigyaException keeps its error code and gets per-field errors from the repository's
        // mapper for the login fields. Any other error becomes a Failure with an empty validation
        // error, so both cases emit a value instead of an error.
        return when (throwable) {
          is GigyaException -> {
            Single.just(LoginResult.Gigya(throwable.errorCode,
                repository.throwableMapper.mapThrowable(throwable, param.fields)))
          }
          else -> {
            Single.just(LoginResult.Failure(throwable, ValidationResult.Error(null)))
          }
        }
      }
      1 -> {
        val repository: SubscriptionWithStoreInfoRepositoryImpl = first as SubscriptionWithStoreInfoRepositoryImpl
        val premiumAuthenticatedUserInfo: GigyaAuthenticatedUserInfo = second as GigyaAuthenticatedUserInfo
        val success: ReceiptCheckSuccess = p1 as ReceiptCheckSuccess
        // The receipt success is passed on only after the refresh completes; if the refresh fails,
        // that error is emitted instead.
        return repository.refresh(premiumAuthenticatedUserInfo).toSingleDefault(success)
      }
      2 -> {
        val selectedAvatar: Profile.Avatar = first as Profile.Avatar
        val useCase: GetAvatarsUseCase = second as GetAvatarsUseCase
        val availableAvatars: List<Profile.Avatar> = p1 as List<Profile.Avatar>
        // Putting the selected avatar first makes its key the first section, because groupBy keeps
        // keys in the order they are first seen. For example, selected key a with available keys
        // b, a gives sections a then b. A null key is transformed as an empty string.
        return arrayOf(selectedAvatar, *availableAvatars.toTypedArray()).asIterable()
            .groupBy { it.key }
            .map { AvatarListSection(useCase.resourceProvider.transform(it.key.orEmpty()), it.value) }
      }
      else -> {
        val useCase: MapDeviceConsentToConsentStringUseCase = first as MapDeviceConsentToConsentStringUseCase
        val deviceConsent: DeviceConsent = second as DeviceConsent
        val vendorList: GlobalVendorList = p1 as GlobalVendorList
        val tcfConfig: TcfConfig = useCase.getTcfConfigUseCase.execute()
        // Each granted consent type expands to purpose ids through the default map, and types
        // missing from the map add nothing.
        val purposeConsents: Set<Int> = deviceConsent.consents
            .filter { it.consent }
            .flatMap { useCase.defaultPurposeMap.get(it.type) ?: emptyList() }
            .toSet()
        // The same expansion with the fallback map feeds only the special feature opt-ins below.
        val purposeConsentsFallback: Set<Int> = deviceConsent.consents
            .filter { it.consent }
            .flatMap { useCase.fallbackPurposeMap.get(it.type) ?: emptyList() }
            .toSet()
        val selectedPurposes: Set<Int> = useCase.filterPublisherPurposes(tcfConfig.publisherPurposes, purposeConsents)
        // Vendors count as consented only when they declare purposes and all of them are consented.
        val vendorConsents: Set<Int> = tcfConfig.vendorIds
            .mapNotNull { vendorId -> vendorList.vendors.get(vendorId, null) }
            .mapNotNull { vendor ->
              if (vendor.purposes.isNotEmpty() && vendor.purposes.all { purposeConsents.contains(it) }) vendor.id else null
            }
            .toSet()
        val specialFeatureOptIns: Set<Int> = useCase.filterPurposes(tcfConfig.specialFeatureIds,
            purposeConsentsFallback)
        val timestamp: Instant = Instant.now()
        // Arguments are positional; the empty sets fill slots this mapping never derives. The
        // publisher purposes are derived from the device consents when the string is encoded.
        val consentParams: TcfConsent.Set = TcfConsent.Set(selectedPurposes, emptySet(),
            vendorConsents, emptySet(), specialFeatureOptIns, timestamp)
        // The vendor list is returned with the built state so later steps use the same list.
        return Pair(useCase.initialTcfStateFactory.buildState(consentParams, vendorList, deviceConsent.consents), vendorList)
      }
    }
  }
}
