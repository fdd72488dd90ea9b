package me.angel.challenges6t4.modifier.modifiers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_4284;
import net.minecraft.class_4844;

/**
 * Persistent world-level tracking of which players have received their starter kit.
 * Survives server restarts via NBT storage.
 */
public class StarterKitData extends class_18 {
    /**
     * On save the set is written as a list, so order in storage is not meaningful. A missing field
     * loads as an empty list, and duplicate UUIDs collapse to one entry when they are added to the
     * set.
     */
    private static final Codec<StarterKitData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    class_4844.field_41525.listOf()
                            .optionalFieldOf("received_players", List.of())
                            .forGetter(d -> List.copyOf(((StarterKitData) d).receivedPlayers))
            ).apply(instance, list -> {
                StarterKitData d = new StarterKitData();
                d.receivedPlayers.addAll(list);
                return d;
            })
    );

    public static final class_10741<StarterKitData> TYPE = new class_10741<>(
            "challenges6t4_starter_kit",
            StarterKitData::new,
            CODEC,
            class_4284.field_45079
    );

    /**
     * A set, so marking the same player twice keeps a single entry.
     */
    private final Set<UUID> receivedPlayers = new HashSet<>();

    /** Returns true if the given player has already received their starter kit. */
    public boolean hasReceived(UUID playerId) {
        return receivedPlayers.contains(playerId);
    }

    /** Records that the given player has received their starter kit. */
    public void markReceived(UUID playerId) {
        receivedPlayers.add(playerId);
        // Called on every mark, including a repeat for a UUID that was already present.
        method_80();
    }
}
