/*
 * Loads properties.yml from the plugin data folder into a Bukkit Configuration and writes default
 * classes and flags on first run. It exposes the flags and class names to the listeners and the
 * command handler. checkProperty, setProperty and removeProperty each reload the file from disk
 * before acting, and rebuild it through doConfig if it is missing. The two write methods save at
 * once and refresh classes and numOfClasses, which the listeners loop over, so class changes take
 * effect without a restart.
 */
package me.DaldaVel.ClassSign;

import java.io.File;
import java.util.List;

import org.bukkit.util.config.Configuration;

public class CSProps {
	private final ClassSign plugin;
	Configuration file;
	Boolean versionCheck;
	Boolean emptyInventory;
	Boolean overwriteArmor;
	Boolean oneUseSigns;
	Boolean emptyWholeInventory;
	List<String> classes;
	int numOfClasses;

	public CSProps(ClassSign instance) {
		plugin = instance;
	}

	public void doConfig() {
		file = new Configuration(new File(this.plugin.getDataFolder(),
				"properties.yml"));
		file.load();

		if (new File(this.plugin.getDataFolder(), "properties.yml").exists()) {
			System.out.println("[ClassSign] Configuration file loaded!");
		} else {
			// Default item lists use id or id:count entries. Armor lists give the helmet,
			// chestplate, leggings and boots ids in that order.
			file.setProperty("classes.Knight.items", "267,320:5");
			file.setProperty("classes.Knight.armor", "306,307,308,309");
			file.setProperty("classes.Archer.items", "261,262:50,297:4");
			file.setProperty("classes.Archer.armor", "298,299,300,301");
			file.setProperty("classes.Chef.items", "39:10,40:10,281:10");
			file.setProperty("emptyInventory", false);
			file.setProperty("emptyWholeInventory", false);
			file.setProperty("overwriteArmor", true);
			file.setProperty("checkVersion", true);
			file.save();
			System.out
					.println("[ClassSign] Configuration file created with default values!");
		}

		// A file that lacks these keys gets them added and saved, so the getBoolean reads below
		// find stored values.
		if (file.getProperty("checkVersion") == null) {
			file.setProperty("checkVersion", true);
			file.save();
		}
		if (file.getProperty("emptyWholeInventory") == null) {
			file.setProperty("emptyWholeInventory", false);
			file.save();
		}

		emptyInventory = file.getBoolean("emptyInventory", false);
		overwriteArmor = file.getBoolean("overwriteArmor", true);
		versionCheck = file.getBoolean("checkVersion", true);
		emptyWholeInventory = file.getBoolean("emptyWholeInventory", false);

		// Class names are the child keys of "classes"; the listeners loop over numOfClasses, so it
		// must equal classes.size(), or 0 where the file has no classes section and getKeys gives null.
		classes = file.getKeys("classes");
		numOfClasses = classes == null ? 0 : classes.size();

	}

	public boolean checkProperty(String property) {
		file = new Configuration(new File(this.plugin.getDataFolder(),
				"properties.yml"));
		file.load();
		if (!(new File(this.plugin.getDataFolder(), "properties.yml").exists())) {
			// doConfig replaces file with a freshly loaded configuration that holds the defaults,
			// so the lookup below reads that.
			doConfig();
		}
		if (file.getProperty(property) == null) {
			return false;
		}

		return true;
	}

	public boolean setProperty(String property, String value) {
		file = new Configuration(new File(this.plugin.getDataFolder(),
				"properties.yml"));
		file.load();
		if (!(new File(this.plugin.getDataFolder(), "properties.yml").exists())) {
			doConfig();
		}
		// The value is stored as a string, so an items list like "267,320:5" comes back unchanged
		// through getString.
		file.setProperty(property, value);
		file.save();
		classes = file.getKeys("classes");
		numOfClasses = classes.size();
		return true;
	}

	public boolean removeProperty(String property) {
		file = new Configuration(new File(this.plugin.getDataFolder(),
				"properties.yml"));
		file.load();
		if (!(new File(this.plugin.getDataFolder(), "properties.yml").exists())) {
			doConfig();
		}
		if (file.getProperty(property) == null) {
			return false;
		}
		file.removeProperty(property);
		file.save();
		classes = file.getKeys("classes");
		numOfClasses = classes.size();
		return true;
	}
}
