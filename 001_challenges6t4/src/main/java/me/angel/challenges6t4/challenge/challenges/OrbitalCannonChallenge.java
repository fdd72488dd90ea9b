/*
 * Holds the configuration for an orbital cannon challenge and ties its lifecycle to
 * OrbitalCannonCoordinator. Every option lives in ChallengeSettings under this challenge's id and
 * the SETTING_ keys, so the object keeps no instance fields of its own. The constructor fills in
 * any key not yet stored. Getters read with the matching DEFAULT_ constant as fallback, and the
 * numeric setters clamp into their MIN_/MAX_ range before writing. Enabling, or a later refresh
 * while enabled, passes this instance to the coordinator's setActive, and disabling calls the
 * coordinator's clear.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.orbital.OrbitalCannonCoordinator;

import net.minecraft.class_2561;

/**
 * Implementing RefreshableChallenge exposes refreshCoordinatorIfActive, so the coordinator can be
 * handed this instance again after options change, without toggling the challenge off and on.
 */
public class OrbitalCannonChallenge extends Challenge implements RefreshableChallenge {
    /**
     * A stored value is found only by this exact key string. Renaming a key makes hasOption report
     * it absent, so ensureDefaults then writes the default under the new name and the old value is
     * no longer read.
     */
    public static final String SETTING_INTERVAL_SECONDS = "interval_seconds";
    public static final String SETTING_EXPLOSION_POWER = "explosion_power";
    public static final String SETTING_SPAWN_RADIUS = "spawn_radius";
    public static final String SETTING_WARNING_PARTICLES = "warning_particles";
  /**
   * There are eleven independent cannon toggles. Nothing in this class requires any of them to be
   * on, so all eleven may be false at once.
   */
  public static final String SETTING_CANNON_BASIC = "cannon_basic";
  public static final String SETTING_CANNON_CLUSTER = "cannon_cluster";
  public static final String SETTING_CANNON_FOLLOW_LASER = "cannon_follow_laser";
  public static final String SETTING_CANNON_SNIPER = "cannon_sniper";
  public static final String SETTING_CANNON_KNOCKBACK = "cannon_knockback";
  public static final String SETTING_CANNON_LOVE = "cannon_love";
  public static final String SETTING_CANNON_FEED = "cannon_feed";
  public static final String SETTING_CANNON_TRACTOR = "cannon_tractor";
  public static final String SETTING_CANNON_FIRE = "cannon_fire";
  public static final String SETTING_CANNON_TERRAFORM = "cannon_terraform";
  public static final String SETTING_CANNON_DEATH_LASER = "cannon_death_laser";
  /**
   * Of these three keys, beam scale and strikes per volley are numeric and clamped by their
   * setters; sequential strikes is a plain toggle.
   */
  public static final String SETTING_SEQUENTIAL_STRIKES = "sequential_strikes";
  public static final String SETTING_BASIC_BEAM_SCALE = "basic_beam_scale";
  public static final String SETTING_STRIKES_PER_VOLLEY = "strikes_per_volley";

    /**
     * Each numeric option has a default plus MIN_ and MAX_ bounds, and the bounds are used only by
     * its setter. Every default lies inside its range, for example 15 within 5..120 and 3.0 within
     * 0.5..10.0.
     */
    public static final int DEFAULT_INTERVAL_SECONDS = 15;
    public static final int MIN_INTERVAL_SECONDS = 5;
    public static final int MAX_INTERVAL_SECONDS = 120;
    public static final float DEFAULT_EXPLOSION_POWER = 3.0F;
    public static final float MIN_EXPLOSION_POWER = 0.5F;
    public static final float MAX_EXPLOSION_POWER = 10.0F;
    public static final float DEFAULT_SPAWN_RADIUS = 8.0F;
    /**
     * A spawn radius of 0.0 is accepted; it is the only numeric minimum here that is zero.
     */
    public static final float MIN_SPAWN_RADIUS = 0.0F;
    public static final float MAX_SPAWN_RADIUS = 48.0F;
    public static final boolean DEFAULT_WARNING_PARTICLES = true;

    /**
     * Of the cannon toggles, only the basic cannon defaults to true, so with no stored settings
     * exactly one cannon type is on.
     */
    public static final boolean DEFAULT_CANNON_BASIC = true;
    public static final boolean DEFAULT_CANNON_CLUSTER = false;
    public static final boolean DEFAULT_CANNON_FOLLOW_LASER = false;
    public static final boolean DEFAULT_CANNON_SNIPER = false;
    public static final boolean DEFAULT_CANNON_KNOCKBACK = false;
    public static final boolean DEFAULT_CANNON_LOVE = false;
    public static final boolean DEFAULT_CANNON_FEED = false;
    public static final boolean DEFAULT_CANNON_TRACTOR = false;
    public static final boolean DEFAULT_CANNON_FIRE = false;
    public static final boolean DEFAULT_CANNON_TERRAFORM = false;
    public static final boolean DEFAULT_CANNON_DEATH_LASER = false;
    public static final boolean DEFAULT_SEQUENTIAL_STRIKES = true;
    public static final float DEFAULT_BASIC_BEAM_SCALE = 1.35F;
    public static final float MIN_BASIC_BEAM_SCALE = 1.0F;
    public static final float MAX_BASIC_BEAM_SCALE = 2.5F;
    public static final int DEFAULT_STRIKES_PER_VOLLEY = 1;
    public static final int MIN_STRIKES_PER_VOLLEY = 1;
    public static final int MAX_STRIKES_PER_VOLLEY = 10;

    /**
     * Hands the id, the translated name and description, and fixed flags to Challenge, then seeds
     * any settings that are missing.
     */
    public OrbitalCannonChallenge() {
        super("orbital_cannon",
                class_2561.method_43471("challenges6t4.challenge.orbital_cannon.name"),
            class_2561.method_43471("challenges6t4.challenge.orbital_cannon.description"),
                true,
                MultiplayerStatus.EXPERIMENTAL,
                ChallengeCategory.ENVIRONMENTAL,
                4);
        // This runs after super returns, so getId() is usable here. Only absent keys are written,
        // so values already stored survive construction of a new instance.
        ensureDefaults();
    }

    /**
     * Each key is checked on its own, so a store holding only some keys (for example just the
     * first four) gets only the missing ones added. Defaults are written directly rather than
     * through the clamping setters; this gives the same result because every default already lies
     * inside its range.
     */
    private void ensureDefaults() {
        if (!ChallengeSettings.hasOption(getId(), SETTING_INTERVAL_SECONDS)) {
            ChallengeSettings.setIntOption(getId(), SETTING_INTERVAL_SECONDS, DEFAULT_INTERVAL_SECONDS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_EXPLOSION_POWER)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_EXPLOSION_POWER, DEFAULT_EXPLOSION_POWER);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_SPAWN_RADIUS)) {
            ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_WARNING_PARTICLES)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_WARNING_PARTICLES, DEFAULT_WARNING_PARTICLES);
        }
    // The eleven cannon toggles follow the same pattern: each gets its DEFAULT_ value only if its
    // key has never been stored.
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_BASIC)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_BASIC, DEFAULT_CANNON_BASIC);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_CLUSTER)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_CLUSTER, DEFAULT_CANNON_CLUSTER);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_FOLLOW_LASER)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_FOLLOW_LASER, DEFAULT_CANNON_FOLLOW_LASER);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_SNIPER)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_SNIPER, DEFAULT_CANNON_SNIPER);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_KNOCKBACK)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_KNOCKBACK, DEFAULT_CANNON_KNOCKBACK);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_LOVE)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_LOVE, DEFAULT_CANNON_LOVE);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_FEED)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_FEED, DEFAULT_CANNON_FEED);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_TRACTOR)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_TRACTOR, DEFAULT_CANNON_TRACTOR);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_FIRE)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_FIRE, DEFAULT_CANNON_FIRE);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_TERRAFORM)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_TERRAFORM, DEFAULT_CANNON_TERRAFORM);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_CANNON_DEATH_LASER)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_DEATH_LASER, DEFAULT_CANNON_DEATH_LASER);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_SEQUENTIAL_STRIKES)) {
      ChallengeSettings.setBooleanOption(getId(), SETTING_SEQUENTIAL_STRIKES, DEFAULT_SEQUENTIAL_STRIKES);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_BASIC_BEAM_SCALE)) {
      ChallengeSettings.setFloatOption(getId(), SETTING_BASIC_BEAM_SCALE, DEFAULT_BASIC_BEAM_SCALE);
    }
    if (!ChallengeSettings.hasOption(getId(), SETTING_STRIKES_PER_VOLLEY)) {
      ChallengeSettings.setIntOption(getId(), SETTING_STRIKES_PER_VOLLEY, DEFAULT_STRIKES_PER_VOLLEY);
    }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    /**
     * Delegates to the refresh path. The coordinator is reached only if isEnabled() already
     * reports true at the moment onEnable runs.
     */
    @Override
    public void onEnable() {
        refreshCoordinatorIfActive();
    }

    /**
     * Clears the coordinator unconditionally, without checking whether this instance is the one it
     * currently holds.
     */
    @Override
    public void onDisable() {
        OrbitalCannonCoordinator.clear();
    }

    /**
     * While the challenge is disabled this does nothing, so the coordinator is never handed a
     * disabled challenge. While enabled, repeated calls simply call setActive again with the same
     * instance.
     */
    @Override
    public void refreshCoordinatorIfActive() {
        if (!isEnabled()) {
            return;
        }

        OrbitalCannonCoordinator.setActive(this);
    }

    /**
     * Returns whatever is stored, unclamped; the 5..120 range applies only to values written
     * through setIntervalSeconds.
     */
    public int getIntervalSeconds() {
        return ChallengeSettings.getIntOption(getId(), SETTING_INTERVAL_SECONDS, DEFAULT_INTERVAL_SECONDS);
    }

    /**
     * Clamps to 5..120 seconds. For example, 200 stores 120, 2 stores 5, and 30 is stored
     * unchanged.
     */
    public void setIntervalSeconds(int seconds) {
        ChallengeSettings.setIntOption(getId(), SETTING_INTERVAL_SECONDS,
                Math.max(MIN_INTERVAL_SECONDS, Math.min(MAX_INTERVAL_SECONDS, seconds)));
    }

    public float getExplosionPower() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_EXPLOSION_POWER, DEFAULT_EXPLOSION_POWER);
    }

    /**
     * Clamps power to 0.5..10.0, so 0.1 becomes 0.5 and 12 becomes 10.0.
     */
    public void setExplosionPower(float power) {
        ChallengeSettings.setFloatOption(getId(), SETTING_EXPLOSION_POWER,
                Math.max(MIN_EXPLOSION_POWER, Math.min(MAX_EXPLOSION_POWER, power)));
    }

    public float getSpawnRadius() {
        return ChallengeSettings.getFloatOption(getId(), SETTING_SPAWN_RADIUS, DEFAULT_SPAWN_RADIUS);
    }

    /**
     * Clamps the radius to 0.0..48.0, so a negative radius becomes 0.0 and 60 becomes 48.0.
     */
    public void setSpawnRadius(float radius) {
        ChallengeSettings.setFloatOption(getId(), SETTING_SPAWN_RADIUS,
                Math.max(MIN_SPAWN_RADIUS, Math.min(MAX_SPAWN_RADIUS, radius)));
    }

    public boolean isWarningParticlesEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_WARNING_PARTICLES, DEFAULT_WARNING_PARTICLES);
    }

    /**
     * Boolean options have no range, so each boolean setter stores its argument as given.
     */
    public void setWarningParticlesEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_WARNING_PARTICLES, enabled);
    }

  /**
   * Each cannon getter falls back to its DEFAULT_ constant only when the key is absent. Since
   * ensureDefaults stores every key at construction, that fallback matters only if the key is
   * removed from the store afterwards.
   */
  public boolean isBasicCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_BASIC, DEFAULT_CANNON_BASIC);
  }

  public void setBasicCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_BASIC, enabled);
  }

  public boolean isClusterCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_CLUSTER, DEFAULT_CANNON_CLUSTER);
  }

  public void setClusterCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_CLUSTER, enabled);
  }

  public boolean isFollowLaserCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_FOLLOW_LASER, DEFAULT_CANNON_FOLLOW_LASER);
  }

  public void setFollowLaserCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_FOLLOW_LASER, enabled);
  }

  public boolean isSniperCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_SNIPER, DEFAULT_CANNON_SNIPER);
  }

  public void setSniperCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_SNIPER, enabled);
  }

  public boolean isKnockbackCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_KNOCKBACK, DEFAULT_CANNON_KNOCKBACK);
  }

  public void setKnockbackCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_KNOCKBACK, enabled);
  }

  public boolean isLoveCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_LOVE, DEFAULT_CANNON_LOVE);
  }

  public void setLoveCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_LOVE, enabled);
  }

  public boolean isFeedCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_FEED, DEFAULT_CANNON_FEED);
  }

  public void setFeedCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_FEED, enabled);
  }

  public boolean isTractorCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_TRACTOR, DEFAULT_CANNON_TRACTOR);
  }

  public void setTractorCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_TRACTOR, enabled);
  }

  public boolean isFireCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_FIRE, DEFAULT_CANNON_FIRE);
  }

  public void setFireCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_FIRE, enabled);
  }

  public boolean isTerraformCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_TERRAFORM, DEFAULT_CANNON_TERRAFORM);
  }

  public void setTerraformCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_TERRAFORM, enabled);
  }

  public boolean isDeathLaserCannonEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_CANNON_DEATH_LASER, DEFAULT_CANNON_DEATH_LASER);
  }

  public void setDeathLaserCannonEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_CANNON_DEATH_LASER, enabled);
  }

  public boolean isSequentialStrikesEnabled() {
    return ChallengeSettings.getBooleanOption(getId(), SETTING_SEQUENTIAL_STRIKES, DEFAULT_SEQUENTIAL_STRIKES);
  }

  public void setSequentialStrikesEnabled(boolean enabled) {
    ChallengeSettings.setBooleanOption(getId(), SETTING_SEQUENTIAL_STRIKES, enabled);
  }

  /**
   * Returns the stored scale unclamped, like the other getters.
   */
  public float getBasicBeamScale() {
    return ChallengeSettings.getFloatOption(getId(), SETTING_BASIC_BEAM_SCALE, DEFAULT_BASIC_BEAM_SCALE);
  }

  /**
   * Clamps to 1.0..2.5, so 0.8 becomes 1.0 and 3.0 becomes 2.5.
   */
  public void setBasicBeamScale(float scale) {
    ChallengeSettings.setFloatOption(getId(), SETTING_BASIC_BEAM_SCALE,
        Math.max(MIN_BASIC_BEAM_SCALE, Math.min(MAX_BASIC_BEAM_SCALE, scale)));
  }

  public int getStrikesPerVolley() {
    return ChallengeSettings.getIntOption(getId(), SETTING_STRIKES_PER_VOLLEY, DEFAULT_STRIKES_PER_VOLLEY);
  }

  /**
   * Clamps to 1..10, so 0 becomes 1 and 15 becomes 10; a value set through this method is never
   * below one.
   */
  public void setStrikesPerVolley(int strikes) {
    ChallengeSettings.setIntOption(getId(), SETTING_STRIKES_PER_VOLLEY,
        Math.max(MIN_STRIKES_PER_VOLLEY, Math.min(MAX_STRIKES_PER_VOLLEY, strikes)));
  }

  /**
   * Unlike ensureDefaults, this overwrites every option, stored or not. Each value goes through
   * its setter, and the clamps leave the defaults unchanged. Only settings are rewritten here;
   * this method makes no call to the coordinator.
   */
  @Override
  public void resetOptionsToDefaults() {
    setIntervalSeconds(DEFAULT_INTERVAL_SECONDS);
    setExplosionPower(DEFAULT_EXPLOSION_POWER);
    setSpawnRadius(DEFAULT_SPAWN_RADIUS);
    setWarningParticlesEnabled(DEFAULT_WARNING_PARTICLES);
    setBasicCannonEnabled(DEFAULT_CANNON_BASIC);
    setClusterCannonEnabled(DEFAULT_CANNON_CLUSTER);
    setFollowLaserCannonEnabled(DEFAULT_CANNON_FOLLOW_LASER);
    setSniperCannonEnabled(DEFAULT_CANNON_SNIPER);
    setKnockbackCannonEnabled(DEFAULT_CANNON_KNOCKBACK);
    setLoveCannonEnabled(DEFAULT_CANNON_LOVE);
    setFeedCannonEnabled(DEFAULT_CANNON_FEED);
    setTractorCannonEnabled(DEFAULT_CANNON_TRACTOR);
    setFireCannonEnabled(DEFAULT_CANNON_FIRE);
    setTerraformCannonEnabled(DEFAULT_CANNON_TERRAFORM);
    setDeathLaserCannonEnabled(DEFAULT_CANNON_DEATH_LASER);
    setSequentialStrikesEnabled(DEFAULT_SEQUENTIAL_STRIKES);
    setBasicBeamScale(DEFAULT_BASIC_BEAM_SCALE);
    setStrikesPerVolley(DEFAULT_STRIKES_PER_VOLLEY);
  }

  /**
   * Returns a fixed string literal; it is not read from settings.
   */
  @Override
  public String getShowcaseVideoUrl() {
    return "https://youtu.be/ExampleVid1";
  }
}
