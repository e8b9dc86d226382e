package app.fallbacks;

import fr.evradex.app.R;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;

import io.reactivex.rxjava3.functions.Function;

import kotlin.collections.CollectionsKt;

/**
 * Error fallbacks that turn any failure into a value. SHORT_VIDEOS: the legacy search's short
 * video index gives no videos. DELETE_PROFILE_ERROR: a failed profile deletion shows the generic
 * deletion error, as DeleteProfileViewModel does.
 */
public enum ErrorFallbacks implements Function<Throwable, Object> {
    SHORT_VIDEOS,
    DELETE_PROFILE_ERROR;

    @Override
    public Object apply(Throwable error) {
        if (this == SHORT_VIDEOS) {
            return CollectionsKt.emptyList();
        }
        return new DeleteProfileViewModel.Action.ShowError(R.string.deleteProfile_error_generic);
    }
}
