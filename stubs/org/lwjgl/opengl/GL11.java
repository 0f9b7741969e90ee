// Stand-in for LWJGL 2's org.lwjgl.opengl.GL11 (no GL context here): drawing calls do nothing;
// the matrix calls move the 2D offset that GlStateManager keeps for the font.
package org.lwjgl.opengl;

import net.minecraft.client.renderer.GlStateManager;

public final class GL11 {
    public static final int GL_ALPHA_TEST = 0x0BC0, GL_BLEND = 0x0BE2, GL_CULL_FACE = 0x0B44, GL_LIGHTING = 0x0B50;
    public static final int GL_SCISSOR_TEST = 0x0C11, GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000, GL_DEPTH_BUFFER_BIT = 0x0100, GL_VIEWPORT_BIT = 0x0800;
    public static final int GL_FLAT = 0x1D00, GL_SMOOTH = 0x1D01, GL_GREATER = 0x0204;
    public static final int GL_MODELVIEW = 0x1700, GL_PROJECTION = 0x1701, GL_QUADS = 7;
    public static final int GL_ZERO = 0, GL_ONE = 1, GL_SRC_ALPHA = 0x0302, GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_TEXTURE_MAG_FILTER = 0x2800, GL_TEXTURE_MIN_FILTER = 0x2801;
    public static final int GL_TEXTURE_WRAP_S = 0x2802, GL_TEXTURE_WRAP_T = 0x2803;

    private GL11() {
    }

    public static void glPushMatrix() {
        // glMatrixMode ignores its mode, so push, pop, translate, scale and load-identity all act
        // on the one GlStateManager state whichever matrix is selected; GL keeps separate
        // modelview and projection stacks.
        GlStateManager.func_179094_E();
    }

    public static void glPopMatrix() {
        GlStateManager.func_179121_F();
    }

    public static void glTranslatef(float x, float y, float z) {
        GlStateManager.func_179109_b(x, y, z);
    }

    public static void glScaled(double x, double y, double z) {
        GlStateManager.func_179152_a((float) x, (float) y, (float) z);
    }

    public static void glLoadIdentity() {
        GlStateManager.loadIdentity();
    }

    public static int glGetInteger(int name) {
        // Every query gives 0 in this stub, whereas GL returns the current value of the named
        // state.
        return 0;
    }

    public static void glAlphaFunc(int func, float ref) {
    }

    public static void glBlendFunc(int src, int dst) {
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glColor4f(float r, float g, float b, float a) {
    }

    public static void glShadeModel(int mode) {
    }

    public static void glMatrixMode(int mode) {
    }

    public static void glOrtho(double l, double r, double b, double t, double n, double f) {
    }

    public static void glViewport(int x, int y, int w, int h) {
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glScissor(int x, int y, int w, int h) {
    }

    public static void glClear(int mask) {
    }

    public static void glClearColor(float r, float g, float b, float a) {
    }

    public static void glClearDepth(double depth) {
    }

    public static void glTexParameteri(int target, int name, int value) {
    }
}
