// Stand-in for Minecraft 1.12.2's FontRenderer (no renderer here): 6 units a character, 9 high,
// section-sign codes take no width; each drawn string is recorded with where it lands.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;

public class FontRenderer {
    public int field_78288_b = 9;

    private final List<String> drawn = new ArrayList<>();

    public int func_78256_a(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        drawn.add(GlStateManager.screenX(x) + " " + GlStateManager.screenY(y) + " " + text);
        return x + func_78256_a(text);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return func_78276_b(text, Math.round(x), Math.round(y), color);
    }

    /** Splits at newlines, then wraps at spaces so no line is wider than width, where it can. */
    public List<String> func_78271_c(String text, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String line = "";
            for (String word : paragraph.split(" ")) {
                String joined = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && func_78256_a(joined) > width) {
                    lines.add(line);
                    line = word;
                } else {
                    line = joined;
                }
            }
            lines.add(line);
        }
        return lines;
    }

    /** The strings drawn since the last call, each as "x y text" in GUI units. */
    public List<String> takeDrawn() {
        List<String> result = new ArrayList<>(drawn);
        drawn.clear();
        return result;
    }
}
