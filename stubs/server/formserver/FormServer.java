/*
 * Stand-in for the contact and feedback server behind Constant.baseAPIUrl, which cannot be had:
 * it takes the forms that GetContactUsResponse and GetUserFeedback POST, appends each submission to
 * a file, and answers "... submitted successfully"; a form missing a field is refused with 400.
 * Start it with: java stubs/server/formserver/FormServer.java [port] [file]
 */
package formserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class FormServer {
    private final HttpServer server;
    private final Path store;

    public FormServer(int port, Path store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/get-response/1.0/", new FormHandler("name", "email", "message"));
        server.createContext("/get-feedback/1.0/", new FormHandler("name", "email", "feedback"));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private class FormHandler implements HttpHandler {
        private final String[] fields;

        FormHandler(String... fields) {
            this.fields = fields;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int status = 200;
            String answer = "Your data was submitted successfully";
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                answer = "POST only";
            }
            StringBuilder line = new StringBuilder(exchange.getHttpContext().getPath());
            for (String field : fields) {
                String value = form.get(field);
                if (value == null || value.trim().isEmpty()) {
                    status = 400;
                    answer = "missing field: " + field;
                    break;
                }
                line.append('\t').append(field).append('=').append(value.replace('\n', ' '));
            }
            if (status == 200) {
                synchronized (FormServer.this) {
                    Files.write(store, (line + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path store = Paths.get(args.length > 1 ? args[1] : "submissions.txt");
        FormServer server = new FormServer(port, store);
        System.out.println("Form server on http://localhost:" + server.getPort() + "/, keeping submissions in " + store.toAbsolutePath());
    }
}
