package fr.m6.m6replay.media.reporter.estat;

import fr.evdevio.estat.library.EstatStreamingTagger;
import fr.evdevio.estat.library.internal.tagger.AbstractTagger;
import fr.m6.m6replay.model.replay.EStatInfo;

/**
 * Puts the eStat info of a clip or a program into a streaming tagger, as EStatInfoParser read it:
 * nv1 to nv5 and the genre and domain go into the tagger's config, nv6 to nv16 become its new
 * levels 1 to 11, and the media diffusion mode, content id and channel go to the msDm, msCid and
 * msCh values. Missing info leaves everything unset.
 */
public final class EstatInfoMapper {

    private EstatInfoMapper() {
    }

    public static EstatStreamingTagger.StreamingConfig createConfig(EStatInfo info) {
        EstatStreamingTagger.StreamingConfig config = new EstatStreamingTagger.StreamingConfig();
        if (info != null) {
            config.mLevel1 = info.statPart01;
            config.mLevel2 = info.statPart02;
            config.mLevel3 = info.statPart03;
            config.mLevel4 = info.statPart04;
            config.mLevel5 = info.statPart05;
            config.mMediaGenre = info.statPart19;
            config.mMediaProvider = info.statPart18;
        }
        return config;
    }

    public static void fillTagger(EstatStreamingTagger tagger, EStatInfo info) {
        if (info == null || !(tagger instanceof AbstractTagger)) {
            return;
        }
        AbstractTagger abstractTagger = (AbstractTagger) tagger;
        abstractTagger.mNewLevel1 = info.statPart06;
        abstractTagger.mNewLevel2 = info.statPart07;
        abstractTagger.mNewLevel3 = info.statPart08;
        abstractTagger.mNewLevel4 = info.statPart09;
        abstractTagger.mNewLevel5 = info.statPart10;
        abstractTagger.mNewLevel6 = info.statPart11;
        abstractTagger.mNewLevel7 = info.statPart12;
        abstractTagger.mNewLevel8 = info.statPart13;
        abstractTagger.mNewLevel9 = info.statPart14;
        abstractTagger.mNewLevel10 = info.statPart15;
        abstractTagger.mNewLevel11 = info.statPart16;
        abstractTagger.mMediaDiffMode = info.statPart21;
        abstractTagger.mMediaContentId = info.statPart22;
        abstractTagger.mMediaChannel = info.statPart23;
    }
}
