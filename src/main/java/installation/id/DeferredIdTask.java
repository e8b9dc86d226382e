/*
 * Runs deferred work as a Callable, using the kind set at construction to decide how owner is cast
 * and used. For kind 0 the id comes from memory first, then from a file in the app's files
 * directory, and last from a new random UUID written to that file. Each file stream is closed
 * through PlaybackUtils.closeFinally on both the success path and the failure path.
 */
package installation.id;

import kotlin.jvm.internal.Intrinsics;
import app.playback2.PlaybackUtils;
import com.obnomex.plugin.installationid.local.data.LocalInstallationIdSource;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.Callable;
import kotlin.text.Charsets;

/**
 * Runs one of two jobs picked by kind. Kind 0 loads or creates the installation id of a
 * LocalInstallationIdSource. Any other kind registers a heartbeat on owner, a
 * DefaultHeartBeatController, and returns null.
 */
public final class DeferredIdTask implements Callable {
    public final  int  kind;
    public final Object owner;

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
            {
                // Returns the cached id, else reads it from the file, else creates and stores a new one.
                LocalInstallationIdSource localInstallationIdSource = (LocalInstallationIdSource) owner;
                // Throws if owner is null, before any file work starts.
                Intrinsics.checkNotNullParameter(localInstallationIdSource, "this$0");
                String installationId = localInstallationIdSource.getCachedId();
                if (installationId == null) {
                    // The file sits in the context's files directory under the source's storage
                    // key, so the same key always maps to the same file.
                    File file = new File(localInstallationIdSource.getContext().getFilesDir(), localInstallationIdSource.getStorageKey());
                    if (file.exists()) {
                        RandomAccessFile randomAccessFile;
                        randomAccessFile = new RandomAccessFile(file, "r");
                        try {
                            // The buffer is sized to the whole file length cast to int and decoded
                            // as UTF-8 with no trimming; an empty file yields an empty id.
                            byte[] bytes = new byte[((int) randomAccessFile.length())];
                            randomAccessFile.readFully(bytes);
                            Charset charset = Charsets.UTF_8;
                            installationId = new String(bytes, charset);
                        } catch (Throwable th) {
                            // Closes the file with the failure attached, then rethrows it.
                            try {
                                throw th;
                            } finally {
                                PlaybackUtils.closeFinally(randomAccessFile, th);
                            }
                        }
                        PlaybackUtils.closeFinally(randomAccessFile, null);
                    } else {
                        // Opening the stream creates the file, so a later call with no cached id
                        // takes the read branch and gets this same id back.
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // The new id is a random UUID string of 36 characters, five hex groups
                            // of 8-4-4-4-12 joined by hyphens.
                            installationId = UUID.randomUUID().toString();
                            Intrinsics.checkNotNullExpressionValue(installationId, "randomUUID().toString()");
                            Charset charset2 = Charsets.UTF_8;
                            byte[] bytes = installationId.getBytes(charset2);
                            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                            fileOutputStream.write(bytes);
                        } catch (Throwable th2) {
                            try {
                                throw th2;
                            } finally {
                                PlaybackUtils.closeFinally(fileOutputStream, th2);
                            }
                        }
                        PlaybackUtils.closeFinally(fileOutputStream, null);
                    }
                }
                // The id found or made is not written into the cached id here, so a later call
                // that still sees a null cache reads the file again.
                return installationId;
            }
            default:
                ((DefaultHeartBeatController) owner).registerHeartBeat();
                return null;
        }
    }

    public DeferredIdTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
