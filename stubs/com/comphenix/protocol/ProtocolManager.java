// Stand-in for ProtocolLib's ProtocolManager: the packet listeners, and the server-list replies
// that the stand-in server sends through them.
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedServerPing;

public class ProtocolManager {

	private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	/**
	 * Each listener of server-list replies sees the reply before it goes out; asynchronous ones
	 * on a thread of their own.
	 */
	public void sendServerPing(WrappedServerPing ping) throws InterruptedException {
		PacketEvent event = new PacketEvent(new PacketContainer(PacketType.Status.Server.OUT_SERVER_INFO, ping));
		for (PacketAdapter listener : listeners) {
			if (listener.getTypes().contains(PacketType.Status.Server.OUT_SERVER_INFO)) {
				if (listener.isAsync()) {
					Thread thread = new Thread(() -> listener.onPacketSending(event), "Protocol Worker");
					thread.start();
					thread.join();
				} else {
					listener.onPacketSending(event);
				}
			}
		}
	}
}
