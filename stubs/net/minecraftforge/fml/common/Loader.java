// Stand-in for Forge's mod loader: finds the @Mod classes on the classpath, injects @Mod.Instance
// and each @SidedProxy field with the class for this side, and calls the mods' @Mod.EventHandler
// methods whose parameter accepts an event.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;

public class Loader {
    private static final byte[] MARKER = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);

    private final List<Object> mods = new ArrayList<>();

    /** Loads every mod for the side, then runs their pre-initialization with gameDir/config. */
    public static Loader load(Side side, File gameDir) throws Exception {
        FMLCommonHandler.instance().setSide(side);
        Loader loader = new Loader();
        for (String name : findModClasses()) {
            Class<?> type = Class.forName(name, false, Loader.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            I18n.loadDomain(mod.modid());
            Object instance = type.newInstance();
            for (Field field : type.getDeclaredFields()) {
                field.setAccessible(true);
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                // Any @Mod.Instance field gets this mod; Forge's annotation can name another mod's
                // id to inject instead.
                if (field.isAnnotationPresent(Mod.Instance.class)) {
                    field.set(null, instance);
                } else if (proxy != null) {
                    // Only fields declared in the mod class are injected; Forge also fills
                    // @SidedProxy fields in the mod's other classes.
                    field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
                }
            }
            loader.mods.add(instance);
            System.out.println("mod loaded: " + mod.modid() + " " + mod.version());
            // Pre-init runs as each mod loads, before the next mod is built; Forge constructs
            // every mod first, then pre-inits them all.
            loader.fire(instance, new FMLPreInitializationEvent(new File(gameDir, "config"), mod.modid()));
        }
        return loader;
    }

    public void fire(Object event) throws Exception {
        for (Object mod : mods) {
            fire(mod, event);
        }
    }

    private void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1
                && method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(mod, event);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
    }

    private static List<String> findModClasses() throws IOException {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                Path root = file.toPath();
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path path : (Iterable<Path>) paths::iterator) {
                        if (path.toString().endsWith(".class") && isMod(Files.readAllBytes(path))) {
                            names.add(className(root.relativize(path).toString()));
                        }
                    }
                }
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (ZipFile jar = new ZipFile(file)) {
                    Enumeration<? extends ZipEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        ZipEntry zip = entries.nextElement();
                        if (zip.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(zip)) {
                                if (isMod(readAll(in))) {
                                    names.add(className(zip.getName()));
                                }
                            }
                        }
                    }
                }
            }
        }
        return names;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace(File.separatorChar, '.').replace('/', '.');
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static boolean isMod(byte[] bytes) {
        outer:
        for (int i = 0; i + MARKER.length <= bytes.length; i++) {
            for (int j = 0; j < MARKER.length; j++) {
                if (bytes[i + j] != MARKER[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
