package app.devices2

import app.model.box.Box
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel
import fr.evradex.app.R
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
/**
 * Observes completion of deletion of a device.
 * Removes the device from the displayed list on completion and shows an error state on failure.
 */
class DeviceRemover(
    private val viewModel : AccountDevicesManagementViewModel,
    private val device : Box
) : CompletableObserver {

    /**
     * Stays null until c receives d, so b and a then skip the disposal step.
     */
    private var subscription: Disposable? = null

    /**
     * Keeps d so it can be taken out of the view model's disposables once deletion ends.
     */
    override fun onSubscribe(d: Disposable) {
        subscription = d
        viewModel.disposables.add(d)
    }

    override fun onComplete() {
        subscription?.let { s -> viewModel.disposables.remove(s) }

        // Drops the device from the list and its entry from the state map.
        val devices = viewModel.boxList.value ?: emptyList()
        // A null list counts as empty; minus drops only the first entry equal to device.
        viewModel.boxList.onNext(devices - device)
        val states = viewModel.boxStates.value ?: emptyMap()
        // The state entry is keyed by device.id, so it is dropped even when the list held no
        // match.
        viewModel.boxStates.onNext(states - device.id)
    }

    override fun onError(e: Throwable) {
        subscription?.let { s -> viewModel.disposables.remove(s) }
        viewModel.updateBoxState(
            device,
            DeviceState.Failed(R.string.accountDevicesManagement_generic_error)
        )
    }

}
