/*
 * Supplies tab completion for the removebot and sudobot commands: for the first argument it offers
 * the names of bots in BotUtils.bots that begin with the typed text, ignoring case. Later
 * arguments return null, which lets Bukkit fall back to its default completions.
 */
package me.telrario.botmaker.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.util.StringUtil;

public class TabCompleter implements org.bukkit.command.TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		ArrayList<String> tabCompletions = new ArrayList<>();
		switch (cmd.getName()) {
		case "removebot":
			switch (args.length) {
			case 1:
				List<String> removeBotBotList = new ArrayList<String>();

				for (Bot bot : BotUtils.bots)
					removeBotBotList.add(bot.getName());

				// Use StringUtil to construct a list from command args
				// using Bukkit's StringUtil (partial Strings)
				return StringUtil.copyPartialMatches(args[0], removeBotBotList,
						new ArrayList<String>(removeBotBotList.size()));
			default:
				return null;
			}

		case "sudobot":	
			switch(args.length) {
			case 1:
				List<String> botNames = new ArrayList<String>();

				for(Bot bot : BotUtils.bots) {
					botNames.add(bot.getName());
				}
				
				return StringUtil.copyPartialMatches(args[0], botNames, new ArrayList<String>(botNames.size()));
			default:
				return null;
			}
		}
		// Only commands not matched above get here, and nothing is ever added to the list, so they
		// receive an empty list.
		Collections.sort(tabCompletions);
		return tabCompletions;
	}

}
