/*
 * End-to-end tests of ClassSign: each one types console lines into a new Server and checks the
 * printed text, the sign lines that look shows, and the properties.yml the plugin saves. Before
 * each test System.out is pointed at one shared buffer, and run clears it first, so each run
 * returns only the output of its own lines. State lives in two places. The Server object holds
 * players, ops, granted nodes and placed signs, while the files in plugins/ClassSign alone outlast
 * a restart. A test calls start before run, and a restart disables the plugins first so onDisable
 * can save the sign records.
 */
package me.DaldaVel.ClassSign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs through the stand-in server, which loads the plugin from plugin.yml on the test
 * class path; each test starts from an empty plugins/ClassSign under target/run.
 */
public class ClassSignTest {
	/**
	 * The plugin writes one of these as the sign's fourth line; look joins the lines with |, so an
	 * active Knight sign shows as [Class]|Knight|| followed by ACTIVE.
	 */
	private static final String ACTIVE = ChatColor.GREEN + "[Active]";
	private static final String INACTIVE = ChatColor.RED + "[INACTIVE]";
	/**
	 * Part of the message a player gets from a one-use sign that player has already used; tests
	 * look for it or count it.
	 */
	private static final String USED = "already used";
	/**
	 * Collects console replies and player messages alike, since the Server prints both to
	 * System.out.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void emptyFolder() throws Exception {
		// listFiles gives null when the folder does not exist yet, as on a first run; the loop
		// guard then deletes nothing.
		File[] files = new File("plugins/ClassSign").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		// Autoflush makes each println reach the buffer at once, so run can read it as soon as its
		// lines have run.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	/**
	 * A new Server each time drops players, ops, granted nodes and placed signs; only the files in
	 * plugins/ClassSign carry over. With permissions true, the Permissions plugin is added in the
	 * constructor, ahead of ClassSign, so onEnable finds it.
	 */
	private void start(boolean permissions) throws Exception {
		server = new Server(permissions);
		server.loadPlugin(getClass().getClassLoader());
		server.getPluginManager().enablePlugins();
	}

	/**
	 * Clears the buffer first so the text returned covers only these lines, which run in order.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Reads the file from disk, so it shows only what the plugin has saved so far.
	 */
	private String properties() throws Exception {
		return new String(Files.readAllBytes(Paths.get("plugins/ClassSign/properties.yml")), "UTF-8");
	}

	/**
	 * Counts regex matches: with limit -1 the trailing empty piece stays, so n matches give n+1
	 * pieces; "x used y used" split on "used" gives 3 pieces, so the count is 2.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	// Start and stop

	@Test
	public void startWritesDefaultClasses() throws Exception {
		start(false);
		// (?s) lets .* cross line breaks; the pattern also needs the three default classes in this
		// order.
		assertTrue(properties().matches("(?s).*Knight:.*Archer:.*Chef:.*"));
		assertTrue(new File("plugins/ClassSign/signs.dat").exists());
		// a file with no classes section, as a person may write it, still starts
		server.getPluginManager().disablePlugins();
		Files.write(Paths.get("plugins/ClassSign/properties.yml"), "overwriteArmor: true\n".getBytes("UTF-8"));
		start(false);
		// Adding a class shows that /cs was registered and works after a start from that file.
		assertTrue(run("cs class add Mage").contains("Empty class Mage has been added!"));
	}

	@Test
	public void signUsageSurvivesRestart() throws Exception {
		start(false);
		// Without Permissions only an op places an active sign; the left click records alice's use
		// of the one-use sign.
		run("op alice", "sign alice 1 64 1 [Class]|Knight|[One-Use]|", "left alice 1 64 1");
		server.getPluginManager().disablePlugins();
		// The new Server has no ops and no blocks, so alice is made op and the sign is placed
		// again; the key built from world name and coordinates matches the saved record, and
		// placing a sign does not clear it.
		start(false);
		assertTrue(run("op alice", "sign alice 1 64 1 [Class]|Knight|[One-Use]|", "left alice 1 64 1").contains(USED));
	}

	// Placing

	@Test
	public void opPlacesActiveSign() throws Exception {
		start(false);
		// The sign was typed with an empty fourth line, which the plugin fills with ACTIVE.
		assertTrue(run("op alice", "sign alice 1 64 1 [Class]|Knight||", "look 1 64 1")
				.contains("1 64 1: [Class]|Knight||" + ACTIVE));
	}

	@Test
	public void otherSignsStayAsTyped() throws Exception {
		start(false);
		// Three signs the plugin must leave alone: bob is not an op, Mage is not a default class,
		// and [class] differs in case from [Class]. endsWith checks that the three look lines are
		// the last output.
		assertTrue(run("sign bob 1 64 1 [Class]|Knight||", "op alice", "sign alice 2 64 1 [Class]|Mage||",
				"sign alice 3 64 1 [class]|Knight||", "look 1 64 1", "look 2 64 1", "look 3 64 1")
				.endsWith("1 64 1: [Class]|Knight||\n2 64 1: [Class]|Mage||\n3 64 1: [class]|Knight||\n"));
	}

	// Using

	@Test
	public void leftClickEquipsClass() throws Exception {
		start(false);
		// Knight is a default class; Chef is one without armour.
		run("op alice", "sign alice 1 64 1 [Class]|Knight||", "sign alice 3 64 1 [Class]|Chef||");
		// The default Knight kit: one 267, five 320, and armour ids 306 to 309 from helmet to
		// boots.
		assertTrue(run("left alice 1 64 1", "inv alice").contains("alice items: 267x1 320x5 armor: 306 307 308 309"));
		// overwriteArmor: a class without armour takes off what the player wears
		assertTrue(run("left alice 3 64 1", "inv alice").contains("armor: 0 0 0 0"));
	}

	@Test
	public void oneUseSignServesEachPlayerOnce() throws Exception {
		start(false);
		// Alice uses the one-use sign twice and the plain sign twice, and bob uses the one-use
		// sign once; only alice's second try on the one-use sign is refused.
		String text = run("op alice", "sign alice 1 64 1 [Class]|Knight|[One-Use]|", "sign alice 2 64 1 [Class]|Knight||",
				"left alice 1 64 1", "left alice 1 64 1", "left bob 1 64 1", "left alice 2 64 1", "left alice 2 64 1",
				"inv alice", "inv bob");
		assertEquals(1, count(text, USED));
		// 267x3 means each allowed use added items without emptying the inventory: one from the
		// one-use sign and two from the plain one.
		assertTrue(text.contains("alice items: 267x3") && text.contains("bob items: 267x1"));
	}

	/**
	 * Runs First and then Second for alice under the given settings; emptyFolder is called again
	 * because each call restarts from a file it writes itself.
	 */
	private String equip(String settings) throws Exception {
		emptyFolder();
		new File("plugins/ClassSign").mkdirs();
		// First gives 640 of id 1, which fill ten slots of 64, and a helmet only; Second gives one
		// 267 and all four armour pieces.
		Files.write(Paths.get("plugins/ClassSign/properties.yml"), ("classes:\n  First:\n    items: '1:640'\n"
				+ "    armor: '306,0,0,0'\n  Second:\n    items: '267'\n    armor: '298,299,300,301'\n" + settings)
				.getBytes("UTF-8"));
		start(false);
		return run("op alice", "sign alice 1 64 1 [Class]|First||", "sign alice 2 64 1 [Class]|Second||",
				"left alice 1 64 1", "left alice 2 64 1", "inv alice");
	}

	@Test
	public void settingsDecideWhatIsClearedAndReplaced() throws Exception {
		// With emptyInventory only the slot-9 stack of id 1 survives, so slots 0 to 8 were emptied
		// before the 267 went into slot 0.
		assertTrue(equip("emptyInventory: true\n").contains("items: 267x1 1x64 armor: 298 299 300 301"));
		// emptyWholeInventory clears every slot, leaving only the 267.
		assertTrue(equip("emptyWholeInventory: true\n").contains("items: 267x1 armor:"));
		// With overwriteArmor false the worn 306 helmet stays, and only the empty armour slots
		// take Second's pieces.
		assertTrue(equip("overwriteArmor: false\n").contains("armor: 306 299 300 301"));
	}

	// Switching

	@Test
	public void rightClickSwitchesSign() throws Exception {
		start(false);
		run("op alice", "sign alice 1 64 1 [Class]|Knight||");
		// Each right click by an op flips the sign between INACTIVE and ACTIVE.
		assertTrue(run("right alice 1 64 1", "look 1 64 1").contains(INACTIVE));
		assertTrue(run("right alice 1 64 1", "look 1 64 1").contains(ACTIVE));
	}

	@Test
	public void inactiveSignComesBackOnlyWhileClassExists() throws Exception {
		start(false);
		// Chef's sign is switched off, Chef is removed, and Knight's sign is flipped off and on
		// again; the last click cannot bring Chef's sign back because its class is gone.
		run("op alice", "sign alice 1 64 1 [Class]|Knight||", "sign alice 3 64 1 [Class]|Chef||", "right alice 3 64 1",
				"cs class remove Chef", "right alice 1 64 1", "right alice 1 64 1", "right alice 3 64 1");
		assertTrue(run("look 3 64 1").contains("Chef||" + INACTIVE));
	}

	@Test
	public void withPermissionsOnlyNodeHoldersSwitch() throws Exception {
		start(true);
		// Alice is not an op but holds the Place node, so her sign goes active; bob is an op, yet
		// with Permissions loaded op alone does not let him switch it.
		run("perm alice classign.Place", "sign alice 1 64 1 [Class]|Knight||", "op bob", "right bob 1 64 1");
		assertTrue(run("look 1 64 1").contains(ACTIVE));
		// Disable lets bob switch the sign off only, so his second click leaves it INACTIVE.
		assertTrue(run("perm bob classign.Disable", "right bob 1 64 1", "right bob 1 64 1", "look 1 64 1").contains(INACTIVE));
		// Enable then lets him switch it back on.
		assertTrue(run("perm bob classign.Enable", "right bob 1 64 1", "look 1 64 1").contains(ACTIVE));
	}

	// Breaking

	@Test
	public void breakDropsOnlyThatSignsRecords() throws Exception {
		start(false);
		// z 3 and z 30 give place keys where one could start with the other; breaking the sign at
		// z 3 must drop only its records, so the sign placed there again serves alice while z 30
		// still refuses her.
		run("op alice", "sign alice 1 64 3 [Class]|Knight|[One-Use]|", "sign alice 1 64 30 [Class]|Knight|[One-Use]|",
				"left alice 1 64 3", "left alice 1 64 30", "break alice 1 64 3", "sign alice 1 64 3 [Class]|Knight|[One-Use]|");
		assertFalse(run("left alice 1 64 3").contains(USED));
		assertTrue(run("left alice 1 64 30").contains(USED));
	}

	// /cs

	@Test
	public void addedClassWorksOnNewSign() throws Exception {
		start(false);
		// A class added from the console is known to new signs at once.
		assertTrue(run("cs class add Mage", "op alice", "sign alice 5 64 5 [Class]|Mage||", "look 5 64 5")
				.endsWith("5 64 5: [Class]|Mage||" + ACTIVE + "\n"));
	}

	@Test
	public void itemsCommandSetsClassItems() throws Exception {
		start(false);
		// items Knight with no list, from the console or from an op player, leaves the list that
		// the first command set: 276:2 gives two 276, and a bare 5 gives one.
		run("cs class items Knight 276:2,5", "op alice", "cs class items Knight", "as alice cs class items Knight",
				"sign alice 1 64 1 [Class]|Knight||", "left alice 1 64 1");
		assertTrue(run("inv alice").contains("items: 276x2 5x1 armor: 306"));
	}

	@Test
	public void armorCommandSetsClassArmor() throws Exception {
		start(false);
		// The armour list runs helmet, chestplate, leggings, boots, and 0 leaves a slot empty; the
		// commands without a list again change nothing.
		run("cs class armor Knight 0,0,0,310", "op alice", "cs class armor Knight", "as alice cs class armor Knight",
				"sign alice 1 64 1 [Class]|Knight||", "left alice 1 64 1");
		assertTrue(run("inv alice").contains("items: 267x1 320x5 armor: 0 0 0 310"));
	}

	@Test
	public void removedClassTurnsItsSignsInactive() throws Exception {
		start(false);
		// After alice takes Knight, removing Chef makes a click on Chef's sign reply with a
		// message ending in "anymore.", turn the sign INACTIVE and leave her Knight kit as it was.
		run("op alice", "sign alice 1 64 1 [Class]|Knight||", "sign alice 3 64 1 [Class]|Chef||", "left alice 1 64 1",
				"cs class remove Chef");
		assertTrue(run("left alice 3 64 1", "look 3 64 1", "inv alice").contains("anymore.\n3 64 1: [Class]|Chef||"
				+ INACTIVE + "\nalice items: 267x1 320x5 armor: 306 307 308 309"));
		// Removing the class also saves properties.yml without it.
		assertFalse(properties().contains("Chef"));
	}

	@Test
	public void clearuserLetsOneUseSignsServeAgain() throws Exception {
		start(false);
		// clearuser forgets alice's one-use records, so her second click is served and she holds
		// two 267.
		run("op alice", "sign alice 1 64 1 [Class]|Knight|[One-Use]|", "left alice 1 64 1", "cs clearuser alice");
		assertTrue(run("left alice 1 64 1", "inv alice").contains("items: 267x2"));
	}

	@Test
	public void commandsCheckWhetherClassExists() throws Exception {
		start(false);
		// Console replies carry the [ClassSign] prefix; adding an existing class is refused, as
		// are items, armor and remove for a class that is not there.
		String text = run("cs class add Knight", "cs class items Nope 1", "cs class armor Nope 1,1,1,1", "cs class remove Nope");
		assertTrue(text.startsWith("[ClassSign] That class already exists!\n"));
		assertEquals(3, count(text, "That class does not exist"));
		// The Knight entry keeps its default items, saved as 267,320:5, and nothing is saved for
		// Nope.
		assertTrue(properties().contains("items: 267,320:5") && !properties().contains("Nope"));
	}

	@Test
	public void playerCommandNeedsNode() throws Exception {
		// With Permissions loaded, bob's op status does not let him add a class, but the
		// classign.admin.add node does.
		start(true);
		run("op bob", "as bob cs class add Mage");
		assertFalse(properties().contains("Mage"));
		run("perm bob classign.admin.add", "as bob cs class add Mage");
		assertTrue(properties().contains("Mage"));
	}

	@Test
	public void opCommandWorksWithoutPermissions() throws Exception {
		// Without Permissions a player's command needs op, so bob's first try saves nothing.
		start(false);
		run("as bob cs class add Mage");
		assertFalse(properties().contains("Mage"));
		run("op bob", "as bob cs class add Mage");
		assertTrue(properties().contains("Mage"));
	}
}
