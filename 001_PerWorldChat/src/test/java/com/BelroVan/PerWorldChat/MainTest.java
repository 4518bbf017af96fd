/*
 * Runs the plugin inside the stub Server with three players: alice and bob share world, carol is
 * alone in nether, and each holds different permissions. Before each test a fresh server is built
 * and the saved config.yml deleted. A test then chats or types commands as a player and compares
 * everything that player was sent, in order, with colour codes removed.
 */
package com.BelroVan.PerWorldChat;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.Before;
import org.junit.Test;

// Run by both parts.
public class MainTest {
	private final File config = new File("target/PerWorldChat/config.yml");
	private Server server;
	private Player alice, bob, carol;

	@Before
	public void start() throws Exception {
		// Deleting the saved setting first makes every test start from the plugin's default,
		// whatever an earlier run left behind.
		config.delete();
		server = new Server(new File("target/classes"));
		alice = server.join("alice", "world", "perworldchat.view", "perworldchat.toggle");
		bob = server.join("bob", "world", "perworldchat.view");
		carol = server.join("carol", "nether");
	}

	private String received(Player player) {
		// ChatColor prints as § plus one code character, so the regex drops each pair;
		// §9PerWorldChat is §coff becomes PerWorldChat is off.
		return String.join("\n", player.messages).replaceAll("\u00a7.", "");
	}

	@Test
	public void chatStaysInTheSendersWorld() {
		server.chat(alice, "hello");
		server.chat(carol, "hi");
		// bob gets alice's line as name: text and not carol's line, because carol is in nether.
		assertEquals("alice: hello", received(bob));
		assertEquals("carol: hi", received(carol));
	}

	@Test
	public void toggleTurnsItOffAndOn() {
		server.chat(alice, "/PerWorldChat");
		server.chat(alice, "/perworldchat toggle");
		// While the plugin is off it leaves the chat alone, so the stub broadcasts it in angle
		// brackets to every world, carol included.
		server.chat(bob, "hello all");
		// An event already cancelled elsewhere is fired straight at the listeners twice, once
		// while off and once while on, and neither call adds a line.
		var muted = new AsyncPlayerChatEvent(bob, "muted");
		muted.setCancelled(true);
		server.getPluginManager().callEvent(muted);
		server.chat(alice, "/PerWorldChat toggle");
		server.getPluginManager().callEvent(muted);
		server.chat(bob, "hi");
		assertEquals("PerWorldChat is on\nPerWorldChat is now off\n<bob> hello all\nPerWorldChat is now on\nbob: hi", received(alice));
		assertEquals("<bob> hello all", received(carol));
	}

	@Test
	public void refusals() {
		server.chat(carol, "/PerWorldChat");
		server.chat(bob, "/PerWorldChat toggle");
		// bob lacks the toggle permission, yet on is refused as an invalid argument rather than
		// for permission.
		server.chat(bob, "/PerWorldChat on");
		server.chat(bob, "/PerWorldChat toggle now");
		assertEquals("You need the permission perworldchat.view in order to use this command.", received(carol));
		assertEquals("You need the permission perworldchat.toggle in order to use this command.\n"
				+ "on is not a valid argument. Please try again with different arguments.\n"
				+ "Only one argument is allowed. Please try again with less arguments.", received(bob));
	}
}
