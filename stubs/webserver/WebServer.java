/*
 * Stand-in for the web server the applet is loaded from (its code base): it serves the files of a folder
 * and stores what is POSTed to it there. The JDK's com.sun.net.httpserver does the HTTP work.
 *
 *   java -cp target/classes webserver.WebServer PORT FOLDER
 *
 * GET /a/b answers the file FOLDER/a/b with its Content-Length, or 404. POST /a/b appends the request body
 * to FOLDER/a/b (a block-wise upload arrives as several POSTs) and answers a blank first line.
 * It listens on 127.0.0.1 only.
 */
package webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class WebServer implements HttpHandler {

    final File folder;
    final HttpServer server;

    public WebServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
            answer(exchange, 403, new byte[0]);
        } else if (exchange.getRequestMethod().equals("POST")) {
            file.getParentFile().mkdirs();
            try (InputStream in = exchange.getRequestBody(); OutputStream out = new FileOutputStream(file, true)) {
                in.transferTo(out);
            }
            answer(exchange, 200, "\r\n".getBytes());
        } else if (file.isFile()) {
            answer(exchange, 200, Files.readAllBytes(file.toPath()));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        WebServer server = new WebServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("serving " + server.folder.getCanonicalPath() + " on 127.0.0.1:" + server.getPort());
    }
}
