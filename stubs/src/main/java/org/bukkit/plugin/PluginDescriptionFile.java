// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plug-in's plugin.yml.
 */
public class PluginDescriptionFile extends FileConfiguration {
    /**
     * Unlike Bukkit, which rejects a plugin.yml missing name, version or main, this stub checks no
     * key.
     */
    private PluginDescriptionFile(InputStream in) {
        super(in);
    }

    public static PluginDescriptionFile read(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("no plugin.yml on the classpath");
            }
            return new PluginDescriptionFile(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() {
        return getString("name");
    }

    public String getVersion() {
        return getString("version");
    }

    public String getMain() {
        return getString("main");
    }
}
