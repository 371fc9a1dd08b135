/*
 * Addresses of the book API. BASE_URL is a setting: it points at this machine, where the stand-in
 * in stubs/ serves the API.
 */
package zsjh.quanben.novel;

import java.net.URLEncoder;

public class Urls {

    public static String BASE_URL = "http://localhost:8080/";

    public static String rankingUrl(String rankingId) {
        return BASE_URL + "ranking/" + rankingId;
    }

    public static String hotWordsUrl() {
        return BASE_URL + "book/hot-words";
    }

    public static String fuzzySearchUrl(String text) {
        try {
            return BASE_URL + "book/fuzzy-search?query=" + URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
