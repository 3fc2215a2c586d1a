// Stand-in for afinal's net.tsz.afinal.FinalHttp: download() copies the URL's body into the target
// file with HttpURLConnection on a background thread, then calls back on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // No start or progress is ever reported: afinal's download also calls onStart and
        // onLoading on its callback, and this stub does not.
        new Thread(() -> {
            int code = 0;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        final int c = code;
                        final String message = conn.getResponseMessage();
                        main.post(() -> callBack.onFailure(new IOException("HTTP " + c), c, message));
                        return;
                    }
                    final File file = new File(target);
                    try (InputStream in = conn.getInputStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    main.post(() -> callBack.onSuccess(file));
                } finally {
                    conn.disconnect();
                }
            } catch (IOException e) {
                final int c = code;
                main.post(() -> callBack.onFailure(e, c, e.getMessage()));
            }
        }).start();
    }
}
