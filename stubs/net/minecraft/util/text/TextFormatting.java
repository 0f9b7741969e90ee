// Stand-in for Minecraft 1.12.2's TextFormatting: a code written as the section sign and a char.
package net.minecraft.util.text;

public enum TextFormatting {
    WHITE('f');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
