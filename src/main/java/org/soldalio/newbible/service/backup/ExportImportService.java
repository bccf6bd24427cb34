/*
 * Writes backup data as JSON into timestamped ".backup" files in a folder on external storage,
 * copies an existing file into that folder, and reads a backup file back so BackupService can
 * restore it. Export and copy both build names from the prefix, a timestamp and ".backup", and
 * both get the target through getFile, which creates the folder and an empty file first. Import
 * reads only the first line, which is enough because Gson writes compact JSON on a single line.
 * One shared instance is reached through getInstance.
 */
package org.soldalio.newbible.service.backup;

import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.holybible.nivbible.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.soldalio.newbible.BaseApplication;

public class ExportImportService {

    /**
     * Backup names are this prefix plus a timestamp plus ".backup", e.g. "backup_<app
     * name>_2024-01-31_12-00-05.backup".
     */
    private final static String BACKUP_FILE_PREFIX = "backup_" + BaseApplication.getContext().getString(R.string.app_name) + "_";
    /**
     * Both constants read the app name from BaseApplication's context when this class is first
     * loaded, so that context must already exist by then.
     */
    public final static String LOCAL_FOLDER = "/NewBible/" + BaseApplication.getContext().getString(R.string.app_name) + "/";

    /**
     * A JSON parse failure yields an empty BackupData rather than an error, so importBackupFile
     * still restores and returns true.
     */
    private BackupData getBackupData(String exportData) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(exportData, BackupData.class);
        } catch (Exception e) {
            return new BackupData();
        }
    }

    /**
     * The path is the external storage root followed by LOCAL_FOLDER, which already starts and
     * ends with a slash.
     */
    public static File getBackupDir() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + LOCAL_FOLDER;
        return new File(path);
    }

    /**
     * When the file is missing, parent folders and an empty file are created; a creation failure
     * is only logged and the File is still returned, so the later stream open is what fails.
     */
    private File getFile(String name) {
        File file = new File(getBackupDir(), name);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("TAG", "er");
            }
        }
        return file;
    }

    public static ExportImportService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Second resolution, with hyphens instead of colons, so two backups made in the same second
     * get the same name and the second replaces the first.
     */
    private String getNewFilename() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static boolean isBackupFile(File file) {
        return file.isFile() && file.getPath().endsWith(".backup");
    }

    /**
     * The unit comes from the base-1024 logarithm: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
     * group 1, and 1536/1024 is formatted as "1.5 Kb"; 500 gives group 0 and "500 b". Zero or
     * negative sizes return "0" with no unit.
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"b", "Kb", "Mb", "Gb", "Tb"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * A serialization failure leaves the empty string, which exportBackupFile then writes and
     * still reports as success.
     */
    private String toJson(BackupData data) {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(data);
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * The whole source length is handed to transferTo in one call; any exception while opening or
     * copying returns false, though getFile has already created the destination file by then.
     */
    public boolean copyFileToBackupStorage(File src) {
        File dst = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
        try (FileInputStream fis = new FileInputStream(src); FileOutputStream fos = new FileOutputStream(dst)) {
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            long size = inChannel.size();
            inChannel.transferTo(0, size, outChannel);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    public void deleteFile(File file) {
        if (file == null) return;
        file.delete();
    }

    /**
     * Returns false on any exception from creating, writing or closing the file.
     */
    public boolean exportBackupFile(BackupData exportData) {
        try {
            File backupFile = getFile(BACKUP_FILE_PREFIX + getNewFilename() + ".backup");
            BufferedWriter writer = new BufferedWriter(new FileWriter(backupFile));
            String jsonData = toJson(exportData);
            writer.write(jsonData);
            writer.close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * False covers both a read failure and any exception thrown by restoreBackup.
     */
    public boolean importBackupFile(File file) {
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String backupData = br.readLine();
            BackupService.getInstance().restoreBackup(getBackupData(backupData));
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * INSTANCE is built when this holder class is first used inside getInstance, and JVM class
     * initialization makes that creation happen once.
     */
    private static abstract class SingletonHelper {
        private static final ExportImportService INSTANCE = new ExportImportService();
    }
}
