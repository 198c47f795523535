/*
 * Replacement for the crash server, which can't be had here: an HTTP server on the address that the
 * manifest's setting names. It keeps each body posted to it under the name given, answers 200 and
 * prints name and size.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CrashServer implements HttpHandler {
	public static final int PORT = 18088;

	public final Map<String, byte[]> dumps = new ConcurrentHashMap<String, byte[]>();
	private final HttpServer server;

	public CrashServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/crashdump/", this);
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = exchange.getRequestBody().readAllBytes();
		dumps.put(name, body);
		System.out.println("crash server: " + name + ", " + body.length + " bytes");
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	public void stop() {
		server.stop(0);
	}
}
