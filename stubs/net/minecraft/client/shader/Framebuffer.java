// Stand-in for Minecraft 1.12.2's Framebuffer (no GL context here): binding does nothing.
package net.minecraft.client.shader;

public class Framebuffer {
    public float[] field_147625_i = new float[]{1.0F, 1.0F, 1.0F, 0.0F};
    public boolean field_147619_e;

    public Framebuffer(int width, int height, boolean useDepth) {
        this.field_147619_e = useDepth;
    }

    public void func_147608_a() {
    }

    public void func_147610_a(boolean viewport) {
    }

    public void func_147612_c() {
    }
}
