// Stand-in for the book's content server (out of reach here): a small HTTP server on 127.0.0.1
// serving a folder. ".../api/<category>/..." answers a JSON array, one object per file of that
// chapter folder in name order, with "category", "name" and "page_file_path"; any other path
// answers the file under the folder with the path after its first segment
// (".../pages/<category><name>"); what the folder lacks answers 404. The app keeps its fixed
// addresses: runs and tests reach this server through the JVM's http.proxyHost/http.proxyPort.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class ContentServer {
    private final File folder;
    private final HttpServer server;

    public ContentServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rest = path.substring(path.indexOf('/', 1) + 1);
        File file = new File(folder, rest);
        byte[] body = null;
        if (path.startsWith("/api/") && file.isDirectory()) {
            body = listing(rest, file).getBytes(StandardCharsets.UTF_8);
        } else if (!path.startsWith("/api/") && file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String listing(String category, File chapter) {
        String[] names = chapter.list();
        Arrays.sort(names);
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"category\":").append(quote(category))
                    .append(",\"name\":").append(quote(name))
                    .append(",\"page_file_path\":").append(quote("/pages/" + category + name))
                    .append('}');
        }
        return json.append(']').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
