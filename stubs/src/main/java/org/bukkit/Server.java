// Stand-in for a Minecraft server that runs one Bukkit plugin: players chat and type commands, and print what they are sent.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Object> commands;
	private final JavaPlugin plugin;

	// Enables the plugin of a jar, or of a folder of classes, by its plugin.yml.
	public Server(File pluginFile) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginFile.getParentFile(), (String) description.get("name"));
		Bukkit.server = this;
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player join(String name, String world, String... permissions) {
		return new Player(name, worlds.computeIfAbsent(world, key -> new World()), List.of(permissions));
	}

	public void chat(Player player, String text) {
		if (text.startsWith("/")) {
			String[] words = text.substring(1).split(" ");
			if (commands.keySet().stream().anyMatch(words[0]::equalsIgnoreCase)) {
				// The boolean that onCommand returns is dropped here; Bukkit sends the command's
				// plugin.yml usage text when it returns false.
				plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				player.sendMessage("Unknown command.");
			}
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			// Delivers to every player in every world as <name> text; Bukkit sends to the event's
			// recipients in its format, which this stub event does not carry.
			for (World world : worlds.values()) {
				for (Player p : world.getPlayers()) {
					p.sendMessage("<" + player.getDisplayName() + "> " + text);
				}
			}
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	// Arguments: the plugin's jar, then each player as NAME@WORLD+PERMISSION...; then a line of input each as NAME text.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		Map<String, Player> players = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] parts = args[i].split("[@+]");
			players.put(parts[0], server.join(parts[0], parts[1], Arrays.copyOfRange(parts, 2, parts.length)));
		}
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			String[] parts = input.nextLine().split(" ", 2);
			server.chat(players.get(parts[0]), parts[1]);
		}
		server.stop();
	}
}
