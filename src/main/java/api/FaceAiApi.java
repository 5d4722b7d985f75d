/*
 * Declares the HTTP endpoints of a face-ai backend as Retrofit service methods. They cover login
 * and account, orders and payment, licences, AI video templates and tasks, cloned video and voice,
 * materials, credits, uploads and SMS captcha. Each method returns an RxJava 3 Observable of a
 * BaseResponseBean around its payload type, so the Retrofit instance needs an RxJava 3 call
 * adapter and a converter that can parse those generic beans. The methods share no state, and each
 * subscription issues its own request. Paged list calls take a one-based-or-zero-based current
 * index chosen by the caller, plus usually a size, and status filters travel as strings in the
 * query.
 */
package api;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.AddZenviRen;
import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;
import com.soltevik.bkgc.entity.request.CreateVideoRequestParams;
import com.soltevik.bkgc.entity.request.GetAuditionParams;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.request.ModifyAccountParams;
import com.soltevik.bkgc.entity.request.SavePreVoiceMaterialParams;
import com.soltevik.bkgc.entity.request.SubmitCloneTtsTaskParams;
import com.soltevik.bkgc.entity.request.SubmitCloneVideoTaskParams;
import com.soltevik.bkgc.entity.request.SubmitDraftParams;
import com.soltevik.bkgc.entity.request.SubmitOrderParams;
import com.soltevik.bkgc.entity.response.AccountInfo;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.entity.response.AliOrderResponseBean;
import com.soltevik.bkgc.entity.response.AuditionBean;
import com.soltevik.bkgc.entity.response.CloneBindHomeBean;
import com.soltevik.bkgc.entity.response.CloneBindRespBean;
import com.soltevik.bkgc.entity.response.CloneTaskTtsBean;
import com.soltevik.bkgc.entity.response.CloneTaskVideoStateBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskListBean;
import com.soltevik.bkgc.entity.response.CodeOrderListBean;
import com.soltevik.bkgc.entity.response.ConsumeCreditBean;
import com.soltevik.bkgc.entity.response.CreateAudioRespBean;
import com.soltevik.bkgc.entity.response.CreateVideoRespBean;
import com.soltevik.bkgc.entity.response.CreditDetailBean;
import com.soltevik.bkgc.entity.response.ZenviRenListBean;
import com.soltevik.bkgc.entity.response.CustomVoiceBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.HeadSeqBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.entity.response.MyAudioListBean;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.entity.response.OrderListBean;
import com.soltevik.bkgc.entity.response.OrderStateBean;
import com.soltevik.bkgc.entity.response.PayTypeListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.entity.response.SubmitTaskResultBean;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.entity.response.TranslateResultBean;
import com.soltevik.bkgc.entity.response.UploadOssFileResultBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.entity.response.UploadVideoResultBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import io.reactivex.rxjava3.core.Observable;

/**
 * Every path starts with a slash, so Retrofit resolves it from the host root of the base URL and
 * ignores any path segment the base URL carries. Retrofit leaves out a query parameter whose value
 * is null, so the String filters can be passed as null to skip them. Primitive int and long
 * parameters are always sent, even when zero.
 */
public interface FaceAiApi {
    @POST("/face-ai/account/login")
    Observable<BaseResponseBean<LoginBean>> login(@Body LoginParams param);

    @GET("/face-ai/order/info")
    Observable<BaseResponseBean<OrderStateBean>> getOrderInfo(@Query("orderId") long orderId);

    /**
     * The params object is serialized by the configured converter into the request body. The reply
     * bean is typed for the payment step, while getOrderInfo looks the order up again by its
     * numeric id.
     */
    @POST("/face-ai/order/submit")
    Observable<BaseResponseBean<AliOrderResponseBean>> submitOrder(@Body SubmitOrderParams param);

    @GET("/face-ai/order/list")
    Observable<BaseResponseBean<OrderListBean>> getOrderList(@Query("current") int current, @Query("size") int size);

    /**
     * inStatus and notInStatus are independent string filters; either can be null to leave it out.
     * The paging pair is current and size, as in the other list calls.
     */
    @GET("/face-ai/licence/myLicence")
    Observable<BaseResponseBean<LicencesListBean>> getMyLicences(@Query("current") int current, @Query("inStatus") String inStatus, @Query("notInStatus") String notInStatus, @Query("inType") String inType, @Query("size") int size);

    @GET("/face-ai/licence/licenceOrderList")
    Observable<BaseResponseBean<CodeOrderListBean>> getLicenceOrderList(@Query("current") int current, @Query("size") int size);

    @GET("/face-ai/account/info")
    Observable<BaseResponseBean<AccountInfo>> getAccountInfo();

    @GET("/face-ai/product/list")
    Observable<BaseResponseBean<List<ProductBean>>> getProductList();

    /**
     * Hits the same path as getProductList and differs only by the added digitalHumanId query key,
     * so the server can narrow the product list to one digital human.
     */
    @GET("/face-ai/product/list")
    Observable<BaseResponseBean<List<ProductBean>>> getProductListByDigitalHuman(@Query("digitalHumanId") int digitalHumanId);

    @POST("/face-ai/account/modifyAccountInfo")
    Observable<BaseResponseBean<Object>> modifyAccountInfo(@Body ModifyAccountParams modifyAccountParams);

    @GET("/face-ai/account/delete")
    Observable<BaseResponseBean<Object>> deleteAccount();

    @GET("/face-ai/order/payTypeList")
    Observable<BaseResponseBean<List<PayTypeListBean>>> getPayTypeList();

    @GET("/face-ai/account/appActivate")
    Observable<BaseResponseBean<Object>> appActivate();


    /**
     * Three methods share this path and differ only in which query keys they send. This one sends
     * type, subtype and size. getAiVideoPageBySubtype swaps size for catId, and
     * getAiVideoPageByCat drops subtype; both leave page size to the server.
     */
    @GET("/face-ai/aiVideo/pageList")
    Observable<BaseResponseBean<DigitalHumanImageListBean>> getDigitalHumanImagePage(@Query("current") int current, @Query("type") String type, @Query("subtype") String subtype, @Query("size") int size);

    @GET("/face-ai/aiVideo/pageList")
    Observable<BaseResponseBean<DigitalHumanImageListBean>> getAiVideoPageBySubtype(@Query("current") int current, @Query("type") String type, @Query("subtype") String subtype, @Query("catId") int catId);

    @GET("/face-ai/aiVideo/pageList")
    Observable<BaseResponseBean<DigitalHumanImageListBean>> getAiVideoPageByCat(@Query("current") int current, @Query("type") String type, @Query("catId") int catId);

    @POST("/face-ai/aiVideo/createCustomAiVideo")
    Observable<BaseResponseBean<DigitalHumanImageListBean.PageDataBean.RecordsBean>> createCustomAiVideo(@Body CreateCustomAiVideoParams params);

    /**
     * The list is typed as ArrayList of the same params class used to create and remove custom
     * videos, so the converter fills request-shaped objects from the reply.
     */
    @GET("/face-ai/aiVideo/selectAiVideoListByDigitalHumanId")
    Observable<BaseResponseBean<ArrayList<CreateCustomAiVideoParams>>> listAiVideosByDigitalHuman(@Query("digitalHumanId") long digitalHumanId);

    @POST("/face-ai/aiVideo/removeCustomAiVideo")
    Observable<BaseResponseBean<Object>> removeCustomAiVideo(@Body CreateCustomAiVideoParams params);

    @POST("/face-ai/aiVideoTask/submitTask")
    Observable<BaseResponseBean<SubmitTaskResultBean>> submitAiVideoTask(@Body SubmitDraftParams param);

    /**
     * A POST that carries its inputs only as query parameters, so the request body is empty. The
     * task id goes under the key id.
     */
    @POST("/face-ai/aiVideoTask/confirmTask")
    Observable<BaseResponseBean<Object>> confirmAiVideoTask(@Query("id") long id, @Query("status") String status);

    /**
     * Unlike confirm and cancel, this call sends the task id under the key taskId.
     */
    @POST("/face-ai/aiVideoTask/selectTask")
    Observable<BaseResponseBean<SubmitTaskResultBean>> selectAiVideoTask(@Query("taskId") long taskId);

    /**
     * The Java parameter is named taskId, but the value is sent under the query key id, the same
     * key confirmAiVideoTask uses.
     */
    @POST("/face-ai/aiVideoTask/cancelTask")
    Observable<BaseResponseBean<Object>> cancelAiVideoTask(@Query("id") long taskId);


    /**
     * No size parameter is sent, so the page length is whatever the server defaults to.
     */
    @GET("/face-ai/aiVideoTask/pageList")
    Observable<BaseResponseBean<TaskListBean>> getTaskPage(@Query("current") int current, @Query("taskStatus") String taskStatus, @Query("notTaskStatus") String notTaskStatus);


    @POST("/face-ai/videoHuman/createVideoHumanVoice")
    Observable<BaseResponseBean<CreateAudioRespBean>> createVideoHumanVoice(@Body CreateVideoRequestParams param);

    /**
     * Shares CreateVideoRequestParams with createVideoHumanVoice; the endpoint path alone decides
     * whether a video or a voice is created.
     */
    @POST("/face-ai/videoHuman/createVideoHumanVideo")
    Observable<BaseResponseBean<CreateVideoRespBean>> createCloneVideo(@Body CreateVideoRequestParams param);

    @GET("/face-ai/videoHuman/queryVideoHumanVideo")
    Observable<BaseResponseBean<CloneBindHomeBean>> queryVideoHumanVideo(@Query("videoId") long videoId);

    @POST("/face-ai/videoHuman/submitVideoHumanVideoGenTask")
    Observable<BaseResponseBean<CloneVideoTaskDetailBean>> submitCloneVideoTask(@Body SubmitCloneVideoTaskParams param);

    @GET("/face-ai/videoHuman/queryVideoHumanVideoGenTaskById")
    Observable<BaseResponseBean<CloneTaskVideoStateBean>> queryCloneVideoTaskState(@Query("taskId") long taskId);

    @POST("/face-ai/videoHuman/submitVideoHumanVoiceTextTask")
    Observable<BaseResponseBean<CloneTaskTtsBean>> submitCloneTtsTask(@Body SubmitCloneTtsTaskParams param);

    /**
     * Although it is a query, this is a POST whose task id rides in the query string with an empty
     * body.
     */
    @POST("/face-ai/videoHuman/queryVideoHumanVoiceTextTask")
    Observable<BaseResponseBean<CloneTaskTtsBean>> queryVideoHumanVoiceTextTask(@Query("taskId") long taskId);

    /**
     * Takes the same status filter pair as getTaskPage, plus an explicit size.
     */
    @GET("/face-ai/videoHuman/selectVideoHumanVideoGenTaskPageList")
    Observable<BaseResponseBean<CloneVideoTaskListBean>> getCloneVideoTaskPage(@Query("current") int current, @Query("size") int size, @Query("taskStatus") String taskStatus, @Query("notTaskStatus") String notTaskStatus);


    @GET("/face-ai/voiceInfo/voiceInfoList")
    Observable<BaseResponseBean<ArrayList<CustomVoiceBean>>> getVoiceInfoList(@Query("tag") String tag);

    @GET("/face-ai/videoHuman/myModeledVideoHumanVoiceList")
    Observable<BaseResponseBean<List<MyAudioListBean>>> getMyModeledVoiceList();

    @GET("/face-ai/digitalHuman/myDigitalHumanPageList")
    Observable<BaseResponseBean<MyDigitalsBean>> getMyDigitalHumanPage(@Query("current") int current, @Query("size") int size);

    /**
     * Both ids go in the query string of a GET, and no payload is parsed beyond the base wrapper.
     */
    @GET("/face-ai/digitalHuman/lockDigitalHumanDetail")
    Observable<BaseResponseBean<Object>> lockDigitalHumanDetail(@Query("digitalHumanId") int digitalHumanId, @Query("aiVideoId") long aiVideoId);

    @POST("/face-ai/licence/exchangeLicence")
    Observable<BaseResponseBean<Object>> exchangeLicenceCode(@Query("licenceCode") String licenceCode);

    @GET("/face-ai/licence/lockLicence")
    Observable<BaseResponseBean<Object>> lockLicence(@Query("licenceCode") String licenceCode);

    /**
     * Calls the same endpoint as exchangeLicenceCode but also sends digitalHumanId, so the licence
     * is tied to that digital human.
     */
    @POST("/face-ai/licence/exchangeLicence")
    Observable<BaseResponseBean<Object>> exchangeLicenceForDigitalHuman(@Query("digitalHumanId") int digitalHumanId, @Query("licenceCode") String licenceCode);

    /**
     * The category key is sent exactly as spelled, categroyId, and as a String, so passing null
     * omits the category filter.
     */
    @GET("/face-ai/digitalHumanMaterial/materialList")
    Observable<BaseResponseBean<DigitalMaterialListBean>> getDigitalMaterialList(@Query("current") int current, @Query("digitalHumanId") int digitalHumanId, @Query("type") String type, @Query("size") int size, @Query("categroyId") String categroyId);

    /**
     * Paged by a page key instead of the current and size pair used elsewhere.
     */
    @GET("/face-ai/customMaterial/zenviRenPageList")
    Observable<BaseResponseBean<ZenviRenListBean>> getZenviRenPage(@Query("page") int page);

    @POST("/face-ai/aiVideo/preMaterial")
    Observable<BaseResponseBean<AuditionBean>> previewAudition(@Body GetAuditionParams params);

    @POST("/face-ai/customMaterial/addZenviRen")
    Observable<BaseResponseBean<AddZenviRenResultBean>> addZenviRen(@Body AddZenviRen addZenviRen);

    @GET("/face-ai/videoHuman/selectCreditHisPageList")
    Observable<BaseResponseBean<CreditDetailBean>> getCreditHistoryPage(@Query("current") int current, @Query("size") int size);

    /**
     * Sends a duration in seconds and gets back the credit cost bean; no video is submitted by
     * this call.
     */
    @GET("/face-ai/videoHuman/queryCreditBySecond")
    Observable<BaseResponseBean<ConsumeCreditBean>> queryCreditBySecond(@Query("durationSecond") long durationSecond);

    @GET("/face-ai/aiVideoTask/headSeq")
    Observable<BaseResponseBean<HeadSeqBean>> getHeadSeq();

    @POST("/face-ai/aiVideo/savePreVoiceMaterial")
    Observable<BaseResponseBean<Object>> savePreVoiceMaterial(@Body SavePreVoiceMaterialParams params);

    /**
     * Both ids travel as query parameters of a POST, one from the cloned video and one from the
     * cloned voice, and the server returns the binding result.
     */
    @POST("/face-ai/videoHuman/bindVideoHumanVideoAndVoice")
    Observable<BaseResponseBean<CloneBindRespBean>> bindCloneVideoAndVoice(@Query("videoHumanVideoId") long videoHumanVideoId, @Query("videoHumanVoiceId") long videoHumanVoiceId);

    /**
     * srcText goes into the URL query and Retrofit percent-encodes it, so long text makes the URL
     * long rather than filling a body.
     */
    @GET("/face-ai/tools/translateEnglishToChinese")
    Observable<BaseResponseBean<TranslateResultBean>> translateEnglishToChinese(@Query("srcText") String srcText);

    /**
     * The annotation has no part name, so each MultipartBody.Part in the list must already carry
     * its own form-data name and headers. Parts appear in the body in list order.
     */
    @Multipart
    @POST("/face-ai/common/anonymous/oss/upload")
    Observable<BaseResponseBean<UploadResultBean>> uploadImage(@Part List<MultipartBody.Part> multipartBodyPartList);

    @Multipart
    @POST("/face-ai/common/anonymous/oss/upload/video")
    Observable<BaseResponseBean<UploadVideoResultBean>> uploadVideo(@Part List<MultipartBody.Part> multipartBodyPartList);

    @Multipart
    @POST("/face-ai/common/anonymous/oss/upload/file")
    Observable<BaseResponseBean<UploadOssFileResultBean>> uploadFile(@Part List<MultipartBody.Part> multipartBodyPartList);

    /**
     * mobile and channel fill path segments, and Retrofit percent-encodes them by default, so a
     * slash inside either value cannot split the path.
     */
    @GET("/face-ai/common/sms/captcha/{mobile}/{channel}")
    Observable<BaseResponseBean<Object>> sendSmsCaptcha(@Path("mobile") String mobile, @Path("channel") String channel);

    /**
     * Mixes a multipart body with plain query parameters for the target path, file name and
     * timestamp. The reply payload is a bare String instead of an upload bean.
     */
    @Multipart
    @POST("/face-ai/common/anonymous/oss/upload/materialWithName")
    Observable<BaseResponseBean<String>> uploadMaterialWithName(@Part List<MultipartBody.Part> filePart,
                                                                @Query("path") String path,
                                                                @Query("fileName") String fileName,
                                                                @Query("timestamp") long timestamp);
}
