/*
 * Saves and restores plugin.signSet, the sign and usage records, by Java object serialization to
 * signs.dat under plugins/ClassSign. saveSigns writes the whole map as one object. loadSigns
 * creates an empty file when none exists; otherwise it replaces signSet with a HashMap copy of the
 * stored map.
 */
package me.DaldaVel.ClassSign;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class CSFileHandler {
	private final ClassSign plugin;
	File file;

	public CSFileHandler(ClassSign instance) {
		plugin = instance;
	}

	public void saveSigns() {
		if (plugin.signSet != null) {
			try (FileOutputStream fos = new FileOutputStream(
					"plugins/ClassSign/signs.dat")) {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(plugin.signSet); // write signs to file
				System.out.println("[ClassSign] Saved signs successfully.");
				oos.close();

			} catch (IOException e) {
				System.err.println("[ClassSign] Error! Unable to save signs: "
						+ e.getMessage());
				// Tell us if anything goes wrong
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void loadSigns() {
		file = new File(this.plugin.getDataFolder(), "signs.dat");
		try {
			if (!file.exists()) {
				// The new file is empty, so signSet keeps its current value. On a later load,
				// reading an empty file makes ObjectInputStream throw EOFException, which the
				// IOException handler reports.
				file.createNewFile();
				System.out
						.println("[ClassSign] Created signs.dat data file successfully.");
			} else {
				try (FileInputStream fis = new FileInputStream(
						"plugins/ClassSign/signs.dat")) {
					ObjectInputStream ois = new ObjectInputStream(fis);
					plugin.signSet = new HashMap<String, Boolean>(
							(HashMap<String, Boolean>) ois.readObject());
					System.out
							.println("[ClassSign] Loaded signs.dat successfully.");
					ois.close();
				}
			}
		} catch (IOException e) {
			System.err.println("[ClassSign] Error! Unable to load signs: "
					+ e.getMessage());
		} catch (ClassNotFoundException e) {
			System.err.println("[ClassSign] Error! Unable to load signs: "
					+ e.getMessage());
		}
	}
}
