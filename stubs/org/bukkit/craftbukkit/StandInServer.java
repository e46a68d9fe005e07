// Stand-in for a CraftBukkit server: it loads the plugin whose plugin.yml is on the class path,
// keeps the online players, registers and calls event handlers, runs commands, and takes the
// console lines that Main reads. Each supported version has a subclass named CraftServer in the
// package org.bukkit.craftbukkit.<version>, whose players are that version's CraftPlayer.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import hu.montlikadani.tablist.API.TabListAPI;

import me.clip.placeholderapi.PlaceholderAPI;

import net.citizensnpcs.api.event.NPCDeathEvent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server, PluginManager {

	/**
	 * The main classes of the other plugins the server can be started with.
	 */
	private static final Map<String, String> MAIN_CLASSES = new HashMap<>();

	static {
		MAIN_CLASSES.put("ProtocolLib", "com.comphenix.protocol.ProtocolLib");
		MAIN_CLASSES.put("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin");
		MAIN_CLASSES.put("Citizens", "net.citizensnpcs.Citizens");
		MAIN_CLASSES.put("Essentials", "com.earth2me.essentials.Essentials");
		MAIN_CLASSES.put("TabList", "hu.montlikadani.tablist.TabList");
	}

	private final StandInScheduler scheduler = new StandInScheduler();
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Set<String> playedBefore = new HashSet<>();
	private final CommandSender console = message -> System.out.println(message);
	private String version;

	/**
	 * Starts the server of a version (a package name such as v1_13_R2) in the folder root, with
	 * the other plugins named, then loads and enables the plugin and waits for the asynchronous
	 * tasks it started.
	 */
	public static StandInServer start(String version, File root, List<String> otherPlugins) throws Exception {
		StandInServer server = (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor().newInstance();
		server.version = version;
		Bukkit.setServer(server);
		for (String name : otherPlugins) {
			server.plugins.put(name, otherPlugin(new PluginDescriptionFile(name, "1.0", MAIN_CLASSES.getOrDefault(name, name))));
		}
		JavaPlugin plugin = JavaPluginLoader.loadPlugin(server, new File(root, "plugins"));
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), plugin);
			server.commands.put(entry.getKey(), command);
			Object aliases = entry.getValue() == null ? null : entry.getValue().get("aliases");
			if (aliases instanceof List) {
				for (Object alias : (List<?>) aliases) {
					server.commands.put(alias.toString(), command);
				}
			}
		}
		server.plugins.put(plugin.getDescription().getName(), plugin);
		plugin.getPluginLoader().enablePlugin(plugin);
		server.scheduler.awaitAsyncTasks();
		return server;
	}

	private static Plugin otherPlugin(PluginDescriptionFile description) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new StringReader(""));
		return new Plugin() {
			@Override
			public PluginDescriptionFile getDescription() {
				return description;
			}

			@Override
			public FileConfiguration getConfig() {
				return config;
			}

			@Override
			public Logger getLogger() {
				return Logger.getLogger(description.getName());
			}

			@Override
			public boolean isEnabled() {
				return true;
			}
		};
	}

	/**
	 * The id an offline-mode server gives the player of that name.
	 */
	public static UUID offlineUniqueId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	protected StandInPlayer createPlayer(String name) {
		return new StandInPlayer(name);
	}

	/**
	 * Runs one console line; false after stop.
	 */
	public boolean execute(String line) throws InterruptedException {
		String[] words = line.trim().split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		String[] args = rest.split(" ", 2);
		StandInPlayer player = players.get(args[0].toLowerCase());
		String text = args.length > 1 ? args[1] : "";
		switch (words[0]) {
		case "join":
			List<String> options = Arrays.asList(rest.split(" "));
			int world = options.indexOf("world");
			int display = options.indexOf("display");
			join(args[0], options.contains("op"), world > 0 && world + 1 < options.size() ? options.get(world + 1) : "world",
					display > 0 && display + 1 < options.size() ? options.get(display + 1) : args[0]);
			break;
		case "console":
			dispatch(console, rest);
			break;
		case "ping":
			ping();
			break;
		case "npcdeath":
			callEvent(new NPCDeathEvent(() -> rest));
			break;
		case "papi":
			System.out.println(PlaceholderAPI.setPlaceholders(player, text));
			break;
		case "wait":
			for (long tick = Long.parseLong(rest.trim()); tick > 0; tick--) {
				scheduler.tick();
			}
			break;
		case "stop":
			for (Plugin plugin : plugins.values()) {
				if (plugin instanceof JavaPlugin) {
					((JavaPlugin) plugin).getPluginLoader().disablePlugin(plugin);
				}
			}
			return false;
		case "quit":
		case "chat":
		case "cmd":
		case "tab":
		case "tablist":
			if (player == null) {
				System.out.println(args[0] + " is not online.");
			} else {
				playerLine(words[0], player, text);
			}
			break;
		default:
			System.out.println("Console lines: join NAME [op] [world W] [display D], quit NAME, chat NAME TEXT, cmd NAME /COMMAND ARGS, console COMMAND ARGS,"
					+ " tab NAME /COMMAND PARTIAL, ping, npcdeath NAME, papi NAME TEXT, tablist NAME, wait TICKS, stop");
		}
		return true;
	}

	private void playerLine(String line, StandInPlayer player, String text) {
		switch (line) {
		case "quit":
			players.remove(player.getName().toLowerCase());
			System.out.println(player.getName() + " left the game");
			break;
		case "chat":
			callEvent(new AsyncPlayerChatEvent(player, text));
			broadcastMessage("<" + player.getName() + "> " + text);
			break;
		case "cmd":
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, text.substring(1));
			}
			break;
		case "tab":
			String[] words = text.substring(1).split(" ", -1);
			PluginCommand command = commands.get(words[0].toLowerCase());
			String[] args = words.length > 1 ? Arrays.copyOfRange(words, 1, words.length) : new String[] { "" };
			System.out.println("Completions: " + (command == null ? "[]" : command.tabComplete(player, words[0], args)));
			break;
		default:
			List<String> entries = new ArrayList<>();
			for (Player online : getOnlinePlayers()) {
				entries.add(online.getName());
			}
			entries.addAll(player.tabList.values());
			entries.addAll(TabListAPI.fakePlayers);
			System.out.println(player.getName() + "'s tab list: " + String.join(", ", entries));
		}
	}

	private void join(String name, boolean op, String world, String displayName) {
		StandInPlayer player = createPlayer(name);
		player.op = op;
		player.world = world;
		player.displayName = displayName;
		player.playedBefore = playedBefore.contains(name.toLowerCase());
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			System.out.println(name + " could not log in: " + login.getKickMessage());
			return;
		}
		players.put(name.toLowerCase(), player);
		System.out.println(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
		playedBefore.add(name.toLowerCase());
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null || !command.getPlugin().isEnabled()) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * A server-list ping: the reply passes through ProtocolLib when it runs.
	 */
	private void ping() throws InterruptedException {
		List<WrappedGameProfile> sample = new ArrayList<>();
		for (Player player : getOnlinePlayers()) {
			sample.add(new WrappedGameProfile(player.getUniqueId(), player.getName()));
		}
		WrappedServerPing ping = new WrappedServerPing(players.size(), getMaxPlayers(), sample);
		if (isPluginEnabled("ProtocolLib")) {
			ProtocolLibrary.getProtocolManager().sendServerPing(ping);
		}
		List<String> names = new ArrayList<>();
		for (WrappedGameProfile profile : ping.getPlayers()) {
			names.add(profile.getName());
		}
		System.out.println("Server list: " + ping.getPlayersOnline() + "/" + ping.getPlayersMaximum() + " online " + names);
	}

	@Override
	public String getName() {
		// CraftBukkit's CraftServer answers "CraftBukkit" here, so a plugin that checks the server
		// name sees a different value.
		return "StandIn";
	}

	@Override
	public String getVersion() {
		return version + " (stand-in)";
	}

	@Override
	public boolean getOnlineMode() {
		// Always false here, while CraftBukkit's CraftServer reads the online-mode setting from
		// the server's properties.
		return false;
	}

	@Override
	public int getMaxPlayers() {
		// Fixed at 20, while CraftBukkit takes the max-players setting from the server's
		// properties.
		return 20;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		// Each call returns a new copy that later joins and quits do not change, while CraftBukkit
		// returns an unmodifiable view of its live player list.
		return new ArrayList<>(players.values());
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		UUID uniqueId = offlineUniqueId(name);
		return () -> uniqueId;
	}

	@Override
	public int broadcastMessage(String message) {
		Collection<? extends Player> recipients = getOnlinePlayers();
		for (Player player : recipients) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return recipients.size();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public StandInScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		// Case-sensitive lookup in the map filled by start, while CraftBukkit's command map
		// lowercases the name first.
		return commands.get(name);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public boolean isPluginEnabled(String name) {
		Plugin plugin = plugins.get(name);
		return plugin != null && plugin.isEnabled();
	}

	/**
	 * Registers each method marked @EventHandler with the handler list of the event it takes.
	 */
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Unlike Bukkit, only public methods are found, the handler's priority and ignoreCancelled
		// are ignored, and registering for a disabled plugin does not throw. Instead, a handler of
		// a plugin that is disabled later is skipped when the event is called.
		for (Method method : listener.getClass().getMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1) {
				continue;
			}
			Class<?> eventClass = method.getParameterTypes()[0];
			try {
				HandlerList handlers = (HandlerList) eventClass.getMethod("getHandlerList").invoke(null);
				handlers.register(event -> {
					if (plugin.isEnabled()) {
						try {
							method.invoke(listener, event);
						} catch (InvocationTargetException | IllegalAccessException e) {
							Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass event " + eventClass.getSimpleName() + " to " + plugin.getDescription().getName(), e.getCause());
						}
					}
				});
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Unable to find handler list for event " + eventClass.getName(), e);
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		// Handlers run in registration order on the calling thread, with no check of the event's
		// async flag, while Bukkit throws IllegalStateException when the flag does not match the
		// thread the event is fired from.
		event.getHandlers().call(event);
	}
}
