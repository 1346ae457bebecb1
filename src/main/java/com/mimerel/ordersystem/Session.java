/*
 * Keeps one process-wide Session holding the signed-in user's profile, location, shop selection, a
 * few view references and navigation flags, and fronts the shopping-cart database through
 * ShopCartDao. Session.get builds the instance on first use, and its constructor starts a
 * single-thread background task that copies persisted values from the default SPUtils store into
 * fields and sums the cart. Setters write both the field and the matching SPUtils key. Most
 * getters reload from SPUtils while the field is still empty or zero, so reads made before that
 * background load finishes still see stored values. Some setters also post EventBus or RxBus
 * events so other screens can refresh, and the cart count is recomputed from the database rather
 * than tracked per change.
 */
package com.mimerel.ordersystem;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.mimerel.ordersystem.daoentry.ShopCartDao;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.event.EventInfo;
import com.mimerel.ordersystem.event.EventNumber;
import com.mimerel.ordersystem.event.EventTrigger;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.listener.MianTaskManager;
import com.mimerel.ordersystem.listener.RxBus;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.greenrobot.eventbus.EventBus;

public class Session extends Observable {

    /**
     * Set by get and cleared by close; because it is public, code reading it directly can see null
     * before get runs or after close.
     */
    public static Session mInstance;
    /**
     * Profile strings start as null and are filled by readSettings on a background thread; the
     * getters below treat null or empty as not loaded yet.
     */
    private String uuid = null;
    private String token;
    private String truename = null;
    private String shareLink;
    private String nickname = null;
    private String photoUrl = null;
    private String userPhone = null;
    private String customerId = null; // 用户的customerId
    private String longitude = null;
    private String latitude = null;


    private int sex = 0;
    private String occupation = null;
    private int constellation = 0;
    private int maritalStatus = 0; // 婚姻状况
    private String hobby = null;// 爱好
    private String shopInfoId;
    /**
     * Only a snapshot: getTotalNumber overwrites it from the cart database on every call.
     */
    private int totalNumber;
    private WebView x5WebView;
    /**
     * Starts at 56 until setActionBarHeight replaces it; the value is never persisted.
     */
    private int actionBarHeight = 56;
    private String broadcastingTime;//播报时间

    /**
     * isQuitUpdate and downloadurlcurrent live only in memory and reset whenever a new Session is
     * built.
     */
    private boolean isQuitUpdate = false;//放弃升级

    private  String downloadurlcurrent;
    private String currencySymbol;

    private RadioGroup radioGroupMain;

    private Map<String,String> mapExtra;

    private String shopInfoOrCommunityName;//门店或者社区的名称

    private boolean isClickMore;//控制全部商品跳转至商城的标记，刚开始是False
    private int moreTriggerValue;//记录全部商品点击类型
    private boolean isPushToBulletinWebview;//推送之后进入公告详情页面
    private boolean isPushToBulletinWebviewProce;//控制推送之后进入公告详情页面的变量
    private boolean isPushToMyMessage;//推送之后进入消息中心
    private boolean isPushToMyMessageProce;//推送之后进入消息中心的控制点


    /**
     * Boxed so it can stay null until the background load runs.
     */
    private Boolean isLogin;

    private ShopCartDao shopCarDao;
    private Context mContext;
    /**
     * Only reached through get on first use, so contexts passed to later get calls are ignored;
     * the DAO is created before readSettings because the background task sums the cart through it.
     */
    public Session(Context context) {

        synchronized (this) {
            this.mContext = context;
            shopCarDao = new ShopCartDao(mContext);
            // Returns at once, so fields may still hold their defaults when the constructor
            // finishes.
            readSettings();
        }
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public void setActionBarHeight(int actionBarHeight) {
        this.actionBarHeight = actionBarHeight;
    }


    public WebView getX5WebView() {
        return x5WebView;
    }

    public void setX5WebView(WebView x5WebView) {
        // The singleton keeps this view reference until it is replaced or the Session is dropped;
        // the same holds for radioGroupMain.
        this.x5WebView = x5WebView;
    }

    public Map<String, String> getMapExtra() {
        return mapExtra;
    }

    public void setMapExtra(Map<String, String> mapExtra) {
        this.mapExtra = mapExtra;
    }

    /**
     * The four push flags are memory-only, with no persistence and no events when they change.
     */
    public boolean isPushToMyMessage() {
        return isPushToMyMessage;
    }

    public void setPushToMyMessage(boolean isPushToMyMessage) {
        this.isPushToMyMessage = isPushToMyMessage;
    }

    public boolean isPushToMyMessageProce() {
        return isPushToMyMessageProce;
    }

    public void setPushToMyMessageProce(boolean isPushToMyMessageProce) {
        this.isPushToMyMessageProce = isPushToMyMessageProce;
    }

    public boolean isPushToBulletinWebview() {
        return isPushToBulletinWebview;
    }

    public void setPushToBulletinWebview(boolean isPushToBulletinWebview) {
        this.isPushToBulletinWebview = isPushToBulletinWebview;
    }

    public boolean isPushToBulletinWebviewProce() {
        return isPushToBulletinWebviewProce;
    }

    public void setPushToBulletinWebviewProce(boolean isPushToBulletinWebviewProce) {
        this.isPushToBulletinWebviewProce = isPushToBulletinWebviewProce;
    }




    public int getTotalNumber() {
        // Always sums the cart from the database instead of trusting the cached field or SPUtils,
        // so the result follows inserts and deletes made through the DAO; it neither persists nor
        // broadcasts the new value.
        totalNumber = computeTotalNumber();
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
        // Persists the count under p_totalnumber, then posts two EventNumber events so listeners
        // can refresh; callers normally pass getTotalNumber() here to publish a freshly summed
        // count, as deleteShopCarAll does.
        SPUtils.getInstance().put("p_totalnumber", totalNumber);
        EventBus.getDefault().post(new EventNumber(263));//变量的number
        EventBus.getDefault().post(new EventNumber(214));
    }



    private void readSettings() {

        // Runs on ThreadUtils' single background executor so the preference and database reads
        // stay off the calling thread; onSuccess is empty, so nothing signals when loading has
        // ended.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {

            @Override
            public Void doInBackground() throws Throwable {
                uuid = SPUtils.getInstance().getString("p_uuid", "");
                isLogin = SPUtils.getInstance().getBoolean("p_islogin", false);
                token = SPUtils.getInstance().getString("P_token", "");
                truename = SPUtils.getInstance().getString("p_truename", "");
                nickname = SPUtils.getInstance().getString("p_nickname", "");
                photoUrl = SPUtils.getInstance().getString("p_photourl", "");
                userPhone = SPUtils.getInstance().getString("p_userphone", "");
                customerId = SPUtils.getInstance().getString("p_customerid", "");

                occupation = SPUtils.getInstance().getString("p_occupation", "");
                hobby = SPUtils.getInstance().getString("p_hobby", "");
                sex = SPUtils.getInstance().getInt("p_sexint", 0);
                constellation = SPUtils.getInstance().getInt("p_constellationint", 0); // 星座
                maritalStatus = SPUtils.getInstance().getInt("p_maritalstatusint", 0); // 婚姻状况
                shareLink = SPUtils.getInstance().getString("p_sharelink"); // share链接
                shopInfoId = SPUtils.getInstance().getString("p_shopinfoid", "");


                // Read without an explicit default, unlike most keys here;
                // getShopInfoOrCommunityName re-reads it with an empty default whenever the field
                // is empty.
                shopInfoOrCommunityName = SPUtils.getInstance().getString("p_shopinfoorcommunityname"); // 门店或者社区的名称

                currencySymbol = SPUtils.getInstance().getString("p_currencysymbol",""); // 货币符号

                totalNumber = SPUtils.getInstance().getInt("p_totalnumber", 0);

                // The stored count read just above is replaced at once by the sum from the cart
                // database, so the database value wins whenever both exist.
                totalNumber = computeTotalNumber();
                return null;
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }




    /**
     * Adds getNumber() across all cart rows; a null or empty list gives 0, and rows with numbers 2
     * and 3 give 5.
     */
    private int computeTotalNumber() {
        int sum = 0;
        List<ShopGoodsEntity> list=  getShopCarAll();
        if (null != list && !list.isEmpty()) {
            for (ShopGoodsEntity car : list) {
                sum += car.getNumber();
            }
        }
        return sum;
    }


    /**
     * 删除全部商品
     */
    public final void deleteShopCarAll(boolean isDelete) {
        // The recount runs only when deleteAll reports success; on failure the stored total is
        // left as it was and no events are posted.
        if(shopCarDao.deleteAll()){
            // A Handler built without a Looper argument binds to the calling thread's Looper, so
            // this method must be called on a thread that has one, such as the main thread; the
            // recount then runs after the current message is handled.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // After a successful delete the sum normally comes out 0, and setTotalNumber
                    // persists it and notifies listeners.
                    int currentNumber = getTotalNumber();//获取最新数量
                    setTotalNumber(currentNumber);
                }
            });
        }
    }

    /**
     * 获取某个购物车商品
     * @param product_id
     */
    public  ShopGoodsEntity getShopCartEntity(String  product_id) {

        // Looks up one cart row by product id; the result for an unknown id is whatever
        // ShopCartDao.get returns.
        return shopCarDao.get(product_id);
    }

    /**
     * 删除商品
     * @param product_id
     */
    public final synchronized boolean deleteShopCart(String product_id,Context context) {
        // The insert, update and delete wrappers are synchronized on this Session, so they never
        // overlap one another; the reads and deleteShopCarAll are not synchronized. None of them
        // updates the total count, so callers refresh it through getTotalNumber and
        // setTotalNumber.
        return shopCarDao.delete(product_id,context);
    }

    /**
     * 更新购物车
     * @param car
     */
    public final synchronized boolean updateShopCar(ShopGoodsEntity car,Context context) {
        LogUtils.d("itchen--updateShopCar 到数据库内(购物车）的商品id---getProductid--->"+car.getProductid());
        return shopCarDao.update(car,context);
    }
    /**
     * 保存到购物车
     * @param car
     */
    public final synchronized boolean insertShopCar(ShopGoodsEntity car,Context context) {
        LogUtils.d("itchen--insertShopCar 到数据库内(购物车）的商品id---getProductid--->"+car.getProductid());
        return shopCarDao.insert(car,context);
    }
    /**
     * 获取所有在数据库里购物车商品
     */
    public List<ShopGoodsEntity> getShopCarAll()
    {
        List<ShopGoodsEntity> list = shopCarDao.getAll();
        return list;
    }




    public void close() {
        // Only drops the static reference: the next get builds a fresh Session that reloads
        // settings from SPUtils, while memory-only values such as the push flags and view
        // references are lost.
        mInstance = null;
    }

    /**
     * Synchronized so concurrent first calls create just one instance.
     */
    public static synchronized Session get(Context context) {
        if (mInstance==null){
            mInstance = new Session(context);
        }
        return mInstance;
    }

    public static void pushOneActivity(Activity context) {
        // Hands MianTaskManager a WeakReference, so the manager's copy does not by itself keep the
        // activity alive.
        MianTaskManager.getInstance(context).pushOneActivity(new WeakReference<Activity>(context));
    }


    public static void handlerFragment(View view) {
        // Detaches the view from its current parent so it can be added to another container, since
        // Android rejects adding a view that already has a parent; a view with no parent is left
        // as is.
        ViewGroup vp = (ViewGroup) view.getParent();
        if (vp != null) {
            vp.removeView(view);
        }

    }


    public RadioGroup getRadioGroupMain() {
        return radioGroupMain;
    }

    public void setRadioGroupMain(RadioGroup radioGroupMain) {
        this.radioGroupMain = radioGroupMain;
    }


    public String getCustomerId() {
        // The string getters share this pattern: a null or empty field is refilled from SPUtils
        // with an empty default, so they return an empty string when the key is absent.
        if (TextUtils.isEmpty(customerId)) {
            customerId = SPUtils.getInstance().getString("p_customerid", "");
        }
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        SPUtils.getInstance().put("p_customerid", customerId);//记录customerId至sp内
    }

    public  void setPublic_url_prefix(String public_url_prefix)
    {

    }

    public String getShopInfoOrCommunityName() {
        if (TextUtils.isEmpty(shopInfoOrCommunityName)) {
            shopInfoOrCommunityName = SPUtils.getInstance().getString("p_shopinfoorcommunityname", "");
        }
        return shopInfoOrCommunityName;
    }

    public void setShopInfoOrCommunityName(String shopInfoOrCommunityName) {
        this.shopInfoOrCommunityName = shopInfoOrCommunityName;
        SPUtils.getInstance().put("p_shopinfoorcommunityname", shopInfoOrCommunityName);
    }

    final public Boolean isLogin() {
        // 后台读取尚未完成时isLogin可能为null
        if (isLogin == null || !isLogin) {
            // A cached false is checked again, so a login saved to SPUtils by another path is
            // picked up; a cached true is returned without any read.
            isLogin = SPUtils.getInstance().getBoolean("p_islogin", false);
        }
        return isLogin;
    }

    final public void setLogin(Boolean login) {
        isLogin = login;
        // login must be non-null, because booleanValue() is called on it before it is stored.
        SPUtils.getInstance().put("p_islogin", login.booleanValue());

    }


    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = SPUtils.getInstance().getString("p_uuid", "");
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        SPUtils.getInstance().put("p_uuid", uuid);
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            // This key starts with an uppercase P, unlike the other keys; readSettings, getToken
            // and setToken all use that exact spelling, and any new reader must as well.
            token = SPUtils.getInstance().getString("P_token", "");
        }
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SPUtils.getInstance().put("P_token", token);
    }

    public String getTrueName() {
        if (TextUtils.isEmpty(truename)) {
            truename = SPUtils.getInstance().getString("p_truename", "");
        }
        return truename;
    }

    public void setTrueName(String trueName) {
        this.truename = trueName;
        SPUtils.getInstance().put("p_truename", trueName);
    }

    public String getNiceName() {

        if (TextUtils.isEmpty(nickname)) {
            nickname = SPUtils.getInstance().getString("p_nickname", "");
        }


        return nickname;
    }

    public void setNickName(String niceName) {
        this.nickname = niceName;
        // Null and empty names both end up stored as an empty string.
        if (!TextUtils.isEmpty(niceName)) {
            SPUtils.getInstance().put("p_nickname", niceName);
        } else {
            SPUtils.getInstance().put("p_nickname", "");
        }
    }

    public String getPhotoUrl() {
        // Unlike most getters, the photo URL and share link are re-read from SPUtils on every
        // call, so the field only mirrors the last read.
        photoUrl = SPUtils.getInstance().getString("p_photourl", "");
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        SPUtils.getInstance().put("p_photourl", photoUrl);
        //  通知消息相关变化
        RxBus.getInstance().post(new EventInfo(284, photoUrl));//头象变化同时刷新
    }

    public String getShareLink() {
        shareLink = SPUtils.getInstance().getString("p_sharelink", "");
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
        SPUtils.getInstance().put("p_sharelink", this.shareLink);
    }

    public String getLongitude() {

        if (TextUtils.isEmpty(longitude)) {
            longitude = SPUtils.getInstance().getString("p_longitude", "");
        }    //经度
        return longitude;
    }

    public void setLongitude(String longitude) {  //经度
        this.longitude = longitude;
        SPUtils.getInstance().put("p_longitude", longitude);
    }

    public String getLatitude() {

        if (TextUtils.isEmpty(latitude)) {
            latitude = SPUtils.getInstance().getString("p_latitude", "");
        }//纬度
        return latitude;
    }

    public void setLatitude(String latitude) {  //纬度
        this.latitude = latitude;
        SPUtils.getInstance().put("p_latitude", latitude);
    }

    // ===用户===

    public String getUserPhone() {
        if (TextUtils.isEmpty(userPhone)) {
            userPhone = SPUtils.getInstance().getString("p_userphone", "");
        }
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        SPUtils.getInstance().put("p_userphone", userPhone);
    }

    public int getSex() {
        // 0 counts as unset, so a stored 0 causes a preference read on every call; constellation
        // and marital status behave the same way.
        if (sex == 0) {
            sex = SPUtils.getInstance().getInt("p_sexint", 0);
        }
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
        SPUtils.getInstance().put("p_sexint", sex);
    }

    public String getOccupation() {
        if (TextUtils.isEmpty(occupation)) {
            occupation = SPUtils.getInstance().getString("p_occupation", "");
        }
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
        SPUtils.getInstance().put("p_occupation", occupation);
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
        SPUtils.getInstance().put("p_constellationint", constellation);
    }

    public int getConstellation() {
        if (constellation == 0) {
            constellation = SPUtils.getInstance().getInt("p_constellationint", 0);
        }
        return constellation;
    }

    public int getMaritalStatus() {
        if (maritalStatus == 0) {
            maritalStatus = SPUtils.getInstance().getInt("p_maritalstatusint", 0);
        }
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
        SPUtils.getInstance().put("p_maritalstatusint", maritalStatus);
    }

    public String getHobby() {
        if (TextUtils.isEmpty(hobby)) {
            hobby = SPUtils.getInstance().getString("p_hobby", "");
        }
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
        SPUtils.getInstance().put("p_hobby", hobby);
    }

    public String getShopInfoId() {
        if (TextUtils.isEmpty(shopInfoId)) {
            shopInfoId = SPUtils.getInstance().getString("p_shopinfoid", "");
            ;
        }
        return shopInfoId;
    }

    /**
     * 发送携带shopInfoId的首页事件
     */
    public void setCommunityIdAndShopInfoId(String shopInfoId, String shopName) {
        // Only broadcasts the shop id to home-screen listeners; it leaves the shopInfoId field and
        // its stored value unchanged, which setShopInfoId handles.
        SingleHomeEvent eventObj = new SingleHomeEvent(210);
        eventObj.setShopInfoId(shopInfoId);
        EventBus.getDefault().post(eventObj);

    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
        SPUtils.getInstance().put("p_shopinfoid", shopInfoId);
    }

    public boolean isQuitUpdate() {
        return isQuitUpdate;
    }

    public void setQuitUpdate(boolean quitUpdate) {
        isQuitUpdate = quitUpdate;
    }

    public String getBroadcastingTime() {
        // broadcastingTime is not loaded in readSettings, so the first call here does the
        // preference read; longitude and latitude work the same way.
        if (TextUtils.isEmpty(broadcastingTime)) {
            broadcastingTime = SPUtils.getInstance().getString("p_broadcastingtime", "");
        }
        return broadcastingTime;
    }

    public void setBroadcastingTime(String broadcastingTime) {
        this.broadcastingTime = broadcastingTime;
        SPUtils.getInstance().put("p_broadcastingtime", broadcastingTime);
    }

    public String getDownloadurlCurrent() {
        return downloadurlcurrent;
    }

    public void setDownloadurlCurrent(String downloadurlCurrent) {
        this.downloadurlcurrent = downloadurlCurrent;
    }

    public String getCurrencySymbol() {
        if (TextUtils.isEmpty(currencySymbol)) {
            currencySymbol = SPUtils.getInstance().getString("p_currencysymbol", "");
        }
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
        SPUtils.getInstance().put("p_currencysymbol", currencySymbol);
    }

    public boolean isClickMore() {
        return isClickMore;
    }

    public void setClickMore(boolean clickMore,int position,int sort) {
        // sort is saved as moreTriggerValue whether or not clickMore is true, but the EventTrigger
        // carrying it is posted only when clickMore is true; passing false just stores the flag.
        isClickMore = clickMore;
        this.moreTriggerValue = sort;
        LogUtils.d("itchen----->setClickMore 设置的 moreTriggerValue=>"+moreTriggerValue);
        if(isClickMore){//说明点击了更多
            EventTrigger eventTrigger = new EventTrigger();
            eventTrigger.setMessage(6015);
            eventTrigger.setTriggerValue(sort);
            EventBus.getDefault().post(eventTrigger);
        }
    }

    public int getMoreTriggerValue() {
        return moreTriggerValue;
    }

    public void setMoreTriggerValue(int moreTriggerValue) {
        // Changes the stored click type without posting any event, unlike setClickMore.
        this.moreTriggerValue = moreTriggerValue;
    }
}
