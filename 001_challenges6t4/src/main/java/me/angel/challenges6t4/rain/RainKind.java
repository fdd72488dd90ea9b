package me.angel.challenges6t4.rain;

/**
 * Which weather layer is running. Multiple can be active; each uses its own tick counter.
 */
public enum RainKind {
    /**
     * Declaration order sets the order in which waves fire within one tick.
     */
    TRIDENT,
    TNT,
    ANVIL,
    POTION,
    ARROW,
    ENTITY,
    CREEPER,
    BLOCK
}
