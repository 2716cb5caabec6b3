/*
 * Stand-in for the greenhouse sensor gateway that ConnectTask polls over TCP.
 * Run:  java stubs/gateway/SensorGateway.java PORT [NODE=v1[,v2] ...]   (PORT 0 = any free port)
 *   e.g. java stubs/gateway/SensorGateway.java 4001 2=1000,1200 7=5000,4500 3=12 5=4000 8=650 4=6 6=35
 * Listens on 127.0.0.1 only. Values are raw decimal registers (node 2 = 1000,1200 shows 20 C, 60 %).
 * Answers each request  aa d1 80 NN | addr 04 startHi startLo countHi countLo crcLo crcHi | 55
 * for a node NN with values, at once, with  aa d1 80 00 00 00 00 NN | addr 04 2*count registers
 * (16-bit big-endian, 0 beyond the values given) crcLo crcHi | 55: 18 bytes for two registers, 16
 * for one. CRC is Modbus CRC-16 (0xA001 reflected, init 0xFFFF) over the Modbus part. Nodes without
 * values and frames with a wrong header, function or end byte get no answer; request CRC unchecked.
 */
package gateway;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class SensorGateway implements AutoCloseable {
    private final ServerSocket server;
    private final Map<Integer, int[]> registers;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    /** Binds 127.0.0.1:port (0 = any free port). The map is kept, not copied, and read on every
     *  request, so a test may change it while running (use a ConcurrentHashMap for that). */
    public SensorGateway(int port, Map<Integer, int[]> registers) throws IOException {
        this.registers = Objects.requireNonNull(registers);
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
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

    /** Modbus CRC-16 of data[from..to); its low byte goes on the wire first. */
    public static int crc16(byte[] data, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    private void serve(Socket s) {
        try (s; InputStream in = new BufferedInputStream(s.getInputStream())) {
            byte[] req = new byte[13];
            for (int b = in.read(); b != -1; b = in.read()) {
                req[0] = (byte) b; // bytes before an aa are skipped to find the next request
                if (b != 0xaa || in.readNBytes(req, 1, 12) < 12 || (req[1] & 0xff) != 0xd1
                        || (req[2] & 0xff) != 0x80 || req[5] != 0x04 || req[12] != 0x55) {
                    continue;
                }
                int node = req[3] & 0xff;
                int[] values = registers.get(node);
                if (values == null) {
                    System.out.println("node " + node + ": " + hex(req) + " -> no values, no answer");
                    continue;
                }
                int count = Math.min(((req[8] & 0xff) << 8) | (req[9] & 0xff), 125);
                int end = 11 + 2 * count;
                byte[] reply = Arrays.copyOf(new byte[] {(byte) 0xaa, (byte) 0xd1, (byte) 0x80, 0, 0, 0, 0,
                        (byte) node, req[4], 0x04, (byte) (2 * count)}, end + 3);
                for (int r = 0; r < count; r++) {
                    int v = r < values.length ? values[r] : 0;
                    reply[11 + 2 * r] = (byte) (v >> 8);
                    reply[12 + 2 * r] = (byte) v;
                }
                int crc = crc16(reply, 8, end);
                reply[end] = (byte) crc;
                reply[end + 1] = (byte) (crc >>> 8);
                reply[end + 2] = 0x55;
                s.getOutputStream().write(reply);
                System.out.println("node " + node + ": " + hex(req) + " -> " + hex(reply));
            }
        } catch (IOException gone) {
            // client went away or gateway closed
        } finally {
            clients.remove(s);
        }
    }

    private static String hex(byte[] bytes) {
        return HexFormat.ofDelimiter(" ").formatHex(bytes);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "sensor-gateway");
        t.setDaemon(true);
        t.start();
    }

    public static void main(String[] args) throws Exception {
        Map<Integer, int[]> regs = new ConcurrentHashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            regs.put(Integer.parseInt(kv[0].trim()),
                    Arrays.stream(kv[1].split(",")).mapToInt(v -> Integer.parseInt(v.trim())).toArray());
        }
        SensorGateway gateway = new SensorGateway(args.length > 0 ? Integer.parseInt(args[0]) : 4001, regs);
        gateway.start();
        System.out.println("SensorGateway listening on 127.0.0.1:" + gateway.getPort());
        regs.forEach((node, v) -> System.out.println("  node " + node + " = " + Arrays.toString(v)));
        Thread.currentThread().join();
    }
}
