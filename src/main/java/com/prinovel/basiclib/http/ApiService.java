package com.prinovel.basiclib.http;

import com.prinovel.basiclib.domain.ResultResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The backend calls. url is a path relative to the base URL (e.g. "/api/v1/login"); token is the
 * login token, sent as the Authorization header. Each call has a form without the token for
 * requests made while logged out.
 */
public interface ApiService {

    String TOKEN_HEADER = "Authorization";

    /**
     * JSON 请求体
     */
    @POST
    Observable<ResultResponse> sendPostRequestByJson(@Url String url, @Body RequestBody body);

    @POST
    Observable<ResultResponse> sendPostRequestByJson(@Url String url, @Body RequestBody body,
                                                     @Header(TOKEN_HEADER) String token);

    /**
     * 不带参数的 post
     */
    @POST
    Observable<ResultResponse> sendPostRequest(@Url String url);

    @POST
    Observable<ResultResponse> sendPostRequest(@Url String url, @Header(TOKEN_HEADER) String token);

    /**
     * 表单 post
     */
    @FormUrlEncoded
    @POST
    Observable<ResultResponse> sendPostRequest(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResultResponse> sendPostRequest(@Url String url, @FieldMap Map<String, String> params,
                                               @Header(TOKEN_HEADER) String token);

    /**
     * get 请求，参数放在 query 中
     */
    @GET
    Observable<ResultResponse> sendGetRequestByJson(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<ResultResponse> sendGetRequestByJson(@Url String url, @QueryMap Map<String, String> params,
                                                    @Header(TOKEN_HEADER) String token);

    /**
     * 上传文件: the map keys are part names, file keys already carry the filename.
     */
    @Multipart
    @POST
    Observable<ResultResponse> upload(@Url String url, @PartMap Map<String, RequestBody> parts);

    @Multipart
    @POST
    Observable<ResultResponse> upload(@Url String url, @PartMap Map<String, RequestBody> parts,
                                      @Header(TOKEN_HEADER) String token);

    /**
     * oss 凭证
     */
    @GET
    Observable<ResultResponse> getOssToken(@Url String url, @QueryMap Map<String, String> params,
                                           @Header(TOKEN_HEADER) String token);

    /**
     * 流量/进度上报: a Call the caller runs itself (from a worker thread).
     */
    @POST
    Call<ResultResponse> sendPostTraffiRequest(@Url String url, @Body RequestBody body,
                                               @Header(TOKEN_HEADER) String token);
}
