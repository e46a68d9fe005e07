// Stand-in for the Bukkit API's YamlConfiguration: a configuration read from and written to YAML
// with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	/**
	 * A missing file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (FileNotFoundException e) {
			return new YamlConfiguration(new LinkedHashMap<String, Object>());
		} catch (IOException e) {
			Logger.getLogger("Bukkit").log(Level.SEVERE, "Cannot load " + file, e);
			return new YamlConfiguration(new LinkedHashMap<String, Object>());
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		// Malformed YAML, or YAML whose top is not a map, is handled differently here than in
		// Bukkit: malformed YAML throws SnakeYAML's runtime exception out of both loaders, and a
		// non-map top quietly gives an empty configuration. Bukkit's loaders log both cases and
		// return an empty configuration.
		Object loaded = new Yaml().load(reader);
		return new YamlConfiguration(loaded instanceof Map ? section((Map<?, ?>) loaded) : new LinkedHashMap<String, Object>());
	}

	/**
	 * YAML allows keys of any type; configuration paths are text.
	 */
	private static Map<String, Object> section(Map<?, ?> loaded) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (Map.Entry<?, ?> entry : loaded.entrySet()) {
			Object value = entry.getValue();
			map.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
		}
		return map;
	}

	@Override
	protected void write(File file) throws IOException {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder text = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		text.append(new Yaml(dumperOptions).dump(map));
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}
}
