/*
 * Drives a splash screen that waits for two things before nextScreen: a parallel task loader
 * filling SplashParallelTaskLoaderData, and an update check that runs once config is loaded. If
 * the app was already initialized (a hot start), it skips straight to the completion check. Each
 * path that finishes the update check sets isUpdateChecked, and its setter re-runs
 * checkInitializationCompleted, as does every completed loader result. onResume starts the work: a
 * one-shot config subscription or an immediate update check, plus the loader when data is
 * incomplete. Loader results either complete initialization, route to the consent screen, or hand
 * an error to the subclass.
 */
package fr.m6.m6replay.fragment

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import fr.m6.m6replay.analytics.feature.StartupTaggingPlan
import fr.m6.m6replay.component.config.ConfigProvider
import fr.m6.m6replay.feature.gdpr.usecase.IsDeviceConsentSetUseCase
import fr.m6.m6replay.feature.splash.ConsentListener
import fr.m6.m6replay.helper.UpdaterDescriptor
import fr.m6.m6replay.helper.UpdaterManager
import fr.m6.m6replay.helper.UpdaterResult
import fr.m6.m6replay.loader.SplashParallelTaskLoader
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.getCurrentVersionCode
import fr.m6.m6replay.model.splash.SplashParallelTaskLoaderData
import fr.m6.m6replay.push.PushManagerImpl
import io.reactivex.disposables.Disposable
import toothpick.Toothpick

abstract class LegacyBaseSplashFragment : BaseFragment(), UpdaterDialogFragment.UpdaterListener {

    private var configLoadedDisposable: Disposable? = null

    private var startTime = 0L

    private var callback: ConsentListener? = null
    private var isHotStart = false

    /**
     * Every assignment re-checks completion; when consent is false and the check is done, the
     * consent screen is opened first. Relies on taskData being set in onCreate.
     */
    private var isUpdateChecked = false
        set(value) {
            field = value
            if (taskData.consent == false && isUpdateChecked) {
                // If the user did NOT give a definitive consent and we finished with the mandatory update check, go to the consent screen ASAP.
                callback?.goToConsentScreen()
            }
            // Always check if we can go to the next screen
            checkInitializationCompleted()
        }

    private lateinit var taskData: SplashParallelTaskLoaderData
    private lateinit var taggingPlan: StartupTaggingPlan
    private lateinit var isDeviceConsentSetUseCase: IsDeviceConsentSetUseCase
    private lateinit var updaterManager: UpdaterManager

    protected abstract fun showErrorDialog(taskData: SplashParallelTaskLoaderData)
    protected abstract fun dismissErrorDialog()
    protected abstract fun nextScreen()
    protected open fun onAppVersionChanged() {}

    /**
     * Example: taskData.isCompleted true but isUpdateChecked false gives false, so the splash
     * stays until the update dialog reports back, unless AppManager is already initialized.
     */
    protected open fun isInitializationCompleted(): Boolean {
        return AppManager.getInstance().isInitialized || (taskData.isCompleted && isUpdateChecked)
    }

    protected open fun onLoadingProgress(progress: Int) {
    }

    /**
     * On a cold start this marks the app initialized and compares the stored version code with the
     * current one. For example, stored 120 and current 121 calls onAppVersionChanged and stores
     * 121, while equal codes do nothing. With no context the version step is skipped, but
     * nextScreen still runs.
     */
    private fun checkInitializationCompleted() {
        if (isInitializationCompleted()) {
            context?.let { context ->
                if (!isHotStart) {
                    AppManager.getInstance().isInitialized = true
                    val versionCode = getVersionCode(context)
                    val currentVersionCode = getCurrentVersionCode(context)
                    if (currentVersionCode > versionCode) {
                        onAppVersionChanged()
                        setVersionCode(context, currentVersionCode)
                    }
                }
            }
            nextScreen()
        }
    }

    /**
     * Runs only until the check is done. The descriptor reads config keys when the updater asks
     * for them. NoUpdate marks the check done directly. Update shows a dialog that reports back
     * through updateChecked. Any other result leaves isUpdateChecked false.
     */
    private fun configDependentWork() {
        if (!isUpdateChecked) {
            (parentFragmentManager.findFragmentByTag("TAG_UPDATER_DIALOG") as UpdaterDialogFragment?)?.dismiss()
            val result = updaterManager.checkUpdate(object : UpdaterDescriptor {
                override fun getMinimumVersionCode(): Long = ConfigProvider.getInstance().tryLong("updateMinimumVersion")
                override fun getLatestVersionCode(): Long = ConfigProvider.getInstance().tryLong("updateLatestVersion")
                override fun getUpdateFrequency(): Int = ConfigProvider.getInstance().tryInt("updateFrequency")
                override fun getMinimumOsVersionToUpdate() = ConfigProvider.getInstance().tryInt("updateMinimumOsVersionToUpdate")

                override fun getBlockedTitle(): String? = ConfigProvider.getInstance().tryGet("updateBlockedTitle")
                override fun getBlockedMessage(): String? = ConfigProvider.getInstance().tryGet("updateBlockedMessage")
                override fun getUpdateTitle(): String? = ConfigProvider.getInstance().tryGet("updateTitle")
                override fun getUpdateMessage(): String? = ConfigProvider.getInstance().tryGet("updateMessage")
                override fun getUpdateUri(): Uri = Uri.parse(ConfigProvider.getInstance().get("updateStoreUrl"))
            })
            if (result is UpdaterResult.NoUpdate) {
                updateChecked()
            } else if (result is UpdaterResult.Update) {
                val dialogContent = result.content
                (parentFragmentManager.findFragmentByTag("TAG_UPDATER_DIALOG") as UpdaterDialogFragment?)?.dismissAllowingStateLoss()
                val dialogFragment = UpdaterDialogFragment().apply {
                    arguments = bundleOf(
                        "ARGS_TITLE" to dialogContent.title,
                        "ARGS_MESSAGE" to dialogContent.message,
                        "ARGS_ACTION_URI" to dialogContent.actionUri,
                        "ARGS_SKIPPABLE" to dialogContent.isSkippable
                    )
                }
                // The target fragment lets the dialog reach this UpdaterListener.
                dialogFragment.setTargetFragment(this, 0)
                dialogFragment.show(parentFragmentManager, "TAG_UPDATER_DIALOG")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = getCallback(ConsentListener::class.java)
        taskData = scope.getInstance(SplashParallelTaskLoaderData::class.java)

        @Suppress("DEPRECATION")
        taggingPlan = scope.getInstance(StartupTaggingPlan::class.java)
        isDeviceConsentSetUseCase = scope.getInstance(IsDeviceConsentSetUseCase::class.java)
        // Read early so checks before onResume see the current state. onResume reads it again.
        isHotStart = AppManager.getInstance().isInitialized
        updaterManager = scope.getInstance(UpdaterManager::class.java)
        (PushManagerImpl.getInstance() as PushManagerImpl).setLocked(true)
    }

    /**
     * Stops the config subscription while paused so configDependentWork cannot run then. onResume
     * subscribes again if config is still not loaded.
     */
    override fun onPause() {
        super.onPause()
        configLoadedDisposable?.dispose()
        configLoadedDisposable = null
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume, since initialization may have finished while this fragment was
        // paused.
        isHotStart = AppManager.getInstance().isInitialized
        if (!isHotStart) {
            dismissErrorDialog()
            if (ConfigProvider.getInstance().isLoaded()) {
                configDependentWork()
            } else if (configLoadedDisposable == null || configLoadedDisposable?.isDisposed == true) {
                configLoadedDisposable = ConfigProvider.getInstance().configChangedObservable()
                    .subscribe {
                        // One-shot: the subscription disposes itself on the first config change
                        // before running the update check.
                        configLoadedDisposable?.dispose()
                        configLoadedDisposable = null
                        configDependentWork()
                    }
            }
            // The loader runs alongside the config wait and update check. Both must finish before
            // isInitializationCompleted holds.
            if (!taskData.isCompleted) {
                startLoading()
            }
        } else {
            checkInitializationCompleted()
        }
    }

    private fun startLoading() {
        startTime = SystemClock.elapsedRealtime()
        // Uses loader id 1. The returned loader's progress LiveData is observed for the view
        // lifecycle and forwarded to onLoadingProgress.
        LoaderManager.getInstance(this).initLoader(1, null, object : LoaderManager.LoaderCallbacks<SplashParallelTaskLoaderData> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<SplashParallelTaskLoaderData> {
                // The loader gets the application-level scope and the current taskData.
                return SplashParallelTaskLoader(context, Toothpick.openScope(requireActivity().application), taskData)
            }

            override fun onLoadFinished(loader: Loader<SplashParallelTaskLoaderData>, result: SplashParallelTaskLoaderData) {
                // Destroyed after every result, so the next startLoading builds a new loader
                // instead of reusing this one.
                LoaderManager.getInstance(this@LegacyBaseSplashFragment).destroyLoader(1)

                taskData = result
                if (taskData.isCompleted) {
                    checkInitializationCompleted()
                } else {
                    // A false consent opens the consent screen only if the update check is done.
                    // Otherwise the isUpdateChecked setter opens it later. Both actions are posted
                    // so they run after onLoadFinished returns.
                    if (taskData.consent == false) {
                        mBaseFragmentHelper.handler.post(Runnable {
                            if (isUpdateChecked) {
                                callback?.goToConsentScreen()
                            }
                            // Otherwise, we should show the consent after the updater check, just let the initialization continue...
                        })
                    } else {
                        // Reached when consent is true or null, so an incomplete result without a
                        // refusal shows the subclass error dialog.
                        mBaseFragmentHelper.handler.post(Runnable {
                            showErrorDialog(result)
                        })
                    }
                }
            }

            // Detaches the progress observer that was attached when the loader was created.
            override fun onLoaderReset(loader: Loader<SplashParallelTaskLoaderData>) {
                (loader as SplashParallelTaskLoader).mLoadingProgressLiveData.removeObserver(progressObserver)
            }
        }).let {
            (it as SplashParallelTaskLoader).mLoadingProgressLiveData.observe(viewLifecycleOwner, progressObserver)
        }
    }

    /**
     * Initialized at construction, so it exists before startLoading uses it, even though it is
     * declared below.
     */
    private val progressObserver = Observer<Int> { progress -> onLoadingProgress(progress) }

    /**
     * Called by the updater dialog through UpdaterListener and directly on a NoUpdate result.
     */
    override fun updateChecked() {
        isUpdateChecked = true
    }
}
