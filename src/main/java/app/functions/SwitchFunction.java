/*
 * Packs many small RxJava mapping steps into one raw Function. Each instance holds an owner object
 * and a case index. The apply method picks its branch by that index, casts the owner and the input
 * to the types that branch expects, and returns either a plain value or a new Rx source. The index
 * and owner are fixed at construction, so a mismatched pair fails with a ClassCastException only
 * when apply first runs. The branches share no state with each other; each one only reads from or
 * calls into its own owner.
 */
package app.functions;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import ixvizo.IxviZo;

import com.obnomex.feature.form.domain.model.Form;

import app.config.ConfigStore;

import app.authentication.model.AuthenticationUserInfoBase;
import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationRequest;

import billing.BillingManager;

import com.obnomex.feature.consent.account.domain.usecase.ShouldAskMandatorilyExplicitIxviZoUseCase;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase;

import app.components.DelegatingAdapter;

import customizer.CustomizerResponse;




import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.feature.accountinformation.data.AccountInformationFormRepository;
import fr.m6.m6replay.feature.authentication.AuthenticationType;
import fr.m6.m6replay.feature.catalog.LiveLockViewModel;
import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.programs.viewmodel.ContextualDownloadViewModel;
import fr.m6.m6replay.feature.premium.data.offer.OfferWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.LegacyMedia;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.search.api.UserRecommendationsServer;
import fr.m6.m6replay.feature.search.model.RecentSearch;
import fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.m6.m6replay.feature.splash.domain.usecase.CheckUpdateUseCase;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CampaignAttributionTask;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.UpdaterTask;
import fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.helper.UpdateResult;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfVendorsViewModel;
import fr.m6.m6replay.util.Origin;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.SpreadBuilder;
import okhttp3.ResponseBody;

import app.support.AppHelpers;

import app.json.parsers.MediaListParser;



import app.account.SwitchedConsumerFunction;


import kotlin.jvm.functions.Function1;

import app.policy.ContentRatingManager;

import recentsearch.RecentSearchRepository;

import fr.m6.m6replay.feature.search.api.UserRecommendationsApi;

import app.auth2.SilentErrorConsumer;

import app.config3.ConfigMergeSupplier;
import rxlambdas.InstallReferrerCallable;
import rxlambdas.RecommendationsFallback;

import app.callbacks4.MappingFunction;



import billing.store.StorePurchasesRequest;





import app.consent5.Vendor;

import app.time.TimeExtensionsKt;
import app.time.TimeRepository;




/**
 * Implemented as a raw Function, so the only type checking is done by the casts inside each
 * branch.
 */
public final class SwitchFunction implements Function {
    /**
     * Selects the branch in apply. Indexes 0–5, 10–12, 14 and 15 have their own branches, while 16
     * and every other value run the default branch.
     */
    public final int caseIndex;
    /**
     * Receiver for the chosen branch; its runtime type must match what that branch casts it to,
     * for example a ConfigLoaderImpl for index 2 or a RecentSearchRepository for index 12.
     */
    public final Object owner;

    /**
     * Takes the owner first and the index second; nothing is checked here, so a wrong pairing
     * shows up only when apply is called.
     */
    public SwitchFunction(Object owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    /**
     * Returns Object so each branch can hand back a Boolean, a list, a Profile, a SplashTaskResult
     * or an Rx source; the caller must know which of these its index produces.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                // Maps the IxviZo consent state to a Boolean that is true when at least one
                // consent detail is still NOT_SET.
                ShouldAskMandatorilyExplicitIxviZoUseCase shouldAskMandatorilyExplicitIxviZoUseCase = (ShouldAskMandatorilyExplicitIxviZoUseCase) this.owner;
                IxviZo consentState = (IxviZo) obj;
                // Throws before any work if the owner is null; the same guard opens most branches
                // below.
                Intrinsics.checkNotNullParameter(shouldAskMandatorilyExplicitIxviZoUseCase, "this$0");
                boolean hasUnsetConsent = false;
                // An empty consent details list gives false. Both casts require consents
                // to be an ArrayList.
                if (!((ArrayList) consentState.consents).isEmpty()) {
                    ArrayList<ConsentDetails> arrayList = (ArrayList) consentState.consents;
                    // True only when every consent has a form other than NOT_SET
                    boolean allConsentsSet = true;
                    if (!arrayList.isEmpty()) {
                        Iterator<ConsentDetails> it = arrayList.iterator();
                        while (it.hasNext()) {
                            ConsentDetails details = it.next();
                            Intrinsics.checkNotNullParameter(details, "<this>");
                            // For consents whose second entry is NOT_SET, the loop stops at that
                            // entry, allConsentsSet turns false, and the branch returns true.
                            if (details.getForm() == ConsentDetails.ConsentForm.NOT_SET) {
                                allConsentsSet = false;
                                break;
                            }
                        }
                    }
                    if (!allConsentsSet) {
                        hasUnsetConsent = true;
                    }
                }
                return hasUnsetConsent;
            }
            case 1: {
                // Hands the BillingManager to a Kotlin block supplied as owner; the block alone
                // decides which Single comes next.
                Function1 function1 = (Function1) this.owner;
                BillingManager purchases = (BillingManager) obj;
                Intrinsics.checkNotNullParameter(function1, "$block");
                // A null input fails here, with the message naming it, before the block runs.
                Intrinsics.checkNotNullExpressionValue(purchases, "it");
                // The block's result is cast to SingleSource, so it must return that type or the cast fails
                // here.
                return (SingleSource) function1.invoke(purchases);
            }
            case 2: {
                // Builds the config Single from a loaded map, after first refreshing the device,
                // user and profile customizers with a false flag.
                ConfigLoaderImpl configLoaderImpl = (ConfigLoaderImpl) this.owner;
                Map map = (Map) obj;
                io.reactivex.rxjava3.core.Single emptyMapSource = ConfigLoaderImpl.emptyMapSource;
                // The three refresh calls run before the sources are read below, so the sentinel
                // comparison sees each source as those calls leave it.
                configLoaderImpl.refreshDeviceCustomizer(false);
                configLoaderImpl.refreshUserCustomizer(false);
                configLoaderImpl.refreshProfileCustomizer(false);
                io.reactivex.rxjava3.core.Single<CustomizerResponse> profileCustomizerSource = configLoaderImpl.profileCustomizerSource;
                io.reactivex.rxjava3.core.Single emptyConfigStateSource = ConfigLoaderImpl.emptyConfigStateSource;
                io.reactivex.rxjava3.core.Single configSource;
                // Identity comparison against the shared emptyConfigStateSource. Only when all
                // three customizer sources are still that sentinel is the map returned directly;
                // if any one of them was replaced, all four are combined through
                // DelegatingAdapter.
                if (profileCustomizerSource == emptyConfigStateSource && configLoaderImpl.userCustomizerSource == emptyConfigStateSource && configLoaderImpl.deviceCustomizerSource == emptyConfigStateSource) {
                    // Single.just emits the map unchanged, with no scheduler switch and no
                    // customizer data.
                    configSource = io.reactivex.rxjava3.core.Single.just(map);
                } else {
                    io.reactivex.rxjava3.core.Single mapSource = io.reactivex.rxjava3.core.Single.just(map);
                    // Each of the four inputs is moved onto the io scheduler before zip. The
                    // DelegatingAdapter built with index 8 receives all four values once every
                    // source has emitted, and an error from any one source makes the zipped Single
                    // fail.
                    io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io();
                    configSource = io.reactivex.rxjava3.core.Single.zip(mapSource.observeOn(scheduler), configLoaderImpl.profileCustomizerSource.observeOn(scheduler), configLoaderImpl.userCustomizerSource.observeOn(scheduler), configLoaderImpl.deviceCustomizerSource.observeOn(scheduler), new DelegatingAdapter(configLoaderImpl, 8));
                }
                return configSource;
            }
            case 3: {
                // Loads the field values for the given Form through the repository's use case,
                // then turns the resulting Completable into a Single.
                AccountInformationFormRepository accountInformationFormRepository = (AccountInformationFormRepository) this.owner;
                Form accountForm = (Form) obj;
                Intrinsics.checkNotNullParameter(accountInformationFormRepository, "this$0");
                LoadFormValueFieldsUseCase loadFormValueFieldsUseCase = accountInformationFormRepository.getLoadFormValueFieldsUseCase();
                Intrinsics.checkNotNullExpressionValue(accountForm, "it");
                io.reactivex.rxjava3.core.Completable loadFields = loadFormValueFieldsUseCase.invoke(accountForm);
                // With toSingle, the supplier gives the Single its value only after the
                // Completable completes; an error from the load reaches the Single instead and the
                // supplier is never called.
                ConfigMergeSupplier valueSupplier = new ConfigMergeSupplier(accountForm, 1);
                Objects.requireNonNull(loadFields);
                return loadFields.toSingle(valueSupplier);
            }
            case 4: {
                // Turns an optional next-diffusion Instant into a stream of lock states: no
                // instant gives Live, a past instant gives Ended, and a future one gives Scheduled
                // followed later by Ended.
                LiveLockViewModel liveLockViewModel = (LiveLockViewModel) this.owner;
                Optional optional = (Optional) obj;
                Intrinsics.checkNotNullParameter(liveLockViewModel, "this$0");
                Instant instant = (Instant) optional.orElse(null);
                // The current time comes from the view model's TimeRepository, so the comparison,
                // the delay and the formatting below all use that clock.
                Instant now = TimeExtensionsKt.toInstant(liveLockViewModel.getTimeRepository());
                Observable state;
                if (instant == null) {
                    state = Observable.just(LiveLockViewModel.LiveLockState.Live.INSTANCE);
                } else if (instant.compareTo(now) < 0) {
                    state = Observable.just(LiveLockViewModel.LiveLockState.Ended.INSTANCE);
                } else {
                    // Emits the scheduled state first, then switches to ended once the next diffusion starts
                    Observable endedState = Observable.just(LiveLockViewModel.LiveLockState.Ended.INSTANCE);
                    // Gives the delay in milliseconds; an instant 90 seconds ahead yields 90000,
                    // after which Ended is emitted on the computation scheduler.
                    long until = now.until(instant, ChronoUnit.MILLIS);
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.schedulers.Schedulers.computation();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    Observable delayedEnd = endedState.delay(until, unit, scheduler);
                    // Both the diffusion time and the current time are placed in the repository's
                    // local zone, so the same-day test below compares calendar dates in that zone.
                    ZonedDateTime nextDiffusion = instant.atZone(liveLockViewModel.getTimeRepository().getLocalTimeZone().toZoneId());
                    Intrinsics.checkNotNullExpressionValue(nextDiffusion, "nextDiffusion.atZone(tim\u2026localTimeZone.toZoneId())");
                    TimeRepository timeRepository = liveLockViewModel.getTimeRepository();
                    Intrinsics.checkNotNullParameter(timeRepository, "<this>");
                    ZonedDateTime currentTime = TimeExtensionsKt.toInstant(timeRepository).atZone(timeRepository.getLocalTimeZone().toZoneId());
                    Intrinsics.checkNotNullExpressionValue(currentTime, "currentInstant().atZone(localTimeZone.toZoneId())");
                    FormatStyle dateStyle = FormatStyle.MEDIUM;
                    FormatStyle timeStyle = FormatStyle.SHORT;
                    String formattedTime;
                    // On the same local date only the time is shown, in SHORT style; on another
                    // date the date is shown in MEDIUM style and the time in SHORT style, using
                    // the default locale's formats.
                    if (currentTime.toLocalDate().isEqual(nextDiffusion.toLocalDate())) {
                        formattedTime = nextDiffusion.format(DateTimeFormatter.ofLocalizedTime(timeStyle));
                        Intrinsics.checkNotNullExpressionValue(formattedTime, "{\n            nextDiffus\u2026ime(timeStyle))\n        }");
                    } else {
                        formattedTime = nextDiffusion.format(DateTimeFormatter.ofLocalizedDateTime(dateStyle, timeStyle));
                        Intrinsics.checkNotNullExpressionValue(formattedTime, "{\n            nextDiffus\u2026le, timeStyle))\n        }");
                    }
                    // The resulting stream emits two items and then completes once the delayed
                    // Ended has been delivered.
                    state = delayedEnd.startWithItem(new LiveLockViewModel.LiveLockState.Scheduled(formattedTime));
                }
                return state;
            }
            case 5: {
                // Passes the navigation list through the use case's filter and returns its result
                // as is.
                GetNavigationUseCase getNavigationUseCase = (GetNavigationUseCase) this.owner;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(getNavigationUseCase, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "it");
                return getNavigationUseCase.filterNavigation(list);
            }
            case 10:
                // The cast requires unwrapResponse to return a Profile or null for this branch.
                return (Profile) ((ProfileServer) this.owner).unwrapResponse((retrofit2.Response) obj);
            case 11: {
                // Chooses the search recommendations stream from a config flag and the kind of
                // authentication info received.
                DefaultSearchViewModel defaultSearchViewModel = (DefaultSearchViewModel) this.owner;
                AuthenticationInfo authenticationInfo = (AuthenticationInfo) obj;
                Intrinsics.checkNotNullParameter(defaultSearchViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(authenticationInfo, "authenticationInfo");
                Observable recommendations;
                // Recommendations are fetched only when searchRecommendedVideosOn is 1 and the
                // info is an AuthenticationUserInfoBase; any other flag value or info type gives a
                // single empty list.
                if (defaultSearchViewModel.config.getInt("searchRecommendedVideosOn") == 1 && authenticationInfo instanceof AuthenticationUserInfoBase) {
                    UserRecommendationsServer server = defaultSearchViewModel.userRecommendationsServer;
                    AuthenticationUserInfoBase authenticatedInfo = (AuthenticationUserInfoBase) authenticationInfo;
                    ContentRatingManager<ContentRating> contentRatingManager = defaultSearchViewModel.contentRatingManager;
                    Intrinsics.checkNotNullParameter(server, "server");
                    Intrinsics.checkNotNullParameter(contentRatingManager, "contentRatingManager");
                    ContentRating rating = contentRatingManager.getRating();
                    Intrinsics.checkNotNullExpressionValue(rating, "contentRatingManager.rating");
                    UserRecommendationsApi api = server.getService();
                    AuthenticationType authenticationType = authenticatedInfo.type;
                    // Sends the authentication type, the platform code, the prefixed uid and the
                    // current rating code, with a literal 5 as the last argument.
                    io.reactivex.rxjava3.core.Single<retrofit2.Response<ResponseBody>> response = api.getRecommendedVideos(new AuthenticationRequest(authenticationType), server.appManager.rating.getPlatformCode(), authenticatedInfo.getPrefixedUid(), rating.getCode(), 5);
                    ConfigStore appConfig = server.getConfig();
                    Observable medias = server.mapResponse(response, new MediaListParser(appConfig)).toObservable();
                    AppHelpers mediaMapper = AppHelpers.INSTANCE;
                    Objects.requireNonNull(medias);
                    // A list of five null Media is emitted first, before the parsed response
                    // arrives, and then the list mapped through AppHelpers.
                    recommendations = medias.map(mediaMapper).startWithItem(ArraysKt.toList(new Media[5]));
                } else {
                    recommendations = Observable.just(CollectionsKt.emptyList());
                }
                // subscribeOn moves the request off the caller's thread, and onErrorReturn
                // replaces any error with the value from RecommendationsFallback so the stream
                // does not end in error.
                Observable subscribedRecommendations = recommendations.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                RecommendationsFallback fallback = RecommendationsFallback.INSTANCE;
                return subscribedRecommendations.onErrorReturn(fallback);
            }
            case 12: {
                // Applies a Load, Add or Delete action to the stored recent searches and returns
                // the resulting list; Add and Delete save that list before returning it.
                RecentSearchRepository recentSearchRepository = (RecentSearchRepository) this.owner;
                RecentSearchRepository.Action action = (RecentSearchRepository.Action) obj;
                Intrinsics.checkNotNullParameter(recentSearchRepository, "this$0");
                List searches;
                if (action instanceof RecentSearchRepository.Action.Load) {
                    searches = recentSearchRepository.getRecentSearches();
                } else if (action instanceof RecentSearchRepository.Action.Add) {
                    RecentSearch recentSearch = ((RecentSearchRepository.Action.Add) action).search;
                    // The cast below requires toMutableList to return an ArrayList; the list is changed
                    // in place and then saved.
                    searches = CollectionsKt.toMutableList(recentSearchRepository.getRecentSearches());
                    ArrayList mutableSearches = (ArrayList) searches;
                    // indexOf relies on equals, so a search equal to an existing entry moves that
                    // entry to the front instead of adding a duplicate.
                    int indexOf = mutableSearches.indexOf(recentSearch);
                    if (indexOf >= 0) {
                        RecentSearch existingSearch = (RecentSearch) mutableSearches.get(indexOf);
                        mutableSearches.remove(indexOf);
                        String label = recentSearch.getTitle();
                        if (label == null || label.length() == 0) {
                            String existingLabel = existingSearch.getTitle();
                            // Keep the previous entry when only it carries a label
                            if (existingLabel != null && existingLabel.length() != 0) {
                                recentSearch = existingSearch;
                            }
                        }
                    }
                    // The new or moved entry goes to index 0, and the list is then trimmed from
                    // the end to at most 5; six entries after the insert lose the one at index 5.
                    mutableSearches.add(0, recentSearch);
                    int size = mutableSearches.size();
                    while (size > 5) {
                        size--;
                        mutableSearches.remove(size);
                    }
                    recentSearchRepository.saveRecentSearches(searches);
                } else {
                    if (!(action instanceof RecentSearchRepository.Action.Delete)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    RecentSearch recentSearch = ((RecentSearchRepository.Action.Delete) action).search;
                    searches = CollectionsKt.toMutableList(recentSearchRepository.getRecentSearches());
                    ((ArrayList) searches).remove(recentSearch);
                    recentSearchRepository.saveRecentSearches(searches);
                }
                return searches;
            }
            case 14: {
                // Produces the campaign attribution splash result from a Boolean: false gives
                // SplashTaskResult(true, false, null) at once, while true reads the install
                // referrer first.
                CampaignAttributionTask campaignAttributionTask = (CampaignAttributionTask) this.owner;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(campaignAttributionTask, "this$0");
                io.reactivex.rxjava3.core.Single taskResult;
                if (!bool) {
                    taskResult = io.reactivex.rxjava3.core.Single.just(new app.consent2.SplashTaskResult(true, false, null));
                } else {
                    GetInstallReferrerUrlUseCase getInstallReferrerUrlUseCase = campaignAttributionTask.getInstallReferrerUrlUseCase;
                    Objects.requireNonNull(getInstallReferrerUrlUseCase);
                    InstallReferrerCallable referrerCallable = new InstallReferrerCallable(getInstallReferrerUrlUseCase, 1);
                    // defer puts off the referrer lookup until subscription, so building the
                    // Single here does no work by itself.
                    io.reactivex.rxjava3.core.Maybe referrerSource = io.reactivex.rxjava3.core.Maybe.defer(referrerCallable);
                    SilentErrorConsumer errorConsumer = SilentErrorConsumer.silentOne;
                    // doOnError hands the error to SilentErrorConsumer and lets it continue
                    // downstream; toSingle then turns an empty Maybe into a NoSuchElementException
                    // error.
                    io.reactivex.rxjava3.core.Maybe observedReferrer = referrerSource.doOnError(errorConsumer);
                    // MappingFunction with index 12 and the task as owner maps the referrer value
                    // to the final splash result.
                    taskResult = observedReferrer.toSingle().map(new MappingFunction(campaignAttributionTask, 12));
                }
                return taskResult;
            }
            case 15: {
                // Runs the update check synchronously inside apply, so it blocks whichever thread
                // emits upstream; the input value is ignored.
                UpdaterTask updaterTask = (UpdaterTask) this.owner;
                Intrinsics.checkNotNullParameter(updaterTask, "this$0");
                CheckUpdateUseCase checkUpdateUseCase = updaterTask.checkUpdateUseCase;
                UpdateResult updateResult = checkUpdateUseCase.execute();
                // No update gives SplashTaskResult(true, true, null); an update to show gives
                // (false, false) carrying the dialog content.
                if (updateResult instanceof UpdateResult.ShowDialog) {
                    return new app.consent2.SplashTaskResult(false, false, new app.consent2.SplashPayload.ContentPayload(((UpdateResult.ShowDialog) updateResult).getContent()));
                }
                return new app.consent2.SplashTaskResult(true, true, null);
            }
            case 16:
            default: {
                // Case 16 and every index without its own branch, such as 6–9, 13 or any value
                // above 16, run this code, so the owner must then be an SsoOperatorRepositoryImpl.
                SsoOperatorRepositoryImpl ssoOperatorRepositoryImpl = (SsoOperatorRepositoryImpl) this.owner;
                List operatorCodeList = (List) obj;
                Intrinsics.checkNotNullParameter(ssoOperatorRepositoryImpl, "this$0");
                Intrinsics.checkNotNullParameter(operatorCodeList, "operatorCodeList");
                // First operator code that resolves to a known operator wins
                for (String operatorCode : (List<String>) operatorCodeList) {
                    Operator operator = ssoOperatorRepositoryImpl.getOperatorByCode(operatorCode);
                    if (operator != null) {
                        return Maybe.just(operator);
                    }
                }
                return io.reactivex.rxjava3.core.Maybe.empty();
            }
        }
    }
}
