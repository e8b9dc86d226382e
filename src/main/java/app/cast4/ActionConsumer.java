/*
 * Dispatches one RxJava Consumer callback to one of three actions picked by kind, casting owner,
 * argument and the received value to the types that action needs. Kind 0 moves a cast controller
 * into a LoadingMedia state for a media id, kind 1 records a download's Disposable under its id,
 * and any other kind reports a profile deletion error to the tagging plan.
 */
package app.cast4;

import tagging.ProfileTaggingPlan;

import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
import fr.m6.m6replay.feature.profiles.data.model.Profile;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer whose action is chosen by {@code kind}, acting on {@code owner} with the captured {@code argument}.
 */
public final class ActionConsumer implements Consumer<Object> {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActionConsumer(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj) {
        Object argument = this.argument;

        switch (kind) {
            case 0:
                CastUiController castUiController = (CastUiController) owner;
                String mediaId = (String) argument;
                // The received value is only cast to Disposable and not otherwise used; a value of
                // any other type fails here with ClassCastException before the controller is
                // touched.
                Disposable it = (Disposable) obj;
                castUiController.applyOrDefer(new LoadingMedia(mediaId));
                break;
            case 1:
                DefaultUsersDownloadStatusUpdater defaultUsersDownloadStatusUpdater = (DefaultUsersDownloadStatusUpdater) owner;
                String downloadId = (String) argument;
                Disposable disposable = (Disposable) obj;
                // Stores the subscription under the download id given at construction, in the
                // updater's own holder of download disposables.
                defaultUsersDownloadStatusUpdater.getDownloadDisposables().put(downloadId, disposable);
                break;
            default: {
                DeleteProfileViewModel deleteProfileViewModel = (DeleteProfileViewModel) owner;
                DeleteProfileViewModel.Command command = (DeleteProfileViewModel.Command) argument;
                Throwable error = (Throwable) obj;
                ProfileTaggingPlan profileCallback = deleteProfileViewModel.getTaggingPlan();
                // The argument must be the DeleteProfile command; any other Command subtype throws
                // ClassCastException here, before anything is reported.
                Profile.Type type = ((DeleteProfileViewModel.Command.DeleteProfile) command).getType();
                // Only the error's simple class name is reported, so an IOException is sent as
                // "IOException", without its message or stack.
                profileCallback.reportProfileDeleteError(type, error.getClass().getSimpleName());
                break;
            }
        }
    }
}
