/*
 * Builds the options screen for the entity rain challenge: an entity id text box with a type-ahead
 * popup, an apply button, three sliders and a reset button, all created in method_25426. Text
 * passed to the field's callback runs updateSuggestions, which filters a cached, sorted list of
 * every id in class_7923.field_41177 and keeps up to ten matches. The render, click and key
 * overrides share filteredSuggestions, showSuggestions and selectedSuggestion to draw, pick and
 * move through that list. Picking a suggestion or pressing the apply button goes through
 * applyEntityTypeFromField, which either sends the sanitized id or sets it locally; local changes
 * then call maybeRefreshRainCoordinator.
 */
package me.angel.challenges6t4.client.screen;

import java.util.ArrayList;
import java.util.List;

import me.angel.challenges6t4.challenge.challenges.EntityRainChallenge;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1299;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class EntityRainOptionsScreen extends BaseOptionsScreen {

    private static final int CONTENT_HEIGHT = 156;
    private static final int MAX_SUGGESTIONS = 10;
    private static final int SUGGESTION_LINE_HEIGHT = 12;

    private final EntityRainChallenge challenge;

    /**
     * Created in method_25426, so it is null until the screen has been initialized, yet the
     * render, click and key handlers dereference it.
     */
    private class_342 entityTypeField;
    /**
     * Holds at most MAX_SUGGESTIONS ids in the order updateSuggestions leaves them; a row's
     * position here is the index that selectedSuggestion and the click hit test use.
     */
    private final List<String> filteredSuggestions = new ArrayList<>();
    private boolean showSuggestions;
    /**
     * -1 means no row is highlighted, and applySelectedSuggestion then falls back to row 0; every
     * rebuild, apply, dismissal and reset puts it back to -1.
     */
    private int selectedSuggestion = -1;

    /**
     * Shared by all instances and filled once on first use; entries added to the registry later
     * are not picked up.
     */
    private static List<String> allEntityTypeIds;

    public EntityRainOptionsScreen(class_437 parent, EntityRainChallenge challenge) {
        super(class_2561.method_43471("challenges6t4.screen.entity_rain_options.title"), parent);
        this.challenge = challenge;
    }

    /**
     * Builds the list on the first call by asking class_7923.field_41177 for each entry's
     * class_2960 id. It sorts the strings case-insensitively and freezes them with List.copyOf, so
     * callers get an unmodifiable list.
     */
    private static List<String> getAllEntityTypeIds() {
        if (allEntityTypeIds == null) {
            List<String> list = new ArrayList<>();
            for (class_1299<?> type : class_7923.field_41177) {
                class_2960 id = class_7923.field_41177.method_10221(type);
                list.add(id.toString());
            }
            list.sort(String.CASE_INSENSITIVE_ORDER);
            allEntityTypeIds = List.copyOf(list);
        }
        return allEntityTypeIds;
    }

    /**
     * Rebuilds the popup for the given text: the query is trimmed and lower-cased, and qPath is
     * whatever follows its last colon, or the whole query when there is no colon. An id matches if
     * its lower-cased form contains the query, ends with ':' plus qPath, or pathLower starts with
     * qPath. For example, input ' Minecraft:Zom ' gives q 'minecraft:zom' and qPath 'zom', so
     * 'minecraft:zombie' passes all three tests.
     */
    private void updateSuggestions(String input) {
        filteredSuggestions.clear();
        selectedSuggestion = -1;

        String q = input == null ? "" : input.trim().toLowerCase();
        // Empty or null input hides the popup instead of listing every id.
        if (q.isEmpty()) {
            showSuggestions = false;
            return;
        }

        int colon = q.lastIndexOf(':');
        String qPath = colon >= 0 ? q.substring(colon + 1) : q;

        List<String> matches = new ArrayList<>();
        for (String id : getAllEntityTypeIds()) {
            String lower = id.toLowerCase();
            class_2960 parsed = class_2960.method_12829(id);
            // class_2960.method_12829 can return null; such an id gets an empty pathLower and can
            // then match only through the first two tests.
            String pathLower = parsed != null ? parsed.method_12832().toLowerCase() : "";

            if (!lower.contains(q) && !lower.endsWith(":" + qPath) && !pathLower.startsWith(qPath)) {
                continue;
            }
            matches.add(id);
            // The source list is alphabetical, so this cap keeps the first 40 matches in that
            // order; later ids are dropped even if the sort below would have ranked them first.
            if (matches.size() >= 40) {
                break;
            }
        }

        // Ids whose full lower-cased form starts with the query come first, so typing a namespace
        // such as 'minecraft:z' ranks prefix hits ahead of ids that matched only by path; ties
        // fall back to case-insensitive order.
        matches.sort((a, b) -> {
            boolean aStarts = a.toLowerCase().startsWith(q);
            boolean bStarts = b.toLowerCase().startsWith(q);
            if (aStarts != bStarts) {
                return aStarts ? -1 : 1;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(a, b);
        });

        // Only the first MAX_SUGGESTIONS sorted matches are kept, and the popup shows only if at
        // least one survives.
        int n = Math.min(MAX_SUGGESTIONS, matches.size());
        for (int i = 0; i < n; i++) {
            filteredSuggestions.add(matches.get(i));
        }

        showSuggestions = !filteredSuggestions.isEmpty();
    }

    /**
     * Copies the highlighted row, or row 0 when nothing is highlighted, into the field, closes the
     * popup and applies the id at once, so a pick needs no separate press of the apply button.
     */
    private void applySelectedSuggestion() {
        if (filteredSuggestions.isEmpty()) {
            return;
        }
        int idx = selectedSuggestion >= 0 ? selectedSuggestion : 0;
        entityTypeField.method_1852(filteredSuggestions.get(idx));
        showSuggestions = false;
        selectedSuggestion = -1;
        applyEntityTypeFromField();
    }

    /**
     * Sends the change with ChallengeNetworkingClient.sendOptionsUpdate only when
     * canEditOnServer() is true and class_310.method_1551().method_1558() is non-null; in every
     * other case localApply runs against the client's own challenge object.
     */
    private void sendOrLocalString(String key, String value, Runnable localApply) {
        if (this.canEditOnServer() && class_310.method_1551().method_1558() != null) {
            ChallengeNetworkingClient.sendOptionsUpdate(challenge.getId(), key, value);
        } else {
            localApply.run();
        }
    }

    /**
     * Calls refreshCoordinatorIfActive only when field_22787 is non-null and its method_1558()
     * returns null; each local-apply lambda on this screen calls it after changing the challenge.
     */
    private void maybeRefreshRainCoordinator() {
        if (this.field_22787 != null && this.field_22787.method_1558() == null) {
            challenge.refreshCoordinatorIfActive();
        }
    }

    /**
     * Rejects the edit with a message to field_1724 when canEditOnServer() is false while
     * method_1558() is non-null. Otherwise it sanitizes the field text with
     * EntityRainChallenge.sanitizeEntityTypeId, sends or applies it, and writes the sanitized id
     * back so the field shows the value actually used.
     */
    private void applyEntityTypeFromField() {
        if (!this.canEditOnServer() && class_310.method_1551().method_1558() != null) {
            class_310.method_1551().field_1724.method_7353(
                class_2561.method_43470("§c[6T4] You need OP permissions to change challenge options."),
                false
            );
            return;
        }
        String applied = EntityRainChallenge.sanitizeEntityTypeId(entityTypeField.method_1882());
        // When method_1558() is null, the permission check above is skipped and this lambda runs
        // locally.
        sendOrLocalString("entity_type", applied, () -> {
            challenge.setEntityTypeId(applied);
            maybeRefreshRainCoordinator();
        });
        entityTypeField.method_1852(applied);
        // Cleared last, after the text is written back, so the popup is closed when this method
        // returns.
        showSuggestions = false;
    }

    @Override
    protected void method_25426() {
        // Bottom button, 200 px wide and 28 px above the bottom edge, calls method_25419.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Content starts 8 px under the description, or at half height minus 78 if that is lower
        // on screen; getDescriptionY uses the same 78 so the two stay aligned.
        int y = Math.max(this.getDescriptionBottom() + 8, this.field_22790 / 2 - 78);

        // The field spans center-160 to center+60, and the apply button starts at center+70 with
        // width 90, ending at center+160; the row therefore matches the 320 px sliders below, with
        // a 10 px gap.
        entityTypeField = new class_342(this.field_22793, this.field_22789 / 2 - 160, y, 220, 20,
                class_2561.method_43471("challenges6t4.screen.entity_rain_options.entity_type_field"));
        entityTypeField.method_1880(128);
        entityTypeField.method_1852(challenge.getEntityTypeId());
        entityTypeField.method_47404(class_2561.method_43471("challenges6t4.screen.entity_rain_options.entity_type_placeholder"));
        // The only place updateSuggestions is wired in, so the popup contents come solely from
        // text passed to this callback.
        entityTypeField.method_1863(this::updateSuggestions);
        this.method_37063(entityTypeField);
        entityTypeField.method_25365(true);

        // Clears the highlight and closes the popup before applying, so the text as typed, not a
        // suggestion, is what gets applied.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("challenges6t4.screen.entity_rain_options.apply_entity_type"), b -> {
            showSuggestions = false;
            selectedSuggestion = -1;
            applyEntityTypeFromField();
        }).method_46434(this.field_22789 / 2 + 70, y, 90, 20).method_46431());

        // Rows below the field are spaced 26, 22, 22 and 26 px, putting intensity at y+26, fall
        // height at y+48, spawn radius at y+70 and reset at y+96.
        y += 26;
        // Intensity ranges from 1 to 10; the last lambda updates the challenge object and then
        // calls maybeRefreshRainCoordinator, the same pattern as the two sliders below.
        optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "intensity", 1, 10, challenge.getIntensity(),
                v -> class_2561.method_43470("Intensity: " + v),
                v -> {
                    challenge.setIntensity(v);
                    maybeRefreshRainCoordinator();
                });

        y += 22;
        optionIntSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "fall_height", 1, 320, challenge.getFallHeight(),
                v -> class_2561.method_43470("Fall height: " + v + " blocks"),
                v -> {
                    challenge.setFallHeight(v);
                    maybeRefreshRainCoordinator();
                });

        y += 22;
        // Spawn radius runs from 1.0 to 128.0 and is passed 0.5f where the other screens pass
        // 0.0f; the value is narrowed with a float cast before setSpawnRadius.
        optionFloatSlider(this.field_22789 / 2 - 160, y, 320, 20,
                challenge.getId(), "spawn_radius", 1.0f, 128.0f, 0.5f, challenge.getSpawnRadius(),
                v -> class_2561.method_43470(String.format("Spawn radius: %.1f blocks", v)),
                v -> {
                    challenge.setSpawnRadius((float) v);
                    maybeRefreshRainCoordinator();
                });

        y += 26;
        // Besides resetting the challenge, the callback clears the popup state so no stale row
        // stays highlighted.
        resetDefaultsButton(this.field_22789 / 2 - 160, y, 320, 20,
            class_2561.method_43471("challenges6t4.screen.entity_rain_options.reset_defaults"),
            challenge.getId(), () -> {
                showSuggestions = false;
                selectedSuggestion = -1;
                challenge.resetOptionsToDefaults();
                maybeRefreshRainCoordinator();
        });
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The base screen is drawn first so the popup lands on top of the widgets under the field.
        super.method_25394(context, mouseX, mouseY, delta);

        if (showSuggestions && !filteredSuggestions.isEmpty()) {
            int suggestionX = entityTypeField.method_46426();
            // The popup starts 2 px under the field, is as wide as the field and gives each row 12
            // px, so 3 suggestions make a 36 px box.
            int suggestionY = entityTypeField.method_46427() + entityTypeField.method_25364() + 2;
            int fieldW = entityTypeField.method_25368();
            int maxSuggestions = filteredSuggestions.size();
            int totalHeight = maxSuggestions * SUGGESTION_LINE_HEIGHT;

            // Two fills make a 1 px border: the outer rectangle first, then one inset by 1 px on
            // every side.
            context.method_25294(suggestionX, suggestionY, suggestionX + fieldW, suggestionY + totalHeight, 0xFF000000);
            context.method_25294(suggestionX + 1, suggestionY + 1, suggestionX + fieldW - 1, suggestionY + totalHeight - 1, 0xFF202020);

            for (int i = 0; i < maxSuggestions; i++) {
                String suggestion = filteredSuggestions.get(i);
                // Text sits 2 px below the top of its 12 px slot, and keyboard selection wins over
                // hover when the colour is chosen.
                int lineY = suggestionY + (i * SUGGESTION_LINE_HEIGHT) + 2;
                boolean hovered = mouseX >= suggestionX + 2 && mouseX <= suggestionX + fieldW - 2
                        && mouseY >= lineY && mouseY <= lineY + SUGGESTION_LINE_HEIGHT;
                int color;
                if (i == selectedSuggestion) {
                    color = 0xFFFFFF00;
                } else if (hovered) {
                    color = 0xFFAAAAAA;
                } else {
                    color = 0xFFFFFFFF;
                }
                context.method_27535(this.field_22793, class_2561.method_43470(suggestion), suggestionX + 2, lineY, color);
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        // A click is tested against the popup only when click.method_74245() is 0 and the popup is
        // showing; anything else goes straight to super.
        if (click.method_74245() == 0 && showSuggestions && !filteredSuggestions.isEmpty()) {
            int suggestionX = entityTypeField.method_46426();
            int suggestionY = entityTypeField.method_46427() + entityTypeField.method_25364() + 2;
            int fieldW = entityTypeField.method_25368();
            int maxSuggestions = filteredSuggestions.size();
            int totalHeight = maxSuggestions * SUGGESTION_LINE_HEIGHT;

            // Uses the same geometry as method_25394, so the hit area and the drawn box agree.
            if (mouseX >= suggestionX && mouseX <= suggestionX + fieldW
                    && mouseY >= suggestionY && mouseY <= suggestionY + totalHeight) {
                // The row is the offset from the popup top divided by 12 and truncated; for
                // example, top 100 and mouseY 125 give row 2. The inclusive bottom edge can yield
                // an index equal to the size, which the bounds check rejects.
                int clickedIndex = (int) ((mouseY - suggestionY) / SUGGESTION_LINE_HEIGHT);
                if (clickedIndex >= 0 && clickedIndex < filteredSuggestions.size()) {
                    selectedSuggestion = clickedIndex;
                    applySelectedSuggestion();
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();
        // While the popup shows, keyCode 256 closes it without applying, 264 and 265 move the
        // highlight down and up with wrap-around, and 257 applies the highlighted row, or row 0 if
        // none is highlighted.
        if (showSuggestions && !filteredSuggestions.isEmpty()) {
            if (keyCode == 256) {
                showSuggestions = false;
                selectedSuggestion = -1;
                return true;
            }
            if (keyCode == 264) {
                // From -1 the first press lands on row 0, and from the last row it wraps back to
                // 0.
                if (selectedSuggestion < filteredSuggestions.size() - 1) {
                    selectedSuggestion++;
                } else {
                    selectedSuggestion = 0;
                }
                return true;
            }
            if (keyCode == 265) {
                // From -1 or 0 this jumps to the last row.
                if (selectedSuggestion > 0) {
                    selectedSuggestion--;
                } else {
                    selectedSuggestion = filteredSuggestions.size() - 1;
                }
                return true;
            }
            if (keyCode == 257) {
                applySelectedSuggestion();
                return true;
            }
        }

        // keyCode 258 applies the same way, but only while the popup shows; otherwise it passes on
        // like any other key.
        if (keyCode == 258) {
            if (showSuggestions && !filteredSuggestions.isEmpty()) {
                applySelectedSuggestion();
                return true;
            }
        }

        // The field sees the key before the base screen does, so its own handling takes priority.
        if (entityTypeField.method_25404(input)) {
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Character input also goes to the field first.
        if (entityTypeField.method_25400(input)) {
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    protected String getDescription() {
        return class_2561.method_43471("challenges6t4.screen.entity_rain_options.description").getString();
    }

    @Override
    protected int getDescriptionY() {
        // Places the description 26 px above the content origin of half height minus 78, but never
        // above 22; for example, height 240 gives 120 - 104 = 16, so 22 is used.
        return Math.max(22, this.field_22790 / 2 - 78 - 26);
    }
}
