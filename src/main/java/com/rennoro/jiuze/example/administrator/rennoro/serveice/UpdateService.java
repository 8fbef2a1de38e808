/*
 * Each start spawns its own thread that downloads and then installs. Each thread then calls
 * stopSelf with its own startId, which ends the service only when no later start request is
 * pending.
 */
package com.rennoro.jiuze.example.administrator.rennoro.serveice;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本: downloads the file at the extra "downloadUrl" to Config.saveFileName on a worker thread, then hands it
 * to the system's installer (through the app's FileProvider from Android 7 on), and stops.
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Read on the main thread before the worker starts. A missing extra gives null, and new
        // URL(null) throws MalformedURLException, an IOException, which is logged.
        final String downloadUrl = intent.getStringExtra("downloadUrl");
        new Thread() {
            @Override
            public void run() {
                try {
                    // The installer opens only when the download finished without an IOException;
                    // the stop request follows either way.
                    install(download(downloadUrl));
                } catch (IOException e) {
                    Log.e("下载新版本", String.valueOf(e));
                }
                stopSelf(startId);
            }
        }.start();
        // If the process is killed, the system does not restart the service to redo the download.
        return START_NOT_STICKY;
    }

    private File download(String downloadUrl) throws IOException {
        // Creates the folder and any missing parents; an existing folder is left as it is.
        new File(Config.savePath).mkdirs();
        File apk = new File(Config.saveFileName);
        InputStream in = new URL(downloadUrl).openStream();
        // FileOutputStream truncates any existing file at this path, so each download replaces the
        // previous one.
        OutputStream out = new FileOutputStream(apk);
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream; data is copied in chunks of at most 8192
        // bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        return apk;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }
}
