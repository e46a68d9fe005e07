package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartStopTest {

	@TempDir
	File root;

	@Test
	void startGeneratesBotsAndStopTakesThemOutOfTabLists() throws Exception {
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 4 });
		assertTrue(server.startOutput.contains("§8[§7BotMaker§8]§r Copyright (C) 2019"), server.startOutput);
		assertTrue(new File(root, "plugins/BotMaker/names.yml").exists());
		assertNotNull(JavaPlugin.getPlugin(BotMaker.class).getNamesConfig());
		assertTrue(new File(root, "plugins/bStats/config.yml").exists());
		// 5 entries are Steve himself plus the 4 bots the setting asked for.
		assertEquals(5, StandIn.tabList(server.run("join Steve", "tablist Steve"), "Steve").size());
		// After stop, Steve's list holds only his own name again.
		assertEquals(Arrays.asList("Steve"), StandIn.tabList(server.run("stop", "tablist Steve"), "Steve"));
	}
}
