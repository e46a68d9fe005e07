// Stand-in for the BungeeCord proxy's main class: a proxy with no servers configured.
package net.md_5.bungee;

import java.util.Collections;
import java.util.Map;

import net.md_5.bungee.api.config.ServerInfo;

public class BungeeCord {

	private static final BungeeCord instance = new BungeeCord();

	private final Map<String, ServerInfo> servers = Collections.emptyMap();

	public static BungeeCord getInstance() {
		return instance;
	}

	public ServerInfo getServerInfo(String name) {
		return servers.get(name);
	}
}
