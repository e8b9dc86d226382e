// Stand-in for the Urban Airship SDK's in-app message Assets: a folder of downloaded files for one
// message, with a metadata map kept next to them as JSON.
package com.urbanairship.iam.assets;

import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Assets {
    private final File mRootDirectory;
    private final File mFilesDirectory;
    private final File mMetadataFile;
    private final Map<String, JsonValue> mMetadata = new HashMap<>();

    public Assets(File rootDirectory) {
        mRootDirectory = rootDirectory;
        mFilesDirectory = new File(rootDirectory, "files");
        mMetadataFile = new File(rootDirectory, "metadata");
        if (mMetadataFile.exists()) {
            try {
                JsonMap map = JsonValue.parseString(new String(Files.readAllBytes(mMetadataFile.toPath()), StandardCharsets.UTF_8)).optMap();
                mMetadata.putAll(map.getMap());
            } catch (IOException | JsonException e) {
                // A damaged metadata file is started again.
            }
        }
    }

    /** The file that holds the asset stored under key (usually its URL). */
    public File file(String key) {
        mFilesDirectory.mkdirs();
        return new File(mFilesDirectory, Integer.toHexString(key.hashCode()));
    }

    public JsonValue getMetadata(String key) {
        synchronized (mMetadata) {
            JsonValue value = mMetadata.get(key);
            return value == null ? JsonValue.NULL : value;
        }
    }

    public void setMetadata(String key, JsonValue metadata) {
        synchronized (mMetadata) {
            mMetadata.put(key, metadata);
            mRootDirectory.mkdirs();
            try (OutputStream stream = new FileOutputStream(mMetadataFile)) {
                stream.write(JsonValue.wrapOpt(mMetadata).toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // Metadata is rebuilt when the asset is fetched again.
            }
        }
    }
}
