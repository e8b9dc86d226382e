/*
 * Executes a side effect chosen by mode and returns no result. target and argument are untyped and
 * must hold the types the chosen branch casts them to: a DefaultDownloadManager with a String
 * entity id for mode 0, or an EditProfileViewModel with an AddProfileUseCase.Param otherwise.
 */
package app.download.tasks;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;
import fr.m6.m6replay.feature.profiles.usecase.AddProfileUseCase;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel;

import app.function.ThrowingRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileAndDownloadRunnable implements ThrowingRunnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public ProfileAndDownloadRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Mode 0 drops the pending job of a download; any other mode reports a saved profile.
        switch (mode) {
            default:
                EditProfileViewModel viewModel = (EditProfileViewModel) target;
                AddProfileUseCase.Param param = (AddProfileUseCase.Param) argument;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                // The Save event is posted before the tagging call, so observers receive it even
                // if reporting then throws.
                viewModel.actions.j(new Event<>(EditProfileViewModel.Action.Save.INSTANCE));
                viewModel.taggingPlan.reportProfileAdded(param.profileType);
                break;
            case 0:
                DefaultDownloadManager manager = (DefaultDownloadManager) target;
                String entityId = (String) argument;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(entityId, "$entityId");
                // Only playerJobs is changed here; RemoveDownloadRunnable removes the database job
                // for the same id separately.
                manager.playerJobs.remove(entityId);
                break;
        }
    }
}
