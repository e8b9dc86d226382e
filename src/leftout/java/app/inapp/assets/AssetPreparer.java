package app.inapp.assets;

import android.graphics.BitmapFactory;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.urbanairship.iam.InAppMessage;
import com.urbanairship.iam.assets.Assets;
import com.urbanairship.json.JsonMap;
import com.urbanairship.json.JsonValue;

import download.Downloader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.urbanairship.Logger;

import support.ListDecoder;

import app.inapp.t_2;

/**
 * Downloads and prepares remote assets for an in-app message.
 */
@Instrumented
public final class AssetPreparer implements MessageAssetLoader {

    /**
     * Extracts the image URL from media info.
     *
     * @param ad The media info.
     * @return The image URL, or null if the info is not an image.
     */
    public static String getImageUrl(t_2 ad) {
        // Anything whose type is not exactly "image" yields null, and callers treat null as "no
        // asset to download".
        if (ad != null && ad.w.equals("image")) {
            return ad.u;
        }
        return null;
    }

    /**
     * Helper method to download an image and extract its dimensions.
     * @param assets In-app message assets.
     * @param url The image URL.
     * @return The download result.
     * @throws IOException If the download fails.
     */
    public final Downloader.DownloadResult downloadAsset(Assets assets, String url) throws IOException {
        File assetFile = assets.file(url);

        Downloader.DownloadResult result =  Downloader.download(new URL(url), assetFile);
        // Metadata is recorded only after a successful download, so a failed download leaves the
        // metadata map untouched.
        if (result.isSuccess) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the bounds only: outWidth and outHeight are filled in without allocating
            // pixel memory for the image.
            options.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeFile(assetFile.getAbsolutePath(), options);

            //asynchronously write the metadata
            JsonMap.Builder builder = JsonMap.newBuilder();
            builder.put("width", options.outWidth);
            builder.put("height", options.outHeight);
            JsonMap metadata = builder.build();

            assets.setMetadata(url, JsonValue.wrapOpt(metadata));
        }
        return result;
    }

    /**
     * Downloads required assets for the message.
     *
     * @param message The in-app message.
     * @param assets The message assets object.
     * @return 0 if all assets were downloaded, 2 if a download failed with a 4xx status,
     * or 1 if a download failed otherwise.
     */
    public final int downloadRequiredAssets(InAppMessage message, Assets assets) {
        List<String> urlList;

        // Only image URLs are collected. Absent content and unknown message types give an empty
        // list, so the method returns 0.
        switch (message.getType()) {
            case "layout":
                gh.b_2 layoutContent = (gh.b_2) message.getDisplayContent();

                if (layoutContent != null) {
                    urlList = new ArrayList<String>();
                    ArrayList<ListDecoder> views = ListDecoder.decode(layoutContent.v.c);
                    for (ListDecoder view : views) {
                        switch (view.type) {
                            // Only views of type 2 contribute a URL.
                            case 2:
                                urlList.add(view.url);

                        }
                    }
                } else {
                    urlList = Collections.emptyList();
                }
                break;
            case "modal":
                hh.e_2 modalContent = (hh.e_2) message.getDisplayContent();
                String modalUrl = (modalContent == null) ? null : getImageUrl(modalContent.w);
                urlList = (modalUrl == null) ? Collections.emptyList() : Collections.singletonList(modalUrl);

                break;
            case "fullscreen":
                eh.e_2 fullscreenContent = (eh.e_2) message.getDisplayContent();
                String fullscreenUrl = (fullscreenContent == null) ? null : getImageUrl(fullscreenContent.w);
                urlList = (fullscreenUrl == null) ? Collections.emptyList() : Collections.singletonList(fullscreenUrl);

                break;
            case "banner":
                bh.c_2 bannerContent = (bh.c_2) message.getDisplayContent();
                String bannerUrl = (bannerContent == null) ? null : getImageUrl(bannerContent.w);
                urlList = (bannerUrl == null) ? Collections.emptyList() : Collections.singletonList(bannerUrl);

                break;
            default:
                urlList = Collections.emptyList();
        }

        // Files that already exist are skipped. The first failure returns at once, so later URLs
        // are not attempted.
        for (String url : urlList) {
            // check to see if it already exists
            if (!assets.file(url).exists()) {
                try {
                    Downloader.DownloadResult result = downloadAsset(assets, url);
                    if (!result.isSuccess) {
                        // Example: a status of 404 gives 404 / 100 = 4, so the result is 2. A
                        // status of 500 gives 5, so the result is 1.
                        return (result.statusCode / 100 == 4)
                               ? 2
                               : 1;
                    }
                } catch (Exception e) {
                    // Any exception here, including a malformed URL, counts as a non-4xx failure.
                    Logger.error(e, "Unable to download file: %s ", url);
                    return 1;
                }
            }
        }
        return 0;
    }
}
