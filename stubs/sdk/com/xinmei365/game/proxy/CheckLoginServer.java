// Stand-in for the channel's login check server: on 127.0.0.1, answers checkLogin with "true" for a userId and token
// that GameProxy issued, else "false". start() points Java's http proxy at it, so the code's address stays.
package com.xinmei365.game.proxy;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class CheckLoginServer {

    public static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game_agent/checkLogin", exchange -> {
            String query = "&" + exchange.getRequestURI().getRawQuery() + "&";
            String token = GameProxy.tokens.get(query.replaceAll(".*&userId=([^&]*)&.*", "$1"));
            byte[] body = String.valueOf(token != null && query.contains("&token=" + token + "&")).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }
}
