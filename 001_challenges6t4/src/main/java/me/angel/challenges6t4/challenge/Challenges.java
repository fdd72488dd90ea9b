/*
 * Builds one shared instance of each challenge class as a public constant and keeps a fixed,
 * ordered list that decides which of them get registered. When registerAll runs, it clears
 * ChallengeRegistry and then hands it each instance from that list in turn. The list refers to the
 * same objects the constants hold rather than new copies, so any state a challenge keeps is seen
 * both through the registry and through the matching Challenges constant. All constants and the
 * list are set up during class initialization, so they are already in place before registerAll can
 * execute.
 */
package me.angel.challenges6t4.challenge;

import java.util.Arrays;
import java.util.List;

import me.angel.challenges6t4.challenge.challenges.AnvilRainChallenge;
import me.angel.challenges6t4.challenge.challenges.ArrowRainChallenge;
import me.angel.challenges6t4.challenge.challenges.BedrockTrailChallenge;
import me.angel.challenges6t4.challenge.challenges.BlockRainChallenge;
import me.angel.challenges6t4.challenge.challenges.CanOnlyTouchGreenChallenge;
import me.angel.challenges6t4.challenge.challenges.CantBreatheAirChallenge;
import me.angel.challenges6t4.challenge.challenges.CantTouchAChallenge;
import me.angel.challenges6t4.challenge.challenges.CantTouchAnythingChallenge;
import me.angel.challenges6t4.challenge.challenges.CantTouchBlueChallenge;
import me.angel.challenges6t4.challenge.challenges.CantTouchGrayChallenge;
import me.angel.challenges6t4.challenge.challenges.CantTouchGreenChallenge;
import me.angel.challenges6t4.challenge.challenges.CantTouchRedChallenge;
import me.angel.challenges6t4.challenge.challenges.ChainedTogetherChallenge;
import me.angel.challenges6t4.challenge.challenges.ChunkSwapChallenge;
import me.angel.challenges6t4.challenge.challenges.CreeperRainChallenge;
import me.angel.challenges6t4.challenge.challenges.DimensionalRiftChallenge;
import me.angel.challenges6t4.challenge.challenges.DisappearingBlocksChallenge;
import me.angel.challenges6t4.challenge.challenges.EnderPearlOnDamageChallenge;
import me.angel.challenges6t4.challenge.challenges.EntityRainChallenge;
import me.angel.challenges6t4.challenge.challenges.ExplodingMobsChallenge;
import me.angel.challenges6t4.challenge.challenges.ExplosionOnDamageChallenge;
import me.angel.challenges6t4.challenge.challenges.FasterMobsChallenge;
import me.angel.challenges6t4.challenge.challenges.FireworkFrenzyChallenge;
import me.angel.challenges6t4.challenge.challenges.FlameOnChallenge;
import me.angel.challenges6t4.challenge.challenges.FreezeOnChallenge;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.challenge.challenges.InvisibleMobs;
import me.angel.challenges6t4.challenge.challenges.LavaTrailChallenge;
import me.angel.challenges6t4.challenge.challenges.MobDisappearingBlocksChallenge;
import me.angel.challenges6t4.challenge.challenges.MobSpawnOnBreakChallenge;
import me.angel.challenges6t4.challenge.challenges.MobSpawnOnCraftChallenge;
import me.angel.challenges6t4.challenge.challenges.MobSpawnOnEatChallenge;
import me.angel.challenges6t4.challenge.challenges.MobsShootFireworksChallenge;
import me.angel.challenges6t4.challenge.challenges.NoExpChallenge;
import me.angel.challenges6t4.challenge.challenges.OrbitalCannonChallenge;
import me.angel.challenges6t4.challenge.challenges.PlayerSwapChallenge;
import me.angel.challenges6t4.challenge.challenges.PotionRainChallenge;
import me.angel.challenges6t4.challenge.challenges.RandomDropsChallenge;
import me.angel.challenges6t4.challenge.challenges.SuperKnockbackChallenge;
import me.angel.challenges6t4.challenge.challenges.TeleportationOnlyChallenge;
import me.angel.challenges6t4.challenge.challenges.TntOnBreakAndKillChallenge;
import me.angel.challenges6t4.challenge.challenges.TntRainChallenge;
import me.angel.challenges6t4.challenge.challenges.TridentRainChallenge;
import me.angel.challenges6t4.challenge.challenges.UltraHeatChallenge;
import me.angel.challenges6t4.challenge.challenges.WindChargeOnlyChallenge;

/**
 * Holds static state only, and nothing here needs an instance. Static fields are initialized in
 * source order when the class is first used, so every constant declared above ENABLED_CHALLENGES
 * already holds its object when the list is built from them.
 */
public class Challenges {

    /**
     * Each constant is a single instance shared across the program. Being final, a constant can't
     * be pointed at another object, though the object's own fields may still change. Forty-five
     * are declared here, and registerAll registers only those that are also named in
     * ENABLED_CHALLENGES.
     */
    public static final CantTouchGreenChallenge CANT_TOUCH_GREEN = new CantTouchGreenChallenge();
    public static final CantTouchRedChallenge CANT_TOUCH_RED = new CantTouchRedChallenge();
    public static final CantTouchBlueChallenge CANT_TOUCH_BLUE = new CantTouchBlueChallenge();
    public static final CantTouchGrayChallenge CANT_TOUCH_GRAY = new CantTouchGrayChallenge();
    public static final CanOnlyTouchGreenChallenge CAN_ONLY_TOUCH_GREEN = new CanOnlyTouchGreenChallenge();
    public static final CantBreatheAirChallenge CANT_BREATHE_AIR = new CantBreatheAirChallenge();
    public static final ExplodingMobsChallenge EXPLODING_MOBS = new ExplodingMobsChallenge();
    public static final DisappearingBlocksChallenge DISAPPEARING_BLOCKS = new DisappearingBlocksChallenge();
    public static final EnderPearlOnDamageChallenge ENDER_PEARL_ON_DAMAGE = new EnderPearlOnDamageChallenge();
    public static final SuperKnockbackChallenge SUPER_KNOCKBACK = new SuperKnockbackChallenge();
    public static final ChunkSwapChallenge CHUNK_SWAP = new ChunkSwapChallenge();
    public static final PlayerSwapChallenge PLAYER_SWAP = new PlayerSwapChallenge();
    public static final CantTouchAnythingChallenge CANT_TOUCH_ANYTHING = new CantTouchAnythingChallenge();
    public static final CantTouchAChallenge CANT_TOUCH_A = new CantTouchAChallenge();
    public static final FasterMobsChallenge FASTER_MOBS = new FasterMobsChallenge();
    public static final FlameOnChallenge FLAME_ON = new FlameOnChallenge();
    public static final FreezeOnChallenge FREEZE_ON = new FreezeOnChallenge();
    public static final NoExpChallenge NO_EXP = new NoExpChallenge();
    public static final InvisibleMobs INVISIBLE_MOBS = new InvisibleMobs();
    public static final MobSpawnOnEatChallenge MOB_SPAWN_ON_EAT = new MobSpawnOnEatChallenge();
    public static final RandomDropsChallenge RANDOM_DROPS = new RandomDropsChallenge();
    public static final GiftChallenge GIFT = new GiftChallenge();
    public static final BedrockTrailChallenge BEDROCK_TRAIL = new BedrockTrailChallenge();
    public static final LavaTrailChallenge LAVA_TRAIL = new LavaTrailChallenge();
    public static final MobDisappearingBlocksChallenge MOB_DISAPPEARING_BLOCKS = new MobDisappearingBlocksChallenge();
    public static final MobSpawnOnBreakChallenge MOB_SPAWN_ON_BREAK = new MobSpawnOnBreakChallenge();
    public static final MobSpawnOnCraftChallenge MOB_SPAWN_ON_CRAFT = new MobSpawnOnCraftChallenge();
    public static final TeleportationOnlyChallenge TELEPORTATION_ONLY = new TeleportationOnlyChallenge();
    public static final WindChargeOnlyChallenge WIND_CHARGE_ONLY = new WindChargeOnlyChallenge();
    public static final ChainedTogetherChallenge CHAINED_TOGETHER = new ChainedTogetherChallenge();
    public static final ExplosionOnDamageChallenge EXPLOSION_ON_DAMAGE = new ExplosionOnDamageChallenge();
    public static final TridentRainChallenge TRIDENT_RAIN = new TridentRainChallenge();
    public static final TntRainChallenge TNT_RAIN = new TntRainChallenge();
    public static final AnvilRainChallenge ANVIL_RAIN = new AnvilRainChallenge();
    public static final ArrowRainChallenge ARROW_RAIN = new ArrowRainChallenge();
    public static final PotionRainChallenge POTION_RAIN = new PotionRainChallenge();
    public static final EntityRainChallenge ENTITY_RAIN = new EntityRainChallenge();
    public static final BlockRainChallenge BLOCK_RAIN = new BlockRainChallenge();
    public static final DimensionalRiftChallenge DIMENSIONAL_RIFT = new DimensionalRiftChallenge();
    public static final TntOnBreakAndKillChallenge TNT_ON_BREAK_AND_KILL = new TntOnBreakAndKillChallenge();
    public static final CreeperRainChallenge CREEPER_RAIN = new CreeperRainChallenge();
    public static final OrbitalCannonChallenge ORBITAL_CANNON = new OrbitalCannonChallenge();
    public static final FireworkFrenzyChallenge FIREWORK_FRENZY = new FireworkFrenzyChallenge();
    public static final MobsShootFireworksChallenge MOBS_SHOOT_FIREWORKS = new MobsShootFireworksChallenge();
    public static final UltraHeatChallenge ULTRA_HEAT = new UltraHeatChallenge();

    /**
     * Registration follows this list's order, so reordering it changes the order in which
     * challenges are handed to ChallengeRegistry. Arrays.asList gives a fixed-size list: set
     * works, but add or remove throws UnsupportedOperationException, so adding a challenge to
     * registration means adding its constant to this declaration. The list holds 31 of the 45
     * constants, and each element must be a Challenge for this declaration to compile.
     */
    private static final List<Challenge> ENABLED_CHALLENGES = Arrays.asList(
            CANT_TOUCH_GREEN,
            CANT_TOUCH_RED,
            CANT_TOUCH_BLUE,
            CANT_TOUCH_GRAY,
            DISAPPEARING_BLOCKS,
            EXPLODING_MOBS,
            CANT_BREATHE_AIR,
            SUPER_KNOCKBACK,
            ENDER_PEARL_ON_DAMAGE,
            FASTER_MOBS,
            FLAME_ON,
            NO_EXP,
            INVISIBLE_MOBS,
            MOB_SPAWN_ON_EAT,
            MOB_SPAWN_ON_CRAFT,
            RANDOM_DROPS,
            CANT_TOUCH_A,
            BEDROCK_TRAIL,
            LAVA_TRAIL,
            MOB_DISAPPEARING_BLOCKS,
            TELEPORTATION_ONLY,
            TRIDENT_RAIN,
            TNT_RAIN,
            ANVIL_RAIN,
            ARROW_RAIN,
            POTION_RAIN,
            BLOCK_RAIN,
            DIMENSIONAL_RIFT,
            CHAINED_TOGETHER,
            GIFT,
            ORBITAL_CANNON
    );

    /**
     * Each call first asks ChallengeRegistry to clear and then registers the 31 listed instances
     * one at a time, in list order.
     */
    public static void registerAll() {
        // This call must stay ahead of the loop; if it ran after the loop, it would act on the
        // challenges that had just been registered.
        ChallengeRegistry.clear();
        // Passes the shared constant objects themselves, not new instances, to the registry.
        for (Challenge challenge : ENABLED_CHALLENGES) {
            ChallengeRegistry.register(challenge);
        }
    }
}
