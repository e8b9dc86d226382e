/*
 * Turns content-change callbacks into volume updates for ad sessions. On each change, onChange
 * reads the music stream volume as a fraction from 0 to 1 and, only when it differs from the
 * stored volumeLevel, saves it and calls notifyVolumeChanged. That method writes the level into
 * the VolumeState store and publishes it to every active session in the store's registry. Because
 * volumeLevel starts at 0, a first reading of 0 causes no push.
 */
package app.audio;

import app.volume.VolumeDefaults;
import app.volume.VolumeState;

import app.session.AdSession;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import app.helpers.AudioConfig;

import java.util.Objects;

public final class VolumeObserver extends ContentObserver {
    public final AudioConfig audioConfig;
    public final AudioManager audioManager;
    public final Context context;
    public final VolumeStore volumeStore;
    /**
     * Last level pushed to the store, which is 0 until the first change.
     */
    public float volumeLevel;

    public VolumeObserver(Handler handler, Context context, AudioConfig audioConfig, VolumeStore volumeStore) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        this.audioConfig = audioConfig;
        this.volumeStore = volumeStore;
    }

    public float readVolumeFraction() {
        int streamVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float result = 0;

        Objects.requireNonNull(this.audioConfig);
        // Example: a volume of 7 with a maximum of 15 gives 0.4667. A zero maximum returns 0
        // instead of dividing by zero, and the clamp caps the result at 1.0.
        if (maxVolume > 0 && streamVolume > 0) {
            float volume = (float) streamVolume / (float) maxVolume;

            result = volume > 1.0f ? 1.0f : volume;
        }

        return result;
    }

    public void notifyVolumeChanged() {
        float volumeLevel = this.volumeLevel;
        // The cast requires the injected VolumeStore to be a VolumeState.
        VolumeState volumeState = (VolumeState) this.volumeStore;
        volumeState.volume = volumeLevel;
        // The registry is filled in with the default registry the first time it is needed.
        if (volumeState.registry == null) {
            volumeState.registry = VolumeDefaults.registry;
        }
        // Push the new volume to every active session
        for (AdSession session : volumeState.registry.activeSessions()) {
            session.publisher.publishVolume(volumeLevel);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float volumeLevel = readVolumeFraction();

        // Exact float comparison, so any change in the step or maximum triggers a push.
        if (volumeLevel != this.volumeLevel) {
            this.volumeLevel = volumeLevel;
            notifyVolumeChanged();
        }
    }
}
