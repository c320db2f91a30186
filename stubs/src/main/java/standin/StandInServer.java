// Stands in for a Minecraft server, which can't be had here: it loads the plugin jars in plugins/,
// passes ticks, and takes players' joins, commands and clicks as console lines. It does the host's
// part and no more, and prints what a person would see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Plays the host's part for plugins in one thread: time passes only in blocks of ticks, 20 at
 * start and 20 for each second named on a wait line, never on its own clock as on a real server,
 * so a scheduled task runs only when such a line comes.
 */
public class StandInServer {
	private final PrintStream out;
	private StringBuilder seen = new StringBuilder();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("[CONSOLE] " + ChatColor.stripColor(message));
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public StandInServer(PrintStream out) {
		this.out = out;
	}

	/** Run in the server's folder: loads each jar in plugins/, then reads console lines until input ends. */
	public static void main(String[] args) throws Exception {
		File pluginsDir = new File("plugins");
		File[] jars = pluginsDir.listFiles((dir, name) -> name.endsWith(".jar"));
		ClassLoader[] loaders = new ClassLoader[jars == null ? 0 : jars.length];
		if (jars != null) {
			Arrays.sort(jars);
			for (int i = 0; i < jars.length; i++) {
				loaders[i] = new URLClassLoader(new URL[] { jars[i].toURI().toURL() }, StandInServer.class.getClassLoader());
			}
		}
		StandInServer server = new StandInServer(System.out);
		server.start(pluginsDir, loaders);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = console.readLine()) != null;) {
			server.line(line);
		}
	}

	/** Enables the plugin that each class loader holds, then lets one second of ticks pass. */
	public void start(File pluginsDir, ClassLoader... loaders) throws Exception {
		Bukkit.setServer(this);
		for (ClassLoader loader : loaders) {
			enable(loader, pluginsDir);
		}
		tick(20);
	}

	private void enable(ClassLoader loader, File pluginsDir) throws Exception {
		Map<?, ?> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = (Map<?, ?>) new Yaml().load(in);
		}
		String name = String.valueOf(description.get("name"));
		Map<String, PluginCommand> pluginCommands = new HashMap<String, PluginCommand>();
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		for (Map.Entry<?, ?> entry : declared == null ? new HashMap<Object, Object>().entrySet() : declared.entrySet()) {
			PluginCommand command = new PluginCommand(String.valueOf(entry.getKey()), aliases(entry.getValue()));
			pluginCommands.put(command.getName(), command);
			// Commands go in under their bare names and aliases only, and a later name or alias
			// overwrites an earlier one; Bukkit's command map also registers each under the
			// plugin's name as a prefix and does not let an alias take a label already in use.
			commands.put(command.getName().toLowerCase(), command);
			for (String alias : command.getAliases()) {
				commands.put(alias.toLowerCase(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main")), true, loader).newInstance();
		plugin.init(new File(pluginsDir, name), pluginCommands);
		print("Enabling " + name + " v" + description.get("version"));
		plugin.onEnable();
	}

	/** The aliases of a command as plugin.yml declares it: a list, one name, or none. */
	private static List<String> aliases(Object declaration) {
		Object aliases = declaration instanceof Map ? ((Map<?, ?>) declaration).get("aliases") : null;
		List<String> names = new ArrayList<String>();
		if (aliases instanceof List) {
			for (Object alias : (List<?>) aliases) {
				names.add(String.valueOf(alias));
			}
		} else if (aliases != null) {
			names.add(String.valueOf(aliases));
		}
		return names;
	}

	/** Runs one console line and gives back what it printed. */
	public String line(String line) {
		seen = new StringBuilder();
		String[] words = line.trim().split(" +");
		try {
			if (words[0].startsWith("/")) {
				dispatch(console, line.trim().substring(1));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				online(words[0]).performCommand(line.trim().substring(words[0].length()).trim().substring(1));
			} else if (words.length > 2 && words[1].equals("click")) {
				click(online(words[0]), Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
			} else if (words[0].equals("join") && words.length == 2) {
				StandInPlayer player = players.get(words[1].toLowerCase());
				if (player == null) {
					player = new StandInPlayer(words[1]);
					players.put(words[1].toLowerCase(), player);
				}
				player.online = true;
				print(player.name + " joined the game");
			} else if (words[0].equals("quit") && words.length == 2) {
				StandInPlayer player = online(words[1]);
				player.online = false;
				player.open = null;
				print(player.name + " left the game");
			} else if (words[0].equals("op") && words.length == 2) {
				online(words[1]).op = true;
			} else if (words[0].equals("perm") && words.length == 3) {
				online(words[1]).permissions.add(words[2]);
			} else if (words[0].equals("wait") && words.length == 2) {
				tick(20 * Long.parseLong(words[1]));
			} else {
				print("Unknown console line: " + line);
			}
		} catch (RuntimeException e) {
			print("Error: " + e.getMessage());
		}
		return seen.toString();
	}

	private StandInPlayer online(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		if (player == null || !player.online) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void click(StandInPlayer player, int slot, String kind) {
		if (player.open == null) {
			throw new IllegalArgumentException(player.name + " has no inventory open");
		}
		boolean shift = kind.startsWith("shift-");
		String button = shift ? kind.substring("shift-".length()) : kind;
		if (!button.equals("left") && !button.equals("right")) {
			throw new IllegalArgumentException("A click is left, right, shift-left or shift-right");
		}
		pluginManager.callEvent(new InventoryClickEvent(player, player.open, slot, button.equals("left"), shift));
	}

	private boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			// An unknown command gives false and prints nothing here, whereas Bukkit's server also
			// tells the sender that the command is unknown.
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	private void tick(long ticks) {
		for (long end = currentTick + ticks; currentTick < end;) {
			currentTick++;
			for (Task task : new ArrayList<Task>(tasks)) {
				if (task.due > currentTick) {
					continue;
				}
				if (!task.runnable.isCancelled()) {
					try {
						task.runnable.run();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
				if (task.period > 0 && !task.runnable.isCancelled()) {
					task.due += task.period;
				} else {
					tasks.remove(task);
				}
			}
		}
	}

	/** Runs the task after delay ticks, then every period ticks while period is above 0 and it is not cancelled. */
	public void schedule(BukkitRunnable runnable, long delay, long period) {
		tasks.add(new Task(runnable, currentTick + Math.max(1, delay), period));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online player with that name, or else the online player whose name starts with it, the shortest such. */
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) {
			return found;
		}
		for (Player player : getOnlinePlayers()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	public Player getPlayerExact(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		return player != null && player.online ? player : null;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<Player>();
		for (StandInPlayer player : players.values()) {
			if (player.online) {
				online.add(player);
			}
		}
		return online;
	}

	/** A player who has joined before, or one who never has. */
	public OfflinePlayer getOfflinePlayer(final String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		return player != null ? player : new OfflinePlayer() {
			public String getName() {
				return name;
			}

			public UUID getUniqueId() {
				return offlineId(name);
			}

			public boolean hasPlayedBefore() {
				return false;
			}
		};
	}

	/** Servers without sign-in derive a player's id from the name. */
	private static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private void print(String text) {
		out.println(text);
		seen.append(text).append('\n');
	}

	private static final class Task {
		final BukkitRunnable runnable;
		long due;
		final long period;

		Task(BukkitRunnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	private final class StandInPlayer implements Player {
		final String name;
		final UUID id;
		final Set<String> permissions = new HashSet<String>();
		boolean online;
		boolean op;
		Inventory open;

		StandInPlayer(String name) {
			this.name = name;
			this.id = offlineId(name);
		}

		public String getName() {
			return name;
		}

		public UUID getUniqueId() {
			return id;
		}

		public boolean hasPlayedBefore() {
			return true;
		}

		public boolean hasPermission(String permission) {
			return op || permissions.contains(permission);
		}

		public void sendMessage(String message) {
			print("[" + name + "] " + ChatColor.stripColor(message));
		}

		/**
		 * Opening only records and prints the inventory; a real server first fires an open event
		 * that can cancel it, and closes any inventory already open.
		 */
		public InventoryView openInventory(Inventory inventory) {
			open = inventory;
			print(name + " opened \"" + ChatColor.stripColor(inventory.getTitle()) + "\"");
			for (int slot = 0; slot < inventory.getSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null) {
					ItemMeta meta = item.getItemMeta();
					StringBuilder text = new StringBuilder("  " + slot + ": " + item.getType());
					if (meta.getDisplayName() != null) {
						text.append(' ').append(ChatColor.stripColor(meta.getDisplayName()));
					}
					for (String lore : meta.getLore() == null ? new ArrayList<String>() : meta.getLore()) {
						text.append(" | ").append(ChatColor.stripColor(lore));
					}
					print(text.toString());
				}
			}
			return getOpenInventory();
		}

		/**
		 * Closing fires no event here, unlike Bukkit, which passes an inventory close event to
		 * listeners.
		 */
		public void closeInventory() {
			if (open != null) {
				print(name + " closed \"" + ChatColor.stripColor(open.getTitle()) + "\"");
				open = null;
			}
		}

		public InventoryView getOpenInventory() {
			return new InventoryView(this);
		}

		public boolean performCommand(String command) {
			print(name + " issued server command: /" + command);
			return dispatch(this, command);
		}

		/**
		 * Only prints and returns true; a real teleport moves the player to the destination's
		 * location, fires a teleport event and can fail.
		 */
		public boolean teleport(Player destination) {
			print(name + " teleported to " + destination.getName());
			return true;
		}
	}
}
