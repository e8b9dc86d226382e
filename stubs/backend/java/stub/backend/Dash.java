// Stand-in for the protected videos' streams of the app's backend: a small DASH stream per protected
// video (data.json's "drm"), made here: its manifest declares Widevine protection (a cenc:pssh of
// the video's key id), its segments are a fragmented MP4 of one second of silent AAC. This server
// makes no key: the segments are in the clear and its licence server (/drm/licence) refuses every
// licence, so no protected video plays or downloads here.
// A clear video of several tracks (data.json's "tracks") gets a manifest of its audio languages over
// the same silent segments, and a WebVTT file per subtitle language.
// A live is a dynamic stream of the same silent segments on the wall clock (live).
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

final class Dash {
    static final String WIDEVINE = "edef8ba9-79d6-4ace-a3c8-27dcd51d21ed";
    /** 8 kHz mono AAC-LC: frames of 1,024 samples, eight to the segment (1.024 s). */
    static final int RATE = 8000;
    static final int FRAMES = 8;
    /** A silent AAC-LC frame of one channel (no spectral band: the decoder gives zeros). */
    private static final byte[] SILENT_FRAME = {0x01, 0x40, 0x20, 0x07};

    private Dash() {
    }

    /** The video's key id (derived from its id: there is no key behind it). */
    static UUID keyId(String id) {
        return UUID.nameUUIDFromBytes(("stub-video-" + id).getBytes(StandardCharsets.UTF_8));
    }

    /** The manifest of video {id}: one audio representation, one segment, under {id}/. */
    static String manifest(String id) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" xmlns:cenc=\"urn:mpeg:cenc:2013\" type=\"static\""
                + " profiles=\"urn:mpeg:dash:profile:isoff-live:2011\" minBufferTime=\"PT1S\" mediaPresentationDuration=\"PT1.024S\">\n"
                + " <Period id=\"1\" start=\"PT0S\">\n"
                + audioSet(id, "   <ContentProtection schemeIdUri=\"urn:mpeg:dash:mp4protection:2011\" value=\"cenc\" cenc:default_KID=\"" + keyId(id) + "\"/>\n"
                + "   <ContentProtection schemeIdUri=\"urn:uuid:" + WIDEVINE + "\"><cenc:pssh>"
                + Base64.getEncoder().encodeToString(pssh(id)) + "</cenc:pssh></ContentProtection>\n")
                + " </Period>\n"
                + "</MPD>\n";
    }

    /** The audio adaptation set of {id}: one representation, its segments under {id}/, after {protection}. */
    private static String audioSet(String id, String protection) {
        return "  <AdaptationSet id=\"1\" contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" audioSamplingRate=\"" + RATE + "\">\n"
                + protection
                + "   <SegmentTemplate timescale=\"" + RATE + "\" duration=\"" + 1024 * FRAMES + "\" startNumber=\"1\""
                + " initialization=\"" + id + "/init.mp4\" media=\"" + id + "/$Number$.m4s\"/>\n"
                + "   <Representation id=\"audio\" bandwidth=\"32000\">\n"
                + "    <AudioChannelConfiguration schemeIdUri=\"urn:mpeg:dash:23003:3:audio_channel_configuration:2011\" value=\"1\"/>\n"
                + "   </Representation>\n"
                + "  </AdaptationSet>\n";
    }

    /**
     * The manifest of a clear video {id} of several tracks (data.json's "tracks"): an audio
     * adaptation set per language (the same silent segments, under {id}/), a WebVTT subtitle file
     * per subtitle language ({id}/{lang}.vtt), for the given seconds.
     */
    static String manifest(String id, java.util.List<Object> audio, java.util.List<Object> subtitles, long seconds) {
        long segments = Math.max(1, seconds * RATE / (1024 * FRAMES));
        StringBuilder sets = new StringBuilder();
        int n = 1;
        for (Object lang : audio) {
            sets.append("  <AdaptationSet id=\"").append(n++).append("\" contentType=\"audio\" mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\" lang=\"")
                    .append(lang).append("\" audioSamplingRate=\"").append(RATE).append("\">\n")
                    .append("   <SegmentTemplate timescale=\"").append(RATE).append("\" duration=\"").append(1024 * FRAMES)
                    .append("\" startNumber=\"1\" initialization=\"").append(id).append("/init.mp4\" media=\"").append(id).append("/$Number$.m4s\"/>\n")
                    .append("   <Representation id=\"audio-").append(lang).append("\" bandwidth=\"32000\">\n")
                    .append("    <AudioChannelConfiguration schemeIdUri=\"urn:mpeg:dash:23003:3:audio_channel_configuration:2011\" value=\"1\"/>\n")
                    .append("   </Representation>\n  </AdaptationSet>\n");
        }
        for (Object lang : subtitles) {
            sets.append("  <AdaptationSet id=\"").append(n++).append("\" contentType=\"text\" mimeType=\"text/vtt\" lang=\"").append(lang).append("\">\n")
                    .append("   <Representation id=\"text-").append(lang).append("\" bandwidth=\"256\"><BaseURL>").append(id).append("/")
                    .append(lang).append(".vtt</BaseURL></Representation>\n  </AdaptationSet>\n");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " minBufferTime=\"PT1S\" mediaPresentationDuration=\"PT" + segments * 1024 * FRAMES / RATE + "S\">\n"
                + " <Period id=\"1\" start=\"PT0S\">\n" + sets + " </Period>\n</MPD>\n";
    }

    /**
     * The manifest of live {id}: a dynamic stream on the wall clock, available from the epoch, whose
     * segments are numbered from the epoch (segment n covers [(n - 1) * 1.024 s, n * 1.024 s) since
     * 1970), with a day of time shift (the programme on air started within it), and the server's
     * clock {nowMillis} for the player's. (ExoPlayer moves the window of a dynamic manifest only when
     * it has a minimumUpdatePeriod; without one, the live ended at once.)
     */
    static String live(String id, long nowMillis) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\""
                + " availabilityStartTime=\"1970-01-01T00:00:00Z\" timeShiftBufferDepth=\"PT24H\" minimumUpdatePeriod=\"PT1H\" minBufferTime=\"PT1S\">\n"
                + " <Period id=\"1\" start=\"PT0S\">\n"
                + audioSet(id, "")
                + " </Period>\n"
                + " <UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:direct:2014\" value=\"" + java.time.Instant.ofEpochMilli(nowMillis) + "\"/>\n"
                + "</MPD>\n";
    }

    /** A subtitle file of language {lang}: one cue over the first ten minutes. */
    static String subtitles(String lang) {
        return "WEBVTT\n\n00:00:00.000 --> 00:10:00.000\nSubtitles (" + lang + ")\n";
    }

    /** The Widevine pssh box: its data names the key id (field 2) and the content (field 4). */
    static byte[] pssh(String id) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(0x12);
        data.write(16);
        data.writeBytes(bytes(keyId(id)));
        byte[] content = id.getBytes(StandardCharsets.UTF_8);
        data.write(0x22);
        data.write(content.length);
        data.writeBytes(content);
        return box("pssh", new byte[4], bytes(UUID.fromString(WIDEVINE)), int32(data.size()), data.toByteArray());
    }

    /** The initialization segment: ftyp and moov of one AAC track (track 1, 8 kHz). */
    static byte[] init() {
        byte[] fullZero = new byte[4];
        byte[] matrix = ByteBuffer.allocate(36).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0)
                .putInt(0).putInt(0).putInt(0x40000000).array();
        byte[] mvhd = box("mvhd", fullZero, new byte[8], int32(1000), int32(0), int32(0x00010000), new byte[] {1, 0}, new byte[10],
                matrix, new byte[24], int32(2));
        byte[] tkhd = box("tkhd", new byte[] {0, 0, 0, 3}, new byte[8], int32(1), new byte[4], int32(0), new byte[8],
                new byte[4], new byte[] {1, 0, 0, 0}, matrix, int32(0), int32(0));
        byte[] mdhd = box("mdhd", fullZero, new byte[8], int32(RATE), int32(0), new byte[] {0x55, (byte) 0xc4, 0, 0});
        byte[] hdlr = box("hdlr", fullZero, new byte[4], "soun".getBytes(StandardCharsets.US_ASCII), new byte[12],
                "SoundHandler\0".getBytes(StandardCharsets.US_ASCII));
        // ES descriptor: the decoder's config is AAC-LC (object type 2), 8 kHz (index 11), one channel.
        byte[] decoderSpecific = {0x05, 2, 0x15, (byte) 0x88};
        byte[] decoderConfig = concat(new byte[] {0x04, (byte) (13 + decoderSpecific.length), 0x40, 0x15, 0, 0, 0},
                int32(32000), int32(32000), decoderSpecific);
        byte[] es = concat(new byte[] {0x03, (byte) (3 + decoderConfig.length + 3), 0, 1, 0}, decoderConfig, new byte[] {0x06, 1, 2});
        byte[] mp4a = box("mp4a", new byte[6], new byte[] {0, 1}, new byte[8], new byte[] {0, 1, 0, 16}, new byte[4],
                int32(RATE << 16), box("esds", fullZero, es));
        byte[] stbl = box("stbl", box("stsd", fullZero, int32(1), mp4a), box("stts", fullZero, int32(0)),
                box("stsc", fullZero, int32(0)), box("stsz", fullZero, int32(0), int32(0)), box("stco", fullZero, int32(0)));
        byte[] minf = box("minf", box("smhd", fullZero, new byte[4]),
                box("dinf", box("dref", fullZero, int32(1), box("url ", new byte[] {0, 0, 0, 1}))), stbl);
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
        byte[] mvex = box("mvex", box("trex", fullZero, int32(1), int32(1), int32(0), int32(0), int32(0)));
        return concat(box("ftyp", "iso6".getBytes(StandardCharsets.US_ASCII), int32(0), "iso6dashmp41".getBytes(StandardCharsets.US_ASCII)),
                box("moov", mvhd, trak, mvex));
    }

    /** Media segment {number} (from 1): a moof and mdat of eight silent frames. */
    static byte[] segment(int number) {
        ByteArrayOutputStream samples = new ByteArrayOutputStream();
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        for (int i = 0; i < FRAMES; i++) {
            samples.writeBytes(int32(1024));
            samples.writeBytes(int32(SILENT_FRAME.length));
            mdat.writeBytes(SILENT_FRAME);
        }
        byte[] tfhd = box("tfhd", new byte[] {0, 2, 0, 0}, int32(1));
        byte[] tfdt = box("tfdt", new byte[] {1, 0, 0, 0}, ByteBuffer.allocate(8).putLong(1024L * FRAMES * (number - 1)).array());
        // The trun's data offset (from the moof's start) points past the moof to the mdat's payload.
        int trunSize = 8 + 4 + 4 + 4 + samples.size();
        int moofSize = 8 + 16 + 8 + tfhd.length + tfdt.length + trunSize;
        byte[] trun = box("trun", new byte[] {0, 0, 3, 1}, int32(FRAMES), int32(moofSize + 8), samples.toByteArray());
        byte[] moof = box("moof", box("mfhd", new byte[4], int32(number)), box("traf", tfhd, tfdt, trun));
        return concat(moof, box("mdat", mdat.toByteArray()));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] payload = concat(parts);
        return concat(int32(8 + payload.length), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] int32(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    private static byte[] bytes(UUID uuid) {
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }
}
