/*
 * Stand-in for the game's statistics server (stats.example), which no machine here reaches. It
 * listens on loopback, takes form-encoded POST bodies data=<json>, appends each json on a line
 * of its own to the file named on start and answers 200; any other request gets an error status.
 *
 * Start: java stubs/com/example/stats/StatisticsServer.java FILE [PORT], then start the game with
 * -Dstickmenempire.statisticsUrl=http://localhost:PORT/ (the port is 8765 unless given).
 */
package com.example.stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class StatisticsServer {

    public static HttpServer start(final File file, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = read(exchange.getRequestBody());
                int status;
                if (!exchange.getRequestMethod().equals("POST")) {
                    status = 405;
                } else if (!body.startsWith("data=")) {
                    status = 400;
                } else {
                    OutputStream out = new FileOutputStream(file, true);
                    out.write((URLDecoder.decode(body.substring("data=".length()), "UTF-8") + "\n").getBytes("UTF-8"));
                    out.close();
                    status = 200;
                }
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        HttpServer server = start(new File(args[0]), port);
        System.out.println("Statistics server on http://localhost:" + server.getAddress().getPort() + "/, writing to " + args[0]);
    }
}
