package app.devices2

import app.model.box.Box
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel
import fr.evradex.app.R
import g10.c_2
import h10.d_2

/**
 * Observes completion of deletion of a device.
 * Removes the device from the displayed list on completion and shows an error state on failure.
 */
class DeviceRemover(
    private val viewModel : AccountDevicesManagementViewModel,
    private val device : Box
) : c_2 {

    /**
     * Stays null until c receives d, so b and a then skip the disposal step.
     */
    private var subscription: d_2? = null

    /**
     * Keeps d so it can be taken out of the view model's disposables once deletion ends.
     */
    override fun c(d: d_2) {
        subscription = d
        viewModel.disposables.c(d)
    }

    override fun b() {
        subscription?.let { s -> viewModel.disposables.a(s) }

        // Drops the device from the list and its entry from the state map.
        val devices = viewModel.boxList.L() ?: emptyList()
        // A null list counts as empty; minus drops only the first entry equal to device.
        viewModel.boxList.f(devices - device)
        val states = viewModel.boxStates.L() ?: emptyMap()
        // The state entry is keyed by device.id, so it is dropped even when the list held no
        // match.
        viewModel.boxStates.f(states - device.id)
    }

    override fun a(e: Throwable) {
        subscription?.let { s -> viewModel.disposables.a(s) }
        viewModel.updateBoxState(
            device,
            DeviceState.Failed(R.string.accountDevicesManagement_generic_error)
        )
    }

}
