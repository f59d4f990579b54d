/*
 * Requests an SMS verification code for a phone number and checks a code the user entered,
 * reporting each outcome to an optional ToastView. Sending builds a JSON body, posts it through a
 * Retrofit interface made by ApiClientFactory, and passes the RxJava observable to RequestHelper
 * with handlers for the result, the error and completion. Checking fetches a URL built by
 * AccountApi through MemberCenterService. Every report first checks the view for null, so no
 * feedback appears unless setView was called.
 */
package app.member;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.VerifySmsResult;

import kotlin.Unit;

import network.ApiClientFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import request.RequestHelper;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import account.api.AccountApi;
import account.api.MemberCenterService;

import app.data.ResultCallback;

import memberview.ToastView;

public class SmsCodeSender {
    private ReaderApplication application;
    private ToastView view;

    public SmsCodeSender(ReaderApplication application) {
        this.application = application;
    }

    public void setView(ToastView view) {
        this.view = view;
    }

    /**
     * Retrofit interface for the send endpoint; its Content-Type header matches the JSON body
     * built in sendSmsCode, and responses are typed as fastjson JSONObject.
     */
    private interface SmsApi {
        @Headers("Content-Type: application/json")
        @POST("sendCodeWithCheck")
        io.reactivex.Observable<JSONObject> sendCode(@Body RequestBody requestBody);
    }
    
   public void sendSmsCode(String phone, String imgCode) {
        try {
            org.json.JSONObject body=new org.json.JSONObject();
            body.put("type","phone");
            body.put("value", phone);
            body.put("imageCode",imgCode);
            RequestBody bodys=RequestBody.create(MediaType.parse("application/json"),body.toString());
            SmsApi smsApi = ApiClientFactory.createService(SmsApi.class);
          io.reactivex.Observable<JSONObject> sendRequest =
                  smsApi.sendCode(bodys);
          // The handlers return Kotlin Unit so they can be passed as Kotlin function values; the
          // result, error and completion lambdas are given in that order.
          RequestHelper.request(
                  sendRequest,
                  json -> handleSendResult(json),
                  (message, code) -> handleSendError(message, code),
                  () -> completeUnit(),
                  null,
                  false,
                  "",
                  "获取验证码"
          );
        } catch (Exception e) {
            // Any exception while building the body or starting the request reports the same fixed
            // failure text that handleSendError uses.
            e.printStackTrace();
            if (view != null) {
                view.showSubmitResult(false, "获取验证码失败");
            }
        }
    }

    /**
     * Outcome rules: a code of -1 shows result as failure text. Otherwise a String result counts
     * as success only when it equals "success", and a blank, "null" or any other string is shown
     * as a failure. A JSONObject result shows its nested "result" field as a failure, and results
     * of other types show nothing.
     */
    private Unit handleSendResult(JSONObject json) {
        Integer code=json.getInteger("code");
        Object result=json.get("result");
        if(code==-1){
            if(view!=null){
                view.showSubmitResult(false,(String)result);
            }
        }else {
            if(result instanceof String){
                String message=(String)result;
                if(StringUtils.isBlank(message)||"null".equals(result)){
                    if(view!=null){
                        view.showSubmitResult(false,message);
                    }
                }else {
                    if(result.equals("success")){
                        if(view!=null){
                            view.showSubmitResult(true,message);
                        }
                    }else {
                        if(view!=null){
                            view.showSubmitResult(false,message);
                        }
                    }
                }


            }else if(result instanceof JSONObject){
                String message=((JSONObject) result).getString("result");
                if(view!=null){
                    view.showSubmitResult(false,message);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Server or network errors ignore both the message and the code.
     */
    private Unit handleSendError(String err, Integer code) {
        if(view!=null){
            view.showSubmitResult(false,"获取验证码失败");
        }
        return Unit.INSTANCE;
    }

    private static Unit completeUnit() {
        return Unit.INSTANCE;
    }

    /**
     * The check result is shown only as a toast. The server's "result" text is shown when it is
     * present; blank, "null" and unparsed responses, failures and exceptions all call
     * showToast(null).
     */
    public void verifySmsCode(final String phone, final String user_smscode) {
   try {
            String url =
                    AccountApi.getInstance().checkAliyunCodeUrl
                            ("phone", phone, user_smscode);
            MemberCenterService.getInstance().fetchUrl(url, new ResultCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    if(StringUtils.isBlank(response)||"null".equals(response)){
                        if(view!=null){
                            view.showToast(null);
                        }
                    }else {
                        VerifySmsResult result=VerifySmsResult.objectFromData(response);
                        if(result!=null){
                            if(!StringUtils.isBlank(result.getResult())){
                                if(view!=null){
                                    view.showToast(result.getResult());
                                }
                            }else {
                                if(view!=null){
                                    view.showToast(null);
                                }
                            }
                        }else {
                            if(view!=null){
                                view.showToast(null);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(String message) {
                    if(view!=null){
                        view.showToast(null);
                    }
                }
            });
          } catch (Exception e) {
            e.printStackTrace();
            if(view!=null){
                view.showToast(null);
            }
        }
    }
}
