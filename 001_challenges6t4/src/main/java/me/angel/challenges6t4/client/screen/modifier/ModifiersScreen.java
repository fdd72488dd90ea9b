/*
 * Shows every registered modifier as a scrollable list grouped under category headers, with
 * per-row On/Off toggles, an options button for modifiers that have options, and top-bar Reset
 * Values and Disable All actions. The flat entries list, built once in the constructor, drives all
 * layout: content height, max scroll, click hit-testing and rendering each walk it in order,
 * adding each row's height plus spacing, so they must stay in step. Row buttons are created lazily
 * during render or click and are repositioned from scrollPosition each time. On a multiplayer
 * server, edits need isOp and go through ModifierNetworkingClient; otherwise the modifier objects
 * change directly.
 */
package me.angel.challenges6t4.client.screen.modifier;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierCategory;
import me.angel.challenges6t4.modifier.ModifierRegistry;
import me.angel.challenges6t4.network.ModifierNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_5481;

/**
 * Modifiers list screen with custom scrollable implementation.
 * Supports both categories and modifiers.
 */
@Environment(EnvType.CLIENT)
public class ModifiersScreen extends class_437 {
	/**
	 * Screen shown again by method_25419 when this one closes.
	 */
	private final class_437 parent;
	
	// Layout constants
	private static final int ENTRY_HEIGHT = 32;
	/**
	 * Each row's vertical step is its height plus its spacing: 34 px for a modifier row and 24 px
	 * for a category header.
	 */
	private static final int ENTRY_SPACING = 2;
	private static final int CATEGORY_HEIGHT = 20;
	private static final int CATEGORY_SPACING = 4;
	/**
	 * The scrolling area runs from y 48 down to the screen height minus 32, and the visible height
	 * used for scrolling subtracts a further 4 px.
	 */
	private static final int HEADER_HEIGHT = 48;
	private static final int FOOTER_HEIGHT = 32;
	private static final int SCROLLBAR_WIDTH = 6;
	
	// Scroll state
	private float scrollPosition = 0f;
	/**
	 * Set when a left click lands on the scrollbar column and cleared on left release;
	 * method_25403 only scrolls while it is true.
	 */
	private boolean isDragging = false;
	/**
	 * Filled in by the render pass for the row under the mouse and cleared after drawing, so a
	 * tooltip lasts only for frames in which the mouse is over a row.
	 */
	private String hoveredTooltip = null;
	private int hoveredTooltipX = 0;
	private int hoveredTooltipY = 0;
	
	// Entry state
	@net.fabricmc.api.Environment(net.fabricmc.api.EnvType.CLIENT)
	private static class ModifierEntry {
		/**
		 * Exactly one of category and modifier is non-null, chosen by the constructor; isCategory
		 * tests the category side.
		 */
		final ModifierCategory category;
		final Modifier modifier;
		
		/**
		 * Both start null and are filled by createButtonsForEntry; optionsButton stays null when
		 * the modifier has no options.
		 */
		class_4185 toggleButton;
		class_4185 optionsButton;
		
		ModifierEntry(ModifierCategory category) {
			this.category = category;
			this.modifier = null;
		}
		
		ModifierEntry(Modifier modifier) {
			this.modifier = modifier;
			this.category = null;
		}
		
		boolean isCategory() {
			return category != null;
		}
	}
	
	/**
	 * Display order: each category from ModifierCategory.values() followed by its modifiers, in
	 * registry order.
	 */
	private final List<ModifierEntry> entries = new ArrayList<>();

	public ModifiersScreen(class_437 parent) {
		super(class_2561.method_43470("Modifiers"));
		this.parent = parent;
		initializeEntries();
	}

	/**
	 * Scans the registry once per category, so a modifier with a null category never appears and a
	 * category with no modifiers gets no header. It is called only from the constructor, so the
	 * list reflects the registry as it was when the screen was created.
	 */
	private void initializeEntries() {
		entries.clear();
		
		// Add entries grouped by category
		for (ModifierCategory category : ModifierCategory.values()) {
			List<Modifier> categoryModifiers = ModifierRegistry.getAllModifiers().stream()
				.filter(m -> m.getCategory() == category)
				.collect(Collectors.toList());
			
			if (!categoryModifiers.isEmpty()) {
				// Add category header
				entries.add(new ModifierEntry(category));
				
				// Add modifiers in this category
				for (Modifier modifier : categoryModifiers) {
					entries.add(new ModifierEntry(modifier));
				}
			}
		}
	}
	
	private int getEntryHeight(ModifierEntry entry) {
		return entry.isCategory() ? CATEGORY_HEIGHT : ENTRY_HEIGHT;
	}
	
	private int getEntrySpacing(ModifierEntry entry) {
		return entry.isCategory() ? CATEGORY_SPACING : ENTRY_SPACING;
	}
	
	/**
	 * Sums height plus spacing for every entry, including the spacing after the last one. Example:
	 * one category with five modifiers gives 20+4 + 5*(32+2) = 194.
	 */
	private int getTotalContentHeight() {
		int height = 0;
		for (ModifierEntry entry : entries) {
			height += getEntryHeight(entry) + getEntrySpacing(entry);
		}
		return height;
	}
	
	/**
	 * Visible height is the screen height minus 84. A 240 px screen gives 156, so the 194 px
	 * example can scroll by 38. The result is 0 when everything fits.
	 */
	private int getMaxScroll() {
		int visibleHeight = this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT - 4;
		return Math.max(0, getTotalContentHeight() - visibleHeight);
	}

	/**
	 * True only when a player is present and method_1558 returns non-null; every edit path
	 * branches on this to choose network sends over direct changes.
	 */
	private boolean isOnMultiplayerServer() {
		return class_310.method_1551().field_1724 != null && class_310.method_1551().method_1558() != null;
	}

	/**
	 * True only when a player exists, its method_75004 result is a class_12086, and that value's
	 * method_75009 passes method_75028 for class_12094.field_63198.
	 */
	private boolean isOp() {
		if (net.minecraft.class_310.method_1551().field_1724 == null) return false;
		return net.minecraft.class_310.method_1551().field_1724.method_75004() instanceof class_12086 leveled &&
			   leveled.method_75009().method_75028(class_12094.field_63198);
	}

	@Override
	protected void method_25426() {
		// Clears the screen's children before adding the three fixed buttons; row buttons are
		// registered separately by createButtonsForEntry.
		this.method_37067();

		// Done button (bottom center)
		this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> this.method_25419())
			.method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20)
			.method_46431());

		// Reset Values button (top right)
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset Values"), (button) -> {
			// A non-op player on a server gets a chat message and nothing changes; in singleplayer
			// isOnMultiplayerServer is false, so the check passes.
			if (isOnMultiplayerServer() && !isOp()) {
				class_310.method_1551().field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change modifier settings."), false);
				return;
			}

			for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
				double def = modifier.getDefaultValue();
				// Only values that differ exactly from the default are touched, so unchanged
				// modifiers send nothing. On a server the client copy is updated and the default
				// is sent; locally setValue is used.
				if (modifier.getValue() != def) {
					if (isOnMultiplayerServer()) {
						modifier.setValueClientSide(def);
						ModifierNetworkingClient.sendModifierValueUpdate(modifier.getId(), def);
					} else {
						modifier.setValue(def);
					}
				}
			}
		}).method_46434(this.field_22789 - 100 - 8 - 4 - 100, 8, 100, 20).method_46431());

		// Disable All button (top right)
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Disable All"), (button) -> {
			if (isOnMultiplayerServer() && !isOp()) {
				class_310.method_1551().field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change modifier settings."), false);
				return;
			}

			for (Modifier modifier : ModifierRegistry.getAllModifiers()) {
				// On a server only an update is sent and the local enabled flag is left as is;
				// locally setEnabled(false) applies the change at once.
				if (modifier.isEnabled()) {
					if (isOnMultiplayerServer()) {
						ModifierNetworkingClient.sendModifierUpdate(modifier.getId(), false);
					} else {
						modifier.setEnabled(false);
					}
				}
			}

			// Update button labels
			for (ModifierEntry entry : entries) {
				// Every created toggle is relabelled Off right away, whichever branch ran above. A
				// toggle created later takes its label from isEnabled at creation.
				if (!entry.isCategory() && entry.toggleButton != null) {
					entry.toggleButton.method_25355(class_2561.method_43470("Off"));
				}
			}
		}).method_46434(this.field_22789 - 100 - 8, 8, 100, 20).method_46431());
	}
	
	/**
	 * Builds each of the row's buttons at most once, at 0,0. They are added with method_25429
	 * rather than method_37063, and both render and click handling position them from the current
	 * scroll before use. Category entries get no buttons.
	 */
	private void createButtonsForEntry(ModifierEntry entry) {
		if (entry.isCategory()) {
			return;
		}
		
		// Create toggle button if needed
		if (entry.toggleButton == null) {
			entry.toggleButton = class_4185.method_46430(
				class_2561.method_43470(entry.modifier.isEnabled() ? "On" : "Off"),
				(button) -> {
					// On a server the new state is the inverse of the local flag; it is sent and
					// the label flips, but this callback leaves the modifier's own flag unchanged.
					if (isOnMultiplayerServer()) {
						// In multiplayer, check if op
						if (isOp()) {
							boolean newEnabled = !entry.modifier.isEnabled();
							button.method_25355(class_2561.method_43470(newEnabled ? "On" : "Off"));
							ModifierNetworkingClient.sendModifierUpdate(entry.modifier.getId(), newEnabled);
						} else {
							class_310.method_1551().field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change modifier settings."), false);
						}
					} else {
						// In singleplayer
						boolean newEnabled = !entry.modifier.isEnabled();
						entry.modifier.setEnabled(newEnabled);
						button.method_25355(class_2561.method_43470(newEnabled ? "On" : "Off"));
					}
				}
			).method_46434(0, 0, 60, 20).method_46431();
			this.method_25429(entry.toggleButton);
		}
		
		// Create options button if modifier has options
		if (entry.optionsButton == null && entry.modifier.hasOptions()) {
			entry.optionsButton = class_4185.method_46430(
				class_2561.method_43470("⚙"),
				(button) -> openOptionsScreen(entry.modifier)
			).method_46434(0, 0, 20, 20).method_46431();
			this.method_25429(entry.optionsButton);
		}
	}

	/**
	 * Reacts only while the mouse is inside the content area. A verticalAmount of 1 lowers
	 * scrollPosition by 20, clamped to 0..getMaxScroll(). Returning true consumes the event even
	 * when nothing can scroll.
	 */
	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		int contentTop = HEADER_HEIGHT;
		int contentBottom = this.field_22790 - FOOTER_HEIGHT;
		
		if (mouseY >= contentTop && mouseY <= contentBottom) {
			int maxScroll = getMaxScroll();
			if (maxScroll > 0) {
				scrollPosition = class_3532.method_15363(
					scrollPosition - (float) (verticalAmount * 20), 
					0f, 
					maxScroll
				);
			} else {
				scrollPosition = 0f;
			}
			return true;
		}
		
		return false;
	}

	/**
	 * Maps drag distance to scroll in proportion to the free track. With visible height 156,
	 * content 194 and max scroll 38, the thumb is max(32, 156/194*156) = 125 px, leaving 31 px of
	 * track, so each pixel of drag scrolls about 1.23 px.
	 */
	@Override
	public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
		if (click.method_74245() == 0 && isDragging) {
			int maxScroll = getMaxScroll();
			int visibleHeight = this.field_22790 - HEADER_HEIGHT - FOOTER_HEIGHT - 4;
			int contentHeight = getTotalContentHeight();
			int thumbHeight = Math.max(32, (int) ((float) visibleHeight / contentHeight * visibleHeight));
			float scrollAmount = (float) (offsetY * maxScroll) / (visibleHeight - thumbHeight);
			scrollPosition = class_3532.method_15363(scrollPosition + scrollAmount, 0f, maxScroll);
			return true;
		}
		return super.method_25403(click, offsetX, offsetY);
	}

	/**
	 * A left click on the 6 px scrollbar column starts a drag. Otherwise each modifier row
	 * overlapping the content area is hit-tested, and only when the click itself is inside the
	 * content area, so buttons scrolled under the header or footer cannot fire.
	 */
	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		if (click.method_74245() == 0) {
			int contentTop = HEADER_HEIGHT;
			int contentBottom = this.field_22790 - FOOTER_HEIGHT;
			int scrollbarX = this.field_22789 - SCROLLBAR_WIDTH - 4;
			
			// Check scrollbar click
			if (click.comp_4798() >= scrollbarX && click.comp_4798() <= scrollbarX + SCROLLBAR_WIDTH &&
				click.comp_4799() >= contentTop && click.comp_4799() <= contentBottom) {
				isDragging = true;
				return true;
			}
			
			// Check entry buttons
			int centerX = this.field_22789 / 2;
			int fullWidth = 400;
			int entryX = centerX - fullWidth / 2;
			int toggleWidth = 60;
			int togglePadding = 4;
			int optionsWidth = 20;
			int spacing = 4;
			// Rows are walked with the same arithmetic as render, starting at the header bottom
			// shifted up by the scroll offset.
			int y = contentTop - (int) scrollPosition;
			
			for (ModifierEntry entry : entries) {
				int h = getEntryHeight(entry);
				if (!entry.isCategory() && y + h >= contentTop && y <= contentBottom &&
					click.comp_4799() >= contentTop && click.comp_4799() <= contentBottom) {
					// Buttons are created and placed at this row before testing, because the click
					// may arrive before any frame has placed them.
					createButtonsForEntry(entry);
					
					if (entry.optionsButton != null) {
						entry.optionsButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding - optionsWidth - spacing);
						entry.optionsButton.method_46419(y + 6);
						// The first button that accepts the click ends the search; options is
						// tested before the toggle.
						if (entry.optionsButton.method_25402(click, doubled)) return true;
					}
					
					if (entry.toggleButton != null) {
						entry.toggleButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding);
						entry.toggleButton.method_46419(y + 6);
						if (entry.toggleButton.method_25402(click, doubled)) return true;
					}
				}
				y += h + getEntrySpacing(entry);
			}
		}
		
		// Clicks not consumed above, including non-left buttons, go to the fixed buttons and other
		// children.
		return super.method_25402(click, doubled);
	}

	@Override
	public boolean method_25406(class_11909 click) {
		if (click.method_74245() == 0) {
			// Any left release ends a scrollbar drag, wherever the mouse is.
			isDragging = false;
		}
		return super.method_25406(click);
	}

	/**
	 * Draws in a fixed order: backgrounds, button visibility, clipped rows, the screen's own
	 * widgets, the scrollbar, the title lines and finally the tooltip, so the tooltip sits above
	 * everything.
	 */
	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Background
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
		
		// Draw header
		context.method_25294(0, 0, this.field_22789, HEADER_HEIGHT, 0xE0202020);
		context.method_25294(0, HEADER_HEIGHT - 1, this.field_22789, HEADER_HEIGHT, 0xFF555555);
		
		// Content area
		int contentTop = HEADER_HEIGHT;
		int contentBottom = this.field_22790 - FOOTER_HEIGHT;
		context.method_25294(0, contentTop, this.field_22789, contentBottom, 0xD0151515);
		context.method_25294(0, contentBottom - 1, this.field_22789, contentBottom, 0xFF555555);
		
		// Draw footer
		context.method_25294(0, contentBottom, this.field_22789, this.field_22790, 0xE0202020);
		
		// Update button visibility
		int visibleHeight = contentBottom - contentTop - 4;
		int contentHeight = getTotalContentHeight();
		int maxScroll = getMaxScroll();
		// Clamps scroll each frame, so a resize that shrinks the overflow cannot leave the list
		// scrolled past its end.
		scrollPosition = maxScroll > 0 ? class_3532.method_15363(scrollPosition, 0f, maxScroll) : 0f;
		
		int checkY = contentTop - (int) scrollPosition;
		for (ModifierEntry entry : entries) {
			int h = getEntryHeight(entry);
			// A row counts as visible if any part overlaps the content area; the flag is written
			// onto its buttons if they exist.
			boolean visible = checkY + h >= contentTop && checkY <= contentBottom;
			
			if (!entry.isCategory()) {
				if (entry.toggleButton != null) {
					entry.toggleButton.field_22764 = visible;
				}
				if (entry.optionsButton != null) {
					entry.optionsButton.field_22764 = visible;
				}
			}
			checkY += h + getEntrySpacing(entry);
		}
		
		// Enable scissor for content area
		context.method_44379(0, contentTop, this.field_22789, contentBottom);
		
		// Draw entries
		int centerX = this.field_22789 / 2;
		int fullWidth = 400;
		int entryX = centerX - fullWidth / 2;
		int toggleWidth = 60;
		int togglePadding = 4;
		int optionsWidth = 20;
		int spacing = 4;
		int y = contentTop - (int) scrollPosition;
		
		for (ModifierEntry entry : entries) {
			int h = getEntryHeight(entry);
			
			// Rows wholly outside the content area are skipped, so their buttons are created only
			// once they scroll into view.
			if (y + h >= contentTop && y <= contentBottom) {
				if (entry.isCategory()) {
					// Draw category header
					context.method_25294(entryX, y + 1, entryX + fullWidth, y + h - 1, 0xFF1E1E2A);
					context.method_25294(entryX, y + h - 2, entryX + fullWidth, y + h - 1, 0xFF4444AA);
					
					// Category name
					context.method_25303(
						this.field_22793,
						entry.category.getDisplayName().toUpperCase(),
						entryX + 8,
						y + (h - this.field_22793.field_2000) / 2,
						0xFF8888CC
					);
				} else {
					// Buttons
					createButtonsForEntry(entry);
					
					// Buttons sit 6 px below the row top, centring 20 px buttons in the 32 px row.
					// The toggle's right edge is 4 px inside the 400 px row, with the options
					// button 4 px to its left.
					int buttonY = y + 6;
					
					// Entry background
					context.method_25294(entryX, y + 1, entryX + fullWidth, y + ENTRY_HEIGHT - 1, 
						entry.modifier.isEnabled() ? 0xFF1A2A1A : 0xFF1A1A1A);
					
					// Left accent bar
					context.method_25294(entryX, y + 1, entryX + 2, y + ENTRY_HEIGHT - 1, 
						entry.modifier.isEnabled() ? 0xFF55AA55 : 0xFF555555);
					
					if (entry.optionsButton != null) {
						entry.optionsButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding - optionsWidth - spacing);
						entry.optionsButton.method_46419(buttonY);
						entry.optionsButton.method_25394(context, mouseX, mouseY, delta);
					}
					if (entry.toggleButton != null) {
						entry.toggleButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding);
						entry.toggleButton.method_46419(buttonY);
						entry.toggleButton.method_25394(context, mouseX, mouseY, delta);
					}
					
					// Modifier name
					context.method_27535(this.field_22793, entry.modifier.getName(), entryX + 8, y + (ENTRY_HEIGHT - this.field_22793.field_2000) / 2, 0xFFFFFFFF);
					
					// Value display
					String valueText = entry.modifier.formatDisplayValue();
					// The value text starts 6 px after the rendered width of the name.
					int valueX = entryX + 8 + this.field_22793.method_27525(entry.modifier.getName()) + 6;
					context.method_27535(this.field_22793, class_2561.method_43470(valueText), valueX, y + (ENTRY_HEIGHT - this.field_22793.field_2000) / 2, 0xFFAAAAAA);
					
					// Tooltip
					if (mouseX >= entryX && mouseX <= entryX + fullWidth - toggleWidth - togglePadding - 8 &&
						mouseY >= y && mouseY <= y + ENTRY_HEIGHT) {
						// The hover area covers the row left of the toggle region, so hovering the
						// buttons shows no description; if several rows match in a frame, the last
						// one wins.
						hoveredTooltip = entry.modifier.getDescription().getString();
						hoveredTooltipX = mouseX;
						hoveredTooltipY = mouseY;
					}
				}
			}
			y += h + getEntrySpacing(entry);
		}
		
		// Disable scissor
		context.method_44380();
		
		// Render screen widgets on top
		super.method_25394(context, mouseX, mouseY, delta);
		
		// Draw scrollbar if needed
		if (contentHeight > visibleHeight) {
			// The thumb follows the visible fraction with a 32 px minimum, and its offset maps
			// scrollPosition/maxScroll onto the free track. With the 156/194 example at scroll 19,
			// the thumb top is 48 + 15 = 63.
			int scrollbarHeight = Math.max(32, (int) ((float) visibleHeight / contentHeight * visibleHeight));
			int scrollbarY = contentTop + (int) (scrollPosition / maxScroll * (visibleHeight - scrollbarHeight));
			int scrollbarX = this.field_22789 - SCROLLBAR_WIDTH - 4;
			
			// Track
			context.method_25294(scrollbarX, contentTop, scrollbarX + SCROLLBAR_WIDTH, contentBottom, 0xFF222222);
			
			// Thumb
			scrollbarY = Math.max(contentTop, Math.min(contentBottom - scrollbarHeight, scrollbarY));
			context.method_25294(scrollbarX, scrollbarY, scrollbarX + SCROLLBAR_WIDTH, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
		}
		
		// Draw title and subtitle
		String title = "Modifiers";
		context.method_51433(this.field_22793, title, this.field_22789 / 2 - this.field_22793.method_1727(title) / 2, 10, 0xFFEEEEEE, false);
		
		// Subtitle with active count
		long activeCount = ModifierRegistry.getAllModifiers().stream().filter(Modifier::isEnabled).count();
		long totalCount = ModifierRegistry.getAllModifiers().size();
		// For example, 3 enabled out of 7 gives "3/7 modifiers active"; the plural s is dropped
		// only when the total is 1.
		String subtitle = activeCount + "/" + totalCount + " modifier" + (totalCount == 1 ? "" : "s") + " active";
		context.method_51433(this.field_22793, subtitle, this.field_22789 / 2 - this.field_22793.method_1727(subtitle) / 2, 22, 0xFFCCCCCC, false);
		
		// Draw tooltip last
		if (hoveredTooltip != null) {
			renderTooltip(context, hoveredTooltip, hoveredTooltipX, hoveredTooltipY);
			hoveredTooltip = null;
		}
	}

	/**
	 * Wraps the text at 250 px and places it 12 px right of and below the mouse. It flips to the
	 * other side of the cursor when it would come within 8 px of the right or bottom edge, then
	 * keeps it at least 8 px from the left and top. Each line takes the font height plus 2 px.
	 */
	private void renderTooltip(class_332 context, String text, int mouseX, int mouseY) {
		List<class_5481> lines = this.field_22793.method_1728(class_2561.method_43470(text), 250);
		
		int tooltipWidth = 0;
		for (class_5481 line : lines) {
			tooltipWidth = Math.max(tooltipWidth, this.field_22793.method_30880(line));
		}
		
		int tooltipHeight = lines.size() * (this.field_22793.field_2000 + 2);
		
		int tx = mouseX + 12;
		int ty = mouseY + 12;
		
		// Keep tooltip on screen
		if (tx + tooltipWidth + 8 > this.field_22789) tx = mouseX - tooltipWidth - 12;
		if (ty + tooltipHeight + 8 > this.field_22790) ty = mouseY - tooltipHeight - 12;
		if (tx < 8) tx = 8;
		if (ty < 8) ty = 8;
		
		// Draw tooltip background
		context.method_25294(tx - 4, ty - 4, tx + tooltipWidth + 8, ty + tooltipHeight + 4, 0xF0101010);
		
		// Draw tooltip border
		context.method_25294(tx - 5, ty - 5, tx + tooltipWidth + 9, ty - 4, 0xFFAAAAAA);
		context.method_25294(tx - 5, ty + tooltipHeight + 4, tx + tooltipWidth + 9, ty + tooltipHeight + 5, 0xFFAAAAAA);
		context.method_25294(tx - 5, ty - 5, tx - 4, ty + tooltipHeight + 5, 0xFFAAAAAA);
		context.method_25294(tx + tooltipWidth + 8, ty - 5, tx + tooltipWidth + 9, ty + tooltipHeight + 5, 0xFFAAAAAA);
		
		// Draw text
		int textY = ty;
		for (class_5481 line : lines) {
			context.method_35720(this.field_22793, line, tx, textY, 0xFFFFFFFF);
			textY += this.field_22793.field_2000 + 2;
		}
	}

	/**
	 * Finds the options screen by name in this package: a trailing "Modifier" is cut from the
	 * simple class name and "OptionsScreen" is added, so MovementSpeedModifier resolves to
	 * MovementSpeedOptionsScreen. That class needs a public constructor taking class_437 and
	 * exactly the modifier's runtime class.
	 */
	private void openOptionsScreen(Modifier modifier) {
		try {
			String className = modifier.getClass().getSimpleName();
			String optionsClassName;
			
			if (className.endsWith("Modifier")) {
				optionsClassName = className.substring(0, className.length() - "Modifier".length()) + "OptionsScreen";
			} else {
				optionsClassName = className + "OptionsScreen";
			}
	
			String fullClassName = "me.angel.challenges6t4.client.screen.modifier." + optionsClassName;
			Class<?> optionsClass = Class.forName(fullClassName);
			
			Constructor<?> ctor = optionsClass.getConstructor(class_437.class, modifier.getClass());
			class_437 optionsScreen = (class_437) ctor.newInstance(this, modifier);
			
			this.field_22787.method_1507(optionsScreen);
		} catch (Exception e) {
			// Any lookup or construction failure is printed and the list stays open.
			System.err.println("Failed to open options screen for modifier: " + modifier.getId());
			e.printStackTrace();
		}
	}

	@Override
	public void method_25419() {
		// Closing returns to the screen that opened this one.
		this.field_22787.method_1507(parent);
	}
}
