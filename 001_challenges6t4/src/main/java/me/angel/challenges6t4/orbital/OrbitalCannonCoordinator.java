/*
 * Runs a repeating strike schedule against random online players on each server tick while active,
 * through a two-stage pipeline of pending warnings and active shots. A strike starts in
 * triggerSingleStrike as a PendingWarning. tick() counts the warning down, and when it expires
 * activateBeam hands it to a per-type activate method, which builds one or more ActiveShot entries
 * and sends a beam payload to every online player. Each tick every shot is advanced and, once its
 * beam tip has reached terrain, applies its type's effect on a per-shot cooldown. Up to ten
 * numbered slots each hold at most one strike at a time and run their own cooldowns. All state is
 * static and shared: setActive copies settings from the challenge and clear() resets everything.
 */
package me.angel.challenges6t4.orbital;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import me.angel.challenges6t4.challenge.challenges.OrbitalCannonChallenge;
import me.angel.challenges6t4.network.OrbitalCannonNetworking;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2743;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

/**
 * Every field and method is static, so there is one shared schedule, and the warning and shot
 * lists are only safe to change in the order tick() uses them.
 */
public class OrbitalCannonCoordinator {

	/**
	 * A 3-second countdown for every strike type except sniper, whose countdown
	 * triggerSingleStrike builds from the chase and freeze constants.
	 */
	public static final int PRE_WARNING_TICKS = 3 * 20;
	public static final int BEAM_TICKS = 3 * 20;
	/**
	 * Inclusive duration range for basic and cluster beams, used by randomBasicClusterBeamTicks;
	 * love and feed beams use the range below it.
	 */
	public static final int BASIC_CLUSTER_BEAM_TICKS_MIN = 46;
	public static final int BASIC_CLUSTER_BEAM_TICKS_MAX = 74;
	private static final int LOVE_FEED_BEAM_TICKS_MIN = 80;
	private static final int LOVE_FEED_BEAM_TICKS_MAX = 140;
	/** First ticks where the beam length eases in. */
	public static final int BEAM_VISUAL_STARTUP_TICKS = 14;
	/** Final ticks where beam length eases out with a smoother (non-snapping) falloff. */
	public static final int BEAM_VISUAL_END_TICKS = 22;
	/**
	 * Default effect spacing in tick(): basic, cluster, knockback and death-laser shots fall
	 * through to it. For example, a basic shot repeats its blast every 10 ticks while its tip
	 * touches terrain.
	 */
	private static final int EXPLOSION_INTERVAL_TICKS = 10;

	/** How often to spawn warning particles in ticks. */
	private static final int PARTICLE_INTERVAL_TICKS = 4;
	/**
	 * Sky end of every beam sits this far above the impact surface, capped everywhere at two
	 * blocks below the world's top (bottom Y plus height minus 2).
	 */
	public static final int BEAM_HEIGHT = 150;
	private static final int BEAM_COLOR = 0xFFFF2222;

	private static final int CLUSTER_BEAM_COLOR = 0xFFFF8800;
	/**
	 * Tilt from vertical for randomly angled beams: basic, cluster, sniper, knockback, love, feed
	 * and death laser draw a yaw scaled over 360 and a tilt between these bounds. Follow, tractor,
	 * fire and terraform beams are built with yaw and tilt 0, so they stand vertical.
	 */
	private static final float BEAM_TILT_MIN_DEG = 8f;
	private static final float BEAM_TILT_MAX_DEG = 28f;
	/**
	 * Each cluster strike spawns between 5 and 8 sub-shots, spread over a disc of radius 12 around
	 * the aim point.
	 */
	private static final int CLUSTER_SUBSHOTS_MIN = 5;
	private static final int CLUSTER_SUBSHOTS_MAX = 8;
	private static final double CLUSTER_HORIZONTAL_SPREAD = 12.0;
	/**
	 * Scales explosionPower for each cluster sub-shot; with the default power 3 each sub-blast
	 * uses 1.26.
	 */
	private static final float CLUSTER_EXPLOSION_POWER_SCALE = 0.42f;

	/** Smoothing factor (per tick) for follow-laser gradual target chase. */
	public static final float FOLLOW_CHASE_SMOOTH_PER_TICK = 0.048f;

	/**
	 * Follow-laser blasts use 3 × 0.34 = 1.02 at the default power and repeat every 5 ticks, over
	 * a beam lasting 100 to 200 ticks.
	 */
	private static final float FOLLOW_EXPLOSION_POWER_SCALE = 0.34f;
	private static final int FOLLOW_LASER_EXPLOSION_INTERVAL_TICKS = 5;
	public static final int FOLLOW_BEAM_TICKS_MIN = 5 * 20;
	public static final int FOLLOW_BEAM_TICKS_MAX = 10 * 20;

	private static final int KNOCKBACK_BEAM_COLOR = 0xFFBEE7FF;
	/**
	 * Knockback beams last 60 to 90 ticks. The push falls off linearly from 5.5 at the impact
	 * point to 0 at radius 10, so an entity 4 blocks away gets 5.5 × 0.6 = 3.3.
	 */
	private static final int KNOCKBACK_BEAM_TICKS_MIN = 60;
	private static final int KNOCKBACK_BEAM_TICKS_MAX = 90;
	private static final double KNOCKBACK_RADIUS = 10.0;
	private static final float KNOCKBACK_STRENGTH = 5.5f;

	private static final int LOVE_BEAM_COLOR = 0xFFFF69B4;
	/**
	 * The love radius is measured to the whole beam segment, not the impact point (see
	 * playersNearBeamLine). Each pass, every 20 ticks, applies the heal amount to each player in
	 * range.
	 */
	private static final double LOVE_HEAL_RADIUS = 8.0;
	private static final float LOVE_HEAL_AMOUNT = 2.0f;
	private static final int LOVE_HEAL_INTERVAL_TICKS = 20;

	private static final int FEED_BEAM_COLOR = 0xFFC68E17;
	/**
	 * Feed uses the same segment-distance test as love: every 20 ticks each player within 8 blocks
	 * of the beam line gets the hunger and saturation amounts.
	 */
	private static final double FEED_RADIUS = 8.0;
	private static final int FEED_HUNGER_AMOUNT = 2;
	private static final float FEED_SATURATION_AMOUNT = 1.0f;
	private static final int FEED_INTERVAL_TICKS = 20;

	private static final int TRACTOR_BEAM_COLOR = 0xFFFFFFFF;
	/**
	 * Tractor beams last 100 to 300 ticks; with a pull interval of 1, tractorPullAtBeamTerrainHit
	 * runs on every tick after the tip reaches terrain.
	 */
	private static final int TRACTOR_BEAM_TICKS_MIN = 100;
	private static final int TRACTOR_BEAM_TICKS_MAX = 300;
	/** Horizontal radius (blocks) within which entities are pulled toward the impact point. */
	private static final double TRACTOR_ENTITY_RADIUS = 10.0;
	/** Pull strength multiplier for entities. */
	private static final float TRACTOR_ENTITY_STRENGTH = 0.35f;
	/** Horizontal radius (blocks) for block suction around the column bottom. */
	private static final double TRACTOR_BLOCK_RADIUS = 10.0;
	/** Ticks between block-pull passes — 1 = every tick. */
	private static final int TRACTOR_PULL_INTERVAL_TICKS = 1;
	/** Maximum number of solid blocks collected per column inside the tractor radius. */
	private static final int TRACTOR_BLOCK_SCAN_DEPTH = 24;

	/** Max horizontal distance of the tractor target from the player. */
	private static final float TRACTOR_AIM_JITTER_CAP = 2f;

	private static final int FIRE_BEAM_COLOR = 0xFFFF5500;
	/**
	 * Fire-laser duration range; wanderFireLaser runs every tick (FIRE_STEP_INTERVAL_TICKS) once
	 * the tip is down.
	 */
	private static final int FIRE_BEAM_TICKS_MIN = 120;
	private static final int FIRE_BEAM_TICKS_MAX = 260;
	/** Ticks between fire laser wander/scorch steps, and between terraform wander steps. */
	private static final int FIRE_STEP_INTERVAL_TICKS = 1;
	/** Beam width scale sent to client for fire laser (thinner = more focused). */
	private static final float FIRE_BEAM_SEGMENT_SCALE = 0.55f;
	/** Steering each tick: fairly snappy pull toward the current wander target. */
	private static final double FIRE_CHASE_FACTOR = 0.42;
	/** Radius around the anchor within which wander targets are picked. */
	private static final double FIRE_LOCAL_WANDER_RADIUS = 12.0;
	/** Ticks between wander-target hops. */
	private static final int FIRE_MICRO_TICKS_MIN = 3;
	/**
	 * Together with the MIN above, this bounds how many ticks the fire laser chases one wander
	 * target before wanderFireLaser picks a new one.
	 */
	private static final int FIRE_MICRO_TICKS_MAX = 8;
	/** Local hops before the anchor jumps farther away. */
	private static final int FIRE_PICKS_PER_ANCHOR_MIN = 3;
	/**
	 * Together with the MIN above, this bounds the picks around one anchor; the count is redrawn
	 * each time the anchor jumps FIRE_JUMP_MIN..FIRE_JUMP_MAX blocks.
	 */
	private static final int FIRE_PICKS_PER_ANCHOR_MAX = 6;
	private static final double FIRE_JUMP_MIN = 10.0;
	private static final double FIRE_JUMP_MAX = 22.0;

	private static final int TERRAFORM_BEAM_COLOR = 0xFFAA00FF;
	private static final int TERRAFORM_BEAM_TICKS_MIN = 100;
	private static final int TERRAFORM_BEAM_TICKS_MAX = 220;
	/** Beam width scale sent to client for the terraform beam. */
	private static final float TERRAFORM_BEAM_SEGMENT_SCALE = 0.6f;
	/**
	 * Terraform wander constants mirror the fire-laser ones but chase faster (52% of the gap per
	 * tick against 42%), wander wider and jump farther.
	 */
	private static final double TERRAFORM_CHASE_FACTOR = 0.52;
	private static final double TERRAFORM_LOCAL_WANDER_RADIUS = 14.0;
	private static final int TERRAFORM_MICRO_TICKS_MIN = 2;
	private static final int TERRAFORM_MICRO_TICKS_MAX = 6;
	private static final int TERRAFORM_PICKS_PER_ANCHOR_MIN = 2;
	private static final int TERRAFORM_PICKS_PER_ANCHOR_MAX = 5;
	private static final double TERRAFORM_JUMP_MIN = 14.0;
	private static final double TERRAFORM_JUMP_MAX = 30.0;
	/**
	 * Each swap sample looks at a disc of radius 3 (29 columns), collects up to 24 non-air blocks
	 * per column, and swaps at most 3 disjoint pairs.
	 */
	private static final int TERRAFORM_SWAP_RADIUS = 3;
	private static final int TERRAFORM_SWAP_DEPTH = 24;
	private static final int TERRAFORM_SWAPS_PER_TICK = 3;

	private static final int SNIPER_BEAM_COLOR = 0xFF3399FF;
	/**
	 * The up colour, down colour and scale are used only by sendWarningIndicatorBeams for the two
	 * thin countdown markers.
	 */
	private static final int WARNING_INDICATOR_UP_COLOR = 0xFFFFFFFF;
	private static final int WARNING_INDICATOR_DOWN_COLOR = 0xFF888888;
	private static final float WARNING_INDICATOR_SCALE = 0.25f;
	/**
	 * A sniper warning chases for 120 to 240 ticks and then freezes for 60, so its countdown
	 * totals 180 to 300 ticks. The beam itself then lasts 55 ticks and fires once.
	 */
	private static final int SNIPER_BEAM_TICKS = 55;
	private static final int SNIPER_CHASE_TICKS_MIN = 120;
	private static final int SNIPER_CHASE_TICKS_MAX = 240;
	private static final int SNIPER_FREEZE_TICKS = 60;
	/** Thinner beam line for sniper (client cylinder scale). */
	private static final float SNIPER_BEAM_SCALE = 0.25f;
	private static final float SNIPER_FIRE_SCALE = 1.0f;

	/**
	 * The death laser shoots a 70-tick beam with no effect of its own, then a 30-tick ring blast
	 * (6 rings, 5 ticks apart) handled by tickDeathBlast.
	 */
	private static final int DEATH_LASER_BEAM_COLOR = 0xFF00FF00;
	/** Beam width scale sent to client for the death laser. */
	private static final float DEATH_LASER_BEAM_SCALE = 1.8f;
	/** Sustained beam window (~3.5s). Chains into the blast; no mid-beam surface blasts. */
	private static final int DEATH_LASER_BEAM_TICKS = 70;
	/** Number of growing concentric blast rings that fire once the beam ends. */
	private static final int DEATH_BLAST_RING_COUNT = 6;
	/** Ticks between successive rings. */
	private static final int DEATH_BLAST_TICKS_PER_RING = 5;
	/** Radius of the final ring as a multiple of explosionPower. */
	private static final float DEATH_BLAST_MAX_RADIUS_SCALE = 4.0f;
	/** Total blast-phase duration (so the slot clears after the rings finish). */
	private static final int DEATH_BLAST_TOTAL_TICKS = DEATH_BLAST_RING_COUNT * DEATH_BLAST_TICKS_PER_RING;

	/** Ticks between sniper ambient sounds. */
	private static final int SNIPER_AMBIENT_INTERVAL_TICKS = 12;
	/** Ticks between tractor ambient sounds. */
	private static final int TRACTOR_AMBIENT_INTERVAL_TICKS = 18;
	/** Ticks between fire laser ambient sounds. */
	private static final int FIRE_AMBIENT_INTERVAL_TICKS = 5;
	/** Ticks between terraform ambient sounds. */
	private static final int TERRAFORM_AMBIENT_INTERVAL_TICKS = 3;
	/** Ticks between knockback ambient sounds. */
	private static final int KNOCKBACK_AMBIENT_INTERVAL_TICKS = 14;
	/** Ticks between love ambient sounds. */
	private static final int LOVE_AMBIENT_INTERVAL_TICKS = 20;
	/** Ticks between feed ambient sounds. */
	private static final int FEED_AMBIENT_INTERVAL_TICKS = 20;

	/**
	 * Gate for tick(): while false nothing advances, and setActive clears the lists only on a
	 * false-to-true transition.
	 */
	private static boolean active = false;
	/**
	 * Strike spacing in ticks, per slot; setActive sets it to intervalSeconds × 20, so 15 seconds
	 * becomes 300.
	 */
	private static int intervalTicks = 300;

	/**
	 * Live copies of the challenge settings, refreshed on every setActive call and read fresh on
	 * each tick, so setting changes take effect without restarting.
	 */
	private static float explosionPower = 3f;
	private static float spawnRadius = 8f;
	private static boolean warningParticles = true;
	private static boolean basicCannonEnabled = true;
	private static boolean clusterCannonEnabled = false;
	private static boolean followLaserCannonEnabled = false;
	private static boolean sniperCannonEnabled = false;
	private static boolean knockbackCannonEnabled = false;
	private static boolean loveCannonEnabled = false;
	private static boolean feedCannonEnabled = false;
	private static boolean tractorCannonEnabled = false;
	private static boolean fireCannonEnabled = false;
	private static boolean terraformCannonEnabled = false;
	private static boolean deathLaserCannonEnabled = false;
	private static boolean sequentialStrikesEnabled = false;
	private static float basicBeamWidthScale = 1.35f;
	private static int strikesPerVolley = 1;

	/**
	 * Incremented once per strike. Basic, cluster, follow, sniper, knockback, love, feed, tractor
	 * and death-laser shots store it as strikeWaveId.
	 */
	private static int nextStrikeWaveSerial = 1;

	/**
	 * Incremented once per strike like the wave serial. Fire and terraform shots store this value
	 * as their strikeWaveId, so their aim payloads carry the same id as the chaseId sent in their
	 * beam payload.
	 */
	private static int nextChaseIdSerial = 1;

	/**
	 * One countdown per slot. Only the first n entries are used, where n is strikesPerVolley
	 * clamped to 1..10 in tick().
	 */
	private static final int[] slotCooldowns = new int[10];

	/**
	 * Warnings are removed only through the iterator in tick(). activateBeam adds to activeShots
	 * during that loop, which is safe only because it is a different list; adding shots inside the
	 * activeShots loop would break its iterator.
	 */
	private static final List<PendingWarning> pendingWarnings = new ArrayList<>();
	private static final List<ActiveShot> activeShots = new ArrayList<>();

	/**
	 * Can be called repeatedly while running to push new settings. Only the first call after
	 * inactivity also discards leftovers and restarts every slot's countdown.
	 */
	public static void setActive(OrbitalCannonChallenge challenge) {
		boolean wasActive = active;
		active = true;
		intervalTicks = challenge.getIntervalSeconds() * 20;
		explosionPower = challenge.getExplosionPower();
		spawnRadius = challenge.getSpawnRadius();
		warningParticles = challenge.isWarningParticlesEnabled();
		basicCannonEnabled = challenge.isBasicCannonEnabled();
		clusterCannonEnabled = challenge.isClusterCannonEnabled();
		followLaserCannonEnabled = challenge.isFollowLaserCannonEnabled();
		sniperCannonEnabled = challenge.isSniperCannonEnabled();
		knockbackCannonEnabled = challenge.isKnockbackCannonEnabled();
		loveCannonEnabled = challenge.isLoveCannonEnabled();
		feedCannonEnabled = challenge.isFeedCannonEnabled();
		tractorCannonEnabled = challenge.isTractorCannonEnabled();
		fireCannonEnabled = challenge.isFireCannonEnabled();
		terraformCannonEnabled = challenge.isTerraformCannonEnabled();
		deathLaserCannonEnabled = challenge.isDeathLaserCannonEnabled();
		sequentialStrikesEnabled = challenge.isSequentialStrikesEnabled();
		basicBeamWidthScale = challenge.getBasicBeamScale();
		strikesPerVolley = challenge.getStrikesPerVolley();
		if (!wasActive) {
			pendingWarnings.clear();
			activeShots.clear();
			// Clamped to at least 1 so that an interval of 0 seconds still waits one tick before
			// the first strike. Because every slot gets the same value, all n slots fire on the
			// same tick the first time.
			Arrays.fill(slotCooldowns, Math.max(1, intervalTicks));
		}
	}

	/**
	 * Adds a random draw with bound 74 − 46 + 1 = 29 to the minimum, so a draw from 0 up to the
	 * bound gives 46..74 with both ends reachable; the other duration pickers in this class follow
	 * the same MIN + draw(MAX − MIN + 1) pattern.
	 */
	private static int randomBasicClusterBeamTicks(class_5819 rand) {
		return BASIC_CLUSTER_BEAM_TICKS_MIN
				+ rand.method_43048(BASIC_CLUSTER_BEAM_TICKS_MAX - BASIC_CLUSTER_BEAM_TICKS_MIN + 1);
	}

	private static int randomLoveFeedBeamTicks(class_5819 rand) {
		return LOVE_FEED_BEAM_TICKS_MIN
				+ rand.method_43048(LOVE_FEED_BEAM_TICKS_MAX - LOVE_FEED_BEAM_TICKS_MIN + 1);
	}

	/**
	 * Collects the enabled types in a fixed order and picks one by random index, so each enabled
	 * type is equally likely; with three enabled, each has a one-in-three chance.
	 */
	private static OrbitalCannonType pickStrikeType(class_5819 rand) {
		List<OrbitalCannonType> pool = new ArrayList<>();
		if (basicCannonEnabled) pool.add(OrbitalCannonType.BASIC);
		if (clusterCannonEnabled) pool.add(OrbitalCannonType.CLUSTER);
		if (followLaserCannonEnabled) pool.add(OrbitalCannonType.FOLLOW_LASER);
		if (sniperCannonEnabled) pool.add(OrbitalCannonType.SNIPER);
		if (knockbackCannonEnabled) pool.add(OrbitalCannonType.KNOCKBACK);
		if (loveCannonEnabled) pool.add(OrbitalCannonType.LOVE);
		if (feedCannonEnabled) pool.add(OrbitalCannonType.FEED);
		if (tractorCannonEnabled) pool.add(OrbitalCannonType.TRACTOR);
		if (fireCannonEnabled) pool.add(OrbitalCannonType.FIRE);
		if (terraformCannonEnabled) pool.add(OrbitalCannonType.TERRAFORM);
		if (deathLaserCannonEnabled) pool.add(OrbitalCannonType.DEATH_LASER);
		// When every toggle is off the strike still happens, as BASIC, even though basic itself is
		// disabled.
		if (pool.isEmpty()) return OrbitalCannonType.BASIC;
		return pool.get(rand.method_43048(pool.size()));
	}

	/**
	 * Drops all pending and active strikes at once. Nothing here sends anything to clients.
	 */
	public static void clear() {
		active = false;
		pendingWarnings.clear();
		activeShots.clear();
		// Filled without the max(1, …) clamp used in setActive; setActive refills the cooldowns
		// anyway on the next activation, since active is now false.
		Arrays.fill(slotCooldowns, intervalTicks);
		nextStrikeWaveSerial = 1;
		nextChaseIdSerial = 1;
	}

	/**
	 * Phases run in a fixed order: warnings first, then shots, then slot scheduling. A warning
	 * that expires this tick becomes a shot that is advanced in the same call, and a slot whose
	 * last shot ended this tick already counts as free for scheduling.
	 */
	public static void tick(MinecraftServer server) {
		if (!active) return;

		Iterator<PendingWarning> wit = pendingWarnings.iterator();
		while (wit.hasNext()) {
			PendingWarning warning = wit.next();
			// Decremented before the checks, so a warning created with 60 ticks activates on the
			// 60th call.
			warning.ticksRemaining--;

			if (warning.cannonType == OrbitalCannonType.SNIPER) {
				// Tracking continues while ticksRemaining ≥ 60. For example, a 150-tick chase
				// gives a 210-tick warning: values 209..60 follow the player (150 ticks) and 59..0
				// stay frozen (60 ticks).
				boolean frozen = warning.ticksRemaining < SNIPER_FREEZE_TICKS;
				if (!frozen) {
					// Looked up by UUID each tick. A null result, or the player being in another
					// world, leaves the last tracked position in place.
					class_3222 target = server.method_3760().method_14602(warning.chaseTargetUuid);
					if (target != null && target.method_51469().method_27983() == warning.worldKey) {
						warning.tx = target.method_23317();
						warning.tz = target.method_23321();
						warning.explosionY = target.method_23318();
					}
				}
			}

			// Sniper crosshair particles spawn on every tick; other types spawn the ring only when
			// particleCooldown runs out.
			if (warning.cannonType == OrbitalCannonType.SNIPER) {
				if (warningParticles) {
					class_3218 world = server.method_3847(warning.worldKey);
					if (world != null) {
						boolean frozen = warning.ticksRemaining < SNIPER_FREEZE_TICKS;
						spawnSniperCrosshairParticles(world, warning.tx, warning.explosionY, warning.tz,
								warning.ticksRemaining, frozen);
					}
				}
			} else {
				// particleCooldown starts at 0, so the first ring spawns on the first tick and
				// then every PARTICLE_INTERVAL_TICKS (4) ticks.
				warning.particleCooldown--;
				if (warning.particleCooldown <= 0) {
					if (warningParticles) {
						class_3218 world = server.method_3847(warning.worldKey);
						if (world != null) {
							spawnTargetParticles(world, warning.tx, warning.explosionY, warning.tz);
						}
					}
					warning.particleCooldown = PARTICLE_INTERVAL_TICKS;
				}
			}
			// The warning is removed only after activateBeam has added its shots, and removal goes
			// through the iterator so the loop stays valid.
			if (warning.ticksRemaining <= 0) {
				activateBeam(server, warning);
				wit.remove();
			}
		}

		Iterator<ActiveShot> it = activeShots.iterator();
		while (it.hasNext()) {
			ActiveShot shot = it.next();
			// A missing world is tolerated throughout: the shot still counts down and keeps its
			// slot until it expires, but no effect is applied.
			class_3218 shotWorld = server.method_3847(shot.worldKey);
			// Refreshes the follow laser's aim and depth before the terrain check below, so the
			// effect uses this tick's position.
			if (shot.followLaser && shotWorld != null)
				refreshFollowLaserGeometry(shotWorld, shot);
			if (shotWorld != null) {
				tickAmbientSound(shotWorld, shot);
			}
			// explosionCooldown starts at 0, so it reaches −1 on the first tick and the terrain
			// check runs immediately.
			shot.ticksRemaining--;
			shot.explosionCooldown--;
			if (shot.explosionCooldown <= 0) {
				class_3218 world = server.method_3847(shot.worldKey);
				// Picks the effect spacing from the first flag set; shown constructors set at most
				// one flag. Sniper, knockback, death laser and plain beams fall through to 10
				// ticks.
				int blastEvery = shot.followLaser ? FOLLOW_LASER_EXPLOSION_INTERVAL_TICKS
						: shot.love ? LOVE_HEAL_INTERVAL_TICKS
						: shot.feed ? FEED_INTERVAL_TICKS
						: shot.tractor ? TRACTOR_PULL_INTERVAL_TICKS
						: shot.fireLaser || shot.terraform ? FIRE_STEP_INTERVAL_TICKS
						: EXPLOSION_INTERVAL_TICKS;
				// Effects wait until the drawn beam tip has reached the impact point. Until then,
				// the retry cooldown of 1 rechecks on every tick.
				if (world != null && beamTipHasReachedTerrain(shot)) {
					if (shot.sniper) {
						// The sniper bore runs once per shot. Keeping the cooldown at 1 afterwards
						// just rechecks each tick without doing anything.
						if (!shot.sniperFired) {
							fireSniperShot(world, shot);
							shot.sniperFired = true;
						}
						shot.explosionCooldown = 1;
					} else if (shot.knockback) {
						knockbackAtBeamTerrainHit(world, shot);
						shot.explosionCooldown = blastEvery;
					} else if (shot.love) {
						healAtBeamTerrainHit(world, shot);
						shot.explosionCooldown = blastEvery;
					} else if (shot.feed) {
						feedAtBeamTerrainHit(world, shot);
						shot.explosionCooldown = blastEvery;
					} else if (shot.tractor) {
						tractorPullAtBeamTerrainHit(world, shot);
						shot.explosionCooldown = blastEvery;
					} else if (shot.fireLaser) {
						wanderFireLaser(server, world, shot);
						shot.explosionCooldown = blastEvery;
					} else if (shot.terraform) {
						wanderTerraformBeam(server, world, shot);
						shot.explosionCooldown = blastEvery;
					} else if (shot.deathLaser) {
						// Sustained beam only; the lethal blast fires once the beam ends.
						shot.explosionCooldown = blastEvery;
					} else {
						explodeAtBeamTerrainHit(world, shot);
						shot.explosionCooldown = blastEvery;
					}
				} else {
					// With no world, the cooldown jumps a full interval instead of retrying every
					// tick.
					shot.explosionCooldown = world != null ? 1 : blastEvery;
				}
			}
			// Death-laser shots stay in the list after the beam ends while tickDeathBlast returns
			// true. ticksRemaining keeps falling below zero, and that count drives the blast.
			if (shot.ticksRemaining <= 0) {
				if (shot.deathLaser) {
					// Beam finished — detonate outward blast rings, then clear.
					if (!tickDeathBlast(server.method_3847(shot.worldKey), shot))
						it.remove();
				} else {
					it.remove();
				}
			}
		}

		// ── Staggered cooldown-based volley scheduling ─────────────────────────
		int n = Math.max(1, Math.min(10, strikesPerVolley));
		// Marks slots below n that hold a warning or a shot. Entries with a slot ≥ n, left over
		// after strikesPerVolley was lowered, are ignored here and never block a slot.
		boolean[] occupied = new boolean[n];
		for (PendingWarning w : pendingWarnings) {
			if (w.slot < n) occupied[w.slot] = true;
		}
		for (ActiveShot s : activeShots) {
			if (s.slot < n) occupied[s.slot] = true;
		}

		// Sequential mode keeps resetting an occupied slot's cooldown, so the next strike comes a
		// full interval after the slot frees. For example, with interval 300 and a strike that
		// occupies the slot for 120 ticks, the gap is about 420 ticks. Otherwise the cooldown
		// keeps running, and if it has already passed 0 the slot fires on its first free tick.
		for (int slot = 0; slot < n; slot++) {
			if (occupied[slot]) {
				if (sequentialStrikesEnabled) slotCooldowns[slot] = intervalTicks;
				else slotCooldowns[slot]--;
				continue;
			}
			slotCooldowns[slot]--;
			if (slotCooldowns[slot] <= 0) {
				// The cooldown is reset before triggering, so triggerSingleStrike returning early
				// (no players) still waits a full interval.
				slotCooldowns[slot] = intervalTicks;
				triggerSingleStrike(server, slot);
			}
		}
	}

	/**
	 * Eases the visual beam length in over 14 ticks; at elapsed 7, t = 0.5 and the factor is 0.5.
	 */
	public static float beamStartupFactor(float elapsedTicks) {
		if (elapsedTicks < BEAM_VISUAL_STARTUP_TICKS) {
			return smoothstep(elapsedTicks / BEAM_VISUAL_STARTUP_TICKS);
		}
		return 1f;
	}

	/**
	 * Eases out over the last 22 ticks; at 11 remaining, t = 0.5 and the smootherstep gives 0.5.
	 * At 22 or more remaining the factor is 1.
	 */
	public static float beamEndLengthFactor(float remainingTicks) {
		if (remainingTicks <= BEAM_VISUAL_END_TICKS) {
			return smootherstep(remainingTicks / BEAM_VISUAL_END_TICKS);
		}
		return 1f;
	}

	/**
	 * The two factors multiply, so a beam shorter than 36 ticks can be in ramp-in and ramp-out at
	 * once. For example, a 30-tick beam at elapsed 10 with 20 remaining gets about 0.81 × 0.96.
	 */
	public static float beamVisualEnvelope(float elapsedTicks, float remainingTicks) {
		return beamStartupFactor(elapsedTicks) * beamEndLengthFactor(remainingTicks);
	}

	/** Cubic smoothstep — C¹ at ends. */
	private static float smoothstep(float t) {
		t = class_3532.method_15363(t, 0f, 1f);
		// For t = 0.25: 0.0625 × 2.5 = 0.15625.
		return t * t * (3f - 2f * t);
	}

	/** Quintic smootherstep — C² at ends. */
	private static float smootherstep(float t) {
		t = class_3532.method_15363(t, 0f, 1f);
		// For t = 0.25: 0.015625 × (0.25 × (1.5 − 15) + 10) = 0.015625 × 6.625 ≈ 0.104; compared
		// with smoothstep it stays flatter near both ends.
		return t * t * t * (t * (t * 6f - 15f) + 10f);
	}

	/**
	 * Samples the envelope at mid-tick (the ±0.5 offsets) so the server check matches the drawn
	 * beam. Distances are measured along the beam: L from base to sky, skyDepth from sky down to
	 * impact, tHit from base up to impact.
	 */
	private static boolean beamTipHasReachedTerrain(ActiveShot shot) {
		float elapsed = (shot.totalBeamTicks - shot.ticksRemaining) + 0.5f;
		float remaining = shot.ticksRemaining - 0.5f;
		double L = shot.beamLen;
		double skyDepth = shot.skyToImpactDepth;
		// During ramp-out the shrinking column top is compared with the impact point; before that the growing tip.
		double tHit = L - skyDepth;
		// Ramp-out: the effect holds while the shrinking column still reaches tHit. With L = 200
		// and skyDepth = 150, tHit = 50 needs a factor ≥ 0.25, which the smootherstep gives at t ≈
		// 0.36, so effects stop with about 8 ticks left.
		if (remaining <= BEAM_VISUAL_END_TICKS) {
			double columnTop = L * beamEndLengthFactor(remaining);
			return columnTop + 1e-3 >= tHit;
		}
		// Ramp-in: with L = 200 and skyDepth = 150 the tip needs a startup factor ≥ 0.75, which
		// smoothstep reaches at t ≈ 0.674, so effects begin about nine ticks in. The 1e-3 slack
		// lets the full-length case count even when rounding leaves the value just short.
		double leadFromSky = L * beamStartupFactor(elapsed);
		return leadFromSky + 1e-3 >= skyDepth;
	}

	/** Raycast from {@code start} to {@code end}; in the Nether, bedrock that is hit is removed and the
	 *  ray continues past it (up to 8 times). */
	private static class_3965 raycastSkippingNetherBedrock(class_3218 world, class_243 start, class_243 end) {
		// isNether compares the world key against one fixed key, and only that world repeats the
		// cast. Elsewhere the first cast is returned as is.
		boolean isNether = world.method_27983() == class_1937.field_25180;
		class_243 dir = end.method_1020(start).method_1029();
		class_243 currentStart = start;
		class_3965 hit;
		int guard = 0;
		do {
			hit = world.method_17742(new class_3959(
					currentStart, end,
					class_3959.class_3960.field_17558,
					class_3959.class_242.field_1348,
					class_3726.method_16194()));
			if (!isNether || hit.method_17783() != class_239.class_240.field_1332) break;
			// Continues only when the block hit is the one matched type; any other block ends the
			// loop with that hit.
			if (world.method_8320(hit.method_17777()).method_26204() != class_2246.field_9987) break;
			// The block is really replaced in the world, so even geometry queries such as
			// computeSkyToImpactDepth permanently remove these blocks along the ray.
			world.method_8501(hit.method_17777(), class_2246.field_10124.method_9564());
			// Restarts 0.1 blocks past the hit point along the ray, so the next cast does not meet
			// the same face again.
			currentStart = hit.method_17784().method_1019(dir.method_1021(0.1));
		} while (++guard < 8);
		return hit;
	}

	/** Visually correct beam length from sky origin until the ray first meets a solid block. */
	private static double computeSkyToImpactDepth(class_3218 world, double tx, double tz, double explosionY,
												  double skyY, int worldBottomY, float yawDeg, float tiltDeg) {
		// The result is the distance measured from the sky end of the beam down to the first block
		// hit. For example, a vertical beam with bottom −64, skyY 220 and a hit at y 70 gives
		// beamLen 284, tHit 134 and a depth of 150.
		class_243 dir = beamDirection(yawDeg, tiltDeg);
		double dy = dir.field_1351;
		// A level direction would give no vertical span; the tilt range (at most 28°) keeps dy at
		// or above cos 28° ≈ 0.883 in practice.
		if (Math.abs(dy) <= 1e-6) return 0.0;
		class_243 base = beamBaseAtBottom(tx, tz, explosionY, worldBottomY, dir);
		// Length along the tilted line that covers the vertical span: 284 blocks of height at a
		// 28° tilt need 284 / 0.883 ≈ 322 blocks.
		double beamLen = (skyY - worldBottomY) / dy;
		// Casts from far above to far below along the same line. The reach is at least 2048, and
		// larger only for worlds taller than 1792 blocks.
		double reach = Math.max(world.method_31605() + 256.0, 2048.0);
		class_243 start = base.method_1019(dir.method_1021(reach));
		class_243 end = base.method_1019(dir.method_1021(-reach));
		class_3965 hit = raycastSkippingNetherBedrock(world, start, end);
		// Nothing solid on the line means the beam is drawn all the way to the world bottom, so
		// the depth is the full length.
		if (hit.method_17783() != class_239.class_240.field_1332)
			return beamLen;
		double tHit = hit.method_17784().method_1020(base).method_1026(dir);
		// A hit above the sky end, such as an overhang, clamps to beamLen and gives depth 0, so
		// the tip counts as already down.
		tHit = class_3532.method_15350(tHit, 0.0, beamLen);
		return beamLen - tHit;
	}

	/** Unit vector from bottom to sky for a tilted streak (yaw around +Y, tilt from vertical). */
	private static class_243 beamDirection(float yawDeg, float tiltDeg) {
		// Yaw turns the streak around +Y and tilt leans it from vertical. Tilt 0 gives (0, 1, 0)
		// whatever the yaw; tilt 28 with yaw 0 gives about (0.469, 0.883, 0).
		double tiltRad = Math.toRadians(tiltDeg);
		double yawRad = Math.toRadians(yawDeg);
		double dx = Math.sin(tiltRad) * Math.cos(yawRad);
		double dy = Math.cos(tiltRad);
		double dz = Math.sin(tiltRad) * Math.sin(yawRad);
		return new class_243(dx, dy, dz).method_1029();
	}

	/**
	 * Point at world bottom Y on the tilted beam line that passes through the aim point at
	 * {@code initialExplosionY}.
	 */
	private static class_243 beamBaseAtBottom(double tx, double tz, double initialExplosionY, int worldBottomY,
										  class_243 dir) {
		// Walks back from the aim point down the beam to bottom Y. With aim y 70, bottom −64 and
		// dy 0.883, tBottom ≈ 151.8, so the base sits about 71 blocks (151.8 × 0.469) from the aim
		// point, opposite the yaw direction.
		double dy = dir.field_1351;
		if (Math.abs(dy) <= 1e-6) return new class_243(tx, worldBottomY, tz);
		double tBottom = (initialExplosionY - worldBottomY) / dy;
		return new class_243(tx - tBottom * dir.field_1352, worldBottomY, tz - tBottom * dir.field_1350);
	}

	/**
	 * A straight-down cast from 96 blocks above the world top to 16 below its bottom, so the first
	 * hit is the topmost solid block of that x/z column.
	 */
	private static class_3965 raycastFollowLaserColumn(class_3218 world, double x, double z, int worldBottomY) {
		double top = worldBottomY + world.method_31605() + 96;
		class_243 start = new class_243(x, top, z);
		class_243 end = new class_243(x, worldBottomY - 16, z);
		return raycastSkippingNetherBedrock(world, start, end);
	}

	/**
	 * Tries three sources in order: the column cast, then the method_8624 lookup (accepted only
	 * above the world bottom), then the caller's fallback, which the wander methods pass as the
	 * previous surface.
	 */
	private static double resolveColumnSurfaceY(class_3218 world, double x, double z, double fallbackY) {
		int worldBottomY = world.method_31607();
		class_3965 hit = raycastFollowLaserColumn(world, x, z, worldBottomY);
		if (hit.method_17783() == class_239.class_240.field_1332) return hit.method_17784().field_1351;
		int surface = world.method_8624(class_2902.class_2903.field_13197, class_3532.method_15357(x),
				class_3532.method_15357(z));
		if (surface > worldBottomY) return surface;
		return fallbackY;
	}

	/**
	 * Returns null when nothing solid lies on the beam line. Explode skips its blast and still
	 * evaporates; knockback, love, feed and tractor do nothing at all that pass.
	 */
	private static class_243 getBeamImpactPos(class_3218 world, ActiveShot shot) {
		if (shot.followLaser) {
			class_3965 hit = raycastFollowLaserColumn(world, shot.aimTx, shot.aimTz, shot.worldBottomY);
			return hit.method_17783() == class_239.class_240.field_1332 ? hit.method_17784() : null;
		}
		class_243 dir = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		// Non-follow shots rebuild the tilted line through the aim point at columnSurfaceY, the
		// same line computeSkyToImpactDepth used, so the blast lands where the beam is drawn to
		// stop.
		class_243 base = beamBaseAtBottom(shot.aimTx, shot.aimTz, shot.columnSurfaceY, shot.worldBottomY, dir);
		double reach = Math.max(world.method_31605() + 256.0, 2048.0);
		class_243 start = base.method_1019(dir.method_1021(reach));
		class_243 end = base.method_1019(dir.method_1021(-reach));
		class_3965 hit = raycastSkippingNetherBedrock(world, start, end);
		return hit.method_17783() == class_239.class_240.field_1332 ? hit.method_17784() : null;
	}

	/** Plays the looping ambient sound for beam types that have one. */
	private static void tickAmbientSound(class_3218 world, ActiveShot shot) {
		int interval;
		class_3414 sound;
		float volume;
		float pitch;
		if (shot.sniper) {
			interval = SNIPER_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_15045;
			volume = 1.0f;
			pitch = 1.6f;
		} else if (shot.tractor) {
			interval = TRACTOR_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_14632;
			volume = 1.0f;
			pitch = 1.0f;
		} else if (shot.fireLaser) {
			interval = FIRE_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_14970;
			volume = 1.4f;
			pitch = 1.4f;
		} else if (shot.terraform) {
			interval = TERRAFORM_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_14574;
			volume = 1.1f;
			pitch = 1.0f;
		} else if (shot.knockback) {
			interval = KNOCKBACK_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_49044.comp_349();
			volume = 1.6f;
			pitch = 1.2f;
		} else if (shot.love) {
			interval = LOVE_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_38366;
			volume = 0.8f;
			pitch = 1.1f;
		} else if (shot.feed) {
			interval = FEED_AMBIENT_INTERVAL_TICKS;
			sound = class_3417.field_26980;
			volume = 0.8f;
			pitch = 1.0f;
		} else {
			return;
		}
		shot.ambientCooldown--;
		if (shot.ambientCooldown > 0) return;
		shot.ambientCooldown = interval;
		// Played at the aim column and surface, not at the tilted impact point, so for angled
		// beams the hum comes from the aim spot.
		world.method_43128(null, shot.aimTx, shot.columnSurfaceY, shot.aimTz,
				sound, class_3419.field_15251, volume, pitch);
	}

	/**
	 * Power is explosionPower × explosionPowerScale: 3 for a basic shot, 1.26 for a cluster
	 * sub-shot and 1.02 for a follow shot at the default power.
	 */
	private static void explodeAtBeamTerrainHit(class_3218 world, ActiveShot shot) {
		class_243 p = getBeamImpactPos(world, shot);
		if (p != null)
			world.method_8437(null, p.field_1352, p.field_1351, p.field_1350, explosionPower * shot.explosionPowerScale,
					class_1937.class_7867.field_40891);
		// Evaporation runs even when no impact was found, using the blast power as its radius.
		evaporateWaterAlongBeam(world, shot, explosionPower * shot.explosionPowerScale);
	}

	/** Removes water and waterlogging in spheres sampled along the beam length. */
	private static void evaporateWaterAlongBeam(class_3218 world, ActiveShot shot, double radius) {
		class_243 dir = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		class_243 base = beamBaseAtBottom(shot.aimTx, shot.aimTz, shot.columnSurfaceY, shot.worldBottomY, dir);
		// Radius and step are at least 1. For radius 3 a sphere holds 123 lattice cells, and a
		// 284-block beam gives 95 centres, about 11,700 checks before duplicates are dropped.
		radius = Math.max(1.0, radius);
		double radiusSq = radius * radius;
		int r = (int) Math.ceil(radius);
		double step = Math.max(1.0, radius);
		// Overlapping spheres share cells; the packed position key lets each cell be handled once
		// per call.
		Set<Long> visited = new HashSet<>();
		for (double t = 0.0; t <= shot.beamLen; t += step) {
			class_243 center = base.method_1019(dir.method_1021(t));
			int cx = class_3532.method_15357(center.field_1352);
			int cy = class_3532.method_15357(center.field_1351);
			int cz = class_3532.method_15357(center.field_1350);
			for (int dx = -r; dx <= r; dx++)
				for (int dy = -r; dy <= r; dy++)
					for (int dz = -r; dz <= r; dz++) {
						if (dx * dx + dy * dy + dz * dz > radiusSq) continue;
						class_2338 pos = new class_2338(cx + dx, cy + dy, cz + dz);
						if (!visited.add(pos.method_10063())) continue;
						evaporateWaterAt(world, pos);
					}
		}
	}

	/**
	 * The first branch only switches the matched boolean property off on blocks that carry it; the
	 * second replaces whole blocks of the matched type. Both spawn the steam puff.
	 */
	private static void evaporateWaterAt(class_3218 world, class_2338 pos) {
		class_2680 state = world.method_8320(pos);
		if (state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508)) {
			world.method_8501(pos, state.method_11657(class_2741.field_12508, false));
			spawnEvaporateSteam(world, pos);
		} else if (state.method_27852(class_2246.field_10382)) {
			world.method_8501(pos, class_2246.field_10124.method_9564());
			spawnEvaporateSteam(world, pos);
		}
	}

	private static void spawnEvaporateSteam(class_3218 world, class_2338 pos) {
		world.method_65096(class_2398.field_11204,
				pos.method_10263() + 0.5, pos.method_10264() + 0.7, pos.method_10260() + 0.5,
				3, 0.25, 0.15, 0.25, 0.02);
	}

	/**
	 * Entities are gathered from a cube around the impact and then cut to a sphere of radius 10.
	 */
	private static void knockbackAtBeamTerrainHit(class_3218 world, ActiveShot shot) {
		class_243 p = getBeamImpactPos(world, shot);
		if (p == null) return;
		double r = KNOCKBACK_RADIUS;
		class_238 box = new class_238(p.field_1352 - r, p.field_1351 - r, p.field_1350 - r,
				p.field_1352 + r, p.field_1351 + r, p.field_1350 + r);
		for (class_1309 entity : world.method_8390(class_1309.class, box, e -> true)) {
			class_243 diff = new class_243(entity.method_23317() - p.field_1352, entity.method_23318() - p.field_1351,
					entity.method_23321() - p.field_1350);
			double dist = diff.method_1033();
			if (dist > r) continue;
			// An entity almost exactly at the impact (within 0.05) has no usable direction, so it
			// is pushed straight up at full strength: 5.5 + 6.6 = 12.1 vertically.
			class_243 dir = dist > 0.05 ? diff.method_1029() : new class_243(0, 1, 0);
			double strength = KNOCKBACK_STRENGTH * (1.0 - dist / r);
			// The vertical part always gets an extra 1.2 × strength, so even entities level with
			// or below the impact are thrown upward.
			entity.method_5762(dir.field_1352 * strength, dir.field_1351 * strength + 1.2 * strength,
					dir.field_1350 * strength);
			// Server players also get a class_2743 packet built from themselves, sent on their
			// connection right after the push.
			if (entity instanceof class_3222 sp)
				sp.field_13987.method_14364(new class_2743(sp));
		}
		spawnKnockbackRadiusRing(world, p, r);
		world.method_60511(null, p.field_1352, p.field_1351, p.field_1350, class_3417.field_49044,
				class_3419.field_15251, 1.2f, 0.9f);
	}

	/**
	 * 32 markers 11.25° apart, 0.2 above the impact height; the love and feed rings use the same
	 * layout with their own particle.
	 */
	private static void spawnKnockbackRadiusRing(class_3218 world, class_243 center, double radius) {
		int points = 32;
		for (int i = 0; i < points; i++) {
			double angle = 2 * Math.PI * i / points;
			double px = center.field_1352 + Math.cos(angle) * radius;
			double pz = center.field_1350 + Math.sin(angle) * radius;
			world.method_65096(class_2398.field_11205, px, center.field_1351 + 0.2, pz, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	/**
	 * Checks every player in this world against the full segment from the bottom base to the sky
	 * end, so players underground along the line, or high up it, count too.
	 */
	private static List<class_1657> playersNearBeamLine(class_3218 world, ActiveShot shot, double radius) {
		class_243 dir = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		class_243 base = beamBaseAtBottom(shot.aimTx, shot.aimTz, shot.columnSurfaceY, shot.worldBottomY, dir);
		class_243 skyPoint = base.method_1019(dir.method_1021(shot.beamLen));
		List<class_1657> result = new ArrayList<>();
		for (class_1657 player : world.method_18456()) {
			if (distancePointToSegment(player.method_73189(), base, skyPoint) <= radius)
				result.add(player);
		}
		return result;
	}

	/**
	 * Projects p onto the segment and clamps the projection to the ends. For a = (0,0,0), b =
	 * (0,10,0) and p = (3,15,0), t = 1.5 clamps to 1, giving a distance of √34 ≈ 5.83. A
	 * zero-length segment falls back to the distance to a.
	 */
	private static double distancePointToSegment(class_243 p, class_243 a, class_243 b) {
		class_243 ab = b.method_1020(a);
		double abLenSq = ab.method_1027();
		if (abLenSq < 1e-9) return p.method_1022(a);
		double t = class_3532.method_15350(p.method_1020(a).method_1026(ab) / abLenSq, 0.0, 1.0);
		return p.method_1022(a.method_1019(ab.method_1021(t)));
	}

	/**
	 * Does nothing when the beam line hits no block, even if players stand near the line. The ring
	 * and the sound centre on the impact point, while the range test uses the line.
	 */
	private static void healAtBeamTerrainHit(class_3218 world, ActiveShot shot) {
		class_243 p = getBeamImpactPos(world, shot);
		if (p == null) return;
		double r = LOVE_HEAL_RADIUS;
		boolean healed = false;
		for (class_1657 player : playersNearBeamLine(world, shot, r)) {
			player.method_6025(LOVE_HEAL_AMOUNT);
			player.method_6092(new class_1293(class_1294.field_5924, 60, 0));
			world.method_65096(class_2398.field_11201,
					player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 4, 0.4, 0.4, 0.4, 0.0);
			healed = true;
		}
		spawnLoveRadiusRing(world, p, r);
		// The sound plays only when at least one player was in range; the ring is drawn on every
		// pass.
		if (healed)
			world.method_43128(null, p.field_1352, p.field_1351, p.field_1350, class_3417.field_14709,
					class_3419.field_15256, 0.4f, 1.6f);
	}

	private static void spawnLoveRadiusRing(class_3218 world, class_243 center, double radius) {
		int points = 32;
		for (int i = 0; i < points; i++) {
			double angle = 2 * Math.PI * i / points;
			double px = center.field_1352 + Math.cos(angle) * radius;
			double pz = center.field_1350 + Math.sin(angle) * radius;
			world.method_65096(class_2398.field_11201, px, center.field_1351 + 0.2, pz, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	/**
	 * Same structure as the love pass: no impact means no effect, the ring is drawn on every pass,
	 * and the sound plays only if someone was in range.
	 */
	private static void feedAtBeamTerrainHit(class_3218 world, ActiveShot shot) {
		class_243 p = getBeamImpactPos(world, shot);
		if (p == null) return;
		double r = FEED_RADIUS;
		boolean fed = false;
		for (class_1657 player : playersNearBeamLine(world, shot, r)) {
			player.method_7344().method_7585(FEED_HUNGER_AMOUNT, FEED_SATURATION_AMOUNT);
			world.method_65096(class_2398.field_11211,
					player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 4, 0.4, 0.4, 0.4, 0.0);
			fed = true;
		}
		spawnFeedRadiusRing(world, p, r);
		if (fed)
			world.method_43128(null, p.field_1352, p.field_1351, p.field_1350, class_3417.field_20614.comp_349(),
					class_3419.field_15256, 0.6f, 1.0f);
	}

	private static void spawnFeedRadiusRing(class_3218 world, class_243 center, double radius) {
		int points = 32;
		for (int i = 0; i < points; i++) {
			double angle = 2 * Math.PI * i / points;
			double px = center.field_1352 + Math.cos(angle) * radius;
			double pz = center.field_1350 + Math.sin(angle) * radius;
			world.method_65096(class_2398.field_11211, px, center.field_1351 + 0.2, pz, 1, 0.0, 0.0, 0.0, 0.0);
		}
	}

	/**
	 * Walks the beam line from 16 beyond the sky end to 32 below the base in half-block steps.
	 * Each sample clears every cell within a squared distance of 2 (1 + 6 + 12 = 19 cells) unless
	 * isSniperProtected. A 284-block beam gives 665 samples.
	 */
	private static void fireSniperShot(class_3218 world, ActiveShot shot) {
		class_243 dir = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		class_243 base = beamBaseAtBottom(shot.aimTx, shot.aimTz, shot.columnSurfaceY, shot.worldBottomY, dir);
		for (double t = shot.beamLen + 16.0; t >= -32.0; t -= 0.5) {
			class_243 pos = base.method_1019(dir.method_1021(t));
			int cx = class_3532.method_15357(pos.field_1352);
			int cy = class_3532.method_15357(pos.field_1351);
			int cz = class_3532.method_15357(pos.field_1350);
			for (int dx = -1; dx <= 1; dx++)
				for (int dy = -1; dy <= 1; dy++)
					for (int dz = -1; dz <= 1; dz++) {
						if (dx * dx + dy * dy + dz * dz > 2) continue;
						class_2338 bp = new class_2338(cx + dx, cy + dy, cz + dz);
						class_2680 state = world.method_8320(bp);
						if (isSniperProtected(state)) continue;
						world.method_8501(bp, class_2246.field_10124.method_9564());
					}
		}
		// After boring, evaporation runs along the line with radius explosionPower, not scaled by
		// this shot's explosionPowerScale of 0.
		evaporateWaterAlongBeam(world, shot, explosionPower);
	}

	/**
	 * Eight markers 45° apart on a circle of radius 2, just above the surface.
	 */
	private static void spawnTargetParticles(class_3218 world, double tx, double explosionY, double tz) {
		for (int i = 0; i < 8; i++) {
			double angle = i * Math.PI / 4;
			double px = tx + Math.cos(angle) * 2.0;
			double pz = tz + Math.sin(angle) * 2.0;
			world.method_65096(class_2398.field_11207,
					px, explosionY + 0.1, pz,
					1, 0.0, 0.15, 0.0, 0.02);
		}
	}

	/**
	 * Five points 1.2 above the aim: the centre and four arms 0.5 out along X and Z.
	 */
	private static void spawnSniperCrosshairParticles(class_3218 world, double tx, double ty, double tz,
											 int ticksRemaining, boolean frozen) {
		double y = ty + 1.2;
		world.method_65096(class_2398.field_22246, tx, y, tz, 1, 0.15, 0.1, 0.15, 0.01);
		world.method_65096(class_2398.field_22246, tx + 0.5, y, tz, 1, 0.0, 0.0, 0.0, 0.0);
		world.method_65096(class_2398.field_22246, tx - 0.5, y, tz, 1, 0.0, 0.0, 0.0, 0.0);
		world.method_65096(class_2398.field_22246, tx, y, tz + 0.5, 1, 0.0, 0.0, 0.0, 0.0);
		world.method_65096(class_2398.field_22246, tx, y, tz - 0.5, 1, 0.0, 0.0, 0.0, 0.0);
	}

	/**
	 * Each activate method builds shots and sends payloads itself. BASIC, and any type not listed,
	 * goes to activateBasicBeam.
	 */
	private static void activateBeam(MinecraftServer server, PendingWarning warning) {
		switch (warning.cannonType) {
			case CLUSTER -> activateClusterBeams(server, warning);
			case FOLLOW_LASER -> activateFollowLaser(server, warning);
			case SNIPER -> activateSniperBeam(server, warning);
			case KNOCKBACK -> activateKnockbackBeam(server, warning);
			case LOVE -> activateLoveBeam(server, warning);
			case FEED -> activateFeedBeam(server, warning);
			case TRACTOR -> activateTractorBeam(server, warning);
			case FIRE -> activateFireLaser(server, warning);
			case TERRAFORM -> activateTerraformBeam(server, warning);
			case DEATH_LASER -> activateDeathLaserBeam(server, warning);
			default -> activateBasicBeam(server, warning);
		}
	}

	/**
	 * Runs on every tick for a follow laser. It moves the aim, resolves the surface (column cast,
	 * then the method_8624 lookup above bottom, then the player's block Y) and recomputes length
	 * and depth. If every source fails, columnSurfaceY keeps its old value.
	 */
	private static void refreshFollowLaserGeometry(class_3218 world, ActiveShot shot) {
		class_3222 player = world.method_8503().method_3760().method_14602(shot.chaseTargetUuid);
		if (player != null && player.method_51469().method_27983() == shot.worldKey) {
			// Closes 4.8% of the gap per tick. A player standing 10 blocks off pulls the aim 0.48
			// blocks on the first tick, and about 37% of the gap remains after 20 ticks.
			shot.aimTx += (player.method_23317() - shot.aimTx) * FOLLOW_CHASE_SMOOTH_PER_TICK;
			shot.aimTz += (player.method_23321() - shot.aimTz) * FOLLOW_CHASE_SMOOTH_PER_TICK;
		}
		class_3965 columnHit = raycastFollowLaserColumn(world, shot.aimTx, shot.aimTz, shot.worldBottomY);
		if (columnHit.method_17783() == class_239.class_240.field_1332)
			shot.columnSurfaceY = columnHit.method_17784().field_1351;
		else {
			int ix = class_3532.method_15357(shot.aimTx);
			int iz = class_3532.method_15357(shot.aimTz);
			int surface = world.method_8624(class_2902.class_2903.field_13197, ix, iz);
			if (surface > shot.worldBottomY)
				shot.columnSurfaceY = surface;
			else if (player != null)
				shot.columnSurfaceY = player.method_24515().method_10264();
		}
		// The sky cap uses the live surface, so the beam length changes as the aim crosses
		// terrain; with a vertical beam, beamLen is just skyY − worldBottomY.
		double skyY = Math.min(shot.columnSurfaceY + BEAM_HEIGHT, shot.worldBottomY + world.method_31605() - 2);
		class_243 dirForLen = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		shot.beamLen = Math.abs(dyLen) > 1e-6 ? (skyY - shot.worldBottomY) / dyLen : 0.0;
		shot.skyToImpactDepth = computeSkyToImpactDepth(world, shot.aimTx, shot.aimTz, shot.columnSurfaceY, skyY,
				shot.worldBottomY, shot.beamYawDeg, shot.beamTiltDeg);
	}

	/**
	 * Builds a vertical follow shot whose geometry is filled in by refreshFollowLaserGeometry.
	 * Without a world it falls back to the warning's sky and bottom, with the depth equal to the
	 * full length.
	 */
	private static void activateFollowLaser(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		int followTicks = FOLLOW_BEAM_TICKS_MIN
				+ rand.method_43048(FOLLOW_BEAM_TICKS_MAX - FOLLOW_BEAM_TICKS_MIN + 1);

		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14588, class_3419.field_15251, 1.35f, 0.62f);
		}

		float beamYawDeg = 0f;
		float beamTiltDeg = 0f;
		// The first three arguments are aim x, surface Y and aim z, in that order. The 0.0 length
		// and depth are placeholders that the refresh below overwrites when the world exists.
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, 0.0, 0.0,
				followTicks, warning.worldKey, beamYawDeg, beamTiltDeg, FOLLOW_EXPLOSION_POWER_SCALE,
				true, false, false, false, false, false, false, false, false,
				warning.strikeWaveId, warning.chaseTargetUuid);
		if (world != null) {
			refreshFollowLaserGeometry(world, shot);
		} else {
			class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
			double dyLen = dirForLen.field_1351;
			shot.beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
			shot.skyToImpactDepth = shot.beamLen;
		}
		shot.slot = warning.slot;
		activeShots.add(shot);

		double visualGroundY = warning.worldBottomY;
		// Sends the warning's original aim and sky Y plus the target UUID. The follow boolean
		// (true here) is set only by this method; later aim changes are not sent by this class.
		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, visualGroundY, warning.tz,
				warning.skyY, warning.explosionY, followTicks,
				0xFFFFFF, beamYawDeg, beamTiltDeg, true, warning.chaseTargetUuid, 1.0f, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	/**
	 * A tilted sniper beam of fixed length (55 ticks) whose single bore happens on the first tick
	 * its tip reaches terrain.
	 */
	private static void activateSniperBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);
		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14880, class_3419.field_15251, 1.5f, 0.8f);
		}
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		int beamTicks = SNIPER_BEAM_TICKS;
		// explosionPowerScale is 0 here because the bore does not use it; evaporation uses the
		// unscaled explosionPower.
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 0f, false, true, false, false,
				false, false, false, false, false, warning.strikeWaveId, warning.chaseTargetUuid);
		shot.slot = warning.slot;
		activeShots.add(shot);

		double visualGroundY = warning.worldBottomY;
		// The 0.25 scale and the true flag after it are set only for the sniper, and its 0 after
		// that differs from the −1 other types send.
		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, visualGroundY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				SNIPER_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, SNIPER_BEAM_SCALE, true,
				0, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	/**
	 * Tilted beam lasting 60 to 90 ticks. tick() gives knockback the default 10-tick spacing, so a
	 * 90-tick beam pushes at most about eight times.
	 */
	private static void activateKnockbackBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);
		if (world != null) {
			world.method_60511(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_49044, class_3419.field_15251, 1.5f, 0.5f);
		}
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		int beamTicks = KNOCKBACK_BEAM_TICKS_MIN
				+ rand.method_43048(KNOCKBACK_BEAM_TICKS_MAX - KNOCKBACK_BEAM_TICKS_MIN + 1);
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 0f, false, false, true,
				false, false, false, false, false, false, warning.strikeWaveId, warning.chaseTargetUuid);
		shot.slot = warning.slot;
		activeShots.add(shot);

		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				KNOCKBACK_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, basicBeamWidthScale, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	/**
	 * Love beams last 80 to 140 ticks and apply their pass every 20 ticks, so even a 140-tick beam
	 * gets at most seven passes.
	 */
	private static void activateLoveBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);
		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14709, class_3419.field_15256, 1.0f, 1.2f);
		}
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		int beamTicks = randomLoveFeedBeamTicks(rand);
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 0f, false, false, false, true,
				false, false, false, false, false, warning.strikeWaveId, warning.chaseTargetUuid);
		shot.slot = warning.slot;
		activeShots.add(shot);

		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				LOVE_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, basicBeamWidthScale, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	private static void activateFeedBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);
		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_19149, class_3419.field_15256, 1.0f, 1.0f);
		}
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		int beamTicks = randomLoveFeedBeamTicks(rand);
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 0f, false, false, false,
				false, true, false, false, false, false, warning.strikeWaveId, warning.chaseTargetUuid);
		shot.slot = warning.slot;
		activeShots.add(shot);

		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				FEED_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, basicBeamWidthScale, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	/**
	 * Always vertical. triggerSingleStrike has already capped the aim to within 2 blocks of the
	 * target player.
	 */
	private static void activateTractorBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14891, class_3419.field_15251, 1.5f, 1.8f);
		}
		float beamYawDeg = 0f;
		float beamTiltDeg = 0f;
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		int beamTicks = TRACTOR_BEAM_TICKS_MIN
				+ rand.method_43048(TRACTOR_BEAM_TICKS_MAX - TRACTOR_BEAM_TICKS_MIN + 1);
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 0f, false, false, false,
				false, false, true, false, false, false, warning.strikeWaveId, warning.chaseTargetUuid);
		shot.slot = warning.slot;
		activeShots.add(shot);

		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				TRACTOR_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, basicBeamWidthScale, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	/**
	 * Runs every tick while the tip is down: first a pull on living entities within a horizontal
	 * radius of 10, then up to 12 blocks each moved one step toward, or up, the impact column.
	 */
	private static void tractorPullAtBeamTerrainHit(class_3218 world, ActiveShot shot) {
		class_243 p = getBeamImpactPos(world, shot);
		if (p == null) return;

		int centerX = class_3532.method_15357(p.field_1352);
		int centerZ = class_3532.method_15357(p.field_1350);
		class_5819 rand = world.method_8409();

		// ── Entity pull toward the impact column ──
		double er = TRACTOR_ENTITY_RADIUS;
		// The same integer radius 10 bounds the block disc (317 columns) and the scan height above
		// the impact.
		int r = (int) er;

		// Scan from just above the impact point down to the world bottom
		double blockScanTop = class_3532.method_15357(p.field_1351) + r + 16;
		// The entity box reaches from the world bottom to 26 blocks above the impact, so only
		// horizontal distance limits who is pulled.
		double blockScanBottom = world.method_31607();

		class_238 entityBox = new class_238(
				p.field_1352 - er, blockScanBottom, p.field_1350 - er,
				p.field_1352 + er, blockScanTop,    p.field_1350 + er);

		for (class_1309 entity : world.method_8390(class_1309.class, entityBox, e -> true)) {
			double dx = p.field_1352 - entity.method_23317(), dz = p.field_1350 - entity.method_23321();
			double horizDist = Math.sqrt(dx * dx + dz * dz);
			if (horizDist > er) continue;
			// Base pull plus a bonus that grows with horizontal distance, with a small upward lift.
			double hFactor = TRACTOR_ENTITY_STRENGTH * (0.30 + 0.70 * (horizDist / er));
			// Pull strength grows with distance: 0.35 × 0.30 = 0.105 at the centre, 0.2275 at 5
			// blocks and 0.35 at 10. Within 0.05 of the centre only the 0.13 upward lift applies.
			double nx = horizDist > 0.05 ? dx / horizDist : 0;
			double nz = horizDist > 0.05 ? dz / horizDist : 0;
			entity.method_5762(nx * hFactor, 0.13, nz * hFactor);
			if (entity instanceof class_3222 sp)
				sp.field_13987.method_14364(new class_2743(sp));
		}

		// ── Block suction — move blocks one step toward beam-center XZ ──────
		// Collect solid blocks per column in the circle, bucketed by depth from the top.
		List<List<class_2338>> depthBuckets = new ArrayList<>();
		// Bucket d holds the (d+1)-th non-air block found down each column. Bucket 0 alone can
		// hold all 317 columns, so with the 12-block limit mostly surface blocks move.
		for (int d = 0; d < TRACTOR_BLOCK_SCAN_DEPTH; d++) depthBuckets.add(new ArrayList<>());

		for (int bx = -r; bx <= r; bx++) {
			for (int bz = -r; bz <= r; bz++) {
				if (bx * bx + bz * bz > r * r) continue;
				int wx = centerX + bx, wz = centerZ + bz;
				int found = 0;
				// Each column is scanned from 26 above the impact down to the world bottom,
				// collecting at most 24 non-air blocks.
				for (int by = class_3532.method_15357(p.field_1351) + r + 16; by >= world.method_31607() && found < TRACTOR_BLOCK_SCAN_DEPTH; by--) {
					class_2338 pos = new class_2338(wx, by, wz);
					class_2680 state = world.method_8320(pos);
					if (state.method_26215()) continue;
					// A negative method_26214 value ends the whole column, so nothing beneath such
					// a block is collected.
					if (state.method_26214(world, pos) < 0) break; // bedrock / immovable — skip column
					depthBuckets.get(found).add(pos);
					found++;
				}
			}
		}
		// Flatten shallowest-first, shuffle within each depth tier to break ring patterns
		List<class_2338> candidates = new ArrayList<>();
		for (List<class_2338> bucket : depthBuckets) {
			// Each shuffle is seeded from a long drawn from the world random; shuffling within a
			// depth tier keeps shallow blocks first without always favouring the same x/z order.
			Collections.shuffle(bucket, new Random(rand.method_43055()));
			candidates.addAll(bucket);
		}
		// At most 12 blocks move per call, whatever the candidate count.
		int limit = Math.min(12, candidates.size());
		for (int i = 0; i < limit; i++) {
			class_2338 pos = candidates.get(i);
			// Re-read because earlier moves in this pass may have emptied this cell or dropped
			// another block into it.
			class_2680 state = world.method_8320(pos);
			if (state.method_26215()) continue;
			if (state.method_26214(world, pos) < 0) continue;
			int bx = pos.method_10263() - centerX, bz = pos.method_10260() - centerZ;
			boolean atCenter = (bx == 0 && bz == 0);
			// The centre column can only rise, and only into air; otherwise the block stays put.
			if (atCenter) {
				// Centre column: lift the block up by one
				class_2338 above = pos.method_10084();
				if (world.method_8320(above).method_26215()) {
					world.method_8501(above, state);
					world.method_8650(pos, false);
				}
			} else {
				// Step one block toward the centre along the dominant axis:
				// diagonally up if free, else horizontally, else straight up.
				int stepX = (bx == 0) ? 0 : (bx > 0 ? -1 : 1);
				int stepZ = (bz == 0) ? 0 : (bz > 0 ? -1 : 1);
				// Moves along the larger offset only, and ties (|bx| equal to |bz|) move along X.
				// A block at (3, −1) steps toward x = 2; one at (2, 2) steps toward x = 1.
				if (Math.abs(bx) >= Math.abs(bz)) stepZ = 0; else stepX = 0;
				class_2338 diagDest = new class_2338(pos.method_10263() + stepX, pos.method_10264() + 1, pos.method_10260() + stepZ);
				class_2338 horizDest = new class_2338(pos.method_10263() + stepX, pos.method_10264(), pos.method_10260() + stepZ);
				class_2338 upDest    = pos.method_10084();
				class_2338 dest = null;
				if (world.method_8320(diagDest).method_26215())        dest = diagDest;
				else if (world.method_8320(horizDest).method_26215())  dest = horizDest;
				else if (world.method_8320(upDest).method_26215())     dest = upDest;
				if (dest != null) {
					// The destination is written before the source is cleared with method_8650, so
					// the block is never missing from both cells.
					world.method_8501(dest, state);
					world.method_8650(pos, false);
				}
			}
		}
	}

	/**
	 * Vertical fire laser. wanderFireLaser takes over every tick once the tip is down, and the
	 * first call picks a target at once because fireMicroTimer starts at 0.
	 */
	private static void activateFireLaser(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();

		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14970, class_3419.field_15251, 1.5f, 0.7f);
		}

		int beamTicks = FIRE_BEAM_TICKS_MIN
				+ rand.method_43048(FIRE_BEAM_TICKS_MAX - FIRE_BEAM_TICKS_MIN + 1);
		float beamYawDeg = 0f;
		float beamTiltDeg = 0f;
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;

		// chaseId, not the wave serial, becomes strikeWaveId here, so FireLaserAimPayload later
		// carries the same id sent below as the beam's chase id.
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY,
				beamLen, skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg,
				0f, false, false, false, false, false, false, true, false, false,
				warning.chaseId, warning.chaseTargetUuid);
		shot.fireAnchorX = warning.tx;
		shot.fireAnchorZ = warning.tz;
		shot.fireTargetX = warning.tx;
		shot.fireTargetZ = warning.tz;
		shot.fireMicroTimer = 0;
		// 3 to 6 local picks around the start point before the first anchor jump.
		shot.firePicksUntilJump = FIRE_PICKS_PER_ANCHOR_MIN + rand.method_43048(FIRE_PICKS_PER_ANCHOR_MAX - FIRE_PICKS_PER_ANCHOR_MIN + 1);
		shot.slot = warning.slot;
		activeShots.add(shot);

		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				FIRE_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, FIRE_BEAM_SEGMENT_SCALE, false,
				-1, true, warning.chaseId, false, -1, false);
		for (class_3222 p : server.method_3760().method_14571())
			ServerPlayNetworking.send(p, payload);
	}

	/**
	 * Vertical terraform beam, set up like the fire laser but with terraform ranges; its aim
	 * payloads also reuse chaseId as the id.
	 */
	private static void activateTerraformBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_15119, class_3419.field_15251, 1.5f, 0.6f);
		}
		int beamTicks = TERRAFORM_BEAM_TICKS_MIN
				+ rand.method_43048(TERRAFORM_BEAM_TICKS_MAX - TERRAFORM_BEAM_TICKS_MIN + 1);
		float beamYawDeg = 0f;
		float beamTiltDeg = 0f;
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null
				? computeSkyToImpactDepth(world, warning.tx, warning.tz, warning.explosionY,
						warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY,
				beamLen, skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg,
				0f, false, false, false, false, false, false, false, true, false,
				warning.chaseId, warning.chaseTargetUuid);
		shot.fireAnchorX = warning.tx;
		shot.fireAnchorZ = warning.tz;
		shot.fireTargetX = warning.tx;
		shot.fireTargetZ = warning.tz;
		// Setting the previous aim to the start point means the first swap path begins at the
		// strike point.
		shot.firePrevAimX = warning.tx;
		shot.firePrevAimZ = warning.tz;
		shot.fireMicroTimer = 0;
		shot.firePicksUntilJump = TERRAFORM_PICKS_PER_ANCHOR_MIN
				+ rand.method_43048(TERRAFORM_PICKS_PER_ANCHOR_MAX - TERRAFORM_PICKS_PER_ANCHOR_MIN + 1);
		shot.slot = warning.slot;
		activeShots.add(shot);
		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				TERRAFORM_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140,
				TERRAFORM_BEAM_SEGMENT_SCALE, false, -1, false, -1, true,
				warning.chaseId, false);
		for (class_3222 p : server.method_3760().method_14571())
			ServerPlayNetworking.send(p, payload);
	}

	/**
	 * Starts the death laser: a sustained beam that never detonates blocks itself. Once it ends,
	 * {@link #tickDeathBlast} fires the ring blast.
	 */
	private static void activateDeathLaserBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);
		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();
		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);
		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14588, class_3419.field_15251, 1.6f, 0.35f);
		}
		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		// explosionPowerScale is passed as 0 below; the rings use the unscaled explosionPower.
		int beamTicks = DEATH_LASER_BEAM_TICKS;
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 0f, false, false, false,
				false, false, false, false, false, true, warning.strikeWaveId, warning.chaseTargetUuid);
		shot.slot = warning.slot;
		activeShots.add(shot);

		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, warning.worldBottomY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				DEATH_LASER_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, DEATH_LASER_BEAM_SCALE, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}

	/**
	 * Blast phase of the death laser: fires growing concentric rings of explosions, the last one at
	 * {@code explosionPower * DEATH_BLAST_MAX_RADIUS_SCALE}.
	 *
	 * <p>Returns true while the blast is still going (beam slot stays occupied), false once it
	 * has finished and the slot can clear.
	 */
	private static boolean tickDeathBlast(class_3218 world, ActiveShot shot) {
		int elapsed = -shot.ticksRemaining;

		// One-time setup: capture impact point + the single bright flash on the first blast tick.
		if (!shot.deathBlastFlashed) {
			// The impact is fixed once, so all rings share a centre. Without a world or a hit, the
			// aim column at columnSurfaceY is used.
			shot.deathBlastFlashed = true;
			class_243 p = world != null ? getBeamImpactPos(world, shot) : null;
			if (p == null) p = new class_243(shot.aimTx, shot.columnSurfaceY, shot.aimTz);
			shot.deathBlastX = p.field_1352;
			shot.deathBlastY = p.field_1351;
			shot.deathBlastZ = p.field_1350;
			if (world != null) spawnDeathLaserImpactFlash(world, p);
		}

		if (elapsed >= DEATH_BLAST_TOTAL_TICKS) return false;

		// Detonate a new ring every DEATH_BLAST_TICKS_PER_RING.
		if (world != null && elapsed % DEATH_BLAST_TICKS_PER_RING == 0) {
			// Only multiples of 5 reach here, giving ring indices 0..5; the bound check is a
			// second guard.
			int ring = elapsed / DEATH_BLAST_TICKS_PER_RING;
			if (ring < DEATH_BLAST_RING_COUNT)
				spawnDeathBlastRing(world, shot, ring);
		}
		return true;
	}

	private static void spawnDeathLaserImpactFlash(class_3218 world, class_243 p) {
		world.method_65096(class_2398.field_11221,
				p.field_1352, p.field_1351 + 0.5, p.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
		world.method_65096(class_2398.field_11248,
				p.field_1352, p.field_1351 + 0.5, p.field_1350, 24, 1.0, 1.0, 1.0, 0.05);
		world.method_43128(null, p.field_1352, p.field_1351, p.field_1350, class_3417.field_15136,
				class_3419.field_15251, 1.6f, 0.5f);
	}

	/**
	 * Detonate one ring of the death-laser blast. The ring's radius grows with the ring index
	 * and is made of explosions spaced evenly around the impact point at that radius.
	 */
	private static void spawnDeathBlastRing(class_3218 world, ActiveShot shot, int ringIndex) {
		// Radii grow in equal steps up to explosionPower × 4. At the default power 3 they are 2,
		// 4, …, 12, with 6, 6, 9, 12, 15 and 18 points: 66 blasts at full explosionPower in total.
		double maxRadius = explosionPower * DEATH_BLAST_MAX_RADIUS_SCALE;
		double radius = maxRadius * (ringIndex + 1) / DEATH_BLAST_RING_COUNT;
		int points = Math.max(6, (int) (radius * 1.5));
		double cx = shot.deathBlastX, cy = shot.deathBlastY, cz = shot.deathBlastZ;
		for (int i = 0; i < points; i++) {
			double angle = 2 * Math.PI * i / points;
			double px = cx + Math.cos(angle) * radius;
			double pz = cz + Math.sin(angle) * radius;
			world.method_8437(null, px, cy, pz, explosionPower,
					class_1937.class_7867.field_40891);
		}
		// Evaporation follows the whole beam line with the ring's radius, not the ring circle
		// itself.
		evaporateWaterAlongBeam(world, shot, radius);
		// Pitch rises slightly with each ring.
		world.method_60511(null, cx, cy, cz, class_3417.field_15152,
				class_3419.field_15251, 1.5f, 0.6f + ringIndex * 0.05f);
	}

	/**
	 * Called every tick while the tip is down. When the micro timer runs out it picks a new target
	 * within 14 blocks of the anchor, first jumping the anchor 14 to 30 blocks whenever the pick
	 * count is used up. It then eases the aim, rebuilds the geometry, swaps blocks along the path
	 * and broadcasts the new aim.
	 */
	private static void wanderTerraformBeam(MinecraftServer server, class_3218 world, ActiveShot shot) {
		class_5819 rand = world.method_8409();
		if (shot.fireMicroTimer <= 0) {
			if (shot.firePicksUntilJump <= 0) {
				double angle = rand.method_43058() * 2.0 * Math.PI;
				double dist = TERRAFORM_JUMP_MIN + rand.method_43058() * (TERRAFORM_JUMP_MAX - TERRAFORM_JUMP_MIN);
				shot.fireAnchorX += Math.cos(angle) * dist;
				shot.fireAnchorZ += Math.sin(angle) * dist;
				shot.firePicksUntilJump = TERRAFORM_PICKS_PER_ANCHOR_MIN + rand.method_43048(TERRAFORM_PICKS_PER_ANCHOR_MAX - TERRAFORM_PICKS_PER_ANCHOR_MIN + 1);
			}
			double angle = rand.method_43058() * 2.0 * Math.PI;
			double dist = rand.method_43058() * TERRAFORM_LOCAL_WANDER_RADIUS;
			shot.fireTargetX = shot.fireAnchorX + Math.cos(angle) * dist;
			shot.fireTargetZ = shot.fireAnchorZ + Math.sin(angle) * dist;
			shot.fireMicroTimer = TERRAFORM_MICRO_TICKS_MIN + rand.method_43048(
					TERRAFORM_MICRO_TICKS_MAX - TERRAFORM_MICRO_TICKS_MIN + 1);
			shot.firePicksUntilJump--;
		}
		shot.fireMicroTimer--;
		// Eases 52% of the remaining gap per call: a 10-block gap becomes 4.8, then about 2.3.
		shot.aimTx += (shot.fireTargetX - shot.aimTx) * TERRAFORM_CHASE_FACTOR;
		shot.aimTz += (shot.fireTargetZ - shot.aimTz) * TERRAFORM_CHASE_FACTOR;
		shot.columnSurfaceY = resolveColumnSurfaceY(world, shot.aimTx, shot.aimTz, shot.columnSurfaceY);
		double skyY = Math.min(shot.columnSurfaceY + BEAM_HEIGHT, shot.worldBottomY + world.method_31605() - 2);
		class_243 dir = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		double dy = dir.field_1351;
		shot.beamLen = Math.abs(dy) > 1e-6 ? (skyY - shot.worldBottomY) / dy : shot.beamLen;
		shot.skyToImpactDepth = computeSkyToImpactDepth(world, shot.aimTx, shot.aimTz, shot.columnSurfaceY,
				skyY, shot.worldBottomY, shot.beamYawDeg, shot.beamTiltDeg);
		// Swap blocks at points along the path from the previous to the current aim.
		double dx = shot.aimTx - shot.firePrevAimX;
		double dz = shot.aimTz - shot.firePrevAimZ;
		double pathDist = Math.sqrt(dx * dx + dz * dz);
		// Samples about once per block of travel, with both ends included: a 4.8-block move gives
		// 5 steps and 6 samples, and even no move gives 2 samples at the same spot.
		int steps = Math.max(1, (int) Math.ceil(pathDist));
		for (int i = 0; i <= steps; i++) {
			double t = steps == 0 ? 1.0 : (double) i / (double) steps;
			double sx = shot.firePrevAimX + dx * t;
			double sz = shot.firePrevAimZ + dz * t;
			swapBlocksNear(world, sx, shot.columnSurfaceY, sz, rand);
		}
		shot.firePrevAimX = shot.aimTx;
		shot.firePrevAimZ = shot.aimTz;
		// The aim update is sent to every online player on the server, not only those in this
		// world.
		var aimPayload = new OrbitalCannonNetworking.TerraformAimPayload(shot.strikeWaveId, shot.aimTx, shot.aimTz);
		for (class_3222 p : server.method_3760().method_14571())
			ServerPlayNetworking.send(p, aimPayload);
	}

	/**
	 * Gathers up to 24 non-air blocks per column over a radius-3 disc (29 columns), scanning from
	 * 3 above to 27 below the surface. It then swaps min(3, count / 2) disjoint random pairs.
	 */
	private static void swapBlocksNear(class_3218 world, double cx, double cy, double cz, class_5819 rand) {
		int r = TERRAFORM_SWAP_RADIUS;
		int centerY = class_3532.method_15357(cy);
		List<class_2338> candidates = new ArrayList<>();
		for (int bx = -r; bx <= r; bx++) {
			for (int bz = -r; bz <= r; bz++) {
				if (bx * bx + bz * bz > r * r) continue;
				int wx = class_3532.method_15357(cx) + bx;
				int wz = class_3532.method_15357(cz) + bz;
				int found = 0;
				for (int by = r; by >= -(r + TERRAFORM_SWAP_DEPTH) && found < TERRAFORM_SWAP_DEPTH; by--) {
					class_2338 pos = new class_2338(wx, centerY + by, wz);
					class_2680 state = world.method_8320(pos);
					if (state.method_26215()) continue;
					// An immune block ends its column, so blocks beneath it are never swapped.
					if (isTerraformImmune(state)) break;
					candidates.add(pos);
					found++;
				}
			}
		}
		// A single candidate has nothing to pair with.
		if (candidates.size() < 2) return;
		Collections.shuffle(candidates, new Random(rand.method_43055()));
		int swaps = Math.min(TERRAFORM_SWAPS_PER_TICK, candidates.size() / 2);
		for (int i = 0; i < swaps; i++) {
			// Pairs take consecutive shuffled entries (0–1, 2–3, 4–5), so no block is swapped
			// twice in one call.
			class_2338 posA = candidates.get(i * 2);
			class_2338 posB = candidates.get(i * 2 + 1);
			class_2680 stateA = world.method_8320(posA);
			class_2680 stateB = world.method_8320(posB);
			world.method_8501(posA, stateB);
			world.method_8501(posB, stateA);
		}
	}

	/**
	 * Matches 9 block types; it shares its first eight with isScorchImmune and differs only in the
	 * last.
	 */
	private static boolean isTerraformImmune(class_2680 state) {
		return state.method_27852(class_2246.field_9987)
				|| state.method_27852(class_2246.field_10540)
				|| state.method_27852(class_2246.field_22423)
				|| state.method_27852(class_2246.field_10398)
				|| state.method_27852(class_2246.field_10027)
				|| state.method_27852(class_2246.field_10316)
				|| state.method_27852(class_2246.field_10260)
				|| state.method_27852(class_2246.field_10164)
				|| state.method_27852(class_2246.field_10382);
	}

	/**
	 * Same target-picking and easing as the terraform wander but with the fire constants (a 0.42
	 * chase, so a 10-block gap becomes 5.8), and it scorches the path instead of swapping.
	 */
	private static void wanderFireLaser(MinecraftServer server, class_3218 world, ActiveShot shot) {
		class_5819 rand = world.method_8409();
		int elapsed = shot.totalBeamTicks - shot.ticksRemaining;
		if (shot.fireMicroTimer <= 0) {
			if (shot.firePicksUntilJump <= 0) {
				double angle = rand.method_43058() * 2.0 * Math.PI;
				double dist = FIRE_JUMP_MIN + rand.method_43058() * (FIRE_JUMP_MAX - FIRE_JUMP_MIN);
				shot.fireAnchorX += Math.cos(angle) * dist;
				shot.fireAnchorZ += Math.sin(angle) * dist;
				shot.firePicksUntilJump = FIRE_PICKS_PER_ANCHOR_MIN + rand.method_43048(FIRE_PICKS_PER_ANCHOR_MAX - FIRE_PICKS_PER_ANCHOR_MIN + 1);
			}
			double angle = rand.method_43058() * 2.0 * Math.PI;
			double dist = rand.method_43058() * FIRE_LOCAL_WANDER_RADIUS;
			shot.fireTargetX = shot.fireAnchorX + Math.cos(angle) * dist;
			shot.fireTargetZ = shot.fireAnchorZ + Math.sin(angle) * dist;
			shot.fireMicroTimer = FIRE_MICRO_TICKS_MIN + rand.method_43048(
					FIRE_MICRO_TICKS_MAX - FIRE_MICRO_TICKS_MIN + 1);
			shot.firePicksUntilJump--;
		}
		shot.fireMicroTimer--;
		shot.aimTx += (shot.fireTargetX - shot.aimTx) * FIRE_CHASE_FACTOR;
		shot.aimTz += (shot.fireTargetZ - shot.aimTz) * FIRE_CHASE_FACTOR;
		shot.columnSurfaceY = resolveColumnSurfaceY(world, shot.aimTx, shot.aimTz, shot.columnSurfaceY);
		double skyY = Math.min(shot.columnSurfaceY + BEAM_HEIGHT, shot.worldBottomY + world.method_31605() - 2);
		class_243 dir = beamDirection(shot.beamYawDeg, shot.beamTiltDeg);
		double dy = dir.field_1351;
		shot.beamLen = Math.abs(dy) > 1e-6 ? (skyY - shot.worldBottomY) / dy : shot.beamLen;
		shot.skyToImpactDepth = computeSkyToImpactDepth(world, shot.aimTx, shot.aimTz, shot.columnSurfaceY,
				skyY, shot.worldBottomY, shot.beamYawDeg, shot.beamTiltDeg);
		double dx = shot.aimTx - shot.firePrevAimX;
		double dz = shot.aimTz - shot.firePrevAimZ;
		double dist = Math.sqrt(dx * dx + dz * dz);
		// As in the terraform wander, steps is at least 1, so the start and end of the path are
		// always sampled.
		int steps = Math.max(1, (int) Math.ceil(dist));
		for (int i = 0; i <= steps; i++) {
			double t = steps == 0 ? 1.0 : (double) i / (double) steps;
			double sx = shot.firePrevAimX + dx * t;
			double sz = shot.firePrevAimZ + dz * t;
			scorchAtPos(world, sx, shot.columnSurfaceY, sz);
		}
		shot.firePrevAimX = shot.aimTx;
		shot.firePrevAimZ = shot.aimTz;
		// Sent as the aim id is this shot's strikeWaveId, which activateFireLaser filled with
		// chaseId.
		var aimPayload = new OrbitalCannonNetworking.FireLaserAimPayload(shot.strikeWaveId, shot.aimTx, shot.aimTz);
		for (class_3222 p : server.method_3760().method_14571())
			ServerPlayNetworking.send(p, aimPayload);
	}

	/**
	 * The two types the bore never clears; both also appear in the other two immune lists.
	 */
	private static boolean isSniperProtected(class_2680 state) {
		return state.method_27852(class_2246.field_10398) || state.method_27852(class_2246.field_10027);
	}

	/**
	 * The last type listed is the one scorchAtPos writes, so scorched blocks are not rewritten on
	 * later passes.
	 */
	private static boolean isScorchImmune(class_2680 state) {
		return state.method_27852(class_2246.field_9987)
				|| state.method_27852(class_2246.field_10540)
				|| state.method_27852(class_2246.field_22423)
				|| state.method_27852(class_2246.field_10398)
				|| state.method_27852(class_2246.field_10027)
				|| state.method_27852(class_2246.field_10316)
				|| state.method_27852(class_2246.field_10260)
				|| state.method_27852(class_2246.field_10164)
				|| state.method_27852(class_2246.field_10092);
	}

	/**
	 * Checks only three cells of the column (surface Y + 1, 0 and −1), so on a slope the beam may
	 * find no block to scorch. Entities are ignited whether or not a block was hit.
	 */
	private static void scorchAtPos(class_3218 world, double cx, double cy, double cz) {
		class_2338 center = new class_2338(
				class_3532.method_15357(cx),
				class_3532.method_15357(cy),
				class_3532.method_15357(cz));
		class_5819 rand = world.method_8409();

		// Scan from +1 down to -1: water is evaporated (scan continues), the first other
		// non-air block is scorched and may get fire on top, then the scan stops.
		for (int by = 1; by >= -1; by--) {
			// Blocks of the matched type are replaced and the scan moves on. The first other
			// non-air block is converted unless immune, may get the 40% placement above it if that
			// cell is air, and ends the scan.
			class_2338 pos = center.method_10069(0, by, 0);
			class_2680 state = world.method_8320(pos);
			if (state.method_27852(class_2246.field_10382)) {
				world.method_8501(pos, class_2246.field_10124.method_9564());
				world.method_20290(1501, pos, 0); // steam + hiss
			} else if (!state.method_26215()) {
				if (!isScorchImmune(state))
					world.method_8501(pos, class_2246.field_10092.method_9564());
				if (rand.method_43057() < 0.40f) {
					class_2338 above = pos.method_10084();
					if (world.method_8320(above).method_26215())
						world.method_8501(above, class_2246.field_10036.method_9564());
				}
				break;
			}
		}

		// Ignite everything standing in the column with a slightly taller burn zone.
		class_238 igniteBounds = new class_238(cx - 1, cy - 1, cz - 1, cx + 1, cy + 3, cz + 1);
		// The box spans x and z ±1 and y from −1 to +3 around the sampled point; method_5639 gets
		// 5.0 for every living entity that passes the method_5753 filter.
		List<class_1309> nearby = world.method_8390(class_1309.class, igniteBounds,
				e -> !e.method_5753());
		for (class_1309 entity : nearby)
			entity.method_5639(5.0f);
	}

	/**
	 * A tilted beam at full explosion scale lasting 46 to 74 ticks. With the timing example in
	 * beamTipHasReachedTerrain, a 60-tick beam blasts at about ticks 9, 19, 29, 39 and 49.
	 */
	private static void activateBasicBeam(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);

		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();

		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);

		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14588, class_3419.field_15251, 1.5f, 0.5f);
		}

		class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
		double dyLen = dirForLen.field_1351;
		double beamLen = Math.abs(dyLen) > 1e-6 ? (warning.skyY - warning.worldBottomY) / dyLen : 0.0;
		double skyToImpactDepth = world != null ? computeSkyToImpactDepth(world, warning.tx, warning.tz,
				warning.explosionY, warning.skyY, warning.worldBottomY, beamYawDeg, beamTiltDeg)
				: beamLen;
		int beamTicks = randomBasicClusterBeamTicks(rand);

		// class_156.field_25140 is passed instead of the target's UUID, as in the cluster
		// sub-shots.
		ActiveShot shot = new ActiveShot(warning.tx, warning.explosionY, warning.tz, warning.worldBottomY, beamLen,
				skyToImpactDepth, beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg, 1f,
				false, false, false, false, false, false, false, false, false,
				warning.strikeWaveId, class_156.field_25140);
		shot.slot = warning.slot;
		activeShots.add(shot);

		double visualGroundY = warning.worldBottomY;
		var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(warning.tx, visualGroundY, warning.tz,
				warning.skyY, warning.explosionY, beamTicks,
				BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, basicBeamWidthScale, false,
				-1, false, -1, false, -1, false);
		for (class_3222 player : server.method_3760().method_14571())
			ServerPlayNetworking.send(player, payload);
	}


	/**
	 * All sub-shots share one yaw, tilt, duration and slot, so they are parallel and the slot
	 * frees only after they all end together. With no world, only the sound step is skipped and no
	 * shots are created.
	 */
	private static void activateClusterBeams(MinecraftServer server, PendingWarning warning) {
		class_3218 world = server.method_3847(warning.worldKey);

		class_5819 rand = world != null ? world.method_8409() : server.method_30002().method_8409();

		float beamYawDeg = rand.method_43057() * 360f;
		float beamTiltDeg = BEAM_TILT_MIN_DEG + rand.method_43057() * (BEAM_TILT_MAX_DEG - BEAM_TILT_MIN_DEG);

		if (world != null) {
			world.method_43128(null, warning.tx, warning.explosionY, warning.tz,
					class_3417.field_14588, class_3419.field_15251, 1.5f, 0.55f);
		}
		if (world == null) return;

		int subshots = CLUSTER_SUBSHOTS_MIN
				+ rand.method_43048(CLUSTER_SUBSHOTS_MAX - CLUSTER_SUBSHOTS_MIN + 1);
		int beamTicks = randomBasicClusterBeamTicks(rand);
		int bottomY = warning.worldBottomY;

		for (int i = 0; i < subshots; i++) {
			double angle = rand.method_43058() * Math.PI * 2.0;
			// The square root spreads points evenly over the disc area: a point lands within
			// distance d with chance (d / 12)², so half fall within about 8.5 blocks.
			double dist = CLUSTER_HORIZONTAL_SPREAD * Math.sqrt(rand.method_43058());
			double otx = warning.tx + Math.cos(angle) * dist;
			double otz = warning.tz + Math.sin(angle) * dist;
			int ix = (int) Math.floor(otx);
			int iz = (int) Math.floor(otz);
			int surfaceY = world.method_8624(class_2902.class_2903.field_13197, ix, iz);
			// Each sub-shot resolves its own surface with method_8624. When that lookup is not
			// above the bottom, it falls back to the warning's Y.
			double explosionYi = surfaceY > bottomY ? (double) surfaceY : warning.explosionY;
			double skyYi = Math.min(explosionYi + BEAM_HEIGHT, bottomY + world.method_31605() - 2);
			class_243 dirForLen = beamDirection(beamYawDeg, beamTiltDeg);
			double dyLen = dirForLen.field_1351;
			double beamLen = Math.abs(dyLen) > 1e-6 ? (skyYi - (double) bottomY) / dyLen : 0.0;
			double skyToImpactDepth = computeSkyToImpactDepth(world, otx, otz, explosionYi, skyYi, bottomY,
					beamYawDeg, beamTiltDeg);
			ActiveShot shot = new ActiveShot(otx, explosionYi, otz, bottomY, beamLen, skyToImpactDepth,
					beamTicks, warning.worldKey, beamYawDeg, beamTiltDeg,
					CLUSTER_EXPLOSION_POWER_SCALE, false, false, false, false, false, false, false, false,
					false, warning.strikeWaveId, class_156.field_25140);
			shot.slot = warning.slot;
			activeShots.add(shot);
			double visualGroundY = bottomY;
			// Sub-shot beams use a fixed scale of 1.0, not basicBeamWidthScale.
			var payload = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(otx, visualGroundY, otz, skyYi,
					explosionYi, beamTicks,
					CLUSTER_BEAM_COLOR, beamYawDeg, beamTiltDeg, false, class_156.field_25140, 1.0f, false,
					-1, false, -1, false, -1, false);
			for (class_3222 player : server.method_3760().method_14571())
				ServerPlayNetworking.send(player, payload);
		}
	}

	/**
	 * Sends two thin vertical markers, one from the surface up to the sky and one from the bottom
	 * up to the surface, each lasting the warning's full countdown.
	 */
	private static void sendWarningIndicatorBeams(MinecraftServer server, double tx, double tz, double explosionY,
											 double skyY, int worldBottomY, int durationTicks) {
		// White beam with explosionY origin: extends UP from the surface to the sky
		var upBeam = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(
				tx, explosionY, tz, skyY, explosionY,
				durationTicks, WARNING_INDICATOR_UP_COLOR,
				0f, 0f, false, class_156.field_25140, WARNING_INDICATOR_SCALE, false,
				-1, false, -1, false, -1, true);
		// Gray beam with worldBottomY origin: extends DOWN from the surface to the world bottom
		var downBeam = new OrbitalCannonNetworking.OrbitalCannonBeamPayload(
				tx, worldBottomY, tz, explosionY, explosionY,
				durationTicks, WARNING_INDICATOR_DOWN_COLOR,
				0f, 0f, false, class_156.field_25140, WARNING_INDICATOR_SCALE, false,
				-1, false, -1, false, -1, true);
		for (class_3222 player : server.method_3760().method_14571()) {
			ServerPlayNetworking.send(player, upBeam);
			ServerPlayNetworking.send(player, downBeam);
		}
	}

	/**
	 * Picks a random online player, chooses a type and an aim point around them, then queues a
	 * warning in the given slot. The target is drawn with the method_30002 world's random, and
	 * everything after that uses the target's own world random.
	 */
	private static void triggerSingleStrike(MinecraftServer server, int slot) {
		List<class_3222> players = server.method_3760().method_14571();
		// With no players online the strike is skipped; tick() has already reset this slot's
		// cooldown, so the next try comes a full interval later.
		if (players.isEmpty()) return;

		class_3222 target = players.get(server.method_30002().method_8409().method_43048(players.size()));
		class_3218 world = target.method_51469();
		class_5819 rand = world.method_8409();

		int waveId = nextStrikeWaveSerial++;
		OrbitalCannonType strikeType = pickStrikeType(rand);
		// Tractor beam is short-range: target a point within 2 blocks of the player.
		float maxDist = strikeType == OrbitalCannonType.TRACTOR ? Math.min(spawnRadius, 2f) : spawnRadius;
		// The aim is spread evenly over a disc of radius spawnRadius around the player. With
		// radius 8, half the strikes land within about 5.66 blocks; tractor strikes use a radius
		// of at most 2.
		float angle = rand.method_43057() * (float) (Math.PI * 2);
		float dist = maxDist * (float) Math.sqrt(rand.method_43058());
		double tx = target.method_23317() + Math.cos(angle) * dist;
		double tz = target.method_23321() + Math.sin(angle) * dist;

		// Falls back to the player's own Y when the column has no usable surface.
		double explosionY = resolveColumnSurfaceY(world, tx, tz, target.method_23318());
		double skyY = Math.min(explosionY + BEAM_HEIGHT, world.method_31607() + world.method_31605() - 2);

		int warningTicks = PRE_WARNING_TICKS;
		if (strikeType == OrbitalCannonType.SNIPER) {
			int chaseTicks = SNIPER_CHASE_TICKS_MIN
					+ rand.method_43048(SNIPER_CHASE_TICKS_MAX - SNIPER_CHASE_TICKS_MIN + 1);
			// The sniper countdown is the chase plus the 60-tick freeze, so tick() can split it at
			// SNIPER_FREEZE_TICKS.
			warningTicks = chaseTicks + SNIPER_FREEZE_TICKS;
		}

		// Drawn for every strike, though only fire and terraform shots put it to use.
		int chaseId = nextChaseIdSerial++;
		pendingWarnings.add(new PendingWarning(tx, explosionY, tz, skyY, world.method_31607(), warningTicks,
				world.method_27983(), strikeType, target.method_5667(), waveId, chaseId, slot));

		world.method_43128(null, tx, explosionY, tz, class_3417.field_14703, class_3419.field_15251, 1.0f, 0.6f);

		// Sniper shows crosshair particles instead of indicator beams
		if (warningParticles && strikeType != OrbitalCannonType.SNIPER) {
			// Indicators are skipped for the sniper (it uses crosshair particles) and also when
			// warningParticles is off.
			sendWarningIndicatorBeams(server, tx, tz, explosionY, skyY, world.method_31607(), warningTicks);
		}
	}

	/**
	 * A queued strike during its countdown. The aim fields stay mutable so the sniper chase can
	 * move them; everything else is fixed at creation.
	 */
	private static class PendingWarning {
		double tx, explosionY, tz;
		final double skyY;
		final int worldBottomY;
		int ticksRemaining;
		int particleCooldown;
		final class_5321<class_1937> worldKey;
		final OrbitalCannonType cannonType;
		final UUID chaseTargetUuid;
		final int strikeWaveId;
		final int chaseId;
		final int slot;
		PendingWarning(double tx, double explosionY, double tz, double skyY, int worldBottomY, int ticksRemaining,
					   class_5321<class_1937> worldKey, OrbitalCannonType cannonType, UUID chaseTargetUuid,
					   int strikeWaveId, int chaseId, int slot) {
			this.tx = tx;
			this.explosionY = explosionY;
			this.tz = tz;
			this.skyY = skyY;
			this.worldBottomY = worldBottomY;
			this.ticksRemaining = ticksRemaining;
			this.particleCooldown = 0;
			this.worldKey = worldKey;
			this.cannonType = cannonType;
			this.chaseTargetUuid = chaseTargetUuid;
			this.slot = slot;
			this.strikeWaveId = strikeWaveId;
			this.chaseId = chaseId;
		}
	}

	/**
	 * A live beam. Shown constructors set at most one type flag, and none set means a plain
	 * explosive beam. The aim, surface Y, length and depth stay mutable because the follow, fire
	 * and terraform beams move each tick.
	 */
	private static class ActiveShot {
		double aimTx, aimTz;
		double columnSurfaceY;
		final int worldBottomY;
		double beamLen, skyToImpactDepth;
		float beamYawDeg, beamTiltDeg;
		final float explosionPowerScale;
		final boolean followLaser;
		final boolean sniper;
		final boolean knockback;
		final boolean love;
		final boolean feed;
		final boolean tractor;
		final boolean fireLaser;
		final boolean terraform;
		final boolean deathLaser;
		/** Impact point captured when the death-laser blast starts; rings expand from here. */
		double deathBlastX, deathBlastY, deathBlastZ;
		/** True once the single death-laser impact start-flash has been emitted. */
		boolean deathBlastFlashed;
		/** Ticks until the next ambient sound loop for beams that hum continuously. */
		int ambientCooldown = 8;
		/**
		 * Not a constructor argument: each activate method copies it from the warning right after
		 * construction, otherwise it would stay 0.
		 */
		int slot;
		/**
		 * The fire-prefixed wander state is shared by the fire and terraform beams; the
		 * constructor seeds it from the aim point.
		 */
		double fireAnchorX, fireAnchorZ;
		double fireTargetX, fireTargetZ;
		int fireMicroTimer;
		int firePicksUntilJump;
		double firePrevAimX, firePrevAimZ;
		boolean sniperFired;
		int sniperWarningRemaining;
		double skyOriginX, skyOriginY, skyOriginZ;
		final int strikeWaveId;
		final UUID chaseTargetUuid;
		/**
		 * Kept alongside ticksRemaining so that elapsed time (total minus remaining) drives the
		 * visual envelope checks.
		 */
		final int totalBeamTicks;
		/**
		 * Falls below zero only for death-laser shots, whose blast phase counts with it.
		 */
		int ticksRemaining;
		int explosionCooldown;
		final class_5321<class_1937> worldKey;

		/**
		 * The argument order is aim x, surface Y, aim z, so Y sits between the two horizontal
		 * values.
		 */
		ActiveShot(double aimTx, double columnSurfaceY, double aimTz, int worldBottomY, double beamLen,
				   double skyToImpactDepth, int durationTicks, class_5321<class_1937> worldKey,
				   float beamYawDeg, float beamTiltDeg, float explosionPowerScale,
				   boolean followLaser, boolean sniper, boolean knockback, boolean love, boolean feed,
				   boolean tractor, boolean fireLaser, boolean terraform, boolean deathLaser,
				   int strikeWaveId, UUID chaseTargetUuid) {
			this.aimTx = aimTx;
			this.columnSurfaceY = columnSurfaceY;
			this.aimTz = aimTz;
			this.worldBottomY = worldBottomY;
			this.beamLen = beamLen;
			this.skyToImpactDepth = skyToImpactDepth;
			this.totalBeamTicks = durationTicks;
			this.ticksRemaining = durationTicks;
			this.explosionCooldown = 0;
			this.worldKey = worldKey;
			this.beamYawDeg = beamYawDeg;
			this.beamTiltDeg = beamTiltDeg;
			this.explosionPowerScale = explosionPowerScale;
			this.followLaser = followLaser;
			this.sniper = sniper;
			this.knockback = knockback;
			this.love = love;
			this.feed = feed;
			this.tractor = tractor;
			this.fireLaser = fireLaser;
			this.terraform = terraform;
			this.deathLaser = deathLaser;
			this.deathBlastFlashed = false;
			this.fireAnchorX = aimTx;
			this.fireAnchorZ = aimTz;
			this.fireTargetX = aimTx;
			this.fireTargetZ = aimTz;
			this.firePrevAimX = aimTx;
			this.firePrevAimZ = aimTz;
			this.fireMicroTimer = 0;
			this.firePicksUntilJump = 0;
			this.sniperFired = false;
			this.sniperWarningRemaining = 0;
			this.skyOriginX = 0;
			this.skyOriginY = 0;
			this.skyOriginZ = 0;
			this.strikeWaveId = strikeWaveId;
			this.chaseTargetUuid = chaseTargetUuid;
		}
	}
}
