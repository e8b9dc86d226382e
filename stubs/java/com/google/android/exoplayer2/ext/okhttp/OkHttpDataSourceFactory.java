// Stand-in for ExoPlayer's okhttp extension OkHttpDataSourceFactory (the older factory form): makes
// OkHttpDataSources with a user agent and a transfer listener.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;

/**
 * Defaults are copied once into each new source's own request properties, unlike the library,
 * which hands the shared defaults object to every source.
 */
public final class OkHttpDataSourceFactory extends HttpDataSource.BaseFactory {
    private final OkHttpDataSource.Factory mFactory;

    public OkHttpDataSourceFactory(Call.Factory callFactory) {
        this(callFactory, null, null);
    }

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this(callFactory, userAgent, null);
    }

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener listener) {
        mFactory = new OkHttpDataSource.Factory(callFactory).setUserAgent(userAgent).setTransferListener(listener);
    }

    @Override
    protected OkHttpDataSource createDataSourceInternal(HttpDataSource.RequestProperties defaultRequestProperties) {
        OkHttpDataSource dataSource = mFactory.createDataSource();
        for (java.util.Map.Entry<String, String> property : defaultRequestProperties.getSnapshot().entrySet()) {
            dataSource.setRequestProperty(property.getKey(), property.getValue());
        }
        return dataSource;
    }
}
