/*
 * Runs the app's splash-time startup work as a tree of background tasks and records in a shared
 * SplashParallelTaskLoaderData which steps are done. The constructor reads each flag of that
 * record and builds a task only for work still marked undone, attaching it under a parent; each
 * task's isResultValidToExecuteChildrenTasks judges its own result for the children below it. Each
 * inner task fetches or initialises one thing in onLoadInBackGround, then in onFinishedLoading
 * updates its flag in mData and often pushes the value into AppManager or another global.
 * Dependencies come from mScope, so it must be set before any task is built.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import app.folder2.SettingsPreferences;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.messaging.FirebaseMessaging;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.analytics.feature.StartupTaggingPlan;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.component.config.PlayerConfig;
import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase;
import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManager;
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails;
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent;
import fr.m6.m6replay.feature.gdpr.usecase.GetConsentModeUseCase;
import fr.m6.m6replay.feature.gdpr.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase;
import fr.m6.m6replay.feature.identifier.GetFirebaseInstallIdUseCase;
import fr.m6.m6replay.feature.tcf.domain.usecase.IsTcfConsentSetUseCase;
import fr.m6.m6replay.feature.tcf.domain.usecase.ObserveTcStringChangeUseCase;
import fr.m6.m6replay.feature.time.api.ClockRepositoryExtKt;
import app.time.TimeRepository;
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.manager.GoogleApiAvailabilityManagerImpl;
import fr.m6.m6replay.manager.M6ContentRatingManager;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.Geoloc;
import fr.m6.m6replay.model.OperatorsChannels;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.model.splash.SplashParallelTaskLoaderData;
import fr.m6.m6replay.parser.OperatorsChannelsParser;
import fr.m6.m6replay.parser.ServicesThemesParser;
import fr.m6.m6replay.provider.AccountProvider;
import fr.m6.m6replay.provider.AdvertisingIdProvider$AdvertisingIdResult;
import fr.m6.m6replay.provider.BundleProvider;
import fr.m6.m6replay.provider.ServicesProvider;
import fr.m6.m6replay.push.PushManagerImpl;
import fr.m6.m6replay.user.User;
import fr.m6.m6replay.user.UserManager;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import toothpick.Scope;

public class SplashParallelTaskLoader extends ParallelTaskLoader<SplashParallelTaskLoaderData> {

    /**
     * Dependency scope. CampaignAttributionTask and AccountTask read it while they are being
     * constructed, so the constructor assigns it before creating any task.
     */
    public final Scope mScope;
    public final TimeRepository mTimeRepository;
    public final GetGeolocationUseCase mGetGeolocationUseCase;
    public final GetLocalGeolocationUseCase mGetLocalGeolocationUseCase;
    public final IsDeviceConsentSetUseCase mIsDeviceConsentSetUseCase;
    public final GetConsentModeUseCase mGetConsentModeUseCase;

    /**
     * Root of the task tree: the EmptyTask under which the Play services check and the device-id
     * task hang directly.
     */
    public Task<?> mSplashTask;
    /**
     * Shared progress record. A true flag means the step needs no run and the constructor skips
     * it; tasks set flags as they finish. consent is a nullable Boolean, so null means undecided.
     */
    public SplashParallelTaskLoaderData mData;

    public SplashParallelTaskLoader(Context context, Scope scope, SplashParallelTaskLoaderData data) {
        super(context);
        mIsLoggable = false;
        mScope = scope;
        mTimeRepository = scope.getInstance(TimeRepository.class);
        mGetGeolocationUseCase = scope.getInstance(GetGeolocationUseCase.class);
        mGetLocalGeolocationUseCase = scope.getInstance(GetLocalGeolocationUseCase.class);
        mIsDeviceConsentSetUseCase = scope.getInstance(IsDeviceConsentSetUseCase.class);
        mGetConsentModeUseCase = scope.getInstance(GetConsentModeUseCase.class);
        mData = data;

        // task is a moving cursor: each chained step below attaches to it and then becomes it, so
        // config, geoloc, time and bundle run one after another and any step already done is left
        // out. For example, with only geoloc and bundle missing, the chain is root, then geoloc,
        // then bundle.
        Task<?> task = mSplashTask = new EmptyTask();
        if (!data.fcmToken || !data.advertisingId) {
            // Don't get FCM token or AdvertisingId, if they are already available
            // Start GoogleServicesTask
            Task<?> googlePlayServicesTask = new GooglePlayServicesTask();
            task.addChildTask(googlePlayServicesTask);

            // Execute AdvertisingIdTask and FcmTokenTask in parallel, start them both once PlayServicesTask is done
            if (!data.advertisingId) {
                // Because the cursor moves here, config and everything later hang below this task,
                // so a missing advertising id (see its gate) holds back the whole remaining chain.
                // The FCM task is a sibling with no children and holds back nothing.
                Task<?> advertisingIdTask = new AdvertisingIdTask();
                googlePlayServicesTask.addChildTask(advertisingIdTask);
                // The following tasks wait for the advertising id when it has to be fetched
                task = advertisingIdTask;
            }

            if (!data.fcmToken) {
                Task<?> fcmTaskk = new FcmTokenTask();
                googlePlayServicesTask.addChildTask(fcmTaskk);
            }
        }

        // The device id depends on nothing else, so it hangs straight under the root rather than
        // under the cursor.
        if (!data.deviceId) {
            Task<?> deviceIdTask = new DeviceIDTask();
            mSplashTask.addChildTask(deviceIdTask);
        }

        if (!data.remoteConfig) {
            Task<?> configTask = new ConfigTask();
            task.addChildTask(configTask);
            task = configTask;
        }

        if (!data.geoloc) {
            Task<?> geolocTask = new GeolocTask();
            task.addChildTask(geolocTask);
            task = geolocTask;
        }

        if (!data.time) {
            Task<?> timeTask = new TimeTask();
            task.addChildTask(timeTask);
            task = timeTask;
        }

        if (!data.bundle) {
            Task<?> bundleTask = new BundleTask();
            task.addChildTask(bundleTask);
            task = bundleTask;
        }

        // consentTask defaults to the cursor so that, when consent is already TRUE, the campaign,
        // content-rating and login tasks below attach directly to the end of the chain.
        Task<?> consentTask = task;
        // Compared by identity with Boolean.TRUE because consent is nullable: both null (never
        // decided) and FALSE send it through a consent task again.
        if (data.consent != Boolean.TRUE) {
            // Consent mode ordinals: 0 = GDPR, 1 = TCF, 2 = Bytel TCF
            switch (mGetConsentModeUseCase.execute().ordinal()) {
                case 2:
                    consentTask = new TcfBytelTask();
                    break;
                case 1:
                    consentTask = new TcfTask();
                    break;
                case 0:
                    consentTask = new GdprTask();
                    break;
                default:
                    break;
            }
            task.addChildTask(consentTask);
        }

        // Campaign attribution and content rating hang under the consent task, so they wait for
        // its verdict; TcfTask and TcfBytelTask pass children only on a TRUE result.
        if (!data.campaignAttribution) {
            Task<?> campaignAttributionTask = new CampaignAttributionTask();
            consentTask.addChildTask(campaignAttributionTask);
        }

        if (!data.contentRating) {
            Task<?> contentRatingTask = new ContentRatingTask();
            consentTask.addChildTask(contentRatingTask);
        }

        // Account follows the auto-login task when one is created, so the account initialises
        // after login is settled; otherwise it hangs under the consent task.
        Task<?> accountParentTask = consentTask;
        if (!data.autologin) {
            Task<?> autoLoginTask = new AutoLoginTask();
            consentTask.addChildTask(autoLoginTask);
            accountParentTask = autoLoginTask;
        }

        if (!data.account) {
            Task<?> accountTask = new AccountTask();
            accountParentTask.addChildTask(accountTask);
        }

        // Services, themes and operators channels attach to the cursor, not the consent task, so
        // they run alongside consent rather than waiting for it; all three sit below bundle when
        // bundle is in the chain.
        if (!data.services) {
            Task<?> servicesTask = new ServicesTask();
            task.addChildTask(servicesTask);
        }

        if (!data.themes) {
            Task<?> themesTask = new ThemesTask();
            task.addChildTask(themesTask);
        }

        if (!data.operatorsChannels) {
            Task<?> operatorsChannelsTask = new OperatorsChannelsTask();
            task.addChildTask(operatorsChannelsTask);
        }
    }

    public class GooglePlayServicesTask extends Task<Integer> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Integer result) {
            return !AppManager.SingletonHolder.sInstance.mPlatform.isPlayServicesMandatory
                    || result == ConnectionResult.SUCCESS;

        }

        @Override
        public Integer onLoadInBackGround() {
            // installIfNeeded is only tried when Play services are available, and any failure of
            // it is swallowed; the raw status is returned either way.
            final int statusCode = GoogleApiAvailabilityManagerImpl.INSTANCE.getGoogleAvailabilityStatus(mContext);
            if (statusCode == ConnectionResult.SUCCESS) {
                try {
                    ProviderInstaller.installIfNeeded(mContext);
                } catch (Exception e) {
                    // Nothing to do, it is not critical.
                }
            }
            return statusCode;
        }

        @Override
        public void onFinishedLoading(Integer result) {
            // On platforms that do not require Play services the stored status is forced to
            // SUCCESS, so a bad status there never reaches mData.
            mData.playServicesStatusCode = AppManager.SingletonHolder.sInstance.mPlatform.isPlayServicesMandatory
                    ? result : ConnectionResult.SUCCESS;
        }
    }

    public class AdvertisingIdTask extends Task<AdvertisingIdProvider$AdvertisingIdResult> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(AdvertisingIdProvider$AdvertisingIdResult result) {
            // Requires an actual id, so a null result or one without an id halts the
            // config-and-later chain attached beneath.
            return result != null && result.id != null;
        }

        @Override
        public AdvertisingIdProvider$AdvertisingIdResult onLoadInBackGround() {
            return MediaTrackExtKt.getAdvertisingId(mContext,
                    AppManager.SingletonHolder.sInstance.mPlatform.isPlayServicesMandatory);
        }

        @Override
        public void onFinishedLoading(AdvertisingIdProvider$AdvertisingIdResult result) {
            // On success the id and the limit-ad-tracking choice go to the AppManager singleton.
            // When only the id is missing, the result's repairable error code replaces the Play
            // services status in mData. A null result changes nothing, and the flag stays false so
            // a later load retries.
            if (result != null && result.id != null) {
                mData.advertisingId = true;
                AppManager appManager = AppManager.SingletonHolder.sInstance;
                appManager.mAdvertisingId = result.id;
                appManager.mLimitAdTrackingEnabled = result.isLimitAdTrackingEnabled;
            } else if (result != null) {
                mData.playServicesStatusCode = result.repairableErrorStatusCode;
            }
        }
    }

    public class FcmTokenTask extends Task<String> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(String result) {
            // A null token blocks children only where Play services are mandatory; the constructor
            // attaches no children to this task.
            return !AppManager.SingletonHolder.sInstance.mPlatform.isPlayServicesMandatory || result != null;
        }

        @Override
        public String onLoadInBackGround() {
            try {
                // Tasks.await blocks this background thread until the token task completes; any
                // failure, including interruption, yields null.
                return com.google.android.gms.tasks.Tasks.await(FirebaseMessaging.getInstance().getToken());
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        public void onFinishedLoading(String result) {
            ((PushManagerImpl) PushManagerImpl.SingletonHolder.sInstance).setPushToken(result);
            // The token goes to the push manager even when null. The step counts as done when push
            // is off, a token is now held, there is no push solution, or Play services are
            // optional; so with push on and Play services mandatory, a failed fetch leaves the
            // flag false.
            mData.fcmToken = !SettingsPreferences.isPushNotificationEnabled(mContext) ||
                    ((PushManagerImpl) PushManagerImpl.SingletonHolder.sInstance).hasToken() ||
                    !((PushManagerImpl) PushManagerImpl.SingletonHolder.sInstance).hasPushSolution() ||
                    !AppManager.SingletonHolder.sInstance.mPlatform.isPlayServicesMandatory;
        }
    }

    public class CampaignAttributionTask extends Task<String> {

        /**
         * Built while the outer constructor runs, which is why mScope has to be assigned first
         * there.
         */
        public final GetInstallReferrerUrlUseCase getInstallReferrerUrlUseCase =
                mScope.getInstance(GetInstallReferrerUrlUseCase.class);
        public final StartupTaggingPlan taggingPlan = mScope.getInstance(StartupTaggingPlan.class);

        @Override
        public boolean isResultValidToExecuteChildrenTasks(String result) {
            return result != null;
        }

        @Override
        public String onLoadInBackGround() {
            String value;
            // Only query the install referrer when Google Play services are available.
            if (GoogleApiAvailabilityManagerImpl.INSTANCE.getGoogleAvailabilityStatus(mContext) == ConnectionResult.SUCCESS) {
                try {
                    // blockingGet waits for the referrer URL. On success it is also reported to
                    // the tagging plan, and any error ends in the catch as null.
                    value = getInstallReferrerUrlUseCase.execute()
                            .doOnSuccess(taggingPlan::reportInstallReferrerEvent)
                            .doOnError(throwable -> {
                            })
                            .blockingGet();
                } catch (Exception e) {
                    value = null;
                }
            } else {
                value = null;
            }

            return value;
        }

        @Override
        public void onFinishedLoading(String result) {
            // Set whatever the result, so a missing referrer is not asked for again once this step
            // has run.
            mData.campaignAttribution = true;
        }
    }

    public class ServicesTask extends Task<Boolean> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            return result;
        }

        @Override
        public Boolean onLoadInBackGround() {
            return ServicesProvider.init();
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            // The flag only flips on a true result, so a failed init is retried on a later load.
            if (result) {
                mData.services = true;
            }
        }
    }

    public class ThemesTask extends Task<Map<String, Theme>> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Map<String, Theme> result) {
            return result != null;
        }

        @Override
        public Map<String, Theme> onLoadInBackGround() {
            Map<String, Theme> themes;

            try {
                // Downloads and parses themes.json through a URI built by BundleProvider; any
                // exception is printed and turned into null.
                themes = MediaTrackExtKt.downloadAndParse(mContext,
                        BundleProvider.makeUri("json/themes.json"),
                        new ServicesThemesParser());
            } catch (Exception e) {
                e.printStackTrace();
                themes = null;
            }

            return themes;
        }

        @Override
        public void onFinishedLoading(Map<String, Theme> result) {
            // Only a non-null map marks themes done and is merged into Service; null leaves the
            // flag false for a retry.
            if (result != null) {
                mData.themes = true;
                Service.addThemes(result);
            }
        }
    }

    public class OperatorsChannelsTask extends Task<Map<String, OperatorsChannels>> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Map<String, OperatorsChannels> result) {
            // Always passes, so a failed download never blocks anything.
            return true;
        }

        @Override
        public Map<String, OperatorsChannels> onLoadInBackGround() {
            Map<String, OperatorsChannels> operatorsChannels;

            try {
                operatorsChannels = MediaTrackExtKt.downloadAndParse(mContext,
                        BundleProvider.makeUri("json/operators_channels.json"),
                        new OperatorsChannelsParser());
            } catch (Exception e) {
                e.printStackTrace();
                operatorsChannels = null;
            }

            return operatorsChannels;
        }

        @Override
        public void onFinishedLoading(Map<String, OperatorsChannels> result) {
            // Marked done even on null, so unlike themes a failed operators-channels load is not
            // retried; only a non-null map reaches Service.
            mData.operatorsChannels = true;
            if (result != null) {
                Service.addOperatorsChannels(result);
            }
        }
    }

    public class GdprTask extends Task<DeviceConsent> {

        @Override
        public DeviceConsent onLoadInBackGround() {
            // Any failure of the consent use case leaves the result null.
            DeviceConsent deviceConsent = null;

            try {
                deviceConsent = mScope.getInstance(GetDeviceConsentUseCase.class)
                        .execute()
                        .blockingGet();
            } catch (Exception e) {
                // Nothing to do
            }

            return deviceConsent;
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(DeviceConsent result) {
            // A null consent is let through; otherwise the use case decides whether consent has
            // been given.
            return result == null || mIsDeviceConsentSetUseCase.execute(result);
        }

        @Override
        public void onFinishedLoading(DeviceConsent result) {
            // null stays null in mData, so the constructor runs the consent step again next time;
            // a real consent stores the gate's verdict, so FALSE also leads to a rerun.
            mData.consent = result != null ? isResultValidToExecuteChildrenTasks(result) : null;
        }
    }

    public class TcfTask extends Task<Boolean> {

        @Override
        public Boolean onLoadInBackGround() {
            Boolean tcfConsent;

            try {
                // allImplicit starts true, so an empty detail list counts as implicit-only; the
                // loop stops at the first detail whose form is not IMPLICIT.
                boolean allImplicit = true;
                List<ConsentDetails> details = mScope.getInstance(DeviceConsentManager.class)
                        .getDeviceConsent()
                        .consentDetails;
                for (ConsentDetails consentDetail : details) {
                    if (consentDetail.form != ConsentDetails.Form.IMPLICIT) {
                        allImplicit = false;
                        break;
                    }
                }
                // Implicit-only consent needs no further check; otherwise ask whether the TCF consent is set
                tcfConsent = allImplicit;
                // For example, one IMPLICIT detail followed by one of another form gives false,
                // and the device consent is then fetched and passed to IsTcfConsentSetUseCase.
                if (!tcfConsent) {
                    DeviceConsent deviceConsent = mScope.getInstance(GetDeviceConsentUseCase.class)
                            .execute()
                            .blockingGet();
                    tcfConsent = mScope.getInstance(IsTcfConsentSetUseCase.class).execute(deviceConsent);
                }
            } catch (Exception e) {
                // Any exception, including one from getDeviceConsent, counts as consent set, so
                // errors never block the dependent tasks.
                tcfConsent = true;
            }

            return tcfConsent;
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            // Only TRUE lets campaign attribution, content rating and login proceed.
            return result == Boolean.TRUE;
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            // false is stored as false and null as null; both make the constructor rerun the
            // consent step.
            mData.consent = result != null ? result == Boolean.TRUE : null;
        }
    }

    public class TcfBytelTask extends Task<Boolean> {

        @Override
        public Boolean onLoadInBackGround() {
            Boolean tcfConsent;

            try {
                // The observe use case is started first and its return value ignored; the consent
                // check then gets null instead of a device consent.
                mScope.getInstance(ObserveTcStringChangeUseCase.class).execute();
                tcfConsent = mScope.getInstance(IsTcfConsentSetUseCase.class).execute(null);
            } catch (Exception e) {
                // As in TcfTask, an exception counts as consent set.
                tcfConsent = true;
            }

            return tcfConsent;
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            return result == Boolean.TRUE;
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            mData.consent = result != null ? result == Boolean.TRUE : null;
        }
    }

    public class DeviceIDTask extends Task<String> {

        @Override
        public String onLoadInBackGround() {
            // Reads the Firebase installation id; an exception leaves null.
            GetFirebaseInstallIdUseCase useCase = mScope.getInstance(GetFirebaseInstallIdUseCase.class);
            String deviceId = null;
            try {
                deviceId = useCase.execute()
                        .blockingGet();
            } catch (Exception e) {
                // Nothing to do
            }
            return deviceId;
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(String result) {
            return result != null;
        }

        @Override
        public void onFinishedLoading(String result) {
            // Only a non-null id is stored as the AppManager installation id and marks the step
            // done; null leaves it to retry.
            if (result != null) {
                mData.deviceId = true;
                AppManager.SingletonHolder.sInstance.mInstallationId = result;
            }
        }
    }

    public class ConfigTask extends Task<Boolean> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            // A false result stops geoloc, time, bundle and every later task chained beneath.
            return result;
        }

        @Override
        public Boolean onLoadInBackGround() {
            // True only when blockingGet on the config load returns null; any other value gives
            // false.
            return MediaTrackExtKt.sConfig.load().blockingGet() == null;
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            // The user-state subscription starts only after a true load result.
            if (result) {
                mData.remoteConfig = true;
                MediaTrackExtKt.sConfig.subscribeUserStateObservable();
            }
        }
    }

    public class GeolocTask extends Task<Geoloc> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Geoloc result) {
            // Always passes. The fetched geoloc is not kept by this task and the flag is set
            // regardless, so a fetch that returns normally counts as done.
            return true;
        }

        @Override
        public Geoloc onLoadInBackGround() {
            // execute(true) is awaited on this background thread, and no exception is caught here.
            return mGetGeolocationUseCase.execute(true).blockingGet();
        }

        @Override
        public void onFinishedLoading(Geoloc result) {
            mData.geoloc = true;
        }
    }

    public class TimeTask extends Task<Boolean> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            return true;
        }

        @Override
        public Boolean onLoadInBackGround() {
            // getClock is awaited: normal completion gives false and an error gives true, so this
            // never throws. Since the gate ignores the value and the flag is set anyway, the clock
            // step never blocks or retries.
            Boolean result = mTimeRepository.getClock().toSingleDefault(false).onErrorReturnItem(true).blockingGet();
            return result;
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            mData.time = true;
            Geoloc geoloc = mGetLocalGeolocationUseCase.execute();
            if (geoloc != null) {
                String.format(Locale.US, "[GEOLOC] serverDate " + ": %s localDate %s lag %f country %s ip %s",
                        ClockRepositoryExtKt.currentDate(mTimeRepository),
                        new Date(),
                        geoloc.lag,
                        geoloc.getCountry(),
                        geoloc.ip);
            }
        }
    }

    public class BundleTask extends Task<Boolean> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            // The tasks below, including the consent task, services, themes and operators channels
            // when the chain ends here, only run after a true init.
            return result;
        }

        @Override
        public Boolean onLoadInBackGround() {
            return BundleProvider.init(mContext);
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            // Stores the init result directly, so false leaves bundle to be retried.
            mData.bundle = result;
        }
    }

    public class AccountTask extends Task<Boolean> {

        public final Config mConfig;
        public final PlayerConfig mPlayerConfig;

        /**
         * Config and PlayerConfig are taken from the scope when the outer constructor builds this
         * task, not on the background thread.
         */
        public AccountTask() {
            mConfig = mScope.getInstance(Config.class);
            mPlayerConfig = mScope.getInstance(PlayerConfig.class);
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            return result;
        }

        @Override
        public Boolean onLoadInBackGround() {
            return AccountProvider.init(mContext, mConfig, mPlayerConfig);
        }

        @Override
        public void onFinishedLoading(Boolean result) {
            // Marked done whatever init returned.
            mData.account = true;
        }
    }

    public class AutoLoginTask extends Task<Boolean> {
        /**
         * These fields carry state from onLoadInBackGround to the gate and onFinishedLoading of
         * the same instance.
         */
        public boolean mShouldAutoLogin;
        public boolean mInitialShouldAutoLogin;
        public boolean mExceptionOccurred;

        @Override
        public Boolean onLoadInBackGround() {
            UserManager userManager = mScope.getInstance(UserManager.class);

            boolean success = false;
            try {
                // canAutoLogin is read again after the attempt because the attempt can change it;
                // that second value feeds the gate.
                mInitialShouldAutoLogin = userManager.getCanAutoLogin().blockingGet();
                mShouldAutoLogin = mInitialShouldAutoLogin;

                if (mInitialShouldAutoLogin) {
                    User user = userManager.autoLogin().blockingGet();
                    mShouldAutoLogin = userManager.getCanAutoLogin().blockingGet();
                    success = user != null;
                }
            } catch (Exception e) {
                // An exception anywhere leaves success false and blocks the account task.
                mExceptionOccurred = true;
            }
            return success;
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Boolean result) {
            // Children proceed when login succeeded or auto login is no longer wanted, never after
            // an exception. For example, initially allowed, no user returned and canAutoLogin now
            // false gives result false and mShouldAutoLogin false, so the gate passes; if
            // canAutoLogin stays true, it fails.
            return (result || !mShouldAutoLogin) && !mExceptionOccurred;
        }

        @Override
        public void onFinishedLoading(Boolean success) {
            // Tagging events are sent only when an auto login was attempted; success needs both a
            // true result and a current user in UserManager, and anything else reports an error.
            if (mInitialShouldAutoLogin) {
                User user = mScope.getInstance(UserManager.class).getUser();
                if (success && user != null) {
                    TaggingPlanSet.INSTANCE.reportAutoLoginSuccessEvent(user);
                } else {
                    TaggingPlanSet.INSTANCE.reportAutoLoginError();
                }
            }
            // The flag mirrors the gate, so a blocked login is attempted again on the next load.
            mData.autologin = isResultValidToExecuteChildrenTasks(success);
        }
    }

    public class ContentRatingTask extends Task<List<ContentRating>> {

        @Override
        public boolean isResultValidToExecuteChildrenTasks(List<ContentRating> result) {
            return result != null;
        }

        @Override
        public List<ContentRating> onLoadInBackGround() {
            List<ContentRating> contentRatings = null;

            try {
                // Any failure of the use case leaves the list null.
                contentRatings = mScope.getInstance(GetContentRatingUseCase.class)
                        .execute()
                        .blockingGet();
            } catch (Exception e) {
                // Nothing to do
            }

            return contentRatings;
        }

        @Override
        public void onFinishedLoading(List<ContentRating> result) {
            boolean success = result != null;
            // Only a non-null list initialises the rating manager; the flag then follows whether
            // the manager reports itself initialised, so null or a failed init leaves the step to
            // retry.
            if (success) {
                M6ContentRatingManager.init(mContext, result);
                mData.contentRating = M6ContentRatingManager.sInitialized;
            }
        }
    }
}
