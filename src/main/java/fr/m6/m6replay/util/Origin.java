package fr.m6.m6replay.util;

/**
 * enum of all possible origin from which a program, media and application can be reached
 */
public enum Origin {
    DEEPLINK("deeplink"),
    HP_6PLAY("hp_6play"),
    HP_OTHERS("hp_chaine"),
    PROGRAM_PAGE("programme"),
    LIVE("live"),
    SEARCH("recherche"),
    HISTORY("historique"),
    SETTINGS("settings"),
    SPONSOR("bouton_parrain"),
    PLAYER("player");


    public String value;

    Origin(String value) {
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive against the wire value, not the constant name. Unknown
     * or null values fall back to DEEPLINK instead of failing.
     */
    public static Origin fromValue(String value) {
        for (Origin origin : Origin.values()) {
            if (origin.value.equals(value)) {
                return origin;
            }
        }
        return DEEPLINK;
    }
}
