// Stand-in for the Minecraft server (not a real one): loads the plugin as a server does and turns console lines into what a server hands it.
package standin;

import com.shampaggon.crackshot.events.WeaponPrepareShootEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleHost {

    private static final String USAGE = "usage: join NAME [op] | NAME /COMMAND | NAME click OTHER | NAME hold SLOT | NAME move X Y Z"
            + " | NAME jump|fall|use|place|shoot|drop|pickup|chest|die|quit|look | NAME shield on|off | NAME hurt AMOUNT [BY] | world | tick N | stop";

    public final Server server = new Server();
    private final JavaPlugin plugin;

    /**
     * Loads CrackShot first when asked, then the plugin of plugin.yml on the classpath, with its
     * data folder under serverFolder/plugins, its commands and aliases, and enables it.
     */
    public ConsoleHost(File serverFolder, boolean crackshot) throws ReflectiveOperationException {
        Bukkit.setServer(server);
        if(crackshot) {
            server.getPluginManager().plugins.put("CrackShot", new JavaPlugin());
            System.out.println("[CrackShot] stand-in loaded");
        }
        PluginDescriptionFile description = new PluginDescriptionFile(ConsoleHost.class.getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(serverFolder, "plugins/" + description.getName()));
        description.getCommands().forEach((name, settings) -> {
            PluginCommand command = new PluginCommand();
            server.commands.put(name, command);
            for(Object alias : (List<?>) settings.getOrDefault("aliases", List.of())) {
                server.commands.put(alias.toString(), command);
            }
        });
        plugin.onEnable();
    }

    private String call(Event event) {
        server.getPluginManager().callEvent(event);
        return event instanceof Cancellable && event.isCancelled() ? "(cancelled)" : "";
    }

    private static ItemStack takeHeld(Player player) {
        PlayerInventory inventory = player.getInventory();
        ItemStack held = Objects.requireNonNull(inventory.slots[inventory.heldSlot]);
        inventory.slots[inventory.heldSlot] = null;
        return held;
    }

    private static String contents(Inventory inventory) {
        return IntStream.range(0, inventory.slots.length).filter(i -> inventory.slots[i] != null)
                .mapToObj(i -> i + ": " + inventory.slots[i]).collect(Collectors.joining(", ", "[", "]"));
    }

    /**
     * Does what one console line says and returns what the console prints besides the players'
     * messages: "(cancelled)", a description, a usage line or nothing.
     */
    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch(words[0]) {
                case "join":
                    if(server.getPlayerExact(words[1]) != null) return words[1] + " is online already";
                    Player joining = new Player(server, words[1], new Location(0, 64, 0));
                    joining.op = words.length > 2 && words[2].equals("op");
                    server.players.put(joining.getUniqueId(), joining);
                    return call(new PlayerJoinEvent(joining));
                case "world":
                    StringBuilder text = new StringBuilder();
                    server.world.tileEntities.forEach((place, chest) -> text.append("chest at ").append(place).append(": ")
                            .append(contents(((Chest) chest).getInventory())).append('\n'));
                    for(Entity entity : server.world.getEntities()) {
                        text.append("on the ground at ").append(entity.getLocation()).append(": ").append(((Item) entity).getItemStack()).append('\n');
                    }
                    return text.toString().trim();
                case "tick":
                    server.getScheduler().tick(Integer.parseInt(words[1]));
                    return "";
                case "stop":
                    plugin.onDisable();
                    return "";
                default:
            }
            Player player = Objects.requireNonNull(server.getPlayerExact(words[0]));
            if(words[1].startsWith("/")) {
                PluginCommand command = server.commands.get(words[1].substring(1).toLowerCase());
                if(command == null) return "Unknown command " + words[1];
                try {
                    // The command's plugin.yml permission is not checked and a false result shows
                    // no usage, while a server does both.
                    command.getExecutor().onCommand(player, command, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
                } catch(RuntimeException exception) {
                    plugin.getLogger().log(Level.SEVERE, "Error in command " + line, exception);
                }
                return "";
            }
            switch(words[1]) {
                case "click":
                    return call(new PlayerInteractAtEntityEvent(player, Objects.requireNonNull(server.getPlayerExact(words[2])), EquipmentSlot.HAND));
                case "hold":
                    int slot = Integer.parseInt(words[2]);
                    if(slot < 0 || slot > 8) break;
                    String held = call(new PlayerItemHeldEvent(player));
                    // The slot changes whatever listeners do, while on a server a cancelled held
                    // event keeps the old slot.
                    player.getInventory().heldSlot = slot;
                    return held;
                case "move":
                    Location to = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    String moved = call(new PlayerMoveEvent(player, player.getLocation(), to));
                    if(moved.isEmpty()) player.location = to;
                    return moved;
                case "jump":
                case "fall":
                    player.onGround = false;
                    String jumped = call(new PlayerMoveEvent(player, player.getLocation(), player.getLocation().add(0, words[1].equals("jump") ? 1 : -1, 0)));
                    // The location stays put even when the move goes through, while a server would
                    // leave the player at the destination.
                    player.onGround = true;
                    return jumped;
                case "shield":
                    player.blocking = words[2].equals("on");
                    return "";
                case "use":
                    return call(new PlayerInteractEvent(player));
                case "place":
                    ItemStack placed = takeHeld(player);
                    String result = call(new BlockPlaceEvent(placed));
                    if(result.isEmpty()) placed.setAmount(placed.getAmount() - 1);
                    if(placed.getAmount() > 0) player.getInventory().slots[player.getInventory().heldSlot] = placed;
                    return result.isEmpty() ? "placed" : result;
                case "hurt":
                    double damage = Double.parseDouble(words[2]);
                    // Health is not touched here, whereas a server applies the damage of an
                    // uncancelled event.
                    if(words.length < 4) return call(new EntityDamageEvent(player, damage));
                    // The other player is only checked to be online; the event carries no damager,
                    // unlike Bukkit's getDamager.
                    Objects.requireNonNull(server.getPlayerExact(words[3]));
                    return call(new EntityDamageByEntityEvent(player, damage));
                case "shoot":
                    // Fired whether or not CrackShot was loaded, while on a server only CrackShot
                    // itself fires it.
                    return call(new WeaponPrepareShootEvent(player));
                case "drop":
                    // No drop event is fired, unlike on a server.
                    server.world.dropItemNaturally(player.getLocation(), takeHeld(player));
                    return "";
                case "pickup":
                    for(Entity entity : server.world.getEntities()) {
                        if(entity instanceof Item && entity.getLocation().distance(player.getLocation()) <= 2) {
                            // No pickup event is fired, and what does not fit is lost, while a
                            // server fires one and leaves the rest on the ground.
                            player.getInventory().addItem(((Item) entity).getItemStack());
                            entity.remove();
                        }
                    }
                    return "";
                case "chest":
                    ItemStack stored = takeHeld(player);
                    BlockState chest = server.world.tileEntities.computeIfAbsent(player.getLocation().toString(), place -> {
                        Inventory inventory = new Inventory(27);
                        return (Chest) () -> inventory;
                    });
                    ((Chest) chest).getInventory().addItem(stored);
                    return "";
                case "die":
                    // Nothing else happens, while a server also drops the inventory unless
                    // keepInventory is on.
                    return call(new PlayerDeathEvent(player));
                case "quit":
                    String quit = call(new PlayerQuitEvent(player));
                    server.players.remove(player.getUniqueId());
                    return quit;
                case "look":
                    return player.getName() + " at " + player.getLocation() + ", holding slot " + player.getInventory().heldSlot
                            + ", effects " + player.effects.values() + ", inventory " + contents(player.getInventory());
                default:
            }
        } catch(RuntimeException exception) {
            // a word missing or not a number, nobody online by that name, or nothing held
        }
        return USAGE;
    }

    public static void main(String[] args) throws Exception {
        ConsoleHost host = new ConsoleHost(new File("target/server"), Arrays.asList(args).contains("crackshot"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for(String line = console.readLine(); line != null; line = console.readLine()) {
            String result = host.run(line);
            if(!result.isEmpty()) System.out.println(result);
            if(line.trim().equals("stop")) return;
        }
    }
}
