/*
 * Forwards each Cast remote media result, cast to RemoteMediaClient.MediaChannelResult, into the
 * LiveData held since construction for its observers.
 */
package app.cast;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class CastSeekCallback implements ResultCallback {
    public final MutableLiveData liveData;

    public CastSeekCallback(MutableLiveData liveData) {
        this.liveData = liveData;
    }

    @Override // com.google.android.gms.common.api.ResultCallback
    public final void onResult(Result result) {
        MutableLiveData liveData = this.liveData;
        // A Result of any other non-null type fails this cast with ClassCastException.
        RemoteMediaClient.MediaChannelResult mediaChannelResult = (RemoteMediaClient.MediaChannelResult) result;
        liveData.setValue(mediaChannelResult);
    }
}
