// Stand-in for Minecraft 1.12.2's RenderHelper (no GL context here): lighting calls do nothing.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
