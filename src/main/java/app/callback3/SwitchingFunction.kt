/*
 * Converts one input to one output through an RxJava Function whose behaviour is picked by the
 * integer kind: kinds 0 to 11 each have their own branch, and any other kind goes to the
 * consent-screen branch at the end. Each branch casts the captured context and the input to the
 * types it expects. A mismatch throws ClassCastException. The result is returned as Any and may be
 * a plain value, a Single, a Completable or an Observable. Some branches pass work on to
 * MultiTypeCallback, ApplyDispatcher or ResultMapper, each with its own kind number.
 */
package app.callback3

import app.account.GigyaAccountService
import app.account.GigyaResponse
import app.authentication.model.ConnectedAuthenticationUserInfo
import ixvizo.IxviZo
import app.consent5.ConsentContent
import app.devices2.DeviceState
import app.dispatch2.MultiTypeCallback
import app.dispatch6.ApplyDispatcher
import com.obnomex.feature.form.domain.model.Form
import app.form2.IxviZoSwitchBuilder
import app.profile.model.AvatarListSection
import app.pipeline.CallableTask
import app.pipeline.ResultMapper
import app.text.isKnown
import billing.toPurchase
import retrofit2.Response
import com.android.billingclient.api.Purchase
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.extraTitle
import com.obnomex.component.layout.model.secondaryActions
import com.obnomex.component.layout.model.title
import com.obnomex.feature.consent.account.data.repository.IxviZoFormRepository
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.feature.form.data.FormDslErrorException
import com.gigya.android.sdk.account.models.GigyaAccount
import com.sollevia.gigya.GigyaException
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.accountinformation.data.DefaultEmailVerificationRepository
import fr.m6.m6replay.feature.communications.CommunicationsFormRepository
import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel
import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.feature.layout.model.ApiErrorException
import fr.m6.m6replay.feature.layout.model.UnknownServerException
import fr.m6.m6replay.feature.layout.presentation.ContextualItemActionViewModel
import fr.m6.m6replay.feature.offline.download.SingleAccountDownloadsEnforcer
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel
import fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar.UpdateAvatarViewModel
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfMainViewModel
import fr.evradex.app.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import profile.ProfileApi

/** Function whose behaviour is selected by [kind], applied with [context] as its captured value. */
class SwitchingFunction(@JvmField val context : Any?, @JvmField val kind : Int) : Function<Any, Any> {
    /**
     * These exceptions are declared for Java callers, because Function.apply is a Java interface
     * method; Kotlin itself does not check them.
     */
    @Throws(
        FormDslErrorException::class,
        GigyaException::class,
        ApiErrorException::class,
        UnknownServerException::class,
        IOException::class
    )
    /**
     * The kind is fixed when the object is built, so an instance always takes the same branch and
     * must be given a context of the type that branch casts to.
     */
    override fun apply(input : Any) : Any = when (kind) {
        0 -> {
            val r = context as IxviZoFormRepository
            val input1 = input as IxviZo
            // Each consent detail becomes one switch builder, in list order; an empty consent list
            // hands an empty list to the form factory.
            input1.consents.map { details ->
                IxviZoSwitchBuilder().apply {
                    title = r.resourceProvider.getConsentText(details)
                    defaultValue = details.consent
                    // This when is used as an expression, so it must cover every ConsentType; a
                    // new enum constant stops compilation until it gets a case here.
                    consentType = when (details.type) {
                        ConsentDetails.ConsentType.AD_TARGETING -> ConsentDetails.ConsentType.AD_TARGETING
                        ConsentDetails.ConsentType.AD_TARGETING_DATA_SHARING -> ConsentDetails.ConsentType.AD_TARGETING_DATA_SHARING
                        ConsentDetails.ConsentType.ANALYTICS -> ConsentDetails.ConsentType.ANALYTICS
                        ConsentDetails.ConsentType.PERSONALIZATION -> ConsentDetails.ConsentType.PERSONALIZATION
                        ConsentDetails.ConsentType.PERSONALIZED_COMMUNICATION -> ConsentDetails.ConsentType.PERSONALIZED_COMMUNICATION
                        ConsentDetails.ConsentType.MULTIDEVICE_MATCHING -> ConsentDetails.ConsentType.MULTIDEVICE_MATCHING
                    }
                    onLabel = r.resourceProvider.getOptInText(details)
                    offLabel = r.resourceProvider.getOptOutText(details)
                    storageKey = r.resourceProvider.getUpdateErrorText()
                }
            }.let { consents ->
                r.ixviZoFormFactory.build(consents)
            }
        }
        1 -> {
            val r = context as GigyaAccountService
            val input1 = input as GigyaAccount
            // The incoming account is not used; the branch returns whatever refreshAccount
            // returns.
            r.refreshAccount()
        }
        2 -> {
            val r = context as String
            val input1 = input as List<Purchase>
            // Each purchase is converted with the captured string, keeping the list's length and
            // order.
            input1.map { it.toPurchase(r) }
        }
        3 -> {
            val r = context as DefaultEmailVerificationRepository
            val input1 = input as GigyaResponse<*>
            // The id is stored as soon as apply runs, not when the returned Completable is
            // subscribed to; a non-String payload throws ClassCastException here.
            r.verificationId = input1.getOrThrow() as String
            io.reactivex.rxjava3.core.Completable.complete()
        }
        4 -> {
            val r = context as CommunicationsFormRepository
            val input1 = input as Form
            // Once the field loading completes, the same form is emitted downstream; if the
            // loading fails, that error is passed on instead.
            r.loadFormValueFieldsUseCase(input1).toSingleDefault(input1)
        }
        5 -> {
            val r = context as NavigationEntryListViewModel
            val input1 = input as NavigationEntryListViewModel.Effect
            // A NavigationEffect becomes an action at once; a TargetEffect first loads the entry
            // for its target, then maps it with MultiTypeCallback kind 8, which holds the effect.
            when (input1) {
                is NavigationEntryListViewModel.Effect.NavigationEffect -> Single.just(
                    NavigationEntryListViewModel.Action.NavigationAction(input1.label, input1.navigation, input1.showFooter))
                is NavigationEntryListViewModel.Effect.TargetEffect -> r.getNavigationEntryUseCase.getNavigationEntry(input1.target).map(MultiTypeCallback(input1, 8))
            }
        }
        6 -> {
            val r = context as LayoutServer
            val input1 = input as Response<*>
            // If the unwrapped value is not a Layout, the cast throws ClassCastException.
            r.unwrapResponse(input1) as Layout
        }
        7 -> {
            val r = context as ContextualItemActionViewModel
            val input1 = input as ContextualItemActionViewModel.Request
            val item = input1.item
            // When the item has no title, the extra title is used, and that may also be null.
            val title = item.title ?: item.extraTitle
            val quickAction = item.action?.let { quickAction ->
                ContextualItemActionViewModel.Button(quickAction.label, quickAction.icon, quickAction)
            }
            // Null actions are dropped. Of the rest, only those with a known target that is not a
            // download are kept.
            val actions = item.secondaryActions.filterNotNull().filter { it.target.isKnown && it.target !is Target.Download }
            val buttons = actions.map { action ->
                ContextualItemActionViewModel.Button(action.label, action.icon, action)
            }
            // The quick action comes first, then the secondary buttons in order; with no quick
            // action and two kept actions, the list holds just those two buttons.
            ContextualItemActionViewModel.State(title, listOfNotNull(quickAction, *buttons.toTypedArray()))
        }
        8 -> {
            val r = context as SingleAccountDownloadsEnforcer
            val input1 = input as String
            // The callable runs on the IO scheduler when the Single is subscribed to, not when
            // apply is called.
            Single.fromCallable(CallableTask(r.getContentIdsFromOtherAccountsUseCase, input1, 1))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        }
        9 -> {
            val r = context as List<*>
            val input1 = input as Throwable
            // Whatever the error, this emits the captured list.
            Single.just(r)
        }
        10 -> {
            val r = context as AccountDevicesManagementViewModel
            val input1 = input as Unit
            // Only ConnectedAuthenticationUserInfo carries a prefixed uid; any other result leads
            // to the not-authenticated failure.
            val info = r.connectedAuthenticationStrategy.getUserInfo()
            if (info is ConnectedAuthenticationUserInfo) {
                val boxList = r.getBoxListUseCase.server.getBoxes(info.prefixedUid)
                    .map(MultiTypeCallback(r, 17))
                    .toObservable()
                    .startWithItem(DeviceState.Paired)
                // The error handler sits after startWithItem, so if loading fails, Paired has
                // already been emitted and Failed follows it, ending the stream.
                boxList.onErrorReturn { DeviceState.Failed(R.string.settings_pairingBoxLoad_error) }
            } else {
                Observable.just(DeviceState.Failed(R.string.accountDevicesManagement_notAuthenticated_error))
            }
        }
        11 -> {
            val r = context as UpdateAvatarViewModel
            val input1 = input as UpdateAvatarViewModel.AvatarAction
            when (input1) {
                is UpdateAvatarViewModel.AvatarAction.Save -> {
                    val getAvatarsUseCase = r.getAvatarsUseCase
                    val profileType = input1.profileType
                    val avatar = input1.avatar
                    // With no current user, the uid is null and the branch yields a
                    // UserNotLoggedException error instead of calling the server.
                    val uid = getAvatarsUseCase.userManager.currentUserInfo()?.uid
                    val avatars = if (uid != null) {
                        val server = getAvatarsUseCase.profileServer
                        // The raw response goes through ApplyDispatcher kind 13 with the server,
                        // then through ResultMapper kind 2, which holds the chosen avatar and the
                        // use case.
                        server.service.getAvatars(server.appId, uid, profileType.alias)
                            .map(ApplyDispatcher(server, 13))
                            .map(ResultMapper(avatar, getAvatarsUseCase, 2) as Function<Any, Any>)
                    } else {
                        Single.error<Any>(UserNotLoggedException())
                    }
                    // Done comes first, then either Success or Failed; any error, including the
                    // not-logged-in one, becomes Failed rather than ending the stream with an
                    // error.
                    avatars.toObservable()
                        .map<UpdateAvatarViewModel.Result> { UpdateAvatarViewModel.Result.Success(it as List<AvatarListSection>) }
                        .onErrorReturn { UpdateAvatarViewModel.Result.Failed(it) }
                        .startWithItem(UpdateAvatarViewModel.Result.Done)
                }
                is UpdateAvatarViewModel.AvatarAction.Dismiss -> Observable.just(UpdateAvatarViewModel.Result.Failed(input1.reason))
            }
        }
        else -> {
            val r = context as TcfMainViewModel
            val input1 = input as ConsentContent
            when (input1) {
                is ConsentContent.Content -> {
                    // Only the first character of each name is lowercased, so "Cookies" becomes
                    // "cookies", while the rest stays as it is.
                    val purposes = input1.mandatoryPurposes.map { purpose -> purpose.name.replaceFirstChar { it.lowercase() } }
                    val stacks = input1.stacks.map { stack -> stack.name.replaceFirstChar { it.lowercase() } }
                    // The main text is built with the purpose and stack names and two action
                    // links; whether reject-all is shown comes from config.
                    TcfMainViewModel.Event2.ShowConsent(
                        r.resourceManager.getMainTitle(),
                        r.resourceManager.mainText(purposes, stacks, "action://vendors", "action://privacy"),
                        r.resourceManager.getMainAcceptAllText(),
                        r.resourceManager.getMainRejectAllText(),
                        r.resourceManager.getMainConfigureText(),
                        r.config.shouldShowRejectAll()
                    )
                }
                is ConsentContent.Idle -> {
                    // Idle content closes the screen and does not show anything.
                    TcfMainViewModel.Event2.Dismissed
                }
                is ConsentContent.Empty ->
                    TcfMainViewModel.Event2.ShowError(
                        r.resourceManager.getMainErrorMessage(),
                        r.resourceManager.getMainRetryText()
                    )
            }
        }
    }
}
