/*
 * Serves the update check from a local HTTP server and runs the start command's program against
 * it, with the base URL passed on as a system property. The program's output is then searched for
 * what Admin is told after joining. The handler answers with the given version only for the query
 * resource=64909, so a request for another resource gets an empty body.
 */
package me.telrario.botmaker;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A loopback endpoint stands in for SpigotMC's; an operator who joins once the check answered
 * hears its result.
 */
class UpdateCheckTest {

	private static final String LINES = "wait 10\njoin Admin op\nstop\n";

	@TempDir
	File root;

	private String runWithEndpoint(String latestVersion) throws Exception {
		// Port 0 lets the system pick a free loopback port, read back later through getAddress.
		HttpServer endpoint = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		endpoint.createContext("/update", exchange -> {
			byte[] body = (exchange.getRequestURI().getQuery().equals("resource=64909") ? latestVersion : "").getBytes(StandardCharsets.UTF_8);
			// The length sent is the byte count of the UTF-8 body, not its character count.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		endpoint.start();
		try {
			return StandIn.main(root, "http://localhost:" + endpoint.getAddress().getPort() + "/update?resource=", LINES);
		} finally {
			// Stopped in finally so that a failed run does not leave the port bound for later
			// tests.
			endpoint.stop(0);
		}
	}

	@Test
	void anotherVersionIsAnUpdate() throws Exception {
		String output = runWithEndpoint("3.1");
		// 2.0 is the running plugin's version as the message prints it; 3.1 differs, so an update
		// is reported.
		assertTrue(output.contains("[Admin] §8[§7BotMaker§8]§r An update is available! [2.0] -> [3.1]"), output);
	}

	@Test
	void theSameVersionIsUpToDate() throws Exception {
		String output = runWithEndpoint("2.0");
		assertTrue(output.contains("[Admin] §8[§7BotMaker§8]§r BotMaker is up-to-date!"), output);
	}

	@Test
	void noEndpointIsUnavailableWithoutAnException() throws Exception {
		// Binding and then stopping a server gives a port that most likely has nothing listening,
		// so the check's connection is refused.
		HttpServer closed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		int port = closed.getAddress().getPort();
		closed.stop(0);
		String output = StandIn.main(root, "http://localhost:" + port + "/update?resource=", LINES);
		// A refused connection is reported like an up-to-date answer, with no exception text in
		// the output.
		assertTrue(output.contains("[Admin] §8[§7BotMaker§8]§r BotMaker is up-to-date!"), output);
		assertFalse(output.contains("Exception"), output);
	}
}
