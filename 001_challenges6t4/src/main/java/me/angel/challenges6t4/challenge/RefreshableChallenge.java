/*
 * Declares two no-argument hooks, resetOptionsToDefaults and refreshCoordinatorIfActive, which
 * implementing classes must supply.
 */
package me.angel.challenges6t4.challenge;

public interface RefreshableChallenge {

    void resetOptionsToDefaults();

    void refreshCoordinatorIfActive();
}
