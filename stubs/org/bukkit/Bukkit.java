// Stand-in for a Minecraft server: runs plugin.yml's plugin on lines from standard input.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    private static Bukkit server;
    private final Map<String, Player> players = new HashMap<>();
    private Listener listener;
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long tick;

    public static Bukkit getPluginManager() { return server; }

    public static Bukkit getScheduler() { return server; }

    public static Player getPlayer(String name) { return server.players.get(name); }

    public static void broadcastMessage(String message) { System.out.println("broadcast " + message); }

    /**
     * Keeps only the last listener registered, unlike Bukkit's plugin manager, which dispatches
     * events to every registered listener.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) { this.listener = listener; }

    /**
     * Returns nothing, and the task runs only when a wait line brings the tick count up to its due
     * tick; Bukkit's scheduler returns a task handle and runs the task as server ticks pass.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.put(task, tick + delay); }

    private void call(Object event) throws Exception {
        for (var method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
        }
    }

    public static void main(String[] args) throws Exception {
        server = new Bukkit();
        server.start();
    }

    private void start() throws Exception {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File("plugins", (String) description.get("name"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> plugin.commands.put((String) name, new Command((String) name)));
        plugin.onEnable();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String[] words = in.nextLine().split(" +");
            Player player = players.get(words[1]);
            switch (words[0]) {
                case "join", "op" -> {
                    players.put(words[1], player = new Player(words[1], words[0].equals("op")));
                    call(new PlayerJoinEvent(player));
                }
                case "damage" -> call(new EntityDamageEvent(player != null ? player : new Entity() {}, Double.parseDouble(words[2])));
                case "respawn" -> call(new PlayerRespawnEvent(player));
                case "quit" -> call(new PlayerQuitEvent(players.remove(words[1])));
                case "wait" -> {
                    tick += Long.parseLong(words[1]);
                    for (Runnable task : new ArrayList<>(tasks.keySet())) {
                        if (tasks.get(task) <= tick) {
                            tasks.remove(task);
                            task.run();
                        }
                    }
                }
                default -> plugin.getCommand(words[1].substring(1)).execute(players.get(words[0]), Arrays.copyOfRange(words, 2, words.length));
            }
        }
        plugin.onDisable();
    }
}
