package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies this app's listed data files to external storage, under DataShare/&lt;package&gt;/, where the
 * promoted game of that package picks them up.
 */
public class DataShare {
    public final Context context;
    public final FileNameProvider fileNames;

    public DataShare(Context context, FileNameProvider fileNames) {
        this.context = context;
        this.fileNames = fileNames;
    }

    /**
     * Takes the bare preferences name, e.g. "settings" gives <dataDir>/shared_prefs/settings.xml.
     */
    public String sharedPreferencesPath(String fileName) {
        return context.getApplicationInfo().dataDir + "/shared_prefs/" + fileName + ".xml";
    }

    public String databasePath(String fileName) {
        return context.getDatabasePath(fileName).getAbsolutePath();
    }

    /**
     * For example, "com.example.game" and "a.db" give <external
     * storage>/DataShare/com.example.game/a.db.
     */
    public String sharedFilePath(String packageName, String fileName) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DataShare/" + packageName + "/" + fileName;
    }

    /**
     * Returns false, copying nothing, when the source is missing or a write fails.
     */
    public static boolean copyFile(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        // Creates missing target folders first; if mkdirs fails, this returns false before any
        // file is opened.
        if (!source.isFile() || (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs())) {
            return false;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
