/*
 * Maps a value according to kind, with four shared instances. Kinds 0 and 2 ignore the value and
 * return the empty config state or an empty list. Kind 1 checks a Retrofit response, and any other
 * kind returns CompleteAccountTask's default result.
 */
package app.config3;

import kotlin.collections.CollectionsKt;
import retrofit2.Response;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.feature.profiles.data.exception.EditProfileLastProfileException;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CompleteAccountTask;

import app.consent2.SplashTaskResult;
import retrofit2.HttpException;

public final class ErrorMappingFunction implements io.reactivex.rxjava3.functions.Function {

    public static final ErrorMappingFunction ZERO_INSTANCE = new ErrorMappingFunction(0);
    public static final ErrorMappingFunction ONE_INSTANCE = new ErrorMappingFunction(1);
    public static final ErrorMappingFunction TWO_INSTANCE = new ErrorMappingFunction(2);
    public static final ErrorMappingFunction THREE_INSTANCE = new ErrorMappingFunction(3);
    public final int kind;

    public ErrorMappingFunction(int number) {
        this.kind = number;
    }

    @Override
    public final Object apply(Object arg) throws EditProfileLastProfileException {

        switch (this.kind) {
            case 0:
                return ConfigLoaderImpl.emptyConfigState;

            case 1:
                Response httpResponse = (Response) arg;

                // isSuccessful covers codes 200 to 299. Example: 204 yields
                // Completable.complete(), 403 throws the shared EditProfileLastProfileException,
                // and 500 throws an HttpException carrying the response.
                if (!httpResponse.isSuccessful()) {
                    if (httpResponse.code() == 403) {
                        throw EditProfileLastProfileException.INSTANCE;
                    }

                    throw new HttpException(httpResponse);
                }

                // The Completable is returned as the mapped value and is not subscribed here.
                return io.reactivex.rxjava3.core.Completable.complete();

            case 2:
                return CollectionsKt.emptyList();

            default:
                SplashTaskResult splashTaskResult = CompleteAccountTask.defaultResult;
                return CompleteAccountTask.defaultResult;
        }
    }
}
