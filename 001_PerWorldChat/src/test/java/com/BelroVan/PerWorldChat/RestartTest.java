/*
 * Checks that switching the plugin off survives a restart: one server toggles it off and is never
 * stopped, so the setting must be written at toggle time. A second server reads the same data
 * folder, and alice, now with only the view permission, is told it is off.
 */
package com.BelroVan.PerWorldChat;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Test;

// Run by 001 alone, which keeps its setting in config.yml.
public class RestartTest {
	@Test
	public void offOutlastsARestart() throws Exception {
		File config = new File("target/PerWorldChat/config.yml");
		config.delete();
		Server server = new Server(new File("target/classes"));
		server.chat(server.join("alice", "world", "perworldchat.view", "perworldchat.toggle"), "/PerWorldChat toggle");
		Server restarted = new Server(new File("target/classes"));
		Player alice = restarted.join("alice", "world", "perworldchat.view");
		restarted.chat(alice, "/PerWorldChat");
		// Deleted before asserting, so a failed check still leaves no off setting behind.
		config.delete();
		assertEquals(List.of(ChatColor.BLUE + "PerWorldChat is " + ChatColor.RED + "off"), alice.messages);
	}
}
