/*
 * Sets up the mod when the game loads and wires its challenges and modifiers into the server's
 * lifecycle, tick, damage, entity, connection and networking events. Settings are loaded once at
 * startup and again when a server starts, after the server has been handed to the settings and
 * registry classes. Saving and clearing happen in the reverse order when the server stops. Client
 * packets that change challenges or modifiers are applied only for players who pass a
 * permission-level check. Joins and respawns reapply modifier effects and the two challenges that
 * track players.
 */
package me.angel.challenges6t4;

import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.challenge.Challenges;
import me.angel.challenges6t4.challenge.RefreshableChallenge;
import me.angel.challenges6t4.challenge.challenges.BlockRainChallenge;
import me.angel.challenges6t4.challenge.challenges.CantBreatheAirChallenge;
import me.angel.challenges6t4.challenge.challenges.EntityRainChallenge;
import me.angel.challenges6t4.command.ChallengeCommand;
import me.angel.challenges6t4.command.LastSwapCommand;
import me.angel.challenges6t4.command.SetPlayerNumberCommand;
import me.angel.challenges6t4.firework.FireworkFinale;
import me.angel.challenges6t4.item.ModItems;
import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;
import me.angel.challenges6t4.modifier.ModifierSettings;
import me.angel.challenges6t4.modifier.Modifiers;
import me.angel.challenges6t4.network.ChallengeNetworking;
import me.angel.challenges6t4.network.ModifierNetworking;
import me.angel.challenges6t4.network.OrbitalCannonNetworking;
import me.angel.challenges6t4.orbital.OrbitalCannonCoordinator;
import me.angel.challenges6t4.player.PlayerNumberManager;
import me.angel.challenges6t4.rain.CreeperRainSpawner;
import me.angel.challenges6t4.rain.EntityRainSpawner;
import me.angel.challenges6t4.rain.RainChallengeCoordinator;
import me.angel.challenges6t4.rain.TntRainSpawner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_12096;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point that holds no state of its own; everything it sets up lives in the static
 * registries, settings and coordinators it calls.
 */
public class Challenges6T4 implements ModInitializer {
	public static final String MOD_ID = "challenges6t4";
	/**
	 * A shared logger named by MOD_ID, so every message from this mod can be filtered under the
	 * single name "challenges6t4".
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Runs once, before any server exists, so nothing here can reach a world. The lambdas it
	 * registers do the server-time work. Settings are loaded before challenges and modifiers are
	 * registered; at this point no server has been set on the settings classes yet.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Challenges6T4 Mod");

		// This first load runs with no server set. SERVER_STARTING loads again after setServer, so
		// values read here may be replaced once a server starts.
		ChallengeSettings.loadSettings();
		ModifierSettings.loadSettings();

		// Register items
		ModItems.register();

		// Register all challenges
		Challenges.registerAll();

		// Register all modifiers
		Modifiers.registerAll();

		// Register networking (payloads)
		ChallengeNetworking.registerNetworking();
		ModifierNetworking.registerNetworking();
		OrbitalCannonNetworking.registerNetworking();

		// Register server tick events for rain challenges
		ServerTickEvents.END_SERVER_TICK.register(RainChallengeCoordinator::tick);
		// Fabric calls listeners in the order they register, so on each tick the rain coordinator
		// runs before the orbital cannon, the firework finale and the three modifier ticks.
		ServerTickEvents.END_SERVER_TICK.register(OrbitalCannonCoordinator::tick);
		ServerTickEvents.END_SERVER_TICK.register(FireworkFinale::tick);
		// The three modifiers are called through lambdas on their instances. Any gating of the
		// work inside tick is left to each modifier.
		ServerTickEvents.END_SERVER_TICK.register(server -> Modifiers.START_IN_NETHER.tick(server));
		ServerTickEvents.END_SERVER_TICK.register(server -> Modifiers.START_IN_END.tick(server));
		ServerTickEvents.END_SERVER_TICK.register(server -> Modifiers.STARTER_KIT.tick(server));

		// Register creeper rain protection
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
			// Only damage whose source type matches this one key is filtered. Any other source
			// falls through to return true, so the damage goes ahead. Returning false from
			// ALLOW_DAMAGE cancels the damage outright.
			if (source.method_48793().method_40225(class_8111.field_42345)) {
				// Check if the damaged entity is a tracked rain entity
				if (EntityRainSpawner.isTrackedRainEntity(entity.method_5667())) {
					return false; // Prevent explosion damage to tracked rain entities
				}
				if (CreeperRainSpawner.isTrackedCreeper(entity.method_5667())) {
					return false; // Prevent explosion damage to tracked creepers
				}
			}
			return true;
		});

		// Clean up tracked entities when they're removed from the world
		ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
			// The unloaded entity's UUID is passed to all three trackers without checking its
			// kind, so each tracker must accept UUIDs it never stored. An entity whose chunk
			// unloads also leaves tracking, and from then on it loses the damage protection above.
			TntRainSpawner.removeFromTracking(entity.method_5667());
			EntityRainSpawner.removeFromTracking(entity.method_5667());
			CreeperRainSpawner.removeFromTracking(entity.method_5667());
		});

		// Register server-side receivers for challenge updates from clients
		ServerPlayNetworking.registerGlobalReceiver(ChallengeNetworking.ChallengeUpdatePayload.ID,
			(payload, context) -> {
				// The handler trusts only the sending player from the context. The challenge id
				// and enabled flag come straight from the client packet.
				class_3222 player = context.player();
				LOGGER.info("Received challenge update from player: " + player.method_5477().getString() +
					" - Challenge: " + payload.challengeId() + ", Enabled: " + payload.enabled());
				// Check if player has OP permissions
				class_12096 permissionSource = player.method_75004();
				// Permission gate shared by all four receivers. The source must be a leveled
				// predicate, and its level must meet class_12094.field_63198. A source of any
				// other kind is refused, whatever its level.
				if (permissionSource instanceof class_12086 leveledPermissionPredicate
						&& leveledPermissionPredicate.method_75009().method_75028(class_12094.field_63198)) {
					Challenge challenge = ChallengeRegistry.getChallenge(payload.challengeId());
					// An unknown id changes nothing and triggers no sync; only the sender is told.
					if (challenge != null) {
						// Update on server
						challenge.setEnabled(payload.enabled());
						LOGGER.info("Updated challenge '" + challenge.getName().getString() +
							"' to " + (payload.enabled() ? "enabled" : "disabled") + " on server");

						// Send feedback to player
						player.method_7353(class_2561.method_43470("§a[6T4] Challenge '" +
							challenge.getName().getString() + "' " +
							(payload.enabled() ? "enabled" : "disabled") + " and synced to all players."), false);

						// Sync to all clients
						ChallengeRegistry.syncToAllClientsFromServer(player);
					} else {
						LOGGER.warn("Challenge not found: " + payload.challengeId());
						player.method_7353(class_2561.method_43470("§c[6T4] Challenge not found: " +
							payload.challengeId()), false);
					}
				} else {
					LOGGER.info("Player " + player.method_5477().getString() +
						" attempted to change challenge without OP permissions");
					player.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to " +
						"change challenge settings."), false);
				}
			}
		);

		// Register server-side receivers for options updates from clients
		ServerPlayNetworking.registerGlobalReceiver(ChallengeNetworking.ChallengeOptionsUpdatePayload.ID,
			(payload, context) -> {
				class_3222 player = context.player();
				LOGGER.info("Received options update from player: " + player.method_5477().getString() +
					" - Challenge: " + payload.challengeId() + ", Option: " + payload.optionKey() +
					", Value: " + payload.optionValue());
				// Check if player has OP permissions
				class_12096 permissionSource = player.method_75004();
				if (permissionSource instanceof class_12086 leveledPermissionPredicate
						&& leveledPermissionPredicate.method_75009().method_75028(class_12094.field_63198)) {
					Challenge challenge = ChallengeRegistry.getChallenge(payload.challengeId());
					if (challenge != null) {
						// Update on server based on option type
						Object value = payload.optionValue();
						// Handle "reset_defaults" special option
						if ("reset_defaults".equals(payload.optionKey()) && value instanceof Boolean && (Boolean) value) {
							if (challenge instanceof RefreshableChallenge refreshable) {
								refreshable.resetOptionsToDefaults();
								// The refresh must follow the reset, so a running coordinator
								// picks up the default values.
								refreshable.refreshCoordinatorIfActive();
								LOGGER.info("Reset {} options to defaults on server", challenge.getName().getString());

								// Send feedback to player
								player.method_7353(class_2561.method_43470("§a[6T4] '" +
									challenge.getName().getString() + "' options reset to defaults and synced to all players."), false);

								// Sync to all clients
								ChallengeRegistry.syncToAllClientsFromServer(player);
								// This return skips the generic storing, refreshing and second
								// sync below.
								return;
							}
						}

						// The stored type follows the runtime class of the decoded value: Boolean,
						// Integer, Float, Long or String. A value of any other class is stored
						// nowhere, yet the code below still refreshes, logs, reports success and
						// syncs.
						if (value instanceof Boolean) {
							ChallengeSettings.setBooleanOption(payload.challengeId(), payload.optionKey(), (Boolean) value);
						} else if (value instanceof Integer) {
							ChallengeSettings.setIntOption(payload.challengeId(), payload.optionKey(), (Integer) value);
						} else if (value instanceof Float) {
							ChallengeSettings.setFloatOption(payload.challengeId(), payload.optionKey(), (Float) value);
						} else if (value instanceof Long) {
							ChallengeSettings.setLongOption(payload.challengeId(), payload.optionKey(), (Long) value);
						} else if (value instanceof String) {
							// Strings are sanitized for only two pairs: "entity_type" on the
							// entity rain challenge and "block_id" on the block rain challenge.
							// Every other string is stored exactly as received. The reply below
							// echoes the raw value, not toStore.
							String toStore = (String) value;
							if (challenge instanceof EntityRainChallenge
									&& "entity_type".equals(payload.optionKey())) {
								toStore = EntityRainChallenge.sanitizeEntityTypeId(toStore);
							} else if (challenge instanceof BlockRainChallenge
									&& "block_id".equals(payload.optionKey())) {
								toStore = BlockRainChallenge.sanitizeBlockId(toStore);
							}
							ChallengeSettings.setStringOption(payload.challengeId(), payload.optionKey(), toStore);
						}

						// Call specific challenge setters (for challenges with additional setter methods)
						if (challenge instanceof CantBreatheAirChallenge cantBreatheAir) {
							// This option is written both to the settings and to the challenge
							// through its own setter, so the challenge's live state matches the
							// stored setting.
							if (payload.optionKey().equals("lava_damage") && value instanceof Boolean) {
								cantBreatheAir.setLavaDamageEnabled((Boolean) value);
							}
						}

						// Refreshing comes after storing, so a coordinator that reads settings
						// sees the new value. Whether anything restarts is left to
						// refreshCoordinatorIfActive.
						if (challenge instanceof RefreshableChallenge refreshableChallenge) {
							refreshableChallenge.refreshCoordinatorIfActive();
						}

						LOGGER.info("Updated challenge option '" + payload.optionKey() +
							"' to '" + value + "' on server");

						// Send feedback to player
						player.method_7353(class_2561.method_43470("§a[6T4] Challenge option '" +
							payload.optionKey() + "' updated to '" + value + "' and synced to all players."), false);

						// Sync to all clients
						ChallengeRegistry.syncToAllClientsFromServer(player);
					} else {
						LOGGER.warn("Challenge not found: " + payload.challengeId());
						player.method_7353(class_2561.method_43470("§c[6T4] Challenge not found: " +
							payload.challengeId()), false);
					}
				} else {
					LOGGER.info("Player " + player.method_5477().getString() +
						" attempted to change options without OP permissions");
					player.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to " +
						"change challenge options."), false);
				}
			}
		);

		// Register server-side receiver for modifier updates
		ServerPlayNetworking.registerGlobalReceiver(ModifierNetworking.ModifierUpdatePayload.ID,
			(payload, context) -> {
				class_3222 player = context.player();
				// Check if player has OP permissions
				class_12096 permissionSource = player.method_75004();
				if (permissionSource instanceof class_12086 leveledPermissionPredicate
						&& leveledPermissionPredicate.method_75009().method_75028(class_12094.field_63198)) {
					// Modifier changes follow the same permission and lookup pattern as
					// challenges. No sync call or log line follows here, though; only the sender
					// gets a chat reply.
					Modifier modifier = ModifierRegistry.getModifier(payload.modifierId());
					if (modifier != null) {
						// Update on server
						modifier.setEnabled(payload.enabled());

						// Send feedback to player
						player.method_7353(class_2561.method_43470("§a[6T4] Modifier '" +
							modifier.getName().getString() + "' " +
							(payload.enabled() ? "enabled" : "disabled") + "."), false);
					} else {
						player.method_7353(class_2561.method_43470("§c[6T4] Modifier not found: " +
							payload.modifierId()), false);
					}
				} else {
					player.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to " +
						"change modifier settings."), false);
				}
			}
		);

		// Register server-side receiver for modifier value updates
		ServerPlayNetworking.registerGlobalReceiver(ModifierNetworking.ModifierValueUpdatePayload.ID,
			(payload, context) -> {
				class_3222 player = context.player();
				// Check if player has OP permissions
				class_12096 permissionSource = player.method_75004();
				if (permissionSource instanceof class_12086 leveledPermissionPredicate
						&& leveledPermissionPredicate.method_75009().method_75028(class_12094.field_63198)) {
					// The packet's value goes to setValue unchecked here. Any range or type limits
					// are up to the modifier.
					Modifier modifier = ModifierRegistry.getModifier(payload.modifierId());
					if (modifier != null) {
						// Set the value
						modifier.setValue(payload.value());

						// Send feedback to player
						player.method_7353(class_2561.method_43470("§a[6T4] Modifier '" +
							modifier.getName().getString() + "' value set to " + payload.value() + "."), false);
					} else {
						player.method_7353(class_2561.method_43470("§c[6T4] Modifier not found: " +
							payload.modifierId()), false);
					}
				} else {
					player.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to " +
						"change modifier settings."), false);
				}
			}
		);

		// Register player join handler to sync modifier state and apply modifier effects
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// The order matters. The rift challenge reconciles the player first, then modifier
			// state is sent to this client, then every registered modifier applies its effects.
			// Each modifier receives the player whether or not it is enabled.
			class_3222 player = handler.field_14140;
			if (Challenges.DIMENSIONAL_RIFT.isEnabled()) {
				Challenges.DIMENSIONAL_RIFT.reconcileAfterPlayReady(player);
			}
			ModifierRegistry.syncToClient(player);
			for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
				modifier.applyToPlayer(player);
			}
			if (Challenges.DIMENSIONAL_RIFT.isEnabled()) {
				MinecraftServer server2 = player.method_51469().method_8503();
				if (server2 != null) {
					UUID joinUuid = player.method_5667();
					// Deferred to a later task on the server thread. Inside, the rift's enabled
					// flag is checked again and the player is looked up again by UUID, because the
					// player may have left or been replaced by then. The rift is applied only if
					// the player is then in the world whose key is class_1937.field_25179.
					server2.execute(() -> {
						if (!(Challenges.DIMENSIONAL_RIFT.isEnabled())) return;
						class_3222 p = server2.method_3760().method_14602(joinUuid);
						if (p != null && p.method_51469().method_27983() == class_1937.field_25179) {
							Challenges.DIMENSIONAL_RIFT.applyToPlayer(p);
							return;
						}
					});
				}
			}
		});
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			// The rift disconnect hook runs even when the rift is disabled. The air-tracking
			// removal runs only while that challenge is enabled.
			Challenges.DIMENSIONAL_RIFT.onPlayerDisconnect(handler.field_14140);
			if (Challenges.CANT_BREATHE_AIR.isEnabled()) {
				Challenges.CANT_BREATHE_AIR.removePlayer(handler.field_14140);
			}
		});

		// Apply modifiers to respawned players
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			// A respawn creates a new player object, so modifier effects are applied again to
			// newPlayer. The old object is not touched.
			for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
				modifier.applyToPlayer(newPlayer);
			}
			if (Challenges.DIMENSIONAL_RIFT.isEnabled()) {
				MinecraftServer server3 = newPlayer.method_51469().method_8503();
				if (server3 != null) {
					UUID riftUuid = newPlayer.method_5667();
					// Deferred as on join, with a fresh lookup by UUID. The client chunk tracking
					// kept for this UUID is cleared before the rift is applied again.
					server3.execute(() -> {
						if (!(Challenges.DIMENSIONAL_RIFT.isEnabled())) return;
						class_3222 p3 = server3.method_3760().method_14602(riftUuid);
						if (p3 != null && p3.method_51469().method_27983() == class_1937.field_25179) {
							Challenges.DIMENSIONAL_RIFT.clearRiftClientChunkTracking(riftUuid);
							Challenges.DIMENSIONAL_RIFT.applyToPlayer(p3);
							return;
						}
					});
				}
			}
			if (Challenges.CANT_BREATHE_AIR.isEnabled()) {
				// The old player object is removed from air tracking, and the new one starts with
				// its air reset.
				Challenges.CANT_BREATHE_AIR.removePlayer(oldPlayer);
				Challenges.CANT_BREATHE_AIR.resetPlayerAir(newPlayer);
			}
			// Handle "chained together" challenge respawn
			if (!alive) {
				// Fabric passes alive as true when the old player was still alive, as when leaving
				// the End. This hook therefore runs only for respawns after death.
				Challenges.CHAINED_TOGETHER.onPlayerRespawn(newPlayer);
			}
		});

		// Initialize server-side config loading
		ServerLifecycleEvents.SERVER_STARTING.register((server) -> {
			LOGGER.info("Server starting - initializing server-side configuration");
			// The server must be set before loadSettings, so this second load can use it. The
			// ChallengeRegistry gets the server here as well.
			ChallengeSettings.setServer(server);
			ChallengeRegistry.setServer(server);
			ChallengeSettings.loadSettings();

			// Refresh the coordinators of challenges loaded as enabled, since loading calls no onEnable
			for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
				// Only enabled challenges that implement RefreshableChallenge are refreshed.
				// Disabled ones and plain challenges are left alone.
				if (challenge.isEnabled() && challenge instanceof RefreshableChallenge refreshable) {
					refreshable.refreshCoordinatorIfActive();
				}
			}

			// Also setup modifier settings for server
			ModifierSettings.setServer(server);
			ModifierRegistry.setServer(server);
			// Modifiers follow the same order as challenges: set the server, then load.
			ModifierSettings.loadSettings();
		});

		// Mark as fully initialized once server has started
		ServerLifecycleEvents.SERVER_STARTED.register((server) -> {
			LOGGER.info("Server started - marking as fully initialized");
			// Both registries are marked fully initialized only after the server has finished
			// starting, one step after the settings were loaded.
			ChallengeRegistry.setServerFullyInitialized();
			ModifierRegistry.setServerFullyInitialized();
		});

		// Save settings when server stops
		ServerLifecycleEvents.SERVER_STOPPED.register((server) -> {
			LOGGER.info("Server stopping - saving server-side configuration");
			// Saving happens before setServer(null), while the settings classes still hold the
			// server.
			ChallengeSettings.saveSettings();
			ChallengeSettings.setServer(null);
			ChallengeRegistry.setServer(null);
			ChallengeRegistry.setServerFullyInitialized();

			ModifierSettings.saveSettings();
			ModifierSettings.setServer(null);
			ModifierRegistry.setServer(null);

			// The orbital cannon state and the player numbers are static, so they are cleared
			// here. Otherwise they would carry into the next server started in the same process.
			OrbitalCannonCoordinator.clear();

			// Clear player numbers
			PlayerNumberManager.clearAll();
		});

		// Register commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Registration happens inside the callback, so all three commands are added to each
			// dispatcher the callback is given.
			LastSwapCommand.register(dispatcher);
			SetPlayerNumberCommand.register(dispatcher);
			ChallengeCommand.register(dispatcher, registryAccess, environment);
		});

		// Logged after every listener and receiver above has been registered. No server event has
		// fired by this point.
		LOGGER.info("Challenges6T4 Mod Initialized Successfully");
	}
}
