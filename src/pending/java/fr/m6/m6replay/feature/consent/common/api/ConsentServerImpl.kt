/*
 * Forwards the IxviZo gateway calls to the service inherited from BaseServer, with Moshi
 * converting bodies. Each call sends the current app id from the NetworkClient plus a user id.
 * Results are observed on the Android main thread before subscribers see them. Fetches turn raw
 * responses into domain objects through the two mappers, and updates build their request body with
 * ConsentPayloadFactory.
 */
package fr.m6.m6replay.feature.consent.common.api

import retrofit2.Converter
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.api.ConsentPayloadFactory
import appmanager.NetworkClient
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import server.BaseServer
import appconfig.AppConfig
import userinfo.AccountUserInfo
import app.authentication.model.AuthenticationUserInfoBase as AuthenticatedUserInfo
import consentserver.IxviZoGateway
import consentserver.IxviZoService
import deviceconsent.ConsentString
import deviceconsent.ConsentStringResult
import ixvizo.ConsentStatus
import consentstringmapping.ConsentStringMapper
import consentstatusmapping.ConsentStatusMapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import retrofit2.converter.moshi.MoshiConverterFactory

class ConsentServerImpl(
    httpClient: OkHttpClient,
    config: AppConfig,
    private val appManager: NetworkClient,
    private val consentPayloadFactory: ConsentPayloadFactory
) : BaseServer<IxviZoService>(IxviZoService::class.java, httpClient, config, 1), IxviZoGateway {

    override fun fetchConsentStatus(userInfo: AuthenticatedUserInfo): Single<ConsentStatus> {
        // Identifies the user through getId() on the base user type.
        return service.fetchConsentStatus(appInfo = appManager.getApp().id, idClient = userInfo.getId())
            .mapResponse(ConsentStatusMapper)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun fetchConsentString(userInfo: AuthenticatedUserInfo): Single<ConsentStringResult> {
        // Unlike fetchConsentStatus, this requires an AccountUserInfo and uses its userId; any
        // other subtype throws ClassCastException before a request is built.
        return service.fetchConsentString(appInfo = appManager.getApp().id, idClient = (userInfo as AccountUserInfo).userId)
            .mapResponse(ConsentStringMapper)
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateConsents(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>
    ): Completable {
        // Passes no consent string to the factory; updateConsentsWithConsentString is the variant
        // that can supply one.
        val consentPayload = consentPayloadFactory.buildPayload(consentList, null)
        return service.updateConsents(
            appInfo = appManager.getApp().id,
            consentList = consentPayload,
            idClient = authenticatedUserInfo.getId()
        ).observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateConsentsWithConsentString(
        userInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>,
        consentString: ConsentString
    ): Completable {
        // Only a ConsentString.Value yields text; any other ConsentString subtype gives null,
        // which is the same input updateConsents passes.
        val consentStringValue = (consentString as? ConsentString.Value)?.value
        val consentPayload = consentPayloadFactory.buildPayload(consentList, consentStringValue)
        return service.updateConsents(
                appInfo = appManager.getApp().id,
                consentList = consentPayload,
                idClient = (userInfo as AccountUserInfo).userId
            ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Registers Moshi as the single converter for request and response bodies.
     */
    override fun getConverterFactories(): List<Converter.Factory> {
        return listOf(MoshiConverterFactory.create())
    }
}
