package me.angel.challenges6t4.client.screen;

import java.util.List;

import me.angel.challenges6t4.challenge.Challenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5481;

// Screen showing challenge information
@Environment(EnvType.CLIENT)
class ChallengeInfoScreen extends class_437 {
    private final class_437 parent;
    private final Challenge challenge;

    /**
     * This stays null until the first render fills it. After that the cached lines are reused on
     * every frame until the screen is initialised again.
     */
    private List<class_5481> wrappedDescription;

    public ChallengeInfoScreen(class_437 parent, Challenge challenge) {
        super(challenge.getName());
        this.parent = parent;
        this.challenge = challenge;
        this.wrappedDescription = null; // Will be wrapped during first render
    }

    @Override
    protected void method_25426() {
        this.wrappedDescription = null;
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Dark background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        // This is drawn after the dark fill so whatever super draws lands on top of it. The text
        // calls below come later and so appear over both.
        super.method_25394(context, mouseX, mouseY, delta);

        // Layout: Title at top, description (word-wrapped) in middle, multiplayer status at bottom
        int titleY = 20;
        int descY = this.field_22790 / 2 - 20;
        int multiplayerY = this.field_22790 / 2 + 20; // Lower than description

        // Title (centered at top)
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, titleY, 0xFFFFFFFF);

        // Description (word-wrapped, centered)
        if (wrappedDescription == null) {
            // Wrap description text to fit width
            int maxWidth = this.field_22789 - 40; // 20px padding on each side
            // The wrap width is fixed at the moment this runs. For example, width 427 gives 387 px
            // lines.
            wrappedDescription = this.field_22793.method_1728(challenge.getDescription(), maxWidth);
        }

        // Calculate starting Y position for wrapped text to center it
        int lineHeight = this.field_22793.field_2000 + 2;
        // The block is centred on descY. With field_2000 at 9, lineHeight is 11, so 3 lines total
        // 33 and startY becomes descY minus 16 after integer division.
        int totalTextHeight = wrappedDescription.size() * lineHeight;
        int startY = descY - (totalTextHeight / 2);

        for (int i = 0; i < wrappedDescription.size(); i++) {
            int lineY = startY + (i * lineHeight);
            context.method_35719(this.field_22793, wrappedDescription.get(i), this.field_22789 / 2, lineY, 0xFFFFFFFF);
        }

        // Multiplayer status with appropriate color
        class_2561 statusText = class_2561.method_43470(challenge.getMultiplayerStatus().getDisplayText())
                .method_27694(style -> style.method_36139(switch (challenge.getMultiplayerStatus()) {
                    // A switch expression over an enum must cover every constant. A new
                    // multiplayer status therefore fails to compile here until it is given a
                    // colour.
                    case SINGLE_PLAYER_ONLY -> 0xFFFF5555; // Red
                    case MULTIPLAYER_COMPATIBLE -> 0xFF55FF55; // Green
                    case MULTIPLAYER_ONLY -> 0xFF5555FF; // Blue
                    case UNTESTED_MULTIPLAYER -> 0xFFFFFF55; // Yellow
                    case EXPERIMENTAL -> 0xFFFFFF55; // Yellow
                }));
        context.method_27534(this.field_22793, statusText, this.field_22789 / 2, multiplayerY, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        // This returns to the screen given at construction. The parent is passed to method_1507 as
        // is, even when it is null.
        this.field_22787.method_1507(parent);
    }
}
