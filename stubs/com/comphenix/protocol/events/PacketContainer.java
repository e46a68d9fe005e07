// Stand-in for ProtocolLib's PacketContainer: a packet of one type with its fields.
package com.comphenix.protocol.events;

import java.util.Collections;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class PacketContainer {

	private final PacketType type;
	private final WrappedServerPing serverPing;

	public PacketContainer(PacketType type, WrappedServerPing serverPing) {
		this.type = type;
		this.serverPing = serverPing;
	}

	public PacketType getType() {
		return type;
	}

	/**
	 * Field 0 is always the constructor's ping, null included, whatever the type; ProtocolLib
	 * reads the packet's real fields.
	 */
	public StructureModifier<WrappedServerPing> getServerPings() {
		return new StructureModifier<>(Collections.singletonList(serverPing));
	}
}
