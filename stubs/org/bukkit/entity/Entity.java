// Stand-in for the Bukkit API: a player or a mob.
package org.bukkit.entity;

public interface Entity {}
