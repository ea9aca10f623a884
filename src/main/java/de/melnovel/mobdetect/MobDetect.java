/*
 * Holds the plugin's startup wiring and the state its other classes share. onEnable stores the
 * instance in the static field first, then writes the default config, registers the two inventory
 * listeners and binds three commands to their executors. Executors and listeners reach this state
 * through getPlugin(). The two GUI collections are keyed by an inventory's hashCode: the click
 * listener only handles inventories whose code is listed, and the close listener removes both
 * entries.
 */
package de.melnovel.mobdetect;

import de.melnovel.mobdetect.commands.Detect;
import de.melnovel.mobdetect.commands.NearPlayers;
import de.melnovel.mobdetect.listeners.InventoryClick;
import de.melnovel.mobdetect.listeners.InventoryClose;
import de.melnovel.mobdetect.objects.EntityCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class MobDetect extends JavaPlugin {
    /**
     * Set in onEnable before any executor is built; the command classes read it in their field
     * initialisers, so they get null if built before onEnable runs.
     */
    public static MobDetect plugin;
    public Logger logger;
    /**
     * Field initialisers run in declaration order, so this value is ready before infoString below
     * concatenates it.
     */
    public String version = getDescription().getVersion();
    public String updateLink = "https://dev.bukkit.org/projects/mobdetect";
    public String commentSection = updateLink + "#comments";
    /**
     * Inventory hashCodes of open plugin GUIs; an inventory whose code is missing here gets no
     * click cancelling or handling.
     */
    public List<Integer> guiHashCodes = new ArrayList<>();
    /**
     * Entities behind each open GUI, looked up by the same inventory hashCode as the list above.
     */
    public HashMap<Integer, EntityCollection> guiEntities = new HashMap<>();

    @Override
    public void onEnable() {
        // Must come before the executors are constructed at the command setup below, because their
        // field initialisers call getPlugin().
        plugin = this;
        logger = getLogger();

        // config setup
        this.saveDefaultConfig();

        // organize listeners
        PluginManager pluginmanager = Bukkit.getPluginManager();
        pluginmanager.registerEvents(new InventoryClick(), this);
        pluginmanager.registerEvents(new InventoryClose(), this);

        // organize commands
        Objects.requireNonNull(this.getCommand("detect")).setExecutor(new Detect());
        Objects.requireNonNull(this.getCommand("near")).setExecutor(new NearPlayers());
        // Fully qualified because the executor class is named System, and importing it would clash
        // with java.lang.System.
        Objects.requireNonNull(this.getCommand("mobdetect")).setExecutor(new de.melnovel.mobdetect.commands.System());

        logger.info("Finished loading.");
    }

    @Override
    public void onDisable() {
    }

    public static MobDetect getPlugin() {
        return MobDetect.plugin;
    }

    /**
     * MiniMessage markup; the author line shows extra detail on hover, and the version is spliced
     * in when the field is initialised.
     */
    public String infoString = "<#9e9e9e>>>><b> <#5d7dd4><u>Entity Counter</u></#5d7dd4> </b><<<\n\n" +
            "<#ff9800>Author:   <#f44336>" +
            "<hover:show_text:" +
            "'<#9e9e9e>Name: ExampleAuthor\n" +
            "UUID: 00000000-0000-0000-0000-000000000000'" +
            ">" +
            "ExampleAuthor" +
            "</hover>" +
            "</#f44336>" +
            "\n" +
            "Version: <#9e9e9e> " + version + "</#9e9e9e>\n" +
            "Help:      <#4caf50>/<command> help";

    /**
     * The click tags put subcommands of the mobdetect command, handled by the System executor,
     * into the player's chat box.
     */
    public String changelog =
            "<#9e9e9e>>>><b> <#5d7dd4><u>Entity Counter</u></#5d7dd4> </b><<<\n\n" +
                    "<#ff9800>What's new in 1.0.5?\n" +
                    "<#9e9e9e>" +

                    "<click:suggest_command:'/mobdetect changelog'>" +
                    "<hover:show_text:" +
                    "'<#9e9e9e>Receive information about the changes from the latest update'>" +
                    "/mobdetect changelog" +
                    "</hover>" +
                    "</click>\n\n" +

                    "<click:suggest_command:'/mobdetect bugreport'>" +
                    "<hover:show_text:" +
                    "'<#9e9e9e>A redirect to the comments section on dev.bukkit.org'>" +
                    "/mobdetect bugreport" +
                    "</hover>" +
                    "</click>\n\n" +

                    "<click:suggest_command:'/mobdetect feature_request'>" +
                    "<hover:show_text:" +
                    "'<#9e9e9e>A redirect to the comments section on dev.bukkit.org'>" +
                    "/mobdetect feature_request" +
                    "</hover>" +
                    "</click>\n\n" +

                    "The update link has been updated to <#00aaaa>" +
                    "<click:suggest_command:'/mobdetect update'>" +
                    "Bukkit.org" +
                    "</click>";
}
