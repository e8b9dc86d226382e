/*
 * Static factory for streaming taggers: getStreaming passes every argument unchanged to a new
 * StreamingTaggerImpl and returns it as an EstatStreamingTagger, so callers depend only on the
 * interface.
 */
package fr.evdevio.estat.library;

import fr.evdevio.estat.library.internal.tagger.StreamingTaggerImpl;

import java.util.concurrent.ConcurrentHashMap;

public class Estat {

    static {
        new ConcurrentHashMap<>();
    }

    public static EstatStreamingTagger getStreaming(String id, String channel, int tagVersion, String videoIdentifier, int duration, EstatStreamingTagger.StreamingType streamingType, EstatStreamingTagger.PositionCallback positionCallback, EstatStreamingTagger.StreamingConfig config){
        return new StreamingTaggerImpl(id, channel, tagVersion, videoIdentifier, duration, streamingType, positionCallback, config);
    }
}
