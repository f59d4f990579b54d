/*
 * Fills a caller-supplied map with report fields chosen by action. appinit adds DeviceInfo details
 * under keys such as devType and devClass; recshow, articleclick and nofavarticle add bid; and
 * every action adds t as a Long. The map is changed in place and returned.
 */
package app.report;

import android.content.Context;

import java.util.Map;

public class ParamMapBuilder {
    /*
     @param context 上下文
     @param t 毫秒数
     @param bid stream
     */
    public Map<String, Object> buildParams(Context context, String action, String t, String bid, Map<String, Object> params) {
        Long tt = 0L;
        // A null or empty t becomes 0. A non-numeric t throws NumberFormatException.
        if(t!=null&&!"".equals(t)){
            tt = Long.parseLong(t);
        }
        // Lowercasing and trimming let " AppInit " match the appinit branch.
        action = action.toLowerCase().trim();

        if ("appinit".equals(action)) {
            DeviceInfo info = DeviceInfo.getInstance(context);

            params.put("devType",info.deviceModel);
            params.put("net",info.networkType);
            params.put("pro",info.operatorCode);
            params.put("h",info.screenHeight);
            params.put("w",info.screenWidth);
            params.put("os",info.osName);
            params.put("osv",info.osVersion);
            params.put("devClass",info.deviceBrand);
            params.put("lat",info.latitude);
            params.put("lon",info.longitude);
        } else if ("recshow".equals(action) || "articleclick".equals(action) || "nofavarticle".equalsIgnoreCase(action)) {
            params.put("bid",bid);
        }
        params.put("t",tt);
        return params;
    }
}
