/*
 * Builds chat messages from config strings with MiniMessage and sends them to an Adventure
 * Audience, most of them led by the configured prefix. The simple senders take a config key and
 * render its text. The other senders build messages from links and changelog text held by the
 * plugin, from lists of nearby players, or from an EntityCollection filtered by the ignore list
 * and the minimum count. Config is read once, when the instance is built.
 */
package de.melnovel.mobdetect.manager;

import de.melnovel.mobdetect.MobDetect;
import de.melnovel.mobdetect.objects.EntityCollection;

import java.util.List;
import java.util.Objects;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;

public class MessageSender {

	// getting plugin and config files
	MobDetect plugin = MobDetect.getPlugin();
	FileConfiguration config = plugin.getConfig();

	// send config message
	public void send (Audience audience, String message) {
		MiniMessage mm = MiniMessage.miniMessage();

		// requireNonNull throws a NullPointerException when the prefix key is absent from the
		// config.
		Component prefix = mm.deserialize(Objects.requireNonNull(config.getString("prefix")));
		// message is a config key, not the text itself.
		Component text = mm.deserialize(Objects.requireNonNull(config.getString(message)));

		audience.sendMessage(prefix.append(text));
	}

	public void sendInfo (Audience audience, String command) {
		MiniMessage mm = MiniMessage.miniMessage();

		// Placeholder.unparsed inserts the command as plain text, so tags inside it are not
		// rendered.
		audience.sendMessage(mm.deserialize(plugin.infoString, Placeholder.unparsed("command", command)));
	}

	public void sendHelp (Audience audience, String message) {
		MiniMessage mm = MiniMessage.miniMessage();

		// Unlike send, no prefix is added.
		audience.sendMessage(mm.deserialize(Objects.requireNonNull(config.getString(message))));
	}

	public void sendSystemMessage (Audience audience, String message) {
		MiniMessage mm = MiniMessage.miniMessage();
		Component prefix = mm.deserialize(Objects.requireNonNull(config.getString("prefix")));
		String markup = "";

		switch (message) {
			// Builds an underlined, clickable link whose shown text is the link itself.
			case "update" -> markup = "<#ff9800><u><click:open_url:'" + plugin.updateLink + "'>" +
					plugin.updateLink + "</click></u>";
			case "changelog" -> {
				// The changelog is sent without the prefix, and the return skips the shared send
				// below.
				audience.sendMessage(mm.deserialize(plugin.changelog));
				return;
			}
			case "bugreport", "feature" -> markup = "<#ff9800><u><click:open_url:'" + plugin.commentSection + "'>" +
					plugin.commentSection + "</click></u>";
			// Unknown keys send nothing.
			default -> {
				return;
			}
		}

		Component text = mm.deserialize(markup);
		audience.sendMessage(prefix.append(text));
	}

	/**
	 * Each list must hold at least amount entries, or get(i) throws IndexOutOfBoundsException.
	 */
	public void sendNearPlayers (Audience audience, int amount, List<String> playerNames, List<Integer> playerDistances) {
		MiniMessage mm = MiniMessage.miniMessage();
		Component prefix = mm.deserialize(Objects.requireNonNull(config.getString("prefix")));
		Component separator = mm.deserialize(Objects.requireNonNull(config.getString("messages.near_players.separator")));

		// press computed data into message
		Component baseMessage = prefix.append(mm.deserialize(Objects.requireNonNull(config.getString("messages.near_players.players_found")),
				Placeholder.unparsed("count", String.valueOf(amount))));

		// add players to message
		// The separator goes only between entries, never before the first.
		for (int i = 0; i < amount; i++) {
			if (i > 0) {
				baseMessage = baseMessage.append(separator);
			}
			// Each entry fills the player and distance placeholders from the same index of both
			// lists.
			baseMessage = baseMessage.append(
					mm.deserialize(Objects.requireNonNull(config.getString("messages.near_players.player")),
							Placeholder.unparsed("player", playerNames.get(i)),
							Placeholder.unparsed("distance", playerDistances.get(i).toString())));
		}

		// send message
		audience.sendMessage(baseMessage);
	}

	public void sendNearMobs (Audience audience, EntityCollection entityCollection) {
		// init minimessage
		MiniMessage mm = MiniMessage.miniMessage();

		// init prefix
		Component prefix = mm.deserialize(Objects.requireNonNull(config.getString("prefix")));

		// computed message
		Component component = prefix.append(mm.deserialize(Objects.requireNonNull(config.getString("messages.detect.results")),
				Placeholder.unparsed("radius", String.valueOf(config.getInt("detect.radius")))));

		// add mob counts
		for (EntityType entityType : entityCollection.getEntityTypes()) {
			// check if ignored
			if (Objects.requireNonNull(config.getList("detect.ignored")).contains(entityType.toString().toLowerCase())) continue;
			// An ignored entry matches only if written all lowercase or all uppercase; "Zombie"
			// would not match ZOMBIE.
			if (Objects.requireNonNull(config.getList("detect.ignored")).contains(entityType.toString().toUpperCase())) continue;

			// Types below detect.min_amount_listed are skipped, so only types with at least that
			// many entities are listed.
			int entityCount = entityCollection.getAmount(entityType);

			// continue if not above amount
			if (entityCount < config.getInt("detect.min_amount_listed")) continue;

			// Each listed type starts a new line under the results header.
			component = component.appendNewline();
			component = component.append(entityCount < config.getInt("detect.allowed_max") ?
					mm.deserialize(config.getString("messages.detect.count_okay_color") + entityCount) :
					mm.deserialize(config.getString("messages.detect.count_warn_color") + entityCount));
			// Spacing depends on the count's digits before the name is appended.
			component = addEntityCountSpacing(component, entityCount);
			component = component.append(mm.deserialize(
					config.getString("messages.detect.entity_name_color") +
					EntityManager.convertEntityTypeName(entityType.name()))
			);
		}

		audience.sendMessage(component);
	}

	/**
	 * For example, 7 gets four spaces, 42 gets three, and 150 or more gets one.
	 */
	public Component addEntityCountSpacing (Component component, int count) {
		return count < 10 ? component.appendSpace().appendSpace().appendSpace().appendSpace() :
				count < 100 ? component.appendSpace().appendSpace().appendSpace() :
						component.appendSpace();
	}

}
