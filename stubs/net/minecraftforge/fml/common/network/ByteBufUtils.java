// Stand-in for Forge's ByteBufUtils: strings as a length and UTF-8 bytes; an item stack as its
// item's name (empty for an empty stack), then count and damage.
package net.minecraftforge.fml.common.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ByteBufUtils {
    public static void writeUTF8String(ByteBuf buf, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf) {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static void writeItemStack(ByteBuf buf, ItemStack stack) {
        if (stack.func_190926_b()) {
            writeUTF8String(buf, "");
        } else {
            writeUTF8String(buf, stack.func_77973_b().getRegistryName().toString());
            buf.writeByte(stack.func_190916_E());
            buf.writeShort(stack.getItemDamage());
        }
    }

    public static ItemStack readItemStack(ByteBuf buf) {
        String name = readUTF8String(buf);
        if (name.isEmpty()) {
            return ItemStack.field_190927_a;
        }
        int count = buf.readByte();
        int damage = buf.readShort();
        return new ItemStack(Item.func_111206_d(name), count, damage);
    }
}
