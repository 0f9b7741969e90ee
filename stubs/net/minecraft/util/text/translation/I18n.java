// Stand-in for Minecraft 1.12.2's I18n: reads assets/<domain>/lang/en_us.lang (key=value lines)
// from the classpath for each domain the loader names; a missing key translates to itself.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> entries = new HashMap<>();

    public static void loadDomain(String domain) {
        String path = "assets/" + domain + "/lang/en_us.lang";
        try (InputStream in = I18n.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (!line.startsWith("#") && eq > 0) {
                    entries.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    public static String func_74838_a(String key) {
        return entries.getOrDefault(key, key);
    }

    public static String func_74837_a(String key, Object... args) {
        try {
            // Unlike Minecraft, %d and %f in a translation are not rewritten to %s, so a
            // non-numeric argument gives the format error.
            return String.format(func_74838_a(key), args);
        } catch (IllegalFormatException e) {
            return "Format error: " + func_74838_a(key);
        }
    }
}
