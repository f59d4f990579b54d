/*
 * Creates, checks and writes files under the external storage root. The root's path plus a
 * separator is read once in the constructor and put in front of every name. write2SDFromInput
 * chains the others: it makes the directory, creates the file, then copies the stream into it.
 */
package com.galvovex.mobile.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {  
    private String SDPATH;  
  
   public FileUtil() {  
       //得到当前外部存储设备的目录  
       SDPATH = Environment.getExternalStorageDirectory() + File.separator;  
   }  
      
   /*** 
     * 在SD卡上创建文件 
     * @param fileName 
    * @return
     * @throws IOException 
     */  
   public File createSDFile(String fileName) throws IOException {  
       File file = new File(SDPATH + fileName);
       // The boolean from createNewFile is ignored, so an existing file is returned the same way
       // as a new one.
       file.createNewFile();  
       return file;  
   }  
     
  /*** 
    * 在SD卡上创建目录 
    * @param dirName 
   * @return
    */  
  public File createSDDir(String dirName) {  
      File dir = new File(SDPATH + dirName);  
      dir.mkdirs();  
      return dir;  
  }  
    
  /** 
    * 判断SD卡上的文件或文件夹是否存在 
    */  
  public boolean isFileExist(String fileName){  
      File file = new File(SDPATH + fileName);  
      return file.exists();  
  }  
    
  public String getSDPATH() {
	return SDPATH;
}
  

/** 
    * 将一个InputStream里面的数据写入到SD卡中 
    */  
  public File write2SDFromInput(String path,String fileName,InputStream input){  
      File file = null;  
      OutputStream output = null;  
      try{  
          createSDDir(path);  
          // path and fileName are joined with no separator, so path must end with one for the file
          // to land inside the directory just made.
          file = createSDFile(path + fileName);  
         output = new FileOutputStream(file);  
           byte buffer [] = new byte[512];
           int readLength;
           // Each pass writes only the bytes that read returned, in chunks of up to 512, until
           // read gives -1.
           while((readLength = input.read(buffer))!=-1){  
              output.write(buffer, 0, readLength);  
           }  
           output.flush();  
       }  
      catch(Exception e){  
          // Failures are only printed. The returned File is null if creating it failed, or may
          // point to a partly written file.
          e.printStackTrace();  
       }  
      finally{  
          if (output != null) {
              try{  
                  output.close();  
               }  
              catch(IOException e){  
                   e.printStackTrace();  
               }  
          }
       }  
       return file;  
   }  
}
