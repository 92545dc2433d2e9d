package newssite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the news site that serves the RSS feeds and article images: serves the files of a
 * folder over HTTP on a loopback port. The app reaches it through Java's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=the port), whatever host its URLs name.
 *
 * A request is served from the file at its path under the folder; one with a query, from the
 * file named by its path and query with each '?', '&' and '=' turned into '_'
 * ("/index.php?id=12&type=rss" is "index.php_id_12_type_rss"). A missing file gives 404.
 *
 * Run by itself: java stubs/server/newssite/FeedServer.java FOLDER PORT
 */
public class FeedServer {

	public static HttpServer start(Path folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String name = (uri.getRawQuery() == null) ? uri.getPath() : (uri.getPath() + "?" + uri.getRawQuery()).replaceAll("[?&=]", "_");
			Path file = folder.resolve(name.substring(1));
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
