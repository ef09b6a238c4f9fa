/*
 * Does one HTTP call per invocation with HttpURLConnection. It URL-encodes the parameters, puts
 * them in the body for POST or in the query otherwise, and reads the whole body as UTF-8. Every
 * failure, whether a non-200 status, a timeout or another IOException, collapses into the same
 * "errore" string.
 */
package it.beltalor.walkingdistance.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Calls the web service and gives back the body of its answer, or "errore" when the call fails.
 */
public class HttpRequester {

	/**
	 * makeHttpRequest sets this on every path before returning, so the returned value always comes
	 * from that call.
	 */
	private String result;

	/**
	 * Forgets the answer of the last request.
	 */
	public void reset() {
		result = null;
	}

	/**
	 * With "POST" the params are sent form-encoded in the body; with "GET_AR" they are added to
	 * the url's query. The last argument, empty at every caller, is not sent.
	 */
	public String makeHttpRequest(String url, String method, List<NameValuePair> params, String extra) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// An ampersand goes only between pairs. For example, a=1 and b="x y" give
				// a=1&b=x+y, since URLEncoder turns a space into a plus sign.
				if (query.length() > 0) query.append('&');
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			// Any method other than POST, compared ignoring case, gets the query treatment, and
			// not only GET_AR. The request method is never set, so the connection starts as GET
			// and switches to POST when output is written.
			boolean post = method.equalsIgnoreCase("POST");
			if (!post && query.length() > 0) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both limits are 15 seconds. A timeout is a SocketTimeoutException, which is an
			// IOException, and so it yields "errore".
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(query.toString().getBytes("UTF-8"));
				}
			}
			// Any status other than 200, including other 2xx codes such as 201, returns "errore"
			// without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				result = "errore";
				return result;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				// Reads 8 KB chunks until read returns -1, so the body's length need not be known
				// beforehand.
				for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
			}
			// The body is decoded as UTF-8 whatever charset the server declares.
			result = body.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			result = "errore";
		}
		return result;
	}
}
