/*
 * Stands in for the device's embedded web server, which can't be had here (shared/DEVICE.md).
 * It serves the files of one folder, as the device served the applets and their pages, and
 * answers the applets' XML-RPC calls on /unsecure/embedded/xmlrpc from a configuration held
 * in memory, through Apache XML-RPC 2.0.1.
 *
 *     java [-Ddevice.state=0|1|2] -cp target/webcfg.jar device.EmbeddedWebServer PORT DIR
 */
package device;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcServer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class EmbeddedWebServer implements XmlRpcHandler
{
    /** The configuration state that getConf answers: 0 disabled, 1 read-only, 2 editable. */
    public int state = Integer.getInteger("device.state", 2).intValue();

    /** The port it listens on. */
    public final int port;

    private HttpServer http;

    // ip1, ip2, polling, zone index, adjust
    private Vector ntp = values(new Object[] {0, 0, 5, 24, 1});

    // ip, port, auth, login, password, header flag, then from, to and subject of the 3 mail headers
    private Vector smtp = values(new Object[] {0, 25, 0, "", "", 0, "", "", "", "", "", "", "", "", ""});

    private int diagRequests;

    public EmbeddedWebServer(int port, final File dir) throws IOException
    {
        final XmlRpcServer rpc = new XmlRpcServer();
        rpc.addHandler("ntp", this);
        rpc.addHandler("smtp", this);

        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", new HttpHandler()
        {
            public void handle(HttpExchange exchange) throws IOException
            {
                String path = exchange.getRequestURI().getPath();
                File file = new File(dir, path);
                byte[] body;

                if (exchange.getRequestMethod().equals("POST") && path.equals("/unsecure/embedded/xmlrpc"))
                {
                    body = rpc.execute(exchange.getRequestBody());
                    exchange.getResponseHeaders().set("Content-Type", "text/xml");
                }
                else if (exchange.getRequestMethod().equals("GET") && file.isFile())
                {
                    body = Files.readAllBytes(file.toPath());
                }
                else
                {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        http.start();
        this.port = http.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException
    {
        EmbeddedWebServer device = new EmbeddedWebServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Device stand-in on http://localhost:" + device.port + "/, configuration state " + device.state);
    }

    /** Stops answering, as a device that has gone away. */
    public void stop()
    {
        http.stop(0);
    }

    public synchronized Object execute(String method, Vector params)
    {
        if (method.equals("ntp.getConf"))
        {
            return withState(ntp);
        }
        if (method.equals("ntp.saveConf"))
        {
            ntp = new Vector(params);
            return 0;
        }
        if (method.equals("ntp.getDiag"))
        {
            return diagnostics();
        }
        if (method.equals("smtp.getConf"))
        {
            return withState(smtp);
        }
        if (method.equals("smtp.saveConf"))
        {
            smtp = new Vector(params);
            return 0;
        }
        throw new IllegalArgumentException("No such call: " + method);
    }

    private Vector withState(Vector conf)
    {
        Vector answer = new Vector(conf);
        answer.add(0, state);
        return answer;
    }

    // The diagnostics of the NTP configuration held, as the device's clock reads now
    private Vector diagnostics()
    {
        int ip1 = ((Integer) ntp.get(0)).intValue();
        int ip2 = ((Integer) ntp.get(1)).intValue();
        int server = ip1 != 0 ? 1 : ip2 != 0 ? 2 : 0;
        int ip = server == 1 ? ip1 : ip2;
        boolean inUse = server != 0;

        diagRequests++;
        int responses = inUse ? diagRequests : 0;
        Date now = new Date();

        return values(new Object[] {
            inUse ? 2 : 1,
            server,
            inUse ? (ip >>> 24) + "." + (ip >>> 16 & 255) + "." + (ip >>> 8 & 255) + "." + (ip & 255) : "",
            inUse ? 1 : 0,
            diagRequests,
            responses,
            diagRequests - responses,
            0,
            ntp.get(3),
            ntp.get(4),
            inUse ? "" : "No NTP server is set",
            new SimpleDateFormat("dd/MM/yyyy").format(now),
            new SimpleDateFormat("HH:mm:ss").format(now)});
    }

    private static Vector values(Object[] values)
    {
        return new Vector(Arrays.asList(values));
    }
}
