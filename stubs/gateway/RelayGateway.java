/*
 * Stand-in for the greenhouse relay gateway that ControlWriteTask writes switch commands to over TCP.
 * Run:  java stubs/gateway/RelayGateway.java PORT   (PORT 0 = any free port; listens on 127.0.0.1 only)
 * Reads 20-byte commands: aa 0f PP SS ... bb switches relay port PP on (SS 01) or off (SS 02), and
 * aa 0b ... bb switches all off. Prints each as hex with its meaning, e.g.
 *   aa 0f 0b 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb  port 11 on
 * and keeps it, in order, as lower-case hex without spaces (as the app logs it) for getCommands().
 * Bytes before an aa are skipped to find the next command. It answers nothing.
 */
package gateway;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class RelayGateway implements AutoCloseable {
    private final ServerSocket server;
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    /** Binds 127.0.0.1:port (0 = any free port). */
    public RelayGateway(int port) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Every command received so far, oldest first, e.g. "aa0f0b0101...bb" (a copy). */
    public List<String> getCommands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    public void start() {
        daemon(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    clients.add(s);
                    if (server.isClosed()) {
                        s.close(); // close() ran between accept and add
                    }
                    daemon(() -> serve(s));
                }
            } catch (IOException closed) {
                // close() was called
            }
        });
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket s : clients) {
            s.close();
        }
    }

    private void serve(Socket s) {
        try (s; InputStream in = new BufferedInputStream(s.getInputStream())) {
            byte[] cmd = new byte[20];
            for (int b = in.read(); b != -1; b = in.read()) {
                cmd[0] = (byte) b;
                if (b != 0xaa || in.readNBytes(cmd, 1, 19) < 19) {
                    continue;
                }
                commands.add(HexFormat.of().formatHex(cmd));
                System.out.println(HexFormat.ofDelimiter(" ").formatHex(cmd) + "  " + meaning(cmd));
            }
        } catch (IOException gone) {
            // client went away or gateway closed
        } finally {
            clients.remove(s);
        }
    }

    private static String meaning(byte[] cmd) {
        int state = cmd[3] & 0xff;
        if (cmd[1] == 0x0b) {
            return "all off";
        } else if (cmd[1] != 0x0f) {
            return "unknown command";
        }
        return "port " + (cmd[2] & 0xff) + (state == 1 ? " on" : state == 2 ? " off" : " state " + state);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "relay-gateway");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws Exception {
        RelayGateway gateway = new RelayGateway(args.length > 0 ? Integer.parseInt(args[0]) : 4002);
        gateway.start();
        System.out.println("RelayGateway listening on 127.0.0.1:" + gateway.getPort());
        Thread.currentThread().join();
    }
}
