/*
 * A Bukkit plugin that keeps chat within the sender's world, plus a command to view or toggle that
 * mode. The chat handler cancels the normal broadcast and resends the message to each player in
 * the sender's world, unless the mode list holds "off". Both handlers share the mode list, which
 * starts empty, and empty behaves as on. The command's view path records "on" when the list is
 * empty, and toggle swaps "on" and "off".
 */
package com.BelroVan.PerWorldChat;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	  /**
	   * Used as a mode flag holding "on", "off" or nothing. It lives only in memory, so a new
	   * plugin instance starts empty, which means on.
	   */
	  List<String> perworldchat = new ArrayList<>();
	  
	  public void onEnable()
	  {
	    Logger.getLogger("Minecraft").info("PerWorldChat Has Been Enabled on Your Server");
	    
	    // Without this registration onChat never runs and chat passes through unfiltered.
	    Bukkit.getServer().getPluginManager().registerEvents(this, this);
	  }
	  
	  public void onDisable()
	  {
	    Logger.getLogger("Minecraft").info("PerWorldChat Has Been Disabled on Your Server");
	  }
	  
		@EventHandler
	  	public void onChat(PlayerChatEvent event)
	  	{
	  		// Events already cancelled by another handler are left alone.
	  		if(event.isCancelled())
	  		{
	  			return;
	  		}
	  		Player player = event.getPlayer();
	  		
	  		if(this.perworldchat.contains("on"))
	  		{
	  			// Cancelling stops the server-wide broadcast. The loop then sends "DisplayName:
	  			// message" only to players in the sender's world, including the sender.
	  			event.setCancelled(true);
	  			
	  			for(Player p : player.getWorld().getPlayers())
	  			{
	  				p.sendMessage(player.getDisplayName() + ": " + event.getMessage());
	  			}
	  		}
	  		else if(this.perworldchat.contains("off"))
	  		{
	  			// "off" restores normal server-wide chat.
	  			event.setCancelled(false);
	  		}
	  		else
	  		{
	  			// An empty list is treated the same as "on".
	  			event.setCancelled(true);
	  			
	  			for(Player p : player.getWorld().getPlayers())
	  			{
	  				p.sendMessage(player.getDisplayName() + ": " + event.getMessage());
	  			}
	  		}
	  	}
	  	
	  	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	    {
	  		Player player = (Player) sender;
	  		
	  		if(label.equalsIgnoreCase("PerWorldChat"))
	  		{
	  			// Every subcommand needs perworldchat.view, and toggle also needs
	  			// perworldchat.toggle.
	  			if(player.hasPermission("perworldchat.view"))
	  			{
	  				if(args.length == 0)
	  				{
	  					if(this.perworldchat.contains("on"))
	  					{
	  						player.sendMessage(ChatColor.BLUE + "PerWorldChat is " + ChatColor.GREEN + "on");
	  					}
	  					else if(this.perworldchat.contains("off"))
	  					{
	  						player.sendMessage(ChatColor.BLUE + "PerWorldChat is " + ChatColor.RED + "off");
	  					}
	  					else
	  					{
	  						// Viewing while empty stores "on", so later checks see the state
	  						// explicitly.
	  						this.perworldchat.add("on");
	  						player.sendMessage(ChatColor.BLUE + "PerWorldChat is " + ChatColor.GREEN + "on");
	  					}
	  				}
	  				else if(args.length == 1)
	  				{
	  					if(args[0].equalsIgnoreCase("toggle"))
	  					{
	  						if(player.hasPermission("perworldchat.toggle"))
	  						{
	  							if(this.perworldchat.contains("on"))
	  	  						{
	  								// Removing before adding keeps a single entry, so ["on"]
	  								// becomes ["off"].
	  								this.perworldchat.remove("on");
	  								this.perworldchat.add("off");
	  								player.sendMessage(ChatColor.BLUE + "PerWorldChat is now " + ChatColor.RED + "off");
	  	  						}
	  							else if(this.perworldchat.contains("off"))
	  	  						{
		  							this.perworldchat.remove("off");
	  								this.perworldchat.add("on");
	  								player.sendMessage(ChatColor.BLUE + "PerWorldChat is now " + ChatColor.GREEN + "on");
	  	  						} 
	  	  						else
	  	  						{
	  								// Empty counts as on, so toggling it yields off.
	  								this.perworldchat.add("off");
									player.sendMessage(ChatColor.BLUE + "PerWorldChat is now " + ChatColor.RED + "off");
	  	  						}
	  						}
	  						else
	  						{
	  							player.sendMessage(ChatColor.RED + "You need the permission " + ChatColor.YELLOW + "perworldchat.toggle " + ChatColor.RED + "in order to use this command.");
	  						}
	  					}
	  					else
	  					{
	  						player.sendMessage(ChatColor.YELLOW + args[0] + ChatColor.RED + " is not a valid argument. Please try again with different arguments.");
	  					}
	  				}
	  				else if(args.length > 1)
	  				{
	  					player.sendMessage(ChatColor.RED + "Only one argument is allowed. Please try again with less arguments.");
	  				}
	  			}
	  			else
	  			{
	  				player.sendMessage(ChatColor.RED + "You need the permission " + ChatColor.YELLOW + "perworldchat.view " + ChatColor.RED + "in order to use this command.");
	  			}
	  		}
	  		
	  		// Returning false makes Bukkit also send the command's configured usage text, if any.
	  		return false;
	    }
	  
}
