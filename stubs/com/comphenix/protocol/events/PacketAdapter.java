// Stand-in for ProtocolLib's PacketAdapter: a listener for the packet types given in its
// parameters.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {

	protected Plugin plugin;
	private final List<PacketType> types;
	private final boolean async;

	public PacketAdapter(AdapterParameteters params) {
		this.plugin = params.plugin;
		this.types = params.types;
		this.async = params.async;
	}

	public static AdapterParameteters params(Plugin plugin, PacketType... packets) {
		return new AdapterParameteters(plugin, Arrays.asList(packets));
	}

	public List<PacketType> getTypes() {
		return types;
	}

	public boolean isAsync() {
		return async;
	}

	/**
	 * Does nothing when not overridden, whereas ProtocolLib's base method throws an
	 * IllegalStateException.
	 */
	public void onPacketSending(PacketEvent event) {
	}

	public static class AdapterParameteters {

		private final Plugin plugin;
		private final List<PacketType> types;
		private boolean async;

		private AdapterParameteters(Plugin plugin, List<PacketType> types) {
			this.plugin = plugin;
			this.types = types;
		}

		/**
		 * The listener runs off the main thread.
		 */
		public AdapterParameteters optionAsync() {
			async = true;
			return this;
		}
	}
}
