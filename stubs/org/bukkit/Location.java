// Stand-in for the Bukkit API: facing south.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    public Vector getDirection() { return new Vector(0, 0, 1); }
}
