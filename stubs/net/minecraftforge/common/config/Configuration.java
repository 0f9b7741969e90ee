// Stand-in for Forge's Configuration: reads and writes its text file of categories,
// "category { T:name=value }", with "S:name < ... >" for string lists. A getter adds a missing
// value with its default; load creates an empty file, as Forge does, and save writes them all.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    /**
     * Keeps insertion order; Forge keeps categories and properties in sorted maps, so its saved
     * file is alphabetical.
     */
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();

    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        try {
            if (!file.exists()) {
                file.getAbsoluteFile().getParentFile().mkdirs();
                file.createNewFile();
                return;
            }
            String category = null;
            List<String> list = null;
            String listName = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        category(category).put(listName, new Property('S', null, list.toArray(new String[0]), null));
                        list = null;
                    } else {
                        list.add(line);
                    }
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    category = line.substring(0, line.length() - 1).trim();
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                    if (line.endsWith("<")) {
                        listName = line.substring(2, line.length() - 1).trim();
                        list = new ArrayList<>();
                    } else if (line.indexOf('=') > 2) {
                        int eq = line.indexOf('=');
                        category(category).put(line.substring(2, eq), new Property(line.charAt(0), line.substring(eq + 1), null, null));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public void save() {
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("# Configuration file");
            for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
                out.println();
                out.println(category.getKey() + " {");
                for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                    Property property = entry.getValue();
                    if (property.comment != null) {
                        out.println("    # " + property.comment);
                    }
                    if (property.values != null) {
                        out.println("    S:" + entry.getKey() + " <");
                        for (String value : property.values) {
                            out.println("        " + value);
                        }
                        out.println("     >");
                    } else {
                        out.println("    " + property.type + ":" + entry.getKey() + "=" + property.value);
                    }
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    private Map<String, Property> category(String name) {
        return categories.computeIfAbsent(name, key -> new LinkedHashMap<>());
    }

    private Property get(String category, String key, char type, String value, String[] values, String comment) {
        Property property = category(category).computeIfAbsent(key, name -> new Property(type, value, values, comment));
        // Only a missing comment is filled in; Forge's getters overwrite the comment on every
        // call.
        if (property.comment == null) {
            property.comment = comment;
        }
        return property;
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, 'B', Boolean.toString(defaultValue), null, null);
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(category, name, 'S', defaultValue, null, comment + " [default: " + defaultValue + "]").getString();
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        // A stored value that is neither true nor false reads as false here; Forge falls back to
        // the default.
        return get(category, name, 'B', Boolean.toString(defaultValue), null, comment + " [default: " + defaultValue + "]").getBoolean();
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        Property property = get(category, name, 'S', Float.toString(defaultValue), null,
            comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        try {
            return Math.max(minValue, Math.min(maxValue, Float.parseFloat(property.getString())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        return get(category, name, 'S', null, defaultValues, comment).getStringList();
    }
}
