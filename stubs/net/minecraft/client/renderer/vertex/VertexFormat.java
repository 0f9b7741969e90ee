// Stand-in for Minecraft 1.12.2's VertexFormat: only a marker here.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
