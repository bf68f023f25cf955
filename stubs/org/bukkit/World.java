// Stand-in for the Bukkit API (not the real server): one world, its containers in one loaded chunk and its items on the ground.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    public final List<Entity> entities = new ArrayList<>();
    public final Map<String, BlockState> tileEntities = new LinkedHashMap<>(); // by the place's Location.toString()

    public Chunk[] getLoadedChunks() {
        return new Chunk[] {() -> tileEntities.values().toArray(new BlockState[0])};
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    /**
     * The item lands exactly at the location, while Bukkit scatters it slightly.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        Item drop = new Item(this, location, item);
        entities.add(drop);
        return drop;
    }
}
