// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server's state: one world of entities, the plug-in's commands, its listeners, the
 * tick scheduler, and every line a player or the console is shown.
 */
public class Server {
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> shown = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return "console";
        }
    };
    private final File folder;
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    /**
     * The plug-ins' data folders go under folder/plugins.
     */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /**
     * Loads the plug-in as a server does: plugin.yml from the classpath, an instance of its main
     * class, a command for each command it declares, then onEnable.
     */
    public JavaPlugin load() throws ReflectiveOperationException {
        PluginDescriptionFile description = PluginDescriptionFile.read(getClass().getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString(), new Command(description.getString("commands." + name + ".usage")));
        }
        plugin.onEnable();
        return plugin;
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player join(String name, double x, double y, double z) {
        Player player = new Player(name, new Location(x, y, z));
        entities.add(player);
        return player;
    }

    public Entity spawn(EntityType type, double x, double y, double z) {
        Entity entity = new Entity(type, type.name(), new Location(x, y, z));
        entities.add(entity);
        return entity;
    }

    /**
     * Runs a typed command line, without its slash. When the executor returns false the sender
     * gets the command's usage text, with the label in place of {@code <command>}.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(Component.text(command.getUsage().replace("<command>", words[0])));
        }
    }

    /**
     * The completions offered for the last word of a partly typed command line, without its slash.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        Command command = commands.get(words[0]);
        if (command == null || !(command.getExecutor() instanceof TabCompleter completer)) {
            return List.of();
        }
        return completer.onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The player clicks a raw slot: one of the inventory they have open, or from its size on, one of
     * their own inventory. Then the open inventory is shown again.
     */
    public InventoryClickEvent click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) {
            throw new IllegalStateException(player.getName() + " has no inventory open");
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
        pluginManager.callEvent(event);
        show("[" + player.getName() + "] " + inventory);
        return event;
    }

    public void show(String line) {
        shown.add(line);
        System.out.println(line);
    }
}
