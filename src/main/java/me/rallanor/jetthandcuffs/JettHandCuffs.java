/*
 * Plugin entry point: on enable it writes the default config, registers the cuffing, uncuffing and
 * interaction listeners, and adds the CrackShot listener only when a plugin by that name is
 * loaded. It then binds the jetthandcuffs command, prints a banner with the elapsed milliseconds
 * and asks an update checker for the latest version. The constructor stores the instance in a
 * static field, so listeners and commands reach the plugin through getInstance without being
 * passed it.
 */
package me.rallanor.jetthandcuffs;

import com.shampaggon.crackshot.CSUtility;

import me.rallanor.jetthandcuffs.commands.JHCCommands;
import me.rallanor.jetthandcuffs.listeners.HandCuffPlayer;
import me.rallanor.jetthandcuffs.listeners.UnHandCuffPlayer;
import me.rallanor.jetthandcuffs.listeners.interactions.CrackShot;
import me.rallanor.jetthandcuffs.listeners.interactions.OnBlockPlace;
import me.rallanor.jetthandcuffs.listeners.interactions.OnDamage;
import me.rallanor.jetthandcuffs.listeners.interactions.OnInteract;
import me.rallanor.jetthandcuffs.listeners.interactions.OnPlayerDeath;
import me.rallanor.jetthandcuffs.listeners.interactions.OnPlayerJump;
import me.rallanor.jetthandcuffs.listeners.interactions.OnPlayerQuit;
import me.rallanor.jetthandcuffs.listeners.updatechecker.onPlayerJoin;
import me.rallanor.jetthandcuffs.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class JettHandCuffs extends JavaPlugin {

    /**
     * Set in the constructor, which runs before onEnable, so any later call to getInstance returns
     * this plugin.
     */
    private static JettHandCuffs instance;

    private CSUtility crackshot; // Crackshot utilities

    public JettHandCuffs() {
        instance = this;
    }

    public static JettHandCuffs getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Start time for the banner, so the printed milliseconds cover config saving and listener
        // and command registration.
        long start = System.currentTimeMillis();

        // Save default config

        saveDefaultConfig();

        // Register listener

        Bukkit.getPluginManager().registerEvents(new HandCuffPlayer(), this);
        Bukkit.getPluginManager().registerEvents(new UnHandCuffPlayer(), this);
        Bukkit.getPluginManager().registerEvents(new OnPlayerQuit(), this);
        Bukkit.getPluginManager().registerEvents(new OnPlayerDeath(), this);
        Bukkit.getPluginManager().registerEvents(new OnInteract(), this);
        Bukkit.getPluginManager().registerEvents(new OnPlayerJump(), this);
        Bukkit.getPluginManager().registerEvents(new OnDamage(), this);
        Bukkit.getPluginManager().registerEvents(new OnBlockPlace(), this);

        // Checking if CrackShot exists

        if(checkCrackShot()) {
            Bukkit.getPluginManager().registerEvents(new CrackShot(), this);
            getLogger().info("Successfully hooked into CrackShot!");
        }

        Bukkit.getPluginManager().registerEvents(new onPlayerJoin(), this);

        // Register command

        getCommand("jetthandcuffs").setExecutor(new JHCCommands());

        // Plugin enabled message

        System.out.println("");
        System.out.println("§7§l» §8§lJETTHANDCUFFS §7v" + "1.1" + "-RECODE");
        System.out.println("");
        System.out.println("§7Plugin enabled successfully. §8(" + (System.currentTimeMillis() - start) + "ms)");
        System.out.println("§f§oBy @ExampleDev§f§l on @ExampleStudio");
        System.out.println("");

        // The callback gets a version string and logs the update notice whenever it differs from
        // the version in the plugin description, so any mismatch counts, not only a newer release.
        new UpdateChecker(this, 104820).getVersion(version -> {
            if(!this.getDescription().getVersion().equals(version)) {
                getLogger().info("§f§oUpdate Found! Download it now from §6§ohttps://www.spigotmc.org/resources/jetthandcuffs.104820/");
            }
        });
    }

    @Override
    public void onDisable() {
        long start = System.currentTimeMillis();

        System.out.println("");
        System.out.println("§7§l» §8§lJETTHANDCUFFS §7v" + "1.1" + "-RECODE");
        System.out.println("");
        System.out.println("§7Plugin disabled successfully. §8(" + (System.currentTimeMillis() - start) + "ms)");
        System.out.println("§f§oBy @ExampleDev§f§l on @ExampleStudio");
        System.out.println("");
    }

    /**
     * True when the plugin manager knows a plugin named CrackShot, whether or not that plugin is
     * enabled.
     */
    public boolean checkCrackShot() {
        if(getServer().getPluginManager().getPlugin("CrackShot") != null) {
            return true;
        } else {
            return false;
        }
    }

    public CSUtility getCrackshot() {
        return crackshot;
    }

}
