/*
 * Options screen for the start-in-end modifier, with one on/off toggle for outer-island spawning
 * stored as the modifier value 1.0 or 0.0. The widget-building override places the toggle below
 * the description and records its label row in optionLabelY. The draw override uses that row to
 * centre the option label above the button. Clicks go through setOuterSpawn, which writes the
 * value and relabels the button.
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.StartInEndModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class StartInEndOptionsScreen extends BaseOptionsScreen {
    private final StartInEndModifier modifier;
    /**
     * Kept so setOuterSpawn can relabel the button after a change.
     */
    private class_4185 outerSpawnButton;
    private int optionLabelY;

    public StartInEndOptionsScreen(class_437 parent, StartInEndModifier modifier) {
        super(class_2561.method_43471("challenges6t4.modifier.start_in_end.name"), parent);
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
        // The label row goes 12 pixels below the description but never above height/2 - 60. For
        // example, a description bottom of 50 on a 240-high screen gives max(62, 60) = 62, with
        // the button at 76.
        int labelY = Math.max(this.getDescriptionBottom() + 12, this.field_22790 / 2 - 60);
        int buttonY = labelY + 14;
        this.outerSpawnButton = class_4185
                .method_46430(
                        class_2561.method_43471(this.modifier.isOuterSpawn() ? "options.on" : "options.off"),
                        button -> this.setOuterSpawn(!this.modifier.isOuterSpawn()))
                .method_46434(this.field_22789 / 2 - 100, buttonY, 200, 20).method_46431();
        this.method_37063(this.editable(this.outerSpawnButton));
        this.optionLabelY = labelY;
    }

    private void setOuterSpawn(boolean on) {
        // Returns before touching the modifier or the label when editing is not allowed, so the
        // button keeps its old text.
        if (!this.canEdit()) {
            return;
        }
        double value = on ? 1.0 : 0.0;
        if (this.onMultiplayerServerWithOp()) {
            this.modifier.setValueClientSide(value);
            this.scheduleModifierValueSend(this.modifier.getId(), value);
        } else {
            this.modifier.setValue(value);
        }
        // Relabels from the requested state instead of re-reading the modifier.
        this.outerSpawnButton
                .method_25355(class_2561.method_43471(on ? "options.on" : "options.off"));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1072689136);
        super.method_25394(context, mouseX, mouseY, delta);
        String label = class_2561.method_43471("challenges6t4.modifier.start_in_end.option.outer_islands")
                .getString();
        // Centred by subtracting half the rendered text width from the screen centre.
        context.method_51433(this.field_22793, label,
                this.field_22789 / 2 - this.field_22793.method_1727(label) / 2, this.optionLabelY, -5592406, false);
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.modifier.start_in_end.description").getString();
    }
}
