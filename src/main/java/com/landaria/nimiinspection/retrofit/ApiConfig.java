package com.landaria.nimiinspection.retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The portal's file upload: the form fields and the file as part pic1.
 */
public interface ApiConfig {
    @Multipart
    @POST("uploadfile.php")
    Call<ServerResponse> uploadFile(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part file);
}
