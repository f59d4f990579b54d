/*
 * Downloads HTTP content either into a file on disk or as a single string of text. downFile checks
 * for an existing target first, then gets a stream from getInputStreamFromUrl, reads it fully with
 * FileUtils.readBytes and hands the bytes to FileUtils.writeFile. download reads the response
 * itself, line by line. Both download paths store the most recent URL in the shared url field.
 */
package com.galvovex.mobile.common;

import app.util3.FileUtils;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {

	/**
	 * 私有属性区
	 */
	private URL url = null;

	/**
	 * 根据URL下载文件，将下载到dir目录下的filename文件
	 */
	public int downFile(String urlStr, String dir, String filename) {
		// Starts at -1 and becomes 0 only after a successful write, so any exception or a false
		// from writeFile returns -1; an existing file returns 1.
		int resultint = -1;

		// Declared outside the try so the finally block can close it whichever step fails.
		InputStream is = null;

		// The existence check runs before any connection is opened, so an existing file returns 1
		// with is still null and nothing to close.
		try {
			// 检查文件是否存在
			if (new FileUtil().isFileExist(dir + File.separator + filename)) // 文件已存在
				return 1;
			// 利用自定义的getInputStreamFromURL方法, 获得InputStream
			is = getInputStreamFromUrl(urlStr);
			// 将InputStream转换成byte数据
			byte[] data = FileUtils.readBytes(is);

			// 将转换好的byte数据写入文件，成功返回0，失败返回-1
			if (FileUtils.writeFile(data, dir, filename)) { // 成功
				resultint = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return resultint;
	}

	/**
	 * 下载文本内容
	 * 
	 * @param urlStr 地址
	 * @return 读取到的全部内容
	 */
	public String download(String urlStr) {
		// readLine strips line terminators, so lines are joined with no separators; on an
		// IOException, whatever was read so far is returned, possibly empty.
		StringBuffer sb = new StringBuffer();
		System.out.println("down start");
		String line;
		BufferedReader buffer = null;
		try {
			// 创建一个url对象
			url = new URL(urlStr);
			System.out.println(1);
			// 创建一个urlConnection对象，用来保存http连接
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			System.out.println(2);
			System.out.println("urlConn=" + urlConn);
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			System.out.println("buffer=" + buffer);
			// 读取网页全部内容
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
				System.out.println("----" + line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 获得InputStream
	 * 
	 * @param urlStr 地址
	 * @return 连接的输入流
	 * @throws IOException 连接失败时
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
		// Replaces the shared url field; the caller owns the returned stream and must close it, as
		// downFile does in its finally block.
		url = new URL(urlStr); // 创建一个URL对象
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(); // 创建一个Http连接
		InputStream inputStream = urlConn.getInputStream(); // 使用IO流读取数据
		return inputStream;
	}
}
