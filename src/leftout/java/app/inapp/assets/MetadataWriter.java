/*
 * Runnable that snapshots the map in assets.y as a JsonValue, calls assets.e(), then writes the
 * JSON text to the file assets.x.
 */
package app.inapp.assets;

import com.urbanairship.iam.assets.Assets;
import com.urbanairship.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;

import app.utils.Logger2;

/**
 * Writes the current metadata map of the assets to the metadata file.
 */
public final class MetadataWriter implements Runnable {
    public final Assets assets;

    public MetadataWriter(final Assets assets) {
        this.assets = assets;
    }

    @Override
    public final void run() {
        File metadataFile = assets.x;
        JsonValue metadata = JsonValue.x0(assets.y);
        assets.e();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(metadataFile);
            // getBytes uses the platform default charset.
            stream.write(metadata.toString().getBytes());
            stream.close();
        } catch (Exception e) {
            // Any failure is only logged, and the finally block hands the stream, null if it was
            // never opened, to Assets.a.
            Logger2.error(e, "Failed to write metadata.");
        } finally {
            Assets.a(stream);
        }
    }
}
