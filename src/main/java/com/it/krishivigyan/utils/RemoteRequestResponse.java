package com.it.krishivigyan.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the DAOs: plain HTTP GET through HttpURLConnection.
 */
public class RemoteRequestResponse {

    /**
     * Appends each name/value pair and tokenName=token to the query, URL-encoded. Returns the body
     * as UTF-8 on a 2xx status, null otherwise. IO errors are thrown to the caller.
     */
    public String doGetAndExecute(String url, ArrayList<HashMap<String, String>> parameterList, String token, String tokenName) throws Exception {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (HashMap<String, String> parameter : parameterList) {
            sb.append(sep).append(URLEncoder.encode(parameter.get(AppConstants.PN_NAME), "UTF-8"))
                    .append('=').append(URLEncoder.encode(parameter.get(AppConstants.PN_VALUE), "UTF-8"));
            sep = '&';
        }
        sb.append(sep).append(URLEncoder.encode(tokenName, "UTF-8"))
                .append('=').append(URLEncoder.encode(token, "UTF-8"));

        HttpURLConnection connection = (HttpURLConnection) new URL(sb.toString()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
