// Stand-in for ProtocolLib's PacketType: the kinds of packet a listener can ask for.
package com.comphenix.protocol;

public final class PacketType {

	private PacketType() {
	}

	public static final class Status {

		public static final class Server {

			/**
			 * The server's reply to a server-list ping.
			 */
			public static final PacketType OUT_SERVER_INFO = new PacketType();
		}
	}
}
