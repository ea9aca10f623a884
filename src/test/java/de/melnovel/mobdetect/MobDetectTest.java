/*
 * Drives MobDetect end to end as its players and console would, with a fresh Server per test.
 * start optionally rewrites the bundled config.yml before loading, then Alice joins at (0, 64, 0),
 * so every distance below is measured from the origin. Tests spawn entities, dispatch command
 * lines through run, click raw slots with Server.click and advance the scheduler. Assertions read
 * the MiniMessage form of what was shown, so colour and click tags can be matched, and use
 * stripTags where only plain text matters.
 */
package de.melnovel.mobdetect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.melnovel.mobdetect.commands.Detect;
import de.melnovel.mobdetect.commands.NearPlayers;
import de.melnovel.mobdetect.manager.EntityManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads MobDetect the way the stand-in server does and acts as its players.
 */
class MobDetectTest {
    /**
     * Needed for "detect gui"; without it the command answers with its usage line and opens
     * nothing.
     */
    static final String GUI = "mob_detect.detect.gui";
    static final MiniMessage MM = MiniMessage.miniMessage();

    /**
     * JUnit gives each test an empty folder, so plugins/MobDetect/config.yml is absent unless
     * start writes it.
     */
    @TempDir
    File folder;
    /**
     * The Server constructor also sets Bukkit's static server, so the plug-in's static calls reach
     * this instance.
     */
    Server server;
    Player alice;

    /**
     * Starts the plug-in on its bundled config.yml with each pair of texts replaced.
     */
    void start(String... replacements) throws Exception {
        server = new Server(folder);
        if (replacements.length > 0) {
            // The bundled config.yml is read from the test classpath and edited as plain text.
            String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
            // Arguments come in pairs of search text and replacement; an odd count throws at i +
            // 1. String.replace changes every occurrence, so "activated: true" to "activated:
            // false" switches off each flag that matches.
            for (int i = 0; i < replacements.length; i += 2) {
                config = config.replace(replacements[i], replacements[i + 1]);
            }
            File file = new File(folder, "plugins/MobDetect/config.yml");
            // The empty temp folder has no plugins/MobDetect directories yet.
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        // The config must be in place before load, since load runs onEnable.
        server.load();
        alice = server.join("Alice", 0, 64, 0);
    }

    /**
     * Every entity goes to (x, 64, 0), level with Alice, so its distance from her is just |x|.
     */
    List<Entity> spawn(EntityType type, int count, double x) {
        List<Entity> spawned = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            spawned.add(server.spawn(type, x, 64, 0));
        }
        return spawned;
    }

    /**
     * Everything shown while the sender's command line runs.
     */
    String run(CommandSender sender, String line) {
        // Only lines added from here on belong to this command; each carries the "[name] " prefix,
        // and a usage line appears when the executor returns false.
        int before = server.shown.size();
        server.dispatch(sender, line);
        return String.join("\n", server.shown.subList(before, server.shown.size()));
    }

    /**
     * Returns null when no inventory was opened; granting the permission again is harmless, as
     * permissions are a set.
     */
    Inventory openGui() {
        alice.addPermission(GUI);
        run(alice, "detect gui");
        return alice.getOpenInventory();
    }

    static String name(Inventory inventory, int slot) {
        // Throws on an empty slot, so callers check for null first.
        return MM.serialize(inventory.getItem(slot).getItemMeta().displayName());
    }

    @Test
    void startRegistersTheCommandsAndWritesTheDefaultConfig() throws Exception {
        start();
        // No replacements were written, so the file's presence means the plug-in created it.
        assertTrue(new File(folder, "plugins/MobDetect/config.yml").isFile());
        assertInstanceOf(Detect.class, server.getPluginCommand("detect").getExecutor());
        assertInstanceOf(NearPlayers.class, server.getPluginCommand("near").getExecutor());
        // Fully qualified because the simple name would clash with java.lang.System.
        assertInstanceOf(de.melnovel.mobdetect.commands.System.class, server.getPluginCommand("mobdetect").getExecutor());
    }

    @Test
    void detectCountsEachTypeMostFirst() throws Exception {
        start();
        // Alice alone: getNearbyEntities leaves out the player herself.
        assertTrue(run(alice, "detect").endsWith("There are no entities near you."));
        spawn(EntityType.SKELETON, 2, -4);
        spawn(EntityType.ZOMBIE, 3, 5);
        server.join("Bob", 7, 64, 3);
        String text = run(alice, "detect");
        // indexOf gives -1 when missing; "0 <" also rules that out, and the chain checks the order
        // 3, 2, 1.
        int zombies = text.indexOf("3</#4caf50>    <#9e9e9e>Zombie");
        int skeletons = text.indexOf("2</#4caf50>    <#9e9e9e>Skeleton");
        int players = text.indexOf("1</#4caf50>    <#9e9e9e>Player");
        assertTrue(text.contains("Entities within 30 blocks:") && 0 < zombies && zombies < skeletons && skeletons < players, text);
    }

    @Test
    void detectGuiShowsIconsWithCountsAndPageItems() throws Exception {
        start();
        spawn(EntityType.ZOMBIE, 3, 5);
        spawn(EntityType.SKELETON, 2, 5);
        Inventory gui = openGui();
        // Six rows: icons fill slots from 0, and the bottom row holds 48, 49 and 50.
        assertEquals(54, gui.getSize());
        assertEquals(Material.ZOMBIE_SPAWN_EGG, gui.getItem(0).getType());
        assertEquals("Zombie (3)", MM.stripTags(name(gui, 0)));
        assertEquals("Skeleton (2)", MM.stripTags(name(gui, 1)));
        assertNull(gui.getItem(2));
        assertEquals(Material.GRAY_DYE, gui.getItem(48).getType());
        assertEquals("Page 1", name(gui, 49));
        assertEquals(Material.GRAY_DYE, gui.getItem(50).getType());
    }

    @Test
    void clickingAnIconMakesThatTypeWithinTheRadiusGlowForTheDuration() throws Exception {
        start();
        List<Entity> near = spawn(EntityType.ZOMBIE, 2, 5);
        // At x = 31, one block beyond the 30-block radius.
        Entity far = server.spawn(EntityType.ZOMBIE, 31, 64, 0);
        Entity skeleton = server.spawn(EntityType.SKELETON, 5, 64, 0);
        // Raw slot 54 equals the GUI's size, so the click maps to Alice's own slot 0, where this
        // book gives it a current item.
        alice.getInventory().setItem(0, new ItemStack(Material.BOOK));
        Inventory gui = openGui();
        assertTrue(server.click(alice, gui.getSize()).isCancelled());
        assertTrue(server.entities.stream().noneMatch(Entity::isGlowing));
        assertTrue(server.click(alice, 0).isCancelled());
        assertTrue(near.stream().allMatch(Entity::isGlowing));
        assertFalse(far.isGlowing() || skeleton.isGlowing());
        // 99 ticks leave the glow on and the hundredth removes it, so it lasts exactly 100 ticks.
        server.getScheduler().advance(99);
        assertTrue(near.stream().allMatch(Entity::isGlowing));
        server.getScheduler().advance(1);
        assertTrue(near.stream().noneMatch(Entity::isGlowing));
    }

    @Test
    void pagesShowEveryTypeOnceAndClicksFollowThePage() throws Exception {
        start();
        int types = 0;
        for (EntityType type : EntityType.values()) {
            // One of every other type at x = 5 gives each a count of 1 and a distinct name.
            if (type != EntityType.PLAYER && type != EntityType.DROPPED_ITEM && type != EntityType.EXPERIENCE_ORB) {
                spawn(type, 1, 5);
                types++;
            }
        }
        Inventory gui = openGui();
        List<String> shown = new ArrayList<>();
        List<String> firstOnPage = new ArrayList<>();
        // Three pages; slot 50 is clicked after each, including on the last page.
        for (int page = 1; page <= 3; page++) {
            assertEquals("Page " + page, name(gui, 49));
            firstOnPage.add(name(gui, 0));
            // Stops at the first empty slot or at 44, the last icon slot.
            for (int slot = 0; slot <= 44 && gui.getItem(slot) != null; slot++) {
                shown.add(name(gui, slot));
            }
            server.click(alice, 50);
        }
        assertEquals(types, shown.size());
        // Equal sizes mean no name repeats across pages.
        assertEquals(types, new HashSet<>(shown).size());
        // After the final click the last page still shows, with gray dye at slot 50.
        assertEquals(Material.GRAY_DYE, gui.getItem(50).getType());

        // This click on page 3's first icon checks that icon clicks use the current page, not the
        // first.
        server.click(alice, 0);
        Entity glowing = server.entities.stream().filter(Entity::isGlowing).findFirst().orElseThrow();
        // Each type has one entity, so the single glowing one identifies the clicked type.
        assertEquals(EntityManager.convertEntityTypeName(glowing.getType().name()) + " (1)", MM.stripTags(firstOnPage.get(2)));
        // Slot 48 goes back; the same gui object is refilled, so reading it shows the new page.
        server.click(alice, 48);
        assertEquals(firstOnPage.get(1), name(gui, 0));
        server.click(alice, 48);
        assertEquals(firstOnPage.get(0), name(gui, 0));
    }

    @Test
    void closingForgetsTheGui() throws Exception {
        start();
        spawn(EntityType.ZOMBIE, 1, 5);
        Inventory gui = openGui();
        alice.closeInventory();
        // A click built directly on the closed inventory stays uncancelled, so the listener no
        // longer treats it as its GUI.
        InventoryClickEvent later = new InventoryClickEvent(alice, gui, 0);
        server.getPluginManager().callEvent(later);
        assertFalse(later.isCancelled());
    }

    @Test
    void nearListsPlayersWithRoundedDistances() throws Exception {
        start();
        server.join("Bob", 7, 64, 3);
        // Bob at (7, 64, 3) is sqrt(49 + 9) ≈ 7.62 blocks away and shown as 8, so the distance is
        // rounded, not truncated.
        assertTrue(MM.stripTags(run(alice, "near")).endsWith("Players near you (1): Bob (8 blocks)"));
    }

    @Test
    void mobdetectSendsTheUpdateAndCommentLinksAndTheChangelog() throws Exception {
        start();
        // MiniMessage keeps click events as click tags, so the link targets can be matched as
        // text.
        assertTrue(run(alice, "mobdetect update").contains("<click:open_url:'https://dev.bukkit.org/projects/mobdetect'>"));
        assertTrue(run(alice, "mobdetect bugreport").contains("<click:open_url:'https://dev.bukkit.org/projects/mobdetect#comments'>"));
        assertTrue(run(alice, "mobdetect feature_request").contains("<click:open_url:'https://dev.bukkit.org/projects/mobdetect#comments'>"));
        assertTrue(run(alice, "mobdetect changelog").contains("What's new in 1.0.5?"));
    }

    @Test
    void helpAndInfoTexts() throws Exception {
        start();
        assertTrue(run(alice, "detect help").contains("shows them in a chest"));
        assertTrue(run(alice, "near help").contains("lists the players near you"));
        assertTrue(run(alice, "mobdetect help").contains("where to report a bug"));
        for (String command : List.of("detect", "near", "mobdetect")) {
            String info = MM.stripTags(run(alice, command + " info"));
            // Each info text ends with the help command of the command that was run.
            assertTrue(info.contains("Version:  1.0.5") && info.endsWith("/" + command + " help"), info);
        }
    }

    @Test
    void deactivatedCommandsAnswerSoButNearAsksTheConsoleForAPlayer() throws Exception {
        start("activated: true", "activated: false");
        assertTrue(run(alice, "detect").contains("This command is deactivated."));
        assertTrue(run(server.console, "detect").contains("This command is deactivated."));
        assertTrue(run(alice, "near").contains("This command is deactivated."));
        // The console's near answer shows its player check comes before the activation check,
        // while detect checks activation first.
        assertTrue(run(server.console, "near").contains("Only players can use this command."));
    }

    @Test
    void theConsoleIsToldOnlyPlayersCanUseTheCommands() throws Exception {
        start();
        assertTrue(run(server.console, "detect").endsWith("Only players can use this command."));
        assertTrue(run(server.console, "near").endsWith("Only players can use this command."));
        String mobdetect = run(server.console, "mobdetect help");
        // The usage is sent as plain text, so MiniMessage escapes its literal "<" as "\<".
        assertTrue(mobdetect.contains("Only players can use this command.") && mobdetect.endsWith("[console] /mobdetect \\<update|info|bugreport|feature_request|changelog|help>"), mobdetect);
    }

    @Test
    void tabCompletesTheFirstArgument() throws Exception {
        start();
        // Splitting with -1 keeps the empty last word, so completion works on an empty argument;
        // gui is offered only with the permission.
        assertEquals(List.of("help", "info"), server.tabComplete(alice, "detect "));
        alice.addPermission(GUI);
        // "G" matching gui shows prefixes are compared without regard to case.
        assertEquals(List.of("gui"), server.tabComplete(alice, "detect G"));
        // Nothing is offered for a second argument.
        assertEquals(List.of(), server.tabComplete(alice, "detect gui "));
        assertEquals(List.of("info"), server.tabComplete(alice, "near i"));
        assertEquals(List.of("bugreport", "changelog", "feature_request", "help", "info", "update"), server.tabComplete(alice, "mobdetect "));
    }

    @Test
    void ignoredTypesAndTypesBelowTheMinimumAreLeftOut() throws Exception {
        // A minimum of 2 leaves out the single skeleton; the experience_orb entry in the list is
        // upper-cased.
        start("min_amount_listed: 1", "min_amount_listed: 2", "- experience_orb", "- EXPERIENCE_ORB");
        spawn(EntityType.ZOMBIE, 2, 5);
        spawn(EntityType.SKELETON, 1, 5);
        // Three of each, so the minimum is not why dropped items and experience orbs are missing.
        spawn(EntityType.DROPPED_ITEM, 3, 5);
        spawn(EntityType.EXPERIENCE_ORB, 3, 5);
        String text = run(alice, "detect");
        assertTrue(text.contains("Zombie"));
        assertFalse(text.contains("Skeleton") || text.contains("Dropped Item") || text.contains("Experience Orb"), text);
        Inventory gui = openGui();
        assertEquals("Zombie (2)", MM.stripTags(name(gui, 0)));
        assertNull(gui.getItem(1));
    }

    @Test
    void countsFromAllowedMaxOnAreWarned() throws Exception {
        // The zombie count equals the limit of 3 and is shown red, so the warning starts at the
        // limit itself.
        start("allowed_max: 25", "allowed_max: 3");
        spawn(EntityType.ZOMBIE, 3, 5);
        spawn(EntityType.SKELETON, 2, 5);
        String text = run(alice, "detect");
        assertTrue(text.contains("<#f44336>3</#f44336>    <#9e9e9e>Zombie") && text.contains("<#4caf50>2</#4caf50>    <#9e9e9e>Skeleton"), text);
        Inventory gui = openGui();
        assertTrue(name(gui, 0).contains("(<#f44336>3") && name(gui, 1).contains("(<#4caf50>2"));
    }

    @Test
    void detectGuiWithoutThePermissionGivesTheUsageText() throws Exception {
        start();
        spawn(EntityType.ZOMBIE, 1, 5);
        // Only the usage line is shown, with no inventory opened.
        assertEquals("[Alice] /detect [gui|help|info]", run(alice, "detect gui"));
        assertNull(alice.getOpenInventory());
    }

    @Test
    void nearLeavesOutIgnoredPlayers() throws Exception {
        start();
        assertTrue(run(alice, "near").endsWith("There are no players near you."));
        Player bob = server.join("Bob", 7, 64, 3);
        // Carol is within range but carries the ignored-player permission.
        server.join("Carol", -3, 64, 4).addPermission("mob_detect.ignored_player");
        assertTrue(MM.stripTags(run(alice, "near")).endsWith("Players near you (1): Bob (8 blocks)"));
        bob.addPermission("mob_detect.ignored_player");
        assertTrue(run(alice, "near").endsWith("There are no players near you."));
    }

    @Test
    void wrongSubcommandsAndExtraArguments() throws Exception {
        start();
        assertTrue(run(alice, "detect foo").contains("Unknown subcommand."));
        // An extra argument after a valid subcommand gives the command list rather than "Unknown
        // subcommand."
        assertTrue(run(alice, "detect gui now").contains("MobDetect commands:"));
        assertTrue(run(alice, "near foo").contains("Unknown subcommand."));
        assertTrue(run(alice, "near help now").contains("MobDetect commands:"));
        // For mobdetect, both an unknown subcommand and an extra argument produce only the usage
        // line.
        assertEquals("[Alice] /mobdetect \\<update|info|bugreport|feature_request|changelog|help>", run(alice, "mobdetect foo"));
        assertEquals("[Alice] /mobdetect \\<update|info|bugreport|feature_request|changelog|help>", run(alice, "mobdetect help now"));
    }
}
