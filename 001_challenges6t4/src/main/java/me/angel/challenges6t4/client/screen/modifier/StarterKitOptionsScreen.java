/*
 * Options screen for the starter kit modifier, whose value packs one bit per kit: 1 for tools and
 * 2 for food. The widget-building override makes one on/off button per entry in OPTION_KEYS, each
 * row 44 pixels below the last. The draw override centres each key's label 2 pixels under its row
 * top, using the same spacing. A click toggles only that button's bit in the integer part of the
 * value and writes the result back the same way the other modifier screens do.
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.StarterKitModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class StarterKitOptionsScreen extends BaseOptionsScreen {
    private static final String[] OPTION_KEYS = {
            "challenges6t4.modifier.starter_kit.option.tools",
            "challenges6t4.modifier.starter_kit.option.food"
    };
    // Bit flag in the modifier value for each entry of OPTION_KEYS
    private static final double[] OPTION_BITS = {1.0, 2.0};

    private final StarterKitModifier modifier;
    /**
     * Indexed in step with OPTION_KEYS and OPTION_BITS. It is filled in the widget-building
     * override and read by toggleBit to relabel the clicked button.
     */
    private final class_4185[] optionButtons = new class_4185[OPTION_KEYS.length];
    /**
     * Top of the first row; both the buttons (+14) and the labels (+2) are placed from firstRowY +
     * i * 44.
     */
    private int firstRowY;

    public StarterKitOptionsScreen(class_437 parent, StarterKitModifier modifier) {
        super(class_2561.method_43471("challenges6t4.modifier.starter_kit.name"), parent);
        this.modifier = modifier;
    }

    @Override
    protected boolean usesModifierSettings() {
        return true;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
        int y = Math.max(this.getDescriptionBottom() + 12, this.field_22790 / 2 - 60);
        this.firstRowY = y;
        for (int i = 0; i < OPTION_KEYS.length; i++) {
            // A loop variable that changes can't be captured by the lambda, so each button gets
            // its own final copy of the index.
            final int index = i;
            this.optionButtons[i] = class_4185
                    .method_46430(
                            class_2561.method_43471(isBitOn(OPTION_BITS[i]) ? "options.on" : "options.off"),
                            button -> toggleBit(index))
                    .method_46434(this.field_22789 / 2 - 100, y + 14, 200, 20).method_46431();
            this.method_37063(this.editable(this.optionButtons[i]));
            y += 44;
        }
    }

    /**
     * Asks the modifier's isKitEnabled about the given bit value.
     */
    private boolean isBitOn(double bit) {
        return this.modifier.isKitEnabled(bit);
    }

    private void toggleBit(int index) {
        // Returns before changing the value or the label when editing is not allowed.
        if (!this.canEdit()) {
            return;
        }
        double bit = OPTION_BITS[index];
        // Clears or sets the bit on the integer cast of the current value. For example, value 3
        // with tools on gives 3 & ~1 = 2, and value 2 with tools off gives 2 | 1 = 3.
        double newValue = isBitOn(bit)
                ? Math.max(0.0, ((int) this.modifier.getValue()) & ~((int) bit))
                : ((int) this.modifier.getValue()) | ((int) bit);
        if (this.onMultiplayerServerWithOp()) {
            this.modifier.setValueClientSide(newValue);
            this.scheduleModifierValueSend(this.modifier.getId(), newValue);
        } else {
            this.modifier.setValue(newValue);
        }
        // The label is computed from newValue instead of being re-read from the modifier.
        this.optionButtons[index].method_25355(
                class_2561.method_43471(((int) newValue & (int) bit) != 0 ? "options.on" : "options.off"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1072689136);
        super.method_25394(context, mouseX, mouseY, delta);
        for (int i = 0; i < OPTION_KEYS.length; i++) {
            String label = class_2561.method_43471(OPTION_KEYS[i]).getString();
            context.method_51433(this.field_22793, label,
                    this.field_22789 / 2 - this.field_22793.method_1727(label) / 2, this.firstRowY + i * 44 + 2,
                    -5592406, false);
        }
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.modifier.starter_kit.description").getString();
    }
}
