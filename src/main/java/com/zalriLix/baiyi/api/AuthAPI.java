/*
 * Sends the driver app's account-level requests: push client binding, the push switch and update
 * checks, location reports, image upload, ad fetch and close, share records and order details. A
 * single lazily created instance builds each endpoint from API's base addresses and a separate ad
 * server property. Each call fills a parameter map and hands it to the inherited GET, POST or JSON
 * POST helper. Results reach the caller's ReqCallBack, except in bindGetui, which ignores them.
 */
package com.zalriLix.baiyi.api;

import com.google.gson.Gson;
import com.bellatro.frameworkxutil.http.bean.JsonResponse;
import com.bellatro.frameworkxutil.http.requestCallback.ReqCallBack;
import com.zalriLix.baiyi.bean.Base64Image;

import java.util.HashMap;
import java.util.Map;

public class AuthAPI extends API {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AuthAPI api;

    /**
     * 图片上传接口
     */
    private static final String UPLOAD_IMAGE = url + "/comm/image/upload.act";

    /**
     * 上传图片/文件
     */
    private static final String UPLOAD_BASE64_IMAGES_TO_FORM = truckUrl + "/uploadController/base64ImagesToForm";

    /**
     * 上传图片/文件
     */
    private static final String UPLOAD_BASE64_IMAGES = truckUrl + "/uploadController/base64Images";

    /**
     * 获取订单信息
     */
    private static final String ORDER_INFO = truckUrl + "/v002/bcOrderController/getBcOrderInfo";

    /**
     * 绑定个推cid
     */
    protected final String BIND_GETUI = truckUrl + "/v002/bcOrderController/updateUserCid";

    /**
     * 获取推送推送开关状态
     */
    public final String pushSwitch = truckUrl + "/v002/bcOrderController/getGpsConfig";

    /**
     * 添加上报位置信息
     */
    private final String ADD_LOCATION = url + "/location/addMoreLocation.mvc";

    /**
     * 获取更新数据
     */
    public final String appUpdate = truckUrl + "/v002/cardVerification/appUpdateNotifyAndRecord";

    /**
     * 获取分享记录
     */
    public final String shareRecord = truckUrl + "/v002/commentLottoController/shareRecord";

    /**
     * Private, so getInstance is the only way to get an instance; construction also runs the
     * instance field initializers that join the endpoint paths.
     */
    private AuthAPI() {
    }

    public static AuthAPI getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (api == null) {
            synchronized (AuthAPI.class) {
                if (api == null) {
                    api = new AuthAPI();
                }
            }
        }
        return api;
    }

    /**
     * 绑定个推
     */
    public void bindGetui(String clientId) {
        // Sends the push client id with fixed userType 2 and mobileType 1; both callbacks are
        // empty, so a failed bind is neither retried nor reported.
        HashMap<String, Object> hashMapParameters = new HashMap<String, Object>();
        hashMapParameters.put("clientId", clientId);
        hashMapParameters.put("userType", 2);
        hashMapParameters.put("mobileType", 1);
        doGetRequest(BIND_GETUI, hashMapParameters, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(JsonResponse jsonResponse) {

            }

            @Override
            public void onReqFailed(String code, String errorMsg) {

            }
        });
    }

    /**
     * 获取推送开关状态
     */
    public void getPushSwitch(ReqCallBack<String> callBack) {
        HashMap<String, Object> hashMapParameters = new HashMap<String, Object>();
        // Sends type 2 as the only parameter.
        hashMapParameters.put("type", 2);
        doGetRequest(pushSwitch, hashMapParameters, callBack);
    }

    /**
     * 上报位置信息
     *
     * @param address       上报地址
     * @param longitude     经度
     * @param latitude      纬度
     * @param version       app版本号
     * @param locationTime  定位时间
     * @param deviceVersion 手机系统
     * @param deviceId      设备号
     * @param callBack      回调函数
     */
    public void addLocation(String address, double longitude, double latitude,
                            String version, String locationTime, String deviceVersion,
                            String deviceId, ReqCallBack<String> callBack) {
        HashMap<String, Object> hashMapParameters = new HashMap<String, Object>();
        hashMapParameters.put("address", address);
        hashMapParameters.put("longitude", longitude);
        hashMapParameters.put("latitude", latitude);
        hashMapParameters.put("locationTime", locationTime);
        hashMapParameters.put("version", version);
        hashMapParameters.put("deviceVersion", deviceVersion);
        hashMapParameters.put("deviceId", deviceId);
        // Sent as a POST with the map rather than as a GET; longitude and latitude go in as boxed
        // Double values.
        doPostRequest(ADD_LOCATION, hashMapParameters, callBack);
    }

    /**
     * 获取应用更新信息
     *
     * @param version 版本号
     */
    public void getAppUpdate(String version, ReqCallBack<String> callBack) {
        Map<String, Object> parameters = new HashMap<>();
        // Fixed device 1 and type 2 travel with the caller's version string.
        parameters.put("device", 1);
        parameters.put("version", version);
        parameters.put("type", 2);
        doGetRequest(appUpdate, parameters, callBack);
    }

    /**
     * 获取分享抽奖记录
     */
    public void getShareRecord(ReqCallBack<String> callBack) {
        Map<String, Object> parameters = new HashMap<>();
        // Sends no parameters; the map is still a HashMap because doGetRequest casts it to one.
        doGetRequest(shareRecord, parameters, callBack);
    }
    /**
     * 上传图片
     */
    public void uploadImage(String image, ReqCallBack<String> callBack) {
        // The string is wrapped in Base64Image and sent as a JSON body to UPLOAD_BASE64_IMAGES;
        // UPLOAD_IMAGE and UPLOAD_BASE64_IMAGES_TO_FORM are not used here.
        Base64Image base64Image = new Base64Image(image);
        // A new Gson per call; the body is the serialized Base64Image sent as JSON, not a
        // parameter map.
        Gson gson = new Gson();
        String json = gson.toJson(base64Image);
        doPostJsonRequest(UPLOAD_BASE64_IMAGES, json, callBack);
    }

    /**
     * 获取广告信息
     */
    private final String HOME_AD = System.getProperty("baiyi.adServer", "https://api-server.example") + "/front/";
    /**
     * HOME_AD must stay declared above this field and CLOSE_HOME_AD, since instance initializers
     * run in text order and a forward reference would not compile. The ad server comes from
     * baiyi.adServer and is read once, when the singleton is built.
     */
    private final String GET_HOME_AD = HOME_AD + "b/index/to_driverIndex.act";

    public void getAdvertiseInfo(ReqCallBack<String> callBack) {
        Map<String, Object> parameters = new HashMap<>();
        // POSTs with no parameters to the ad index path.
        doPostRequest(GET_HOME_AD, parameters, callBack);
    }

    private final String CLOSE_HOME_AD = HOME_AD + "b/index/closeSaveClickAdRecord.act";

    /**
     * 此广告点击量统计
     */
    public void closeAdvertise(String url, ReqCallBack<String> callBack) {
        Map<String, Object> parameters = new HashMap<>();
        // The clicked ad's url goes to the server as pUrl.
        parameters.put("pUrl", url);
        doPostRequest(CLOSE_HOME_AD, parameters, callBack);
    }

    /**
     * 获取订单信息
     */
    public void getOrderInfo(int orderId, ReqCallBack<String> callBack) {
        Map<String, Object> parameters = new HashMap<>();
        // Order id and fixed type 2 go in a POST, unlike the GET calls above.
        parameters.put("id", orderId);
        parameters.put("type", 2);
        doPostRequest(ORDER_INFO,parameters, callBack);
    }
}
