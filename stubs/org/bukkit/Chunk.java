// Stand-in for the Bukkit API (not the real server).
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {

    BlockState[] getTileEntities();
}
