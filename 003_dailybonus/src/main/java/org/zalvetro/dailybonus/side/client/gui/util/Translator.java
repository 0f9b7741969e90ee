package org.zalvetro.dailybonus.side.client.gui.util;

import net.minecraft.util.StatCollector;

/**
 * Utility class to read translations. Key strings are read from the jar locale, which default to the english locale.
 * Internally, this class reads directly from the {@code StatCollector} class and provides additional functionality.
 * 
 */
public final class Translator {
    /**
     * Restricts the instantiation of this class.
     */
    private Translator() {}

    /**
     * Replaces color codes in the text with the section symbol. The ampersand symbol is the common color code.
     * 
     * @param text the text to normalize
     * @return the normalized text
     */
    public static String replaceColorCodes(String text) {
        // replaceAll takes a regex: every "&" becomes the section sign, so a literal ampersand
        // cannot appear. The pattern matches a backslash followed by n, which becomes a real
        // newline. Null text throws.
        return text.replaceAll("&", "\247").replaceAll("\\\\n", "\n");
    }

    /**
     * Translates the key and also corrects color codes in it. If a key is not found, it returns the key itself.
     * 
     * @param key the key to translate
     * @return the translation
     */
    public static String translate(String key) {
        // A missing key still passes through color-code replacement.
        return replaceColorCodes(StatCollector.func_74838_a(key));
    }

    /**
     * Translates the key also correcting color codes in it and injecting args into the translation. This can be used
     * with string formatting. If a key is not found, it returns the key itself.
     * 
     * @param key the key to translate
     * @param args the injected args for the translation
     * @return the formatted translation
     */
    public static String translateFormatted(String key, Object... args) {
        return replaceColorCodes(StatCollector.func_74837_a(key, args));
    }
}
