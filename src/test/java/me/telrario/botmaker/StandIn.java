package me.telrario.botmaker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandInServer;

/**
 * The stand-in server in a folder of its own: started here or as the program of the start
 * command, with the jar's config.yml changed by the given settings, pairs of a path and a value.
 */
final class StandIn {

	private static final Logger SERVER_LOG = Logger.getLogger("Minecraft");

	private final StandInServer server;
	final String startOutput;

	/**
	 * The server runs version v1_13_R2 unless the first name given is a version.
	 */
	StandIn(File root, Object[] settings, String... plugins) throws Exception {
		writeConfig(root, settings);
		List<String> names = new ArrayList<>(Arrays.asList(plugins));
		String version = !names.isEmpty() && names.get(0).startsWith("v1_") ? names.remove(0) : "v1_13_R2";
		StandInServer[] started = new StandInServer[1];
		startOutput = capture(() -> started[0] = StandInServer.start(version, root, names));
		server = started[0];
	}

	static void writeConfig(File root, Object... settings) throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new InputStreamReader(StandIn.class.getClassLoader().getResourceAsStream("config.yml"), StandardCharsets.UTF_8));
		for (int i = 0; i < settings.length; i += 2) {
			config.set((String) settings[i], settings[i + 1]);
		}
		config.save(new File(root, "plugins/BotMaker/config.yml"));
	}

	String run(String... lines) throws Exception {
		return capture(() -> {
			for (String line : lines) {
				server.execute(line);
			}
			return null;
		});
	}

	/**
	 * Runs the start command's program in root with the console lines as its input, and gives
	 * back all it printed.
	 */
	static String main(File root, String updateUrl, String lines, String... args) throws Exception {
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dbstats.relocatecheck=false", "-Dbotmaker.update-url=" + updateUrl, "org.bukkit.craftbukkit.Main"));
		command.addAll(Arrays.asList(args));
		root.mkdirs();
		Process process = new ProcessBuilder(command).directory(root).redirectErrorStream(true).start();
		process.getOutputStream().write(lines.getBytes(StandardCharsets.UTF_8));
		process.getOutputStream().close();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = process.getInputStream().read(buffer)) > 0;) {
			output.write(buffer, 0, read);
		}
		process.waitFor();
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * The names the player's last tab-list line shows.
	 */
	static List<String> tabList(String output, String player) {
		String line = output.substring(output.lastIndexOf(player + "'s tab list: ") + player.length() + 13).split("\\R")[0];
		return Arrays.asList(line.split(", "));
	}

	/**
	 * The records the server logs from now on, such as a handler's or a task's exception.
	 */
	static List<LogRecord> logged() {
		List<LogRecord> records = new CopyOnWriteArrayList<>();
		SERVER_LOG.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				records.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return records;
	}

	static void writeNames(File root, String... names) throws Exception {
		new File(root, "plugins/BotMaker").mkdirs();
		Files.write(new File(root, "plugins/BotMaker/names.yml").toPath(), Arrays.asList(names));
	}

	private static String capture(Callable<?> action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			action.call();
		} finally {
			System.setOut(out);
		}
		String printed = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		out.print(printed);
		return printed;
	}
}
