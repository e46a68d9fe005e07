// Stand-in for the Bukkit API's FileConfiguration: a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	protected FileConfiguration(Map<String, Object> map) {
		super(map, null);
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	/**
	 * Unlike Bukkit, which rejects null defaults, this stub stores null.
	 */
	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new YamlConfiguration(new LinkedHashMap<String, Object>());
		}
		defaults.set(path, value);
	}

	/**
	 * With copyDefaults on, the defaults this configuration lacks are written too.
	 */
	public void save(File file) throws IOException {
		if (options.copyDefaults() && defaults != null) {
			for (String path : defaults.getKeys(true)) {
				if (!isSet(path) && !(defaults.get(path) instanceof Map)) {
					set(path, defaults.get(path));
				}
			}
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		write(file);
	}

	protected abstract void write(File file) throws IOException;
}
