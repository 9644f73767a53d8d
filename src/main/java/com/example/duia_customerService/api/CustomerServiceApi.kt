package com.example.duia_customerService.api

import com.example.duia_customerService.base.BasicModel
import com.example.duia_customerService.chat.CustomerServiceBean
import com.example.duia_customerService.chat.EnterpriseInfo
import com.example.duia_customerService.chat.WeChatInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The chat's servers: the chat script of a sku (chatbot host), the customer-service entries and
 * their upgrade state (chatbot host), the mini program's id (guide host) and the sales person
 * assigned to the user (crm gateway, signed JSON body).
 */
interface CustomerServiceApi {
    @GET("chatbot/chatInfo")
    fun getChatInfo(@Query("appType") appType: Int, @Query("skuId") skuId: Int, @Query("type") type: Int,
                    @Query("version") version: String): Observable<BasicModel<CustomerServiceBean>>

    @GET("chatbot/enterprises")
    fun getItems(@Query("frameId") frameId: Int): Observable<BasicModel<List<EnterpriseInfo>>>

    @GET("guide/miniProgramId")
    fun getMiniProgramId(): Observable<BasicModel<String>>

    @POST("crm/salesInfo")
    fun getSalesInfo(@Body body: RequestBody): Observable<BasicModel<WeChatInfoBean>>
}
