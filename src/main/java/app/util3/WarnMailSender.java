/*
 * Sends an alert mail request. It combines the caller's title, content, error and parameters with
 * app identifiers from string resources and the logged-in member's details into one JSON object.
 * It then posts that object asynchronously through a Retrofit service to the alert address plus
 * "warnmail". getInstance keeps one instance, and its user fields carry over between calls. When
 * no member is present, the last seen nickname and phone, or empty strings, are sent.
 */
package app.util3;

import com.galvovex.lib_framework.R;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.LinkedHashMap;
import java.util.Map;

import app.account.AppEngine;
import network.ApiClientFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class WarnMailSender {

    private BaseApp app;
    private static WarnMailSender instance;
    private String userId;
    private String userNickname = "";
    private String userPhone = "";

    public WarnMailSender(BaseApp app) {
        super();
        this.app = app;
    }

    /**
     * Only the first call's app is kept; later arguments are ignored.
     */
    public static WarnMailSender getInstance(BaseApp app) {
        if (instance == null) {
            instance = new WarnMailSender(app);
        }
        return instance;
    }

    public void sendWarnMail(String msgTitle, String msgContent, String errorMessage, String pubServer, String params) {

        String url = app.getString(R.string.alert_email_address) + "warnmail";//预警发送邮件

        Account account = AppEngine.INSTANCE.getAccountInfo();
        // Both account and member are checked so the getters below are never called on null.
        if (account != null && account.getMember()!=null) {
            userId = account.getMember().getUserid();
            userPhone = account.getMember().getPhone();
            userNickname = account.getMember().getNickname();
        } 

        final Map<String, String> maps = new LinkedHashMap<>();
        maps.put("msgCode", app.getString(R.string.msgCode));//预警区别码
        maps.put("msgTitle", msgTitle);//邮件标题
        maps.put("tenantCode", app.getString(R.string.app_name));
        maps.put("msgContent", msgContent);//错误信息主体 
        maps.put("appName", app.getString(R.string.app_name));//App的名称
        maps.put("userName", userNickname);//登录用户昵称
        maps.put("userPhone", userPhone);//登录用户手机号
        maps.put("errorMessage", errorMessage);//请求错误信息
        maps.put("app_if", app.getString(R.string.app_global_address));//全局地址
        maps.put("appid", app.getString(R.string.app_Id));//appId
        maps.put("pubServer", pubServer);//发布服
        maps.put("params", params);

        RequestBody body = null;
        try {
            JSONObject jb = new JSONObject(maps);
            // On failure the exception is printed and body stays null, but the request below is
            // still made.
            body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // enqueue returns at once, and the callback runs later when the call completes.
        ApiClientFactory.createService(WarnMailApi.class).postWarnMail(url, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Retrofit calls onResponse for any HTTP status. For an error status body() is
                    // null, and the resulting exception is caught and printed.
                    try {
                        System.out.println("*******> > > >   邮件预警成功  ->  " + response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println("*******> > > >   邮件预警失败  ->  ");
            }
        });
    }

    interface WarnMailApi {
        @Headers("Content-Type: application/json")
        @POST
        Call<ResponseBody> postWarnMail(@Url String url, @Body RequestBody body);
    }
}
