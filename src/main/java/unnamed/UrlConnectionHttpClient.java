/*
 * Executes an HTTP request with HttpURLConnection and returns the response body as a string.
 * execute chooses a connection builder by method through openConnection2: GET puts the URL-encoded
 * parameters in the query string, and any other method posts them as the body. Headers are applied
 * before connecting or writing, and a status outside the 2xx range becomes an HttpException.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.lzh.framework.updatepluginlib.impl.HttpException;

public class UrlConnectionHttpClient extends Executable {

    private HttpURLConnection buildGetRequest(HttpRequest request) throws IOException {
        StringBuilder sb = new StringBuilder(request.getUrl());
        Map<String, String> query = request.getQueryParams();
        // The question mark and query are added only when parameters exist.
        if (query.size() > 0) {
            sb.append("?");
            sb.append(buildQuery(query));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
        connection.setDoInput(true);
        connection.setUseCaches(false);
        // Connect timeout is 10 seconds; no read timeout is set.
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("GET");
        applyHeaders(request.getHeaders(), connection);
        connection.connect();
        return connection;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String execute(HttpRequest request) throws Exception {
        HttpURLConnection connection = openConnection2(request);
        int code = connection.getResponseCode();
        // Any status outside 200–299, such as 304 or 404, throws, after the connection is closed.
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new HttpException(code, connection.getResponseMessage());
        }

        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        String line;
        StringBuilder sb = new StringBuilder();
        // readLine strips line breaks, so a body with lines "a" and "b" returns "ab".
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        connection.disconnect();
        return sb.toString();
    }

    private HttpURLConnection buildPostRequest(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setRequestMethod("POST");
        // Headers must be set before getOutputStream, which connects the request.
        applyHeaders(request.getHeaders(), connection);
        Map<String, String> map = request.getQueryParams();
        String str = buildQuery(map);
        // Parameters are written as form-encoded text in the body; an empty map writes zero bytes.
        connection.getOutputStream().write(str.getBytes("utf-8"));
        return connection;
    }


    private String buildQuery(Map<String, String> mao) throws UnsupportedEncodingException {
        // A null or empty map yields an empty string.
        if (mao == null || mao.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : mao.keySet()) {
            sb.append(URLEncoder.encode(key, "utf-8"));
            sb.append("=");
            // Keys and values are UTF-8 URL-encoded and joined by &, so {a=1, b=x y} gives
            // a=1&b=x+y in map order; a null value is written as the text null.
            sb.append(URLEncoder.encode(String.valueOf(mao.get(key)), "utf-8"));
            sb.append("&");
        }
        // Removes the trailing & left by the loop; the map is non-empty here, so one is always
        // present.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private void applyHeaders(Map<String, String> headMap, HttpURLConnection connection) {
        for (String key : headMap.keySet()) {
            // setRequestProperty replaces any earlier value for the same key.
            connection.setRequestProperty(key, headMap.get(key));
        }
    }

    private HttpURLConnection openConnection2(HttpRequest request) throws IOException {
        //根据请求方式，打开连接
        if (request.getMethod().equalsIgnoreCase("GET")) {
            return buildGetRequest(request);
        } else {
            return buildPostRequest(request);
        }
    }
}
