package me.telrario.botmaker.updater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC for the latest version of a resource and compares it with the plugin.yml version.
 * The request runs off the main thread, and the handler runs on it.
 */
public final class UpdateCheck {

	/**
	 * The version endpoint without the resource id. The botmaker.update-url system property points
	 * it elsewhere.
	 */
	private static final String DEFAULT_URL = "https://api.spigotmc.org/legacy/update.php?resource=";

	private final JavaPlugin plugin;
	private int resourceId;
	private BiConsumer<VersionResponse, String> handler;

	private UpdateCheck(JavaPlugin plugin) {
		this.plugin = plugin;
	}

	public static UpdateCheck of(JavaPlugin plugin) {
		return new UpdateCheck(plugin);
	}

	public UpdateCheck resourceId(int resourceId) {
		this.resourceId = resourceId;
		return this;
	}

	/**
	 * The handler gets the response and the latest version, which is null when UNAVAILABLE.
	 */
	public UpdateCheck handleResponse(BiConsumer<VersionResponse, String> handler) {
		this.handler = handler;
		return this;
	}

	public void check() {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			String latestVersion = null;
			try {
				URLConnection connection = new URL(System.getProperty("botmaker.update-url", DEFAULT_URL) + this.resourceId).openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
					latestVersion = reader.readLine();
				}
			} catch (IOException e) {
				latestVersion = null;
			}
			// A blank answer counts as no answer.
			final String version = latestVersion == null || latestVersion.trim().isEmpty() ? null : latestVersion.trim();
			VersionResponse response;
			if (version == null) {
				response = VersionResponse.UNAVAILABLE;
			} else if (version.equals(this.plugin.getDescription().getVersion())) {
				response = VersionResponse.LATEST;
			} else {
				response = VersionResponse.FOUND_NEW;
			}
			Bukkit.getScheduler().runTask(this.plugin, () -> this.handler.accept(response, version));
		});
	}
}
