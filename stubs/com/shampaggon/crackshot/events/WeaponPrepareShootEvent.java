// Stand-in for CrackShot (not the real plugin): a player about to fire a weapon.
package com.shampaggon.crackshot.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class WeaponPrepareShootEvent extends PlayerEvent implements Cancellable {

    public WeaponPrepareShootEvent(Player player) {
        super(player);
    }
}
