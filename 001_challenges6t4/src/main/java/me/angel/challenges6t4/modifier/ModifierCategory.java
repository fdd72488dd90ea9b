/*
 * Fixed set of groupings for modifiers, each paired with a label returned by getDisplayName;
 * Modifier.getCategory defaults to PLAYER.
 */
package me.angel.challenges6t4.modifier;

public enum ModifierCategory {
    PLAYER("Player"),
    DIFFICULTY("Difficulty"),
    TOOLS("Tools");

    private final String displayName;

    ModifierCategory(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
