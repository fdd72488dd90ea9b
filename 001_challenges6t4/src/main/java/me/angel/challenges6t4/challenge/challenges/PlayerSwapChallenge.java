/*
 * Swaps the positions, worlds and facing of the two players whom PlayerNumberManager numbers 1 and
 * 2. A stored boolean selects between two modes. In damage mode, onPlayerDamage triggers
 * swapPlayers, guarded by a five-second wall-clock cooldown. In timer mode, onPlayerDamage returns
 * at once and tick counts down an interval given in minutes, sending a mm:ss readout to both
 * players once per second. All timer state is static, so every instance shares it, and onEnable
 * and onDisable reset it.
 */
package me.angel.challenges6t4.challenge.challenges;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.player.PlayerNumberManager;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2709;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import java.util.Set;

public class PlayerSwapChallenge extends Challenge {
    /**
     * Holds the wall-clock milliseconds of the last damage-mode swap. The value 0 means no swap
     * yet, which places the cooldown far in the past.
     */
    private static long lastSwapTime = 0;
    private static final long DAMAGE_COOLDOWN_MS = 5000; // 5 segundos de cooldown
    /**
     * The countdown in ticks. It is decremented once per tick call that passes every check, and 20
     * ticks count as one second throughout.
     */
    private static long ticksUntilNextSwap = 0;
    /**
     * timerStarted gates the countdown, and wasTimerStarted additionally blocks the start branch.
     * After a swap only wasTimerStarted returns to false, so timerStarted stays true and the
     * countdown simply continues with the new interval.
     */
    private static boolean timerStarted = false;
    private static boolean wasTimerStarted = false;
    
    // Configurações do desafio
    private static final String SETTING_TIMER_MODE = "timer_mode";
    /**
     * Every read of this key uses 5 as its fallback, matching the value the constructor stores.
     */
    private static final String SETTING_TIMER_INTERVAL = "timer_interval"; // em minutos

    public PlayerSwapChallenge() {
        super("player_swap", 
            class_2561.method_43471("challenges6t4.challenge.player_swap.name"),
            class_2561.method_43471("challenges6t4.challenge.player_swap.description"),
            true,
            MultiplayerStatus.MULTIPLAYER_ONLY,
            ChallengeCategory.MISC
        );
        
        // Inicializa as configurações padrão
        if (!ChallengeSettings.hasOption(getId(), SETTING_TIMER_MODE)) {
            // Stored as false, so damage mode is the default. Only absent keys are written, so a
            // saved mode and interval survive construction.
            ChallengeSettings.setBooleanOption(getId(), SETTING_TIMER_MODE, false);
        }
        if (!ChallengeSettings.hasOption(getId(), SETTING_TIMER_INTERVAL)) {
            ChallengeSettings.setIntOption(getId(), SETTING_TIMER_INTERVAL, 5);
        }
    }

    @Override
    public boolean isGameBeatable() {
        return true;
    }

    /**
     * Clears all four static fields, so each activation starts with no cooldown and a timer that
     * waits for both players to be present.
     */
    @Override
    public void onEnable() {
        // Reseta o timer quando o desafio é ativado
        lastSwapTime = 0;
        ticksUntilNextSwap = 0;
        timerStarted = false;
        wasTimerStarted = false;
    }

    @Override
    public void onDisable() {
        // Reseta o timer quando o desafio é desativado
        lastSwapTime = 0;
        ticksUntilNextSwap = 0;
        timerStarted = false;
        wasTimerStarted = false;
    }

    /**
     * Uses wall-clock time, not ticks. A swap at 10000 ms blocks damage swaps until 15000 ms. With
     * lastSwapTime at 0 the difference equals the current time, so the first damage swap is never
     * blocked.
     */
    private boolean isOnDamageCooldown() {
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastSwapTime) < DAMAGE_COOLDOWN_MS;
    }

    /**
     * show_timer_messages is read with true as fallback and is not seeded by the constructor, so
     * readouts are on unless something else stores false.
     */
    private void sendTimerMessage(class_3218 world, long ticksLeft) {
        if (!ChallengeSettings.getBooleanOption(getId(), "show_timer_messages", true)) {
            return;
        }

        // Integer division truncates. For example, 6000 ticks gives 300 s, shown as 05:00, and
        // 5980 ticks gives 299 s, shown as 04:59.
        long seconds = ticksLeft / 20;
        long minutes = seconds / 60;
        long remainingSeconds = seconds % 60;

        String message = String.format("%02d:%02d", minutes, remainingSeconds);
        
        // Escolhe a cor baseado no tempo restante
        class_2583 style;
        // Three styles are chosen by remaining seconds: the first, bold, for 10 or fewer; the
        // second for 11 to 30; the third above 30.
        if (seconds <= 10) {
            style = class_2583.field_24360.method_10977(class_124.field_1061).method_10982(true);
        } else if (seconds <= 30) {
            style = class_2583.field_24360.method_10977(class_124.field_1054);
        } else {
            style = class_2583.field_24360.method_10977(class_124.field_1060);
        }

        // Envia para os dois jogadores principais
        for (class_3218 serverWorld : world.method_8503().method_3738()) {
            // Only players numbered 1 or 2 receive the readout, in every world the outer loop
            // visits.
            for (class_1657 player : serverWorld.method_18456()) {
                int playerNumber = PlayerNumberManager.getPlayerNumber(player);
                if (playerNumber == 1 || playerNumber == 2) {
                    player.method_7353(class_2561.method_43470(message).method_10862(style), true);
                }
            }
        }
    }

    public void onPlayerDamage(class_1657 player, class_1282 source, float amount) {
        // Verifica se está no modo timer
        if (ChallengeSettings.getBooleanOption(getId(), SETTING_TIMER_MODE, false)) {
            // No modo timer, ignora damage
            return;
        }

        // Verifica se é um dos jogadores principais
        int playerNumber = PlayerNumberManager.getPlayerNumber(player);
        // Any player number other than 1 or 2 stops here. As a result, a hit in timer mode or on
        // any other player never changes lastSwapTime.
        if (playerNumber != 1 && playerNumber != 2) {
            return;
        }

        // Verifica se está em cooldown
        if (isOnDamageCooldown()) {
            return;
        }

        // Troca os jogadores
        swapPlayers((class_3222)player);
    }

    /**
     * The countdown runs only while the challenge is enabled and timer mode is on.
     */
    public void tick(class_3218 world) {
        if (!isEnabled() || !ChallengeSettings.getBooleanOption(getId(), SETTING_TIMER_MODE, false)) {
            return;
        }

        // Só processa o timer na dimensão do overworld
        if (world.method_27983() != class_1937.field_25179) {
            // Every other world returns here, so only the world matching this key advances the
            // countdown, even if tick is called for several worlds.
            return;
        }

        // Verifica se os dois jogadores principais estão online
        boolean hasPlayer1 = false;
        // Presence is checked on every call, but only the start branch uses the result. Once the
        // timer is running, the countdown continues even if a player leaves.
        boolean hasPlayer2 = false;
        
        for (class_3218 serverWorld : world.method_8503().method_3738()) {
            for (class_1657 player : serverWorld.method_18456()) {
                int playerNumber = PlayerNumberManager.getPlayerNumber(player);
                if (playerNumber == 1) {
                    hasPlayer1 = true;
                }
                if (playerNumber == 2) {
                    hasPlayer2 = true;
                }
            }
        }

        // Só inicia o timer se ambos os jogadores estiverem online e ele nunca foi iniciado
        if (hasPlayer1 && hasPlayer2 && !timerStarted && !wasTimerStarted) {
            // Start branch example: 5 minutes becomes 5 * 60 * 20 = 6000 ticks. This call only
            // sets up the timer and sends the first readout; decrementing begins on the next call.
            int intervalMinutes = ChallengeSettings.getIntOption(getId(), SETTING_TIMER_INTERVAL, 5);
            ticksUntilNextSwap = intervalMinutes * 60 * 20; // Converte minutos para ticks
            timerStarted = true;
            wasTimerStarted = true;
            
            // Envia mensagem inicial
            sendTimerMessage(world, ticksUntilNextSwap);

            return;
        }

        // Until both players have been seen, the countdown does not move.
        if (!timerStarted) {
            return;
        }

        // Decrementa o contador
        ticksUntilNextSwap--;

        // Envia mensagem de progresso
        if (ticksUntilNextSwap % 20 == 0) {
            // Fires on every 20th value. Counting down from 6000, readouts come at 5980, 5960 and
            // so on down to 0.
            sendTimerMessage(world, ticksUntilNextSwap);
        }

        // Se o contador chegou a zero, troca os jogadores
        if (ticksUntilNextSwap <= 0) {
            // If player 1 is not found, the counter stays at or below zero, so the swap is retried
            // on each later call until player 1 is online.
            class_3222 player1 = null;

            // Encontra o jogador 1
            for (class_3218 serverWorld : world.method_8503().method_3738()) {
                for (class_1657 player : serverWorld.method_18456()) {
                    if (PlayerNumberManager.getPlayerNumber(player) == 1) {
                        player1 = (class_3222)player;
                        break;
                    }
                }
                if (player1 != null) {
                    break;
                }
            }

            if (player1 != null) {
                // Troca os jogadores
                swapPlayers(player1);
                
                // Reinicia o timer
                int intervalMinutes = ChallengeSettings.getIntOption(getId(), SETTING_TIMER_INTERVAL, 5);
                // The interval is re-read, so a changed setting applies from the next round.
                ticksUntilNextSwap = intervalMinutes * 60 * 20;
                wasTimerStarted = false;
            }
        }
    }

    /**
     * Pairs the initiator with the first player numbered 1 or 2 whose number differs from the
     * initiator's. If no such player is online, nothing happens.
     */
    private void swapPlayers(class_3222 initiator) {
        // Encontra o outro jogador principal
        int initiatorNumber = PlayerNumberManager.getPlayerNumber(initiator);
        class_3222 otherPlayer = null;

        for (class_3218 serverWorld : initiator.method_51469().method_8503().method_3738()) {
            for (class_1657 player : serverWorld.method_18456()) {
                int playerNumber = PlayerNumberManager.getPlayerNumber(player);
                if ((playerNumber == 1 || playerNumber == 2) && playerNumber != initiatorNumber) {
                    otherPlayer = (class_3222)player;
                    break;
                }
            }
            if (otherPlayer != null) break;
        }

        if (otherPlayer != null) {
            // Guarda as posições atuais
            class_243 pos1 = initiator.method_73189();
            class_243 pos2 = otherPlayer.method_73189();
            float yaw1 = initiator.method_36454();
            float pitch1 = initiator.method_36455();
            float yaw2 = otherPlayer.method_36454();
            float pitch2 = otherPlayer.method_36455();
            class_3218 world1 = initiator.method_51469();
            class_3218 world2 = otherPlayer.method_51469();

            // Teleporta os jogadores
            if (!otherPlayer.method_48105(world1, pos1.field_1352, pos1.field_1351, pos1.field_1350, Set.<class_2709>of(), yaw1, pitch1, true)) {
                // If the first teleport reports failure, neither player moves and the cooldown is
                // not restarted. The result of the second teleport is not checked.
                return;
            }
            // Yaw and pitch are applied again after the teleport, using the same values already
            // passed to it.
            otherPlayer.method_36456(yaw1);
            otherPlayer.method_36457(pitch1);

            initiator.method_48105(world2, pos2.field_1352, pos2.field_1351, pos2.field_1350, Set.<class_2709>of(), yaw2, pitch2, true);
            initiator.method_36456(yaw2);
            initiator.method_36457(pitch2);

            // Atualiza o tempo do último swap (apenas no modo damage)
            if (!ChallengeSettings.getBooleanOption(getId(), SETTING_TIMER_MODE, false)) {
                // Timer mode skips this update; its absence has no effect there, because
                // onPlayerDamage returns before consulting the cooldown.
                lastSwapTime = System.currentTimeMillis();
            }
        }
    }
}
