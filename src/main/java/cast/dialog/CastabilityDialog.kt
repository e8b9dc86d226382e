/*
 * Checks whether the live program of one service can be cast, showing a loading state while two
 * RxJava Singles run one after the other. The service comes from the fragment arguments in
 * onCreate. Once the view exists, the current program is fetched and then passed to the view
 * model's castability check, and each subscription is added to the parent's disposables. The
 * result leads to one of three paths: retry with the castable live, report and show progress, or
 * open a LiveUnavailableDialog as a child. Errors are reported to tagging and fall back to showing
 * content.
 */
package cast.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType
import fr.m6.m6replay.feature.cast.viewmodel.CastabilityViewModel
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialog
import fr.m6.m6replay.feature.cast.widget.dialog.CastableLive
import fr.m6.m6replay.feature.cast.widget.dialog.Live
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import tagging.TaggingPlanSet

/**
 * Dialog for checking the castability of the content pointed by the service passed as argument
 *
 */
class CastabilityDialog : CastDialog() {

    /**
     * The view model factory comes from the injected Toothpick scope.
     */
    private val viewModel by viewModels<CastabilityViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * The service to check.
     */
    private var service: Service = Service.defaultService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument keeps the default service instead of failing.
        service = arguments?.getParcelable("ARG_SERVICE") ?: Service.defaultService
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val service = service
        // The program fetch is subscribed on the IO scheduler, and its callbacks arrive on the
        // main thread, where the UI calls are made.
        viewModel.getLiveScheduledTvProgram(service)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.rxjava3.core.SingleObserver<TvProgram> {
                override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                    disposables?.add(d)
                    showLoading()
                }

                override fun onSuccess(t: TvProgram) {
                    // No subscribeOn is set, so this check is subscribed on the main thread where
                    // this callback runs; only its results are moved to main explicitly.
                    viewModel.checkLiveCastability(t)
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : io.reactivex.rxjava3.core.SingleObserver<LiveCastabilityErrorType> {
                            override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
                                disposables?.add(d)
                                showLoading()
                            }

                            override fun onSuccess(type: LiveCastabilityErrorType) {
                                hideLoading()
                                // Handled by the position of the error type in its enum
                                when (type.ordinal) {
                                    0 -> retryWithContent(CastableLive(t))
                                    1 -> {
                                        TaggingPlanSet.reportLiveNotCastable(service)
                                        showProgress()
                                    }
                                    2 -> {
                                        TaggingPlanSet.reportLiveUnavailable(service)
                                        val live = CastableLive(t)
                                        val dialog = LiveUnavailableDialog()
                                        val args = Bundle()
                                        // The key must match the one LiveUnavailableDialog reads
                                        // with !! in its onCreate.
                                        args.putParcelable("ARG_CASTABLE_LIVE", live)
                                        dialog.arguments = args
                                        showChild(dialog)
                                    }
                                }
                            }

                            // If the check fails the program is still known, so content is shown
                            // with it.
                            override fun onError(e: Throwable) {
                                hideLoading()
                                TaggingPlanSet.reportLiveCastabilityError(service, e)
                                showContent(CastableLive(t))
                            }
                        })
                }

                // Without a program, the fallback uses a Live built from the service alone.
                override fun onError(e: Throwable) {
                    hideLoading()
                    TaggingPlanSet.reportLiveProgramError(service)
                    showContent(Live(service))
                }
            })
    }

    companion object

}
