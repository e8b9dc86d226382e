/*
 * Forwards each Cast state change, an int, into the CastStateLiveData it was built with, so
 * observers of that LiveData follow the current state.
 */
package app.cast;

import androidx.lifecycle.MutableLiveData;
import com.google.android.gms.cast.framework.CastStateListener;

public final class CastStateChangeListener implements CastStateListener {
    public final CastStateLiveData liveData;

    public CastStateChangeListener(CastStateLiveData castStateLiveData) {
        this.liveData = castStateLiveData;
    }

    @Override // com.google.android.gms.cast.framework.CastStateListener
    public final void onCastStateChanged(int state) {
        MutableLiveData liveData = this.liveData;
        liveData.setValue(state);
    }
}
