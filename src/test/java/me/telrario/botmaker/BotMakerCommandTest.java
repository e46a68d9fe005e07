/*
 * Runs /botmaker as the operator Admin and from the console on a server with default settings. The
 * tests check the replies and read config.yml back from the data folder to see what was stored.
 * The server and the file are shared across tests, so a test that changes a setting other tests
 * match on restores it before it ends.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * /botmaker from a player and from the console.
 */
class BotMakerCommandTest {

	@TempDir
	static File root;
	static StandIn server;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(root, new Object[0]);
		server.run("join Admin op");
	}

	/**
	 * Reloads the file from disk on each call, so asserts see what was written rather than any
	 * earlier copy.
	 */
	private static YamlConfiguration configFile() {
		return YamlConfiguration.loadConfiguration(new File(root, "plugins/BotMaker/config.yml"));
	}

	@Test
	void configSetWritesTheSetting() throws Exception {
		// Setting names are matched loosely: Bot-Amount finds startup.bot-amount, cantalk finds
		// ai.can-talk, joinleavefrequency finds chat.join-leave-frequency-bots, and
		// generatepolitebots finds general.generate-mature-bots. Values are typed: 5 and 8 become
		// integers, true and false become booleans, and 1.5 stays the string "1.5". An unmatched
		// foo-bar is stored as foobar, and Some.new-key is created as given. A player's reply
		// echoes the typed name, while the console's reply names the full path.
		String output = server.run("cmd Admin /botmaker config set Bot-Amount 5", "cmd Admin /botmaker config set cantalk false", "cmd Admin /botmaker config set chat-format <{name}> {msg}",
				"cmd Admin /botmaker config set joinleavefrequency 7", "cmd Admin /botmaker config set generatepolitebots true", "cmd Admin /botmaker config set foo-bar 1.5",
				"console botmaker config set join-leave-frequency-bots 8", "console botmaker config set Some.new-key true");
		assertTrue(output.contains("[Admin] §8[§7BotMaker§8]§r §aYou successfully set the setting \"Bot-Amount\" to the value \"5\"."), output);
		assertTrue(output.contains("[BotMaker] You successfully set the setting \"chat.join-leave-frequency-bots\" to the value \"8\" "), output);
		YamlConfiguration config = configFile();
		assertEquals(5, config.get("startup.bot-amount"));
		assertEquals(false, config.get("ai.can-talk"));
		assertEquals("<{name}> {msg}", config.get("chat.chat-format"));
		assertEquals(true, config.get("general.generate-mature-bots"));
		assertEquals("1.5", config.get("foobar"));
		assertEquals(8, config.get("chat.join-leave-frequency-bots"));
		assertEquals(true, config.get("Some.new-key"));
		// A loose name again resolves to the existing path, overwriting 8 with 7 rather than
		// adding a new key.
		server.run("cmd Admin /botmaker config set join-leave-frequency-bots 7");
		assertEquals(7, configFile().get("chat.join-leave-frequency-bots"));
	}

	@Test
	void reloadReadsTheEditedFile() throws Exception {
		YamlConfiguration config = configFile();
		// The prefix is edited in the file before the reload. Admin's first reply still shows the
		// old prefix and the second shows the new one, so the success reply uses the freshly read
		// config.
		config.set("general.prefix", "&6[Bots]");
		config.save(new File(root, "plugins/BotMaker/config.yml"));
		String output = server.run("cmd Admin /botmaker reload", "console botmaker config reload");
		assertTrue(output.contains("[Admin] §8[§7BotMaker§8]§r §aReloading the plugin...\n[Admin] §6[Bots]§r §aThe plugin has been successfully reloaded!"), output);
		assertTrue(output.contains("[Bots] The config has been successfully reloaded!"), output);
		// Restores the default prefix and reloads, because the other tests in this class match on
		// it.
		config.set("general.prefix", "&8[&7BotMaker&8]");
		config.save(new File(root, "plugins/BotMaker/config.yml"));
		server.run("cmd Admin /botmaker config reload");
	}

	@Test
	void wrongFormsGetTheirReplies() throws Exception {
		// The expected replies follow the run order. Bare /botmaker gets too few arguments, config
		// alone lists its actions, and an unknown subcommand lists reload and config. config set x
		// is short of a value, config get lists config's actions, and other set x y has too many
		// arguments. The console forms come last, so they are matched at the end of the output
		// with the prefix as plain text.
		String output = server.run("cmd Admin /botmaker", "cmd Admin /botmaker config", "cmd Admin /botmaker other", "cmd Admin /botmaker config set x",
				"cmd Admin /botmaker config get", "cmd Admin /botmaker other set x y", "console botmaker", "console botmaker config", "console botmaker config set x");
		String prefix = "[Admin] §8[§7BotMaker§8]§r ";
		assertTrue(output.contains(prefix + "§cNo enough arguments!\n" + prefix + "§cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload\n"
				+ prefix + "§cSubcommands: §9§lreload§c, §9§lconfig\n" + prefix + "§cNo enough arguments!\n"
				+ prefix + "§cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload\n" + prefix + "§cToo many arguments!\n"), output);
		assertTrue(output.endsWith("[BotMaker] No enough arguments!\n[BotMaker] Subcommands: config set (setting) (value), config reload\n[BotMaker] No enough arguments!\n"), output);
	}
}
