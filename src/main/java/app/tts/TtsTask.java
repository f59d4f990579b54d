/*
 * Reads a text aloud by splitting it into segments and having each segment synthesized and played
 * one after another. sendNextRequest takes the next segment, signs its parameters with HMAC-SHA1
 * and posts them asynchronously through OkHttp. A successful response is decoded and given to
 * AudioPlayer. This class is the player's callback, so when a segment finishes, stops or is
 * canceled it requests the next one, giving the chain request, play, callback, request. The
 * volatile stop and pause flags gate that chain across the caller, OkHttp and player threads, and
 * errors are posted to the main looper.
 */
package app.tts;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.qcloudtts.VoiceErrorCode;
import com.tencent.qcloudtts.exception.TtsException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import ttscore.TextSplitter;
import ttscore.TtsRequest;
import ttscore.TtsResponse;
import ttslistener.TtsErrorListener;
import ttsconfig.TtsConfig;

public class TtsTask implements TtsCallback{

    private TextSplitter textSource;
    private TtsConfig config;
    private volatile AudioPlayer player = null;
    private OkHttpClient httpClient;

    private TtsCallback callback;
    private TtsErrorListener errorListener;
    private final String httpMethod = "POST";
    private final String host = "aai.tencentcloudapi.com";
    private final String path = "";
    private final String scheme = "https";
    /**
     * path is empty, so the URL ends in the host and a slash; signParams builds its signed string
     * from the same host and path.
     */
    private final String endpointUrl = scheme + "://" + host + "/" + path;
    /**
     * Read on OkHttp and player callback threads, hence volatile; stopFlag is never cleared once
     * set.
     */
    private volatile boolean stopFlag = false;
    private volatile boolean pauseFlag = false;
    /**
     * Id of the most recently received segment, written on an OkHttp thread and passed on by the
     * completion, stop and cancel callbacks.
     */
    private String requestId;

    public TtsTask(String text, TtsCallback ttsCallback, TtsErrorListener errorListener, TtsConfig config) {
        this.callback = ttsCallback;
        this.errorListener = errorListener;
        this.config = config;
        // Surrogate characters are replaced before splitting, so the text sent for synthesis
        // contains none.
        text = replaceSurrogates(text, " ");
        textSource = new TextSplitter(text);
        if (player == null) {
            player = new AudioPlayer();
            player.setCallback(this);
        }
        if (httpClient == null) {
            // Each task owns its client, so cancelRequests cancels only this task's calls; connect
            // waits up to 5 s and reads up to 3 s.
            httpClient = new OkHttpClient();
            httpClient = httpClient.newBuilder()
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .build();
        }
        stopFlag = false;
        pauseFlag = false;
    }

    private String replaceSurrogates(String str, String replace) {
        // Matches supplementary characters such as emoji as whole code points and any lone
        // surrogate, each becoming one copy of replace.
        String reg_str = "[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]";
        if (!TextUtils.isEmpty(str))
            str = str.replaceAll(reg_str, replace);
        return str;
    }
    private String signParams(Map<String, Object> param){
        // String to sign: method, host, slash, path and "?", then key=value pairs joined by "&" in
        // the map's iteration order.
        String url = String.format(Locale.CHINESE, "%s%s/%s?", httpMethod, host, path);
        StringBuilder stringBuilder = new StringBuilder(url);
        Set<Map.Entry<String, Object>> entrySet = param.entrySet();

        for (Map.Entry<String, Object> entry : entrySet) {
            stringBuilder.append(String.format(Locale.CHINESE, "%s=%s", entry.getKey(), String.valueOf(entry.getValue())));
            stringBuilder.append("&");
        }
        // The map must have at least one entry: with none, lastIndexOf gives -1 and deleteCharAt
        // throws.
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("&"));
        SecretKeySpec signingKey;
        Mac mac;
        String sHA1 = null;
        try {
            signingKey = new SecretKeySpec(config.getSecretKey().getBytes(), "HmacSHA1");
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // Returns null when key setup or hashing fails; sendNextRequest turns that into a
            // sign-failure error.
            sHA1 = Base64.encodeToString(mac.doFinal(stringBuilder.toString().getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException e) {
            Log.e("tts", "generate sign fail");
        }
        return sHA1;
    }
    private TtsResponse parseResponse(String response){
        TtsResponse result = new TtsResponse();
        result.setSuccess(true);
        // A null or empty body yields a result marked successful with no audio or ids set.
        if(response == null || response.length() == 0) return result;
        JSONObject responseJson = null;
        try {
            responseJson = new JSONObject(response).getJSONObject("Response");
            if(responseJson == null) return result;
            // An Error object marks failure and carries the server's code and message, which
            // sendRequest passes on through retry.
            if(responseJson.has("Error")){
                result.setSuccess(false);
                JSONObject error = responseJson.getJSONObject("Error");
                result.setErrorMessage(error.getString("Message"));
                result.setErrorCode(error.getString("Code"));
            }else{
                result.setAudio(responseJson.getString("Audio"));
                result.setRequestId(responseJson.getString("RequestId"));
                result.setSessionId(responseJson.getString("SessionId"));
            }
        } catch (JSONException e) {
            Log.e("tts", e.getMessage());
            result.setSuccess(false);
        }
        return result;
    }

    @Override
    public void onStart() {
        // Forwarded only once the splitter reports all text consumed.
        if(callback != null && textSource.isFinished()) callback.onStart();
    }

    @Override
    public void onComplete(String ttsId) {
        // The next segment is requested before the caller hears of completion, so fetching
        // overlaps with the caller's handling and the player's segment cleanup.
        sendNextRequest();
        if(callback != null) callback.onComplete(requestId);
        if(player != null) player.finishSegment(requestId);
    }

    @Override
    public void onStop(String ttsId) {
        sendNextRequest();
        if(callback != null) callback.onStop(requestId);
        if(player != null) player.finishSegment(requestId);
    }

    /**
     * on call player's pause method
     */
    @Override
    public void onPause() {
        if(callback != null) callback.onPause();
    }

    @Override
    public void onResume() {
        if(callback != null){
            if(textSource.isFinished()){
                // Once the text is used up, resuming stops the task (passing false to the player)
                // and reports onStart instead of onResume.
                stop(false);
                callback.onStart();
            }
            else callback.onResume();
        }
    }

    @Override
    public void onCancel(String ttsId) {
        // While paused the player is paused again; the following sendNextRequest returns at once
        // because pauseFlag is set.
        if(pauseFlag && player != null) player.pause();
        sendNextRequest();
        if(callback != null) callback.onCancel(requestId);
        if(player != null) player.finishSegment(requestId);
    }

    public void cancelRequests(){
        // Canceled calls reach the callbacks with isCanceled true, and those ignore them.
        httpClient.dispatcher().cancelAll();
    }

    public void sendNextRequest(){
        try {
            // Stopped or paused tasks send nothing; resume clears pauseFlag, and a later player
            // callback restarts the chain.
            if(stopFlag || pauseFlag) return;
            String ttsText = textSource.nextSegment();
            // No remaining segment ends the chain here without any callback.
            if(ttsText == null || ttsText.length() == 0) {
                return;
            }
            Log.d("tts", "onPlay:" + ttsText);
            TtsRequest ttsRequest = new TtsRequest();
            ttsRequest.setText(ttsText);
            ttsRequest.setVolume(config.getVolume());
            ttsRequest.setSpeed(config.getSpeed());
            ttsRequest.setAppId(config.getAppId());
            ttsRequest.setSecretId(config.getSecretId());
            ttsRequest.setPitch(config.getPitch());
            ttsRequest.setPosition(config.getPosition());
            // The current config values are read for every segment, so volume, speed, pitch or
            // position changes apply from the next request.
            String signature = signParams(ttsRequest.toParams());
            if(signature == null) throw new TtsException(VoiceErrorCode.TTS_ERROR_CODE_GENERATE_SIGN_FAIL);
            ttsRequest.setSignature(signature);
            sendRequest(ttsRequest);

        } catch (IOException ex){
            TtsException ttsException = new TtsException(VoiceErrorCode.TTS_ERROR_CODE_NETWORK_FAIL);
            if(errorListener != null) new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onError(ttsException);
                        }
                    }
            );
        } catch (TtsException ttsException){
            if(errorListener != null) new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            errorListener.onError(ttsException);
                        }
                    }
            );
        }
    }

    public void sendRequest(final TtsRequest ttsRequest) throws IOException, TtsException {
        Map<String, Object> paramMap = ttsRequest.toParams();
        // The form carries the signed parameters plus Signature itself.
        paramMap.put("Signature", ttsRequest.getSignature());
        FormBody.Builder builder = new FormBody.Builder();
        Set<Map.Entry<String, Object>> entrySet = paramMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            builder.add(entry.getKey(), entry.getValue().toString());
        }
        Request request = new Request.Builder()
                .url(endpointUrl)
                .post(builder.build())
                .build();
        // enqueue returns at once; the outcome arrives on an OkHttp thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by cancelRequests is ignored; any other goes to retry as a
                // network error.
                if(!call.isCanceled())
                    retry(ttsRequest, new TtsException(VoiceErrorCode.TTS_ERROR_CODE_NETWORK_FAIL));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(call.isCanceled()) return;

                ResponseBody body = response.body();
                if(body == null) retry(ttsRequest, new TtsException(VoiceErrorCode.TTS_ERROR_CODE_DECODE_FAIL));
                else{
                    String bodyString = body.string();
                    TtsResponse ttsResponse = parseResponse(bodyString);
                    if(ttsResponse.isSuccess()) {
                        // requestId is stored before playback, so the player's callbacks for this
                        // segment forward it.
                        requestId = ttsResponse.getRequestId();
                        playAudio(ttsResponse);
                    }
                    else if(ttsResponse.getErrorMessage() != null && ttsResponse.getErrorCode() != null && ttsResponse.getErrorMessage().length() > 0 && ttsResponse.getErrorCode().length() > 0){
                        retry(ttsRequest, new TtsException(ttsResponse.getErrorCode(), ttsResponse.getErrorMessage()));
                    }else{
                        retry(ttsRequest,new TtsException(VoiceErrorCode.TTS_ERROR_CODE_DECODE_FAIL));
                    }
                }
            }
        });
    }

    public void playAudio(TtsResponse ttsResponse){
        ByteBuffer audioDate = ttsResponse.getAudioBuffer();
        Log.d("LongTextTtsActivity", "obtain audio thread " + Thread.currentThread() + " main thread " + (Thread.currentThread() == Looper.getMainLooper().getThread()));
        // Audio that arrives after stop is dropped.
        if(!stopFlag)
            player.play(audioDate);
    }

    /**
     * Runs on the OkHttp callback thread, so Thread.sleep blocks that thread while waiting.
     */
    public void retry(final TtsRequest ttsRequest, final TtsException exception){
        // wait longer with each retry already used
        int sleepTime = 500 * (4 - ttsRequest.getRetryCount());
        // Example: with a retry count of 3 the wait is 500 ms, with 1 it is 1500 ms; at 0 no
        // resend happens, the error goes to the listener and the next segment is requested.
        if(ttsRequest.getRetryCount() > 0){
            Log.d("LongTextTtsActivity", "retry one time" + sleepTime);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                // The count drops before resending, so each call of retry uses up one attempt.
                ttsRequest.setRetryCount(ttsRequest.getRetryCount() - 1);
                sendRequest(ttsRequest);
            } catch (IOException ex) {
                // An IOException from building the call retries again with the same count, until
                // the count reaches 0.
                retry(ttsRequest, exception);
            } catch (TtsException e) {

            }
        }else{
            // With the attempts used up, the error is reported and the chain moves to the next
            // segment, so one failing segment does not halt the rest.
            if(errorListener != null)
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onError(exception);
                            }
                        }
                );
            Log.d("LongTextTtsActivity","failed request");
            sendNextRequest();
        }
    }


    public void pause(){
        Log.d("LongTextTtsActivity", "pause stopFlag:" + stopFlag + " pauseFlag:" + pauseFlag);
        // Pausing while stopped or already paused changes nothing.
        if(stopFlag || pauseFlag) {
            Log.d("LongTextTtsActivity", "pause logic error");
            return;
        }
        pauseFlag = true;
        player.pause();
    }

    public void resume(){
        // A stopped task cannot resume.
        if(stopFlag) return;
        pauseFlag = false;
        player.resume();
    }

    public void stop(boolean stopSignal){
        // Setting stopFlag first makes sendNextRequest and playAudio ignore any later segment or
        // audio.
        stopFlag = true;
        player.stop(stopSignal);
    }
}
