// Stand-in for Minecraft 1.12.2's SoundHandler (no audio device here): prints each sound played,
// and says so loudly when its domain's sounds.json does not name it.
package net.minecraft.client.audio;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public class SoundHandler {
    public void func_147682_a(ISound sound) {
        ResourceLocation location = sound.getSoundLocation();
        System.out.println("sound played: " + location);
        String path = "assets/" + location.getResourceDomain() + "/sounds.json";
        try (InputStream in = SoundHandler.class.getClassLoader().getResourceAsStream(path)) {
            String json = in == null ? "" : new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            if (!Pattern.compile("\"" + Pattern.quote(location.getResourcePath()) + "\"\\s*:").matcher(json).find()) {
                System.out.println("unknown sound: " + location);
            }
        } catch (Exception e) {
            System.out.println("unknown sound: " + location + " (" + e + ")");
        }
    }
}
