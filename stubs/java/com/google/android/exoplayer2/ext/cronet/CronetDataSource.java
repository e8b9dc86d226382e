// Stand-in for ExoPlayer's cronet extension CronetDataSource: an HttpDataSource that loads through
// the given CronetEngine's HttpURLConnection (ranges, request headers, status checks, transfer events).
package com.google.android.exoplayer2.ext.cronet;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;

public class CronetDataSource extends BaseDataSource implements HttpDataSource {

    public static final class Factory implements HttpDataSource.Factory {
        private final CronetEngine mCronetEngine;
        private final Executor mExecutor;
        private final RequestProperties mDefaultRequestProperties = new RequestProperties();
        private String mUserAgent;
        private TransferListener mTransferListener;

        /** The executor is kept for the engine's callbacks; this data source reads synchronously. */
        public Factory(CronetEngine cronetEngine, Executor executor) {
            mCronetEngine = cronetEngine;
            mExecutor = executor;
        }

        @Override
        public final Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            mDefaultRequestProperties.clearAndSet(defaultRequestProperties);
            return this;
        }

        public Factory setUserAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            mTransferListener = transferListener;
            return this;
        }

        @Override
        public CronetDataSource createDataSource() {
            CronetDataSource dataSource = new CronetDataSource(mCronetEngine, mUserAgent, mDefaultRequestProperties);
            if (mTransferListener != null) {
                dataSource.addTransferListener(mTransferListener);
            }
            return dataSource;
        }
    }

    private final CronetEngine mCronetEngine;
    private final String mUserAgent;
    private final RequestProperties mDefaultRequestProperties;
    private final RequestProperties mRequestProperties = new RequestProperties();

    private DataSpec mDataSpec;
    private HttpURLConnection mConnection;
    private InputStream mInputStream;
    private boolean mOpened;
    private long mBytesToRead;
    private long mBytesRead;

    CronetDataSource(CronetEngine cronetEngine, String userAgent, RequestProperties defaultRequestProperties) {
        super(/* isNetwork= */ true);
        mCronetEngine = cronetEngine;
        mUserAgent = userAgent;
        mDefaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public Uri getUri() {
        return mConnection == null ? null : Uri.parse(mConnection.getURL().toString());
    }

    @Override
    public int getResponseCode() {
        try {
            return mConnection == null ? -1 : mConnection.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return mConnection == null ? Collections.<String, List<String>>emptyMap() : mConnection.getHeaderFields();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        mRequestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        mRequestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        mRequestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        mDataSpec = dataSpec;
        mBytesRead = 0;
        mBytesToRead = 0;
        transferInitializing(dataSpec);
        int responseCode;
        try {
            // No connect or read timeout is set on this connection, unlike the library's data
            // source, which fails an open or read after its timeouts, eight seconds each by
            // default.
            HttpURLConnection connection = (HttpURLConnection) mCronetEngine.openConnection(new URL(dataSpec.uri.toString()));
            mConnection = connection;
            connection.setRequestMethod(dataSpec.getHttpMethodString());
            Map<String, String> headers = new HashMap<>(mDefaultRequestProperties.getSnapshot());
            headers.putAll(mRequestProperties.getSnapshot());
            headers.putAll(dataSpec.httpRequestHeaders);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            if (mUserAgent != null) {
                connection.setRequestProperty("User-Agent", mUserAgent);
            }
            connection.setRequestProperty("Accept-Encoding",
                    dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP) ? "gzip" : "identity");
            // The body is sent even when no Content-Type header is set, where the library's data
            // source refuses such a request when opening.
            if (dataSpec.httpBody != null) {
                connection.setDoOutput(true);
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(dataSpec.httpBody);
                }
            }
            responseCode = connection.getResponseCode();
        } catch (IOException e) {
            closeConnectionQuietly();
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        if (responseCode < 200 || responseCode > 299) {
            if (responseCode == 416
                    && dataSpec.position == HttpUtil.getDocumentSize(mConnection.getHeaderField("Content-Range"))) {
                mOpened = true;
                transferStarted(dataSpec);
                return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : 0;
            }
            byte[] errorBody = readErrorBody(mConnection);
            Map<String, List<String>> headers = mConnection.getHeaderFields();
            String message;
            try {
                message = mConnection.getResponseMessage();
            } catch (IOException e) {
                message = null;
            }
            closeConnectionQuietly();
            IOException cause = responseCode == 416
                    ? new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                    : null;
            throw new InvalidResponseCodeException(responseCode, message, cause, headers, dataSpec, errorBody);
        }

        try {
            mInputStream = mConnection.getInputStream();
        } catch (IOException e) {
            closeConnectionQuietly();
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        // The length is taken from Content-Length even when the answer is compressed; the
        // library's data source ignores it for a compressed answer and keeps only the requested
        // length.
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesToRead = dataSpec.length;
        } else {
            long contentLength = HttpUtil.getContentLength(mConnection.getHeaderField("Content-Length"),
                    mConnection.getHeaderField("Content-Range"));
            mBytesToRead = contentLength != C.LENGTH_UNSET ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }
        mOpened = true;
        transferStarted(dataSpec);
        try {
            byte[] skipBuffer = new byte[4096];
            while (bytesToSkip > 0) {
                int read = mInputStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
                if (read == -1) {
                    throw new HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                bytesToSkip -= read;
                bytesTransferred(read);
            }
        } catch (IOException e) {
            closeConnectionQuietly();
            throw e instanceof HttpDataSourceException ? (HttpDataSourceException) e
                    : HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }
        return mBytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (mBytesToRead != C.LENGTH_UNSET) {
            long remaining = mBytesToRead - mBytesRead;
            if (remaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            length = (int) Math.min(length, remaining);
        }
        try {
            int read = mInputStream.read(buffer, offset, length);
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            mBytesRead += read;
            bytesTransferred(read);
            return read;
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, mDataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public void close() {
        if (mOpened) {
            mOpened = false;
            transferEnded();
        }
        closeConnectionQuietly();
    }

    private static byte[] readErrorBody(HttpURLConnection connection) {
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = errorStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // What was read so far is kept.
        }
        return out.toByteArray();
    }

    private void closeConnectionQuietly() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                // Closing is best effort.
            }
            mInputStream = null;
        }
        if (mConnection != null) {
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
