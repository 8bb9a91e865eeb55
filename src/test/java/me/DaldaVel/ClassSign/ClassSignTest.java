package me.DaldaVel.ClassSign;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the jobs through the stand-in server, which loads the plugin from plugin.yml on the test
 * class path; each test starts from an empty plugins/ClassSign under target/run.
 */
public class ClassSignTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void emptyFolder() throws Exception {
		File[] files = new File("plugins/ClassSign").listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	private void start(boolean permissions) throws Exception {
		server = new Server(permissions);
		server.loadPlugin(getClass().getClassLoader());
		server.getPluginManager().enablePlugins();
	}

	private String properties() throws Exception {
		return new String(Files.readAllBytes(Paths.get("plugins/ClassSign/properties.yml")), "UTF-8");
	}

	@Test
	public void startWritesDefaultClasses() throws Exception {
		start(false);
		assertTrue(properties().matches("(?s).*Knight:.*Archer:.*Chef:.*"));
		assertTrue(new File("plugins/ClassSign/signs.dat").exists());
	}
}
