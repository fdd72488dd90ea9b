/*
 * Provides the shared base for the challenge option screens. Subclasses supply a description and
 * their widgets, and this class draws the backdrop, centred title and wrapped description, and
 * builds sliders, toggles and reset buttons that apply each change locally and, with server
 * permission, send it on. Slider sends are batched: scheduleSend keeps one pending action per key,
 * so later values replace earlier ones, and the first change opens a bulk update on
 * ChallengeSettings or ModifierSettings. The tick handler flushes the queue and ends that bulk
 * update once ten ticks pass without a change, and method_25432 flushes whatever is left.
 */
package me.angel.challenges6t4.client.screen;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import me.angel.challenges6t4.challenge.ChallengeSettings;
import me.angel.challenges6t4.modifier.ModifierSettings;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;
import me.angel.challenges6t4.network.ModifierNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public abstract class BaseOptionsScreen extends class_437 {
    protected final class_437 parent;

    /**
     * Quiet period in counted ticks before queued work runs; a change recorded at tick 5 is
     * flushed on the call that makes ticks 15.
     */
    private static final int OPTION_FLUSH_DELAY_TICKS = 10;

    /**
     * parent is kept so that method_25419 can switch back to it.
     */
    protected BaseOptionsScreen(class_2561 title, class_437 parent) {
        super(title);
        this.parent = parent;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Fills the full width and height with 0xC0101010 first, then calls the base method, then
        // draws the title, description and extra text, so all the text lands on top of everything
        // else.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        super.method_25394(context, mouseX, mouseY, delta);
        this.renderTitle(context);
        this.renderDescription(context);
        this.renderAdditionalText(context);
    }

    protected void renderTitle(class_332 context) {
        // The x position centres the text: a width of 400 and a title 100 wide give x = 200 - 50 =
        // 150, always at y 10.
        int titleWidth = this.field_22793.method_1727(this.field_22785.getString());
        context.method_51433(this.field_22793, this.field_22785.getString(), this.field_22789 / 2 - titleWidth / 2, 10, 0xFFEEEEEE, false);
    }

    protected void renderDescription(class_332 context) {
        String description = this.getDescription();
        if (description != null && !description.isEmpty()) {
            // Wraps to the screen width minus 40 and centres each line, stepping down 9 pixels per
            // line; a null or empty description draws nothing.
            List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(description), this.field_22789 - 40);
            int descY = this.getDescriptionY();
            for (class_5481 line : lines) {
                int lineWidth = this.field_22793.method_30880(line);
                context.method_51430(this.field_22793, line, this.field_22789 / 2 - lineWidth / 2, descY, 0xFFCCCCCC, false);
                descY += 9;
            }
        }
    }

    /**
     * Uses the same wrap width and 9-pixel step as renderDescription, so widgets placed from it
     * clear the text; three lines starting at y 60 end at 87, and an empty or null description
     * returns getDescriptionY unchanged.
     */
    protected int getDescriptionBottom() {
        String description = this.getDescription();
        if (description == null || description.isEmpty()) {
            return this.getDescriptionY();
        }
        int lineCount = this.field_22793.method_1728(class_2561.method_43470(description), this.field_22789 - 40).size();
        return this.getDescriptionY() + lineCount * 9;
    }

    /**
     * Empty hook for subclasses; it is called last in method_25394, so its text is drawn above
     * everything else.
     */
    protected void renderAdditionalText(class_332 context) {}

    /**
     * Returning null or an empty string skips the description and makes getDescriptionBottom equal
     * getDescriptionY.
     */
    protected abstract String getDescription();

    protected int getDescriptionY() {
        // Sits 60 above the vertical centre; a height of 240 gives y 60.
        return this.field_22790 / 2 - 60;
    }

    protected void drawCenteredText(class_332 context, String text, int y, int color) {
        int textWidth = this.field_22793.method_1727(text);
        context.method_51433(this.field_22793, text, this.field_22789 / 2 - textWidth / 2, y, color, false);
    }

    protected void drawText(class_332 context, String text, int x, int y, int color) {
        context.method_51433(this.field_22793, text, x, y, color, false);
    }

    /**
     * True in singleplayer, or on a multiplayer server when the player has gamemaster permission.
     */
    protected static boolean canEditOnServer() {
        // Gives false when field_1724 is null and true when method_1558 is null, with no
        // permission check in that case; only after both checks does it test the permission
        // through field_1724.
        class_310 c = class_310.method_1551();
        if (c.field_1724 == null) {
            return false;
        }
        if (c.method_1558() == null) {
            return true;
        }
        return c.field_1724.method_75004() instanceof class_12086 leveled
                && leveled.method_75009().method_75028(class_12094.field_63198);
    }

    /**
     * One pending send per key, so only the latest value for a key goes out; as a HashMap, the
     * order in which different keys are sent is not fixed.
     */
    private final Map<String, Runnable> pendingSends = new HashMap<>();
    /**
     * True between the beginBulkUpdate and endBulkUpdate calls, so each begin is matched by
     * exactly one end.
     */
    private boolean saveGuardActive = false;
    /**
     * ticks counts calls to method_25393 on this screen, and lastChangeTick holds its value at the
     * most recent change.
     */
    private int lastChangeTick;
    private int ticks;

    /** Whether bulk updates go to the modifier settings instead of the challenge settings. */
    protected boolean usesModifierSettings() {
        // Must give the same answer for the whole life of a screen, because the begin and end
        // calls each ask it separately to pick the settings store.
        return false;
    }

    protected boolean canEdit() {
        class_310 c = class_310.method_1551();
        // Unlike canEditOnServer, this is true whenever method_1558 is null, even if field_1724 is
        // null.
        return c.method_1558() == null || canEditOnServer();
    }

    protected static boolean onMultiplayerServerWithOp() {
        class_310 c = class_310.method_1551();
        // False whenever method_1558 is null, so widgets use this to decide whether to send
        // anything at all, and use canEdit for edits that stay local.
        return c.field_1724 != null && c.method_1558() != null && canEditOnServer();
    }

    protected <W extends class_339> W editable(W widget) {
        // The widget is still added and returned; only field_22763 is cleared when editing is not
        // allowed.
        if (!canEdit()) widget.field_22763 = false;
        return widget;
    }

    @Override
    public void method_25393() {
        // The condition is checked on every tick after the quiet period, but an empty queue with
        // no open guard makes the flush do nothing.
        ticks++;
        if (ticks - lastChangeTick >= OPTION_FLUSH_DELAY_TICKS) {
            flushPendingOptionWork();
        }
    }

    @Override
    public void method_25432() {
        // Flushing here keeps queued sends and an open bulk update from being lost when the screen
        // is left before ten ticks have passed.
        flushPendingOptionWork();
    }

    private void flushPendingOptionWork() {
        // Sends run before the bulk update ends, and the guard is reset so the next change opens a
        // fresh one.
        for (Runnable send : pendingSends.values()) {
            send.run();
        }
        pendingSends.clear();
        if (saveGuardActive) {
            if (usesModifierSettings()) {
                ModifierSettings.endBulkUpdate();
            } else {
                ChallengeSettings.endBulkUpdate();
            }
            saveGuardActive = false;
        }
    }

    /**
     * Opens a bulk update only for the first change since the last flush; moving lastChangeTick on
     * every change restarts the ten-tick wait, so steady dragging delays the flush.
     */
    private void noteLocalChange() {
        if (!saveGuardActive) {
            if (usesModifierSettings()) {
                ModifierSettings.beginBulkUpdate();
            } else {
                ChallengeSettings.beginBulkUpdate();
            }
            saveGuardActive = true;
        }
        lastChangeTick = ticks;
    }

    private void scheduleSend(String key, Runnable action) {
        noteLocalChange();
        // put replaces any earlier action for the same key, so dragging a slider through 3, 4 and
        // 5 sends only 5.
        pendingSends.put(key, action);
    }

    protected void scheduleOptionSend(String challengeId, String optionKey, Object value) {
        // Keyed by optionKey alone, without challengeId, so on one screen each option key holds at
        // most one pending send.
        scheduleSend(optionKey, () -> ChallengeNetworkingClient.sendOptionsUpdate(challengeId, optionKey, value));
    }

    protected void scheduleModifierValueSend(String modifierId, double value) {
        // Keyed by modifierId, which holds modifier sends to one per modifier.
        scheduleSend(modifierId, () -> ModifierNetworkingClient.sendModifierValueUpdate(modifierId, value));
    }

    protected class_357 optionIntSlider(int x, int y, int width, int height,
            String challengeId, String optionKey,
            int min, int max, int initialValue,
            IntFunction<class_2561> labelFactory,
            IntConsumer localApply) {
        // Integral mode with step 0 makes currentValue round to whole numbers, and the value is
        // rounded again to an int for the caller's callbacks; a null packetSender routes server
        // sends through scheduleOptionSend.
        OptionSlider slider = new OptionSlider(x, y, width, height, challengeId, optionKey,
                min, max, 0.0, true, initialValue,
                v -> labelFactory.apply((int) Math.round(v)),
                v -> localApply.accept((int) Math.round(v)), null);
        return editable(this.method_37063(slider));
    }

    protected class_357 optionFloatSlider(int x, int y, int width, int height,
            String challengeId, String optionKey,
            float min, float max, float step, float initialValue,
            DoubleFunction<class_2561> labelFactory,
            DoubleConsumer localApply) {
        // Values snap to multiples of step before they reach labelFactory and localApply.
        OptionSlider slider = new OptionSlider(x, y, width, height, challengeId, optionKey,
                min, max, step, false, initialValue, labelFactory, localApply, null);
        return editable(this.method_37063(slider));
    }

    protected class_357 optionDoubleSlider(int x, int y, int width, int height,
            double min, double max, double step, double initialValue,
            DoubleFunction<class_2561> labelFactory,
            DoubleConsumer localApply,
            Consumer<Double> packetSender) {
        // With no challenge id or key, any server send goes through the caller's packetSender,
        // right away on each value change rather than through the queue.
        OptionSlider slider = new OptionSlider(x, y, width, height, null, null,
                min, max, step, false, initialValue, labelFactory, localApply, packetSender);
        return editable(this.method_37063(slider));
    }

    protected void syncSlider(class_357 widget, double realValue) {
        // Only OptionSlider instances move. The thumb and label are updated without calling
        // method_25344, so nothing is applied locally or sent.
        if (widget instanceof OptionSlider slider) {
            slider.setDisplayed(realValue);
        }
    }

    protected class_4185 optionToggle(int x, int y, int width, int height,
            String challengeId, String optionKey,
            BooleanSupplier getter, Consumer<Boolean> setter,
            Function<Boolean, class_2561> labelFactory,
            Runnable afterLocalApply) {
        // Reads the getter at click time and inverts it, so the label follows the real value even
        // if it was changed elsewhere; the local setter always runs first.
        class_4185 button = class_4185.method_46430(labelFactory.apply(getter.getAsBoolean()), b -> {
            boolean newValue = !getter.getAsBoolean();
            setter.accept(newValue);
            b.method_25355(labelFactory.apply(newValue));
            if (afterLocalApply != null) afterLocalApply.run();
            // Toggles send right away rather than through the queue and never open a bulk update.
            if (onMultiplayerServerWithOp()) {
                ChallengeNetworkingClient.sendOptionsUpdate(challengeId, optionKey, newValue);
            }
        }).method_46434(x, y, width, height).method_46431();
        return editable(this.method_37063(button));
    }

    protected class_4185 resetDefaultsButton(int x, int y, int width, int height,
            class_2561 label, String challengeId, Runnable localReset) {
        class_4185 button = class_4185.method_46430(label, b -> {
            // With server permission, the options are reset locally and the server is asked to
            // reset too. Without any permission the click does nothing.
            if (onMultiplayerServerWithOp()) {
                localReset.run();
                ChallengeNetworkingClient.sendOptionsUpdate(challengeId, "reset_defaults", true);
            } else if (canEdit()) {
                localReset.run();
            } else {
                return;
            }
            // After a reset, method_37067 and then method_25426 run, so the subclass rebuilds
            // every widget from the reset values.
            this.method_37067();
            this.method_25426();
        }).method_46434(x, y, width, height).method_46431();
        return editable(this.method_37063(button));
    }

    private static double clampUnit(double v) {
        return class_3532.method_15350(v, 0.0, 1.0);
    }

    @Environment(EnvType.CLIENT)
    private final class OptionSlider extends class_357 {
        private final String challengeId;
        private final String optionKey;
        private final double min;
        private final double max;
        private final double step;
        private final boolean integral;
        private final DoubleFunction<class_2561> labelFactory;
        private final DoubleConsumer localApply;
        private final Consumer<Double> packetSender;

        OptionSlider(int x, int y, int width, int height,
                String challengeId, String optionKey,
                double min, double max, double step, boolean integral,
                double initialValue,
                DoubleFunction<class_2561> labelFactory,
                DoubleConsumer localApply,
                Consumer<Double> packetSender) {
            // Starting position is (initial - min) / (max - min) passed through clampUnit: a delay
            // of 20 on 1..60 gives 19 / 59 ≈ 0.322.
            super(x, y, width, height, labelFactory.apply(initialValue), clampUnit((initialValue - min) / (max - min)));
            this.challengeId = challengeId;
            this.optionKey = optionKey;
            this.min = min;
            this.max = max;
            this.step = step;
            this.integral = integral;
            this.labelFactory = labelFactory;
            this.localApply = localApply;
            this.packetSender = packetSender;
        }

        void setDisplayed(double realValue) {
            this.field_22753 = clampUnit((realValue - min) / (max - min));
            this.method_25346();
        }

        private double currentValue() {
            // Integral example: 1 + 0.322 × 59 ≈ 19.998, which rounds to 20. Step example on
            // 1..128 with step 0.5: position 0.5 gives 64.5, 64.5 / 0.5 = 129, which stays 129
            // after rounding, and 129 × 0.5 = 64.5.
            double raw = min + this.field_22753 * (max - min);
            if (integral) {
                raw = Math.round(raw);
            } else if (step > 0) {
                raw = Math.round(raw / step) * step;
            }
            // The snapped value is passed through method_15350 with min and max before it is
            // returned.
            return class_3532.method_15350(raw, min, max);
        }

        @Override
        protected void method_25346() {
            this.method_25355(labelFactory.apply(currentValue()));
        }

        @Override
        protected void method_25344() {
            // Applies locally first. With server permission the value goes to packetSender or into
            // the queue as a float, with integral values rounded first; without it,
            // noteLocalChange still opens the bulk update that the later flush ends.
            double v = currentValue();
            localApply.accept(v);
            if (onMultiplayerServerWithOp()) {
                if (packetSender != null) {
                    packetSender.accept(v);
                } else {
                    scheduleOptionSend(challengeId, optionKey, integral ? (float) (int) Math.round(v) : (float) v);
                }
            } else {
                noteLocalChange();
            }
        }
    }

    @Override
    public void method_25419() {
        // Hands field_22787 the parent screen through method_1507.
        this.field_22787.method_1507(this.parent);
    }
}
