// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.command.Command;

public class JavaPlugin {
    public File dataFolder;
    public final Map<String, Command> commands = new HashMap<>();

    public void onEnable() {}

    public void onDisable() {}

    public Command getCommand(String name) { return commands.get(name); }

    public File getDataFolder() { return dataFolder; }

    /**
     * Named after the class, not after the plugin as in Bukkit.
     */
    public Logger getLogger() { return Logger.getLogger(getClass().getSimpleName()); }
}
