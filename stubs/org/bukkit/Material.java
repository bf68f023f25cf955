// Stand-in for the Bukkit API (not the real server): the materials that the plugin's items use.
package org.bukkit;

public enum Material {
    AIR, IRON_BARS, TRIPWIRE_HOOK
}
