/*
 * Runs one of three setup jobs, chosen by kind, when called. Kind 0 clears an integrity checker's
 * account storage, and kind 1 parses the configured SSO operator list from JSON. Any other kind
 * makes sure the shared service, theme and operator-channel tables are filled. That path guards
 * the Service tables with the initialization use case's class-wide read-write lock: it checks
 * under the read lock and, when something is missing, moves to the write lock and loads only what
 * is still missing. The target must have the type its branch casts to, or the cast throws.
 */
package app.account;

import com.sollevia.gigya.GigyaEncryptionIntegrityChecker;

import app.data.ApiClient;
import app.parser.JsonUtils;
import app.parser.OperatorsChannelsMapParser;
import app.parser.ThemeMapParser;
import app.sso.OperatorListParser;
import app.util5.CommonUtilsKt;

import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.feature.sso.domain.usecase.GetOperatorListUseCase;
import fr.m6.m6replay.media.usecase.MediaV4InitializationUseCase;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.parser.SimpleJsonReader;
import fr.m6.m6replay.provider.BundleProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SsoTaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public SsoTaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                GigyaEncryptionIntegrityChecker gigyaEncryptionIntegrityChecker = (GigyaEncryptionIntegrityChecker) target;
                gigyaEncryptionIntegrityChecker.getAccountStorageRepository().clear();
                return kotlin.Unit.INSTANCE;
            case 1:
                final GetOperatorListUseCase getOperatorListUseCase = (GetOperatorListUseCase) this.target;
                List<Operator> operatorList = new ArrayList<>();
                String operatorsJson = getOperatorListUseCase.getConfig().getString("ssoOperators");
                // A null or empty config value skips parsing, so the result is an empty list
                // rather than null.
                if (operatorsJson != null && operatorsJson.length() != 0) {
                    try {
                        SimpleJsonReader newReader = JsonUtils.INSTANCE.newReader(operatorsJson);
                        // Any parse failure is swallowed and leaves the empty list, so callers
                        // cannot tell a bad value from a missing one.
                        operatorList = new OperatorListParser().readBody(newReader, null);
                    } catch (Exception ignored) {
                    }
                }


                return operatorList;
            default:
                MediaV4InitializationUseCase mediaV4InitializationUseCase = (MediaV4InitializationUseCase) target;
                // Taken before the try, so the outer finally releases exactly this hold.
                ReentrantReadWriteLock.ReadLock readLock = MediaV4InitializationUseCase.readWriteLock.readLock();
                readLock.lock();

                try {
                    boolean ok = false;
                    // All three tables must be filled for the fast path, and themes needs at least
                    // two entries, so a table holding a single theme still triggers loading.
                    if (Service.services.size() > 0) {
                        if (Service.themes.size() > 1) {
                            if (Service.operatorsChannels.size() > 0) {
                                ok = true;
                            }
                        }
                    }

                    if (!ok) {
                        ReentrantReadWriteLock.WriteLock writeLock = MediaV4InitializationUseCase.readWriteLock.writeLock();
                        int readHoldCount;
                        // A read hold cannot be upgraded to a write hold, so every read hold this
                        // thread owns is dropped first. Example: a read hold count of 2 unlocks
                        // twice here and relocks twice in the finally. A thread already owning the
                        // write lock drops none.
                        if (MediaV4InitializationUseCase.readWriteLock.getWriteHoldCount() == 0) {
                            readHoldCount = MediaV4InitializationUseCase.readWriteLock.getReadHoldCount();
                        } else {
                            readHoldCount = 0;
                        }

                        // Release the read locks held by this thread before taking the write lock.
                        for (int i = 0; i < readHoldCount; ++i) {
                            readLock.unlock();
                        }

                        // Another thread may fill the tables between the unlock and this lock, so
                        // each table is tested again below.
                        writeLock.lock();

                        try {
                            // Services load only when the table is empty. A false result throws,
                            // after the finally blocks have restored and released the locks.
                            boolean serviceLoadingResult = Service.services.size() > 0 || CommonUtilsKt.loadServices(mediaV4InitializationUseCase.context);
                            if (!serviceLoadingResult) {
                                throw new Exception("could not initialize Services");
                            }

                            if (Service.themes.size() <= 1) {
                                // Theme and operator-channel load failures are swallowed, so the
                                // call can return Unit with those tables still unfilled.
                                try {
                                    Map themeMap = (Map) ApiClient.parseFromUri(mediaV4InitializationUseCase.context, BundleProvider
                                            .buildContentUri("json/themes.json"), new ThemeMapParser());

                                    if (themeMap != null) {
                                        Service.putThemes(themeMap);
                                    }
                                } catch (Exception ex) {
                                }
                            }

                            if (Service.operatorsChannels.size() <= 0) {
                                try {
                                    Map operatorsChannels = (Map) ApiClient.parseFromUri(mediaV4InitializationUseCase
                                            .context, BundleProvider.buildContentUri
                                            ("json/operators_channels.json"), new OperatorsChannelsMapParser());
                                    if (operatorsChannels != null) {
                                        Service.putOperatorsChannels(operatorsChannels);
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        } finally {
                            // Read holds are taken back before the write lock is released, the
                            // downgrade order this lock allows, so no writer can slip in between.
                            for (int i = 0; i < readHoldCount; ++i) {
                                readLock.lock();
                            }

                            writeLock.unlock();
                        }
                    }

                    return kotlin.Unit.INSTANCE;
                }
                finally {
                    // Releases the read hold taken at the start, on the normal path and on the
                    // exception path.
                    readLock.unlock();
                }
        }
    }
}
