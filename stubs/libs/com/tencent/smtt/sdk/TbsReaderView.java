// Stand-in for Tencent X5's TbsReaderView (com.tencent.smtt.sdk), the document reader that runs in the X5
// core, a device part not present here (the served tbssdk's own class throws without it). This one takes
// its place on the class path: it shows a plain-text file as text and reports other formats as unsupported.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final TextView text;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(text);
        addView(scroll);
    }

    /** Whether the reader can open files with this extension. */
    public boolean preOpen(String fileExt, boolean isDownloadIfNotReady) {
        return "txt".equalsIgnoreCase(fileExt);
    }

    /** Opens the file under "filePath". */
    public void openFile(Bundle bundle) {
        try {
            text.setText(new String(Files.readAllBytes(Paths.get(bundle.getString("filePath"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            text.setText("文件打开失败");
        }
    }

    public void onStop() {
    }
}
