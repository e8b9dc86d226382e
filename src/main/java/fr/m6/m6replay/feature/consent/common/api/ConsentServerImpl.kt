package fr.m6.m6replay.feature.consent.common.api

import ew.f_2
import fr.m6.m6replay.feature.consent.common.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.api.ConsentPayloadFactory
import appmanager.NetworkClient
import lt.a_2
import lt.s_2
import ov.a0_2
import server.BaseServer
import appconfig.AppConfig
import userinfo.AccountUserInfo
import userinfo.AuthenticatedUserInfo
import consentserver.IxviZoGateway
import consentserver.IxviZoService
import deviceconsent.ConsentString
import deviceconsent.ConsentStringResult
import ixvizo.ConsentStatus
import consentstringmapping.ConsentStringMapper
import consentstatusmapping.ConsentStatusMapper
import kt.b_2
import ut.j_2

class ConsentServerImpl(
    httpClient: a0_2,
    config: AppConfig,
    private val appManager: NetworkClient,
    private val consentPayloadFactory: ConsentPayloadFactory
) : BaseServer<IxviZoService>(IxviZoService::class.java, httpClient, config, 1), IxviZoGateway {

    override fun fetchConsentStatus(userInfo: AuthenticatedUserInfo): s_2<ConsentStatus> {
        // Identifies the user through getId(), unlike the consent-string calls, which read userId.
        return service.fetchConsentStatus(appInfo = appManager.getApp().id, idClient = userInfo.getId())
            .mapResponse(ConsentStatusMapper)
            .r(b_2.a())
    }

    override fun fetchConsentString(userInfo: AuthenticatedUserInfo): s_2<ConsentStringResult> {
        // The cast means any AuthenticatedUserInfo that is not an AccountUserInfo throws
        // ClassCastException here.
        return service.fetchConsentString(appInfo = appManager.getApp().id, idClient = (userInfo as AccountUserInfo).userId)
            .mapResponse(ConsentStringMapper)
            .r(b_2.a())
    }

    override fun updateConsents(
        authenticatedUserInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>
    ): a_2 {
        // Passing null builds a payload from the consent list alone, with no consent string.
        val consentPayload = consentPayloadFactory.buildPayload(consentList, null)
        return service.updateConsents(
            appInfo = appManager.getApp().id,
            consentList = consentPayload,
            idClient = authenticatedUserInfo.getId()
        ).o(b_2.a())
    }

    override fun updateConsentsWithConsentString(
        userInfo: AuthenticatedUserInfo,
        consentList: List<ConsentDetails>,
        consentString: ConsentString
    ): a_2 {
        // Only a ConsentString.Value contributes its text. Any other variant is sent as null,
        // giving the same payload as updateConsents.
        val consentStringValue = (consentString as? ConsentString.Value)?.value
        val consentPayload = consentPayloadFactory.buildPayload(consentList, consentStringValue)
        return j_2(
            service.updateConsents(
                appInfo = appManager.getApp().id,
                consentList = consentPayload,
                idClient = (userInfo as AccountUserInfo).userId
            ),
            b_2.a()
        )
    }

    override fun getSupportedConsentInfos(): List<f_2.a_2> {
        return zg.a_2.r(gw.a_2.c())
    }
}
