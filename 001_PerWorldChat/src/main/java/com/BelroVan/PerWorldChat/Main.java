/*
 * Confines chat to the sender's world while the config key "On" is enabled, and lets players view
 * or flip that setting with a command. onEnable registers the chat listener and adds the key if it
 * is missing. onChat cancels the normal broadcast and resends the line to each player in the
 * sender's world. onCommand reports or toggles the value and saves it. The value is kept as the
 * text "True" or "False", compared without case, and any other value counts as on.
 */
package com.BelroVan.PerWorldChat;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public void onEnable() {
		Logger.getLogger("Minecraft").info("PerWorldChat Has Been Enabled on Your Server");
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		// A key that already exists is left as is, so a saved toggle survives restarts; only a
		// missing key is created and written.
		if (getConfig().contains("On")) {
			return;
		} else {
			getConfig().createSection("On");
			saveConfig();
		}
	}
	
	public void onDisable() {
		Logger.getLogger("Minecraft").info("PerWorldChat Has Been Disabled on Your Server");
		saveConfig();
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		// A chat already cancelled by another listener is left alone, so nothing is resent.
		if (event.isCancelled()) {
			return;
		}
		Player player = event.getPlayer();
		if (getConfig().getString("On").equalsIgnoreCase("True")) {
			// Cancelling stops the server-wide broadcast; the loop below then delivers the line
			// only to players in the sender's world, so a player in the nether reaches only nether
			// players.
			event.setCancelled(true);
			for (Player p : player.getWorld().getPlayers()) {
				p.sendMessage(player.getDisplayName() + ": " + event.getMessage());
			}
		} else if (getConfig().getString("On").equalsIgnoreCase("False")) {
			// Off keeps the normal server-wide chat.
			event.setCancelled(false);
		} else {
			// Any value other than "False" is treated as on
			event.setCancelled(true);
			for (Player p : player.getWorld().getPlayers()) {
				p.sendMessage(player.getDisplayName() + ": " + event.getMessage());
			}
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		
		// Compares the label the player typed, so an alias would not match this check.
		if (label.equalsIgnoreCase("PerWorldChat")) {
			// Viewing needs perworldchat.view; toggling needs both that and perworldchat.toggle,
			// because the toggle branch is nested inside this check.
			if (player.hasPermission("perworldchat.view")) {
				if (args.length == 0) {
					if (getConfig().getString("On").equalsIgnoreCase("True")) {
						player.sendMessage(ChatColor.BLUE + "PerWorldChat is " +  ChatColor.GREEN + "on");
					} else if (getConfig().getString("On").equalsIgnoreCase("False")) {
						player.sendMessage(ChatColor.BLUE + "PerWorldChat is " + ChatColor.RED + "off");
					} else {
						player.sendMessage(ChatColor.BLUE + "PerWorldChat is " +  ChatColor.GREEN + "on");
					}
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("toggle")) {
						if (player.hasPermission("perworldchat.toggle")) {
							if (getConfig().getString("On").equalsIgnoreCase("True")) {
								getConfig().set("On", "False");
								saveConfig();
								player.sendMessage(ChatColor.BLUE + "PerWorldChat is now " + ChatColor.RED + "off");
							} else if (getConfig().getString("On").equalsIgnoreCase("False")) {
								getConfig().set("On", "True");
								saveConfig();
								player.sendMessage(ChatColor.BLUE + "PerWorldChat is now " + ChatColor.GREEN + "on");
							} else {
								// An unrecognised value counts as on, so toggling turns it off,
								// matching the status the no-argument branch reports.
								getConfig().set("On", "False");
								saveConfig();
								player.sendMessage(ChatColor.BLUE + "PerWorldChat is now " + ChatColor.RED + "off");
							}
						} else {
							player.sendMessage(ChatColor.RED + "You need the permission " + ChatColor.YELLOW + "perworldchat.toggle " + ChatColor.RED + "in order to use this command.");
						}
					} else {
						player.sendMessage(ChatColor.YELLOW + args[0] + ChatColor.RED + " is not a valid argument. Please try again with different arguments.");
					}
				} else if (args.length > 1) {
					player.sendMessage(ChatColor.RED + "Only one argument is allowed. Please try again with less arguments.");
				}
			} else {
				player.sendMessage(ChatColor.RED + "You need the permission " + ChatColor.YELLOW + "perworldchat.view " + ChatColor.RED + "in order to use this command.");
			}
		}
		
		return false;
	}
}
