package media;

import fr.m6.m6replay.manager.M6ContentRatingManager;
import fr.m6.m6replay.media.usecase.MediaV4InitializationUseCase;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Runs the task picked by kind. Kind 5 loads the content ratings for MediaV4InitializationUseCase,
 * under the use case's second lock, the way app.account.SsoTaskCallable loads the services under
 * the first one.
 */
public final class MediaCallable implements Callable {
    public final int kind;
    public final Object target;

    public MediaCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 5: {
                MediaV4InitializationUseCase mediaV4InitializationUseCase = (MediaV4InitializationUseCase) target;
                ReentrantReadWriteLock.ReadLock readLock = MediaV4InitializationUseCase.otherReadWriteLock.readLock();
                readLock.lock();

                try {
                    if (!M6ContentRatingManager.sInitialized) {
                        ReentrantReadWriteLock.WriteLock writeLock = MediaV4InitializationUseCase.otherReadWriteLock.writeLock();
                        // A read lock cannot be upgraded: the read holds of this thread are
                        // released before the write lock is taken, and taken back after.
                        int readHoldCount;
                        if (MediaV4InitializationUseCase.otherReadWriteLock.getWriteHoldCount() == 0) {
                            readHoldCount = MediaV4InitializationUseCase.otherReadWriteLock.getReadHoldCount();
                        } else {
                            readHoldCount = 0;
                        }

                        for (int i = 0; i < readHoldCount; ++i) {
                            readLock.unlock();
                        }

                        writeLock.lock();

                        try {
                            // Checked again under the write lock, since another thread may have
                            // loaded the ratings while no lock was held.
                            if (!M6ContentRatingManager.sInitialized) {
                                List<ContentRating> ratings = mediaV4InitializationUseCase.getContentRatingUseCase.execute().blockingGet();
                                M6ContentRatingManager.init(mediaV4InitializationUseCase.context, ratings);
                            }
                        } finally {
                            for (int i = 0; i < readHoldCount; ++i) {
                                readLock.lock();
                            }

                            writeLock.unlock();
                        }
                    }
                } finally {
                    readLock.unlock();
                }

                return kotlin.Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("Unknown task kind " + this.kind);
        }
    }
}
