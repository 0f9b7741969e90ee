/*
 * Turns localization keys into display text, then rewrites '&' to the section sign and literal
 * backslash-n pairs to real newlines.
 */
package org.zalvetro.dailybonus.side.client.gui.util;

import net.minecraft.util.text.translation.I18n;

public final class Translator {

    private Translator() {
    }

    public static String replaceColorCodes(String str) {
        // The regex "\\\\n" matches a backslash followed by 'n', so "&aHi\nThere" as raw text
        // becomes "§aHi", a newline, then "There".
        return str.replaceAll("&", "§").replaceAll("\\\\n", "\n");
    }

    public static String translate(String key) {
        return replaceColorCodes(I18n.func_74838_a(key));
    }

    public static String translateFormatted(String key, Object... args) {
        return replaceColorCodes(I18n.func_74837_a(key, args));
    }
}
