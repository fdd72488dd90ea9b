package me.angel.challenges6t4.challenge.challenges;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * On damage, swaps the whole column of the player's chunk with a random chunk, at most once every
 * five seconds per player.
 */
public class ChunkSwapChallenge extends Challenge {
    private final Random random = new Random();
    /**
     * Keyed by player UUID with wall-clock milliseconds; cleared on enable and disable.
     */
    private final Map<UUID, Long> lastSwapTimes = new HashMap<>();
    // Tiempo de enfriamiento entre intercambios: 5 segundos
    private static final long COOLDOWN_MS = 5000;
    
    // Opciones configurables para la distancia máxima de swap
    private static final int MIN_CHUNK_OFFSET = 10;    // Mínimo 10 chunks
    /**
     * These bounds are only exposed through the static getters; setChunkOffset stores the value as
     * given.
     */
    private static final int MAX_CHUNK_OFFSET = 1000;  // Máximo 1000 chunks
    private static final int DEFAULT_CHUNK_OFFSET = 100; // Valor por defecto
    
    // Estado para seguimiento de chunks intercambiados
    private class_1923 lastTargetChunkPos;
    /**
     * Both fields are written inside the scheduled swap task, before any block is copied.
     */
    private class_1937 lastTargetWorld;
    
    // Opciones configurables
    private static final String SETTING_CROSS_DIMENSIONAL = "cross_dimensional";
    private static final String SETTING_CHUNK_OFFSET = "chunk_offset";
    private static final boolean DEFAULT_CROSS_DIMENSIONAL = false;

    public ChunkSwapChallenge() {
        super(
            "chunk_swap",
            class_2561.method_43471("challenges6t4.challenge.chunk_swap.name"),
            class_2561.method_43471("challenges6t4.challenge.chunk_swap.description"),
            true,
                MultiplayerStatus.MULTIPLAYER_COMPATIBLE,
            ChallengeCategory.ENVIRONMENTAL
        );
        
        // Inicializar las opciones con sus valores por defecto si no existen
        if (!ChallengeSettings.hasOption(getId(), SETTING_CROSS_DIMENSIONAL)) {
            ChallengeSettings.setBooleanOption(getId(), SETTING_CROSS_DIMENSIONAL, DEFAULT_CROSS_DIMENSIONAL);
        }
        
        if (!ChallengeSettings.hasOption(getId(), SETTING_CHUNK_OFFSET)) {
            ChallengeSettings.setIntOption(getId(), SETTING_CHUNK_OFFSET, DEFAULT_CHUNK_OFFSET);
        }
    }

    /**
     * Verifica si el intercambio entre dimensiones está habilitado 
     * @return true si el intercambio entre dimensiones está activado
     */
    public boolean isCrossDimensionalEnabled() {
        return ChallengeSettings.getBooleanOption(getId(), SETTING_CROSS_DIMENSIONAL, DEFAULT_CROSS_DIMENSIONAL);
    }

    /**
     * Configura si se permite el intercambio entre chunks de diferentes dimensiones
     * @param enabled true para permitir intercambios entre dimensiones
     */
    public void setCrossDimensionalEnabled(boolean enabled) {
        ChallengeSettings.setBooleanOption(getId(), SETTING_CROSS_DIMENSIONAL, enabled);
    }
    
    /**
     * Devuelve la distancia máxima (en chunks) a la que se busca el chunk a intercambiar
     * @return Distancia máxima en chunks
     */
    public int getChunkOffset() {
        return ChallengeSettings.getIntOption(getId(), SETTING_CHUNK_OFFSET, DEFAULT_CHUNK_OFFSET);
    }
    
    /**
     * Establece la distancia máxima (en chunks) a la que se busca el chunk a intercambiar
     * @param offset Nueva distancia máxima en chunks
     */
    public void setChunkOffset(int offset) {
        ChallengeSettings.setIntOption(getId(), SETTING_CHUNK_OFFSET, offset);
    }
    
    /**
     * Devuelve la distancia mínima permitida para el intercambio
     */
    public static int getMinChunkOffset() {
        return MIN_CHUNK_OFFSET;
    }
    
    /**
     * Devuelve la distancia máxima permitida para el intercambio
     */
    public static int getMaxChunkOffset() {
        return MAX_CHUNK_OFFSET;
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    @Override
    public void onEnable() {
        // Limpiar el mapa de últimos intercambios y el estado
        lastSwapTimes.clear();
        lastTargetChunkPos = null;
        lastTargetWorld = null;
    }
    
    @Override
    public void onDisable() {
        // Limpiar el mapa de últimos intercambios al desactivar
        lastSwapTimes.clear();
        lastTargetChunkPos = null;
        lastTargetWorld = null;
    }
    
    /**
     * Obtiene la posición del último chunk intercambiado.
     */
    public class_1923 getLastSwappedChunkPos() {
        return lastTargetChunkPos;
    }
    
    /**
     * Obtiene el mundo del último chunk intercambiado.
     */
    public class_1937 getLastSwappedWorld() {
        return lastTargetWorld;
    }

    public void onPlayerDamage(class_1657 player, class_1282 source, float amount) {
        if (!(player instanceof class_3222)) return;
        if (!(player.method_73183() instanceof class_3218 currentWorld)) return;

        // Check if enough time has passed since last swap
        long currentTime = System.currentTimeMillis();
        Long lastSwapTime = lastSwapTimes.get(player.method_5667());
        // The timestamp is stored when the swap is scheduled, so a second hit within 5000 ms
        // schedules nothing.
        if (lastSwapTime != null && currentTime - lastSwapTime < COOLDOWN_MS) {
            return;
        }

        // Captured at damage time; the scheduled swap uses this chunk even if the player has moved
        // by then.
        class_1923 pos = player.method_31476();

        // Programar el swap en el servidor
        currentWorld.method_8503().method_20493(() -> {
            class_3218 sourceWorld;
            
            // Si se permite cambiar entre dimensiones, seleccionar una dimensión aleatoria
            if (isCrossDimensionalEnabled()) {
                // Obtener dimensión aleatoria (incluyendo la actual)
                switch (random.nextInt(3)) {
                    // Each of the three dimensions has a 1 in 3 chance, including the current one.
                    case 0 -> sourceWorld = currentWorld.method_8503().method_3847(class_1937.field_25179);
                    case 1 -> sourceWorld = currentWorld.method_8503().method_3847(class_1937.field_25180);
                    case 2 -> sourceWorld = currentWorld.method_8503().method_3847(class_1937.field_25181);
                    default -> sourceWorld = currentWorld.method_8503().method_3847(class_1937.field_25179);
                }
            } else {
                // Solo usar la dimensión actual
                sourceWorld = currentWorld;
            }
            
            if (sourceWorld == null) return; // Protección por si alguna dimensión no está disponible
            
            // Generar coordenadas aleatorias para el chunk de origen usando el valor configurado
            int maxOffset = getChunkOffset();
            // Offsets fall in [-maxOffset, maxOffset - 1]. Example: offset 100 around chunk x = 5
            // gives x from -95 to 104.
            int randomX = pos.field_9181 + random.nextInt(maxOffset * 2) - maxOffset;
            int randomZ = pos.field_9180 + random.nextInt(maxOffset * 2) - maxOffset;
            class_1923 sourcePos = new class_1923(randomX, randomZ);
            
            // Guardar información del último intercambio
            lastTargetChunkPos = sourcePos;
            lastTargetWorld = sourceWorld;

            // Obtener los chunks
            class_2818 sourceChunk = sourceWorld.method_8497(sourcePos.field_9181, sourcePos.field_9180);
            class_2818 currentChunk = currentWorld.method_8497(pos.field_9181, pos.field_9180);
            int minY = Math.max(currentWorld.method_31607(), sourceWorld.method_31607());
            int maxY = Math.min(currentWorld.method_31607() + currentWorld.method_31605(), sourceWorld.method_31607() + sourceWorld.method_31605());

            // Crear mapas temporales para almacenar el estado original de AMBOS chunks (BlockPos relativos)
            Map<class_2338, class_2680> currentBlocksMap = new HashMap<>();
            // Keys are chunk-local, so each map can be replayed at the other chunk's origin. Both
            // are filled before any write because each paste needs the other chunk's original
            // blocks.
            Map<class_2338, class_2680> sourceBlocksMap = new HashMap<>();

            // Guardar estado actual del chunk del jugador (relativo)
            for (int x = 0; x < 16; x++) {
                for (int y = minY; y < maxY; y++) { // Desde bedrock hasta el límite de construcción
                    for (int z = 0; z < 16; z++) {
                        // Each column covers the height range shared by both worlds. A position
                        // that throws is left out of the map, so after clearing
                        // it stays air.
                        try {
                            class_2338 blockPos = new class_2338(pos.method_8326() + x, y, pos.method_8328() + z);
                            currentBlocksMap.put(new class_2338(x, y, z), currentChunk.method_8320(blockPos));
                        } catch (Exception e) { /* Ignorar errores */ }
                    }
                }
            }
            
            // Guardar estado completo del chunk de destino (relativo)
            for (int x = 0; x < 16; x++) {
                for (int y = minY; y < maxY; y++) {
                    for (int z = 0; z < 16; z++) {
                        try {
                            class_2338 blockPos = new class_2338(sourcePos.method_8326() + x, y, sourcePos.method_8328() + z);
                            sourceBlocksMap.put(new class_2338(x, y, z), sourceChunk.method_8320(blockPos));
                        } catch (Exception e) { /* Ignorar errores */ }
                    }
                }
            }

            // Borrar ambos chunks en la altura común a ambos mundos antes de pegar
            for (int x = 0; x < 16; x++) {
                for (int y = minY; y < maxY; y++) {
                    for (int z = 0; z < 16; z++) {
                        try {
                            // Borrar chunk del jugador
                            class_2338 currentBlockPos = new class_2338(pos.method_8326() + x, y, pos.method_8328() + z);
                            // Flag 3 applies block updates and sends the change to clients.
                            currentWorld.method_8652(currentBlockPos, class_2246.field_10124.method_9564(), 3);
                            // Borrar chunk de origen
                            class_2338 sourceBlockPos = new class_2338(sourcePos.method_8326() + x, y, sourcePos.method_8328() + z);
                            sourceWorld.method_8652(sourceBlockPos, class_2246.field_10124.method_9564(), 3);
                        } catch (Exception e) { /* Ignorar errores */ }
                    }
                }
            }

            // Pegar el estado de sourceChunk en currentChunk (reemplazo completo)
            for (class_2338 relativePos : sourceBlocksMap.keySet()) {
                // Only positions present in the map are pasted; each failure is skipped so the
                // rest still copy.
                try {
                    class_2338 worldPos = new class_2338(
                        pos.method_8326() + relativePos.method_10263(),
                        relativePos.method_10264(),
                        pos.method_8328() + relativePos.method_10260()
                    );
                    currentWorld.method_8652(worldPos, sourceBlocksMap.get(relativePos), 3);
                } catch (Exception e) { /* Ignorar errores */ }
            }
            // Pegar el estado de currentChunk en sourceChunk (reemplazo completo)
            for (class_2338 relativePos : currentBlocksMap.keySet()) {
                try {
                    class_2338 worldPos = new class_2338(
                        sourcePos.method_8326() + relativePos.method_10263(),
                        relativePos.method_10264(),
                        sourcePos.method_8328() + relativePos.method_10260()
                    );
                    sourceWorld.method_8652(worldPos, currentBlocksMap.get(relativePos), 3);
                } catch (Exception e) { /* Ignorar errores */ }
            }

            // Actualizar ambos chunks para los cambios visuales
            for (int x = 0; x < 16; x++) {
                for (int y = -64; y < 320; y++) {
                    for (int z = 0; z < 16; z++) {
                        try {
                            class_2338 currentPos = new class_2338(pos.method_8326() + x, y, pos.method_8328() + z);
                            // Marks every position in both chunks so clients receive the new
                            // states.
                            currentWorld.method_14178().method_14128(currentPos);
                            class_2338 sourcePos2 = new class_2338(sourcePos.method_8326() + x, y, sourcePos.method_8328() + z);
                            sourceWorld.method_14178().method_14128(sourcePos2);
                        } catch (Exception e) { /* Ignorar errores */ }
                    }
                }
            }
        });

        // Actualizar tiempo de último intercambio
        lastSwapTimes.put(player.method_5667(), currentTime);
    }
}
