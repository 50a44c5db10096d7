/*
 * Turns player damage into a per-player percent counter that starts at 100 and is shown as the XP
 * level. Each hit on a player is cancelled, and its damage is taken off the percent instead. The
 * remaining percent sets the strength of a backward knockback, and reaching zero launches the
 * player upward and kills them 40 ticks later. Percents live in an in-memory map keyed by UUID and
 * are mirrored into playerdata.yml. They are loaded at enable and join, written per player on
 * quit, respawn and reset, and written all together at disable.
 */
package org.fenraria.superSmashMinecraft;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class SuperSmashMinecraft extends JavaPlugin implements Listener, CommandExecutor {

    /**
     * Current percent per player UUID; every reader uses getOrDefault, so a missing entry counts
     * as 100.
     */
    private final HashMap<UUID, Integer> playerPercent = new HashMap<>();
    /**
     * UUIDs whose launch is pending; because add returns false for a UUID already present, further
     * zero-percent hits during the delay schedule no second kill.
     */
    private final HashSet<UUID> launching = new HashSet<>();
    private final Random random = new Random();
    private File dataFile;
    private FileConfiguration dataConfig;

    private final List<String> deathMessages = Arrays.asList(
            "%player% flew away!", "%player% vanished into the void!", "%player% got launched out of the arena!",
            "%player% couldn't handle the impact!", "%player% took off like a rocket!", "%player% performed a magnificent flight!"
    );

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        this.getCommand("resetpercent").setExecutor(this);
        createDataFile();
        loadAllData();
        getLogger().info("SuperSmashMinecraft enabled.");
    }

    @Override
    public void onDisable() {
        saveAllData();
        getLogger().info("SuperSmashMinecraft disabled.");
    }

    private void createDataFile() {
        dataFile = new File(getDataFolder(), "playerdata.yml");
        if (!dataFile.exists()) {
            dataFile.getParentFile().mkdirs();
            try {
                dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Loaded only after the file is ensured to exist, so on a first run it is simply empty.
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    private void savePlayerData(UUID uuid, int percent) {
        dataConfig.set(uuid.toString(), percent);
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int loadPlayerData(UUID uuid) {
        // A UUID with no stored entry starts at 100.
        return dataConfig.getInt(uuid.toString(), 100);
    }

    private void saveAllData() {
        for (Map.Entry<UUID, Integer> entry : playerPercent.entrySet()) {
            dataConfig.set(entry.getKey().toString(), entry.getValue());
        }
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadAllData() {
        for (String key : dataConfig.getKeys(false)) {
            // Every top-level key must be a UUID string, since UUID.fromString throws
            // IllegalArgumentException otherwise.
            UUID uuid = UUID.fromString(key);
            int percent = dataConfig.getInt(key, 100);
            playerPercent.put(uuid, percent);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        int percent = loadPlayerData(player.getUniqueId());
        playerPercent.put(player.getUniqueId(), percent);
        updateXpDisplay(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        int percent = playerPercent.getOrDefault(player.getUniqueId(), 100);
        savePlayerData(player.getUniqueId(), percent);
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        Player player = (Player) event.getEntity();
        // Cancelling keeps vanilla health untouched, so all harm is tracked through percent alone.
        event.setCancelled(true);

        int percent = playerPercent.getOrDefault(player.getUniqueId(), 100);
        // The cast truncates, so 3.9 damage subtracts 3 and any hit under 1 changes nothing.
        int damage = (int) event.getDamage();

        percent -= damage;
        // The percent is clamped to 0 rather than going negative before the launch is handed off.
        if (percent <= 0) {
            playerPercent.put(player.getUniqueId(), 0);
            updateXpDisplay(player);
            if (launching.add(player.getUniqueId())) launchAndKill(player);
            return;
        }
        playerPercent.put(player.getUniqueId(), percent);
        updateXpDisplay(player);

        double knockbackStrength = calculateKnockback(percent);
        // The vector points opposite the facing direction, with Y forced to 0.4 before scaling; at
        // percent 70 the strength is 30/99*20 ≈ 6.06, so it is multiplied by about 0.606.
        Vector direction = player.getLocation().getDirection().normalize().multiply(-1).setY(0.4).multiply(knockbackStrength / 10.0);
        player.setVelocity(direction);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BELL, 1f, 2f);
    }

    // Percent counts down from 100; the lower it gets, the stronger the knockback
    private double calculateKnockback(int percent) {
        // At 100 or above there is no knockback, and the factor grows linearly to 99/99 at percent
        // 1, giving the maximum strength of 20.
        if (percent >= 100) return 0;
        double factor = (100 - percent) / 99.0;
        return factor * 20.0;
    }

    private void updateXpDisplay(Player player) {
        int percent = playerPercent.getOrDefault(player.getUniqueId(), 100);
        // The XP level doubles as the on-screen percent readout.
        player.setLevel(percent);
    }

    private void launchAndKill(Player player) {
        Vector velocity = new Vector(0, 1.2, 0);
        player.setVelocity(velocity);

        // The task runs 40 ticks later, after the upward push. It clears the UUID from launching
        // first, so a later fall to zero can launch the player again.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            launching.remove(player.getUniqueId());
            // The death message is picked at random from the list, with %player% replaced by the
            // player's name.
            String msg = deathMessages.get(random.nextInt(deathMessages.size())).replace("%player%", player.getName());
            Bukkit.broadcastMessage(ChatColor.RED + msg);
            player.setHealth(0);
        }, 40L);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Respawn restores 100 in memory and writes it to disk at once.
        playerPercent.put(player.getUniqueId(), 100);
        savePlayerData(player.getUniqueId(), 100);
        // The XP level is set one tick after the respawn event rather than during it.
        Bukkit.getScheduler().runTaskLater(this, () -> updateXpDisplay(player), 1L);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("resetpercent")) {
            if (!sender.hasPermission("supersmash.admin")) {
                sender.sendMessage(ChatColor.RED + "You don't have permission.");
                return true;
            }
            if (args.length != 1) {
                sender.sendMessage(ChatColor.RED + "Usage: /resetpercent <player>");
                return true;
            }
            // Only online players are found by name, so an offline name gets the not-found reply.
            Player target = Bukkit.getPlayer(args[0]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player not found.");
                return true;
            }
            playerPercent.put(target.getUniqueId(), 100);
            updateXpDisplay(target);
            savePlayerData(target.getUniqueId(), 100);
            sender.sendMessage(ChatColor.GREEN + "Reset " + target.getName() + "'s percentage to 100%.");
            return true;
        }
        // Returning false for any other command routed here lets Bukkit show that command's usage.
        return false;
    }
}
