/*
 * Declares the Retrofit GET endpoints for shipping addresses: setting an order's address, listing,
 * adding, updating, deleting and defaulting a user's addresses, and looking up towns for an area.
 * Each method returns an unexecuted Call. All inputs go out as URL query parameters, and Retrofit
 * leaves out any that are null.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.BaseEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IEditAddrModel {

    @GET("roomController/setCatchAddress")
    Call<BaseEntity<OrderEntity>> editAddr(@Query("sessionId") String sessionId,
            @Query("orderId") String orderId,
            @Query("toname") String toname,
            @Query("phone") String phone,
            @Query("addr") String addr);

    @GET("roomController/getAddress")
    Call<BaseEntity<AddressEntity>> getAddr(@Query("sessionId") String sessionId);

    /**
     * Unlike getAddr, this list call and requestGetDefaultAddr return AddressEntity without the
     * BaseEntity wrapper.
     */
    @GET("user/userAddr/list")
    Call<AddressEntity> requestUserAddress();

    /**
     * Add is keyed by userid and update by addressId; the remaining parameters match in name and
     * order, so one form can feed either call. isDefault is an int, so the caller converts a
     * switch state itself.
     */
    @GET("user/userAddr/add")
    Call<BaseEntity> requestAddUserAddress(@Query("userid") String userid,
                                       @Query("phone") String phone,
                                       @Query("addr") String addr,
                                       @Query("toname") String toname,
                                       @Query("province") String province,
                                       @Query("city") String city,
                                       @Query("area") String area,
                                       @Query("town") String town,
                                       @Query("isDefault") int isDefault,
                                       @Query("areaId") String areaId);

    @GET("user/userAddr/update")
    Call<BaseEntity> requestUpdateUserAddress(@Query("addressId") String addressId,
                                       @Query("phone") String phone,
                                       @Query("addr") String addr,
                                       @Query("toname") String toname,
                                       @Query("province") String province,
                                       @Query("city") String city,
                                       @Query("area") String area,
                                       @Query("town") String town,
                                       @Query("isDefault") int isDefault,
                                       @Query("areaId") String areaId);
    
    /**
     * Delete identifies the address only by addressId; setDefault also takes the userid.
     */
    @GET("user/userAddr/delete")
    Call<BaseEntity> requestDelUserAddress(@Query("addressId") String addressId);

    @GET("user/userAddr/setDefault")
    Call<BaseEntity> requestSetDefaultAddr(@Query("userid") String userid,
                                           @Query("addressId") String addressId);

    @GET("userController/getDefaultAddr")
    Call<AddressEntity> requestGetDefaultAddr(@Query("userid") String userid);

    /**
     * The Java parameter is named id, but the query key sent is areaId; the result is a plain list
     * of strings.
     */
    @GET("user/sys/regionTown")
    Call<BaseEntity<List<String>>> requestGetTownListAddr(@Query("areaId") String id);
}
