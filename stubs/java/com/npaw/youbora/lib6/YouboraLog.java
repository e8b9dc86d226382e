// Stand-in for the Youbora (NPAW) lib6 YouboraLog: the library's log, at the level the app sets.
package com.npaw.youbora.lib6;

public final class YouboraLog {
    public enum Level {
        SILENT(6),
        ERROR(5),
        WARNING(4),
        NOTICE(3),
        DEBUG(2),
        VERBOSE(1);

        private final int mLevel;

        Level(int level) {
            mLevel = level;
        }

        boolean allows(Level message) {
            return message.mLevel >= mLevel;
        }
    }

    private static volatile Level sDebugLevel = Level.ERROR;

    private YouboraLog() {
    }

    public static void setDebugLevel(Level level) {
        sDebugLevel = level;
    }

    public static Level debugLevel() {
        return sDebugLevel;
    }

    public static void debug(String message) {
        log(Level.DEBUG, message);
    }

    public static void notice(String message) {
        log(Level.NOTICE, message);
    }

    public static void warn(String message) {
        log(Level.WARNING, message);
    }

    public static void error(String message) {
        log(Level.ERROR, message);
    }

    public static void error(Exception exception) {
        if (sDebugLevel.allows(Level.ERROR)) {
            exception.printStackTrace();
        }
    }

    private static void log(Level level, String message) {
        if (sDebugLevel.allows(level)) {
            // Messages go to standard output with a "[Youbora]" prefix in this stub, unlike the
            // library, which writes them through Android's log.
            System.out.println("[Youbora] " + level + ": " + message);
        }
    }
}
