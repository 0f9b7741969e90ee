// Stand-in for Minecraft 1.12.2's connection: length-prefixed frames over a TCP socket. A reader
// thread queues what arrives; the program's main thread takes the frames and handles them.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class NetworkManager {
    private final Socket socket;
    private final DataOutputStream out;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
    private volatile boolean open = true;

    public NetworkManager(Socket socket) throws IOException {
        this.socket = socket;
        this.out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    received.add(frame);
                }
            } catch (IOException e) {
                open = false;
            }
        }, "connection reader");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void sendFrame(byte[] frame) {
        try {
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            open = false;
        }
    }

    /** The next frame, or null when none came within the timeout. */
    public byte[] takeFrame(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public boolean isChannelOpen() {
        return open || !received.isEmpty();
    }

    public void closeChannel() {
        open = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
