/*
 * Stands in for the servers the code talks to and that can't be had here: the notification and
 * analytics gateway (NetworkApiClient.GATEWAY_URL), the ad server and the error-report server.
 * A plain HTTP server on loopback, on a free port. It records every request and answers from what
 * its caller registered for the request's path; a POST to a path with nothing registered gets an
 * empty 200, any other unregistered request a 404. It holds no data of its own.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer implements AutoCloseable {

    /** One recorded request; path is without the query, query is null when there is none. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static final class Answer {
        final String contentType;
        final byte[] body;

        Answer(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();

    private StandInServer(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start() throws IOException {
        return new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    /** The base URL, ending in a slash. */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** Answers every later request to path (any method) with these bytes. */
    public void serve(String path, String contentType, byte[] body) {
        answers.put(path, new Answer(contentType, body));
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The first recorded request to path, waiting for it up to timeoutMillis; null if none came. */
    public synchronized Request awaitRequest(String path, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Request request : requests) {
                if (request.path.equals(path)) return request;
            }
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Request request = new Request(exchange.getRequestMethod(), path,
                exchange.getRequestURI().getRawQuery(), exchange.getRequestBody().readAllBytes());
        synchronized (this) {
            requests.add(request);
            notifyAll();
        }
        Answer answer = answers.get(path);
        if (answer != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(200, answer.body.length == 0 ? -1 : answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } else {
            exchange.sendResponseHeaders(request.method.equals("POST") ? 200 : 404, -1);
            exchange.close();
        }
    }
}
