// Stand-in for the Bukkit API.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
    public Vector normalize() { return multiply(1 / Math.sqrt(x * x + y * y + z * z)); }

    /**
     * Returns new vectors, whereas Bukkit's Vector changes itself.
     */
    public Vector multiply(double factor) { return new Vector(x * factor, y * factor, z * factor); }

    public Vector setY(double newY) { return new Vector(x, newY, z); }
}
