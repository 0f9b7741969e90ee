// Stand-in for Minecraft 1.12.2's Entity: a name and a UUID derived from it, as an offline game does.
package net.minecraft.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Entity {
    private final String name;
    private final UUID uuid;

    public Entity(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public String func_70005_c_() {
        return name;
    }
}
