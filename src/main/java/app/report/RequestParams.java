/*
 * Appends the fields shared by every immediate report to a caller's name/value list: appid from
 * ActionTracker.appId, the cached device id as dev, and the timestamp t. For appinit it also adds
 * model, brand, network, carrier, screen size, OS and location from DeviceInfo. The list passed in
 * is modified and returned.
 */
package app.report;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

    /**
     * 追加参数，用来传输上报的公共参数。
     *
     * @param context   上下文
     * @param action    上报动作
     * @param t         时间
     * @param parameter 参数列表
     * @return 返回参数经过处理后的键值对列表
     */
    public List<NameValuePair> appendCommonParams(Context context, String action, String t, List<NameValuePair> parameter) {
        // Lowercasing and trimming let " AppInit " match the appinit check below.
        action = action.toLowerCase().trim();

        // With a null context this relies on an instance built earlier. If none exists, info is
        // null and reading deviceId throws NullPointerException.
        DeviceInfo info = DeviceInfo.getInstance(context);
        parameter.add(new BasicNameValuePair("appid", ActionTracker.appId));
        parameter.add(new BasicNameValuePair("dev", info.deviceId));
        parameter.add(new BasicNameValuePair("t", t));


        // 初始化上报额外附带设备信息
        if ("appinit".equals(action)) {
            // The model goes out under type here, whereas ParamMapBuilder uses devType for the
            // same value.
            parameter.add(new BasicNameValuePair("type", info.deviceModel));
            parameter.add(new BasicNameValuePair("devClass", info.deviceBrand));
            parameter.add(new BasicNameValuePair("net", info.networkType));
            parameter.add(new BasicNameValuePair("pro", info.operatorCode));
            parameter.add(new BasicNameValuePair("h", info.screenHeight));
            parameter.add(new BasicNameValuePair("w", info.screenWidth));
            parameter.add(new BasicNameValuePair("os", info.osName));
            parameter.add(new BasicNameValuePair("osv", info.osVersion));
            parameter.add(new BasicNameValuePair("lat", info.latitude));
            parameter.add(new BasicNameValuePair("lon", info.longitude));
        }

        return parameter;
    }


}
