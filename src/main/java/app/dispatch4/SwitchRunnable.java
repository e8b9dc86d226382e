/*
 * Runs one argument-free action on a target, chosen by the integer kind. Kinds 0, 1 and 2 have
 * their own branches, and every other kind takes the default, which clears the time repository's
 * observable. The target must have the type the branch casts to, or run throws ClassCastException.
 */
package app.dispatch4;

import kotlin.collections.EmptyList;
import fr.m6.m6replay.viewmodel.Event;
import app.function.ThrowingRunnable;

import com.obnomex.feature.devicesmanagementcenter.domain.usecase.DefaultSubmitRevokeDeviceFormUseCase;

import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;
import fr.m6.m6replay.feature.time.api.DefaultTimeRepository;

import java.util.concurrent.locks.ReentrantLock;

/** Runs one of several actions on the target, chosen by kind. */
public final class SwitchRunnable implements ThrowingRunnable {
    /**
     * Selects the branch in run. Anything other than 0, 1 or 2 means the time-repository branch.
     */
    public final int kind;
    /**
     * Cast on every run to the type the kind expects.
     */
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.function.ThrowingRunnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                DefaultSubmitRevokeDeviceFormUseCase useCase = (DefaultSubmitRevokeDeviceFormUseCase) this.target;
                useCase.getTaggingPlan().sendTaggingPlanRemoveDeviceSubmit(tagging.DevicesRepository.Status.SUCCESS);
                return;
            }
            case 1: {
                AccountDevicesManagementViewModel viewModel = (AccountDevicesManagementViewModel) this.target;
                // Pushes an empty list into the box list, so its subscribers see no boxes.
                viewModel.getBoxList().onNext(EmptyList.INSTANCE);
                return;
            }
            case 2: {
                DeleteProfileViewModel viewModel = (DeleteProfileViewModel) this.target;
                DeleteProfileViewModel.Event.Dismiss close = DeleteProfileViewModel.Event.Dismiss.INSTANCE;
                // Posts a single Dismiss, wrapped in an Event, to the profile view model's events.
                viewModel.getEvents().postValue(new Event<>(close));
                return;
            }
            default: {
                DefaultTimeRepository repository = (DefaultTimeRepository) this.target;
                ReentrantLock lock = repository.getLock();
                // The lock is held while clearing the observable. The finally block releases it
                // even if the setter throws.
                lock.lock();
                try {
                    repository.setTimeObservable(null);
                } finally {
                    lock.unlock();
                }
                return;
            }
        }
    }
}
