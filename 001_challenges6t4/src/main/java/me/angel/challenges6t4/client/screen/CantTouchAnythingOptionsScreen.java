/*
 * Builds a client-side options screen for editing a challenge's forbidden-entry list, which
 * CantTouchAnythingChallenge stores as one comma-separated string behind getForbiddenItems and
 * setForbiddenItems. Adds and removals re-parse that string with getForbiddenItemsList, change the
 * resulting list and join it back, so the screen keeps no copy of the entries of its own. Typing
 * in the entry field filters a sorted list of registry id paths into an autocomplete dropdown that
 * keyboard and mouse handlers can apply. A modal preset dialog, in a save mode or a load mode
 * chosen by isSavingPreset, reads and writes one-entry-per-line files under a relative config
 * folder and, while open, takes every click and key. Rendering and hit testing each recompute the
 * same layout numbers, so a position changed in one place must be changed in the others.
 */
package me.angel.challenges6t4.client.screen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import me.angel.challenges6t4.challenge.challenges.CantTouchAnythingChallenge;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class CantTouchAnythingOptionsScreen extends class_437 {
    /**
     * Screen shown again by method_25419 when this one closes.
     */
    private final class_437 parent;
    /**
     * Owner of the forbidden-entry string; every read and write of the list goes through it.
     */
    private final CantTouchAnythingChallenge challenge;
    /**
     * Entry input, created in method_25426; the render and input handlers use it without a null
     * check, so they assume that has already run.
     */
    private class_342 forbiddenField;
    /**
     * Filled once by loadSuggestions in the constructor: unique id paths, sorted
     * case-insensitively.
     */
    private List<String> suggestions = new ArrayList<>();
    /**
     * Subset of suggestions matching the last comma-separated word, in the same order; rebuilt on
     * every text change.
     */
    private List<String> filteredSuggestions = new ArrayList<>();
    /**
     * Index into filteredSuggestions of the highlighted row, or -1 for none; reset to -1 whenever
     * the filter is rebuilt.
     */
    private int selectedSuggestion = -1;
    private boolean showSuggestions = false;
    /**
     * Counts down by one per method_25394 call, so 60 keeps a message up for 60 rendered frames; 0
     * hides it.
     */
    private int feedbackTimer = 0;
    /**
     * Its leading words also pick the colour in renderFeedbackMessage.
     */
    private String feedbackMessage = "";
    
    // Preset system
    private static final String PRESET_FOLDER = "config/presets/cant_touch_anything";
    /**
     * While true, the main list, field and dropdown are not drawn and the dialog takes all left
     * clicks and all keys.
     */
    private boolean showPresetDialog = false;
    /**
     * Selects the dialog mode, true for save and false for load; render, click and key handlers
     * all branch on it.
     */
    private boolean isSavingPreset = false;
    private class_342 presetNameField;
    /**
     * Preset file names with the .json suffix removed, refreshed each time the load dialog opens.
     */
    private List<String> availablePresets = new ArrayList<>();
    /**
     * Index into availablePresets of the chosen row, or -1 for none.
     */
    private int selectedPreset = -1;
    /**
     * Dialog buttons are built fresh on each open and never passed to method_37063, so
     * renderPresetDialog draws them and method_25402 forwards clicks to them by hand.
     */
    private class_4185 saveButton;
    /**
     * Shared by both dialog modes; whichever dialog opened last sets its position and action.
     */
    private class_4185 cancelButton;
    private class_4185 loadButton;
    
    // List editing features
    private float scrollPosition = 0;
    /**
     * Set when a left press lands in the scrollbar column and cleared on left release;
     * scrollPosition is the list's pixel offset, kept between 0 and getMaxScroll.
     */
    private boolean isDragging = false;
    /**
     * Each row takes ENTRY_HEIGHT plus ENTRY_SPACING, a 26-pixel stride, in drawing and in hit
     * testing alike.
     */
    private static final int ENTRY_HEIGHT = 24;
    private static final int ENTRY_SPACING = 2;
    private static final int SCROLLBAR_WIDTH = 6;
    private static final int LIST_HEADER_HEIGHT = 30;
    private static final int LIST_FOOTER_HEIGHT = 10;
    
    /**
     * Gathers suggestions once, in the constructor, so they exist before any field text can be
     * filtered against them.
     */
    public CantTouchAnythingOptionsScreen(class_437 parent, CantTouchAnythingChallenge challenge) {
        super(class_2561.method_43470("Cant Touch Anything Options"));
        this.parent = parent;
        this.challenge = challenge;
        loadSuggestions();
    }
    
    /**
     * Collects the path part of every id in the three registries whose namespace is minecraft,
     * skipping paths already present, since a block and its item can share one path; ids from
     * other namespaces never become suggestions.
     */
    private void loadSuggestions() {
        // Get all Minecraft blocks, items and entity types
        suggestions.clear();
        
        // Add blocks
        for (class_2248 block : class_7923.field_41175) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (id.method_12836().equals("minecraft")) {
                String path = id.method_12832();
                if (!suggestions.contains(path)) {
                    suggestions.add(path);
                }
            }
        }
        
        // Add items
        for (class_1792 item : class_7923.field_41178) {
            class_2960 id = class_7923.field_41178.method_10221(item);
            if (id.method_12836().equals("minecraft")) {
                String path = id.method_12832();
                if (!suggestions.contains(path)) {
                    suggestions.add(path);
                }
            }
        }
        
        // Add entity types
        for (class_1299<?> entityType : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(entityType);
            if (id.method_12836().equals("minecraft")) {
                String path = id.method_12832();
                if (!suggestions.contains(path)) {
                    suggestions.add(path);
                }
            }
        }
        
        // Case-insensitive order keeps the dropdown alphabetical; updateSuggestions keeps this
        // order when filtering.
        suggestions.sort(String::compareToIgnoreCase);
    }
    
    /**
     * Suggests only for the text after the last comma, matched as a case-insensitive prefix. For
     * input "stone, DIR" the parts are "stone" and " DIR", the current word is "dir", and every
     * suggestion starting with dir is kept.
     */
    private void updateSuggestions(String input) {
        filteredSuggestions.clear();
        selectedSuggestion = -1;
        
        if (input.isEmpty()) {
            showSuggestions = false;
            return;
        }
        
        // split drops trailing empty strings, so input made only of commas gives no parts, and
        // "stone," gives the single part "stone", which keeps suggestions for stone showing.
        String[] parts = input.split(",");
        if (parts.length == 0) {
            showSuggestions = false;
            return;
        }
        
        String currentWord = parts[parts.length - 1].trim().toLowerCase();
        if (currentWord.isEmpty()) {
            showSuggestions = false;
            return;
        }
        
        // Filter suggestions that start with the current word
        for (String suggestion : suggestions) {
            if (suggestion.toLowerCase().startsWith(currentWord)) {
                filteredSuggestions.add(suggestion);
            }
        }
        
        // The dropdown shows only when at least one suggestion matched.
        showSuggestions = !filteredSuggestions.isEmpty();
    }
    
    /**
     * Parses the stored string fresh on each call into a new mutable list that callers change
     * freely; blank pieces and surrounding spaces are dropped, so " a,,b " yields [a, b].
     */
    private List<String> getForbiddenItemsList() {
        String items = challenge.getForbiddenItems();
        if (items.isEmpty()) {
            return new ArrayList<>();
        }
        return Arrays.stream(items.split(","))
            .map(String::trim)
            .filter(s -> !s.isEmpty())
            .collect(Collectors.toList());
    }
    
    /**
     * Adds the whole trimmed field text as one entry and writes the joined list back. An exact
     * duplicate leaves the list and the field untouched and shows a message instead; blank text
     * does nothing at all.
     */
    private void addCurrentEntry() {
        String currentText = forbiddenField.method_1882().trim();
        if (!currentText.isEmpty()) {
            List<String> currentItems = getForbiddenItemsList();
            if (!currentItems.contains(currentText)) {
                currentItems.add(currentText);
                String newItems = String.join(",", currentItems);
                challenge.setForbiddenItems(newItems);
                
                // Clear the field
                forbiddenField.method_1852("");
                // Hides the dropdown and clears the highlight to match the now-empty field.
                updateSuggestions("");
                
                // Show feedback
                feedbackMessage = "Added: " + currentText;
                feedbackTimer = 60;
            } else {
                feedbackMessage = "Already in list: " + currentText;
                feedbackTimer = 60;
            }
        }
    }
    
    /**
     * Removes the first exact match, if any, and writes the list back; when nothing matches, the
     * string is still rewritten in its trimmed, blank-free form.
     */
    private void removeEntry(String itemToRemove) {
        List<String> currentItems = getForbiddenItemsList();
        currentItems.remove(itemToRemove);
        String newItems = String.join(",", currentItems);
        challenge.setForbiddenItems(newItems);
    }
    
    /**
     * Total height of all rows in pixels; 7 entries times 26 gives 182.
     */
    private int getTotalListHeight() {
        return getForbiddenItemsList().size() * (ENTRY_HEIGHT + ENTRY_SPACING);
    }
    
    /**
     * Never negative. With a height of 300, the visible height is 300 - 10 - 140 = 150, so 7
     * entries (182 px) allow 32 px of scroll.
     */
    private int getMaxScroll() {
        int contentHeight = getTotalListHeight();
        int visibleHeight = this.field_22790 - LIST_FOOTER_HEIGHT - 140; // 140 is starting Y
        return Math.max(0, contentHeight - visibleHeight);
    }
    
    /**
     * Replaces only the last comma-separated piece of the field text with the highlighted
     * suggestion and leaves earlier pieces as typed: "stone,dir" with "dirt" highlighted becomes
     * "stone,dirt". With no valid highlight it does nothing and the dropdown stays as it was.
     */
    private void applySelectedSuggestion() {
        if (selectedSuggestion >= 0 && selectedSuggestion < filteredSuggestions.size()) {
            String selected = filteredSuggestions.get(selectedSuggestion);
            String currentText = forbiddenField.method_1882();
            String[] parts = currentText.split(",");
            
            // Text made only of commas splits to no parts; then the field is left unchanged, but
            // the dropdown still closes.
            if (parts.length > 0) {
                // Replace the last part with the selected suggestion
                parts[parts.length - 1] = selected;
                String newText = String.join(",", parts);
                forbiddenField.method_1852(newText);
            }
            
            showSuggestions = false;
            selectedSuggestion = -1;
        }
    }
    
    /**
     * Creates the preset folder and any missing parents; the path is relative, so it resolves
     * against the process working directory. A failure is only printed, and the write that follows
     * reports its own error.
     */
    private void ensurePresetFolderExists() {
        try {
            Path folderPath = Paths.get(PRESET_FOLDER);
            if (!Files.exists(folderPath)) {
                Files.createDirectories(folderPath);
            }
        } catch (IOException e) {
            System.err.println("Failed to create preset folder: " + e.getMessage());
        }
    }
    
    /**
     * Lists every file in the preset folder whose name ends in .json and strips that suffix; a
     * missing folder leaves the list empty instead of failing.
     */
    private void loadAvailablePresets() {
        availablePresets.clear();
        try {
            Path folderPath = Paths.get(PRESET_FOLDER);
            if (Files.exists(folderPath)) {
                // try-with-resources closes the directory stream, which Files.list keeps open
                // until it is closed.
                try (Stream<Path> stream = Files.list(folderPath)) {
                    stream
                        .filter(path -> path.toString().endsWith(".json"))
                        .map(path -> path.getFileName().toString().replace(".json", ""))
                        .forEach(availablePresets::add);
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to load presets: " + e.getMessage());
        }
        // Sorted case-insensitively, so selectedPreset indexes the same order the dialog draws.
        availablePresets.sort(String::compareToIgnoreCase);
    }
    
    /**
     * Writes the current entries to the named .json file, replacing any file of that name. An
     * empty list writes nothing and keeps the dialog open; a name that cannot form a path is
     * caught as InvalidPathException and reported.
     */
    private void savePreset(String presetName) {
        try {
            ensurePresetFolderExists();
            Path filePath = Paths.get(PRESET_FOLDER, presetName + ".json");
            List<String> items = getForbiddenItemsList();
            if (items.isEmpty()) {
                feedbackMessage = "No forbidden entries to save!";
                feedbackTimer = 60;
                return;
            }
            // The file holds plain lines, one entry each, the format loadPreset splits on
            // newlines.
            String content = String.join("\n", items);
            Files.write(filePath, content.getBytes());
            feedbackMessage = "Preset saved: " + presetName;
            feedbackTimer = 60;
            showPresetDialog = false;
            isSavingPreset = false;
        } catch (IOException | InvalidPathException e) {
            feedbackMessage = "Failed to save preset: " + e.getMessage();
            feedbackTimer = 60;
        }
    }
    
    /**
     * Replaces the whole list with the file's trimmed, non-blank lines; it does not merge. An
     * empty file leaves the list unchanged, but the dialog still closes; only a missing file or a
     * read error keeps the dialog open.
     */
    private void loadPreset(String presetName) {
        try {
            Path filePath = Paths.get(PRESET_FOLDER, presetName + ".json");
            if (!Files.exists(filePath)) {
                feedbackMessage = "Preset not found: " + presetName;
                feedbackTimer = 60;
                return;
            }
            String content = Files.readString(filePath);
            // Trimming each line also strips a trailing carriage return, so files with CRLF line
            // endings load the same way.
            String[] lines = content.split("\n");
            List<String> items = new ArrayList<>();
            for (String line : lines) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    items.add(trimmed);
                }
            }
            if (!items.isEmpty()) {
                String newItems = String.join(",", items);
                challenge.setForbiddenItems(newItems);
                feedbackMessage = "Preset loaded: " + presetName + " (" + items.size() + " entries)";
                feedbackTimer = 60;
            } else {
                feedbackMessage = "Preset is empty: " + presetName;
                feedbackTimer = 60;
            }
            showPresetDialog = false;
            selectedPreset = -1;
        } catch (IOException e) {
            feedbackMessage = "Failed to load preset: " + e.getMessage();
            feedbackTimer = 60;
        }
    }
    
    /**
     * Opens the save dialog and rebuilds its field and buttons. Positions use the same 400 by 150
     * box that renderPresetDialog and method_25402 compute, centred on screen; on a 500-wide
     * screen dialogX is 50.
     */
    private void showSavePresetDialog() {
        showPresetDialog = true;
        isSavingPreset = true;
        selectedPreset = -1;
        
        // Create dialog positioned in the middle of the screen
        int dialogWidth = 400;
        int dialogHeight = 150;
        int dialogX = (this.field_22789 - dialogWidth) / 2;
        int dialogY = (this.field_22790 - dialogHeight) / 2;
        
        presetNameField = new class_342(this.field_22793, dialogX + 10, dialogY + 55, dialogWidth - 20, 20, class_2561.method_43470("Preset Name"));
        presetNameField.method_1852("");
        presetNameField.method_1880(50);
        presetNameField.method_25365(true);
        
        saveButton = class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            // A blank or whitespace-only name is ignored and the dialog stays open.
            if (presetNameField != null && !presetNameField.method_1882().trim().isEmpty()) {
                savePreset(presetNameField.method_1882().trim());
                showPresetDialog = false;
                presetNameField = null;
            }
        }).method_46434(dialogX + 10, dialogY + 80, 80, 20).method_46431();
        
        cancelButton = class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            showPresetDialog = false;
            presetNameField = null;
        }).method_46434(dialogX + 100, dialogY + 80, 80, 20).method_46431();
    }
    
    /**
     * Opens the load dialog after rescanning the folder, so files added since the last open
     * appear. Height grows with the listed presets, at most 10: 3 presets give 3*20+40 = 100, plus
     * 80 is 180, raised to the 200 minimum; 10 presets give 320.
     */
    private void showLoadPresetDialog() {
        showPresetDialog = true;
        isSavingPreset = false;
        loadAvailablePresets();
        selectedPreset = -1;
        
        // Create dialog positioned in the middle of the screen
        int dialogWidth = 400;
        int maxPresets = Math.min(10, availablePresets.size());
        int minHeight = 200;
        int listHeight = maxPresets * 20 + 40;
        int dialogHeight = Math.max(minHeight, listHeight + 80); // Extra room for buttons
        int dialogX = (this.field_22789 - dialogWidth) / 2;
        int dialogY = (this.field_22790 - dialogHeight) / 2;
        
        // Calculate centered button positions
        int buttonWidth = 80;
        int buttonSpacing = 20;
        int totalButtonWidth = buttonWidth * 2 + buttonSpacing;
        // Centres the two 80-pixel buttons and their 20-pixel gap: (400-180)/2 places Load 110
        // pixels into the dialog, 40 pixels above its bottom.
        int buttonStartX = dialogX + (dialogWidth - totalButtonWidth) / 2;
        
        // Does nothing until a row is selected by click or arrow key.
        loadButton = class_4185.method_46430(class_2561.method_43470("Load"), button -> {
            if (selectedPreset >= 0 && selectedPreset < availablePresets.size()) {
                loadPreset(availablePresets.get(selectedPreset));
            }
        }).method_46434(buttonStartX, dialogY + dialogHeight - 40, buttonWidth, 20).method_46431();
        
        cancelButton = class_4185.method_46430(class_2561.method_43470("Cancel"), button -> {
            showPresetDialog = false;
            selectedPreset = -1;
        }).method_46434(buttonStartX + buttonWidth + buttonSpacing, dialogY + dialogHeight - 40, buttonWidth, 20).method_46431();
    }
    
    @Override
    protected void method_25426() {
        // Builds the main layout: Done at the bottom, the entry field and Add button at y 60, and
        // the two preset buttons centred at y 90. Dialog widgets are not created here; the show
        // methods build them on demand.
        super.method_25426();
        
        // Done button at the bottom
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
                .method_46431());
        
        // Create forbidden field
        forbiddenField = new class_342(this.field_22793, 20, 60, this.field_22789 - 100, 20, class_2561.method_43470("Add Forbidden Entry..."));
        forbiddenField.method_1852("");
        // Hooks updateSuggestions to the field so the dropdown follows its text.
        forbiddenField.method_1863(this::updateSuggestions);
        // The field goes through method_25429 and not method_37063; method_25394 draws it
        // explicitly after the other widgets.
        method_25429(forbiddenField);
        
        // Add button
        method_37063(class_4185.method_46430(class_2561.method_43470("Add"), button -> addCurrentEntry())
                .method_46434(this.field_22789 - 70, 60, 50, 20)
                .method_46431());
        
        // Save Preset button
        int buttonWidth = 100;
        int buttonSpacing = 20;
        int totalWidth = buttonWidth * 2 + buttonSpacing;
        // On a 500-wide screen, (500-220)/2 puts Save Preset at x 140 and Load Preset at x 260.
        int startX = (this.field_22789 - totalWidth) / 2;
        
        method_37063(class_4185.method_46430(class_2561.method_43470("Save Preset"), button -> showSavePresetDialog())
                .method_46434(startX, 90, buttonWidth, 20)
                .method_46431());
        
        // Load Preset button  
        method_37063(class_4185.method_46430(class_2561.method_43470("Load Preset"), button -> showLoadPresetDialog())
                .method_46434(startX + buttonWidth + buttonSpacing, 90, buttonWidth, 20)
                .method_46431());
    }
    
    /**
     * Draws the dark backdrop, then either the main view or only the dialog. In the main view the
     * order matters: the list comes before the widgets and field, and the dropdown is drawn last
     * so it covers the rows beneath it.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        
        // Update feedback timer
        if (feedbackTimer > 0) {
            // The countdown runs per rendered frame, so how long a message stays up depends on the
            // frame rate.
            feedbackTimer--;
        }
        
        // Only render main screen elements if not showing preset dialog
        if (!showPresetDialog) {
            // Static text elements
            renderStaticText(context, mouseX, mouseY);
            
            // Draw forbidden entries list
            renderForbiddenItemsList(context, mouseX, mouseY);
            
            // Render widgets
            super.method_25394(context, mouseX, mouseY, delta);
            
            // Render text field
            forbiddenField.method_25394(context, mouseX, mouseY, delta);
            
            // Feedback message
            renderFeedbackMessage(context, mouseX, mouseY);
            
            // Draw suggestions dropdown
            if (showSuggestions && !filteredSuggestions.isEmpty()) {
                // At most 10 rows of 12 pixels are shown, however many suggestions matched.
                int maxSuggestions = Math.min(10, filteredSuggestions.size());
                int suggestionHeight = 12;
                int totalHeight = maxSuggestions * suggestionHeight;
                
                int suggestionX = forbiddenField.method_46426();
                // The dropdown starts 2 pixels below the field, the same anchor method_25402 uses
                // for its click tests.
                int suggestionY = forbiddenField.method_46427() + forbiddenField.method_25364() + 2;
                
                // Background
                context.method_25294(suggestionX, suggestionY, suggestionX + forbiddenField.method_25368(), suggestionY + totalHeight, 0xFF000000);
                // A second fill inset by 1 pixel inside the black one leaves a 1-pixel border.
                context.method_25294(suggestionX + 1, suggestionY + 1, suggestionX + forbiddenField.method_25368() - 1, suggestionY + totalHeight - 1, 0xFF202020);
                
                // Suggestion text
                for (int i = 0; i < maxSuggestions; i++) {
                    String suggestion = filteredSuggestions.get(i);
                    int suggestionYPos = suggestionY + i * suggestionHeight + 2;
                    
                    // Highlight selected suggestion
                    boolean hovered = mouseX >= suggestionX + 2 && mouseX <= suggestionX + forbiddenField.method_25368() - 2 &&
                                     mouseY >= suggestionYPos && mouseY <= suggestionYPos + suggestionHeight;
                    
                    // The keyboard highlight takes precedence over mouse hover, which only tints
                    // the text.
                    int color = (i == selectedSuggestion) ? 0xFFFFFF00 : (hovered ? 0xFFAAAAAA : 0xFFFFFFFF);
                    context.method_27535(this.field_22793, class_2561.method_43470(suggestion), suggestionX + 2, suggestionYPos, color);
                }
            }
        }
        
        // Preset dialog overlay
        if (showPresetDialog) {
            // The dialog is drawn after everything else, over a translucent full-screen layer.
            renderPresetDialog(context, mouseX, mouseY);
        }
    }
    
    /**
     * Draws the dialog box, its title, and either the name field with Save and Cancel or up to 10
     * selectable preset rows with Load and Cancel. Its height formula must match
     * showLoadPresetDialog, which places the buttons, and method_25402, which hit-tests the rows.
     */
    private void renderPresetDialog(class_332 context, int mouseX, int mouseY) {
        // Semi-transparent background overlay
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        
        int dialogWidth = 400;
        int dialogHeight;
        if (isSavingPreset) {
            dialogHeight = 150;
        } else {
            // Calculate height based on number of presets + buttons
            int maxPresets = Math.min(10, availablePresets.size());
            int minHeight = 200; // Minimum height to ensure buttons fit
            int listHeight = maxPresets * 20 + 40; // 20 per preset + spacing
            dialogHeight = Math.max(minHeight, listHeight + 80); // Extra room for buttons
        }
        int dialogX = (this.field_22789 - dialogWidth) / 2;
        int dialogY = (this.field_22790 - dialogHeight) / 2;
        
        // Dialog background
        context.method_25294(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, 0xFF202020);
        context.method_25294(dialogX + 1, dialogY + 1, dialogX + dialogWidth - 1, dialogY + dialogHeight - 1, 0xFF404040);
        
        // Dialog title (centered)
        String titleText = isSavingPreset ? "Save Preset" : "Load Preset";
        int titleWidth = this.field_22793.method_1727(titleText);
        context.method_51433(this.field_22793, titleText, dialogX + (dialogWidth - titleWidth) / 2, dialogY + 10, 0xFFFFFF00, false);
        context.method_27534(this.field_22793, class_2561.method_43470(titleText), dialogX + dialogWidth / 2, dialogY + 10, 0xFFFFFF);
        
        if (isSavingPreset) {
            // Label for text field
            context.method_51433(this.field_22793, "Preset Name:", dialogX + 10, dialogY + 40, 0xFFFFFF00, false);
            context.method_27535(this.field_22793, class_2561.method_43470("Preset Name:"), dialogX + 10, dialogY + 40, 0xFFEEEEEE);
            
            // Preset name field
            if (presetNameField != null) {
                presetNameField.method_25394(context, mouseX, mouseY, 0);
            }
            
            // Buttons
            if (saveButton != null) {
                saveButton.method_25394(context, mouseX, mouseY, 0);
            }
            if (cancelButton != null) {
                cancelButton.method_25394(context, mouseX, mouseY, 0);
            }
        } else {
            // Preset list for loading
            context.method_51433(this.field_22793, "Available Presets:", dialogX + 10, dialogY + 40, 0xFFFFFF00, false);
            context.method_27535(this.field_22793, class_2561.method_43470("Available Presets:"), dialogX + 10, dialogY + 40, 0xCCCCCC);
            
            int listY = dialogY + 60;
            int maxPresets = Math.min(10, availablePresets.size());
            
            for (int i = 0; i < maxPresets; i++) {
                int y = listY + i * 20;
                String preset = availablePresets.get(i);
                
                // Highlight selected preset
                boolean hovered = mouseX >= dialogX + 10 && mouseX <= dialogX + dialogWidth - 10 &&
                                 mouseY >= y && mouseY <= y + 18;
                boolean selected = i == selectedPreset;
                
                // The selection colour takes precedence over the hover colour.
                int bgColor = selected ? 0xFF5555AA : (hovered ? 0xFF444444 : 0xFF333333);
                
                // Rows are 18 pixels tall on a 20-pixel stride, the same bounds method_25402
                // checks.
                context.method_25294(dialogX + 10, y, dialogX + dialogWidth - 10, y + 18, bgColor);
                // Font height is 9
                context.method_25303(this.field_22793, preset, dialogX + 15, y + (18 - 9) / 2, 0xFFFFFFFF);
            }
            
            // Shown in place of rows when the folder held no preset files.
            if (availablePresets.isEmpty()) {
                context.method_27535(this.field_22793, class_2561.method_43470("No presets found"), dialogX + 15, listY + 5, 0xFF888888);
            }
            
            // Buttons
            if (loadButton != null) {
                loadButton.method_25394(context, mouseX, mouseY, 0);
            }
            if (cancelButton != null) {
                cancelButton.method_25394(context, mouseX, mouseY, 0);
            }
        }
    }
    
    @Override
    public void method_25419() {
        // Closing shows the parent screen again.
        this.field_22787.method_1507(this.parent);
    }
    
    /**
     * Each wheel step moves the list 20 pixels, up for a positive amount, clamped to
     * 0..getMaxScroll; at scroll 30, one step of +1 gives 10 and a second gives 0. The event is
     * always reported as handled.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxScroll = getMaxScroll();
        this.scrollPosition = class_3532.method_15363(
            this.scrollPosition - (float)(verticalAmount * 20), 
            0, 
            maxScroll
        );
        return true;
    }
    
    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        // While a scrollbar drag is active, turns pointer movement into list scroll by scaling
        // deltaY by maxScroll over the track length left after the thumb, so moving the thumb
        // across its travel covers the whole scroll range. Other drags go to the superclass.
        if (click.method_74245() == 0 && this.isDragging) {
            int maxScroll = getMaxScroll();
            int visibleHeight = this.field_22790 - 10 - 150;
            int contentHeight = getTotalListHeight();
            
            float scrollAmount = (float)(deltaY * maxScroll) / (visibleHeight - Math.max(32, (int)((float)visibleHeight / contentHeight * visibleHeight)));
            this.scrollPosition = class_3532.method_15363(this.scrollPosition + scrollAmount, 0, maxScroll);
            return true;
        }
        return super.method_25403(click, deltaX, deltaY);
    }
    
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Routes left clicks in priority order: the open dialog, the scrollbar, the dropdown, then
        // the remove buttons, each returning true as soon as it claims the click. Other buttons,
        // and left clicks none of these claim, fall through to the superclass.
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int button = click.method_74245();
        if (button == 0) { // Left click
            // Handle preset dialog clicks
            if (showPresetDialog) {
                // Repeats the dialog geometry of renderPresetDialog so the hit areas line up with
                // what is drawn.
                int dialogWidth = 400;
                int dialogHeight;
                if (isSavingPreset) {
                    dialogHeight = 150;
                } else {
                    int maxPresets = Math.min(10, availablePresets.size());
                    int minHeight = 200;
                    int listHeight = maxPresets * 20 + 40;
                    dialogHeight = Math.max(minHeight, listHeight + 80);
                }
                int dialogX = (this.field_22789 - dialogWidth) / 2;
                int dialogY = (this.field_22790 - dialogHeight) / 2;
                
                // Let buttons handle their own clicks first
                if (isSavingPreset) {
                    // The dialog buttons are not registered with the screen, so this forwarding is
                    // the only way they receive clicks.
                    if (saveButton != null && saveButton.method_25402(click, doubled)) {
                        return true;
                    }
                    if (cancelButton != null && cancelButton.method_25402(click, doubled)) {
                        return true;
                    }
                } else {
                    if (loadButton != null && loadButton.method_25402(click, doubled)) {
                        return true;
                    }
                    if (cancelButton != null && cancelButton.method_25402(click, doubled)) {
                        return true;
                    }
                }
                
                // Handle preset list selection
                if (!isSavingPreset) {
                    int listY = dialogY + 60;
                    int maxPresets = Math.min(10, availablePresets.size());
                    
                    for (int i = 0; i < maxPresets; i++) {
                        int y = listY + i * 20;
                        if (mouseX >= dialogX + 10 && mouseX <= dialogX + dialogWidth - 10 &&
                            mouseY >= y && mouseY <= y + 18) {
                            selectedPreset = i;
                            return true;
                        }
                    }
                }
                
                // Any other left click while the dialog is open is swallowed, so nothing behind
                // the dialog reacts.
                return true; // Consume the click when dialog is open
            }
            
            // Handle scrollbar dragging
            int scrollbarX = this.field_22789 - SCROLLBAR_WIDTH - 4;
            // The hit area covers the whole track, from y 140 to 10 pixels above the bottom, not
            // just the thumb.
            int scrollbarY = 140;
            int scrollbarHeight = this.field_22790 - 10 - 140;
            
            if (mouseX >= scrollbarX && mouseX <= scrollbarX + SCROLLBAR_WIDTH && 
                mouseY >= scrollbarY && mouseY <= scrollbarY + scrollbarHeight) {
                this.isDragging = true;
                return true;
            }
            
            // Handle suggestion clicks
            if (showSuggestions && !filteredSuggestions.isEmpty()) {
                int suggestionX = forbiddenField.method_46426();
                int suggestionY = forbiddenField.method_46427() + forbiddenField.method_25364() + 2;
                int suggestionHeight = 12;
                int maxSuggestions = Math.min(10, filteredSuggestions.size());
                
                if (mouseX >= suggestionX && mouseX <= suggestionX + forbiddenField.method_25368() &&
                    mouseY >= suggestionY && mouseY <= suggestionY + maxSuggestions * suggestionHeight) {
                    
                    // Row index from the offset below the dropdown top: a click 30 pixels down
                    // gives 30/12 = 2, the third row.
                    int clickedIndex = (int)((mouseY - suggestionY) / suggestionHeight);
                    if (clickedIndex >= 0 && clickedIndex < filteredSuggestions.size()) {
                        selectedSuggestion = clickedIndex;
                        applySelectedSuggestion();
                        return true;
                    }
                }
            }
            
            // Handle remove button clicks
            List<String> items = getForbiddenItemsList();
            // Mirrors renderForbiddenItemsList: rows start at y 140, step 26, shift up by the
            // scroll offset, and each has a 20-pixel remove square 30 pixels from the right edge.
            int listY = 140;
            
            for (int i = 0; i < items.size(); i++) {
                // Only rows whose top is at or below y 140 and above the bottom margin respond, so
                // a row partly scrolled off the top cannot be removed.
                int y = listY + i * (ENTRY_HEIGHT + ENTRY_SPACING);
                
                // Apply scroll
                y -= (int)this.scrollPosition;
                
                // Check if item is visible
                if (y >= listY && y < this.field_22790 - 10) {
                    // Check remove button
                    int removeX = this.field_22789 - 30;
                    int removeY = y + 2;
                    
                    if (mouseX >= removeX && mouseX <= removeX + 20 &&
                        mouseY >= removeY && mouseY <= removeY + 20) {
                        // Removes by value from a fresh parse and returns at once, so the now
                        // outdated items list is not used again.
                        removeEntry(items.get(i));
                        return true;
                    }
                }
            }
        }
        
        return super.method_25402(click, doubled);
    }
    
    @Override
    public boolean method_25406(class_11909 click) {
        // Ends any scrollbar drag on left release, whatever was under the pointer.
        if (click.method_74245() == 0) {
            this.isDragging = false;
        }
        return super.method_25406(click);
    }
    
    @Override
    public boolean method_25404(class_11908 input) {
        // Keys are handled in order: an open dialog consumes every key; otherwise an open dropdown
        // takes Escape, arrows and Enter; then the entry field; then Tab applies the highlighted
        // suggestion. Key codes are compared as raw GLFW values.
        int keyCode = input.comp_4795();
        // Handle preset dialog
        if (showPresetDialog) {
            // Escape closes either dialog mode without saving or loading.
            if (keyCode == 256) { // ESC
                showPresetDialog = false;
                isSavingPreset = false;
                selectedPreset = -1;
                return true;
            }
            if (isSavingPreset && presetNameField != null) {
                // Enter saves a non-blank trimmed name; the dialog closes only if savePreset gets
                // as far as writing the file.
                if (keyCode == 257) { // Enter
                    if (!presetNameField.method_1882().trim().isEmpty()) {
                        savePreset(presetNameField.method_1882().trim());
                    }
                    return true;
                }
                // Pass key input to the field for proper text handling
                if (presetNameField.method_25404(input)) {
                    return true;
                }
            } else if (!isSavingPreset) {
                // Handle keyboard navigation for preset list
                if (keyCode == 264) { // Down arrow
                    // Arrows wrap around the whole preset list, including presets past the 10
                    // drawn rows; from -1, Down selects 0.
                    if (selectedPreset < availablePresets.size() - 1) {
                        selectedPreset++;
                    } else {
                        selectedPreset = 0;
                    }
                    return true;
                }
                if (keyCode == 265) { // Up arrow
                    if (selectedPreset > 0) {
                        selectedPreset--;
                    } else {
                        selectedPreset = availablePresets.size() - 1;
                    }
                    return true;
                }
                // Enter loads the selected preset; with nothing selected the key is consumed and
                // does nothing.
                if (keyCode == 257) { // Enter
                    if (selectedPreset >= 0 && selectedPreset < availablePresets.size()) {
                        loadPreset(availablePresets.get(selectedPreset));
                    }
                    return true;
                }
            }
            // Consume all key events when dialog is open
            return true;
        }
        
        // Handle suggestion navigation
        if (showSuggestions) {
            // Escape here only closes the dropdown and stops there, so it does not reach the
            // superclass.
            if (keyCode == 256) { // ESC
                showSuggestions = false;
                selectedSuggestion = -1;
                return true;
            }
            
            // Down from -1 selects row 0 and from the last row wraps to 0; Up from -1 or 0 wraps
            // to the last row.
            if (keyCode == 264) { // Down arrow
                if (selectedSuggestion < filteredSuggestions.size() - 1) {
                    selectedSuggestion++;
                } else {
                    selectedSuggestion = 0;
                }
                return true;
            }
            
            if (keyCode == 265) { // Up arrow
                if (selectedSuggestion > 0) {
                    selectedSuggestion--;
                } else {
                    selectedSuggestion = filteredSuggestions.size() - 1;
                }
                return true;
            }
            
            // Enter applies the highlight; with none it still returns true, so the key never
            // reaches the field.
            if (keyCode == 257) { // Enter
                applySelectedSuggestion();
                return true;
            }
        }
        
        // Handle field input
        if (forbiddenField.method_25404(input)) {
            return true;
        }
        
        // Handle autofill
        if (keyCode == 258 && showSuggestions && !filteredSuggestions.isEmpty()) { // Tab
            // Tab is reached only after the field declined the key, and, like Enter, changes the
            // text only when a row is highlighted.
            applySelectedSuggestion();
            return true;
        }
        
        return super.method_25404(input);
    }
    
    @Override
    public boolean method_25400(class_11905 input) {
        // Handle preset dialog text input
        if (showPresetDialog && isSavingPreset && presetNameField != null) {
            // Characters go to the name field while the save dialog is open; any the name field
            // declines fall through to the entry field even then.
            if (presetNameField.method_25400(input)) {
                return true;
            }
        }
        
        // Handle normal field character input
        if (forbiddenField.method_25400(input)) {
            return true;
        }
        
        return super.method_25400(input);
    }
    
    /**
     * Draws the centred title and instruction line; the instruction sits on a translucent strip 5
     * pixels wider on each side.
     */
    private void renderStaticText(class_332 context, int mouseX, int mouseY) {
        // Title
        String title = "Cant Touch Anything Options";
        int titleWidth = this.field_22793.method_1727(title);
        context.method_51433(this.field_22793, title, this.field_22789 / 2 - titleWidth / 2, 10, 0xFFEEEEEE, false);
        
        // Instructions
        String info = "Type an item/block/mob ID and click Add to add it to the forbidden list";
        int infoWidth = this.field_22793.method_1727(info);
        int infoX = (this.field_22789 - infoWidth) / 2;
        int infoY = 30;
        
        // Draw background for instructions (centered)
        context.method_25294(infoX - 5, infoY - 2, infoX + infoWidth + 5, infoY + 12, 0x80000000);
        context.method_51433(this.field_22793, info, infoX, infoY, 0xFFCCCCCC, false);
    }
    
    private void renderFeedbackMessage(class_332 context, int mouseX, int mouseY) {
        if (feedbackTimer > 0) {
            // Colour is chosen from the message text: messages starting with Added: or Preset are
            // green and all others red, so rewording a message can change its colour.
            int color = feedbackMessage.startsWith("Added:") || feedbackMessage.startsWith("Preset") ? 0xFF55FF55 : 0xFFFF5555;
            int messageWidth = this.field_22793.method_1727(feedbackMessage);
            context.method_51433(this.field_22793, feedbackMessage, this.field_22789 / 2 - messageWidth / 2, this.field_22790 - 50, color, false);
        }
    }
    
    /**
     * Draws the rows that overlap the band from y 140 to 10 pixels above the bottom, each with its
     * remove square, then a scrollbar when the rows are taller than that band.
     */
    private void renderForbiddenItemsList(class_332 context, int mouseX, int mouseY) {
        List<String> items = getForbiddenItemsList();
        int listY = 140;
        int visibleTop = listY;
        int visibleBottom = this.field_22790 - 10;
        int visibleHeight = visibleBottom - visibleTop;
        
        int contentHeight = getTotalListHeight();
        // Clamping on every frame pulls the offset back after removals shrink the list, since the
        // wheel and drag handlers only clamp when they run.
        int maxScroll = getMaxScroll();
        
        // Clamp scroll position
        this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0, maxScroll);
        
        // Draw visible items
        for (int i = 0; i < items.size(); i++) {
            // A row is skipped only when it lies wholly outside the visible band; rows partly
            // inside it are drawn in full.
            int y = listY + i * (ENTRY_HEIGHT + ENTRY_SPACING);
            
            // Apply scroll
            y -= (int)this.scrollPosition;
            
            // Check if visible
            if (y + ENTRY_HEIGHT < visibleTop || y > visibleBottom) {
                continue;
            }
            
            // Draw item background
            context.method_25294(20, y, this.field_22789 - 40, y + ENTRY_HEIGHT, 0xFF444444);
            
            // Draw item text
            context.method_27535(this.field_22793, class_2561.method_43470(items.get(i)), 25, y + 4, 0xFFFFFFFF);
            
            // Draw remove button
            int removeX = this.field_22789 - 30;
            int removeY = y + 2;
            // The same 20-pixel square that method_25402 hit-tests.
            boolean hovered = mouseX >= removeX && mouseX <= removeX + 20 &&
                             mouseY >= removeY && mouseY <= removeY + 20;
            
            int removeColor = hovered ? 0xFFFF6666 : 0xFFFF4444;
            context.method_25294(removeX, removeY, removeX + 20, removeY + 20, removeColor);
            
            // Draw "\u00d7" symbol (font height is 9)
            int xWidth = this.field_22793.method_1727("\u00d7");
            context.method_27535(this.field_22793, class_2561.method_43470("\u00d7"), removeX + (20 - xWidth) / 2, removeY + (20 - 9) / 2, 0xFFFFFFFF);
        }
        
        // Scrollbar
        if (contentHeight > visibleHeight) {
            // Thumb length follows the visible share of the content, with a 32-pixel minimum: 150
            // visible of 182 gives 123. Its top moves over the remaining 27 pixels in proportion
            // to the scroll, so at 16 of 32 it sits at 140 + 13 = 153.
            int scrollbarHeight = Math.max(32, (int)((float)visibleHeight / contentHeight * visibleHeight));
            // contentHeight > visibleHeight here, so maxScroll is positive and the division never
            // divides by zero.
            int scrollbarY = listY + (int)(this.scrollPosition / maxScroll * (visibleHeight - scrollbarHeight));
            int scrollbarX = this.field_22789 - SCROLLBAR_WIDTH - 4;
            
            // Scrollbar background
            context.method_25294(scrollbarX, listY, scrollbarX + SCROLLBAR_WIDTH, visibleBottom, 0xFF222222);
            
            // Scrollbar handle
            context.method_25294(scrollbarX, scrollbarY, scrollbarX + SCROLLBAR_WIDTH, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }
        
        // Label (left aligned)
        String label = "Current Forbidden Entries:";
        // The label is drawn at y 115, above where the list begins.
        context.method_51433(this.field_22793, label, 20, 115, 0xFFFFAA00, false);
    }
}
