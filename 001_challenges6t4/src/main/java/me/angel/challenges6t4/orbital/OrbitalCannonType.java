/*
 * Enumerates eleven orbital cannon variants, from BASIC to DEATH_LASER.
 */
package me.angel.challenges6t4.orbital;

public enum OrbitalCannonType {
    BASIC,
    CLUSTER,
    FOLLOW_LASER,
    SNIPER,
    KNOCKBACK,
    LOVE,
    FEED,
    TRACTOR,
    FIRE,
    TERRAFORM,
    DEATH_LASER
}
