// Stand-in for the Paper API, which no registry here serves: only the members MobDetect calls.
package org.bukkit.event;

public interface Listener {
}
