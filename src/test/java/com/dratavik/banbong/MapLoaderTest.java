/*
 * Checks MapLoader against the map file in the assets. Each level reads one line of my.map,
 * clamped to the range 1 to 320. Slot i is filled when token i starts with 1, and its colour digit
 * d becomes (d + 7) % 8. The loader's random source is replaced so the colour turn is always 7,
 * which makes the expected colours computable.
 */
package com.dratavik.banbong;

import static org.junit.Assert.assertEquals;

import com.game.bubble.Bubble;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class MapLoaderTest extends GameRun {
	private MapLoader loader;
	private List<String> lines;

	@Before
	public void setUp() throws Exception {
		toMenu(false);
		playSlot(1);
		loader = field(board(), "levelLoader");
		// Every load turns the colours by 7, so most of them wrap past 7.
		Field random = MapLoader.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(loader, new Random() {
			@Override
			public int nextInt(int bound) {
				return 7;
			}
		});
		// Read from the source tree, so the tests must run with the project directory as the
		// working directory.
		lines = Files.readAllLines(Paths.get("src/main/assets/maps/my.map"));
	}

	/** A slot is filled where line n of my.map has a "1d" token, coloured d turned by 7. */
	private void assertLine(int n, Bubble[] got) {
		String[] tokens = lines.get(n - 1).split(" ");
		for (int i = 0; i < 120; i++) {
			boolean filled = i < tokens.length && tokens[i].startsWith("1");
			assertEquals("slot " + i, filled, got[i] != null);
			if (filled) {
				// For example, digit 3 expects (3 + 7) % 8 = 2, and digit 0 expects 7.
				assertEquals("colour at " + i, (tokens[i].charAt(1) - '0' + 7) % 8, got[i].getColour());
			}
		}
	}

	@Test
	public void levelsBelowOneLoadTheFirst() {
		assertLine(1, loader.loadMap(0));
	}

	@Test
	public void levelsAbove320LoadTheLast() {
		assertLine(320, loader.loadMap(321));
	}

	@Test
	public void tokensFillTheirSlotsWithTurnedColours() {
		assertLine(5, loader.loadMap(5)); // colours 0, 1 and 7
	}

	@Test
	public void loadedColoursBecomeAvailableOnce() {
		ArrayList<?> available = board().getAvailableColours();
		available.clear();
		HashSet<Integer> loaded = new HashSet<>();
		for (Bubble bubble : loader.loadMap(320)) {
			if (bubble != null) {
				loaded.add(bubble.getColour());
			}
		}
		// Set equality plus equal size shows no colour was added twice.
		assertEquals(loaded, new HashSet<>(available));
		assertEquals(loaded.size(), available.size());
	}
}
