// The stand-in server's start: java org.bukkit.craftbukkit.Main [VERSION] [PLUGIN...] starts the
// server of that version (v1_13_R2 when none is given) in the working folder with the other
// plugins named (ProtocolLib, PlaceholderAPI, Citizens, Essentials, TabList), loads the plugin,
// then runs the console lines it reads until stop. Ticks run 20 a second.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

public final class Main {

	private Main() {
	}

	public static void main(String[] args) throws Exception {
		String version = args.length > 0 ? args[0] : "v1_13_R2";
		StandInServer server;
		try {
			server = StandInServer.start(version, new File("."), Arrays.asList(args).subList(Math.min(1, args.length), args.length));
		} catch (ClassNotFoundException e) {
			System.out.println("No stand-in server for version " + version);
			System.exit(1);
			return;
		}
		Thread ticks = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (server) {
					server.getScheduler().tick();
				}
			}
		}, "Server thread");
		ticks.setDaemon(true);
		ticks.start();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		boolean running = true;
		while (running && (line = console.readLine()) != null) {
			if (line.startsWith("wait ")) {
				Thread.sleep(50 * Long.parseLong(line.substring(5).trim()));
				continue;
			}
			synchronized (server) {
				running = server.execute(line);
			}
		}
		if (running) {
			synchronized (server) {
				server.execute("stop");
			}
		}
		System.exit(0);
	}
}
