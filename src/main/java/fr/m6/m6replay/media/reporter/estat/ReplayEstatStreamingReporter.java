/*
 * Reports replay playback to eStat with a single tagger built once in the constructor from the
 * media unit's clip and eStat info. It inherits all lifecycle and status handling.
 */
package fr.m6.m6replay.media.reporter.estat;

import android.net.Uri;

import fr.m6.m6replay.media.reporter.estat.EstatInfoMapper;
import fr.m6.m6replay.media.reporter.estat.binder.EstatInfoProvider;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.EStatInfo;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.evdevio.estat.library.Estat;
import fr.evdevio.estat.library.EstatStreamingTagger;

public class ReplayEstatStreamingReporter extends AbstractEstatStreamingReporter {

    /**
     * Without a clip the tagger stays null and the reporter sends nothing. Missing eStat info
     * falls back to the clip title as name, and a missing asset URI to an empty string. Clip
     * duration in milliseconds becomes whole seconds (90500 gives 90).
     */
    public ReplayEstatStreamingReporter(EstatInfoProvider estatInfoProvider, MediaUnit mediaUnit) {
        EstatStreamingTagger streamingTagger = null;
        Clip clip = mediaUnit.clip;
        if (clip != null) {
            EStatInfo eStatInfo = estatInfoProvider.getEstatInfo(mediaUnit);
            Uri clipUri = mediaUnit.getAssetUri();
            streamingTagger = Estat.getStreaming(estatInfoProvider.getSerial(eStatInfo, mediaUnit.media.getMainService()),
                    eStatInfo != null ? eStatInfo.statPart20 : clip.title,
                    0,
                    clipUri != null ? clipUri.toString() : "",
                    (int) (clip.duration / 1000),
                    EstatStreamingTagger.StreamingType.REPLAY,
                    // Reports the last known player position, in seconds
                    () -> (int) (mLastPosition / 1000L),
                    EstatInfoMapper.createConfig(eStatInfo));
            EstatInfoMapper.fillTagger(streamingTagger, eStatInfo);
        }
        // Called even with a null tagger, so the base class state is set through one path.
        setTagger(streamingTagger);
    }
}
