/*
 * Runs one of two deferred use-case actions chosen by kind, with target and argument holding that
 * action's two inputs. Kind 0 fetches a stored local video by program id from the download API.
 * Any other kind checks whether a deleted profile is the current one and, if so, calls the
 * navigation-context matcher, returning whether they matched.
 */
package app.offline.tasks;

import kotlin.jvm.internal.Intrinsics;

import app.navigation.model.PairChecker;

import fr.m6.m6replay.feature.offline.video.usecase.GetDatabaseLocalVideoUseCase;
import fr.m6.m6replay.feature.profiles.usecase.UpdateNavigationContextUseCase;

import java.util.concurrent.Callable;

public final class UseCaseCallable implements Callable {

    public final Object target;
    public final Object argument;
    public final int kind;

    /**
     * The roles of the two inputs differ by kind. Kind 0 expects the use case and then the program
     * id, while other kinds expect the profile-deleted event and then the use case, and each
     * branch casts them accordingly.
     */
    public UseCaseCallable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                GetDatabaseLocalVideoUseCase getDatabaseLocalVideoUseCase = (GetDatabaseLocalVideoUseCase) (target);
                String programId = (String) (argument);
                Intrinsics.checkNotNullParameter(getDatabaseLocalVideoUseCase, "this$0");
                Intrinsics.checkNotNullParameter(programId, "$programId");
                // Returns whatever the download API returns for the id, unchanged.
                return getDatabaseLocalVideoUseCase.downloadApi.getLocalVideo(programId);
            default:

                UpdateNavigationContextUseCase.Event2.ProfileDeleted event = (UpdateNavigationContextUseCase.Event2.ProfileDeleted) (target);
                UpdateNavigationContextUseCase updateNavigationContextUseCase = (UpdateNavigationContextUseCase) (argument);
                Intrinsics.checkNotNullParameter(event, "$this_execute");
                Intrinsics.checkNotNullParameter(updateNavigationContextUseCase, "this$0");
                String str = event.profileUid;
                String str2 = updateNavigationContextUseCase.profileStoreConsumer.getProfileUid();
                // Intrinsics.areEqual treats two nulls as equal. For example, deleting profile "a"
                // while "a" is current gives true and runs the call below, and deleting "b" gives
                // false and skips it.
                boolean areEqual = Intrinsics.areEqual(str, str2);
                if (areEqual) {
                    PairChecker.PairCheckerDefaults.matches(updateNavigationContextUseCase.navigationContextSupplier, null, "", 1, null);
                }
                // The caller receives a boxed Boolean saying whether the deleted profile was the
                // current one.
                return Boolean.valueOf(areEqual);
        }
    }
}
