/*
 * Handles four Bukkit commands for a bot plugin: createbot, removebot, botmaker and sudobot. One
 * onCommand method branches first on whether the sender is a Player, then on the command name. Bot
 * creation and removal go through the shared BotUtils registry. When ai.visible-in-tablist is on,
 * they also update the tab list of every player online at that moment. The botmaker command
 * reloads the plugin config or writes one setting, mapping short aliases onto dotted config paths
 * and then saving and reloading the file. Other senders get only botmaker, with replies printed to
 * standard output with color codes stripped.
 */
package me.telrario.botmaker.commands;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;
import me.telrario.botmaker.bots.Personality;
import me.telrario.botmaker.utils.WorldUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MainCommands implements CommandExecutor {
	
	/**
	 * Static, so it holds whatever BotMaker.botUtils contains when this class is first
	 * initialized, and every instance shares that registry.
	 */
	private static BotUtils botUtils = BotMaker.botUtils;
	
	/**
	 * Looked up once per instance; all config reads, saves and reloads below go through this
	 * plugin's configuration.
	 */
	private JavaPlugin mainClassInstance = JavaPlugin.getPlugin(BotMaker.class);

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Players can use all four commands; any other sender falls to the else branch, which
		// handles only botmaker.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			
			if (cmd.getName().equals("createbot")) {
				if (args.length == 0) {
					player.sendMessage(BotMaker.getPluginPrefix() + "§r §cNo enough arguments!");
				} else if (args.length == 1) {
					if (!botUtils.nameIsTaken(args[0])) {
						
						// Names of 16 or more characters are rejected, so 15 is the longest
						// allowed; a 16-letter name such as abcdefghijklmnop fails here. Returning
						// false also makes Bukkit show the command's usage text.
						if (!(args[0].length() < 16)) {
							player.sendMessage(BotMaker.getPluginPrefix() + "§r §cBots name must be less than 16 characters long!");
							return false;
						}
						
						Bot bot = new Bot(args[0]);
						
						botUtils.addBot(bot);
						
						// With general.generate-mature-bots set to true, the bot is switched to
						// POLITE after it has been added to the registry.
						if (mainClassInstance.getConfig().getBoolean("general.generate-mature-bots")) {
							bot.setPersonality(Personality.POLITE);
						}
						
						// Only players online now get the tab-list entry; this command does
						// nothing for players who join later.
						if (mainClassInstance.getConfig().getBoolean("ai.visible-in-tablist")) {
							for (Player p : Bukkit.getOnlinePlayers()) {
								botUtils.addBotToTabList(bot, p);
							}
						}
		
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §fYou successfully created the bot §a§l" + args[0] + "§r§f!");
					} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cThis bot already exist!");
					}
				} else if (args.length == 2) {
					// Runs the same name checks as the one-argument form, and runs them before the
					// personality is parsed.
					if (!(botUtils.nameIsTaken(args[0]))) {
						if (!(args[0].length() < 16)) {
							player.sendMessage(BotMaker.getPluginPrefix() + "§r §cBots name must be less than 16 characters long!");
							return false;
						}
						String personality = args[1];
						// Upper-casing makes the personality argument case-insensitive, so polite
						// and Polite both become POLITE; valueOf is reached only after that name
						// is found in getPersonalities().
						personality = personality.toUpperCase();
						if (botUtils.getPersonalities().contains(personality)) {
							Bot bot = new Bot(args[0], Personality.valueOf(personality));
							botUtils.addBot(bot);
							
							// With general.generate-mature-bots on, this replaces the personality
							// just given, so a bot created with any personality ends up POLITE.
							if (mainClassInstance.getConfig().getBoolean("general.generate-mature-bots")) {
								bot.setPersonality(Personality.POLITE);
							}
							
							if (mainClassInstance.getConfig().getBoolean("ai.visible-in-tablist")) {
								for (Player p : Bukkit.getOnlinePlayers()) {
									botUtils.addBotToTabList(bot, p);
								}
							}
			
							player.sendMessage(BotMaker.getPluginPrefix() + "§r §fYou successfully created the bot §a§l" + args[0] + "§r §f!");
						} else {
							player.sendMessage(BotMaker.getPluginPrefix() + "§r §cInvalid bot personality!");
						}
					} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cThis bot already exist!");
					}
				} else if (args.length > 2) {
					player.sendMessage(BotMaker.getPluginPrefix() + "§r §cToo many arguments!");
				}
			} else if (cmd.getName().equals("removebot")) {
				if (args.length == 0) {
					player.sendMessage(BotMaker.getPluginPrefix() + "§r §cNo enough arguments!");
				} else if (args.length == 1) {
					// Lookup uses the raw argument; a null result means no bot with that name is
					// registered.
					if (botUtils.getBotByName(args[0]) != null) {
						Bot bot = botUtils.getBotByName(args[0]);
						
						// The bot is dropped from the registry first, then its tab-list entry is
						// removed for each online player when ai.visible-in-tablist is on.
						botUtils.removeBot(bot);
						
						if (mainClassInstance.getConfig().getBoolean("ai.visible-in-tablist")) {
							for (Player p : Bukkit.getOnlinePlayers()) {
								botUtils.removeBotToTabList(bot, p);
							}
						}
						
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §fYou successfully removed the bot §a§l" + args[0] + "§r§f!");
					} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cThe bot §a§l" + args[0] + "§r §cdoes not exist!");
					}
				} else if (args.length > 1) {
					player.sendMessage(BotMaker.getPluginPrefix() + "§r §cToo many arguments!");
				}
			} else if (cmd.getName().equals("botmaker")) {
				if (args.length == 0) {
					player.sendMessage(BotMaker.getPluginPrefix() + "§r §cNo enough arguments!");
				} else if (args.length == 1) {
					// Subcommand names are compared case-sensitively, so Reload gets the
					// subcommand list instead of a reload.
					if (args[0].equals("reload")) {

						player.sendMessage(BotMaker.getPluginPrefix() + "§r §aReloading the plugin...");

						// Only reloadConfig is called for this subcommand, rereading the config
						// file from disk.
						mainClassInstance.reloadConfig();

						player.sendMessage(BotMaker.getPluginPrefix() + "§r §aThe plugin has been successfully reloaded!");

					} else if (args[0].equals("config")) {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload");
					} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cSubcommands: §9§lreload§c, §9§lconfig");
					}
				} else if (args.length > 1) {
					// config set needs at least four arguments: config, set, the key and one or
					// more value words. Exactly three arguments, such as config set prefix, fall
					// through to the No enough arguments reply.
					if (args.length > 3) {

						if (args[0].equals("config")) {
							if (args[1].equals("set")) {

								String setting = args[2];

								// Lower-casing and stripping hyphens lets Bot-Amount, bot-amount
								// and botamount all reach the same case. A key that matches no
								// case keeps this normalized form and is written as a top-level
								// entry, so Foo-Bar becomes foobar.
								setting = setting.toLowerCase();
								setting = setting.replace("-", "");
								
								switch (setting) {
								case "botamount":
									setting = "startup.bot-amount";
									break;
								case "fakeslots":
									setting = "startup.fake-slots";
									break;
								case "chatformat":
									setting = "chat.chat-format";
									break;
								case "messagefrequencybots":
									setting = "chat.message-frequency-bots";
									break;
								case "canjoinandleaveserver":
									setting = "ai.can-join-and-leave-server";
									break;
								case "cananswerplayerquestions":
									setting = "ai.can-answer-player-questions";
									break;
								case "cantalk":
									setting = "ai.can-talk";
									break;
								case "visibleintablist":
									setting = "ai.visible-in-tablist";
									break;
								case "pluginprefix":
									setting = "general.prefix";
									break;
								// Several aliases resolve to one path, such as prefix and
								// pluginprefix both giving general.prefix.
								case "prefix":
									setting = "general.prefix";
									break;
								case "owner":
									setting = "general.server-owner";
									break;
								case "serverowner":
									setting = "general.server-owner";
									break;
								case "generatematurebots":
									setting = "general.generate-mature-bots";
									break;
								case "generatepolitebots":
									setting = "general.generate-mature-bots";
									break;
								case "numberofclasses":
									setting = "general.number-of-classes";
									break;
								case "joinleavefrequencybots":
									setting = "chat.join-leave-frequency-bots";
									break;
								case "joinleavefrequency":
									setting = "chat.join-leave-frequency-bots";
									break;
								case "joinmessageformat":
									setting = "chat.join-message-format";
									break;
								case "joinmessage":
									setting = "chat.join-message-format";
									break;
								case "quitmessageformat":
									setting = "chat.quit-message-format";
									break;
								case "quitmessage":
									setting = "chat.quit-message-format";
									break;
								}
								
								// Arguments from index 3 on are joined with single spaces and the
								// trailing space is dropped, so config set prefix [Bots] Hub gives
								// the value [Bots] Hub.
								String value = args[3] + " ";
								for (int i = 4; i < args.length; i++) {
									value += args[i];
									value += " ";
								}
								value = value.substring(0, value.length() - 1);
								
								// The stored type comes from the text. Only an exact lower-case
								// true or false becomes a boolean, and a whole number that fits an
								// int, such as 20, becomes an Integer. Anything else, including
								// TRUE, 1.5 or 99999999999, is stored as a string after parseInt
								// throws.
								if (value.equals("true")) {
									mainClassInstance.getConfig().set(setting, true);
								} else if (value.equals("false")) {
									mainClassInstance.getConfig().set(setting, false);
								} else {
									
									try {
										mainClassInstance.getConfig().set(setting, Integer.parseInt(value));
										
									} catch (NumberFormatException e) {
										mainClassInstance.getConfig().set(setting, value);
									}
								}
								
								// Saving writes the in-memory change to disk before the reload, so
								// the reread file keeps the new value.
								mainClassInstance.saveConfig();
								
								mainClassInstance.reloadConfig();

								// The reply echoes the key as typed, not the resolved config path.
								player.sendMessage(
										BotMaker.getPluginPrefix() + "§r §aYou successfully set the setting "
												+ "\"" + args[2] + "\" to the value \"" + value + "\".");

							} else {
								player.sendMessage(BotMaker.getPluginPrefix() + "§r §cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload");
							}
						} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cToo many arguments!");
						}
					} else if (args.length == 2) {
						// With two arguments only config reload does anything; any other first
						// word gets the Too many arguments reply.
						if (args[0].equals("config")) {
							if (args[1].equals("reload")) {
								player.sendMessage(BotMaker.getPluginPrefix() + "§r §aReloading the config...");

								mainClassInstance.reloadConfig();

								player.sendMessage(BotMaker.getPluginPrefix() + "§r §aThe config has been successfully reloaded!");

							} else {
								player.sendMessage(BotMaker.getPluginPrefix() + "§r §cSubcommands: §9§lconfig set (setting) (value)§c, §9§lconfig reload");
							}
						} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cToo many arguments!");
						}
						
					} else {
						player.sendMessage(BotMaker.getPluginPrefix() + "§r §cNo enough arguments!");
					}
				}
			} else if (cmd.getName().equals("sudobot")) {
				// sudobot needs a bot name plus at least one word of message.
				if (args.length >= 2) {
					
					if (botUtils.getBotByName(args[0]) != null) {
						String msg = "";
						Bot bot = botUtils.getBotByName(args[0]);
						
						// Words after the bot name are joined with single spaces, so /sudobot
						// Steve hello there gives hello there.
						for (int i = 1; i < args.length; i++) {
							msg += args[i];
							msg += " ";
						}
						msg = msg.substring(0, msg.length() - 1);
						
						for (Player p : Bukkit.getOnlinePlayers()) {
							// Players in a world that WorldUtils.isInExcludedWorld reports as
							// excluded do not see the message.
							if (!WorldUtils.isInExcludedWorld(p)) {
								p.sendMessage(BotUtils.getChatFormat(bot, msg));
							}
						}
						
						// The same formatted line goes to standard output with color codes
						// removed, so the console keeps a plain copy.
						System.out.println(ChatColor.stripColor(BotUtils.getChatFormat(bot, msg)));
						
						return true;
						
					} else {
						player.sendMessage(BotMaker.getPluginPrefix() + ChatColor.RESET + ChatColor.RED + " This bot do not exist!");
						// Returning false also makes Bukkit send the command's usage text after
						// this reply.
						return false;
					}
					
				} else {
					player.sendMessage(BotMaker.getPluginPrefix() + ChatColor.RESET + " Usage: /sudobot <bot> <message>");
					return false;
				}
			}
			
			
			
		} else {
			
			// Non-player senders can run only botmaker; createbot, removebot and sudobot from here
			// send nothing and still return true.
			if (cmd.getName().equals("botmaker")) {
				if (args.length == 0) {
					System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " No enough arguments!"));
				} else if (args.length == 1) {
					if (args[0].equals("reload")) {

						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " Reloading the plugin..."));

						mainClassInstance.reloadConfig();

						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " The plugin has been successfully reloaded!"));

					} else if (args[0].equals("config")) {
						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " Subcommands: config set (setting) (value), config reload"));
					} else {
						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " Subcommands: config, reload"));
					}
				} else if (args.length > 1) {
					// As in the player branch, three arguments end at the No enough arguments
					// reply.
					if (args.length > 3) {

						if (args[0].equals("config")) {
							if (args[1].equals("set")) {

								String setting = args[2];
								
								// Aliases are matched case-insensitively, with and without
								// hyphens. The set differs from the player branch: server-theme is
								// accepted here, while generatepolitebots, joinleavefrequency,
								// joinmessage and quitmessage are not. Unmatched keys are used
								// exactly as typed.
								if (setting.equalsIgnoreCase("bot-amount") || setting.equalsIgnoreCase("botamount")) {
									setting = "startup.bot-amount";
								} else if (setting.equalsIgnoreCase("fake-slots") || setting.equalsIgnoreCase("fakeslots")) {
									setting = "startup.fake-slots";
								} else if (setting.equalsIgnoreCase("chat-format") || setting.equalsIgnoreCase("chatformat")) {
									setting = "chat.chat-format";
								} else if (setting.equalsIgnoreCase("message-frequency-bots") || setting.equalsIgnoreCase("messagefrequencybots")) {
									setting = "chat.message-frequency-bots";
								} else if (setting.equalsIgnoreCase("can-join-and-leave-server") || setting.equalsIgnoreCase("canjoinandleaveserver")) {
									setting = "ai.can-join-and-leave-server";
								} else if (setting.equalsIgnoreCase("can-answer-player-questions") || setting.equalsIgnoreCase("cananswerplayerquestions")) {
									setting = "ai.can-answer-player-questions";
								} else if (setting.equalsIgnoreCase("can-talk") || setting.equalsIgnoreCase("cantalk")) {
									setting = "ai.can-talk";
								} else if (setting.equalsIgnoreCase("visible-in-tablist") || setting.equalsIgnoreCase("visibleintablist")) {
									setting = "ai.visible-in-tablist";
								} else if (setting.equalsIgnoreCase("prefix") || setting.equalsIgnoreCase("pluginprefix") || setting.equalsIgnoreCase("plugin-prefix")) {
									setting = "general.prefix";
								} else if (setting.equalsIgnoreCase("serverowner") || setting.equalsIgnoreCase("server-owner") || setting.equalsIgnoreCase("owner")) {
									setting = "general.server-owner";
								} else if (setting.equalsIgnoreCase("generate-mature-bots") || setting.equalsIgnoreCase("generatematurebots")) {
									setting = "general.generate-mature-bots";
								} else if (setting.equalsIgnoreCase("server-theme") || setting.equalsIgnoreCase("servertheme")) {
									setting = "general.server-theme";
								} else if (setting.equalsIgnoreCase("number-of-classes") || setting.equalsIgnoreCase("numberofclasses")) {
									setting = "general.number-of-classes";
								} else if (setting.equalsIgnoreCase("join-leave-frequency-bots") || setting.equalsIgnoreCase("joinleavefrequencybots")) {
									setting = "chat.join-leave-frequency-bots";
								} else if (setting.equalsIgnoreCase("join-message-format") || setting.equalsIgnoreCase("joinmessageformat")) {
									setting = "chat.join-message-format";
								} else if (setting.equalsIgnoreCase("quit-message-format") || setting.equalsIgnoreCase("quitmessageformat")) {
									setting = "chat.quit-message-format";
								}
								
								// Value joining and the boolean, Integer or string choice work the
								// same way as in the player branch.
								String value = args[3] + " ";
								for (int i = 4; i < args.length; i++) {
									value += args[i];
									value += " ";
								}
								value = value.substring(0, value.length() - 1);
								
								if (value.equals("true")) {
									mainClassInstance.getConfig().set(setting, true);
								} else if (value.equals("false")) {
									mainClassInstance.getConfig().set(setting, false);
								} else {
									
									try {
										mainClassInstance.getConfig().set(setting, Integer.parseInt(value));
										
									} catch (NumberFormatException e) {
										mainClassInstance.getConfig().set(setting, value);
									}
								}
								
								mainClassInstance.saveConfig();
								
								mainClassInstance.reloadConfig();

								// Unlike the player reply, this one shows the resolved config
								// path, such as startup.bot-amount.
								System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + ChatColor.RESET + " You successfully set the setting "
										+ "\"" + setting + "\" to the value \"" + value + "\" "));

							} else {
								System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " Subcommands: config set (config) (value), config reload"));
							}
						} else {
						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + ChatColor.RESET + " Too many arguments!"));
						}
					} else if (args.length == 2) {
						if (args[0].equals("config")) {
							// Reloading the config from disk discards any unsaved in-memory
							// changes.
							if (args[1].equals("reload")) {
								System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + ChatColor.RESET + " Reloading the config..."));

								mainClassInstance.reloadConfig();

								System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + ChatColor.RESET + " The config has been successfully reloaded!"));

							} else {
								System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + " Subcommands: config set (setting) (value), config reload"));
							}
						} else {
						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + ChatColor.RESET + " Too many arguments!"));
						}
						
					} else {
						System.out.println(ChatColor.stripColor(BotMaker.getPluginPrefix() + ChatColor.RESET + " No enough arguments!"));
					}
				}
			}
		}
		
		// Paths that reach here have sent their own reply, so Bukkit adds no usage text.
		return true;
	}

}
