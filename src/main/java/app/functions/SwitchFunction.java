package app.functions;

import ac.e_2;

import ixvizo.ConsentState;

import accountform.AccountForm;

import androidx.lifecycle.r0_2;

import appconfig.AppConfig;

import authinfo.AuthenticatedInfo;
import app.authentication.model.AuthenticationInfo;
import authinfo.AuthenticationParam;

import billing.Purchases;

import com.obnomex.feature.consent.account.domain.usecase.ShouldAskMandatorilyExplicitIxviZoUseCase;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase;

import configzip.ConfigZipFunction;

import customizer.Customizer;

import d30.a0;

import downloadaction.DownloadAction;

import downloaditem.DownloadItem;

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
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.GetOrphanPurchaseUseCase;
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
import fr.m6.m6replay.helper.UpdateStatus;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfVendorsViewModel;
import fr.m6.m6replay.util.Origin;

import g10.h_2;
import g10.m_2;
import g10.x_2;

import g20.o_2;

import app.function.g_2;

import j$.time.Instant;
import j$.time.ZonedDateTime;
import j$.time.format.DateTimeFormatter;
import j$.time.format.FormatStyle;
import j$.time.temporal.ChronoUnit;
import j$.util.DesugarTimeZone;
import j$.util.Optional;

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

import m30.e0_2;

import app.support.AppHelpers;

import app.json.parsers.MediaListParser;

import offerinfo.OfferStoreInfoFunction;

import offerlambdas.OfferPurchasesFunction;

import app.account.SwitchedConsumerFunction;

import purchasefilter.PurchaseCodeFilter;

import functions.l_2;

import app.policy.ContentRatingManager;

import recentsearch.RecentSearchRepository;

import recommendations.UserRecommendationsApi;

import referrer.ReferrerErrorConsumer;

import app.config3.ConfigMergeSupplier;
import rxlambdas.InstallReferrerCallable;
import rxlambdas.RecommendationsFallback;

import app.callbacks4.MappingFunction;

import s10.f0_2;
import s10.i0_2;
import s10.j_2;

import splashtask.TaskError;
import splashtask.TaskResult;

import storebilling.StoreBillingRepository;

import subscriptionflow.SubscriptionFlowData;

import t10.p;
import t10.t_2;
import t10.y_2;

import tcfitems.HeaderItem;
import tcfitems.VendorItem;

import tcfresources.TcfVendorsResourceProvider;

import app.consent5.Vendor;
import tcfvendors.VendorsState;

import app.time.TimeExtensionsKt;
import app.time.TimeRepository;

import updatecheck.CheckUpdateFunction;

import urlencoding.UrlEncodingKt;

import app.disposables.b_2;
import app.disposables.f_2;

/**
 * Shared function object for many unrelated call sites. caseIndex selects the branch in apply, and
 * owner must be an instance of the type that branch casts it to; a mismatch fails with
 * ClassCastException on the first apply, not at construction. Any caseIndex outside 0 to 16 runs
 * the TCF vendor branch.
 */
public final class SwitchFunction implements g_2 {
    public final int caseIndex;
    public final Object owner;

    /**
     * The index and owner are paired by the caller; nothing here checks that they match.
     */
    public SwitchFunction(Object obj, int i) {
        this.caseIndex = i;
        this.owner = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                ShouldAskMandatorilyExplicitIxviZoUseCase shouldAskMandatorilyExplicitIxviZoUseCase = (ShouldAskMandatorilyExplicitIxviZoUseCase) this.owner;
                ConsentState consentState = (ConsentState) obj;
                e_2.e(shouldAskMandatorilyExplicitIxviZoUseCase, "this$0");
                boolean hasUnsetConsent = false;
                // An empty consent details list gives false. Both casts require getConsentDetails
                // to return an ArrayList.
                if (!((ArrayList) consentState.getConsentDetails()).isEmpty()) {
                    ArrayList<ConsentDetails> arrayList = (ArrayList) consentState.getConsentDetails();
                    // True only when every consent has a form other than NOT_SET
                    boolean allConsentsSet = true;
                    if (!arrayList.isEmpty()) {
                        Iterator<ConsentDetails> it = arrayList.iterator();
                        while (it.hasNext()) {
                            ConsentDetails details = it.next();
                            e_2.e(details, "<this>");
                            if (details.form == ConsentDetails.ConsentForm.NOT_SET) {
                                allConsentsSet = false;
                                break;
                            }
                        }
                    }
                    if (!allConsentsSet) {
                        hasUnsetConsent = true;
                    }
                }
                // True when at least one consent is still NOT_SET.
                return hasUnsetConsent;
            }
            case 1: {
                l_2 function1 = (l_2) this.owner;
                Purchases purchases = (Purchases) obj;
                e_2.e(function1, "$block");
                e_2.d(purchases, "it");
                // The block's result is cast to x_2, so it must return that type or the cast fails
                // here.
                return (x_2) function1.c(purchases);
            }
            case 2: {
                ConfigLoaderImpl configLoaderImpl = (ConfigLoaderImpl) this.owner;
                Map map = (Map) obj;
                t_2 emptyMapSource = ConfigLoaderImpl.emptyMapSource;
                // The three refresh calls run before the source fields are read below, so the
                // sentinel check sees whatever sources the refreshes left behind.
                configLoaderImpl.refreshDeviceCustomizer(false);
                configLoaderImpl.refreshUserCustomizer(false);
                configLoaderImpl.refreshProfileCustomizer(false);
                g10.t_2<Customizer> profileCustomizerSource = configLoaderImpl.profileCustomizerSource;
                t_2 emptyConfigStateSource = ConfigLoaderImpl.emptyConfigStateSource;
                g10.t_2 configSource;
                // Identity comparison against the shared emptyConfigStateSource. Only when all
                // three customizer sources are still that sentinel is the map returned directly;
                // if any one of them was replaced, all four are combined through
                // ConfigZipFunction.
                if (profileCustomizerSource == emptyConfigStateSource && configLoaderImpl.userCustomizerSource == emptyConfigStateSource && configLoaderImpl.deviceCustomizerSource == emptyConfigStateSource) {
                    configSource = g10.t_2.t(map);
                } else {
                    g10.t_2 mapSource = g10.t_2.t(map);
                    f_2 scheduler = c20.a_2.c;
                    configSource = g10.t_2.F(mapSource.v(scheduler), configLoaderImpl.profileCustomizerSource.v(scheduler), configLoaderImpl.userCustomizerSource.v(scheduler), configLoaderImpl.deviceCustomizerSource.v(scheduler), new ConfigZipFunction(configLoaderImpl, 8));
                }
                return configSource;
            }
            case 3: {
                AccountInformationFormRepository accountInformationFormRepository = (AccountInformationFormRepository) this.owner;
                AccountForm accountForm = (AccountForm) obj;
                e_2.e(accountInformationFormRepository, "this$0");
                LoadFormValueFieldsUseCase loadFormValueFieldsUseCase = accountInformationFormRepository.loadFormValueFieldsUseCase;
                e_2.d(accountForm, "it");
                g10.a_2 loadFields = loadFormValueFieldsUseCase.invoke(accountForm);
                ConfigMergeSupplier valueSupplier = new ConfigMergeSupplier(accountForm, 1);
                // Throws before the result is built if the use case returned null.
                Objects.requireNonNull(loadFields);
                return new o10.t_2<>(loadFields, valueSupplier, null);
            }
            case 4: {
                LiveLockViewModel liveLockViewModel = (LiveLockViewModel) this.owner;
                Optional optional = (Optional) obj;
                e_2.e(liveLockViewModel, "this$0");
                Instant instant = (Instant) optional.orElse(null);
                Instant now = TimeExtensionsKt.currentInstant(liveLockViewModel.timeRepository);
                m_2 state;
                // Three outcomes: no instant means Live, an instant already past means Ended, and
                // an instant equal to now or later means Scheduled followed by Ended after the
                // remaining delay. An instant exactly equal to now gets a delay of 0.
                if (instant == null) {
                    state = m_2.t(LiveLockViewModel.LiveLockState.Live.INSTANCE);
                } else if (instant.compareTo(now) < 0) {
                    state = m_2.t(LiveLockViewModel.LiveLockState.Ended.INSTANCE);
                } else {
                    // Emits the scheduled state first, then switches to ended once the next diffusion starts
                    m_2 endedState = m_2.t(LiveLockViewModel.LiveLockState.Ended.INSTANCE);
                    // Remaining time in milliseconds; with now at 20:00:00 and the instant at
                    // 20:30:00 this is 1,800,000.
                    long until = now.until(instant, ChronoUnit.MILLIS);
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    b_2 scheduler = c20.a_2.b;
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    m_2 delayedEnd = new j_2<>(endedState, until, scheduler);
                    ZonedDateTime nextDiffusion = instant.atZone(DesugarTimeZone.a(liveLockViewModel.timeRepository.getLocalTimeZone()));
                    e_2.d(nextDiffusion, "nextDiffusion.atZone(tim\u2026localTimeZone.toZoneId())");
                    TimeRepository timeRepository = liveLockViewModel.timeRepository;
                    e_2.e(timeRepository, "<this>");
                    // The current time is read from the repository again here, so the same-day
                    // test uses this second reading rather than now. Both sides are placed in the
                    // repository's local time zone, so the dates are compared in the same zone.
                    ZonedDateTime currentTime = TimeExtensionsKt.currentInstant(timeRepository).atZone(DesugarTimeZone.a(timeRepository.getLocalTimeZone()));
                    e_2.d(currentTime, "currentInstant().atZone(localTimeZone.toZoneId())");
                    FormatStyle dateStyle = FormatStyle.MEDIUM;
                    FormatStyle timeStyle = FormatStyle.SHORT;
                    String formattedTime;
                    // On the same local day only the short time is shown; on any other day the
                    // medium-style date is added, so a diffusion tomorrow at 09:00 shows its date
                    // as well.
                    if (currentTime.toLocalDate().isEqual(nextDiffusion.toLocalDate())) {
                        formattedTime = nextDiffusion.format(DateTimeFormatter.ofLocalizedTime(timeStyle));
                        e_2.d(formattedTime, "{\n            nextDiffus\u2026ime(timeStyle))\n        }");
                    } else {
                        formattedTime = nextDiffusion.format(DateTimeFormatter.ofLocalizedDateTime(dateStyle, timeStyle));
                        e_2.d(formattedTime, "{\n            nextDiffus\u2026le, timeStyle))\n        }");
                    }
                    state = delayedEnd.B(new LiveLockViewModel.LiveLockState.Scheduled(formattedTime));
                }
                return state;
            }
            case 5: {
                GetNavigationUseCase getNavigationUseCase = (GetNavigationUseCase) this.owner;
                List list = (List) obj;
                e_2.e(getNavigationUseCase, "this$0");
                e_2.d(list, "it");
                return r0_2.i(list, getNavigationUseCase.targetFilter);
            }
            case 6: {
                ContextualDownloadViewModel contextualDownloadViewModel = (ContextualDownloadViewModel) this.owner;
                f20.f_2 pair = (f20.f_2) obj;
                e_2.e(contextualDownloadViewModel, "this$0");
                // The pair carries the download item first and its status second.
                DownloadItem downloadItem = (DownloadItem) pair.u;
                DownloadManager.Status status = (DownloadManager.Status) pair.v;
                boolean downloadAllowed = contextualDownloadViewModel.downloadManager.isDownloadAllowed();
                e_2.e(status, "<this>");
                Iterable actions;
                if (status instanceof DownloadManager.Status.Downloading) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Cancel.INSTANCE, DownloadAction.Close.INSTANCE});
                } else if (status instanceof DownloadManager.Status.Error.Layout.Disabled) {
                    actions = g20.g_2.X(a0.c(((DownloadManager.Status.Error.Layout.Disabled) status).action));
                } else if (status instanceof DownloadManager.Status.Error.Layout.GeoBlocked) {
                    // The number given to lm.c_2 matches the count of a and b calls that follow
                    // it; the NoConnectivity branch uses 3 for its three calls, so keep them in
                    // step when adding actions.
                    lm.c_2 spreadBuilder = new lm.c_2(2);
                    spreadBuilder.a(DownloadAction.Remove.INSTANCE);
                    spreadBuilder.b(a0.c(((DownloadManager.Status.Error.Layout.GeoBlocked) status).action));
                    actions = d.f_2.k((DownloadAction[]) spreadBuilder.e(new DownloadAction[spreadBuilder.d()]));
                } else if ((status instanceof DownloadManager.Status.Error.Layout.LimitContentReached) || (status instanceof DownloadManager.Status.Error.Layout.LimitOwnerReached)) {
                    lm.c_2 spreadBuilder = new lm.c_2(2);
                    spreadBuilder.a(DownloadAction.ManageDownloads.INSTANCE);
                    spreadBuilder.b(a0.c(((DownloadManager.Status.Error.Layout) status).getAction()));
                    actions = d.f_2.k((DownloadAction[]) spreadBuilder.e(new DownloadAction[spreadBuilder.d()]));
                } else if (status instanceof DownloadManager.Status.Error.Layout.SubscriptionRequired) {
                    lm.c_2 spreadBuilder = new lm.c_2(2);
                    spreadBuilder.a(DownloadAction.Subscribe.INSTANCE);
                    spreadBuilder.b(a0.c(((DownloadManager.Status.Error.Layout.SubscriptionRequired) status).action));
                    actions = d.f_2.k((DownloadAction[]) spreadBuilder.e(new DownloadAction[spreadBuilder.d()]));
                } else if (status instanceof DownloadManager.Status.Error.Layout.NoConnectivity) {
                    lm.c_2 spreadBuilder = new lm.c_2(3);
                    spreadBuilder.a(DownloadAction.Settings.INSTANCE);
                    spreadBuilder.a(DownloadAction.Remove.INSTANCE);
                    spreadBuilder.b(a0.c(((DownloadManager.Status.Error.Layout.NoConnectivity) status).action));
                    actions = d.f_2.k((DownloadAction[]) spreadBuilder.e(new DownloadAction[spreadBuilder.d()]));
                } else if (status instanceof DownloadManager.Status.Error.Layout.UnknownLayout) {
                    lm.c_2 spreadBuilder = new lm.c_2(2);
                    spreadBuilder.a(DownloadAction.Remove.INSTANCE);
                    spreadBuilder.b(a0.c(((DownloadManager.Status.Error.Layout.UnknownLayout) status).action));
                    actions = d.f_2.k((DownloadAction[]) spreadBuilder.e(new DownloadAction[spreadBuilder.d()]));
                } else if (e_2.a(status, DownloadManager.Status.Error.NotAvailable.INSTANCE)) {
                    // When downloads are not allowed, RetryLater and Settings are null here and
                    // only Info and Close are actions.
                    actions = g20.g_2.N(new DownloadAction[]{DownloadAction.Info.INSTANCE, downloadAllowed ? DownloadAction.RetryLater.INSTANCE : null, downloadAllowed ? DownloadAction.Settings.INSTANCE : null, DownloadAction.Close.INSTANCE});
                } else if (e_2.a(status, DownloadManager.Status.Error.Failed.INSTANCE)) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Retry.INSTANCE, DownloadAction.Close.INSTANCE});
                } else if (e_2.a(status, DownloadManager.Status.Error.GenericError.UnknownError.INSTANCE)) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Report.INSTANCE, DownloadAction.ManageDownloads.INSTANCE, DownloadAction.Remove.INSTANCE, DownloadAction.ContactSupport.INSTANCE});
                } else if (status instanceof DownloadManager.Status.Error.GenericError.UnknownWithProgress) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Remove.INSTANCE, DownloadAction.Close.INSTANCE});
                } else if (e_2.a(status, DownloadManager.Status.Downloaded.INSTANCE)) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Play.INSTANCE, DownloadAction.Close.INSTANCE});
                } else if (e_2.a(status, DownloadManager.Status.Stopped.INSTANCE) || e_2.a(status, DownloadManager.Status.NotDownloaded.INSTANCE)) {
                    // When downloads are not allowed, Unlock takes the place of Download and the
                    // other two entries are null.
                    actions = g20.g_2.N(new DownloadAction[]{downloadAllowed ? DownloadAction.Download.INSTANCE : DownloadAction.Unlock.INSTANCE, downloadAllowed ? DownloadAction.ChooseQuality.INSTANCE : null, downloadAllowed ? DownloadAction.Settings.INSTANCE : null});
                } else if (status instanceof DownloadManager.Status.Paused) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Resume.INSTANCE, DownloadAction.Close.INSTANCE});
                } else if (e_2.a(status, DownloadManager.Status.Idle.INSTANCE)) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Cancel.INSTANCE, DownloadAction.Close.INSTANCE});
                } else if (status instanceof DownloadManager.Status.Queued) {
                    DownloadManager.Status.Queued.QueueReason queueReason = ((DownloadManager.Status.Queued) status).reason;
                    if (queueReason instanceof DownloadManager.Status.Queued.QueueReason.TooManyConcurrentDownloads) {
                        actions = d.f_2.k(new DownloadAction[]{DownloadAction.Cancel.INSTANCE, DownloadAction.Close.INSTANCE});
                    } else if (queueReason instanceof DownloadManager.Status.Queued.QueueReason.Waiting) {
                        actions = d.f_2.k(new DownloadAction[]{DownloadAction.Settings.INSTANCE, DownloadAction.Cancel.INSTANCE, DownloadAction.Close.INSTANCE});
                    } else if (queueReason instanceof DownloadManager.Status.Queued.QueueReason.Postponed) {
                        actions = d.f_2.k(new DownloadAction[]{DownloadAction.DownloadNow.INSTANCE, DownloadAction.Cancel.INSTANCE, DownloadAction.Close.INSTANCE});
                    } else if (queueReason instanceof DownloadManager.Status.Queued.QueueReason.NetworkUnavailable) {
                        actions = d.f_2.k(new DownloadAction[]{DownloadAction.Cancel.INSTANCE, DownloadAction.Close.INSTANCE});
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                } else if (status instanceof DownloadManager.Status.Ready) {
                    actions = d.f_2.k(new DownloadAction[]{DownloadAction.Start.INSTANCE, DownloadAction.Close.INSTANCE});
                } else {
                    // Every status subtype needs its own branch; an unlisted status or queue
                    // reason throws NoWhenBranchMatchedException rather than showing a dialog.
                    throw new NoWhenBranchMatchedException();
                }
                String title = downloadItem.title;
                // isDownloadAllowed is read again for the description, so it can disagree with the
                // value used for the actions if the permission changes in between.
                String description = contextualDownloadViewModel.downloadStatusDescriptionResourceManager.getDescription(status, contextualDownloadViewModel.downloadManager.isDownloadAllowed());
                ArrayList<ContextualDownloadViewModel.ActionButton> buttons = new ArrayList<>(g20.l_2.t(actions, 10));
                // Buttons keep the order of the action arrays above, so reordering an array
                // reorders the dialog.
                for (DownloadAction action : (Iterable<DownloadAction>) actions) {
                    String label = contextualDownloadViewModel.downloadActionResourceManager.getLabel(action);
                    buttons.add(new ContextualDownloadViewModel.ActionButton(label, action));
                }
                return new ContextualDownloadViewModel.DialogState(title, description, buttons);
            }
            case 7: {
                OfferWithStoreInfoRepositoryImpl offerWithStoreInfoRepositoryImpl = (OfferWithStoreInfoRepositoryImpl) this.owner;
                List list2 = (List) obj;
                e_2.e(offerWithStoreInfoRepositoryImpl, "this$0");
                e_2.d(list2, "offers");
                // Purchases are loaded with the repository's default argument; the same offers
                // list is captured by all three functions chained below.
                g10.t_2 purchases = StoreBillingRepository.DefaultImpls.getPurchases$default(offerWithStoreInfoRepositoryImpl.storeBillingRepository, null, 1, null);
                OfferPurchasesFunction purchasesFunction = new OfferPurchasesFunction(list2, offerWithStoreInfoRepositoryImpl, 1);
                Objects.requireNonNull(purchases);
                g10.t_2 offersWithStoreInfo = new t10.m_2<>(purchases, purchasesFunction).u(new OfferStoreInfoFunction(list2, offerWithStoreInfoRepositoryImpl));
                SwitchedConsumerFunction offerListFunction = new SwitchedConsumerFunction(list2, 7);
                return new y_2<>(offersWithStoreInfo, offerListFunction);
            }
            case 8: {
                InitializeSubscriptionFlowUseCase.Param param = (InitializeSubscriptionFlowUseCase.Param) this.owner;
                f20.f_2 pair = (f20.f_2) obj;
                e_2.e(param, "$param");
                SubscriptionFlowData.Request request = (SubscriptionFlowData.Request) pair.u;
                GetOrphanPurchaseUseCase.OrphanPurchase orphanPurchase = (GetOrphanPurchaseUseCase.OrphanPurchase) pair.v;
                LegacyMedia legacyMedia = request.legacyMedia;
                SubscriptionFlowCallback subscriptionFlowCallback = request.callback;
                // The origin comes from param, while media, callback and theme come from the
                // request.
                Origin origin = param.origin;
                Offer.Extra.Theme theme = request.theme;
                InitializeSubscriptionFlowUseCase.Step.Extras extras = new InitializeSubscriptionFlowUseCase.Step.Extras(legacyMedia, subscriptionFlowCallback, origin, theme);
                InitializeSubscriptionFlowUseCase.Step step;
                // An orphan purchase takes precedence: the flow starts from its offer, offer code,
                // PSP code and purchase, and the requested offers are not used. Without one, the
                // flow starts from the requested offers.
                if (orphanPurchase != null) {
                    SubscribableOffer offer = orphanPurchase.offer;
                    String offerCode = offer.offerCode;
                    String pspCode = orphanPurchase.pspCode;
                    StoreBillingPurchase purchase = orphanPurchase.purchase;
                    step = new InitializeSubscriptionFlowUseCase.Step.Orphan(offer, offerCode, pspCode, purchase, extras);
                } else {
                    RequestedOffers requestedOffers = request.requestedOffers;
                    step = new InitializeSubscriptionFlowUseCase.Step.Offers(requestedOffers, extras);
                }
                return step;
            }
            case 9: {
                GetOrphanPurchaseUseCase getOrphanPurchaseUseCase = (GetOrphanPurchaseUseCase) this.owner;
                String str2 = (String) obj;
                e_2.e(getOrphanPurchaseUseCase, "this$0");
                // Purchases are loaded with the default argument and then filtered by a
                // PurchaseCodeFilter built from the incoming string.
                g10.t_2 purchases = StoreBillingRepository.DefaultImpls.getPurchases$default(getOrphanPurchaseUseCase.storeBillingRepository, null, 1, null);
                PurchaseCodeFilter purchaseFilter = new PurchaseCodeFilter(str2, 3);
                Objects.requireNonNull(purchases);
                return new p<>(purchases, purchaseFilter);
            }
            case 10:
                return (Profile) ((ProfileServer) this.owner).toProfile((c40.x_2) obj);
            case 11: {
                DefaultSearchViewModel defaultSearchViewModel = (DefaultSearchViewModel) this.owner;
                AuthenticationInfo authenticationInfo = (AuthenticationInfo) obj;
                e_2.e(defaultSearchViewModel, "this$0");
                e_2.d(authenticationInfo, "authenticationInfo");
                m_2 recommendations;
                // Recommendations are requested only when the config value is exactly 1 and the
                // user is authenticated; any other value or an anonymous user takes the else
                // branch and makes no request.
                if (defaultSearchViewModel.config.getInt("searchRecommendedVideosOn") == 1 && authenticationInfo instanceof AuthenticatedInfo) {
                    UserRecommendationsServer server = defaultSearchViewModel.userRecommendationsServer;
                    AuthenticatedInfo authenticatedInfo = (AuthenticatedInfo) authenticationInfo;
                    ContentRatingManager<ContentRating> contentRatingManager = defaultSearchViewModel.contentRatingManager;
                    e_2.e(server, "server");
                    e_2.e(contentRatingManager, "contentRatingManager");
                    ContentRating rating = contentRatingManager.getRating();
                    e_2.d(rating, "contentRatingManager.rating");
                    UserRecommendationsApi api = server.getApi();
                    AuthenticationType authenticationType = authenticatedInfo.type;
                    // Asks for 5 recommendations, limited by the current content rating code.
                    g10.t_2<c40.x_2<e0_2>> response = api.getRecommendations(new AuthenticationParam(authenticationType), server.platformInfo.platform.code, authenticatedInfo.getAccountId(), rating.getCode(), 5);
                    AppConfig appConfig = server.appConfig;
                    m_2 medias = server.parseResponse(response, new MediaListParser(appConfig)).E();
                    AppHelpers mediaMapper = AppHelpers.INSTANCE;
                    Objects.requireNonNull(medias);
                    // new Media[5] holds five null entries, matching the limit of 5 requested
                    // above.
                    recommendations = new f0_2<>(medias, mediaMapper).B(g20.g_2.X(new Media[5]));
                } else {
                    recommendations = m_2.t(g20.q_2.u);
                }
                m_2 subscribedRecommendations = recommendations.F(c20.a_2.c);
                RecommendationsFallback fallback = RecommendationsFallback.INSTANCE;
                return new i0_2<>(subscribedRecommendations, fallback);
            }
            case 12: {
                RecentSearchRepository recentSearchRepository = (RecentSearchRepository) this.owner;
                RecentSearchRepository.Action action = (RecentSearchRepository.Action) obj;
                e_2.e(recentSearchRepository, "this$0");
                List searches;
                if (action instanceof RecentSearchRepository.Action.Load) {
                    searches = recentSearchRepository.getRecentSearches();
                } else if (action instanceof RecentSearchRepository.Action.Add) {
                    RecentSearch recentSearch = ((RecentSearchRepository.Action.Add) action).search;
                    // The cast below requires o_2.g0 to return an ArrayList; the list is changed
                    // in place and then saved.
                    searches = o_2.g0(recentSearchRepository.getRecentSearches());
                    ArrayList mutableSearches = (ArrayList) searches;
                    // indexOf relies on RecentSearch.equals, so that equality decides what counts
                    // as a duplicate. A match is removed before the new entry goes to the front,
                    // so a repeated search moves up instead of appearing twice.
                    int indexOf = mutableSearches.indexOf(recentSearch);
                    if (indexOf >= 0) {
                        RecentSearch existingSearch = (RecentSearch) mutableSearches.get(indexOf);
                        mutableSearches.remove(indexOf);
                        String label = recentSearch.label;
                        // Null and empty labels both count as unlabeled here.
                        if (label == null || label.length() == 0) {
                            String existingLabel = existingSearch.label;
                            // Keep the previous entry when only it carries a label
                            if (existingLabel != null && existingLabel.length() != 0) {
                                recentSearch = existingSearch;
                            }
                        }
                    }
                    mutableSearches.add(0, recentSearch);
                    int size = mutableSearches.size();
                    // Keeps at most five entries, dropping from the end. Example: with a, b, c, d,
                    // e stored, adding f gives f, a, b, c, d; adding c again gives c, a, b, d, e.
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
                    searches = o_2.g0(recentSearchRepository.getRecentSearches());
                    ((ArrayList) searches).remove(recentSearch);
                    recentSearchRepository.saveRecentSearches(searches);
                }
                return searches;
            }
            case 13: {
                SubscriptionsViewModel subscriptionsViewModel = (SubscriptionsViewModel) this.owner;
                GetCurrentSubscriptionsUseCase.Result result = (GetCurrentSubscriptionsUseCase.Result) obj;
                e_2.e(subscriptionsViewModel, "this$0");
                return subscriptionsViewModel.getOffersUseCase.execute(RequestedOffers.All.INSTANCE).u(new MappingFunction(result, 11));
            }
            case 14: {
                CampaignAttributionTask campaignAttributionTask = (CampaignAttributionTask) this.owner;
                Boolean bool = (Boolean) obj;
                e_2.e(campaignAttributionTask, "this$0");
                g10.t_2 taskResult;
                // When the flag is false the task completes with TaskResult(true, false, null) and
                // the install referrer is never read.
                if (!bool) {
                    taskResult = g10.t_2.t(new TaskResult(true, false, null));
                } else {
                    GetInstallReferrerUrlUseCase getInstallReferrerUrlUseCase = campaignAttributionTask.getInstallReferrerUrlUseCase;
                    Objects.requireNonNull(getInstallReferrerUrlUseCase);
                    InstallReferrerCallable referrerCallable = new InstallReferrerCallable(getInstallReferrerUrlUseCase, 1);
                    q10.d_2 referrerSource = new q10.d_2<>(referrerCallable);
                    ReferrerErrorConsumer errorConsumer = ReferrerErrorConsumer.INSTANCE;
                    k10.a_2.g_2 emptyConsumer = k10.a_2.d;
                    q10.x_2 observedReferrer = new q10.x_2<>(referrerSource, emptyConsumer, emptyConsumer, errorConsumer);
                    taskResult = new q10.e0_2<>(observedReferrer, null).u(new MappingFunction(campaignAttributionTask, 12));
                }
                return taskResult;
            }
            case 15: {
                UpdaterTask updaterTask = (UpdaterTask) this.owner;
                AppConfig appConfig = (AppConfig) obj;
                e_2.e(updaterTask, "this$0");
                CheckUpdateUseCase checkUpdateUseCase = updaterTask.checkUpdateUseCase;
                // The update check is called directly inside apply, so it runs on whichever thread
                // applies this function.
                UpdateStatus updateStatus = checkUpdateUseCase.updateChecker.check(new CheckUpdateFunction(checkUpdateUseCase));
                TaskResult taskResult;
                // Up to date gives TaskResult(true, true, null); an available update gives
                // TaskResult(false, false, …) carrying its info as the error. Any other status
                // throws NoWhenBranchMatchedException.
                if (e_2.a(updateStatus, UpdateStatus.UpToDate.INSTANCE)) {
                    taskResult = new TaskResult(true, true, null);
                } else {
                    if (!(updateStatus instanceof UpdateStatus.UpdateAvailable)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    UpdateStatus.UpdateInfo updateInfo = ((UpdateStatus.UpdateAvailable) updateStatus).info;
                    TaskError.Update updateError = new TaskError.Update(updateInfo);
                    taskResult = new TaskResult(false, false, updateError);
                }
                return taskResult;
            }
            case 16: {
                SsoOperatorRepositoryImpl ssoOperatorRepositoryImpl = (SsoOperatorRepositoryImpl) this.owner;
                List list3 = (List) obj;
                e_2.e(ssoOperatorRepositoryImpl, "this$0");
                e_2.e(list3, "operatorCodeList");
                // First operator code that resolves to a known operator wins
                for (String operatorCode : (List<String>) list3) {
                    Operator operator = ssoOperatorRepositoryImpl.findOperator(operatorCode);
                    if (operator != null) {
                        return h_2.i(operator);
                    }
                }
                // Reached for an empty list, or when findOperator resolves none of the codes.
                return q10.g_2.u;
            }
            // Reached for caseIndex 17 and every other value not listed above.
            default: {
                TcfVendorsViewModel tcfVendorsViewModel = (TcfVendorsViewModel) this.owner;
                VendorsState vendorsState = (VendorsState) obj;
                Objects.requireNonNull(tcfVendorsViewModel);
                TcfVendorsViewModel.ViewState viewState;
                if (vendorsState instanceof VendorsState.Content) {
                    ArrayList items = new ArrayList<>();
                    List<Vendor> vendors = ((VendorsState.Content) vendorsState).vendors;
                    // An empty vendor list is treated like no list: no header and no vendor items
                    // are added, but a Content state with the screen texts and an empty item list
                    // is still returned.
                    if (vendors.isEmpty()) {
                        vendors = null;
                    }
                    if (vendors != null) {
                        String headerTitle = tcfVendorsViewModel.resourceProvider.getHeaderTitle();
                        items.add(new HeaderItem(headerTitle));
                        ArrayList vendorItems = new ArrayList<>(g20.l_2.t(vendors, 10));
                        Iterator<Vendor> iterator = vendors.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            int nextIndex = index + 1;
                            // The counter only goes negative after wrapping past
                            // Integer.MAX_VALUE; that case ends in d.f_2.r() and the throw.
                            if (index < 0) {
                                d.f_2.r();
                                throw null;
                            }
                            Vendor vendor = (Vendor) next;
                            // Only the vendor at index 0 receives the first-item title and
                            // subtitle; every later item gets null for both.
                            boolean isFirst = index == 0;
                            String firstItemTitle = isFirst ? tcfVendorsViewModel.resourceProvider.getFirstItemTitle() : null;
                            String firstItemSubtitle = isFirst ? tcfVendorsViewModel.resourceProvider.getFirstItemSubtitle() : null;
                            TcfVendorsResourceProvider resourceProvider = tcfVendorsViewModel.resourceProvider;
                            if (vendor.policyUrl != null) {
                                String policyUrl = vendor.policyUrl;
                                Pattern pattern = UrlEncodingKt.PATTERN;
                                e_2.e(policyUrl, "<this>");
                                try {
                                    e_2.d(URLEncoder.encode(policyUrl, "UTF-8"), "{\n    URLEncoder.encode(this, encoding)\n}");
                                } catch (UnsupportedEncodingException e) {
                                }
                            }
                            String linkText = resourceProvider.getItemLinkText();
                            // A vendor shows as enabled only when its id is in enabledVendorIds.
                            boolean enabled = tcfVendorsViewModel.enabledVendorIds.contains(vendor.id);
                            vendorItems.add(new VendorItem(vendor, firstItemTitle, firstItemSubtitle, linkText, enabled));
                            index = nextIndex;
                        }
                        items.addAll(vendorItems);
                    }
                    viewState = new TcfVendorsViewModel.ViewState.Content(tcfVendorsViewModel.resourceProvider.getTitle(), tcfVendorsViewModel.resourceProvider.getDescription(), tcfVendorsViewModel.resourceProvider.getAcceptText(), tcfVendorsViewModel.resourceProvider.getRejectText(), tcfVendorsViewModel.resourceProvider.getSaveText(), items);
                } else if (vendorsState instanceof VendorsState.Loading) {
                    viewState = new TcfVendorsViewModel.ViewState.Loading();
                } else {
                    if (!(vendorsState instanceof VendorsState.Error)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    viewState = new TcfVendorsViewModel.ViewState.Error(tcfVendorsViewModel.resourceProvider.getErrorTitle(), tcfVendorsViewModel.resourceProvider.getErrorMessage());
                }
                return viewState;
            }
        }
    }
}
