/*
 * Hooks the outgoing server-info status packet, so that when startup.fake-slots is true the server
 * list counts bots plus real players and lists their profiles in the sample. It is constructed by
 * BotMaker.onEnable only when ProtocolLib is enabled, after botUtils has been chosen.
 */
package me.telrario.botmaker;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.telrario.botmaker.bots.Bot;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLibSetup {
	
	protected ProtocolLibSetup(JavaPlugin plugin) {
		ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(PacketAdapter.params(plugin, PacketType.Status.Server.OUT_SERVER_INFO).optionAsync()) {
			
			public void onPacketSending(PacketEvent event) {
				// The flag is read on every ping, so toggling it takes effect after a config
				// reload without re-registering the listener.
				if (!this.plugin.getConfig().getBoolean("startup.fake-slots")) {
					return;
				}
				WrappedServerPing serverPing = event.getPacket().getServerPings().read(0);
				int profilesCount = 0;
				if (Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty() && Bukkit.getOnlinePlayers().size() > 0) {
					profilesCount = Bukkit.getOnlinePlayers().size();
				}
				// The count is bots plus real players, independent of the sample trimming below.
				serverPing.setPlayersOnline(BotMaker.botUtils.getBots().size() + profilesCount);
				List<WrappedGameProfile> profiles = new ArrayList<>();
				for (Bot bot : BotMaker.botUtils.getBots()) {
					profiles.add(new WrappedGameProfile(bot.getUUID(), bot.getName()));
				}
				if (Bukkit.getOnlinePlayers() != null && !Bukkit.getOnlinePlayers().isEmpty() && Bukkit.getOnlinePlayers().size() > 0) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						profiles.add(new WrappedGameProfile(player.getUniqueId(), player.getName()));
					}
				}
				// The sample is capped by keeping indices 0 to 12 and appending a blank-named
				// random-UUID profile; for 20 profiles, indices 19 down to 13 are removed, leaving
				// 13 plus the blank, so 14 are sent.
				if (profiles.size() > 12) {
					for (int i = profiles.size() - 1; i > 12; --i) {
						profiles.remove(i);
					}
					profiles.add(new WrappedGameProfile(UUID.randomUUID(), ""));
				}
				serverPing.setPlayers(profiles);
			}
		});
	}
}
