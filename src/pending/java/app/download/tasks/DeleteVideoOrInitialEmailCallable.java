/*
 * Runs one of two unrelated actions, chosen by mode, when call() is invoked: deleting a stored
 * video by entity id, or resolving the reset password form field from an optional initial email.
 * owner and argument are untyped and must match the mode; a wrong type fails at the cast.
 */
package app.download.tasks;

import android.os.Bundle;

import com.obnomex.feature.form.data.FormDslErrorException;

import app.util4.UnsetValue;

import app.resetpassword.FormFieldResolver;

import fr.m6.m6replay.feature.offline.download.DeleteDatabaseLocalVideoUseCase;
import fr.m6.m6replay.feature.resetpassword.ResetPasswordFormRepository;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class DeleteVideoOrInitialEmailCallable implements Callable {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public DeleteVideoOrInitialEmailCallable(Object owner, Object argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() throws FormDslErrorException {
        // Mode 0 deletes a stored video; any other mode builds the reset password form.
        switch (mode) {
            // default is listed first, yet mode 0 still matches case 0, and both branches return.
            default:
                ResetPasswordFormRepository repository = (ResetPasswordFormRepository) owner;
                Object args = argument;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                FormFieldResolver formFieldResolver = repository.resetPasswordFormFactory;
                String string = null;
                // Anything other than a Bundle, including null, leaves the email null, and that
                // null is still passed to resolveField.
                Bundle arguments = args instanceof Bundle ? (Bundle) args : null;
                if (arguments != null) {
                    string = arguments.getString("ARGS_INITIAL_EMAIL");
                }
                return formFieldResolver.resolveField(string);
            case 0:
                DeleteDatabaseLocalVideoUseCase this$0 = (DeleteDatabaseLocalVideoUseCase) owner;
                String entityId = (String) argument;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(entityId, "$entityId");
                this$0.downloadApi.deleteContent(entityId);
                // Returns UnsetValue.INSTANCE, not null, once deleteContent returns; an exception
                // from the delete propagates instead.
                return UnsetValue.INSTANCE;
        }
    }
}
