/*
 * Handles the action on one device card. It first marks the box Paired in the view model, which
 * the screen treats as work in progress. For a connected user it then asks the box server behind
 * unlinkBoxUseCase to unlink the box by uid, type and id, and DeviceRemover receives the result.
 * Without a connected user, the box is set to Failed with a not-authenticated message and no
 * request is sent.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation

import app.authentication.model.ConnectedAuthenticationUserInfo
import app.devices2.Device
import app.devices2.DeviceRemover
import app.devices2.DeviceState
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.domain.usecase.toV2
import fr.m6.tornado.molecule.ActionCardView
import fr.evradex.app.R

class UnlinkBoxClickListener(private val adapter: AccountDevicesManagementFragment.DevicesAdapter,
                             private val item: Device) : ActionCardView.ActionCallbacks {

    override fun onAction() {
        val viewModel = adapter.viewModel
        val box = item.box
        viewModel.updateBoxState(box, DeviceState.Paired)

        val authenticatedUserInfo = viewModel.connectedAuthenticationStrategy.getUserInfo()

        // Only ConnectedAuthenticationUserInfo provides the uid that the server call needs.
        if (authenticatedUserInfo is ConnectedAuthenticationUserInfo) {
            viewModel.unlinkBoxUseCase.boxServer
                .unlinkBox(authenticatedUserInfo.uid, box.type, box.id)
                .toV2()
                .subscribe(DeviceRemover(viewModel, box))
        } else {
            viewModel.updateBoxState(
                box,
                DeviceState.Failed(
                    R.string.accountDevicesManagement_notAuthenticated_error
                )
            )
        }
    }
}
