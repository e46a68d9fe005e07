/*
 * Intercepts commands before they run and answers player-list commands itself, so bots are counted
 * and named alongside the real online players. Each handled case cancels the event and sends a
 * reply built from Bukkit's online players, botUtils.getBots() and the server's max player count.
 * /minecraft:list is answered whichever plugins are present. Without Essentials, /list and, if
 * configured, /glist get the same vanilla-style reply. With Essentials, /list and /list default
 * imitate its gold and red format, and /tpa aimed at a bot name is answered with a sent message
 * instead of running.
 */
package me.telrario.botmaker.listeners;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.bots.Bot;
import me.telrario.botmaker.bots.BotUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandPreprocessListener implements Listener {

	/**
	 * Copied from BotMaker.botUtils when the listener is constructed, so that field must already
	 * be set at that point or this reference stays null.
	 */
	private BotUtils botUtils = BotMaker.botUtils;
	/**
	 * Looks up the loaded BotMaker instance, used for the config, the max player count and the
	 * plugin manager.
	 */
	private JavaPlugin mainClassInstance = JavaPlugin.getPlugin(BotMaker.class);
	
	@EventHandler
	public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
		
		String msg = event.getMessage();
        // arg0 holds just the command label; the Essentials group list compares the whole line.
        String[] args = msg.split(" ");
        String arg0 = args[0];
        Player player = event.getPlayer();
		
       
        
        // Checked before the Essentials test, so this form is intercepted whether or not
        // Essentials is enabled.
        if(arg0.equalsIgnoreCase("/minecraft:list")) {
        	 event.setCancelled(true);
             int playersOnline = 0;
             int onlineBots = botUtils.getBots().size();

             if (!Bukkit.getOnlinePlayers().isEmpty())
                 playersOnline = Bukkit.getOnlinePlayers().size();
             
             // Real players and bots are summed in the header, e.g. 3 players and 2 bots with a
             // max of 20 gives "There are 5 of a max 20 players online: ".
             String toSend = "There are "+(playersOnline + onlineBots)+" of a max "+mainClassInstance.getServer().getMaxPlayers()+" players online: ";
             
             if(!Bukkit.getOnlinePlayers().isEmpty())
                 for (Player p : Bukkit.getOnlinePlayers()) {
                     toSend += p.getName() + "§r, ";
                 }
             else toSend = null;
         	
             for(Bot bot : botUtils.getBots()) {
            	 toSend += bot.getName() + ", ";
             }
             
             // Removes the separator left after the last name; if no names were added, the header
             // ends in ": " and is kept whole.
             if(toSend.endsWith(", ")) toSend = toSend.substring(0, toSend.length() -2);
             
             player.sendMessage(toSend);
             return;
        	
        }

        // Without Essentials only the vanilla-style list commands are handled, and every other
        // command leaves through the return at the end of this block.
        if (!mainClassInstance.getServer().getPluginManager().isPluginEnabled("Essentials")) {
            if (arg0.equalsIgnoreCase("/list")) {
                event.setCancelled(true);
                int playersOnline = 0;
                int onlineBots = botUtils.getBots().size();

                if (!Bukkit.getOnlinePlayers().isEmpty())
                    playersOnline = Bukkit.getOnlinePlayers().size();
                String toSend = "There are "+(playersOnline + onlineBots)+" of a max "+mainClassInstance.getServer().getMaxPlayers()+" players online: ";
                
                for(Player pl : Bukkit.getOnlinePlayers()) {
                	toSend += pl.getName() + ChatColor.RESET +", ";
                }
                
            	for(Bot bot : botUtils.getBots()) {
           		 toSend += bot.getName() +", ";
           	 }
                
                if(toSend.endsWith(", ")) toSend = toSend.substring(0,toSend.length() -2);
                player.sendMessage(toSend);
                return;
            }
            
            // /glist is only answered when general.glist-enabled is true; both the plain label and
            // the bungeecord-namespaced label are matched.
            if(mainClassInstance.getConfig().getBoolean("general.glist-enabled")) {
            	if(arg0.equalsIgnoreCase("/glist") || arg0.equalsIgnoreCase("/bungeecord:glist")) {
            		event.setCancelled(true);
           
                    int playersOnline = 0;
                    int onlineBots = botUtils.getBots().size();

                    if (!Bukkit.getOnlinePlayers().isEmpty())
                        playersOnline = Bukkit.getOnlinePlayers().size();
                    String toSend = "There are "+(playersOnline + onlineBots)+" of a max "+mainClassInstance.getServer().getMaxPlayers()+" players online: ";
                    
                    for(Player pl : Bukkit.getOnlinePlayers()) {
                    	toSend += pl.getName() + ChatColor.RESET +", ";
                    }
                    
                	for(Bot bot : botUtils.getBots()) {
               		 toSend += bot.getName() +", ";
               	 }
                    
                    if(toSend.endsWith(", ")) toSend = toSend.substring(0,toSend.length() -2);
                    player.sendMessage(toSend);
                    return;
                    
            	}
            }
            
            // Stops here so the Essentials-format handlers below never run while Essentials is
            // disabled.
            return;
        }

       
		
		
		// Only the bare command with no arguments matches; "/list default" has two words and falls
		// through to the whole-message check below.
		if((arg0.equalsIgnoreCase("/list") || arg0.equalsIgnoreCase("/essentials:list")) && args.length == 1) {
			 event.setCancelled(true);
             int playersOnline = 0;
             int onlineBots = botUtils.getBots().size();

             if (!Bukkit.getOnlinePlayers().isEmpty())
                 playersOnline = Bukkit.getOnlinePlayers().size();
             player.sendMessage("§6There are §c" + (playersOnline + onlineBots) + " §6out of maximum §c" + mainClassInstance.getServer().getMaxPlayers() + " §6players online.");
             String message = "§6default§f: ";
             // Players are listed by display name here, while the vanilla-style branches use
             // getName.
             for (Player p : Bukkit.getOnlinePlayers())
                 message += p.getDisplayName() + "§6, ";
             
             for(Bot bot : botUtils.getBots()) {
            	 message += "§6"+bot.getName() + "§r§6, ";
             }
             
             // Drops the last four characters, which are the "§6, " written after the final name.
             message = message.substring(0, message.length() - 4);
             player.sendMessage(message);
             return;
		}
		if(msg.equalsIgnoreCase("/list default") || msg.equalsIgnoreCase("/essentials:list default")) {
			 event.setCancelled(true);
             int playersOnline = 0;
             int onlineBots = botUtils.getBots().size();

             if (!Bukkit.getOnlinePlayers().isEmpty())
                 playersOnline = Bukkit.getOnlinePlayers().size();
             player.sendMessage(ChatColor.GOLD +"There are "+ChatColor.RED+""+(playersOnline + onlineBots)+ChatColor.GOLD+" out of maximum "+ChatColor.RED+""+mainClassInstance.getServer().getMaxPlayers()+ChatColor.GOLD+" players online.");
             String toSend = ChatColor.GOLD+"Default"+ChatColor.WHITE+": ";
             
             for(Player p : Bukkit.getOnlinePlayers()) {
            	 toSend += p.getDisplayName() + ChatColor.GOLD + ", ";
             }
             
             for(Bot bot : botUtils.getBots()) {
            	 toSend +=  ChatColor.GOLD+ bot.getName() + ChatColor.GOLD+ ", ";
             }
             
             // Four characters are cut because each separator is ChatColor.GOLD, two characters,
             // followed by ", ".
             if(toSend.endsWith(", ")) toSend = toSend.substring(0,toSend.length() -4);
             player.sendMessage(toSend);
             return;
		}
		// The event is cancelled only when the target name is a bot; a real player's name passes
		// through to the normal /tpa.
		if(arg0.equalsIgnoreCase("/tpa") || arg0.equalsIgnoreCase("/essentials:tpa")) {
			if(args.length > 1) {
				if(botUtils.getBotByName(args[1]) != null) {
					event.setCancelled(true);
					player.sendMessage(ChatColor.GOLD +"Request sent to " + args[1]+".");
				}
			}
		}
		
		
	}

	
	
}
