package app.dispatch7

import androidx.lifecycle.r0_2
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.feature.form.domain.model.CancelAction
import com.obnomex.feature.form.domain.model.InternalNavigationAction
import com.obnomex.feature.form.domain.model.SubmissionAction
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.presentation.FormViewModel
import configload.ConfigConsumer
import configload.ConfigConsumers
import configrx.ConfigFunctions
import contentrating.RatingCallable
import dispatch.DispatchFunctions
import dispatch.DispatchMapper
import download.state.DownloadState
import esi.Receipt
import fr.m6.m6replay.viewmodel.Event as OnceEvent
import formerror.FormErrorFunction
import formfields.FieldLists
import formfilter.FieldFilters
import formload.FormLoadFunction
import formutil.FormUtils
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
import navigation.NavigationEntries
import offlinevideo.DeleteVideosAction
import offlinevideo.LocalVideoCallable
import androidx.core.util.Pair as ValuePair
import parentalerror.ParentalFunctions
import paywall.PayWallModel
import resource.ResourceCallable
import resource.ResourceDisposers
import resource.ResourceHolder
import rxfunctions.ListFunction
import rxfunctions.SharedFunctions
import rxlambdas.FieldFunction
import rxlambdas.LambdaCallable
import app.consent2.SplashTask
import splashtask.TaskResult
import submission.SubmissionFunctions
import targets.TargetRoutes
import toggle.ToggleSource
import togglestate.ToggleState
import uistate.UiState

// Each case id selects the mapping this function performs for its target.
class DispatchFunction(val target: Any, val caseId: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    /**
     * The case id selects which mapping runs, and each case casts target and p1 to the types it
     * expects, so a wrong pairing throws ClassCastException instead of falling through to another
     * case.
     */
    override fun apply(p1: Any): Any {
        when(caseId) {
            0 -> {
                val viewModel = target as FormViewModel
            
                val action = p1 as FormViewModel.Action
            
                return when(action) {
                    is FormViewModel.Action.LoadForm -> {
                        val observable = viewModel.getFormUseCase.formRepository.getForm(action.formId).map(FormLoadFunction(action, 0)).toObservable()
                        observable.onErrorReturn(FormErrorFunction(viewModel, 1)).startWithItem(FormViewModel.Result.Loading)
                    }
                    is FormViewModel.Action.SubmissionClicked -> {
                        val contentForm = viewModel.content?.form
                        if (contentForm != null) {
                            // The submitted values are built from the form's fields together with
                            // its hidden fields, so hidden values are sent even though they are
                            // never shown.
                            val formValueFields = FormUtils.fields(contentForm) + contentForm.hiddenFields
                            val submissionAction = action.submissionAction
                            val submission = when(submissionAction) {
                                is SubmissionAction.Submit -> viewModel.submitFormValuesUseCase(viewModel.screen, formValueFields)
                                is SubmissionAction.Register -> viewModel.submitRegistrationFormUseCase(formValueFields)
                                is SubmissionAction.Login -> viewModel.submitLoginFormUseCase(formValueFields)
                                is SubmissionAction.LinkAccount -> viewModel.submitLinkAccountFormUseCase(submissionAction.confirmed, submissionAction.regToken, formValueFields)
                                is SubmissionAction.ResetPassword -> {
                                    // Resetting a password needs an email input field among the
                                    // values. Without one the action ends with io.reactivex.rxjava3.core.Observable.empty() and nothing
                                    // is submitted.
                                    val field = FieldFilters.emailInputFields(formValueFields).firstOrNull() as EmailInputField?
                                        ?: return io.reactivex.rxjava3.core.Observable.empty()
                                    viewModel.submitResetPasswordFormUseCase(field)
                                }
                                is SubmissionAction.VerifyEmailChangeCode -> viewModel.submitEmailVerificationCodeFormUseCase(viewModel.screen, formValueFields)
                                is SubmissionAction.RevokeDevice -> viewModel.submitRevokeDeviceFormUseCase.invoke(submissionAction.deviceId)
                                else -> throw NoWhenBranchMatchedException()
                            }
                            val observable = submission.toObservable().onErrorReturn(SubmissionFunctions.ERROR_RESULT).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            return observable.doOnNext(SubmissionConsumer(action.submissionAction, viewModel, 0))
                                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation()).flatMap(ListFunction(formValueFields, 1))
                                .startWithItem(FormViewModel.Result.Submit)
                        }
                        // Reached when no form content is loaded, so a click before loading
                        // submits nothing.
                        io.reactivex.rxjava3.core.Observable.empty()
                    }
                    is FormViewModel.Action.InternalNavigationClicked -> {
                        when(action.internalNavigationAction) {
                            is InternalNavigationAction.PreviousStep -> io.reactivex.rxjava3.core.Observable.just(FormViewModel.Result.Dismiss)
                            is InternalNavigationAction.NextStep -> io.reactivex.rxjava3.core.Observable.just(FormViewModel.Result.Reset)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    is FormViewModel.Action.CancelClicked -> {
                        // Cancel is the only supported cancel action, and any other subtype
                        // throws.
                        if (action.cancelAction !is CancelAction.Cancel) {
                            throw NoWhenBranchMatchedException()
                        }
                        val content = viewModel.content
                        if (content != null) {
                            // This reverts to the field values of the loaded form. Without content
                            // it ends with io.reactivex.rxjava3.core.Observable.empty().
                            io.reactivex.rxjava3.core.Observable.just(FormViewModel.Result.RevertLastSavedValues(FormUtils.fields(content.form)))
                        } else {
                            io.reactivex.rxjava3.core.Observable.empty()
                        }
                    }
                    is FormViewModel.Action.ValueChanged -> {
                        // With auto-save, only the changed field is submitted. Otherwise the field
                        // is only validated locally.
                        if (action.autoSaveValues) {
                            val screen = viewModel.screen
                            val valueField = action.valueField
                            val observable = viewModel.submitFormValuesUseCase(screen, FieldLists.of(valueField)).toObservable()
                            observable.map(FieldFunction(valueField, viewModel, 1))
                        } else {
                            io.reactivex.rxjava3.core.Observable.just(FormViewModel.Result.ValidateValueField(action.valueField))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val block = target as Function1<*, *>
            
                val resource = p1 as ResourceHolder
            
                return io.reactivex.rxjava3.core.Single.using(ResourceCallable(resource, 0), DispatchMapper(block, 4), ResourceDisposers.DISPOSE)
            }
            2 -> {
                val config = target as ConfigImpl
            
                // The input is ignored, and the same config instance is returned for every value.
                return config
            }
            3 -> {
                val loader = target as ConfigLoaderImpl
            
                val value = p1 as ValuePair<*, *>
            
                loader.updateConfig(value.second as Map<String, String>)
                // The config is updated from the second value on every call, but only the first
                // value is returned.
                val refreshDisposable = loader.currentConfig
                // Starts listening for changes only when no live subscription exists.
                if (refreshDisposable == null || refreshDisposable.isDisposed()) {
                    val userChanges = loader.userStore.observeChanges().filter(ConfigFunctions.USER_FILTER).distinctUntilChanged()
                    val merged = io.reactivex.rxjava3.core.Observable.merge(userChanges, loader.subscriptionStore.observeChanges().distinctUntilChanged())
                    val filtered = merged.doOnSubscribe(DispatchFunctions.CONFIG_FILTER)
                    loader.currentConfig = filtered.doOnNext(ConfigConsumers.REFRESH)
                        .subscribe(ConfigConsumer(loader, 1))
                }
                // The caller receives the first map of the pair, not the one just applied to the
                // loader.
                return value.first as Map<*, *>
            }
            4 -> {
                val repository = target as ContentRatingRepositoryImpl
            
                return io.reactivex.rxjava3.core.Single.fromCallable(RatingCallable(repository.localContentRatingProvider, 0)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            }
            5 -> {
                val feature = target as ToggleSource
            
                val isEnabled = p1 as Boolean
                // When disabled, a single Disabled state is emitted and the source is never
                // observed.
                return if (isEnabled) feature.source.observe() else io.reactivex.rxjava3.core.Observable.just(ToggleState.Disabled)
            }
            6 -> {
                val server = target as EsiServer
            
                val response = p1 as retrofit2.Response<*>
            
                val receipt = server.parseBody(response) as OrderReceipt
                return Receipt(receipt.orderId, receipt.receipt, receipt.productIds)
            }
            7 -> {
                val viewModel = target as ProfileViewModel
            
                val navigationSection = p1 as ProfileViewModel.Section.NavigationSection
            
                val navigationEntries = r0_2.n(navigationSection.items)
                val label = navigationSection.label
                val otherEntries = r0_2.o(navigationSection.items)
                // If no entry is selected, indexOfFirst gives -1 and the selection falls back to
                // 0. For example, three entries with none selected still select the first one.
                val selectedIndex = (navigationEntries as List<*>).indexOfFirst { NavigationEntries.isSelected(it as NavigationEntry) }
                return ProfileViewModel.Item.Navigation(label, otherEntries, navigationEntries, if (selectedIndex > -1) selectedIndex else 0)
            }
            8 -> {
                val server = target as LayoutServer
            
                val response = p1 as retrofit2.Response<*>
            
                // Only an unsuccessful 403 response is turned into a typed download exception.
                // Other responses go to parseBody. A missing body or an unmatched errorCode gives
                // UnknownException, which may carry a null DownloadError.
                if (!response.isSuccessful && response.code() == 403) {
                    val errorBody = response.errorBody()
                    val downloadError = if (errorBody != null) {
                        server.moshi().adapter(DownloadError::class.java).fromJson(errorBody.source()) as DownloadError?
                    } else {
                        null
                    }
                    val exception: DownloadException = when(downloadError?.errorCode) {
                        "downloadGeoBlocked" -> DownloadGeoBlockedException(downloadError)
                        "downloadRequiresSubscription" -> DownloadSubscriptionRequiredException(downloadError)
                        "downloadDisabled" -> DownloadDisabledException(downloadError)
                        "downloadLimitOwnerReached" -> DownloadLimitOwnerReachedException(downloadError)
                        "downloadLimitSameContentReached" -> DownloadLimitContentReachedException(downloadError)
                        else -> UnknownException(downloadError)
                    }
                    throw exception
                }
                return server.parseBody(response) as LayoutDownload
            }
            9 -> {
                val holder = target as EntityLayoutViewModel.Action.ToggleBookmark
            
                // On failure the bookmark state is reverted.
                return EntityLayoutViewModel.Result.BookmarkChanged(holder.blockContent, holder.item, holder.bookmark, !holder.isBookmarked)
            }
            10 -> {
                val viewModel = target as LocalVideoListViewModel
            
                val action = p1 as LocalVideoListViewModel.Action
            
                return when(action) {
                    is LocalVideoListViewModel.Action.DeleteLocalVideos -> {
                        // Deletion runs on the scheduler passed to subscribeOn, and the result is emitted
                        // only after the completable finishes.
                        val completable = io.reactivex.rxjava3.core.Completable.fromAction(DeleteVideosAction(action.videoIds, viewModel.deleteLocalVideosUseCase)).subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        completable.andThen(io.reactivex.rxjava3.core.Observable.empty())
                    }
                    is LocalVideoListViewModel.Action.Refresh -> {
                        val useCase = viewModel.getDatabaseLocalVideoUseCase
                        val programId = action.programId
                        val localVideos = io.reactivex.rxjava3.core.Single.fromCallable(LambdaCallable(useCase, programId, 2))
                        io.reactivex.rxjava3.core.Single.zip(localVideos, io.reactivex.rxjava3.core.Single.fromCallable(LocalVideoCallable(useCase, programId, 0)), io.reactivex.rxjava3.functions.BiFunction { first: Any, second: Any -> Pair(first, second) })
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(SharedFunctions.LOCAL_VIDEOS_MAPPER).toObservable().l(ViewModelCallback(viewModel, 5))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val useCase = target as CheckParentalCodeUseCase
            
                val action = p1 as ParentalCodePromptViewModel.Action
            
                // Only ValidateParentalCode is handled here, and other actions throw.
                if (action !is ParentalCodePromptViewModel.Action.ValidateParentalCode) {
                    throw NoWhenBranchMatchedException()
                }
                val parentalCode = action.parentalCode
                // Without a current user the check fails with UserNotLoggedException and no
                // request is sent.
                val check: io.reactivex.rxjava3.core.Completable = useCase.execute(parentalCode)
                val result = check.toSingleDefault(ParentalCodePromptViewModel.Result.CodeValidated(action.target))
                // Loading is emitted first. Failures from the check, including the missing user,
                // are turned into results by ERROR_RESULT instead of ending the stream with an
                // error.
                return result.onErrorReturn(ParentalFunctions.ERROR_RESULT).toObservable().startWithItem(ParentalCodePromptViewModel.Result.Loading)
            }
            12 -> {
                val viewModel = target as PayWallViewModel
            
                val pair = p1 as Pair<*, *>
                val hasRetrievablePurchases = pair.first as Boolean
                val bundleStrings = pair.second as BundleStrings?
            
                val title = bundleStrings?.claimTitle
                val subtitle = bundleStrings?.claimSubtitle
                val description = viewModel.resourceManager.description()
                viewModel.resourceManager.legalNotice()
                // The restore text is present only when restore purchase is enabled in the config,
                // and is null otherwise.
                val restorePurchaseText = if (viewModel.config.isRestorePurchaseEnabled()) viewModel.resourceManager.restorePurchaseText() else null
            
                return UiState.Content(PayWallModel(title, subtitle, description, null, restorePurchaseText, hasRetrievablePurchases))
            }
            13 -> {
                val server = target as PremiumSubscriptionServer
            
                val response = p1 as retrofit2.Response<*>
            
                return server.parseBody(response) as UserSubscriptions
            }
            14 -> {
                val useCase = target as HasContentAccessUseCase
            
                val it = p1 as Layout
            
                // This is false only for the frontspace entities "landing" and "offers". Every
                // other type and id pair gives true.
                return !(it.entity.type == "frontspace" && it.entity.id == "landing" || it.entity.type == "frontspace" && it.entity.id == "offers")
            }
            15 -> {
                val useCase = target as UpdateNavigationContextUseCase
            
                val locks = p1 as List<*>
            
                // Every element must be a RefreshAuthLock, because the cast throws on any other
                // element it reaches. The first lock whose contextId matches the current one wins.
                val navigationContextLock = locks.firstOrNull {
                    (it as Target.Lock.RefreshAuthLock).attributes.contextId == useCase.contextIdProvider.contextId()
                } as Target.Lock.RefreshAuthLock?
                val route = navigationContextLock?.target?.let { TargetRoutes.getRoute(it) }
                // With no matching lock, the route is null and an empty id is passed to the
                // updater.
                val navigationContextLockId = navigationContextLock?.attributes?.contextId ?: ""
                return useCase.navigationContextUpdater.update(route, navigationContextLockId)
            }
            16 -> {
                val task = target as AutoLoginTask
            
                val user = p1
            
                task.tracker.updateUserWithLoginInfo(user)
            
                // The task always reports success once the tracker has been given the user.
                return io.reactivex.rxjava3.core.Maybe.just(TaskResult(true, true, null))
            }
            17 -> {
                val viewModel = target as SplashViewModel
            
                val splashUpdate = p1 as LoadSplashTasksUseCase.SplashUpdate
            
                val customSplashPayload = splashUpdate._customSplashPayload
                val percentProgress = splashUpdate._percentProgress
                // Below 100 percent only the progress is reported, and none of the finish handling
                // below runs.
                val result = if (percentProgress != 100) {
					SplashViewModel.SplashLoadProgressUiModel.SetProgress(percentProgress)
				} else {
					// Every task finished without anything left to handle.
					val isForceFinish = splashUpdate.userRefreshFailedReason == null && customSplashPayload == null && splashUpdate.newScreenSaverToBeHandled == null && splashUpdate._ageVerificationFlag == 0 && splashUpdate.isCountryRuleChecked == true && splashUpdate.isAppRuleChecked != true && splashUpdate.consentRuleToBeHandled == false
				
					val userRefreshFailedReason = splashUpdate.userRefreshFailedReason
					// At 100 percent the branches act as a priority order: forced finish, then
					// offline error, geo blocking, maintenance, consent, interstitial, age
					// verification and finally the screensaver. Moving a branch changes which
					// outcome wins when several flags are set together.
					if (isForceFinish) {
						viewModel.launchState.isSplashFinished = true
						val lastAlarm = viewModel.windowBarkerAlarmTimer.lastAlarm()
						// This throws NumberFormatException if the stored value is not a plain
						// long. The alarm is scheduled only when it is later than the last one, so
						// an equal or earlier value schedules nothing.
						val nextAlarm = java.lang.Long.parseLong(viewModel.nextWindowBarkerAlarm)
						if (nextAlarm > lastAlarm) {
							viewModel.windowBarkerAlarmTimer.scheduleAlarm(nextAlarm)
						}
						val counter = viewModel.counter
						// The counter goes up once for each forced finish and is not touched in
						// the other outcomes.
						counter.counter = counter.counter + 1
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Finished))
						viewModel.finishedSplash.k(OnceEvent(SplashViewModel.FinishSplashStateAction.Home))
						SplashViewModel.SplashLoadProgressUiModel.SetProgress(100)
					} else if (userRefreshFailedReason != null) {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Idle))
						viewModel.finishedSplash.k(OnceEvent(SplashViewModel.FinishSplashStateAction.OfflineError(userRefreshFailedReason)))
						SplashViewModel.SplashLoadProgressUiModel.SetProgress(100)
					} else if (splashUpdate.isCountryRuleChecked == false) {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Idle))
						viewModel.finishedSplash.k(OnceEvent(SplashViewModel.FinishSplashStateAction.GeoBlockingError))
						SplashViewModel.SplashLoadProgressUiModel.SetProgress(100)
					} else if (splashUpdate.isAppRuleChecked == true) {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Idle))
						viewModel.finishedSplash.k(OnceEvent(SplashViewModel.FinishSplashStateAction.ServerMaintenanceError))
						SplashViewModel.SplashLoadProgressUiModel.SetProgress(100)
					} else if (splashUpdate.consentRuleToBeHandled == true) {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Idle))
						viewModel.finishedSplash.k(OnceEvent(SplashViewModel.FinishSplashStateAction.ConsentFlow))
						SplashViewModel.SplashLoadProgressUiModel.SetProgress(100)
					} else if (customSplashPayload != null) {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Interstitial))
				
						val customAction = when (customSplashPayload) {
							is SplashTask.Status.CustomAction.CustomActionData -> SplashViewModel.InterstitialCustomAction.CustomAction(customSplashPayload._type, customSplashPayload.value, customSplashPayload.defaultLabel)
							SplashTask.Status.CustomAction.NoAction -> SplashViewModel.InterstitialCustomAction.None
							else -> throw NoWhenBranchMatchedException()
						}
						viewModel.finishedSplash.k(OnceEvent(SplashViewModel.FinishSplashStateAction.ProvidedInterstitialContent(customAction)))
						// This branch is reached only at 100 percent, so the reported progress is
						// 100 here as well.
						SplashViewModel.SplashLoadProgressUiModel.SetProgress(splashUpdate._percentProgress)
					} else if (viewModel.ffVerificator.needAgeVerification(splashUpdate._ageVerificationFlag)) {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Idle))
						SplashViewModel.SplashLoadProgressUiModel.ShowLoginOverlay(splashUpdate._ageVerificationFlag)
					} else {
						viewModel.update(viewModel.state.copy(mainButtonState = SplashViewModel.MainButtonState.Idle))
						// When there is no screensaver value, "0" is passed instead of null.
						SplashViewModel.SplashLoadProgressUiModel.ShowScreensaver(splashUpdate.newScreenSaverToBeHandled ?: "0")
					}
				}
				return result
            }
            18 -> {
                val downloader = target as ExoPlayerVideoDownloader
            
                // LinkedHashMap keeps the iteration order of downloadStates, so the queued keys
                // are emitted in that order. Entries in any other state are skipped.
                val queued = LinkedHashMap<Any?, Any?>()
                for (entry in downloader.downloadStates.entries) {
                    if (entry.value is DownloadState.Queued) {
                        queued[entry.key] = entry.value
                    }
                }
                return io.reactivex.rxjava3.core.Observable.fromIterable(queued.keys).flatMap(DispatchMapper(downloader, 16))
            }
            else -> {
                val viewModel = target as TcfPrivacyViewModel
            
                val action = p1 as TcfPrivacyViewModel.Action
            
                return when(action) {
					is TcfPrivacyViewModel.Action.Reset -> TcfPrivacyViewModel.State.Nothing
					is TcfPrivacyViewModel.Action.ShowContent -> TcfPrivacyViewModel.State.Content(action.items)
					is TcfPrivacyViewModel.Action.ShowMessage -> TcfPrivacyViewModel.State.Message(action.title, action.message)
					is TcfPrivacyViewModel.Action.RefreshConsents -> {
						// The current state must already be Content, otherwise the cast throws.
						// Items that are not vendors are kept as they are, and each vendor is
						// rebuilt with the consent value read now.
						val previousList = viewModel.vsStateFlow.d() as TcfPrivacyViewModel.State.Content
						TcfPrivacyViewModel.State.Content(previousList.items.map {
							if (it is TcfPrivacyViewModel.VendorUiModel) {
								val isUserConsenting = viewModel.getUserConsent(Pair(it.id, it.javaClass))
								when (it) {
									is TcfPrivacyViewModel.VendorUiModel.Google -> TcfPrivacyViewModel.VendorUiModel.Google(it.id, it.title, it.description, isUserConsenting)
									is TcfPrivacyViewModel.VendorUiModel.Publisher -> TcfPrivacyViewModel.VendorUiModel.Publisher(it.id, it.title, it.description, isUserConsenting)
									else -> throw NoWhenBranchMatchedException()
								}
							} else {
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
