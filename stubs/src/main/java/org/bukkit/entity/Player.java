// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final World world;
	private final List<String> permissions;

	public Player(String name, World world, List<String> permissions) {
		this.name = name;
		this.world = world;
		this.permissions = permissions;
		world.getPlayers().add(this);
	}

	public String getDisplayName() {
		return name;
	}

	public World getWorld() {
		return world;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/**
	 * Also prints the line and stores it in messages; Bukkit's Player keeps no such list.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}
