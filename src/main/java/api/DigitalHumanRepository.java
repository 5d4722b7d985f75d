/*
 * Exposes one method per backend call of the digital-human service. Each method builds a request
 * object or argument list, runs the call from the shared api proxy on the RxJava io scheduler, and
 * delivers the result to the caller's ApiCallback on the Android main thread. After subscribing,
 * it registers that same callback with BaseManager through addSubscription. No state is shared
 * between methods beyond the api field and whatever BaseManager keeps, so the methods can be
 * called in any order.
 */
package api;

import app.api.ApiCallback;

import app.base.BaseManager;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.AddZenviRen;
import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.request.SubmitCloneTtsTaskParams;
import com.soltevik.bkgc.entity.request.SubmitCloneVideoTaskParams;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.entity.response.CloneTaskTtsBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.ConsumeCreditBean;
import com.soltevik.bkgc.entity.response.CreditDetailBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.HeadSeqBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.entity.response.MyAudioListBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;

import app.http.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class DigitalHumanRepository extends BaseManager {
    /**
     * Created from the ApiClient singleton once per repository instance. Java runs this
     * initializer after super(1) returns, so BaseManager's constructor cannot see it yet. Every
     * method in the class goes through this one proxy.
     */
    public final FaceAiApi api = ApiClient.getInstance().create(FaceAiApi.class);

    /**
     * Wraps the two arguments in an AddZenviRen body. Content is copied as given, with no check
     * for null or empty text.
     */
    public final void addZenviRen(int digitalHumanId, String content, ApiCallback<? super BaseResponseBean<AddZenviRenResultBean>> callback) {
        AddZenviRen request = new AddZenviRen();
        request.setDigitalHumanId(digitalHumanId);
        request.setContent(content);
        // subscribe comes before addSubscription here, so the request is already in flight when
        // addSubscription runs. Every method below keeps this same order.
        this.api.addZenviRen(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * The payload is typed as Object, so callers get the BaseResponseBean wrapper with no typed
     * result inside.
     */
    public final void cancelAiVideoTask(long taskId, ApiCallback<? super BaseResponseBean<Object>> callback) {
        this.api.cancelAiVideoTask(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * The status string is forwarded without any check, so its allowed values are whatever the
     * server accepts.
     */
    public final void confirmAiVideoTask(long taskId, String status, ApiCallback<? super BaseResponseBean<Object>> callback) {
        this.api.confirmAiVideoTask(taskId, status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void createCustomAiVideo(int digitalHumanId, String platformCoverUrl, ApiCallback<? super BaseResponseBean<DigitalHumanImageListBean.PageDataBean.RecordsBean>> callback) {
        CreateCustomAiVideoParams params = new CreateCustomAiVideoParams();
        // The int is turned into a string by concatenation, so 42 becomes "42". It is stored as
        // the category id, not under a digital-human field.
        params.setCategroyId(digitalHumanId + "");
        params.setPlatformCoverUrl(platformCoverUrl);
        this.api.createCustomAiVideo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * Both ids go straight to the api in the order received, with no range or null handling.
     */
    public final void lockDigitalHumanDetail(int digitalHumanId, long aiVideoId, ApiCallback<? super BaseResponseBean<Object>> callback) {
        this.api.lockDigitalHumanDetail(digitalHumanId, aiVideoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * Same as listDigitalMaterials, but the size argument is always 10.
     */
    public final void listDigitalMaterialsDefault(int page, int digitalHumanId, String type, String categoryId, ApiCallback<? super BaseResponseBean<DigitalMaterialListBean>> callback) {
        listDigitalMaterials(page, digitalHumanId, type, categoryId, 10, callback);
    }

    /**
     * The api argument order differs from this method's. For example, listDigitalMaterials(2, 7,
     * "video", "c1", 20, cb) calls getDigitalMaterialList(2, 7, "video", 20, "c1"), with size
     * placed before categoryId.
     */
    public final void listDigitalMaterials(int page, int digitalHumanId, String type, String categoryId, int size, ApiCallback<? super BaseResponseBean<DigitalMaterialListBean>> callback) {
        this.api.getDigitalMaterialList(page, digitalHumanId, type, size, categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * Takes no filter or paging arguments, and the full list arrives as one response.
     */
    public final void listMyAudios(ApiCallback<? super BaseResponseBean<List<MyAudioListBean>>> callback) {
        this.api.getMyModeledVoiceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * Uses a raw ApiCallback, so the compiler does not check the response type against the
     * callback.
     */
    public final void listPayTypes(ApiCallback callback) {
        this.api.getPayTypeList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void getHeadSeq(ApiCallback<? super BaseResponseBean<HeadSeqBean>> callback) {
        this.api.getHeadSeq().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * The page is always 1, so only the first page can be reached through this method, with its
     * length set by size. The callback is raw, like listPayTypes.
     */
    public final void listMyDigitals(int size, ApiCallback callback) {
        this.api.getMyDigitalHumanPage(1, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void listLicences(int page, String inStatus, String notInStatus, String inType, ApiCallback<? super BaseResponseBean<LicencesListBean>> callback) {
        // The caller's page goes first and the page size is fixed at 10.
        this.api.getMyLicences(page, inStatus, notInStatus, inType, 10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * Looks up the voice-text task result by taskId. It returns the same bean type that
     * submitCloneTts delivers, so the id from a submit can be polled here.
     */
    public final void getCloneTaskTts(long taskId, ApiCallback<? super BaseResponseBean<CloneTaskTtsBean>> callback) {
        this.api.queryVideoHumanVoiceTextTask(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * The duration is forwarded as given, in seconds per the parameter name. Zero or negative
     * values are not rejected here.
     */
    public final void getConsumeCredit(long durationSecond, ApiCallback<? super BaseResponseBean<ConsumeCreditBean>> callback) {
        this.api.queryCreditBySecond(durationSecond).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void getCreditDetail(ApiCallback<? super BaseResponseBean<CreditDetailBean>> callback) {
        // Both paging arguments are fixed at 0, so the caller cannot choose which part of the
        // credit history is returned.
        this.api.getCreditHistoryPage(0, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * The response list is typed with CreateCustomAiVideoParams elements, the same class
     * createCustomAiVideo sends as its request body.
     */
    public final void listCustomAiVideos(int digitalHumanId, ApiCallback<? super BaseResponseBean<ArrayList<CreateCustomAiVideoParams>>> callback) {
        this.api.listAiVideosByDigitalHuman(digitalHumanId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void submitCloneTts(long voiceId, String text, String voicePlatform, ApiCallback<? super BaseResponseBean<CloneTaskTtsBean>> callback) {
        // Packs the three arguments into one request body. voicePlatform is passed through
        // unchecked.
        SubmitCloneTtsTaskParams params = new SubmitCloneTtsTaskParams();
        params.setVoiceId(voiceId);
        params.setText(text);
        params.setVoicePlatform(voicePlatform);
        this.api.submitCloneTtsTask(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void submitCloneVideo(Long videoId, Long voiceId, Long voiceTaskId, Long taskId, String taskStatus, String text, ApiCallback<? super BaseResponseBean<CloneVideoTaskDetailBean>> callback) {
        // Every argument is a boxed Long or a String, so null can reach each setter. Note that
        // taskId is stored through setId, not through a task-id setter.
        SubmitCloneVideoTaskParams params = new SubmitCloneVideoTaskParams();
        params.setVideoId(videoId);
        params.setVoiceId(voiceId);
        params.setId(taskId);
        params.setText(text);
        params.setVoiceTaskId(voiceTaskId);
        params.setTaskStatus(taskStatus);
        this.api.submitCloneVideoTask(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * The caller builds the LoginParams, and it is sent unchanged.
     */
    public final void login(LoginParams params, ApiCallback<? super BaseResponseBean<LoginBean>> callback) {
        this.api.login(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void uploadFile(File imageFile, ApiCallback<? super BaseResponseBean<UploadResultBean>> callback) {
        // OkHttp's RequestBody.create with a File streams the file's bytes when the request is
        // written. A missing or unreadable file therefore fails during the call, not on this line.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The file name is used both as the form field name and as the filename. For example,
        // a.png yields a part named "a.png" with filename "a.png".
        builder.addFormDataPart(imageFile.getName(), imageFile.getName(), requestFile);
        // The builder type only has to be set before build(), so setting it after adding the part
        // is fine.
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        // Only body.parts() is handed to the api, a one-element list holding the part added above.
        this.api.uploadImage(body.parts()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    public final void uploadMaterial(String path, String fileName, long timestamp, File file, ApiCallback<? super BaseResponseBean<String>> callback) {
        // The body is built the same way as in uploadFile, with one part named after the file. The
        // path, file name and timestamp travel as separate arguments.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // As in uploadFile, the part is named after file.getName(), not after the fileName
        // argument, so the two names can differ.
        builder.addFormDataPart(file.getName(), file.getName(), requestFile);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        this.api.uploadMaterialWithName(body.parts(), path, fileName, timestamp).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
        addSubscription(callback);
    }

    /**
     * Passes the constant 1 to BaseManager. The api field is assigned only after this super call
     * completes.
     */
    public DigitalHumanRepository() {
        super(1);
    }
}
