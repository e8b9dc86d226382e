// Stand-in for ExoPlayer's okhttp extension OkHttpDataSource: an HttpDataSource that loads over
// OkHttp (ranges, request headers, status and content-type checks, transfer events).
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.common.base.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * open builds one request from merged headers (factory defaults, then this source's own
 * properties, then the DataSpec's, each later map winning), runs it, rejects failing codes and
 * refused content types, and skips forward when a ranged request gets a whole 200 body; read then
 * counts bytes against the length open returned, and close ends the transfer and drops the
 * response. Factory copies its settings into each source it makes but shares its one default
 * properties object with all of them, so later changes to those defaults reach sources already
 * made.
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    public static final class Factory implements HttpDataSource.Factory {
        private final RequestProperties mDefaultRequestProperties = new RequestProperties();
        private final Call.Factory mCallFactory;
        private String mUserAgent;
        private TransferListener mTransferListener;
        private CacheControl mCacheControl;
        private Predicate<String> mContentTypePredicate;

        public Factory(Call.Factory callFactory) {
            mCallFactory = callFactory;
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

        public Factory setCacheControl(CacheControl cacheControl) {
            mCacheControl = cacheControl;
            return this;
        }

        public Factory setContentTypePredicate(Predicate<String> contentTypePredicate) {
            mContentTypePredicate = contentTypePredicate;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            mTransferListener = transferListener;
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            OkHttpDataSource dataSource = new OkHttpDataSource(mCallFactory, mUserAgent, mCacheControl,
                    mDefaultRequestProperties, mContentTypePredicate);
            if (mTransferListener != null) {
                dataSource.addTransferListener(mTransferListener);
            }
            return dataSource;
        }
    }

    private final Call.Factory mCallFactory;
    private final RequestProperties mRequestProperties = new RequestProperties();
    private final String mUserAgent;
    private final CacheControl mCacheControl;
    private final RequestProperties mDefaultRequestProperties;
    private final Predicate<String> mContentTypePredicate;

    private DataSpec mDataSpec;
    private Response mResponse;
    private InputStream mResponseByteStream;
    private boolean mOpened;
    private long mBytesToRead;
    private long mBytesRead;

    OkHttpDataSource(Call.Factory callFactory, String userAgent, CacheControl cacheControl,
            RequestProperties defaultRequestProperties, Predicate<String> contentTypePredicate) {
        super(/* isNetwork= */ true);
        mCallFactory = callFactory;
        mUserAgent = userAgent;
        mCacheControl = cacheControl;
        mDefaultRequestProperties = defaultRequestProperties;
        mContentTypePredicate = contentTypePredicate;
    }

    @Override
    public Uri getUri() {
        return mResponse == null ? null : Uri.parse(mResponse.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return mResponse == null ? -1 : mResponse.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return mResponse == null ? Collections.<String, List<String>>emptyMap() : mResponse.headers().toMultimap();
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

        Request request = makeRequest(dataSpec);
        Response response;
        ResponseBody body;
        try {
            // Runs the call with a blocking execute, unlike ExoPlayer's OkHttpDataSource, which
            // enqueues it and waits on a future so that interrupting the loading thread cancels
            // the call.
            response = mCallFactory.newCall(request).execute();
            mResponse = response;
            body = response.body();
            mResponseByteStream = body.byteStream();
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        int responseCode = response.code();
        if (!response.isSuccessful()) {
            if (responseCode == 416) {
                long documentSize = HttpUtil.getDocumentSize(response.headers().get("Content-Range"));
                if (dataSpec.position == documentSize) {
                    // The range starts at the end of the resource: nothing is left to read.
                    mOpened = true;
                    transferStarted(dataSpec);
                    return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : 0;
                }
            }
            byte[] errorBody;
            try {
                errorBody = body.bytes();
            } catch (IOException e) {
                errorBody = new byte[0];
            }
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeConnectionQuietly();
            IOException cause = responseCode == 416
                    ? new DataSourceException(PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE)
                    : null;
            throw new InvalidResponseCodeException(responseCode, response.message(), cause, headers, dataSpec, errorBody);
        }

        MediaType mediaType = body.contentType();
        String contentType = mediaType == null ? "" : mediaType.toString();
        if (mContentTypePredicate != null && !mContentTypePredicate.apply(contentType)) {
            closeConnectionQuietly();
            throw new InvalidContentTypeException(contentType, dataSpec);
        }

        // A 200 answer to a range request holds the whole resource: skip to the asked position.
        long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesToRead = dataSpec.length;
        } else {
            long contentLength = body.contentLength();
            mBytesToRead = contentLength != -1 ? contentLength - bytesToSkip : C.LENGTH_UNSET;
        }

        mOpened = true;
        transferStarted(dataSpec);

        try {
            skipFully(bytesToSkip, dataSpec);
        } catch (HttpDataSourceException e) {
            closeConnectionQuietly();
            throw e;
        }
        return mBytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        try {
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
            int read = mResponseByteStream.read(buffer, offset, length);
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
            closeConnectionQuietly();
        }
    }

    private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
        HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
        if (url == null) {
            throw new HttpDataSourceException("Malformed URL", dataSpec,
                    PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK, HttpDataSourceException.TYPE_OPEN);
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (mCacheControl != null) {
            builder.cacheControl(mCacheControl);
        }
        Map<String, String> headers = new HashMap<>();
        if (mDefaultRequestProperties != null) {
            headers.putAll(mDefaultRequestProperties.getSnapshot());
        }
        headers.putAll(mRequestProperties.getSnapshot());
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
        if (range != null) {
            builder.addHeader("Range", range);
        }
        if (mUserAgent != null) {
            builder.addHeader("User-Agent", mUserAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        RequestBody requestBody = null;
        if (dataSpec.httpBody != null) {
            requestBody = RequestBody.create(dataSpec.httpBody, null);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        builder.method(dataSpec.getHttpMethodString(), requestBody);
        return builder.build();
    }

    private void skipFully(long bytesToSkip, DataSpec dataSpec) throws HttpDataSourceException {
        if (bytesToSkip == 0) {
            return;
        }
        byte[] skipBuffer = new byte[4096];
        try {
            while (bytesToSkip > 0) {
                int read = mResponseByteStream.read(skipBuffer, 0, (int) Math.min(bytesToSkip, skipBuffer.length));
                if (read == -1) {
                    throw new HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                bytesToSkip -= read;
                bytesTransferred(read);
            }
        } catch (IOException e) {
            if (e instanceof HttpDataSourceException) {
                throw (HttpDataSourceException) e;
            }
            throw new HttpDataSourceException(dataSpec, PlaybackException.ERROR_CODE_IO_UNSPECIFIED,
                    HttpDataSourceException.TYPE_OPEN);
        }
    }

    private void closeConnectionQuietly() {
        if (mResponse != null) {
            mResponse.close();
            mResponse = null;
        }
        mResponseByteStream = null;
    }
}
