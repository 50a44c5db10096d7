// Stand-in for the Bukkit API: damage, which the stand-in server does not apply.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public record EntityDamageEvent(Entity getEntity, double getDamage) {
    public void setCancelled(boolean cancel) {}
}
