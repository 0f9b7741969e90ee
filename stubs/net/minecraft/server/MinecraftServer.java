// Stand-in for the Minecraft 1.12.2 dedicated server: loads the mod for the server side, accepts
// players over TCP on loopback, ticks 20 times a second and reads console lines: list,
// xp NAME N, tick N, stop. Arguments: --dir (game folder), --port (0 picks a free one).
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

public class MinecraftServer {
    private final Loader loader;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final BlockingQueue<Object[]> logins = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> console = new LinkedBlockingQueue<>();
    private boolean running = true;

    private MinecraftServer(Loader loader) {
        this.loader = loader;
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(option(args, "--dir", "."));
        int port = Integer.parseInt(option(args, "--port", "25565"));
        MinecraftServer server = new MinecraftServer(Loader.load(Side.SERVER, dir));
        // Binds to the loopback address only, whereas Minecraft's server binds every interface
        // unless server-ip is set.
        ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server.loader.fire(new FMLServerStartingEvent());
        System.out.println("server listening on port " + socket.getLocalPort());
        server.start(socket);
        server.run();
        socket.close();
        System.exit(0);
    }

    static String option(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        return fallback;
    }

    private void start(ServerSocket socket) {
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    NetworkManager connection = new NetworkManager(client);
                    // Login is a single frame holding the player name, dropped after 5 seconds, in
                    // place of Minecraft's handshake and login packets; the server's reply ends
                    // with an empty frame.
                    byte[] name = connection.takeFrame(5000);
                    if (name != null) {
                        logins.add(new Object[]{connection, new String(name, StandardCharsets.UTF_8)});
                    } else {
                        connection.closeChannel();
                    }
                } catch (Exception e) {
                    return;
                }
            }
        }, "accept");
        accept.setDaemon(true);
        accept.start();
        Thread input = new Thread(() -> {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                for (String line; (line = reader.readLine()) != null; ) {
                    console.add(line.trim());
                }
            } catch (Exception ignored) {
                // console closed
            }
            console.add("stop");
        }, "console");
        input.setDaemon(true);
        input.start();
    }

    private void run() throws Exception {
        long next = System.currentTimeMillis();
        while (running) {
            for (Object[] login; (login = logins.poll()) != null; ) {
                EntityPlayerMP player = new EntityPlayerMP((String) login[1]);
                new NetHandlerPlayServer(player, (NetworkManager) login[0]);
                players.add(player);
                System.out.println("player logged in: " + player.func_70005_c_());
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                player.connection.netManager.sendFrame(new byte[0]);
            }
            for (String line; running && (line = console.poll()) != null; ) {
                command(line);
            }
            receive();
            if (running && System.currentTimeMillis() >= next) {
                tick();
                next += 50;
            }
            Thread.sleep(2);
        }
    }

    private void receive() {
        for (EntityPlayerMP player : new ArrayList<>(players)) {
            NetworkManager connection = player.connection.netManager;
            try {
                for (byte[] frame; (frame = connection.takeFrame(0)) != null; ) {
                    NetworkRegistry.INSTANCE.receive(connection, frame, new MessageContext(player.connection, Side.SERVER));
                }
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
            if (!connection.isChannelOpen()) {
                players.remove(player);
                System.out.println("player logged out: " + player.func_70005_c_());
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            }
        }
    }

    private void tick() {
        // Player tick events are posted straight from the server tick, not from each player's
        // entity update as in Minecraft.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (EntityPlayerMP player : players) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    private EntityPlayerMP player(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equals(name)) {
                return player;
            }
        }
        System.out.println("no player " + name);
        return null;
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+");
        if (words[0].equals("list")) {
            System.out.println(players.size() + " players online");
            for (EntityPlayerMP player : players) {
                // Prints each player's level and inventory, more than Minecraft's list, which only
                // names the players.
                System.out.println(player.func_70005_c_() + " level " + player.field_71068_ca + " inventory " + player.field_71071_by.mainInventory);
            }
        } else if (words[0].equals("xp") && words.length == 3) {
            EntityPlayerMP player = player(words[1]);
            if (player != null) {
                // Takes NAME first and then a count of levels, while Minecraft's xp command takes
                // the amount first and counts points unless it ends in L.
                player.func_82242_a(Integer.parseInt(words[2]));
                System.out.println(player.func_70005_c_() + " level " + player.field_71068_ca);
            }
        } else if (words[0].equals("tick") && words.length == 2) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                tick();
            }
            System.out.println("ticked " + words[1]);
        } else if (words[0].equals("stop")) {
            // Stopping only fires the stop events and closes player connections, with nothing
            // saved, unlike Minecraft's stop, which saves the worlds.
            running = false;
            loader.fire(new FMLServerStoppingEvent());
            loader.fire(new FMLServerStoppedEvent());
            for (EntityPlayerMP player : players) {
                player.connection.netManager.closeChannel();
            }
            System.out.println("server stopped");
        } else if (!line.isEmpty()) {
            System.out.println("unknown command: " + line + " (list, xp NAME N, tick N, stop)");
        }
    }
}
