/*
 * Declares one Retrofit call that form-encodes six string fields, POSTs them to createkomentar.php
 * relative to the client's base URL, and converts the reply into ItemProductFeedDetails.
 */
package com.dorleza.saham.API;

import com.Zalvovel.ItemProductFeedDetails;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterApi {
    @FormUrlEncoded
    @POST("createkomentar.php")
    Call<ItemProductFeedDetails> ardCreateData (
            @Field("id") String id,
            @Field("iduser") String iduser,
            @Field("username") String username,
            @Field("imageview") String imageview,
            @Field("pesan") String pesan,
            @Field("tanggal") String tanggal

    );
}
