package com.ralrobex.base.utils.junk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JunkScannerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void findsLogFilesAndEmptyFoldersOnExternalStorage() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        File appLog = write(new File(root, "app/logs/app.log"), 100);
        File logcat = write(new File(root, "logcat.txt"), 20);
        write(new File(root, "Music/song.mp3"), 50);
        File empty = new File(root, "Download/empty");
        assertTrue(empty.mkdirs());

        LogsInfo logs = JunkScanner.findLogFiles(context);
        List<String> emptyDirs = JunkScanner.findEmptyDirs(context);

        // the "logs" folder matches too: any dot-separated part starting or ending with "log"
        assertTrue(logs.getLogFileList().contains(appLog.getAbsolutePath()));
        assertTrue(logs.getLogFileList().contains(logcat.getAbsolutePath()));
        assertFalse(logs.getLogFileList().contains(new File(root, "Music/song.mp3").getAbsolutePath()));
        assertEquals(300, logs.getType());
        assertTrue(logs.getSize() >= 120);
        assertEquals(List.of(empty.getAbsolutePath()), emptyDirs);
    }
}
