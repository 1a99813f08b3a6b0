/*
 * Performs a blocking HTTP request. The parameters are joined into a form body and written to the
 * connection, then the whole reply is read into memory and decoded as UTF-8. The finally block
 * disconnects the connection even when writing or reading throws.
 */
package common.util;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends the parameters form-encoded in UTF-8 and returns the reply's body. A bad url, a failed
 * connection or an error status throws.
 */
public class HttpRequester {

    public String makeRequest(String url, String method, List<NameValuePair> parameters) throws IOException {
        StringBuilder body = new StringBuilder();
        for (NameValuePair pair : parameters) {
            // The separator goes only between pairs, so one pair gives app=x and an empty list
            // gives an empty body.
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns a space into + and & into %26, so the value a b&c is sent as
            // a+b%26c and cannot split the pair.
            body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Output is enabled for every method, so a body is written even when it is empty.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // For an error status such as 404, getInputStream throws IOException, which is how a
            // missing path reaches the caller.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; copying only the bytes actually read in each
            // 1024-byte chunk keeps a reply of any length intact.
            while ((read = in.read(buffer)) != -1) {
                reply.write(buffer, 0, read);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
