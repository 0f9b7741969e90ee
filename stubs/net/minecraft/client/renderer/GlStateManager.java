// Stand-in for Minecraft 1.12.2's GlStateManager (no GL context here): state calls do nothing;
// translate, scale, push and pop keep a 2D offset so the font can report where text lands.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.Deque;

public class GlStateManager {

    private static double offsetX, offsetY, scale = 1.0;
    private static final Deque<double[]> stack = new ArrayDeque<>();

    /** The x that a point drawn at local x lands on. */
    public static int screenX(double x) {
        return (int) Math.round(offsetX + x * scale);
    }

    public static int screenY(double y) {
        return (int) Math.round(offsetY + y * scale);
    }

    public static void loadIdentity() {
        offsetX = offsetY = 0;
        scale = 1.0;
    }

    public static void func_179094_E() {
        stack.push(new double[]{offsetX, offsetY, scale});
    }

    public static void func_179121_F() {
        double[] top = stack.pop();
        offsetX = top[0];
        offsetY = top[1];
        scale = top[2];
    }

    public static void func_179109_b(float x, float y, float z) {
        func_179137_b(x, y, z);
    }

    public static void func_179137_b(double x, double y, double z) {
        offsetX += x * scale;
        offsetY += y * scale;
    }

    public static void func_179152_a(float x, float y, float z) {
        scale *= x;
    }

    public static void func_179131_c(float r, float g, float b, float a) {
    }

    public static void func_179098_w() {
    }

    public static void func_179090_x() {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_179141_d() {
    }

    public static void func_179112_b(int src, int dst) {
    }

    public static void func_179120_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    }

    public static void func_179103_j(int mode) {
    }

    public static void func_179126_j() {
    }

    public static void func_179097_i() {
    }

    public static void func_179082_a(float r, float g, float b, float a) {
    }

    public static void func_179151_a(double depth) {
    }

    public static void func_179086_m(int mask) {
    }
}
