/*
 * Writes a name source holding one 18-character name, generates two bots and reads Steve's tab
 * list.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NameGenerationTest {

	@TempDir
	File root;

	/**
	 * The one name given is too long, so both bots get the tier names of later retries.
	 */
	@Test
	void generatedNamesAreUnusedAndShort() throws Exception {
		StandIn.writeNames(root, "ThisNameIsTooLong1");
		StandIn server = new StandIn(root, new Object[] { "startup.bot-amount", 2 });
		List<String> names = StandIn.tabList(server.run("join Steve", "tablist Steve"), "Steve");
		// Steve and both bots must be listed, with two different names under 16 characters each,
		// since the single given name is refused.
		assertEquals(3, names.size(), names.toString());
		assertNotEquals(names.get(1), names.get(2));
		assertTrue(names.get(1).length() < 16 && names.get(2).length() < 16, names.toString());
	}
}
