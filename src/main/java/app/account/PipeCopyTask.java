/*
 * Runs one of two RxJava actions, chosen by kind. Kind 0 stores an AccountInfo on a
 * GigyaAccountService; any other kind copies every byte from an Okio image source into a pipe
 * sink. In the copy, the source and then the sink are wrapped in buffers, and both are closed
 * before run returns. A failure from the copy or from closing is passed as the cause to Kotlin's
 * closeFinally, which attaches any later close error to it.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import app.profile3.AccountInfo;
import fr.m6.m6replay.feature.offline.download.OfflineImagesContentProvider;
import io.reactivex.rxjava3.functions.Action;
import kotlin.io.CloseableKt;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.RealBufferedSink;
import okio.Sink;
import okio.Source;

public final class PipeCopyTask implements Action {
    public final int kind;
    /**
     * Holds either the GigyaAccountService or the image Source, depending on kind.
     */
    public final Object source;
    /**
     * Holds either the AccountInfo or the pipe Sink, depending on kind.
     */
    public final Object sink;

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0:
                    {
                        GigyaAccountService target = (GigyaAccountService) this.source;
                        AccountInfo account = (AccountInfo) this.sink;
                        Intrinsics.checkNotNullParameter(target, "this$0");
                        target.setAccount(account);
                        return;
                    }
                default:
                    {
                        Source imageSource = (Source) this.source;
                        Sink pipeOutputSink = (Sink) this.sink;
                        OfflineImagesContentProvider.Companion companion = OfflineImagesContentProvider.Companion;
                        Intrinsics.checkNotNullParameter(imageSource, "$imageSource");
                        Intrinsics.checkNotNullParameter(pipeOutputSink, "$pipeOutputSink");
                        BufferedSource inputSource = Okio.buffer(imageSource);
                        Throwable failure;
                        // The labelled block holds the normal path. Any break out of it leaves a
                        // throwable in failure, which is rethrown only after the input source has
                        // been closed with that failure as cause.
                        copy: {
                            BufferedSink reader;
                            try {
                                reader = Okio.buffer(pipeOutputSink);
                            } catch (Throwable readError) {
                                failure = readError;
                                break copy;
                            }
                            // writeAll drains inputSource into the sink until it is exhausted. If
                            // it throws, the sink is closed with that error as cause, and the
                            // error, or one thrown by closing, becomes failure.
                            try {
                                ((RealBufferedSink) reader).writeAll(inputSource);
                            } catch (Throwable closeEx) {
                                Throwable closeFailure = closeEx;
                                try {
                                    throw closeEx;
                                } catch (Throwable err) {
                                    try {
                                        CloseableKt.closeFinally(reader, closeFailure);
                                        throw err;
                                    } catch (Throwable closeError) {
                                        failure = closeError;
                                        break copy;
                                    }
                                }
                            }
                            // On success the sink is closed first, which flushes its buffered
                            // bytes, and the source is closed after it.
                            try {
                                CloseableKt.closeFinally(reader, null);
                            } catch (Throwable closeEx) {
                                failure = closeEx;
                                break copy;
                            }
                            CloseableKt.closeFinally(inputSource, null);
                            return;
                        }
                        try {
                            throw failure;
                        } finally {
                            CloseableKt.closeFinally(inputSource, failure);
                        }
                    }
            }
        } catch (Throwable undeclared) {
            // Checked exceptions from the copy, such as IOException, pass through unwrapped.
            // sneakyThrow never returns, so this throw keyword is never reached.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The arguments are source, sink and kind, in that order; the two objects must match the kind
     * or run fails on a cast.
     */
    public PipeCopyTask(Object source, Object sink, int kind) {
        this.kind = kind;
        this.source = source;
        this.sink = sink;
    }

    // Rethrows any throwable without declaring it on run().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
