package me.angel.challenges6t4.challenge;

import net.minecraft.class_2561;

/**
 * Base for each challenge. The enabled flag starts from ChallengeSettings at construction; later
 * changes go through setEnabled or setEnabledClientSide.
 */
public abstract class Challenge {
    private final String id;
    private final class_2561 name;
    private final class_2561 description;
    private boolean enabled;
    private boolean trueMode;
    private boolean hasOptions;
    private final MultiplayerStatus multiplayerStatus;
    private final ChallengeCategory category;
    /**
     * The constructor clamps this to 0..6; 0 means the rating is hidden.
     */
    private final int difficulty; // 0-6, 0 = hidden difficulty
    
    /**
     * Multiplayer compatibility status for challenges
     */
    public enum MultiplayerStatus {
        SINGLE_PLAYER_ONLY("Single Player Only"),
        MULTIPLAYER_COMPATIBLE("Works in Multiplayer"),
        MULTIPLAYER_ONLY("Multiplayer Only"),
        UNTESTED_MULTIPLAYER("Untested in Multiplayer - May still work"),
        EXPERIMENTAL("Experimental - May be incomplete or buggy or not work at all");
        
        private final String displayText;
        
        MultiplayerStatus(String displayText) {
            this.displayText = displayText;
        }
        
        public String getDisplayText() {
            return displayText;
        }
    }

    /**
     * The shorter constructors default to SINGLE_PLAYER_ONLY and difficulty 0.
     */
    protected Challenge(String id, class_2561 name, class_2561 description, boolean hasOptions, ChallengeCategory category) {
        this(id, name, description, hasOptions, MultiplayerStatus.SINGLE_PLAYER_ONLY, category, 0);
    }
    
    protected Challenge(String id, class_2561 name, class_2561 description, boolean hasOptions, MultiplayerStatus multiplayerStatus, ChallengeCategory category) {
        this(id, name, description, hasOptions, multiplayerStatus, category, 0);
    }

    protected Challenge(String id, class_2561 name, class_2561 description, boolean hasOptions, ChallengeCategory category, int difficulty) {
        this(id, name, description, hasOptions, MultiplayerStatus.SINGLE_PLAYER_ONLY, category, difficulty);
    }
    
    protected Challenge(String id, class_2561 name, class_2561 description, boolean hasOptions, MultiplayerStatus multiplayerStatus, ChallengeCategory category, int difficulty) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.hasOptions = hasOptions;
        // Reads the cached flag only; onEnable is not called here even when the flag is true.
        this.enabled = ChallengeSettings.isEnabled(id);
        this.trueMode = false;
        this.multiplayerStatus = multiplayerStatus;
        this.category = category;
        // For example, 9 becomes 6 and -2 becomes 0.
        this.difficulty = Math.max(0, Math.min(6, difficulty)); // Clamp to 0-6, where 0 = hidden
    }

    /**
     * Check if the game is still beatable with this challenge active
     */
    public abstract boolean isGameBeatable();

    /**
     * Called when the challenge is enabled
     */
    public abstract void onEnable();

    /**
     * Called when the challenge is disabled
     */
    public abstract void onDisable();

    public String getId() {
        return id;
    }

    public class_2561 getName() {
        return name;
    }

    public class_2561 getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // No-op when the state is unchanged: no save, no lifecycle hook and no sync.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // The flag is set and persisted before onEnable/onDisable run, so the hooks already
            // see the new state.
            ChallengeSettings.setEnabled(id, enabled);
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
            // Sync to all clients if server-side
            if (ChallengeSettings.isServerSide()) {
                // Runs after the hook, so clients receive whatever state the hook left.
                ChallengeRegistry.syncToAllClients();
            }
        }
    }

    /**
     * Set enabled state from client-side (for syncing) without saving or syncing back
     */
    public void setEnabledClientSide(boolean enabled) {
        // Runs the same hooks as setEnabled but never writes settings or sends a sync.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
            // Don't save settings or sync - this is just updating local state
        }
    }

    public boolean isTrueMode() {
        return trueMode;
    }

    public void setTrueMode(boolean trueMode) {
        // Not persisted, and every new instance starts with false.
        this.trueMode = trueMode;
        // Note: This doesn't save settings
    }

    public boolean hasOptions() {
        return hasOptions;
    }

    public class_2561 getDisplayName() {
        // Returns the same value as getName.
        return name;
    }

    public MultiplayerStatus getMultiplayerStatus() {
        return multiplayerStatus;
    }

    /**
     * Returns whether this challenge has a showcase video URL available.
     * @return true if a showcase video URL is available
     */
    public boolean hasShowcaseVideo() {
        // Calls the override twice, so an override should return the same value on both calls.
        return getShowcaseVideoUrl() != null && !getShowcaseVideoUrl().isEmpty();
    }

    /**
     * Returns the URL to a showcase video demonstrating this challenge.
     * Override this method to provide a video URL.
     * @return The URL to a video, or null if no video is available
     */
    public String getShowcaseVideoUrl() {
        // Default: no video showcase available
        // Subclasses can override this method to provide a video URL
        return null;
    }

    public ChallengeCategory getCategory() {
        return category;
    }

    /**
     * Returns the difficulty rating from 0-6.
     * 0 means the difficulty is hidden.
     * @return The difficulty rating (0-6), where 0 = hidden
     */
    public int getDifficulty() {
        return difficulty;
    }
}
