// Stand-in for LWJGL 2's org.lwjgl.opengl.GL30 (no GL context here): the constant the mod uses.
package org.lwjgl.opengl;

public final class GL30 {
    public static final int GL_FRAMEBUFFER_BINDING = 0x8CA6;

    private GL30() {
    }
}
