/*
 * Keeps a downloadable resource zip, chosen by screen density and a remotely configured version,
 * in app-private storage and serves its entries by path. initBundle must run first: it sets
 * density and authority, downloads the zip when the stored version is older or the file is
 * missing, assigns the shared static bundleSource and then sets isBundleReady. getSource,
 * openEntryStream and the content address builders all read that static state, so they rely on an
 * earlier successful initBundle.
 */
package fr.m6.m6replay.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import bundle.BaseBundleProvider;
import bundle.BundleSource;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import app.data.ApiClient;
import app.data.RemoteConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import loader.BundleLoader;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class BundleProvider extends BaseBundleProvider {

    public static BundleLoader loader;
    /**
     * loader and loaderInstance both refer to the single BundleLoader created when the class
     * initializes.
     */
    public static BundleLoader loaderInstance = loader = new BundleLoader();

    /**
     * Shared by every instance through getSource; initBundle assigns it only once the zip is in
     * place.
     */
    public static BundleSource bundleSource;
    public static String authority;
    public static int density;
    /**
     * Written after bundleSource, so a thread that reads true here also sees the bundleSource set
     * in the same call.
     */
    public static volatile boolean isBundleReady;

    @Override public final BundleSource getSource() {
        return bundleSource;
    }

    public static boolean initBundle(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Low and medium map to medium, tv and high to high, xhigh stays, and any other value,
        // including in-between or higher densities, maps to xxhigh.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                density = DisplayMetrics.DENSITY_MEDIUM;
                break;
            case DisplayMetrics.DENSITY_TV:
            case DisplayMetrics.DENSITY_HIGH:
                density = DisplayMetrics.DENSITY_HIGH;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = DisplayMetrics.DENSITY_XHIGH;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            default:
                density = DisplayMetrics.DENSITY_XXHIGH;
                break;
        }
        authority = context.getPackageName() + ".bundle";

        // The stored version defaults to -1 when none was ever saved.
        int maxVersion = RemoteConfig.getConfig().getIntValue("bundleVersion");
        int currentVersion = context.getSharedPreferences("BUNDLE", Context.MODE_PRIVATE)
                .getInt("version", -1);

        File bundleFile = null;
        boolean isSuccess = true;
        try {
            bundleFile = getBundleFile(context, maxVersion);
            // For example stored 11 and remote 12: 11.zip is deleted, 12.zip is downloaded and 12
            // is saved.
            if (maxVersion > currentVersion || !bundleFile.exists()) {
                File oldBundleFile = null;
                // Skipped when nothing was stored or the stored zip is the very file about to be
                // written.
                if (currentVersion != -1 && currentVersion != maxVersion) {
                    oldBundleFile = getBundleFile(context, currentVersion);
                }

                if (oldBundleFile != null && oldBundleFile.exists()) {
                    oldBundleFile.delete();
                }
                downloadBundle(getBundleUrl(context, maxVersion), bundleFile);
                bundleSource = new BundleSource(bundleFile.getPath());
                // The version is saved only after the download completes, so a failed download
                // keeps the old number and is retried on the next call.
                context.getSharedPreferences("BUNDLE", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("version", maxVersion)
                        .apply();
            } else {
                bundleSource = new BundleSource(bundleFile.getPath());
            }
        } catch (IOException e) {
            // Deleting the partial zip makes the next call see it missing and download again;
            // bundleSource is left as it was.
            isSuccess = false;
            if (bundleFile != null) {
                bundleFile.delete();
            }
        }

        if (isSuccess) {
            loader.load();
        }
        isBundleReady = isSuccess;
        return isBundleReady;
    }

    public static String buildContentUrl(String path) {
        String authority = String.format(Locale.US, "content://%s", BundleProvider.authority);
        return String.format(Locale.US, "%s/%s", authority, path);
    }

    public static Uri buildContentUri(String path) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .path(path)
                .build();
    }

    /**
     * Returns null when the path is unknown or absent from its zip.
     */
    public static InputStream openEntryStream(String path) throws IOException {
        BundleSource.BundleEntry entry = bundleSource.entries.get(path);
        if (entry != null) {
            // Type 0 entries are read through their asset; any other type is read from the zip at
            // entry.path.
            if (entry.type == 0) {
                return entry.getAsset().createInputStream();
            } else {
                // Each zip is opened once and cached in bundleSource.zipFiles, so later reads from
                // the same archive reuse that handle.
                ZipFile zipFile = bundleSource.zipFiles.get(entry.path);
                if (zipFile == null) {
                    zipFile = new ZipFile(new File(entry.path), ZipFile.OPEN_READ);
                    bundleSource.zipFiles.put(entry.path, zipFile);
                }
                ZipEntry zipEntry = zipFile.getEntry(path);
                if (zipEntry != null) {
                    return zipFile.getInputStream(zipEntry);
                }
            }
        }
        return null;
    }

    public static File getBundleFile(Context context, int version) throws IOException {
        File bundleDir = context.getDir("bundle", Context.MODE_PRIVATE);
        if (bundleDir != null && !bundleDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            bundleDir.createNewFile();
        }
        // Version 12 maps to 12.zip inside the app's private bundle directory.
        return new File(bundleDir, String.format(Locale.getDefault(), "%d.zip", version));
    }

    public static String getBundleUrl(Context context, int version) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String res;
        // Same buckets as initBundle, expressed as the folder names used in the download address.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
                res = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_TV:
                res = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                res = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
            default:
                res = "xxhdpi";
                break;
        }
        // Version 12 on an xhdpi screen gives <bundleBaseUrl>/12/xhdpi.zip.
        return String.format(Locale.US,
                "%s/%d/%s.zip",
                RemoteConfig.getConfig().getString("bundleBaseUrl"),
                version,
                res);
    }

    public static void downloadBundle(String url, File output) throws IOException {
        Request.Builder requestBuilder = new Request.Builder().url(url).get();
        ResponseBody body = ApiClient.executeCall(OkHttp3Instrumentation.build(requestBuilder)).body();
        // A missing body becomes an IOException, so initBundle's failure path removes the output
        // file.
        if (body == null) {
            throw new IOException("Empty response body");
        }

        // Both the body source and the file sink are closed even if writing fails partway.
        try (Source source = body.source();
             BufferedSink sink = Okio.buffer(Okio.sink(output))) {
            sink.writeAll(source);
        }
    }
}
