/*
 * Keeps a login session in SharedPreferences. autoLogin sends the stored userName, serverIP and
 * password through HttpRequestInterface.doLoginAuto and, when the response holds a token,
 * saveLoginMsg writes the returned values back to the same keys. checkVersionNum relies on that
 * saved token and serverIP and posts a version request carrying the token. It returns the
 * versionUrl, the empty string, or a marker string.
 */
package com.galvovex.mobile.common;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
	// 自定义的Http网络自动登录方法(应用于"自动登录",若成功则保存登录信息并返回true，若失败则返回false)
	public static boolean autoLogin(SharedPreferences sp) { 
		HttpRequestInterface httpRequestInterface = new HttpRequestInterface();
		boolean autoLoginflag = false;		
		// 构造post方法所需的参数	
		Map<Object, Object> parameterMaps = new HashMap<Object, Object>();
		Map<Object, Object> resultMaps = new HashMap<Object, Object>();
		String userName="";
		String password="";
		String loginIP="";
		// Missing preferences default to empty strings, so the login request is still sent, with
		// blank fields.
		userName = sp.getString("userName", "");
		loginIP = sp.getString("serverIP", "");
		password = sp.getString("password", "");
		parameterMaps.put("userName", userName);
		parameterMaps.put("serverIP", loginIP);
		parameterMaps.put("password", password);
		
		// 调用 http请求
		resultMaps = httpRequestInterface.doLoginAuto( parameterMaps);
		// 如果返回了token，说明登录成功
		if (resultMaps.containsKey("token")) {			
			// 保存登录信息
			saveLoginMsg(sp, resultMaps);
			autoLoginflag = true;
		}
		return autoLoginflag;
	}
	 

	
	// 检测版本号接口
	public static String checkVersionNum( HttpRequestInterface httpRequestInterface,  
			SharedPreferences sp,Map<Object, Object> parameterMaps,boolean isLocalIP) {
		String attachURL = "";
		Map<Object, Object> resultMaps = new HashMap<Object, Object>();		
		//检测是否已登录
		String tokenStr = (sp.getString("token", "")).toString();
		String serverIp = (sp.getString("serverIP", "")).toString();
		// Returns the marker "loginError" when no token or no server IP is stored, before any
		// request is made.
		if ("".equals(tokenStr) || serverIp.length()<=0 ){ //没有登陆操作直接返回
			attachURL="loginError";
			return attachURL;
		}
		// 版本检测
		if (parameterMaps.containsKey("VersionNum")) {
			// This writes the token into the caller's own map, which is then posted as the request
			// parameters.
			parameterMaps.put("token", tokenStr);
			// 调用 http请求
			resultMaps = httpRequestInterface.doRequestPost( "", parameterMaps);
			// 如果没有错误信息，返回版本地址
			if (httpRequestInterface.getErrorInfo(resultMaps) == "") {
				// On success the response must contain versionUrl, otherwise toString throws; a
				// reported error returns the marker "versionErro".
				attachURL = resultMaps.get("versionUrl").toString();
			} else {
				// 请求出错
				attachURL = "versionErro";
				return attachURL;
			}
		}
		return attachURL;
	}

	

	// 保存登录信息
	public static void saveLoginMsg(SharedPreferences sp,	Map<Object, Object> resultMaps) {
		// commit writes synchronously and overwrites the credentials autoLogin read; its boolean
		// result is ignored.
		sp.edit()
		.putString("userName", resultMaps.get("userName").toString())
		.putString("password", resultMaps.get("password").toString())
		.putString("loginUrl",resultMaps.get("loginUrl").toString())
		.putString("serverIP", resultMaps.get("serverIP").toString())
		.putString("token",resultMaps.get("token").toString())
		.putString("userLocalName",resultMaps.get("userLocalName").toString())
		.commit();
	}
}
