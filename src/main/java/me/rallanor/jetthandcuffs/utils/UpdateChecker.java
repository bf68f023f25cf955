package me.rallanor.jetthandcuffs.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reads the latest version of a resource from the update server. The system property
 * jetthandcuffs.update-url replaces the address before the resource id.
 */
public class UpdateChecker {

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Hands the version to the consumer on an async task; when the server can't be reached, one
     * line is logged and the consumer is not called.
     */
    public void getVersion(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            // The property is read on every call, so it can change between checks. With the
            // default address the request ends in "resource=104820".
            String url = System.getProperty("jetthandcuffs.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            try(InputStream inputStream = URI.create(url).toURL().openStream(); Scanner scanner = new Scanner(inputStream)) {
                // An empty reply calls nothing and logs nothing.
                if(scanner.hasNext()) {
                    // Only the first whitespace-separated word is passed on, so a reply "1.2 beta"
                    // gives "1.2".
                    consumer.accept(scanner.next());
                }
            } catch(IOException exception) {
                // Only IOException is caught; it is logged at info level.
                plugin.getLogger().info("Unable to check for updates: " + exception);
            }
        });
    }
}
