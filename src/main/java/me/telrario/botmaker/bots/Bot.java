package me.telrario.botmaker.bots;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.telrario.botmaker.BotMaker;
import me.telrario.botmaker.utils.WorldUtils;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A chat bot that posts messages to online players after a delay based on its typing speed and the
 * message length. Its fields come from BotUtils generators and the plugin config.
 */
public class Bot {

    private String name;
    private Personality personality;
    private long typingSpeed;
    private UUID uuid;
    /**
     * Read once when this class is loaded, so BotMaker.botUtils must already be set before the
     * first Bot is created.
     */
    private static BotUtils botUtils = BotMaker.botUtils;
    private Color favoriteColor;
    private Gender gender;
    private int age;

    /**
     * Used both to read the config and as the owner of every scheduled message task.
     */
    private JavaPlugin mainClassInstance = JavaPlugin.getPlugin(BotMaker.class);

    /**
     * This creates a random bot
     */
    public Bot() {
        this(botUtils.generateName(), botUtils.generatePersonality());

        name = botUtils.generateName();
        personality = botUtils.generatePersonality();
        // Typing speed is drawn between ai.min-typing-speed and ai.max-typing-speed; a missing key
        // reads as 0.
        typingSpeed = BotMaker.getRandomNumberInRange(mainClassInstance.getConfig().getInt("ai.min-typing-speed"), mainClassInstance.getConfig().getInt("ai.max-typing-speed"));
        uuid = botUtils.generateUUID();
        favoriteColor = botUtils.generateColor();
        gender = botUtils.generateGender();
        age = botUtils.generateAge();
    }

    /**
     * This creates a bot with a name and a random personality
     *
     * @param name name the bot has
     */
    public Bot(String name) {
        this(name, botUtils.generatePersonality());
        personality = botUtils.generatePersonality();
        typingSpeed = BotMaker.getRandomNumberInRange(mainClassInstance.getConfig().getInt("ai.min-typing-speed"), mainClassInstance.getConfig().getInt("ai.max-typing-speed"));
        uuid = botUtils.generateUUID();
        favoriteColor = botUtils.generateColor();
        gender = botUtils.generateGender();
        age = botUtils.generateAge();
    }

    /**
     * This creates a bot with a name and personality
     *
     * @param name        name the bot has
     * @param personality personality the bot has
     */
    public Bot(String name, Personality personality) {
        this.name = name;
        this.personality = personality;
        typingSpeed = BotMaker.getRandomNumberInRange(mainClassInstance.getConfig().getInt("ai.min-typing-speed"), mainClassInstance.getConfig().getInt("ai.max-typing-speed"));
        uuid = botUtils.generateUUID();
        favoriteColor = botUtils.generateColor();
        gender = botUtils.generateGender();
        age = botUtils.generateAge();
    }

    /**
     * Get the name of the bot
     *
     * @return bot name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name of your bot
     *
     * @param name new bot name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get the personality of the bot
     *
     * @return bot personality
     */
    public Personality getPersonality() {
        return personality;
    }

    /**
     * Set the personality of the bot
     *
     * @param personality new bot personality
     */
    public void setPersonality(Personality personality) {
        this.personality = personality;
    }

    /**
     * Get the UUID of the bot
     *
     * @return bot uuid
     */
    public UUID getUUID() {
        return uuid;
    }

    /**
     * Set the UUID of the bot
     *
     * @param uuid new bot uuid
     */
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Get the typing speed of the bot
     *
     * @return bot typing speed
     */
    public long getTypingSpeed() {
        return typingSpeed;
    }

    /**
     * Set the typing speed of your bot
     *
     * @param typingSpeed new bot typing speed
     */
    public void setTypingSpeed(long typingSpeed) {
        this.typingSpeed = typingSpeed;
    }

    /**
     * Get the favorite color of the bot
     *
     * @return bot favorite color
     */
    public Color getFavoriteColor() {
        return favoriteColor;
    }

    /**
     * Set the favorite color of your bot
     *
     * @param favoriteColor new favorite color
     */
    public void setFavoriteColor(Color favoriteColor) {
        this.favoriteColor = favoriteColor;
    }

    /**
     * Get the gender of the bot
     *
     * @return bot gender
     */
    public Gender getGender() {
        return gender;
    }

    /**
     * Set the gender of your bot
     *
     * @param gender new bot gender
     */
    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * Get the age of the bot
     *
     * @return bot age
     */
    public int getAge() {
        return age;
    }

    /**
     * Set the age of your bot
     *
     * @param age new bot age
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * This makes the bot send a generated discussion message to the players.
     */
    public void discuss() {
        // Silent bots never discuss. The message is generated now so that its length can set the
        // delay.
        if (!personality.equals(Personality.SILENT)) {
            String msg = botUtils.generateDiscussion(this);

            // The delay is in server ticks: typingSpeed * length / 24, plus 14. For example, speed
            // 48 and a 10-character message give 20 + 14 = 34 ticks.
            Bukkit.getScheduler().runTaskLater(mainClassInstance, new Runnable() {
                @Override
                public void run() {
                    // The text is sent raw. sendBotMessageToPlayers replaces every %random_int%
                    // with one number from getRandomNumberInRange(1, 7), the same number for each
                    // occurrence.
                    sendBotMessageToPlayers(msg, false);
                }
            }, (int) (typingSpeed * msg.length() / 24) + BotUtils.REACTION_TIME);
        }
    }

    /**
     * This send the bot message to all players.
     */
    private void sendBotMessageToPlayers(String msg, boolean bungeeCord) {
        //random int
        msg = msg.replace("%random_int%", "" + BotMaker.getRandomNumberInRange(1, 7));

        // Only answer() can pass true here; discuss() and say() always use the Bukkit path.
        if (bungeeCord) {
            TextComponent textComponent = new TextComponent(BotUtils.getChatFormat(this, msg));
            // The proxy's players are this server's players, sent the chat component through Spigot.
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (!WorldUtils.isInExcludedWorld(player)) {
                    player.spigot().sendMessage(ChatMessageType.CHAT, textComponent);
                }
            }
        } else {
            if (!Bukkit.getOnlinePlayers().isEmpty()) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Players in excluded worlds do not see bot chat, but the console log below
                    // still records it.
                    if (!WorldUtils.isInExcludedWorld(player)) {
                        player.sendMessage(BotUtils.getChatFormat(this, msg));
                    }
                }
            }
        }

        // Color codes are stripped so the console line is plain text.
        if (BotMaker.getLogToConsole()) {
            System.out.println(ChatColor.stripColor(BotUtils.getChatFormat(this, msg)));
        }
    }

    /**
     * Makes this bot die
     */
    public void die() {
        // Unlike chat, death messages reach every online player, whatever world they are in.
        String deathFormat = BotMaker.getDeathMessageFormat(name);
        // With exactly one bot there is no killer to name, and nothing is sent.
        if (deathFormat == null) {
            return;
        }

        if (!Bukkit.getOnlinePlayers().isEmpty()) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendMessage(deathFormat);
            }
        }

        if (BotMaker.getLogToConsole()) {
            System.out.println(ChatColor.stripColor(deathFormat));
        }
    }

    /**
     * This makes the bot say something
     */
    public void say(String msg, long writeSpeedOfPlayer) {
        // The player's typing time is added to the bot's own. The player term is narrowed to int
        // before the division by 24, so its product must fit in an int. For example, speed 48,
        // player speed 24 and 10 characters give 20 + 14 + 10 = 44 ticks.
        Bukkit.getScheduler().runTaskLater(mainClassInstance, new Runnable() {
            @Override
            public void run() {
                sendBotMessageToPlayers(msg, false);
            }
        }, (int) (typingSpeed * msg.length() / 24) + BotUtils.REACTION_TIME + (int) (writeSpeedOfPlayer * msg.length()) / 24);
    }

    /**
     * This gets the server founder
     */
    public String getServerFounder() {
        // Falls back to "Unknown" when general.server-owner is not set.
        return mainClassInstance.getConfig().getString("general.server-owner", "Unknown");
    }

    /**
     * This lets the bot answer on a certain answer type
     */
    public void answer(String answerType, long writeSpeedOfPlayer) {
        // An empty type, or "None" or "Nothing" in any case, means no reply. answerType must not
        // be null.
        if (answerType.equals("") || answerType.equalsIgnoreCase("None") || answerType.equalsIgnoreCase("Nothing")) {
            return;
        }

        if (personality.equals(Personality.SILENT)) {
            return;
        }

        // Answers are read from bot-answers.personalities.<personality>.<answerType>, with the
        // personality written by its toString.
        List<String> answers = mainClassInstance.getConfig().getStringList("bot-answers.personalities." + personality + "." + answerType);

        // With no configured answers, the answer type itself is sent as the message.
        if (answers == null || answers.isEmpty()) {
            answers = new ArrayList<String>();
            answers.add(answerType);
        }

        String msg = answers.get(BotMaker.random.nextInt(answers.size()));

        // A picked answer of none, nothing, "." or an empty string lets the config keep the bot
        // quiet on some picks.
        if (msg.equalsIgnoreCase("none") || msg.equalsIgnoreCase("nothing") || msg.equals(".") || msg.equals(""))
            return;

        // The base delay is 196 ticks. For example, speed 48, player speed 24 and 10 characters
        // give 20 + 196 + 10 = 226 ticks.
        Bukkit.getScheduler().runTaskLater(mainClassInstance, new Runnable() {
            @Override
            public void run() {
                // The BungeeCord setting is read when the task runs, not when it is scheduled.
                sendBotMessageToPlayers(msg, mainClassInstance.getConfig().getBoolean("general.bungeecord-enabled"));
            }
        }, (int) (typingSpeed * msg.length() / 24) + 196 + (int) (writeSpeedOfPlayer * msg.length() / 24));
    }
}
