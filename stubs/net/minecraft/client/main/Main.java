// Stand-in for the Minecraft 1.12.2 client: an 854x480 window at GUI scale 2 that loads the mod
// for the client side and reads console lines: connect, disconnect, key J, key ctrl+J,
// key ESCAPE, click X Y, wheel X Y D, move X Y (GUI units), tick N, frame, quit.
// It prints each screen it opens or closes, each sound played and, on frame, each string drawn.
// Arguments: --dir (game folder), --name (player), --server host:port.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistry;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * BufferBuilder and the rest render nothing, so these console lines drive the game in place of a
 * window and a timed loop.
 */
public class Main {
    private final Minecraft minecraft = new Minecraft();
    private final String server;
    private final List<byte[]> pending = new ArrayList<>();
    private NetworkManager connection;
    private int mouseX, mouseY;

    private Main(String name, String server) {
        this.server = server;
        minecraft.field_71439_g = new EntityPlayerSP(name);
    }

    public static void main(String[] args) throws Exception {
        // Options are --name, --server host:port and --dir here, while Minecraft's client takes
        // --username, --server with a separate --port, and --gameDir.
        Main game = new Main(option(args, "--name", "Player"), option(args, "--server", "localhost:25565"));
        Loader.load(Side.CLIENT, new File(option(args, "--dir", ".")));
        IForgeRegistry<SoundEvent> sounds = sound -> System.out.println("sound registered: " + sound.getRegistryName());
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(sounds));
        System.out.println("client ready");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Each console line first handles the packets received so far and then runs its command,
        // so packets are only processed when a line arrives.
        for (String line; (line = reader.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                game.receive();
                game.command(line.trim().split("\\s+"));
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
        if (game.connection != null) {
            game.disconnect();
        }
        System.exit(0);
    }

    private static String option(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        return fallback;
    }

    private void command(String[] words) throws Exception {
        GuiScreen screen = minecraft.field_71462_r;
        switch (words[0]) {
            case "connect":
                connect();
                break;
            case "disconnect":
                disconnect();
                break;
            case "key":
                boolean control = words[1].toLowerCase().startsWith("ctrl+");
                String key = control ? words[1].substring(5) : words[1];
                Keyboard.setEvent(Keyboard.getKeyIndex(key), key.length() == 1 ? Character.toLowerCase(key.charAt(0)) : 0);
                if (screen != null) {
                    screen.handleKeyboardInput();
                } else {
                    // The key goes down and straight back up within one command, so no binding
                    // stays held across ticks as a real held key can.
                    for (KeyBinding binding : KeyBinding.REGISTERED) {
                        binding.setKeyState(Keyboard.getEventKey(), control ? KeyModifier.CONTROL : KeyModifier.NONE, true);
                    }
                    MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
                    for (KeyBinding binding : KeyBinding.REGISTERED) {
                        binding.setKeyState(Keyboard.getEventKey(), KeyModifier.NONE, false);
                    }
                }
                break;
            case "click":
                mouse(words, 0, true, 0);
                mouse(words, 0, false, 0);
                break;
            case "wheel":
                mouse(words, -1, false, Integer.parseInt(words[3]));
                break;
            case "move":
                mouse(words, -1, false, 0);
                break;
            case "tick":
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick();
                }
                break;
            case "frame":
                for (String text : frame()) {
                    System.out.println("text " + text);
                }
                System.out.println("frame done");
                break;
            default:
                if (!words[0].isEmpty()) {
                    System.out.println("unknown command: " + String.join(" ", words));
                }
        }
    }

    private void connect() throws Exception {
        if (connection != null) {
            System.out.println("already connected");
            return;
        }
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent());
        String[] address = server.split(":");
        connection = new NetworkManager(new Socket(address[0], Integer.parseInt(address[1])));
        NetworkRegistry.INSTANCE.setClientConnection(connection);
        // Login is just the player name as one frame, in place of Minecraft's handshake and login
        // packets, and each reply frame is awaited for up to 10 seconds.
        connection.sendFrame(minecraft.field_71439_g.func_70005_c_().getBytes(StandardCharsets.UTF_8));
        // The server answers the login with an empty frame, after what it sent the new player.
        for (byte[] frame; (frame = connection.takeFrame(10000)) != null && frame.length > 0; ) {
            pending.add(frame);
        }
        System.out.println("connected to " + server);
    }

    private void disconnect() {
        if (connection == null) {
            System.out.println("not connected");
            return;
        }
        connection.closeChannel();
        connection = null;
        pending.clear();
        NetworkRegistry.INSTANCE.setClientConnection(null);
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        minecraft.func_147108_a(null);
        System.out.println("disconnected");
    }

    /** Handles the packets received so far, on this thread, as the game's main loop does. */
    private void receive() throws Exception {
        if (connection == null) {
            return;
        }
        for (byte[] frame; (frame = pending.isEmpty() ? connection.takeFrame(0) : pending.remove(0)) != null; ) {
            NetworkRegistry.INSTANCE.receive(connection, frame, new MessageContext(null, Side.CLIENT));
        }
        if (!connection.isChannelOpen()) {
            disconnect();
        }
    }

    private void mouse(String[] words, int button, boolean state, int wheel) throws Exception {
        if (minecraft.field_71462_r == null) {
            return;
        }
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
        int scale = minecraft.field_71443_c / minecraft.field_71462_r.field_146294_l;
        Mouse.setEvent(mouseX * scale, minecraft.field_71440_d - mouseY * scale - 1, button, state, wheel);
        minecraft.field_71462_r.func_146274_d();
    }

    private void tick() throws Exception {
        receive();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (minecraft.field_71462_r != null) {
            minecraft.field_71462_r.func_73876_c();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The game draws at least one frame between two ticks.
        frame();
    }

    private List<String> frame() {
        GlStateManager.loadIdentity();
        minecraft.field_71466_p.takeDrawn();
        // Only the TEXT overlay events are posted, with no world or other HUD elements drawn,
        // unlike a Minecraft frame.
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.TEXT));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.TEXT));
        if (minecraft.field_71462_r != null) {
            // Partial ticks are always 0 here, where Minecraft passes the fraction of a tick that
            // has elapsed.
            minecraft.field_71462_r.func_73863_a(mouseX, mouseY, 0.0F);
        }
        return minecraft.field_71466_p.takeDrawn();
    }
}
