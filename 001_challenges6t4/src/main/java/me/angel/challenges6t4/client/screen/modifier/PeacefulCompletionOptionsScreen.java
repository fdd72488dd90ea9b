/*
 * Options screen with one on/off toggle for the peaceful completion modifier's
 * cats-drop-blaze-powder setting, stored as the modifier value 1.0 or 0.0. The widget-building
 * override adds a done button and the toggle. A click on the toggle flips the state through
 * setCatsDropBlazePowder and then relabels the button from the modifier. The draw override paints
 * a full-screen fill, lets the base class draw, then places the option label above the toggle.
 */
package me.angel.challenges6t4.client.screen.modifier;

import me.angel.challenges6t4.client.screen.BaseOptionsScreen;
import me.angel.challenges6t4.modifier.modifiers.PeacefulCompletionModifier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class PeacefulCompletionOptionsScreen extends BaseOptionsScreen {
    private final PeacefulCompletionModifier modifier;

    public PeacefulCompletionOptionsScreen(class_437 parent, PeacefulCompletionModifier modifier) {
        super(class_2561.method_43471("challenges6t4.screen.peaceful_completion_options.title"), parent);
        this.modifier = modifier;
    }

    @Override
    protected boolean usesModifierSettings() {
        return true;
    }

    @Override
    protected void method_25426() {
        // The done button sits 28 pixels above the bottom edge and closes the screen; unlike the
        // toggle, it is not passed through editable.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
        this.method_37063(this.editable(class_4185
                .method_46430(
                        class_2561.method_43471(this.modifier.isCatsDropBlazePowder() ? "options.on" : "options.off"),
                        button -> {
                            this.setCatsDropBlazePowder(!this.modifier.isCatsDropBlazePowder());
                            // The label is read back from the modifier, not from the clicked
                            // value, so if the setter returned early the button keeps showing the
                            // old state.
                            button.method_25355(class_2561.method_43471(this.modifier.isCatsDropBlazePowder() ? "options.on" : "options.off"));
                        })
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 - 30, 200, 20).method_46431()));
    }

    private void setCatsDropBlazePowder(boolean on) {
        double value = on ? 1.0 : 0.0;
        // For an operator on a multiplayer server the value is applied locally and a send is
        // scheduled; otherwise it is written directly, and only when canEdit allows.
        if (this.onMultiplayerServerWithOp()) {
            this.modifier.setValueClientSide(value);
            this.scheduleModifierValueSend(this.modifier.getId(), value);
        } else {
            if (!this.canEdit()) {
                return;
            }
            this.modifier.setValue(value);
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1072689136);
        super.method_25394(context, mouseX, mouseY, delta);
        // Drawn 22 pixels above the toggle (height/2 - 52 against height/2 - 30) and left-aligned
        // with the toggle's 200-pixel column.
        String label = class_2561.method_43471(
                "challenges6t4.modifier.peaceful_completion.option.cats_drop_blaze_powder").getString();
        context.method_51433(this.field_22793, label, this.field_22789 / 2 - 100, this.field_22790 / 2 - 52, -5592406,
                false);
    }

    @Override
    protected String getDescription() {
        return "";
    }
}
