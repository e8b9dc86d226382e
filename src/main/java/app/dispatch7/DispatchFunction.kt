/*
 * Implements one RxJava Function whose behaviour is fixed by caseId at construction: apply casts
 * target and p1 to the types that case expects, so a mismatched pairing fails with
 * ClassCastException. The cases cover several jobs: turning form actions into effect streams,
 * wrapping a billing resource around a Single, and rewiring config reload triggers. Others turn
 * Retrofit responses into receipts, downloads or subscriptions, build profile, paywall and privacy
 * states, and turn splash progress into effects and commands. Some cases return plain values and
 * others return Observable, Single or Maybe, so the caller must use the result to match, for
 * example with map or flatMap. The only state is target and caseId; every side effect goes through
 * the target.
 */
package app.dispatch7

import app.util5.flattenNavigationGroups
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.feature.form.domain.model.CancelAction
import com.obnomex.feature.form.domain.model.InternalNavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.presentation.FormViewModel
import app.resources.ConfigConsumer
import account.NavigationEvent
import app.navigation.model.SectionCodeSource
import app.tasks.DispatchingCallable
import app.dispatch6.ApplyDispatcher
import download.UiState
import partner.order.PartnerOrderReceipt
import fr.m6.m6replay.viewmodel.Event as OnceEvent
import app.callbacks4.MappingFunction as FormErrorFunction
import com.obnomex.feature.form.domain.model.filterEmailInputFields
import app.account.SwitchedConsumerFunction
import com.obnomex.feature.form.domain.model.Form
import form.validation.ValidationResult
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.component.bundle.domain.usecase.BundleStrings
import fr.m6.m6replay.component.config.ConfigImpl
import fr.m6.m6replay.component.config.ConfigLoaderImpl
import fr.m6.m6replay.component.contentrating.data.repository.ContentRatingRepositoryImpl
import fr.m6.m6replay.feature.esi.data.api.EsiServer
import fr.m6.m6replay.feature.esi.data.model.OrderReceipt
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel
import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.feature.layout.model.DownloadDisabledException
import fr.m6.m6replay.feature.layout.model.DownloadError
import fr.m6.m6replay.feature.layout.model.DownloadException
import fr.m6.m6replay.feature.layout.model.DownloadGeoBlockedException
import fr.m6.m6replay.feature.layout.model.DownloadLimitContentReachedException
import fr.m6.m6replay.feature.layout.model.DownloadLimitOwnerReachedException
import fr.m6.m6replay.feature.layout.model.DownloadSubscriptionRequiredException
import fr.m6.m6replay.feature.layout.model.LayoutDownload
import fr.m6.m6replay.feature.layout.model.UnknownException
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalCodePromptViewModel
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasContentAccessUseCase
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase
import fr.m6.m6replay.feature.splash.domain.usecase.LoadSplashTasksUseCase
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AutoLoginTask
import fr.m6.m6replay.feature.splash.presentation.SplashViewModel
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfPrivacyViewModel
import androidx.core.util.Pair as ValuePair
import fr.evradex.app.R
import paywall.PayWallModel
import app.account.TaskSupplier
import app.dispatch3.DispatchConsumer
import app.functions.SwitchFunction
import billing.BillingManager
import app.auth2.SwitchingMapper
import app.callbacks3.MappingFunction as FieldFunction
import app.consent2.SplashPayload
import app.consent2.SplashTaskResult
import account.GigyaUserInfo
import app.text.text
import app.cast3.CastEnabledFeature
import app.cast.CastRestriction
import app.platform.Result2

// Each case id selects the mapping this function performs for its target.
class DispatchFunction(val target: Any, val caseId: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    /**
     * The result type depends on the case. Any case that is given an input subtype it does not
     * handle throws NoWhenBranchMatchedException, and RxJava delivers that as onError.
     */
    override fun apply(p1: Any): Any {
        when(caseId) {
            0 -> {
                // Form actions become an Observable of effects or results. The caller is expected
                // to flatten them.
                val viewModel = target as FormViewModel
            
                val action = p1 as FormViewModel.Action
            
                return when(action) {
                    is FormViewModel.Action.Init -> {
                        // The loaded form is mapped through SwitchedConsumerFunction case 0, bound
                        // to this action. Errors are turned into a value by FormErrorFunction case
                        // 1, bound to the view model, so the stream completes normally instead of
                        // failing.
                        val observable = viewModel.getFormUseCase.execute(action.params).map(SwitchedConsumerFunction(action, 0) as io.reactivex.rxjava3.functions.Function<Form, Any>)
                        observable.onErrorReturn(FormErrorFunction(viewModel, 1) as io.reactivex.rxjava3.functions.Function<Throwable, Any>)
                    }
                    is FormViewModel.Action.HandleSubmissionButtonClicked -> {
                        // getContent may return null when no form has loaded yet. In that case the
                        // if block is skipped and the empty Observable below is returned.
                        val contentForm = viewModel.getContent()?.form
                        if (contentForm != null) {
                            // The submitted values are the value fields of every step, including
                            // those inside groups.
                            val formValueFields = contentForm.valueFields()
                            val submissionAction = action.action
                            // The submission action subtype chooses which view model use case
                            // runs. Every branch yields something that toObservable is called on
                            // below.
                            val submission = when(submissionAction) {
                                is SubmissionAction.Submit -> viewModel.submitFormValuesUseCase(viewModel.label, formValueFields)
                                is SubmissionAction.Register -> viewModel.submitRegistrationFormUseCase(formValueFields)
                                is SubmissionAction.Login -> viewModel.submitLoginFormUseCase(formValueFields)
                                is SubmissionAction.LinkAccount -> viewModel.submitLinkAccountFormUseCase(submissionAction.confirmed, submissionAction.regToken, formValueFields)
                                is SubmissionAction.ResetPassword -> {
                                    // Resetting a password needs an email input field among the
                                    // values. Without one the action ends with io.reactivex.rxjava3.core.Observable.empty() and nothing
                                    // is submitted.
                                    val field = formValueFields.filterEmailInputFields().firstOrNull()
                                        ?: return io.reactivex.rxjava3.core.Observable.empty<Any>()
                                    // Reset password sends only the first email field found, not
                                    // the whole value list.
                                    viewModel.submitResetPasswordFormUseCase(field)
                                }
                                is SubmissionAction.VerifyEmailChangeCode -> viewModel.submitEmailVerificationCodeFormUseCase(viewModel.label, formValueFields)
                                is SubmissionAction.RevokeDevice -> viewModel.submitRevokeDeviceFormUseCase.invoke(submissionAction.deviceId)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            // Any submission error becomes ValidationResult.Error(null), so this
                            // stream never fails. The chain then works in this order:
                            // Effect.Submit is emitted first through startWithItem; the result is
                            // observed on the main thread for the doOnNext side effect; it then
                            // moves to the computation scheduler, where SwitchingMapper case 1,
                            // bound to the submitted fields, maps each result to a further source.
                            val observable = submission.toObservable().onErrorReturn { ValidationResult.Error(null) }.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            // On the main thread, as onAction needs: a valid submission goes on
                            // with the navigation of its action.
                            return observable.doOnNext { result -> if (result is ValidationResult.Valid) submissionAction.action?.let { viewModel.onAction(it) } }
                                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).flatMap(SwitchingMapper(formValueFields, 1) as io.reactivex.rxjava3.functions.Function<ValidationResult, io.reactivex.rxjava3.core.ObservableSource<Any>>)
                                .startWithItem(FormViewModel.Effect.Submit)
                        }
                        // This is reached only when there is no content. The branch above returns
                        // early otherwise.
                        io.reactivex.rxjava3.core.Observable.empty<Any>()
                    }
                    is FormViewModel.Action.HandleInternalNavigationButtonClicked -> {
                        // Each navigation action yields exactly one effect: PreviousStep maps to
                        // Dismiss, and NextStep maps to NextStep.
                        when(action.action) {
                            is InternalNavigationAction.PreviousStep -> io.reactivex.rxjava3.core.Observable.just(FormViewModel.Effect.Dismiss)
                            is InternalNavigationAction.NextStep -> io.reactivex.rxjava3.core.Observable.just(FormViewModel.Effect.NextStep)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    is FormViewModel.Action.HandleCancelButtonClicked -> {
                        // Only the Cancel subtype is accepted. Any other subtype throws before the
                        // content is read.
                        if (action.action !is CancelAction.Cancel) {
                            throw NoWhenBranchMatchedException()
                        }
                        val content = viewModel.getContent()
                        if (content != null) {
                            // This reverts to the field values of the loaded form. Without content
                            // it ends with io.reactivex.rxjava3.core.Observable.empty().
                            io.reactivex.rxjava3.core.Observable.just(FormViewModel.Effect.RevertLastSavedValues(content.form.valueFields()))
                        } else {
                            io.reactivex.rxjava3.core.Observable.empty<Any>()
                        }
                    }
                    is FormViewModel.Action.HandleValueChanged -> {
                        // With auto save, only the changed field is submitted under the view model
                        // label. Each validation result is mapped by FieldFunction case 1, bound
                        // to the field and the view model. This path has no onErrorReturn, so a
                        // failed submission reaches the caller as an error. Without auto save, the
                        // field is validated locally with no submission.
                        if (action.autoSaveValues) {
                            val screen = viewModel.label
                            val valueField = action.valueField
                            val observable = viewModel.submitFormValuesUseCase(screen, listOf(valueField)).toObservable()
                            observable.map(FieldFunction(valueField, viewModel, 1) as io.reactivex.rxjava3.functions.Function<ValidationResult, Any>)
                        } else {
                            io.reactivex.rxjava3.core.Observable.just(FormViewModel.Effect.ValidateValueField(action.valueField))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                // The target is the function applied to the opened resource.
                val block = target as Function1<*, *>
            
                val resource = p1 as BillingManager
            
                // Single.using opens the resource through TaskSupplier case 1, built from the
                // given BillingManager. It builds the inner Single with SwitchFunction case 1,
                // bound to block. The resource is handed to DispatchConsumer.KIND_BILLING_CLOSE
                // when the Single terminates or is disposed.
                return io.reactivex.rxjava3.core.Single.using(TaskSupplier(resource, 1), SwitchFunction(block, 1) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.SingleSource<Any>>, DispatchConsumer.KIND_BILLING_CLOSE)
            }
            2 -> {
                val config = target as ConfigImpl
            
                // p1 is ignored. Every input is replaced by the same config object.
                return config
            }
            3 -> {
                val loader = target as ConfigLoaderImpl
            
                // The pair carries the map to return in first and the string map to apply in
                // second.
                val value = p1 as ValuePair<*, *>
            
                // The second element must really be a Map of strings. This unchecked cast does not
                // verify its keys or values.
                loader.updateConfig(value.second as Map<String, String>)
                // currentConfig holds the Disposable of the reload subscription. A null or
                // disposed value means nothing is listening.
                val refreshDisposable = loader.currentConfig
                // Starts listening for changes only when no live subscription exists.
                if (refreshDisposable == null || refreshDisposable.isDisposed()) {
                    // The session is the user store: its first event is the state at subscription,
                    // so only later user changes count. The section code flow replays the current
                    // profile uid, which the profile customizer depends on, so its first value is
                    // skipped too.
                    val userChanges = loader.session.navigationEvents().filter { it !is NavigationEvent.Initial }.distinctUntilChanged()
                    // Either source emitting triggers a reload, so a user change and a section
                    // code change that happen close together cause two loads.
                    val merged = io.reactivex.rxjava3.core.Observable.merge<Any>(userChanges, (loader.profileManager as SectionCodeSource).sectionCodeFlow.skip(1).distinctUntilChanged())
                    // ConfigConsumer.LOAD_CONFIG runs once, when the subscribe call below
                    // subscribes to this chain.
                    val filtered = merged.doOnSubscribe(ConfigConsumer.LOAD_CONFIG)
                    // Each change loads again, which refreshes the customizer layers and updates the
                    // config; this subscription stays live, so the reload does not add another one.
                    loader.currentConfig = filtered
                        .subscribe { loader.load().subscribe() }
                }
                // The first element passes through unchanged, so the caller receives that map
                // while the reload wiring above runs as a side effect.
                return value.first as Map<*, *>
            }
            4 -> {
                val repository = target as ContentRatingRepositoryImpl
            
                // p1 is ignored. The work of DispatchingCallable case 0, bound to the local
                // provider, is deferred until subscription and runs on the io scheduler. Anything
                // it throws arrives as onError of the Single.
                return io.reactivex.rxjava3.core.Single.fromCallable(DispatchingCallable(repository.localProvider, 0)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            }
            5 -> {
                val feature = target as CastEnabledFeature
            
                val isEnabled = p1 as Boolean
                // When disabled, a single Blocked restriction is emitted and the delegate is never
                // observed.
                return if (isEnabled) feature.delegate.observeVisible() else io.reactivex.rxjava3.core.Observable.just(CastRestriction.Blocked)
            }
            6 -> {
                val server = target as EsiServer
            
                val response = p1 as retrofit2.Response<*>
            
                // throwApiError is a member extension of EsiServer on Response, so it is called
                // inside with(server). Its receipt is then copied field by field into the partner
                // type.
                val receipt = with(server) { (response as retrofit2.Response<OrderReceipt>).throwApiError() }
                return PartnerOrderReceipt(receipt.orderId, receipt.partnerCode, receipt.offerCodes)
            }
            7 -> {
                val viewModel = target as ProfileViewModel
            
                val navigationSection = p1 as ProfileViewModel.ContentSource.Navigation
            
                // Nested navigation groups are flattened into one list, which becomes the
                // content's navigation entries.
                val navigationEntries = navigationSection.navigation.flattenNavigationGroups()
                val label = navigationSection.label
                // The navigation groups hold no toolbar part of their own, so there are no toolbar
                // entries, as in the view model's own mapping.
                val otherEntries: List<NavigationEntry>? = null
                // Navigation entries carry no selected mark, so the first one opens first.
                return ProfileViewModel.ContentState.Content(label, otherEntries, navigationEntries, 0)
            }
            8 -> {
                val server = target as LayoutServer
            
                val response = p1 as retrofit2.Response<*>
            
                // Only a failed response with status 403 goes through this mapping. Any other
                // status, including other failures, falls through to unwrapResponse below.
                if (!response.isSuccessful && response.code() == 403) {
                    val errorBody = response.errorBody()
                    // When there is no error body, downloadError stays null, and the mapping below
                    // then picks UnknownException with a null error.
                    val downloadError = if (errorBody != null) {
                        // The error body is read through the server's parser adapter for
                        // DownloadError. The result may be null, which is handled the same as a
                        // missing body.
                        server.parser.adapter(DownloadError::class.java).fromJson(errorBody.source()) as DownloadError?
                    } else {
                        null
                    }
                    // The error code picks the exception. For example, "downloadDisabled" gives
                    // DownloadDisabledException. A null, or any code outside the five listed,
                    // gives UnknownException.
                    val exception: DownloadException = when(downloadError?.errorCode) {
                        "downloadGeoBlocked" -> DownloadGeoBlockedException(downloadError)
                        "downloadRequiresSubscription" -> DownloadSubscriptionRequiredException(downloadError)
                        "downloadDisabled" -> DownloadDisabledException(downloadError)
                        "downloadLimitOwnerReached" -> DownloadLimitOwnerReachedException(downloadError)
                        "downloadLimitSameContentReached" -> DownloadLimitContentReachedException(downloadError)
                        else -> UnknownException(downloadError)
                    }
                    // Throwing inside apply makes RxJava end the stream with this exception.
                    throw exception
                }
                // The unwrapped body is cast to LayoutDownload. A body of any other type throws
                // ClassCastException here.
                return server.unwrapResponse(response) as LayoutDownload
            }
            9 -> {
                // p1 is ignored. The effect is built from the click alone, with its state
                // inverted: a state of true gives a ChangeBookmark of false.
                val holder = target as EntityLayoutViewModel.UserAction.BookmarkClick
            
                // On failure the bookmark state is reverted.
                return EntityLayoutViewModel.SideEffect.ChangeBookmark(holder.pagedBlock, holder.item, holder.bookmark, !holder.state)
            }
            10 -> {
                val viewModel = target as LocalVideoListViewModel
            
                // Local video actions become Observables of results.
                val action = p1 as LocalVideoListViewModel.Action
            
                return when(action) {
                    is LocalVideoListViewModel.Action.DeleteLocalVideos -> {
                        // Deletion runs on the scheduler passed to subscribeOn, and the result is emitted
                        // only after the completable finishes.
                        val completable = viewModel.deleteLocalVideosUseCase.execute(action.videoIds).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        // andThen with an empty Observable emits no items. The stream completes
                        // once deletion completes, or fails with the deletion error.
                        completable.andThen(io.reactivex.rxjava3.core.Observable.empty<Any>())
                    }
                    // The program and its videos are loaded together, as the view model does.
                    is LocalVideoListViewModel.Action.Refresh -> viewModel.refresh(action.programId)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val useCase = target as CheckParentalCodeUseCase
            
                val action = p1 as ParentalCodePromptViewModel.Action
            
                // Only Submit is handled here, and other actions throw.
                if (action !is ParentalCodePromptViewModel.Action.Submit) {
                    // This throws before the use case runs, so no check is made for other actions.
                    throw NoWhenBranchMatchedException()
                }
                val parentalCode = action.parentalCode
                val check: io.reactivex.rxjava3.core.Completable = useCase.execute(parentalCode)
                // When the code check completes, the Single emits ContinueToTarget with the
                // prompt's original target. When the check fails, the error is handled below.
                val result = check.toSingleDefault<ParentalCodePromptViewModel.State>(ParentalCodePromptViewModel.State.ContinueToTarget(action.originalTarget))
                // Loading is emitted first. Failures from the check, including the missing user,
                // are turned into the error state instead of ending the stream with an error.
                return result.onErrorReturn { ParentalCodePromptViewModel.State.Error(R.string.parentalControlPrompt_verificationError_message) }.toObservable().startWithItem(ParentalCodePromptViewModel.State.Loading)
            }
            12 -> {
                val viewModel = target as PayWallViewModel
            
                // The pair must hold a Boolean first and a nullable BundleStrings second.
                val pair = p1 as Pair<*, *>
                val hasRetrievablePurchases = pair.first as Boolean
                // A null bundle leaves both the title and the subtitle null.
                val bundleStrings = pair.second as BundleStrings?
            
                val title = bundleStrings?.payWallClaimTitle
                val subtitle = bundleStrings?.payWallClaimSubtitle
                val description = viewModel.payWallResourceProvider.cancelLabel
                // The action text is present only when subscribing is enabled in the config, and
                // is null otherwise.
                val restorePurchaseText = if (viewModel.onBoardingConfig.isCustomizable) viewModel.payWallResourceProvider.detailLabel else null
            
                // The fourth PayWallModel argument is always null here. The model is always
                // wrapped as Success, because this mapping has no failure result.
                return Result2.Success(PayWallModel(title, subtitle, description, null, restorePurchaseText, hasRetrievablePurchases))
            }
            13 -> {
                val server = target as PremiumSubscriptionServer
            
                val response = p1 as retrofit2.Response<*>
            
                // unwrapResponse is a member extension of the server on Response, so it is called
                // inside with(server). Whatever it returns is passed on.
                return with(server) { (response as retrofit2.Response<UserSubscriptions>).unwrapResponse() }
            }
            14 -> {
                val useCase = target as HasContentAccessUseCase
            
                val it = p1 as Layout
            
                // This returns false only for a frontspace entity whose id is landing or offers.
                // For example, frontspace with id home gives true, and any non-frontspace type
                // gives true. && binds tighter than ||, so each pair is tested as a whole.
                return !(it.entity.type == "frontspace" && it.entity.id == "landing" || it.entity.type == "frontspace" && it.entity.id == "offers")
            }
            15 -> {
                val useCase = target as UpdateNavigationContextUseCase
            
                // The lock list is searched in order, so when several locks share the current
                // profile uid, the earliest one is used.
                val locks = p1 as List<*>
            
                // Every element must be a RefreshAuthLock, because the cast throws on any other
                // element it reaches. The first lock whose profileUid matches the current one wins.
                val navigationContextLock = locks.firstOrNull {
                    (it as Target.Lock.RefreshAuthLock).attributes.profileUid == useCase.profileStoreConsumer.sectionCode
                } as Target.Lock.RefreshAuthLock?
                // An app target's text is its section.
                val route = navigationContextLock?.target?.text
                // With no matching lock, the route is null and the id becomes an empty string
                // before both are passed to matches.
                val navigationContextLockId = navigationContextLock?.attributes?.profileUid ?: ""
                // The Boolean, or whatever matches returns, is the result of this case.
                return useCase.navigationContextSupplier.matches(route, navigationContextLockId)
            }
            16 -> {
                val task = target as AutoLoginTask
            
                val user = p1 as GigyaUserInfo
            
                // Reports the successful auto-login with the user it logged in.
                task.taggingPlan.onAdBreakStart(user)
            
                // The result is the same fixed SplashTaskResult for every user, wrapped in a Maybe
                // that emits one item and then completes.
                return io.reactivex.rxjava3.core.Maybe.just(SplashTaskResult(true, true, null))
            }
            17 -> {
                val viewModel = target as SplashViewModel
            
                val splashUpdate = p1 as LoadSplashTasksUseCase.Update
            
                // Splash updates are reduced into a loading effect. At completion they may also
                // set the runner state and post one-time commands.
                val customSplashPayload = splashUpdate.interstitialContent
                val percentProgress = splashUpdate.progress
                // Progress below 100 only reports loading: for example, 40 gives
                // UpdateLoading(40), with no state change and no command. Note that isConsentSet
                // null counts as consent being set in the finish test below.
                val result = if (percentProgress != 100) {
					SplashViewModel.Effect.UpdateLoading(percentProgress)
				} else {
					// Every task finished without anything left to handle.
					val isForceFinish = splashUpdate.errorCode == null && customSplashPayload == null && splashUpdate.shouldCompleteAccount != true && splashUpdate.shouldAskMandatorilyExplicitIxviZo != true && splashUpdate.playServicesStatusCode == 0 && splashUpdate.updaterContent == null && splashUpdate.isConsentSet != false
				
					val userRefreshFailedReason = splashUpdate.errorCode
					// At 100 percent the branches act as a priority order: forced finish, then
					// error, Play Services, update, consent, interstitial, explicit consent and
					// finally account completion. Moving a branch changes which outcome wins when
					// several flags are set together.
					if (isForceFinish) {
						// A forced finish marks the app manager active before the stored values
						// are updated.
						viewModel.appManager.active = true
						val lastAlarm = viewModel.preferencesVersionCodeHandler.position
						// This throws NumberFormatException if the version code is not a plain
						// long. It is stored only when it is later than the stored one, so an
						// equal or earlier value stores nothing.
						val nextAlarm = java.lang.Long.parseLong(viewModel.currentVersionCode)
						// For example, with 120 stored and a current code of "121", 121 is stored.
						if (nextAlarm > lastAlarm) {
							viewModel.preferencesVersionCodeHandler.position = nextAlarm
						}
						val counter = viewModel.preferencesColdStartHandler
						// The cold start counter grows by one on each forced finish. The other
						// outcomes do not touch it.
						counter.index = counter.index + 1
						// The runner is set to Finished before the Finish command is posted.
						// Observers of the command therefore already see the finished state.
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Finished))
						viewModel.effects.postValue(OnceEvent(SplashViewModel.Command.Finish))
						SplashViewModel.Effect.UpdateLoading(100)
					} else if (userRefreshFailedReason != null) {
						// An error code sets the runner to Idle and shows the error. No command is
						// posted, and no loading value is emitted.
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Idle))
						SplashViewModel.Effect.ShowError(userRefreshFailedReason)
					} else if (splashUpdate.playServicesStatusCode != 0) {
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Idle))
						// The Play Services status code is passed on so the error can be resolved.
						// Any nonzero code reaches this branch.
						SplashViewModel.Effect.ShowPlayServicesResolvableError(splashUpdate.playServicesStatusCode)
					} else if (splashUpdate.updaterContent != null) {
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Idle))
						// The update content goes to the dialog command, and loading reports
						// completion.
						viewModel.effects.postValue(OnceEvent(SplashViewModel.Command.ShowUpdateDialog(splashUpdate.updaterContent)))
						SplashViewModel.Effect.UpdateLoading(100)
					} else if (splashUpdate.isConsentSet == false) {
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Idle))
						// An explicit false for consent leads to the Navigate command. Null does
						// not reach this branch.
						viewModel.effects.postValue(OnceEvent(SplashViewModel.Command.Navigate))
						SplashViewModel.Effect.UpdateLoading(100)
					} else if (customSplashPayload != null) {
						// Only the interstitial outcome pauses the runner instead of setting it to
						// Idle.
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Paused))
				
						// A custom payload carries its image URL, action URL and duration into the
						// model. NoAction maps to None, and any other payload throws.
						val customAction = when (customSplashPayload) {
							is SplashPayload.CustomPayload.CustomAction.Custom -> SplashViewModel.InterstitialModel.Custom(customSplashPayload.imageUrl, customSplashPayload.actionUrl, customSplashPayload.duration)
							SplashPayload.CustomPayload.CustomAction.NoAction -> SplashViewModel.InterstitialModel.None
							else -> throw NoWhenBranchMatchedException()
						}
						viewModel.effects.postValue(OnceEvent(SplashViewModel.Command.ShowInterstitial(customAction)))
						// The update's own progress is emitted here, which is 100 in this branch.
						SplashViewModel.Effect.UpdateLoading(splashUpdate.progress)
					} else if (splashUpdate.shouldAskMandatorilyExplicitIxviZo == true) {
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Idle))
						// This posts the same Navigate command as the consent branch, but only
						// when neither consent nor an interstitial took priority.
						viewModel.effects.postValue(OnceEvent(SplashViewModel.Command.Navigate))
						SplashViewModel.Effect.UpdateLoading(100)
					} else {
						viewModel.setInternalState(viewModel.internalState.copy(runnerState = SplashViewModel.RunnerState.Idle))
						// Only account completion is left: the host opens the complete-account
						// screen.
						viewModel.effects.postValue(OnceEvent(SplashViewModel.Command.Launch))
						SplashViewModel.Effect.UpdateLoading(100)
					}
				}
				// Every branch yields an effect for the caller. The commands are delivered
				// separately through the effects LiveData.
				return result
            }
            18 -> {
                val downloader = target as ExoPlayerVideoDownloader
            
                // Only downloads in the Loading state are kept. LinkedHashMap preserves the order
                // in which downloadStates iterated them.
                val queued = LinkedHashMap<String, UiState>()
                for (entry in downloader.downloadStates.entries) {
                    if (entry.value is UiState.Loading) {
                        queued[entry.key] = entry.value
                    }
                }
                // p1 is ignored. Each queued id goes through ApplyDispatcher case 16, bound to the
                // downloader. flatMap can interleave the inner outputs, and with no queued ids the
                // Observable completes without items.
                return io.reactivex.rxjava3.core.Observable.fromIterable(queued.keys).flatMap(ApplyDispatcher(downloader, 16) as io.reactivex.rxjava3.functions.Function<String, io.reactivex.rxjava3.core.ObservableSource<Any>>)
            }
            else -> {
                // Every caseId outside 0 to 18 ends up here, as the privacy state reducer.
                val viewModel = target as TcfPrivacyViewModel
            
                val action = p1 as TcfPrivacyViewModel.PrivacyAction
            
                return when(action) {
					is TcfPrivacyViewModel.PrivacyAction.Reset -> TcfPrivacyViewModel.PrivacyUiState.Loading
					is TcfPrivacyViewModel.PrivacyAction.SetContent -> TcfPrivacyViewModel.PrivacyUiState.Content(action.contentItemList)
					is TcfPrivacyViewModel.PrivacyAction.SetError -> TcfPrivacyViewModel.PrivacyUiState.Error(action.message, action.buttonText)
					is TcfPrivacyViewModel.PrivacyAction.Dismiss -> {
						// The current state must already be Content, otherwise the cast throws.
						// Items that are not expandable are kept as they are, and each expandable
						// item is rebuilt with the expanded value read now.
						val previousList = viewModel.uiState.value as TcfPrivacyViewModel.PrivacyUiState.Content
						// The mapping keeps the list's order and size, replacing only the
						// expandable items.
						TcfPrivacyViewModel.PrivacyUiState.Content(previousList.contentItemList.map {
							if (it is TcfPrivacyViewModel.ContentItem.ExpandableItem) {
								// Consent is looked up by the item's id together with its runtime
								// class, so two items with the same id but different classes are
								// looked up separately.
								val isUserConsenting = viewModel.containsPurpose(Pair(it.id, it.javaClass))
								// Only special purpose items and feature items are rebuilt. Any
								// other expandable subtype throws.
								when (it) {
									is TcfPrivacyViewModel.ContentItem.ExpandableItem.SpecialPurposeItem -> TcfPrivacyViewModel.ContentItem.ExpandableItem.SpecialPurposeItem(it.id, it.title, it.description, isUserConsenting)
									is TcfPrivacyViewModel.ContentItem.ExpandableItem.FeatureItem -> TcfPrivacyViewModel.ContentItem.ExpandableItem.FeatureItem(it.id, it.title, it.description, isUserConsenting)
									else -> throw NoWhenBranchMatchedException()
								}
							} else {
								// Items that are not expandable are returned as the same instance.
								it
							}
						})
					}
					else -> throw NoWhenBranchMatchedException()
				}
            }
        } 
    }
}
