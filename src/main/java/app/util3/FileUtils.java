package app.util3;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Computed when the class loads. The static block then creates the downloads folder, and
     * mkdirs returns false rather than throwing when it can't.
     */
    private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String appDir  = externalRoot + File.separator + "NewsClient";
    public final static String downloadDir = appDir + File.separator + "downloads";

    /**
     * 1 selects internal app storage and 0 the SD card. getConfigFile compares its argument with
     * this value.
     */
    public static int storageLocation = 1;//存储位置  0：存在SD卡    1：存在手机

    static {
        File downloadFolder = new File(downloadDir);
        if (!downloadFolder.exists()) {
            downloadFolder.mkdirs();
        }
    }

    /**
     * Uses the app files directory only when the argument equals storageLocation; any other value
     * picks external storage. Only the path is built, and no file is created.
     */
    public synchronized static File getConfigFile(Context context, String filePath, String fileName, int storageLocation) {
        if (FileUtils.storageLocation == storageLocation) {
            filePath = context.getFilesDir() + File.separator + filePath;
            Log.i("FileUtils", "配置信息存储在手机里的路径====" + filePath);
            return new File(filePath, fileName);
        }
        filePath = Environment.getExternalStorageDirectory() + File.separator + filePath;
        Log.i("FileUtils", "配置信息存储在SD卡里的路径====" + filePath);
        return new File(filePath, fileName);
    }


    public static  String getFontDir(){
        // Ends with a separator, so callers append a bare file name.
        return BaseApp.Companion.getInstance().getFilesDir()+File.separator+ "Font"+File.separator;
    }

    /**
     * 读取文件内容
     *
     * @param file 文件
     */
    public static String readFileToString(File file){
        // Lines are joined without breaks, so "a\nb" reads as "ab". A file that can't be opened
        // gives null, and a read error midway returns the text read so far. Uses the default
        // charset.
        FileInputStream fis=null;
        StringBuffer sbf=null;
        try {
            fis = new FileInputStream(file);
            InputStreamReader isr=new InputStreamReader(fis);
            BufferedReader br=new BufferedReader(isr);
            String line;
            sbf=new StringBuffer();

            while((line = br.readLine())!=null){
                sbf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sbf!=null?sbf.toString():null;
    }



    /** Folder (ending with a separator) for downloaded media and temporary files: splash pictures, videos, zips. */
    public static String getCacheDir() {
        File dir = new File(appDir, "cache");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Writes data to fileName under filePath (in the place storageLocation selects); true when written. */
    public static boolean saveFile(Context context, String filePath, String fileName, byte[] data, int storageLocation) {
        File file = getConfigFile(context, filePath, fileName, storageLocation);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies the stream into fileName in the cache folder; null when that fails. */
    public static File saveFile(String fileName, InputStream in) {
        File file = new File(getCacheDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(readBytes(in));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Saves the picture as a JPEG named fileName in the cache folder and returns its path (null on failure). */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getCacheDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** All bytes of the stream; null when it can't be read. */
    public static byte[] readBytes(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The stream's text (UTF-8); null when it can't be read. */
    public static String readText(InputStream in) {
        byte[] data = readBytes(in);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The article page template folder (FounderReader/localClientTemplate in the app's files). */
    public static File getTemplateDir() {
        return getConfigFile(BaseApp.instance, "FounderReader", "localClientTemplate", storageLocation);
    }

    /** Unpacks a zip stream into targetDir; returns the number of bytes written, or -1 on failure. */
    public static long unzip(File targetDir, InputStream zipStream) {
        long written = 0;
        try (ZipInputStream zip = new ZipInputStream(zipStream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(targetDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                byte[] data = readBytes(zip);
                if (data == null) {
                    throw new IOException("Failed to read zip entry " + entry.getName());
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    os.write(data);
                }
                written += data.length;
            }
            return written;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Total size in bytes of the files in a folder (or of one file). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as text: "0B", "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[unit]);
    }

    /** Writes data to fileName in the folder dir (created when missing); true when written. */
    public static boolean writeFile(byte[] data, String dir, String fileName) {
        if (data == null) {
            return false;
        }
        File folder = new File(dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file name without its folder and extension: "/a/b/report.doc" → "report". */
    public static String getFileNameNoFormat(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
