// Stand-in for the Bukkit API (not the real server): a player on the console host, who prints what it is sent.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {

    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    public final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    public final Set<String> permissions = new HashSet<>();
    public boolean op;
    public boolean blocking;
    public boolean onGround = true;

    public Player(Server server, String name, Location location) {
        super(server.world, location);
        this.server = server;
        this.name = name;
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isOp() {
        return op;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public boolean hasPermission(String name) {
        // An op passes every check here, unlike Bukkit, where ops get only the permissions whose
        // default is op or true.
        return op || permissions.contains(name);
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Fade times are ignored and the title is printed as a message.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title: " + title + " | " + subtitle);
    }
}
