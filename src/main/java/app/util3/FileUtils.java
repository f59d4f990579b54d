package app.util3;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.galvovex.lib_framework.app.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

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


}
