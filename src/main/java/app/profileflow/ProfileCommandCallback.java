package app.profileflow;

import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Tags a profile deletion once it succeeded, with the type of the deleted profile, as
 * DeleteProfileViewModel does. owner is the view model and command the DeleteProfile command that
 * was run; kind is kept as the caller gives it (the one kind used is 2). The accepted value is not
 * read.
 */
public final class ProfileCommandCallback implements Consumer<Object> {
    public final int kind;
    public final Object owner;
    public final Object command;

    public ProfileCommandCallback(Object owner, Object command, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.command = command;
    }

    @Override
    public void accept(Object value) {
        DeleteProfileViewModel viewModel = (DeleteProfileViewModel) owner;
        DeleteProfileViewModel.Command.DeleteProfile deleteProfile = (DeleteProfileViewModel.Command.DeleteProfile) command;
        viewModel.getTaggingPlan().reportProfileDeleteSuccess(deleteProfile.getType());
    }
}
