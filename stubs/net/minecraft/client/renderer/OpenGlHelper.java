// Stand-in for Minecraft 1.12.2's OpenGlHelper (no GL context here): binding does nothing.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_153198_e = 0x8D40;

    public static void func_153171_g(int target, int framebuffer) {
    }
}
