// Stand-in for the Bukkit API (not the real server): a YAML file read by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * A missing path gives null or false with no fallback to the jar's config.yml, which Bukkit's
 * plugin config has.
 */
public class FileConfiguration {

    private final Map<String, Object> values;

    public FileConfiguration(File file) {
        try(Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            values = new Yaml().load(reader);
        } catch(IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    private Object get(String path) {
        Object value = values;
        for(String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
