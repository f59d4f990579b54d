package api;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's generic server calls (Retrofit; made through network.ApiClientFactory.createService):
 * full-URL GET, form POST, GET with query parameters, downloads and multipart uploads (parts built
 * by UploadManager).
 */
public interface ApiService {

    @GET
    Call<String> get(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Call<String> postUrl(@Url String url);

    @GET
    Call<String> query(@Url String url, @QueryMap Map<String, String> params);

    /** A form POST whose sign fields go in the headers (AccountApi's signed member calls). */
    @FormUrlEncoded
    @POST
    Call<String> signedPost(@Url String url, @FieldMap Map<String, String> params,
                            @Header("keyNames") String keyNames, @Header("devid") String devid,
                            @Header("random") String random, @Header("timestamp") String timestamp,
                            @Header("token") String token, @Header("version") String version,
                            @Header("programSign") String programSign);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    @Multipart
    @POST
    Call<String> uploadMultipart(@Url String url, @PartMap Map<String, RequestBody> parts);

    /** Each part as built (MultipartBody.Part.createFormData), so two parts may share a name. */
    @Multipart
    @POST
    Call<String> uploadMultipart(@Url String url, @Part List<MultipartBody.Part> parts);

    @GET("getArticleContent")
    Observable<JSONObject> fetchDetail(@Query("articleId") String articleId, @Query("siteId") int siteId);
}
