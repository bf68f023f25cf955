// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final World world;
    /**
     * Set directly; Bukkit moves entities only by teleport or motion.
     */
    public Location location;

    public Entity(World world, Location location) {
        this.world = world;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return world;
    }

    public void remove() {
        world.entities.remove(this);
    }
}
