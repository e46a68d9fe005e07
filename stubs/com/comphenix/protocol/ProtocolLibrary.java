// Stand-in for ProtocolLib's ProtocolLibrary.
package com.comphenix.protocol;

public final class ProtocolLibrary {

	private static final ProtocolManager protocolManager = new ProtocolManager();

	private ProtocolLibrary() {
	}

	/**
	 * The manager exists once the class loads; in ProtocolLib it is set only when the plugin
	 * loads.
	 */
	public static ProtocolManager getProtocolManager() {
		return protocolManager;
	}
}
