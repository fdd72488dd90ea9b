/*
 * Groups challenges into a fixed set of categories, each carrying the label returned by
 * getDisplayName; each Challenge is given one category when constructed.
 */
package me.angel.challenges6t4.challenge;

public enum ChallengeCategory {
    RESTRICTION("Restriction"),
    MOB("Mob"),
    ENVIRONMENTAL("Environmental"),
    RAIN("Rain"),
    MOVEMENT("Movement"),
    SPECIAL_MECHANICS("Special Mechanics"),
    MISC("Miscellaneous"),
    EXPERIMENTAL("Experimental");

    private final String displayName;

    ChallengeCategory(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
