// Stand-in for the Bukkit API: an online player; each change prints a line.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public record Player(String getName, boolean op) implements CommandSender, Entity {
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName).getBytes()); }

    public Location getLocation() { return new Location(); }

    /**
     * Grants every permission to ops and refuses every permission to others, ignoring Bukkit's
     * permission settings.
     */
    @Override
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) { show("reads", message); }

    public void setLevel(int level) { show("level", level); }

    public void setVelocity(Vector velocity) { show("velocity", velocity); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { show("hears", sound); }

    public void setHealth(double health) { show("health", health); }

    private void show(String change, Object value) { System.out.println(getName + " " + change + " " + value); }
}
