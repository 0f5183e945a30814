// Stand-in for the app's server (which can't be had): answers each request from a data folder by the API
// name in the header "r" (<data>/<r>.json, else {"code":1,...}), serves <data>/files/, and appends every
// request to <data>/requests.log. Start: java -cp target/classes server.StandInServer <data folder> <port>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class StandInServer {
    private final File data;
    private final HttpServer http;

    public StandInServer(File data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new StandInServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Stand-in server on http://127.0.0.1:" + args[1] + " with data " + args[0]);
    }

    public void stop() {
        http.stop(0);
    }

    /** Everything logged so far, one request a line. */
    public String requests() throws IOException {
        File log = new File(data, "requests.log");
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String path = exchange.getRequestURI().getPath();
        String api = exchange.getRequestHeaders().getFirst("r");
        if (api == null && path.startsWith("/files/")) {
            File file = new File(data, path.substring(1));
            if (file.isFile() && file.getCanonicalPath().startsWith(new File(data, "files").getCanonicalPath())) {
                answer = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                answer = "not found".getBytes(StandardCharsets.UTF_8);
            }
            log(exchange.getRequestMethod() + " " + path);
        } else {
            byte[] body = exchange.getRequestBody().readAllBytes();
            log(describe(exchange, api, body));
            File stored = new File(data, api + ".json");
            answer = stored.isFile() ? Files.readAllBytes(stored.toPath())
                    : ("{\"code\":1,\"msg\":\"no answer stored for " + api + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** METHOD api | access-token=... | parameters or JSON body | files=names */
    private String describe(HttpExchange exchange, String api, byte[] body) {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String params;
        List<String> files = new ArrayList<>();
        if (body.length == 0) {
            // a GET keeps the app's common headers, so its Content-Type may name a body it doesn't have
            String query = exchange.getRequestURI().getRawQuery();
            params = query == null ? "" : decode(query);
        } else if (type.startsWith("multipart/form-data")) {
            params = multipart(text, type.substring(type.indexOf("boundary=") + 9), files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            params = decode(text);
        } else {
            params = new String(body, StandardCharsets.UTF_8);
        }
        return exchange.getRequestMethod() + " " + api + " | access-token=" + exchange.getRequestHeaders().getFirst("access-token")
                + " | " + params + " | files=" + String.join(",", files);
    }

    private static String decode(String form) {
        return URLDecoder.decode(form, StandardCharsets.UTF_8);
    }

    /** Text parts become name=value pairs; file parts give their file names. */
    private static String multipart(String text, String boundary, List<String> files) {
        List<String> pairs = new ArrayList<>();
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.add(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (name != null) {
                String value = part.substring(split + 4).replaceAll("\r\n$", "");
                pairs.add(name + "=" + new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return String.join("&", pairs);
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private synchronized void log(String line) throws IOException {
        Files.write(new File(data, "requests.log").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
