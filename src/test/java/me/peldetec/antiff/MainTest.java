/*
 * Tests the plugin named in plugin.yml by feeding console lines to the scripted server in
 * org.bukkit.Bukkit and comparing what it prints. Every test begins with bob at 10 64 10 facing +x
 * (yaw -90) and alice at spawn 0 64 0. Decoys show in listings with the suffix [I_I].
 */
package me.peldetec.antiff;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.bukkit.event.entity.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	String hit = "hit bob alice";

	@Before
	public void start() {
		run("start", "join bob", "join alice", "tp bob 10 64 10 -90 0");
	}

	/**
	 * Restarts the server on "start", executes every other line, and returns only the output of
	 * this call; any exception fails the test.
	 */
	String run(String... lines) {
		out.reset();
		try {
			for (String line : lines)
				if (line.equals("start"))
					Bukkit.start(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
				else
					Bukkit.exec(line);
			return out.toString("UTF-8");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Reads the decoy state, then after 10 more ticks asserts that at most four handlers remain.
	 */
	boolean decoyAfter(String... lines) {
		run(lines);
		boolean decoy = run("list").contains("[I_I]");
		run("tick 10");
		assertTrue(Bukkit.getPluginManager().handlers.size() <= 4);
		return decoy;
	}

	@Test
	public void enableAddsOnlyMissingDefaults() throws IOException {
		Path config = Paths.get(folder.getRoot() + "/plugins/AntiFF/config.yml");
		Files.write(config, "KICK_FFS: bye".getBytes());
		run("start");
		assertEquals("STAFF_FFS: '&b%player% &cWas kicked for hacking.'\nKICK_FFS: bye\n", new String(Files.readAllBytes(config)));
	}

	@Test
	public void hitsSpawnOneDecoyThatOnlyTheAttackerCanHit() {
		// Four hits leave one decoy, named after bob and placed one block behind him and three up.
		// alice's hit fails because she can't see it.
		assertEquals("bob 10 64 10\nalice 0 64 0\nbob[I_I] 9 67 10\nalice can't see bob[I_I]\n",
				run(hit, hit, hit, hit, "list", "hit alice bob[I_I]"));
		assertFalse(decoyAfter("tick 6"));
	}

	@Test
	public void hittingTheDecoyKillsThenKicks() {
		run("op alice", hit, hit, hit);
		// Bob dies 7 ticks after hitting his decoy and is kicked one tick later. alice, as op,
		// gets the staff line with its & codes turned into section-sign codes.
		assertEquals("bob died\n", run("hit bob bob[I_I]", "tick 7"));
		assertEquals("bob kicked: \u00a7cCaught hacking you are now dead! \u00a7bHAHA\nto alice: \u00a7bbob \u00a7cWas kicked for hacking.\n", run("tick 1"));
	}

	@Test
	public void eachTaggedPlayerGetsADecoyOncePerCooldown() {
		// One hit tags both fighters, so each gets a decoy behind them: 9 67 10 for bob, and 0 67
		// -1 for alice, who faces +z.
		String decoys = run(hit, "tick 41", "list") + run("tick 40", "list");
		assertTrue(decoys.contains("] 9 67 10") && decoys.contains("] 0 67 -1"));
		assertFalse(decoyAfter("tick 40"));
	}

	@Test
	public void quitStartsTheCountAgain() {
		assertFalse(decoyAfter(hit, hit, "quit bob", "join bob", "tp bob 10 64 10 -90 0", hit));
	}

	@Test
	public void disableNeedsTheStarPermission() {
		assertTrue(decoyAfter("cmd alice antiffdisable", hit, hit, hit));
		assertFalse(decoyAfter("cmd console antiffdisable", hit, hit, hit));
	}

	@Test
	public void projectileInSightAndSlowHitsDoNotCount() {
		// Projectile hits don't count toward a decoy.
		for (int i = 0; i < 3; i++)
			Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(Bukkit.getPlayer("bob"), Bukkit.getPlayer("alice"),
					EntityDamageEvent.DamageCause.PROJECTILE, 1));
		// At x 15, alice is ahead of bob, who faces +x from x 10.
		assertFalse(decoyAfter("tp alice 15 64 0 0 0", hit, hit, hit));
		// Hits ten ticks apart.
		assertFalse(decoyAfter("tp alice 0 64 0 0 0", hit, hit, "tick 10", hit));
		// Bob's eye is at y 65.62, so water or a ladder at 12 65 10 sits in his line of sight two
		// blocks ahead.
		assertFalse(decoyAfter("block 12 65 10 WATER", hit, hit, hit));
		assertFalse(decoyAfter("block 12 65 10 LADDER", hit, hit, hit));
	}

	@Test
	public void playersSkippedInWaterArePickedLater() {
		assertFalse(run("tp alice 10 64 10 0 0", "block 10 64 10 WATER", hit, "tick 41", "list", "tick 40", "list").contains("[I_I]"));
		assertTrue(run("block 10 64 10 AIR", "tick 40", "list").contains("[I_I]"));
	}
}
