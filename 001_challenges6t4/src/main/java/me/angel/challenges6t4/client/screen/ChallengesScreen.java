/*
 * Builds a scrolling, searchable menu of registered challenges, shown either grouped by category
 * or as only the enabled ones, where each challenge row gets toggle, options and showcase buttons
 * created on first use. initializeEntries turns the registry into an ordered list of header and
 * challenge rows. The wheel, drag, click and draw methods all walk that list with the same
 * 34-pixel step per row. The per-row toggle and Disable All change challenges locally, and send
 * updates through ChallengeNetworkingClient only on the path where the permission check passes.
 * Typing 6, t and 4 outside the search field unlocks the experimental category, and the static
 * search string carries over into new instances.
 */
package me.angel.challenges6t4.client.screen;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.angel.challenges6t4.challenge.Challenge;
import me.angel.challenges6t4.challenge.ChallengeCategory;
import me.angel.challenges6t4.challenge.ChallengeRegistry;
import me.angel.challenges6t4.challenge.challenges.FireworkFrenzyChallenge;
import me.angel.challenges6t4.challenge.challenges.GiftChallenge;
import me.angel.challenges6t4.challenge.challenges.MobsShootFireworksChallenge;
import me.angel.challenges6t4.client.ActiveChallengesOverlay;
import me.angel.challenges6t4.client.ExperimentalCategoryUnlock;
import me.angel.challenges6t4.client.screen.modifier.ModifiersScreen;
import me.angel.challenges6t4.modifier.Modifier;
import me.angel.challenges6t4.modifier.ModifierRegistry;
import me.angel.challenges6t4.network.ChallengeNetworkingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_12096;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

@Environment(EnvType.CLIENT)
public class ChallengesScreen extends class_437 {
	/**
	 * Screen passed in by the caller; method_25419 hands it back to field_22787.method_1507 when
	 * this menu closes.
	 */
	private final class_437 parent;
	/**
	 * Pixels the list is shifted up. The wheel, drag and draw code keep it between 0 and
	 * getMaxScroll(), and both refreshEntries and the search responder reset it to 0.
	 */
	private float scrollPosition = 0.0F;
	/**
	 * Set when button 0 goes down on the scrollbar strip and cleared when button 0 is released;
	 * only while it is set do drags move the list.
	 */
	private boolean isDragging = false;
	private static final int ENTRY_HEIGHT = 32;
	private static final int CATEGORY_HEIGHT = 24;
	private static final int CATEGORY_SPACING = 10;
	private static final int CHALLENGE_SPACING = 2;
	private static final int HEADER_HEIGHT = 80;
	private static final int FOOTER_HEIGHT = 32;
	private static final int SCROLLBAR_WIDTH = 6;
	/**
	 * Rows in display order, with headers and challenges mixed. Every layout loop derives
	 * positions from this order alone, so inserting a row shifts everything after it by 34 pixels.
	 */
	private final List<MenuEntry> menuEntries = new ArrayList<>();
	/**
	 * Chooses between the enabled-only view and the grouped full view. It is flipped by the view
	 * button, which then calls refreshEntries.
	 */
	private boolean showActiveChallenges = false;
	/**
	 * Number of challenge rows currently listed, recounted by the search filter when a query is
	 * active.
	 */
	private int totalChallengeCount = 0;
	/**
	 * Number of registered challenges that pass shouldShowChallengeInMenu, independent of view and
	 * search; it is the denominator of the counter, e.g. 7/42 challenges.
	 */
	private int allChallengesCount = 0;
	private class_342 searchField;
	/**
	 * Static, so the last query is written into the new search field whenever method_25426 runs,
	 * including on a freshly constructed ChallengesScreen.
	 */
	private static String searchQuery = "";
	/**
	 * Maps a challenge id to the row that currently owns its buttons; initializeEntries compares
	 * it against a snapshot to find rows whose buttons must be detached.
	 */
	private Map<String, MenuEntry> challengeEntryMap = new HashMap<>();
	/** Tokens for [6] + [t|T] + [4] in order, with spaces allowed; cleared on miss or ESC. */
	private final StringBuilder experimentalUnlockBuffer = new StringBuilder();
	/**
	 * Only the newest 32 characters are kept, well above the five a spaced sequence needs.
	 */
	private static final int EXPERIMENTAL_UNLOCK_BUFFER_MAX = 32;

	@Environment(EnvType.CLIENT)
	private static class MenuEntry {
		final Challenge challenge;
		final boolean isCategory;
		final String categoryName;
		class_4185 toggleButton;
		class_4185 optionsButton;
		class_4185 showcaseButton;

		MenuEntry(String categoryName) {
			this.categoryName = categoryName;
			this.isCategory = true;
			this.challenge = null;
		}

		MenuEntry(Challenge challenge) {
			this.challenge = challenge;
			this.isCategory = false;
			this.categoryName = null;
		}
	}

	/**
	 * Rows and counters are built before the first method_25426 call; row buttons are still
	 * created later, on first draw or click.
	 */
	public ChallengesScreen(class_437 parent) {
		super(class_2561.method_43471("challenges6t4.screen.title"));
		this.parent = parent;
		this.initializeEntries();
	}

	/**
	 * Hides each of the three seasonal challenges while its season check is false, and any
	 * EXPERIMENTAL-category challenge until ExperimentalCategoryUnlock reports unlocked. The
	 * counter and both views all use this test, so their counts and rows agree.
	 */
	private static boolean shouldShowChallengeInMenu(Challenge c) {
		if (c instanceof GiftChallenge && !GiftChallenge.isGiftSeasonActive()) {
			return false;
		} else if (c instanceof FireworkFrenzyChallenge && !FireworkFrenzyChallenge.isFireworkSeasonActive()) {
			return false;
		} else if (c instanceof MobsShootFireworksChallenge && !MobsShootFireworksChallenge.isFireworkSeasonActive()) {
			return false;
		} else {
			return c.getCategory() != ChallengeCategory.EXPERIMENTAL || ExperimentalCategoryUnlock.isUnlocked();
		}
	}

	/**
	 * Rebuilds the list in a fixed order. Previous entries are captured before the add methods
	 * repopulate challengeEntryMap. Then the visible total is counted, the chosen view is built,
	 * the search is applied, and the previous entries' buttons are detached. Ids that are still
	 * listed get a fresh MenuEntry in the map, with no buttons until they are created lazily.
	 */
	private void initializeEntries() {
		// Copy taken before the add methods overwrite ids with new MenuEntry objects; the identity
		// comparison below depends on it.
		Map<String, MenuEntry> previousEntries = new HashMap<>(challengeEntryMap);
		menuEntries.clear();
		totalChallengeCount = 0;
		allChallengesCount = 0;

		// Counted over the whole registry, so switching to the active view or searching never
		// changes this denominator.
		for (Challenge c : ChallengeRegistry.getAllChallenges()) {
			if (shouldShowChallengeInMenu(c)) {
				allChallengesCount++;
			}
		}

		if (showActiveChallenges) {
			addActiveChallenges();
		} else {
			addAllChallengesByCategory();
		}

		// The query is trimmed and lowercased here; filterEntriesBySearch additionally strips its
		// punctuation.
		if (searchQuery != null && !searchQuery.trim().isEmpty()) {
			filterEntriesBySearch(searchQuery.trim().toLowerCase());
		}

		Set<String> currentChallengeIds = new HashSet<>();
		for (MenuEntry entry : menuEntries) {
			if (!entry.isCategory && entry.challenge != null) {
				currentChallengeIds.add(entry.challenge.getId());
			}
		}

		// MenuEntry has no equals, so != compares objects. Both add methods put a new object for
		// every id they list, so each re-listed id takes this branch and gives up its old buttons.
		for (String challengeId : previousEntries.keySet()) {
			if (previousEntries.get(challengeId) != challengeEntryMap.get(challengeId)) {
				MenuEntry entry = previousEntries.get(challengeId);
				if (entry != null) {
					if (entry.toggleButton != null) {
						this.method_37066(entry.toggleButton);
						entry.toggleButton = null;
					}

					if (entry.optionsButton != null) {
						this.method_37066(entry.optionsButton);
						entry.optionsButton = null;
					}

					if (entry.showcaseButton != null) {
						this.method_37066(entry.showcaseButton);
						entry.showcaseButton = null;
					}

					// This is reached for an id the add methods re-listed. If the search then
					// filtered it out, the id is absent from currentChallengeIds and its map entry
					// is dropped.
					if (!currentChallengeIds.contains(challengeId)) challengeEntryMap.remove(challengeId);
				}
			}
		}
	}

	/**
	 * Keeps letters, digits and whitespace from any script and removes everything else, e.g.
	 * "Mob's Fireworks!" becomes "Mobs Fireworks".
	 */
	private String stripPunctuation(String text) {
		return text.replaceAll("[^\\p{L}\\p{N}\\s]", "");
	}

	/**
	 * Expects menuEntries in header-then-rows order. It keeps rows whose stripped lowercase name
	 * or id contains the normalised query, recounts totalChallengeCount, then drops headers left
	 * with no rows.
	 */
	private void filterEntriesBySearch(String query) {
		List<MenuEntry> originalEntries = new ArrayList<>(menuEntries);
		// A query made only of punctuation, such as "!!", strips to nothing, and every name
		// contains that, so all rows stay.
		String normalizedQuery = this.stripPunctuation(query);
		List<MenuEntry> filteredEntries = new ArrayList<>();
		totalChallengeCount = 0;

		for (MenuEntry entry : originalEntries) {
			if (entry.isCategory) {
				filteredEntries.add(entry);
			} else if (entry.challenge != null) {
				// Name and id are normalised the same way, so a fragment of either one matches.
				String challengeName = this.stripPunctuation(entry.challenge.getName().getString().toLowerCase());
				String challengeId = this.stripPunctuation(entry.challenge.getId().toLowerCase());
				if (challengeName.contains(normalizedQuery) || challengeId.contains(normalizedQuery)) {
					filteredEntries.add(entry);
					totalChallengeCount++;
				}
			}
		}

		List<MenuEntry> cleanedEntries = new ArrayList<>();

		// Second pass: a header survives only if a challenge row follows it before the next
		// header. E.g. [A, x, B, C, y] keeps A, x, C, y and drops B.
		for (int i = 0; i < filteredEntries.size(); i++) {
			MenuEntry entry = filteredEntries.get(i);
			if (entry.isCategory) {
				boolean hasChallenges = false;

				for (int j = i + 1; j < filteredEntries.size(); j++) {
					MenuEntry nextEntry = filteredEntries.get(j);
					if (nextEntry.isCategory) {
						break;
					}

					if (!nextEntry.isCategory && nextEntry.challenge != null) {
						hasChallenges = true;
						break;
					}
				}

				if (hasChallenges) {
					cleanedEntries.add(entry);
				}
			} else {
				cleanedEntries.add(entry);
			}
		}

		// Used for membership lookups; since MenuEntry has no equals, this compares object
		// identity.
		Set<MenuEntry> cleanedEntriesSet = new HashSet<>(cleanedEntries);

		// Rows the search removed pass any buttons they hold to method_37066, and those fields are
		// nulled.
		for (MenuEntry entry : originalEntries) {
			if (!entry.isCategory && entry.challenge != null && !cleanedEntriesSet.contains(entry)) {
				if (entry.toggleButton != null) {
					this.method_37066(entry.toggleButton);
					entry.toggleButton = null;
				}

				if (entry.optionsButton != null) {
					this.method_37066(entry.optionsButton);
					entry.optionsButton = null;
				}

				if (entry.showcaseButton != null) {
					this.method_37066(entry.showcaseButton);
					entry.showcaseButton = null;
				}
			}
		}

		// menuEntries is final, so it is refilled in place rather than reassigned.
		menuEntries.clear();
		menuEntries.addAll(cleanedEntries);
	}

	/**
	 * Groups visible challenges by category, then emits the categories in ChallengeCategory
	 * declaration order and skips empty ones. Within a category, rows are sorted
	 * case-insensitively by display name, and each row is put in challengeEntryMap and counted.
	 */
	private void addAllChallengesByCategory() {
		Map<ChallengeCategory, List<Challenge>> challengesByCategory = new HashMap<>();

		for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
			if (!shouldShowChallengeInMenu(challenge)) {
				continue;
			}

			ChallengeCategory category = challenge.getCategory();
			challengesByCategory.computeIfAbsent(category, k -> new ArrayList<>()).add(challenge);
		}

		for (ChallengeCategory category : ChallengeCategory.values()) {
			List<Challenge> challenges = challengesByCategory.get(category);
			if (challenges != null && !challenges.isEmpty()) {
				challenges.sort((c1, c2) -> c1.getName().getString().compareToIgnoreCase(c2.getName().getString()));
				// Header text wraps the display name in --= and =--; the search filter recognises
				// headers by isCategory and position, not by this text.
				menuEntries.add(new MenuEntry("--= " + category.getDisplayName() + " =--"));

				for (Challenge challenge : challenges) {
					MenuEntry entry = new MenuEntry(challenge);
					menuEntries.add(entry);
					challengeEntryMap.put(challenge.getId(), entry);
					totalChallengeCount++;
				}
			}
		}
	}

	/**
	 * Lists only enabled, visible challenges under one fixed header, sorted case-insensitively by
	 * name. With none enabled, the list is just that header, and any non-empty search then removes
	 * it too, because no row follows it.
	 */
	private void addActiveChallenges() {
		menuEntries.add(new MenuEntry("--= Active Challenges =--"));
		List<Challenge> activeChallenges = new ArrayList<>();

		for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
			if (!shouldShowChallengeInMenu(challenge)) {
				continue;
			}

			if (challenge.isEnabled()) {
				activeChallenges.add(challenge);
			}
		}

		activeChallenges.sort((c1, c2) -> c1.getName().getString().compareToIgnoreCase(c2.getName().getString()));

		for (Challenge challenge : activeChallenges) {
			MenuEntry entry = new MenuEntry(challenge);
			menuEntries.add(entry);
			challengeEntryMap.put(challenge.getId(), entry);
			totalChallengeCount++;
		}
	}

	/**
	 * Full rebuild: rows come from initializeEntries, then widgets from method_25426, which makes
	 * a new searchField. Focus and text are read from the old field first and put back on the new
	 * one only if it had focus.
	 */
	private void refreshEntries() {
		this.scrollPosition = 0.0F;
		// Read before method_25426 replaces the field.
		boolean wasSearchFocused = this.searchField != null && this.searchField.method_25370();
		String searchText = this.searchField != null ? this.searchField.method_1882() : searchQuery;
		this.initializeEntries();
		this.method_25426();
		if (wasSearchFocused && this.searchField != null) {
			this.searchField.method_1852(searchText);
			this.searchField.method_25365(true);
		}
	}

	/**
	 * Creates only the buttons that are still missing, so repeat calls from every frame and click
	 * add nothing. Sizes are fixed (toggle 60x20, showcase 25x20, options 20x20), but every button
	 * starts at 0,0 and is moved to its row's y each frame and on each click. Showcase and options
	 * buttons exist only when the challenge reports a video or options.
	 */
	private void createButtonsForEntry(MenuEntry entry) {
		if (entry.challenge != null) {
			if (entry.toggleButton == null) {
				entry.toggleButton = class_4185.method_46430(
						class_2561.method_43470(entry.challenge.isEnabled() ? "On" : "Off"),
						button -> {
							if (class_310.method_1551().field_1724 != null) {
								if (class_310.method_1551().method_1558() != null) {
									class_12096 playerState = class_310.method_1551().field_1724.method_75004();
									if (playerState instanceof class_12086 leveled) {
										if (leveled.method_75009().method_75028(class_12094.field_63198)) {
											entry.challenge.setEnabled(!entry.challenge.isEnabled());
											// The label is rebuilt from the new isEnabled value
											// rather than flipped, so it cannot drift from the
											// challenge state.
											button.method_25355(class_2561.method_43470(entry.challenge.isEnabled() ? "On" : "Off"));
											ChallengeNetworkingClient.sendChallengeUpdate(entry.challenge.getId(), entry.challenge.isEnabled());
											return;
										}
									}
								}

								if (class_310.method_1551().method_1558() != null) {
									class_310.method_1551().field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change challenge settings."), false);
								} else {
									entry.challenge.setEnabled(!entry.challenge.isEnabled());
									button.method_25355(class_2561.method_43470(entry.challenge.isEnabled() ? "On" : "Off"));
								}
							} else {
								entry.challenge.setEnabled(!entry.challenge.isEnabled());
								button.method_25355(class_2561.method_43470(entry.challenge.isEnabled() ? "On" : "Off"));
							}
						}
				).method_46434(0, 0, 60, 20).method_46431();
				// Each button is passed to method_25429 as it is made; the rebuild and search code
				// later pass the same button to method_37066 and null the field when the row is
				// replaced or filtered out.
				this.method_25429(entry.toggleButton);
			}

			if (entry.showcaseButton == null && entry.challenge.hasShowcaseVideo()) {
				entry.showcaseButton = class_4185.method_46430(
						class_2561.method_43470("🎥"),
						button -> this.openShowcaseVideo(entry.challenge)
				).method_46434(0, 0, 25, 20).method_46431();
				this.method_25429(entry.showcaseButton);
			}

			if (entry.optionsButton == null && entry.challenge.hasOptions()) {
				entry.optionsButton = class_4185.method_46430(
						class_2561.method_43470("⚙"),
						button -> this.openOptionsScreen(entry.challenge)
				).method_46434(0, 0, 20, 20).method_46431();
				this.method_25429(entry.optionsButton);
			}
		}
	}

	/**
	 * Every row advances 34 pixels: a header is 24 plus 10 spacing and a challenge is 32 plus 2.
	 * E.g. 2 headers and 10 challenges give 408. The click and draw loops use the same steps and
	 * must stay in sync with this.
	 */
	private int getTotalContentHeight() {
		int y = 0;

		for (MenuEntry entry : menuEntries) {
			if (entry.isCategory) {
				y += 24 + 10;
			} else {
				y += 32 + 2;
			}
		}

		return y;
	}

	/**
	 * The visible band is the height minus the 80-pixel header, the 32-pixel footer and 4 more.
	 * E.g. height 480 gives 364, so 408 pixels of content can scroll by 44; the result is never
	 * negative.
	 */
	private int getMaxScroll() {
		int contentHeight = this.getTotalContentHeight();
		int visibleHeight = this.field_22790 - 80 - 32 - 4;
		int maxScroll = Math.max(0, contentHeight - visibleHeight);
		return Math.max(0, maxScroll);
	}

	@Override
	protected void method_25426() {
		this.method_37067();
		// The label shows how many modifiers are enabled, e.g. Modifiers (3), and reads plain
		// Modifiers when none are.
		long activeModifiers = ModifierRegistry.getAllModifiers().stream()
				.filter(Modifier::isEnabled)
				.count();
		String modifiersLabel = activeModifiers > 0 ? "Modifiers (" + activeModifiers + ")" : "Modifiers";
		// Placed left of Disable All at x = width - 100 - 8 - 90 - 4. With width 800 it spans 598
		// to 688, which leaves a 4-pixel gap before Disable All at 692.
		this.method_37063(class_4185.method_46430(class_2561.method_43470(modifiersLabel), button -> {
			this.field_22787.method_1507(new ModifiersScreen(this));
		}).method_46434(this.field_22789 - 100 - 8 - 90 - 4, 8, 90, 20).method_46431());
		// Same three-way check as the row toggle. With permission, every enabled challenge is
		// turned off and each change is sent. With both checks present but no permission, only the
		// message is shown. Otherwise all are turned off locally without sending. Each path that
		// changes state ends in refreshEntries, so the active view and labels update.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Disable All"), button -> {
			if (class_310.method_1551().field_1724 != null) {
				if (class_310.method_1551().method_1558() != null) {
					class_12096 playerState = class_310.method_1551().field_1724.method_75004();
					if (playerState instanceof class_12086 leveled) {
						if (leveled.method_75009().method_75028(class_12094.field_63198)) {
							for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
								if (challenge.isEnabled()) {
									challenge.setEnabled(false);
									ChallengeNetworkingClient.sendChallengeUpdate(challenge.getId(), false);
								}
							}

							this.refreshEntries();
							return;
						}
					}
				}

				if (class_310.method_1551().method_1558() != null) {
					class_310.method_1551().field_1724.method_7353(class_2561.method_43470("§c[6T4] You need OP permissions to change challenge settings."), false);
				} else {
					for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
						if (challenge.isEnabled()) {
							challenge.setEnabled(false);
						}
					}

					this.refreshEntries();
				}
			} else {
				for (Challenge challenge : ChallengeRegistry.getAllChallenges()) {
					if (challenge.isEnabled()) {
						challenge.setEnabled(false);
					}
				}

				this.refreshEntries();
			}
		}).method_46434(this.field_22789 - 100 - 8, 8, 100, 20).method_46431());
		// After toggling, the label is rebuilt from areNotificationsEnabled, so it shows the state
		// the overlay reports.
		this.method_37063(class_4185.method_46430(
				class_2561.method_43470("Notifications: " + (ActiveChallengesOverlay.areNotificationsEnabled() ? "ON" : "OFF")),
				button -> {
					ActiveChallengesOverlay.toggleNotifications();
					button.method_25355(class_2561.method_43470("Notifications: " + (ActiveChallengesOverlay.areNotificationsEnabled() ? "ON" : "OFF")));
				}
		).method_46434(8, 8, 140, 20).method_46431());
		int activeChallengesButtonWidth = 120;
		int activeChallengesButtonX = this.field_22789 - activeChallengesButtonWidth - 8;
		int activeChallengesButtonY = 32;
		// The label always names the other view. Flipping calls refreshEntries, which also resets
		// the scroll.
		this.method_37063(class_4185.method_46430(
				class_2561.method_43470(this.showActiveChallenges ? "All Challenges" : "Active Challenges"),
				button -> {
					this.showActiveChallenges = !this.showActiveChallenges;
					if (this.showActiveChallenges) {
						button.method_25355(class_2561.method_43470("All Challenges"));
					} else {
						button.method_25355(class_2561.method_43470("Active Challenges"));
					}

					this.refreshEntries();
				}
		).method_46434(activeChallengesButtonX, activeChallengesButtonY, activeChallengesButtonWidth, 16).method_46431());
		// The search field is at most 300 wide, centred, at least 8 from the left edge, then
		// shrunk to end 8 before the view button. E.g. width 400: the view button is at 272, width
		// is min(300, 244) = 244, x is max(8, 78) = 78, and 78 + 244 passes 264, so width becomes
		// 272 - 78 - 8 = 186.
		int searchFieldWidth = Math.min(300, this.field_22789 - activeChallengesButtonWidth - 20 - 8 - 8);
		int searchFieldHeight = 20;
		int searchFieldX = Math.max(8, this.field_22789 / 2 - searchFieldWidth / 2);
		int searchFieldY = 32;
		if (searchFieldX + searchFieldWidth > activeChallengesButtonX - 8) {
			searchFieldWidth = activeChallengesButtonX - searchFieldX - 8;
		}

		this.searchField = new class_342(this.field_22793, searchFieldX, searchFieldY, searchFieldWidth, searchFieldHeight, class_2561.method_43470(""));
		// The static query is written into the fresh field before method_1863 attaches the
		// responder.
		this.searchField.method_1852(searchQuery);
		this.searchField.method_47404(class_2561.method_43470("Start typing to search..."));
		// Each edit stores the text statically, resets scroll and rebuilds rows only. method_25426
		// is not rerun, so the same field object stays in place.
		this.searchField.method_1863(text -> {
			searchQuery = text;
			this.scrollPosition = 0.0F;
			this.initializeEntries();
		});
		// The query is capped at 100 characters.
		this.searchField.method_1880(100);
		this.method_25429(this.searchField);
		this.method_37063(class_4185.method_46430(
				class_2561.method_43470("Done"),
				button -> this.method_25419()
		).method_46434(this.field_22789 / 2 - 100, this.field_22790 - 28, 200, 20).method_46431());
	}

	/**
	 * Consumed only while the pointer is inside the list band, between 80 and 32 above the bottom.
	 * Each unit of verticalAmount moves 20 pixels: one notch of +1 from scroll 30 gives 10, and
	 * method_15363 is given 0 and maxScroll as bounds.
	 */
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		int contentTop = 80;
		int contentBottom = this.field_22790 - 32;
		if (mouseY >= contentTop && mouseY <= contentBottom) {
			int maxScroll = this.getMaxScroll();
			if (maxScroll > 0) {
				this.scrollPosition = class_3532.method_15363(this.scrollPosition - (float) (verticalAmount * 20.0), 0.0F, (float) maxScroll);
			} else {
				this.scrollPosition = 0.0F;
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Scales pointer movement on the scrollbar into content movement: offsetY times maxScroll,
	 * divided by the thumb's free travel. E.g. height 480 gives visible 364; with content 408 the
	 * thumb is max(32, 324) = 324, free travel is 40 and maxScroll is 44, so a 10-pixel drag
	 * scrolls 11 pixels.
	 */
	public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
		if (click.method_74245() == 0 && this.isDragging) {
			int maxScroll = this.getMaxScroll();
			int contentTop = 80;
			int contentBottom = this.field_22790 - 32;
			int visibleHeight = contentBottom - contentTop - 4;
			int contentHeight = this.getTotalContentHeight();
			float scrollAmount = (float) (offsetY * (double) maxScroll) / (float) (visibleHeight - Math.max(32, (int) ((float) visibleHeight / contentHeight * (float) visibleHeight)));
			this.scrollPosition = class_3532.method_15363(this.scrollPosition + scrollAmount, 0.0F, (float) maxScroll);
			return true;
		} else {
			return super.method_25403(click, offsetX, offsetY);
		}
	}

	/**
	 * Order matters: the search field gets the click first. A focused field is then unfocused if
	 * the click lands outside it, followed by the scrollbar strip, the row buttons and finally
	 * super. Unfocusing does not consume the click, so one click can both unfocus the search and
	 * press a row button.
	 */
	public boolean method_25402(class_11909 click, boolean doubled) {
		double mouseX = click.comp_4798();
		double mouseY = click.comp_4799();
		int button = click.method_74245();
		if (this.searchField != null && this.searchField.method_25402(click, doubled)) {
			this.searchField.method_25365(true);
			return true;
		} else {
			if (this.searchField != null && this.searchField.method_25370() && button == 0) {
				int searchFieldX = this.searchField.method_46426();
				int searchFieldY = this.searchField.method_46427();
				int searchFieldWidth = this.searchField.method_25368();
				int searchFieldHeight = this.searchField.method_25364();
				if (mouseX < searchFieldX || mouseX > searchFieldX + searchFieldWidth || mouseY < searchFieldY || mouseY > searchFieldY + searchFieldHeight) {
					this.searchField.method_25365(false);
				}
			}

			if (button == 0) {
				int contentTop = 80;
				int contentBottom = this.field_22790 - 32;
				// The strip is 6 pixels wide and ends 4 from the right edge, e.g. x 790 to 796 at
				// width 800.
				int scrollbarX = this.field_22789 - 6 - 4;
				if (mouseX >= scrollbarX && mouseX <= scrollbarX + 6 && mouseY >= contentTop && mouseY <= contentBottom) {
					this.isDragging = true;
					return true;
				}

				// Rows are walked from the same start and with the same 34-pixel step as the draw
				// loop, so the buttons are tested where they were drawn.
				int y = contentTop - (int) this.scrollPosition;

				for (MenuEntry entry : this.menuEntries) {
					int entryHeight = entry.isCategory ? 24 : 32;
					if (y + entryHeight >= contentTop && y <= contentBottom && !entry.isCategory && entry.challenge != null
							&& mouseY >= contentTop && mouseY <= contentBottom) {
						// A row not drawn since the last rebuild has no buttons yet, so they are
						// created before the hit test.
						this.createButtonsForEntry(entry);
						int centerX = this.field_22789 / 2;
						int fullWidth = 400;
						int entryX = centerX - fullWidth / 2;
						// Each button is moved to the row's current position before its own hit
						// test, matching the draw code: showcase left of the row, options left of
						// the toggle, toggle at the right edge. E.g. width 800 gives row x 200,
						// toggle 536, options 512 and showcase 167.
						if (entry.showcaseButton != null && entry.challenge.hasShowcaseVideo()) {
							int showcaseButtonWidth = 25;
							int showcaseSpacing = 8;
							entry.showcaseButton.method_46421(entryX - showcaseButtonWidth - showcaseSpacing);
							entry.showcaseButton.method_46419(y + 6);
							if (entry.showcaseButton.method_25402(click, doubled)) {
								return true;
							}
						}

						if (entry.optionsButton != null) {
							int toggleWidth = entry.toggleButton != null ? 60 : 0;
							int optionsWidth = 20;
							int spacing = 4;
							int togglePadding = 4;
							entry.optionsButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding - optionsWidth - spacing);
							entry.optionsButton.method_46419(y + 6);
							if (entry.optionsButton.method_25402(click, doubled)) {
								return true;
							}
						}

						if (entry.toggleButton != null) {
							int toggleWidth = 60;
							int togglePadding = 4;
							entry.toggleButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding);
							entry.toggleButton.method_46419(y + 6);
							if (entry.toggleButton.method_25402(click, doubled)) {
								return true;
							}
						}
					}

					y += entryHeight + (entry.isCategory ? 10 : 2);
				}
			}

			return super.method_25402(click, doubled);
		}
	}

	public boolean method_25406(class_11909 click) {
		// Any button 0 release ends a scrollbar drag, wherever the pointer is.
		if (click.method_74245() == 0) {
			this.isDragging = false;
		}

		return super.method_25406(click);
	}

	/**
	 * While the search field has focus, key code 256 only unfocuses it, and the field handles
	 * other keys. Key code 32 is consumed even when the field declines it, so it never reaches
	 * super. Without focus, key code 256 also clears a partly typed unlock sequence.
	 */
	public boolean method_25404(class_11908 input) {
		int keyCode = input.comp_4795();
		if (this.searchField != null && this.searchField.method_25370()) {
			if (keyCode == 256) {
				this.searchField.method_25365(false);
				return true;
			} else if (this.searchField.method_25404(input)) {
				return true;
			} else {
				if (keyCode == 32) {
					return true;
				}
			}
		}

		if ((this.searchField == null || !this.searchField.method_25370()) && keyCode == 256) {
			this.experimentalUnlockBuffer.setLength(0);
		}

		return super.method_25404(input);
	}

	@Override
	public void method_25432() {
		this.experimentalUnlockBuffer.setLength(0);
		super.method_25432();
	}

	/**
	 * A focused search field swallows every character, even ones it rejects. Only unfocused typing
	 * feeds the unlock check, and characters it does not take go on to super.
	 */
	public boolean method_25400(class_11905 input) {
		if (this.searchField != null && this.searchField.method_25370()) {
			if (this.searchField.method_25400(input)) {
				return true;
			}

			return true;
		} else if (this.tryExperimentalUnlockChar(input)) {
			return true;
		} else {
			return super.method_25400(input);
		}
	}

	/**
	 * Drops the oldest characters and keeps the newest 32; e.g. at 33 characters, the first one is
	 * removed.
	 */
	private void trimExperimentalUnlockBuffer() {
		if (this.experimentalUnlockBuffer.length() > EXPERIMENTAL_UNLOCK_BUFFER_MAX) {
			this.experimentalUnlockBuffer.delete(0, this.experimentalUnlockBuffer.length() - EXPERIMENTAL_UNLOCK_BUFFER_MAX);
		}
	}

	/**
	 * Matches the typed stream anywhere, e.g. {@code 6 t 4}, {@code 6t4}, {@code 6 T 4}.
	 */
	private boolean experimentalUnlockSequenceMatches() {
		// Whitespace runs collapse to one space, so "6   t  4" matches, while mixed spacing such
		// as "6 t4" matches neither pattern. Because contains is used, extra input before the
		// sequence, as in "66t4", still matches.
		String s = this.experimentalUnlockBuffer.toString()
				.replaceAll("\\s+", " ")
				.trim()
				.toLowerCase(Locale.ROOT);
		return s.contains("6 t 4") || s.contains("6t4");
	}

	private void onExperimentalCategoryUnlocked() {
		// The unlock is recorded before refreshEntries, so the rebuild's shouldShowChallengeInMenu
		// check already lets experimental challenges through. The chat line needs both field_22787
		// and its field_1724.
		ExperimentalCategoryUnlock.unlock();
		this.experimentalUnlockBuffer.setLength(0);
		this.refreshEntries();
		if (this.field_22787 != null && this.field_22787.field_1724 != null) {
			this.field_22787.field_1724.method_7353(
					class_2561.method_43471("challenges6t4.screen.experimental_unlocked"),
					false
			);
		}
	}

	/**
	 * Returns false at once after unlocking, so typing then goes to super. Code points 32, 54 and
	 * 52 (space, 6, 4) are appended as typed, and 116 and 84 (t, T) are stored as t; any other
	 * character clears the buffer and is passed on. E.g. typing 6, space, T, space, 4 builds "6 t
	 * 4" and unlocks on the last key.
	 */
	private boolean tryExperimentalUnlockChar(class_11905 input) {
		if (ExperimentalCategoryUnlock.isUnlocked()) {
			return false;
		}
		int cp = input.comp_4793();
		if (cp != 32 && cp != 54 && cp != 52) {
			if (cp != 116 && cp != 84) {
				this.experimentalUnlockBuffer.setLength(0);
				return false;
			}
			this.experimentalUnlockBuffer.append('t');
			this.trimExperimentalUnlockBuffer();
			if (this.experimentalUnlockSequenceMatches()) {
				this.onExperimentalCategoryUnlocked();
			}
			return true;
		}
		this.experimentalUnlockBuffer.appendCodePoint(cp);
		this.trimExperimentalUnlockBuffer();
		if (this.experimentalUnlockSequenceMatches()) {
			this.onExperimentalCategoryUnlocked();
		}
		return true;
	}

	/**
	 * Set during the row pass of method_25394 when the pointer is over a status symbol or over the
	 * difficulty stars. They are drawn after the rows and reset to null at the end of each frame.
	 */
	private String hoveredIconTooltip = null;
	private int hoveredIconX = 0;
	private int hoveredIconY = 0;
	private String hoveredDifficultyTooltip = null;
	private int hoveredDifficultyX = 0;
	private int hoveredDifficultyY = 0;

	/**
	 * Draws in layers: backgrounds, the clipped rows, the scrollbar, the description tooltip, the
	 * symbol and difficulty tooltips, then the title, search field and counter. Row y starts at 80
	 * minus the scroll and advances 34 per row, exactly as in getTotalContentHeight and the click
	 * handler.
	 */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, this.field_22789, this.field_22790, -1072689136);
		context.method_25294(0, 0, this.field_22789, 80, -534765536);
		context.method_25294(0, 79, this.field_22789, 80, -11184811);
		int contentTop = 80;
		int contentBottom = this.field_22790 - 32;
		context.method_25294(0, contentTop, this.field_22789, contentBottom, -803924715);
		context.method_25294(0, contentBottom - 1, this.field_22789, contentBottom, -11184811);
		context.method_25294(0, contentBottom, this.field_22789, this.field_22790, -534765536);
		int visibleTop = contentTop;
		int visibleBottom = contentBottom - 2;
		int visibleHeight = visibleBottom - visibleTop;
		int contentHeight = this.getTotalContentHeight();
		// Clamped every frame, because a search or view change can shrink the content under an old
		// scroll position.
		int maxScroll = this.getMaxScroll();
		if (maxScroll > 0) {
			this.scrollPosition = class_3532.method_15363(this.scrollPosition, 0.0F, (float) maxScroll);
		} else {
			this.scrollPosition = 0.0F;
		}

		// method_44379 receives the list band as its rectangle, and method_44380 closes it after
		// the rows.
		context.method_44379(0, contentTop, this.field_22789, contentBottom);
		// First pass only sets field_22764 on existing buttons from whether their row overlaps the
		// band; the row drawing below checks that flag before drawing a button.
		int checkY = contentTop - (int) this.scrollPosition;
		for (MenuEntry entry : menuEntries) {
			if (!entry.isCategory && entry.challenge != null) {
				int entryHeight = 32;
				boolean entryVisible = checkY + entryHeight >= contentTop && checkY <= contentBottom;
				if (entry.showcaseButton != null) {
					entry.showcaseButton.field_22764 = entryVisible;
				}
				if (entry.optionsButton != null) {
					entry.optionsButton.field_22764 = entryVisible;
				}
				if (entry.toggleButton != null) {
					entry.toggleButton.field_22764 = entryVisible;
				}
			}
			checkY += entry.isCategory ? 24 + 10 : 32 + 2;
		}

		int y = contentTop - (int) this.scrollPosition;
		int challengeIndex = 0;

		for (MenuEntry entry : this.menuEntries) {
			int entryHeight = entry.isCategory ? 24 : 32;
			// The index counts challenge rows only, so the alternating background colours carry
			// across category headers.
			int currentChallengeIndex = challengeIndex;
			if (!entry.isCategory && entry.challenge != null) {
				challengeIndex++;
			}

			if (y + entryHeight >= contentTop && y <= contentBottom) {
				int centerX = this.field_22789 / 2;
				int textWidth = entry.isCategory ? this.field_22793.method_1727(entry.categoryName) : this.field_22793.method_1727(entry.challenge.getName().getString());
				// Headers are at least 300 wide and grow to text width plus 20; challenge rows are
				// always 400. E.g. a 120-pixel title gives width 300 with two 80-pixel rules, and
				// a 400-pixel title gives 420 with rules of 0.
				int fullWidth = entry.isCategory ? Math.max(300, textWidth + 20) : 400;
				int entryX = centerX - fullWidth / 2;
				if (entry.isCategory) {
					// Header text sits field_2000 above the bottom of its 24-pixel slot, and the
					// rules are drawn half of field_2000 below that.
					int textY = y + 24 - this.field_22793.field_2000;
					int lineY = textY + this.field_22793.field_2000 / 2;
					int lineColor = -11184811;
					int lineWidth = (fullWidth - textWidth - 20) / 2;
					context.method_25294(entryX, lineY, entryX + lineWidth, lineY + 1, lineColor);
					context.method_25294(entryX + fullWidth - lineWidth, lineY, entryX + fullWidth, lineY + 1, lineColor);
					context.method_27534(this.field_22793, class_2561.method_43470(entry.categoryName), this.field_22789 / 2, textY, -171);
				} else if (entry.challenge != null) {
					if (!this.menuEntries.contains(entry)) {
						if (entry.toggleButton != null) {
							this.method_37066(entry.toggleButton);
							entry.toggleButton = null;
						}

						if (entry.optionsButton != null) {
							this.method_37066(entry.optionsButton);
							entry.optionsButton = null;
						}

						if (entry.showcaseButton != null) {
							this.method_37066(entry.showcaseButton);
							entry.showcaseButton = null;
						}

						y += entryHeight + (entry.isCategory ? 10 : 2);
						continue;
					}

					// Buttons are created on first draw, so method_25426 never has to build them
					// for every row.
					this.createButtonsForEntry(entry);
					// The hover colour replaces the stripe while the pointer is inside the row's
					// 400-wide, 32-high box.
					boolean isHovered = mouseY >= y && mouseY <= y + 32 && mouseX >= entryX && mouseX <= entryX + fullWidth;
					int backgroundColor = currentChallengeIndex % 2 == 0 ? 805306368 : 822083583;
					if (isHovered) {
						backgroundColor = -2144325377;
					}

					context.method_25294(entryX, y, entryX + fullWidth, y + 32 - 2, backgroundColor);
					context.method_25294(entryX, y + 32 - 2, entryX + fullWidth, y + 32 - 1, 553648127);
					// Missing buttons count as width 0, so on a row without an options button the
					// stars sit just left of the toggle.
					int toggleWidth = entry.toggleButton != null ? 60 : 0;
					int optionsWidth = entry.optionsButton != null ? 20 : 0;
					int spacing = 4;
					int togglePadding = 4;
					int buttonY = y + 6;
					if (entry.showcaseButton != null && entry.challenge.hasShowcaseVideo() && entry.showcaseButton.field_22764) {
						int showcaseButtonWidth = 25;
						int showcaseSpacing = 8;
						entry.showcaseButton.method_46421(entryX - showcaseButtonWidth - showcaseSpacing);
						entry.showcaseButton.method_46419(buttonY);
						entry.showcaseButton.method_25394(context, mouseX, mouseY, delta);
					}

					int toggleX = entryX + fullWidth - toggleWidth - togglePadding;
					int optionsX = toggleX - optionsWidth - spacing;
					int difficulty = entry.challenge.getDifficulty();
					// Difficulty 1 to 5 draws that many stars, 6 draws five stars and a plus, and
					// 0 or below draws none.
					if (difficulty > 0) {
						String starsText;
						if (difficulty == 6) {
							starsText = "\u2605\u2605\u2605\u2605\u2605+";
						} else {
							starsText = "★".repeat(difficulty);
						}

						int starsWidth = this.field_22793.method_1727(starsText);
						int starsSpacing = 4;
						int starsX = optionsX - starsWidth - starsSpacing;
						int starsY = y + (32 - this.field_22793.field_2000) / 2;
						context.method_27535(this.field_22793, class_2561.method_43470(starsText), starsX, starsY, -10496);
						// Hovering the stars records the tooltip text and the pointer position,
						// for drawing after the rows.
						if (mouseX >= starsX && mouseX <= starsX + starsWidth && mouseY >= y && mouseY <= y + 32) {
							this.hoveredDifficultyTooltip = this.getDifficultyTooltip(difficulty);
							this.hoveredDifficultyX = mouseX;
							this.hoveredDifficultyY = mouseY;
						}
					}

					if (entry.optionsButton != null && entry.optionsButton.field_22764) {
						entry.optionsButton.method_46421(optionsX);
						entry.optionsButton.method_46419(buttonY);
						entry.optionsButton.method_25394(context, mouseX, mouseY, delta);
					}

					if (entry.toggleButton != null && entry.toggleButton.field_22764) {
						entry.toggleButton.method_46421(entryX + fullWidth - toggleWidth - togglePadding);
						entry.toggleButton.method_46419(buttonY);
						entry.toggleButton.method_25394(context, mouseX, mouseY, delta);
					}

					int nameX = entryX + 8;
					context.method_27535(this.field_22793, entry.challenge.getName(), nameX, y + (32 - this.field_22793.field_2000) / 2, -1);
					// The status symbol and its colour come from the multiplayer status and sit 8
					// pixels right of the row; hovering it records getDisplayText for the icon
					// tooltip.
					String symbol = switch (entry.challenge.getMultiplayerStatus()) {
						case SINGLE_PLAYER_ONLY -> "🧍";
						case MULTIPLAYER_COMPATIBLE -> "💕";
						case MULTIPLAYER_ONLY -> "👥";
						case UNTESTED_MULTIPLAYER -> "❓";
						case EXPERIMENTAL -> "⚡";
						default -> throw new MatchException(null, null);
					};
					int symbolColor = switch (entry.challenge.getMultiplayerStatus()) {
						case SINGLE_PLAYER_ONLY -> -43691;
						case MULTIPLAYER_COMPATIBLE -> -11141291;
						case MULTIPLAYER_ONLY -> -11184641;
						case UNTESTED_MULTIPLAYER -> -171;
						case EXPERIMENTAL -> -43691;
						default -> throw new MatchException(null, null);
					};
					int symbolX = entryX + fullWidth + 8;
					int symbolY = y + (32 - this.field_22793.field_2000) / 2;
					context.method_27535(this.field_22793, class_2561.method_43470(symbol), symbolX, symbolY, symbolColor);
					int symbolWidth = this.field_22793.method_1727(symbol);
					if (mouseX >= symbolX && mouseX <= symbolX + symbolWidth && mouseY >= y && mouseY <= y + 32) {
						this.hoveredIconTooltip = entry.challenge.getMultiplayerStatus().getDisplayText();
						this.hoveredIconX = mouseX;
						this.hoveredIconY = mouseY;
					}
				}
			}

			y += entryHeight + (entry.isCategory ? 10 : 2);
		}

		context.method_44380();
		super.method_25394(context, mouseX, mouseY, delta);
		// The scrollbar appears only when content exceeds the band. Thumb length is band squared
		// over content, at least 32, and its offset is the scroll fraction of the free travel,
		// held inside the band. E.g. height 480: band 366, content 408, scroll 22 of 44 gives
		// thumb 328 and y = 80 + 0.5 x 38 = 99.
		if (contentHeight > visibleHeight) {
			int scrollbarHeight = Math.max(32, (int) ((float) visibleHeight / contentHeight * visibleHeight));
			int scrollbarY = contentTop + (int) (this.scrollPosition / maxScroll * (visibleHeight - scrollbarHeight));
			int scrollbarX = this.field_22789 - 6 - 4;
			context.method_25294(scrollbarX, contentTop, scrollbarX + 6, contentBottom, -14540254);
			scrollbarY = Math.max(contentTop, Math.min(contentBottom - scrollbarHeight, scrollbarY));
			context.method_25294(scrollbarX, scrollbarY, scrollbarX + 6, scrollbarY + scrollbarHeight, -5592406);
		}

		// The description tooltip goes to the first hovered visible row. It shows only when no
		// symbol or stars tooltip was recorded this frame and the pointer is left of the stars, or
		// left of the buttons when there are no stars.
		MenuEntry tooltipEntry = null;
		int tooltipCheckY = contentTop - (int) this.scrollPosition;
		for (MenuEntry entry : this.menuEntries) {
			if (!entry.isCategory && entry.challenge != null) {
				int entryHeight = 32;
				if (tooltipCheckY + entryHeight >= contentTop && tooltipCheckY <= contentBottom) {
					int centerX = this.field_22789 / 2;
					int fullWidth = 400;
					int entryX = centerX - fullWidth / 2;
					if (mouseY >= tooltipCheckY && mouseY <= tooltipCheckY + entryHeight && mouseX >= entryX && mouseX <= entryX + fullWidth) {
						if (this.hoveredDifficultyTooltip == null && this.hoveredIconTooltip == null) {
							int toggleWidth = 60;
							int togglePadding = 4;
							// Uses hasOptions rather than the button itself; createButtonsForEntry
							// makes the options button only when hasOptions is true.
							int optionsWidth = entry.challenge.hasOptions() ? 20 : 0;
							int spacing = 4;
							int toggleX = entryX + fullWidth - toggleWidth - togglePadding;
							int optionsX = toggleX - optionsWidth - spacing;
							int difficulty = entry.challenge.getDifficulty();
							int buttonsStartX = optionsX;
							if (difficulty > 0) {
								String starsText = difficulty == 6 ? "\u2605\u2605\u2605\u2605\u2605+" : "★".repeat(difficulty);
								int starsWidth = this.field_22793.method_1727(starsText);
								int starsSpacing = 4;
								buttonsStartX = optionsX - starsWidth - starsSpacing;
							}

							if (mouseX < buttonsStartX) {
								tooltipEntry = entry;
								break;
							}
						}
					}
				}
			}

			tooltipCheckY += entry.isCategory ? 24 + 10 : 32 + 2;
		}

		if (tooltipEntry != null && tooltipEntry.challenge != null) {
			// The description is wrapped with a width argument of 250, and lines are spaced
			// field_2000 plus 2 apart.
			List<class_5481> lines = this.field_22793.method_1728(tooltipEntry.challenge.getDescription(), 250);
			int tooltipWidth = 0;

			for (class_5481 line : lines) {
				int lineWidth = this.field_22793.method_30880(line);
				if (lineWidth > tooltipWidth) {
					tooltipWidth = lineWidth;
				}
			}

			int tooltipHeight = lines.size() * (this.field_22793.field_2000 + 2);
			// Placement, repeated for all three tooltips: 12 pixels right of and below the
			// pointer, moved to the other side if it would come within 8 of the right or bottom
			// edge, then kept at least 8 from the left and top. E.g. width 800, pointer x 700,
			// tooltip 200 wide: 712 + 200 + 8 exceeds 800, so x becomes 700 - 200 - 12 = 488.
			int tooltipX = mouseX + 12;
			int tooltipYPos = mouseY + 12;
			if (tooltipX + tooltipWidth + 8 > this.field_22789) {
				tooltipX = mouseX - tooltipWidth - 12;
			}

			if (tooltipYPos + tooltipHeight + 8 > this.field_22790) {
				tooltipYPos = mouseY - tooltipHeight - 12;
			}

			if (tooltipX < 8) {
				tooltipX = 8;
			}

			if (tooltipYPos < 8) {
				tooltipYPos = 8;
			}

			// One fill reaching 4 pixels past the text on the left, top and bottom and 8 on the
			// right, then four one-pixel border strips just outside it.
			context.method_25294(tooltipX - 4, tooltipYPos - 4, tooltipX + tooltipWidth + 8, tooltipYPos + tooltipHeight + 4, -267382768);
			context.method_25294(tooltipX - 5, tooltipYPos - 5, tooltipX + tooltipWidth + 9, tooltipYPos - 4, -5592406);
			context.method_25294(tooltipX - 5, tooltipYPos + tooltipHeight + 4, tooltipX + tooltipWidth + 9, tooltipYPos + tooltipHeight + 5, -5592406);
			context.method_25294(tooltipX - 5, tooltipYPos - 5, tooltipX - 4, tooltipYPos + tooltipHeight + 5, -5592406);
			context.method_25294(tooltipX + tooltipWidth + 8, tooltipYPos - 5, tooltipX + tooltipWidth + 9, tooltipYPos + tooltipHeight + 5, -5592406);
			int textY = tooltipYPos;

			for (class_5481 line : lines) {
				context.method_35720(this.field_22793, line, tooltipX, textY, -1);
				textY += this.field_22793.field_2000 + 2;
			}
		}

		if (this.hoveredIconTooltip != null) {
			String tooltipText = this.hoveredIconTooltip;
			int tooltipWidth = this.field_22793.method_1727(tooltipText);
			int tooltipHeight = this.field_22793.field_2000 + 8;
			int iconTooltipX = this.hoveredIconX + 12;
			int iconTooltipY = this.hoveredIconY + 12;
			if (iconTooltipX + tooltipWidth + 8 > this.field_22789) {
				iconTooltipX = this.hoveredIconX - tooltipWidth - 12;
			}

			if (iconTooltipY + tooltipHeight + 8 > this.field_22790) {
				iconTooltipY = this.hoveredIconY - tooltipHeight - 12;
			}

			if (iconTooltipX < 8) {
				iconTooltipX = 8;
			}

			if (iconTooltipY < 8) {
				iconTooltipY = 8;
			}

			context.method_25294(iconTooltipX - 4, iconTooltipY - 4, iconTooltipX + tooltipWidth + 8, iconTooltipY + tooltipHeight + 4, -267382768);
			context.method_25294(iconTooltipX - 5, iconTooltipY - 5, iconTooltipX + tooltipWidth + 9, iconTooltipY - 4, -5592406);
			context.method_25294(iconTooltipX - 5, iconTooltipY + tooltipHeight + 4, iconTooltipX + tooltipWidth + 9, iconTooltipY + tooltipHeight + 5, -5592406);
			context.method_25294(iconTooltipX - 5, iconTooltipY - 5, iconTooltipX - 4, iconTooltipY + tooltipHeight + 5, -5592406);
			context.method_25294(iconTooltipX + tooltipWidth + 8, iconTooltipY - 5, iconTooltipX + tooltipWidth + 9, iconTooltipY + tooltipHeight + 5, -5592406);
			context.method_25303(this.field_22793, tooltipText, iconTooltipX, iconTooltipY, -1);
		}

		if (this.hoveredDifficultyTooltip != null) {
			// Splits the level line and the description line made by getDifficultyTooltip. Height
			// is field_2000 for the level line, field_2000 plus 2 for the description line, plus
			// 8, counting only non-empty lines.
			String[] tooltipLines = this.hoveredDifficultyTooltip.split("\n");
			String levelNameLine = tooltipLines.length > 0 ? tooltipLines[0] : "";
			String descriptionLine = tooltipLines.length > 1 ? tooltipLines[1] : "";
			int levelNameWidth = levelNameLine.isEmpty() ? 0 : this.field_22793.method_1727(levelNameLine);
			int descriptionWidth = descriptionLine.isEmpty() ? 0 : this.field_22793.method_1727(descriptionLine);
			int tooltipWidth = Math.max(levelNameWidth, descriptionWidth);
			int tooltipHeight = (levelNameLine.isEmpty() ? 0 : this.field_22793.field_2000) +
					(descriptionLine.isEmpty() ? 0 : this.field_22793.field_2000 + 2) +
					8;
			int difficultyTooltipX = this.hoveredDifficultyX + 12;
			int difficultyTooltipY = this.hoveredDifficultyY + 12;
			if (difficultyTooltipX + tooltipWidth + 8 > this.field_22789) {
				difficultyTooltipX = this.hoveredDifficultyX - tooltipWidth - 12;
			}

			if (difficultyTooltipY + tooltipHeight + 8 > this.field_22790) {
				difficultyTooltipY = this.hoveredDifficultyY - tooltipHeight - 12;
			}

			if (difficultyTooltipX < 8) {
				difficultyTooltipX = 8;
			}

			if (difficultyTooltipY < 8) {
				difficultyTooltipY = 8;
			}

			context.method_25294(difficultyTooltipX - 4, difficultyTooltipY - 4, difficultyTooltipX + tooltipWidth + 8, difficultyTooltipY + tooltipHeight + 4, -267382768);
			context.method_25294(difficultyTooltipX - 5, difficultyTooltipY - 5, difficultyTooltipX + tooltipWidth + 9, difficultyTooltipY - 4, -5592406);
			context.method_25294(difficultyTooltipX - 5, difficultyTooltipY + tooltipHeight + 4, difficultyTooltipX + tooltipWidth + 9, difficultyTooltipY + tooltipHeight + 5, -5592406);
			context.method_25294(difficultyTooltipX - 5, difficultyTooltipY - 5, difficultyTooltipX - 4, difficultyTooltipY + tooltipHeight + 5, -5592406);
			context.method_25294(difficultyTooltipX + tooltipWidth + 8, difficultyTooltipY - 5, difficultyTooltipX + tooltipWidth + 9, difficultyTooltipY + tooltipHeight + 5, -5592406);
			int currentY = difficultyTooltipY;
			if (!levelNameLine.isEmpty()) {
				// The level name gets its colour from getDifficultyColor, and the description uses
				// -1.
				int levelColor = this.getDifficultyColor(levelNameLine);
				context.method_25303(this.field_22793, levelNameLine, difficultyTooltipX, currentY, levelColor);
				currentY += this.field_22793.field_2000 + 2;
			}

			if (!descriptionLine.isEmpty()) {
				context.method_25303(this.field_22793, descriptionLine, difficultyTooltipX, currentY, -1);
			}
		}

		// Cleared after drawing, so a tooltip vanishes on the first frame the pointer is no longer
		// over its target.
		this.hoveredIconTooltip = null;
		this.hoveredDifficultyTooltip = null;
		int titleWidth = this.field_22793.method_1727("Challenges Menu");
		int titleX = this.field_22789 / 2 - titleWidth / 2;
		int titleY = 8;
		context.method_51433(this.field_22793, "Challenges Menu", titleX, titleY, -1118482, false);
		if (this.searchField != null) {
			this.searchField.method_25394(context, mouseX, mouseY, delta);
		}

		// Reads as listed over visible, e.g. 3/42 challenges while a search matches three.
		String counterText = totalChallengeCount + "/" + allChallengesCount + " challenges";
		int counterWidth = this.field_22793.method_1727(counterText);
		int counterX = this.field_22789 / 2 - counterWidth / 2;
		int counterY = 56;
		context.method_51433(this.field_22793, counterText, counterX, counterY, -3355444, false);
	}

	private int getDifficultyColor(String levelName) {
		// Keys must equal the level names from getDifficultyTooltip; any other text gets -1.
		return switch (levelName) {
			case "Easiest" -> -11141291;
			case "Easy" -> -7798904;
			case "Medium" -> -171;
			case "Hard" -> -21931;
			case "Extreme" -> -43691;
			case "IMPOSSIBLE" -> -65536;
			default -> -1;
		};
	}

	private String getDifficultyTooltip(int difficulty) {
		// Returns the level name and description joined by a newline, e.g. 4 gives Hard and
		// Prepare for frustration. Values outside 1 to 6 leave both halves empty, so the tooltip
		// box has no text.
		String levelName = switch (difficulty) {
			case 1 -> "Easiest";
			case 2 -> "Easy";
			case 3 -> "Medium";
			case 4 -> "Hard";
			case 5 -> "Extreme";
			case 6 -> "IMPOSSIBLE";
			default -> "";
		};
		String description = switch (difficulty) {
			case 1 -> "Challenge for babies";
			case 2 -> "A bit of a struggle";
			case 3 -> "A decent struggle";
			case 4 -> "Prepare for frustration";
			case 5 -> "Only for the masochistic";
			case 6 -> "Good luck";
			default -> "";
		};
		return levelName + "\n" + description;
	}

	private void openOptionsScreen(Challenge challenge) {
		// Finds the options screen by naming convention: a trailing Challenge in the simple name
		// is replaced with OptionsScreen, in this screen's package, e.g. GiftChallenge leads to
		// GiftOptionsScreen. It needs a public constructor taking class_437 and the challenge's
		// exact runtime class, because getConstructor matches exact parameter types. Any failure
		// is printed to stderr, and the current screen stays.
		try {
			String challengeClassName = challenge.getClass().getSimpleName();
			String optionsScreenName;
			if (challengeClassName.endsWith("Challenge")) {
				optionsScreenName = challengeClassName.substring(0, challengeClassName.length() - "Challenge".length()) + "OptionsScreen";
			} else {
				optionsScreenName = challengeClassName + "OptionsScreen";
			}

			String optionsScreenClassName = "me.angel.challenges6t4.client.screen." + optionsScreenName;
			Class<?> optionsScreenClass = Class.forName(optionsScreenClassName);
			Class<?> challengeClass = challenge.getClass();
			Constructor<?> constructor = optionsScreenClass.getConstructor(class_437.class, challengeClass);
			class_437 optionsScreen = (class_437) constructor.newInstance(this, challenge);
			if (optionsScreen != null) {
				this.field_22787.method_1507(optionsScreen);
			}
		} catch (Exception e) {
			System.err.println("Failed to open options screen for challenge: " + challenge.getId());
			e.printStackTrace();
		}
	}

	private void openShowcaseVideo(Challenge challenge) {
		// A null or empty URL does nothing. Otherwise the URL goes to
		// class_156.method_668().method_670, and any exception is printed with the challenge id
		// instead of being thrown.
		try {
			String showcaseUrl = challenge.getShowcaseVideoUrl();
			if (showcaseUrl != null && !showcaseUrl.isEmpty()) {
				class_156.method_668().method_670(showcaseUrl);
			}
		} catch (Exception e) {
			System.err.println("Failed to open showcase video for challenge: " + challenge.getId());
			e.printStackTrace();
		}
	}

	public void method_25419() {
		// Closing returns to the screen given to the constructor.
		this.field_22787.method_1507(this.parent);
	}
}
