/*
 * Runs a splash screen through two gates, an update check and a background load of splash task
 * data, and proceeds once both have passed. onResume starts the update check, at once if config is
 * loaded or else on each config state emission, and starts the loader when the task data isn't
 * ready. onSkip marks the update check as done, and the loader's finish callback stores the new
 * task data. Both paths end in checkAndProceed, which calls onProceed only when isReadyToProceed
 * holds and records the app version code on the way. Subclasses supply the views, the handling of
 * unready task data and what proceeding means.
 */
package fr.m6.m6replay.fragment

import io.reactivex.rxjava3.functions.Consumer
import app.policy.DeviceInfo
import android.os.Bundle
import android.os.SystemClock
import app.bellavio.animation.FragmentObserver
import com.obnomex.utils.toothpick.openFragmentScope
import androidx.loader.content.Loader
import fr.m6.m6replay.helper.UpdateResult
import fr.m6.m6replay.model.splash.SplashParallelTaskLoaderData
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import app.replay.loader.SplashLoader
import androidx.loader.app.LoaderManager
import androidx.loader.app.LoaderManager.LoaderCallbacks
import app.ui.contract.Dismissable
import app.config3.ConfigStateProvider
import fr.m6.m6replay.analytics.feature.StartupTaggingPlan
import toothpick.Toothpick
import app.util2.AppVersionInfo
import app.folder2.SettingsPreferences
import fr.m6.m6replay.feature.splash.domain.usecase.CheckUpdateUseCase
import java.util.Objects

/**
 * Base splash screen: loads the splash task data, shows the updater dialog when an update is
 * available and proceeds once everything is ready.
 */
abstract class BaseSplashFragment2 : ThemedFragment(), UpdaterDialogFragment.SkipListener {
    /**
     * Looked up in onCreate through getComponent; every use is a safe call, so a null value simply
     * skips dismissing.
     */
    protected var splashNavigator: Dismissable? = null
    /**
     * Starts as the instance from the fragment scope, is passed to SplashLoader as its input, and
     * is replaced by each loader result; its isReady and consentGiven values choose the branches
     * below.
     */
    protected lateinit var taskData: SplashParallelTaskLoaderData
    private lateinit var startupTaggingPlan: StartupTaggingPlan

    /**
     * Snapshot of the DeviceInfo default holder's active flag, taken in onCreate and again on each
     * onResume; while it is true, onResume skips the update check and the loader.
     */
    protected var startupAdsEnabled = false
    /**
     * Set only by onSkip; once true, showUpdaterDialog returns at once and isReadyToProceed can
     * pass through its second branch.
     */
    private var loaded = false
    /**
     * Config state subscription made in onResume while config isn't loaded; onPause disposes and
     * nulls it so the next onResume subscribes again.
     */
    private var subscription: Disposable? = null
    private val loaderObserver = FragmentObserver(this, 7)

    protected abstract fun setUpViews()
    protected abstract fun onTaskDataReady(taskData: SplashParallelTaskLoaderData)
    protected abstract fun onProceed()
    open fun onProgressChanged(progress: Int) {}

    private lateinit var updaterManager: CheckUpdateUseCase
    private lateinit var configStateProvider: ConfigStateProvider

    /**
     * Called when the updater is skipped or no update is needed.
     */
    final override fun onSkip() {
        loaded = true
        // Only an explicit false takes this path (a null consentGiven does not): the splash
        // navigator is dismissed before trying to proceed.
        if (taskData.consentGiven == false) {
            if (loaded) splashNavigator?.dismiss()
        }
        checkAndProceed()
    }

    /**
     * Reached from onSkip, the loader result and onResume; it does nothing until isReadyToProceed
     * holds, so a call made before both gates have passed has no effect.
     */
    protected fun checkAndProceed() {
        if (isReadyToProceed) {
            // Version code
            val context = context
            // Otherwise it switches the DeviceInfo flag on, which makes isReadyToProceed true from
            // then on, and only raises the stored version code: saved 10 and current 12 stores 12,
            // while current 9 leaves 10.
            if (!startupAdsEnabled && context != null) {
                DeviceInfo.DefaultHolder.DEFAULT.active = true
                val savedVersionCode = SettingsPreferences.getVersionCode(context)
                val currentVersionCode = AppVersionInfo.getVersionCode(context)
                if (currentVersionCode > savedVersionCode) {
                    SettingsPreferences.setVersionCode(context, currentVersionCode)
                }
            }
            onProceed()
        }
    }

    /**
     * Checks for an available update and shows the updater dialog if needed.
     */
    private fun showUpdaterDialog() {
        // After onSkip nothing more is checked, so config emissions that arrive later don't reopen
        // the dialog.
        if (loaded) return
        // A dialog left from an earlier resume is dismissed before the use case is asked again.
        val updaterDialog =
            parentFragmentManager.findFragmentByTag("TAG_UPDATER_DIALOG") as UpdaterDialogFragment?
        updaterDialog?.dismiss()
        val result = updaterManager.execute()
        // NoUpdate goes straight to onSkip, ShowDialog shows a fresh dialog, and any other result
        // leaves the splash waiting.
        if (result is UpdateResult.NoUpdate) {
            onSkip()
        } else if (result is UpdateResult.ShowDialog) {
            val message = result.content
            val fragment =
                parentFragmentManager.findFragmentByTag("TAG_UPDATER_DIALOG") as UpdaterDialogFragment?
            fragment?.dismissAllowingStateLoss()
            // The dialog gets this fragment, which implements its SkipListener, as target
            // fragment; the tag lets later calls find and dismiss it.
            UpdaterDialogFragment.newInstance(message)
                .apply { setTargetFragment(this@BaseSplashFragment2, DEFAULT_CODE) }
                .show(parentFragmentManager, "TAG_UPDATER_DIALOG")
        }
    }

    /**
     * True when the DeviceInfo default holder is active, or when the task data is ready and the
     * update check is done; for example, loaded true with isReady false stays false until the
     * loader delivers ready data.
     */
    open val isReadyToProceed: Boolean
        get() = (DeviceInfo.DefaultHolder.DEFAULT.active
                || (taskData.isReady && loaded))

    /**
     * Runs loader 1 over the current taskData and watches its progress through viewLifecycleOwner,
     * so it must be called while the fragment's view exists.
     */
    protected fun initLoader() {
        SystemClock.elapsedRealtime()
        // Init the loader
        LoaderManager.getInstance(this).initLoader(1, null, object : LoaderCallbacks<SplashParallelTaskLoaderData> {
            override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<SplashParallelTaskLoaderData> {
                val context = context
                val scope = Toothpick.openScope(requireActivity().application)
                return SplashLoader(context, scope, taskData)
            }

            override fun onLoadFinished(loader: Loader<SplashParallelTaskLoaderData>, data: SplashParallelTaskLoaderData?) {
                val spd = data as SplashParallelTaskLoaderData
                // Destroying the loader as soon as it delivers means a later initLoader starts a
                // fresh load rather than handing back this result.
                LoaderManager.getInstance(this@BaseSplashFragment2).destroyLoader(1)
                this@BaseSplashFragment2.taskData = spd
                // Ready data goes straight to checkAndProceed; unready data reaches
                // onTaskDataReady on a later handler turn, after the navigator is dismissed when
                // consent is explicitly false.
                if (spd.isReady) checkAndProceed()
                else if (spd.consentGiven == false) {
                    helper.handler.post {
                        splashNavigator?.dismiss()
                        onTaskDataReady(spd)
                    }
                } else {
                    helper.handler.post {
                        onTaskDataReady(spd)
                    }
                }
            }

            // Detaches the progress observer whenever the loader is reset, such as through the
            // destroyLoader call above.
            override fun onLoaderReset(loader: Loader<SplashParallelTaskLoaderData>) {
                (loader as SplashLoader).progress.removeObserver(loaderObserver)
            }
        })
            .let { it as SplashLoader }
            .let { l ->
                l.progress.observe(viewLifecycleOwner, loaderObserver)
            }
    }

    /**
     * Resolves the collaborators before onResume, which reads taskData, updaterManager and
     * configStateProvider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashNavigator = getComponent(Dismissable::class.java)
        taskData = openFragmentScope().getInstance(SplashParallelTaskLoaderData::class.java)
        startupTaggingPlan = openFragmentScope().getInstance(StartupTaggingPlan::class.java)
        startupAdsEnabled = DeviceInfo.DefaultHolder.DEFAULT.active
        updaterManager = openFragmentScope().getInstance(CheckUpdateUseCase::class.java)
        configStateProvider = openFragmentScope().getInstance(ConfigStateProvider::class.java)
    }

    final override fun onPause() {
        super.onPause()
        subscription?.dispose()
        subscription = null
    }

    override fun onResume() {
        super.onResume()
        startupAdsEnabled = DeviceInfo.DefaultHolder.DEFAULT.active
        // With the flag active, isReadyToProceed is already true, so the splash proceeds without
        // views, update check or loader.
        if (startupAdsEnabled) {
            checkAndProceed()
        } else {
            setUpViews()
            if (configStateProvider.isLoaded()) {
                showUpdaterDialog()
            } else if (subscription == null || subscription!!.isDisposed) {
                val changes = configStateProvider.getStateFlow()
                // A config change that now requires an update brings up the updater dialog.
                val onNext = Consumer<Any> { if (configStateProvider.isLoaded()) showUpdaterDialog() }
                val onError = Functions.ERROR_CONSUMER
                Objects.requireNonNull(onNext, "onNext is null")
                subscription = changes.subscribe(onNext, onError)
            }
            // Data that is already ready, from the scope or from an earlier load, isn't loaded
            // again.
            if (!taskData.isReady) initLoader()
        }
    }

    companion object {
        /**
         * Request code passed with setTargetFragment to the updater dialog.
         */
        const val DEFAULT_CODE = 0
    }
}
