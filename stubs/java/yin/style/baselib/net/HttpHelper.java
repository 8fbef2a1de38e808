/*
 * Stand-in for yin.style.baselib's HttpHelper (not served by any registry): the members the app calls.
 * post() sends a form POST, upload() a multipart POST (File or String values), over HttpURLConnection on a
 * worker thread; the callback runs later on the main looper, onError(NetException) on failure.
 */
package yin.style.baselib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import yin.style.baselib.net.callback.OnHttpCallBack;
import yin.style.baselib.net.exception.NetException;

public class HttpHelper {
    private static final HttpHelper INSTANCE = new HttpHelper();
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void post(final String url, final Map<String, String> params, final OnHttpCallBack<String> callBack) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        send(url, "application/x-www-form-urlencoded", form.toString().getBytes(), callBack);
    }

    public void upload(final String url, final Map<String, Object> params, final OnHttpCallBack<String> callBack) {
        String boundary = "----HttpHelper" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"").getBytes("UTF-8"));
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    body.write(("; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    body.write(Files.readAllBytes(file.toPath()));
                } else {
                    body.write(("\r\n\r\n" + (e.getValue() == null ? "" : e.getValue())).getBytes("UTF-8"));
                }
                body.write("\r\n".getBytes());
            }
            body.write(("--" + boundary + "--\r\n").getBytes());
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(new NetException(e));
                }
            });
            return;
        }
        send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), callBack);
    }

    private void send(final String url, final String type, final byte[] body, final OnHttpCallBack<String> callBack) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(30000);
                    c.setRequestProperty("Content-Type", type);
                    OutputStream out = c.getOutputStream();
                    out.write(body);
                    out.close();
                    if (c.getResponseCode() != HttpURLConnection.HTTP_OK) throw new NetException("HTTP " + c.getResponseCode());
                    InputStream in = c.getInputStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) text.write(buf, 0, n);
                    in.close();
                    final String answer = text.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(answer);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(e instanceof NetException ? (NetException) e : new NetException(e));
                        }
                    });
                }
            }
        });
    }
}
