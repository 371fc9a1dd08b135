/*
 * Stand-in for the book API server, which can't be had here. It serves, on this machine, the paths
 * that zsjh.quanben.novel.Urls builds, computing each answer from books.txt beside it:
 *   /book/hot-words            the titles of the six most followed books
 *   /ranking/{id}              the ranking's books, most followed first; an unknown id: ok false
 *   /book/fuzzy-search?query=  books whose title or author holds the query, any case; blank: ok false
 * Plain JDK. Start it from the project folder: java stubs/bookapi/BookApiServer.java 8080
 */
package bookapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class BookApiServer {

    private static final String[] BOOK_FIELDS = {"_id", "title", "author", "shortIntro", "cover", "latelyFollower", "majorCate", "minorCate", "lastChapter"};

    private final List<String[]> books = new ArrayList<>();
    private final Map<String, String[]> rankings = new HashMap<>();
    private final HttpServer server;

    public BookApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/bookapi/books.txt"))) {
            String[] fields = line.split("\\|");
            if (fields[0].equals("book")) {
                books.add(fields);
            } else if (fields[0].equals("ranking")) {
                rankings.put(fields[1], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Book API stand-in on port " + new BookApiServer(Integer.parseInt(args[0])).port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String json = "{\"ok\":false}";
        if (path.equals("/book/hot-words")) {
            json = "{\"ok\":true,\"searchHotWords\":[" + mostFollowed(book -> true).limit(6)
                    .map(book -> "{\"word\":" + quote(book[2]) + "}").collect(Collectors.joining(",")) + "]}";
        } else if (path.startsWith("/ranking/") && rankings.containsKey(path.substring(9))) {
            String[] ranking = rankings.get(path.substring(9));
            json = "{\"ok\":true,\"ranking\":{\"_id\":" + quote(ranking[1]) + ",\"title\":" + quote(ranking[2])
                    + ",\"books\":" + array(mostFollowed(book -> book[7].equals(ranking[3])).collect(Collectors.toList())) + "}}";
        } else if (path.equals("/book/fuzzy-search")) {
            String query = exchange.getRequestURI().getRawQuery();
            query = query == null || !query.startsWith("query=") ? "" : URLDecoder.decode(query.substring(6), "UTF-8");
            String word = query.trim().toLowerCase(Locale.ROOT);
            if (!word.isEmpty()) {
                List<String[]> found = books.stream().filter(book -> (book[2] + "\n" + book[3]).toLowerCase(Locale.ROOT).contains(word))
                        .collect(Collectors.toList());
                json = "{\"ok\":true,\"total\":" + found.size() + ",\"books\":" + array(found) + "}";
            }
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Stream<String[]> mostFollowed(Predicate<String[]> filter) {
        return books.stream().filter(filter).sorted(Comparator.comparingInt((String[] book) -> Integer.parseInt(book[6])).reversed());
    }

    private static String array(List<String[]> found) {
        List<String> objects = new ArrayList<>();
        for (String[] book : found) {
            List<String> members = new ArrayList<>();
            for (int i = 0; i < BOOK_FIELDS.length; i++) {
                members.add(quote(BOOK_FIELDS[i]) + ":" + (i == 5 ? book[i + 1] : quote(book[i + 1])));
            }
            objects.add("{" + String.join(",", members) + "}");
        }
        return "[" + String.join(",", objects) + "]";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
