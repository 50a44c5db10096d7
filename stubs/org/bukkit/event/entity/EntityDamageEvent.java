// Stand-in for the Bukkit API: damage is not applied.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public record EntityDamageEvent(Entity getEntity, double getDamage) {
    /**
     * Ignored here, while Bukkit would cancel the damage.
     */
    public void setCancelled(boolean cancel) {}
}
