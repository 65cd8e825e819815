/*
 * Two ways of opening a URL feed the same reader, which decodes the body as UTF-8 and parses it.
 */
package com.veldalio.photocollage.other.json;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a URL and parses its body as one JSON object.
 */
public class JSONParser {
	public JSONObject getJSONHttpURLConnection(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// An HTTP error status makes getInputStream throw, and the connection is disconnected
			// either way.
			return read(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The old HTTP client is not part of the platform any more: a plain stream of the URL.
	 */
	public JSONObject getJSONHttpClient(String url) throws Exception {
		return read(new URL(url).openStream());
	}

	private JSONObject read(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Line breaks become single newlines, which JSON ignores between tokens, and the reader is
		// closed before parsing. A body that is not one JSON object, such as an array, makes the
		// constructor throw.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		}
		return new JSONObject(sb.toString());
	}
}
