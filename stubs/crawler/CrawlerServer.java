/*
 * Stand-in for the crawler API that VideoInfoFetcher calls (a remote service, not to be had here):
 * a small HTTP server on this machine that does the crawl itself. A job fetches the page at its
 * video_url and finds the page's title, thumbnail (og:image or the video's poster), duration
 * (video:duration) and its video and audio links (video, audio and source elements, and links to
 * media files) as formats: ext, url, filesize (by HEAD, when the server tells), height and acodec
 * (the audio codec the type's codecs name, "none" for a video type that names none).
 * Point the crawler API setting at url().
 */
package crawler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class CrawlerServer implements AutoCloseable {
    private static final Pattern TAG = Pattern.compile("<(/?)(video|audio|source|a|title|meta)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");
    private static final Pattern MEDIA = Pattern.compile("\\.(mp4|webm|mkv|3gp|mov|m4v|flv|mp3|m4a|aac|ogg|oga|opus|wav|flac)$");
    private static final Pattern AUDIO_CODEC = Pattern.compile("mp4a[\\w.]*|opus|vorbis|flac|mp3|ac-3|ec-3");

    private final HttpServer server;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService crawls = Executors.newCachedThreadPool();
    private final AtomicInteger jobs = new AtomicInteger();
    /** Each job's data: its state, and once completed what the crawl found. */
    private final Map<String, JSONObject> results = new ConcurrentHashMap<>();

    public CrawlerServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        crawls.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject data;
        try {
            if (path.equals("/v1/job") && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String videoUrl = new JSONObject(body).getJSONObject("params").getString("video_url");
                String id = String.valueOf(jobs.incrementAndGet());
                results.put(id, state("active"));
                crawls.execute(() -> results.put(id, crawl(videoUrl)));
                data = new JSONObject().put("job_id", id);
            } else if (path.equals("/v1/check")) {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                String id = query.replaceAll(".*job_id=([^&]*).*", "$1");
                data = results.getOrDefault(id, state("failed"));
            } else {
                data = new JSONObject();
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        byte[] reply = new JSONObject(Collections.singletonMap("data", data)).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject state(String state) {
        return new JSONObject(Collections.singletonMap("state", state));
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(text);
        while (matcher.find()) {
            attributes.put(matcher.group(1).toLowerCase(), matcher.group(3) != null ? matcher.group(3) : matcher.group(4));
        }
        return attributes;
    }

    /** What the page holds, or a failed state when it can't be fetched. */
    private JSONObject crawl(String videoUrl) {
        try {
            HttpUrl page = HttpUrl.get(videoUrl);
            String html;
            try (Response response = client.newCall(new Request.Builder().url(page).build()).execute()) {
                if (!response.isSuccessful()) {
                    return state("failed");
                }
                html = response.body().string();
            }
            JSONObject data = new JSONObject().put("state", "completed");
            JSONArray formats = new JSONArray();
            Set<String> seen = new HashSet<>();
            Map<String, String> element = null;
            String elementName = null;
            int titleStart = -1;
            Matcher tag = TAG.matcher(html);
            while (tag.find()) {
                String name = tag.group(2).toLowerCase();
                boolean closing = !tag.group(1).isEmpty();
                Map<String, String> attributes = attributes(tag.group(3));
                if (name.equals("title")) {
                    if (!closing) {
                        titleStart = tag.end();
                    } else if (titleStart >= 0 && !data.has("title")) {
                        data.put("title", html.substring(titleStart, tag.start()).trim());
                    }
                } else if (name.equals("meta")) {
                    String property = String.valueOf(attributes.get("property"));
                    if (property.equals("og:image") && !data.has("thumbnail")) {
                        data.put("thumbnail", page.resolve(attributes.get("content")).toString());
                    } else if (property.equals("video:duration")) {
                        data.put("duration", Double.parseDouble(attributes.get("content")));
                    }
                } else if (closing) {
                    element = name.equals(elementName) ? null : element;
                } else if (name.equals("video") || name.equals("audio")) {
                    element = attributes;
                    elementName = name;
                    if (attributes.containsKey("poster") && !data.has("thumbnail")) {
                        data.put("thumbnail", page.resolve(attributes.get("poster")).toString());
                    }
                    add(formats, seen, page, attributes.get("src"), name, attributes, attributes);
                } else if (name.equals("source") && element != null) {
                    add(formats, seen, page, attributes.get("src"), elementName, attributes, element);
                } else if (name.equals("a")) {
                    String href = attributes.get("href");
                    HttpUrl link = href == null ? null : page.resolve(href);
                    if (link != null && MEDIA.matcher(link.encodedPath()).find()) {
                        add(formats, seen, page, href, null, attributes, attributes);
                    }
                }
            }
            return data.put("formats", formats);
        } catch (IOException | IllegalArgumentException | JSONException e) {
            return state("failed");
        }
    }

    /** kind is "video" or "audio", or null for a plain link. */
    private void add(JSONArray formats, Set<String> seen, HttpUrl page, String src, String kind,
                     Map<String, String> attributes, Map<String, String> element) throws IOException, JSONException {
        HttpUrl url = src == null ? null : page.resolve(src);
        if (url == null || !seen.add(url.toString())) {
            return;
        }
        String path = url.encodedPath();
        JSONObject format = new JSONObject().put("url", url.toString())
                .put("ext", path.contains(".") ? path.substring(path.lastIndexOf('.') + 1) : "");
        String type = attributes.get("type");
        if (type != null && type.contains("codecs")) {
            Matcher codec = AUDIO_CODEC.matcher(type);
            format.put("acodec", codec.find() ? codec.group() : "audio".equals(kind) ? "unknown" : "none");
        }
        if (element.containsKey("height")) {
            format.put("height", Integer.parseInt(element.get("height")));
        }
        try (Response head = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            String length = head.header("Content-Length");
            if (head.isSuccessful() && length != null) {
                format.put("filesize", Long.parseLong(length));
            }
        }
        formats.put(format);
    }
}
