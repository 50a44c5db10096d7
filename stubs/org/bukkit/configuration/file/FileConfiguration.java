// Stand-in for the Bukkit API: top-level keys and values in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void set(String path, Object value) { values.put(path, value); }

    public int getInt(String path, int def) { return values.get(path) instanceof Number n ? n.intValue() : def; }

    public Set<String> getKeys(boolean deep) { return values.keySet(); }

    /**
     * Unlike Bukkit, a missing file prints a stack trace.
     */
    void load(File file) {
        try {
            Map<String, Object> read = new Yaml().load(Files.readString(file.toPath()));
            if (read != null) values.putAll(read);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike Bukkit, does not create missing parent folders.
     */
    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dump(values)); }
}
