/*
 * Collects shared string constants: storage keys with the p_ prefix, keys for extras handed
 * between screens with the extra_ prefix, short flag values that tell which screen a jump came
 * from, and Chinese user-facing text for toasts, dialogs and network errors. Every field of an
 * interface is implicitly public, static and final, and each one here is set from a string
 * literal, so each is a compile-time constant. A compiler copies such a constant's value into
 * every class that reads it. The interface holds no mutable state and declares no methods, so
 * there is no call order to keep.
 */
package com.mimerel.ordersystem.constant;

/**
 * Because the values are copied into callers at compile time, changing a string here only takes
 * effect in classes that are recompiled. Where a value serves as a lookup key, changing it also
 * means entries written under the old string are no longer found.
 */
public interface ConstantSign {
    /**
     * 微信AppId
     */
    String APPIDKEYSERVER = "YOUR_WECHAT_APP_ID";//微信AppId

    String EXTRA_REQUEST_20401 = "request_20401";

    String EXTRA_JUMPFROM_WHERE_GRANDFATHER = "extra_jumpfrom_where_father_or_grandfather";

    String imageUrl6 = "http://a.hiphotos.baidu.com/image/pic/item/838ba61ea8d3fd1fc9c7b6853a4e251f94ca5f46.jpg";

    /**
     * These keys must stay distinct from one another, because two constants holding one string
     * would read and write the same entry.
     */
    String P_UUID = "p_uuid";
    String P_CUSTOMERID = "p_customerid";
    String P_PHOTOURL = "p_photourl";
    String P_USERPHONE = "p_userphone";
    String P_TRUENAME = "p_truename";
    String P_NICKNAME = "p_nickname";
    /**
     * The value is "p_sexint", not "p_sex", so a hand-written "p_sex" would not match it; the same
     * holds for the marital status and constellation keys.
     */
    String P_SEX = "p_sexint";
    String P_MARITALSTATUS = "p_maritalstatusint";
    String P_CONSTELLATION = "p_constellationint";
    String P_HOBBY = "p_hobby";
    String P_OCCUPATION = "p_occupation";
    String P_VILLAGENAME = "p_villagename";
    String P_VILLAGEUSERADDRESS = "p_villageuseraddress";
    String P_ISHOUSEOWNER = "p_ishouseowner";
    String P_CITYID = "p_cityid";
    String P_CITYNAME = "p_cityname";
    String P_AREAID = "p_areaid";
    String P_LATITUDE = "p_latitude";
    String P_LONGITUDE = "p_longitude";
    String P_BROADCASTINGTIME = "p_broadcastingtime";
    String P_CURCITYLOCATION = "p_curcitylocation";
    String P_CURRENCYSYMBOL = "p_currencysymbol";
    String P_INPUTNAMELASTTIME = "p_inputnamelasttime";//input界面上次退出的数据
    String P_COMMUNITYTELEPHONE = "p_communitytelephone";
    String P_SHOPINFOID = "p_shopinfoid";
    String P_SHOPINFOORCOMMUNITYNAME = "p_shopinfoorcommunityname";//当前商城名称
    String P_SHARETITLE = "p_sharetitle";
    String P_SHARECONTENT = "p_sharecontent";
    String P_SHARELINK = "p_sharelink";
    String P_SHAREIMG = "p_shareimg";
    String P_SHAREICON = "p_shareicon";
    String P_SHARERECOMMENDCODE = "p_sharerecommendcode";
    String P_COUPON_DATACOUNT = "p_coupon_datacount";

    /**
     * This dotted value is compared as an exact, case-sensitive string, so any place that matches
     * against it needs the identical text.
     */
    String UPDATESERVICEA_CTION = "com.updateapk.ordersystem";//更新版本
    /*
     * confirmOrder页面数据,由于个人中心页面点击地址跳转地址列表后返回本页面，
     * 重新显示新的地址
     * */
    String CONSIGNEEADDRESSID = "consigneeAddressId";
    /**
     * CONSIGNEEADDRESSID holds camelCase "consigneeAddressId", while this one holds
     * "extra_consigneeaddressid", so the two never clash as keys.
     */
    String EXTRA_CONSIGNEEADDRESSID = "extra_consigneeaddressid";
    String EXTRA_SHOPSTOREID_FLAG = "extra_shopstoreid_flag";
    String EXTRA_WEBVIEW_FLAG = "extra_webview_flag";
    String EXTRA_JUMPFROMPAYACCOUNT = "extra_jumpfrompayaccount";//账户余额充值或者购买双色点
    String EXTRA_VIPCUSTOMERID_FLAG = "extra_vipcustomerid_flag";
    /**
     * The value "extrtbroadcasturl" does not follow the extra_ pattern of its neighbours; keys
     * match only as exact strings, so it must be used as written.
     */
    String EXTRA_WEBVIEW_BROADCASTINGWEBVIEWURL = "extrtbroadcasturl";
    String EXTRA_WEBVIEW_NOTICEID = "extra_webview_noticeid";
    String EXTRA_WEBVIEW_NOMAL = "extra_webview_nomal";
    String HOMETITLESELF = "常规品";
    /*
      扫码哪里过来的
     */
    String QRCODE_FLAG = "homemenu";//扫码来自首页标题
    String EXTRA_JUMPFROM_CONTENT = "extra_jumpfrom_content";
    String EXTRA_JUMPFROM_EXTRAURL = "extra_jumpfrom_extraurl";
    String EXTRA_JUMPFROM_EXTRACODE = "extra_jumpfrom_extracode";//房产认证区号
    String EXTRA_JUMPFROM_WHERE = "extra_jumpfrom_where";
    String EXTRA_JUMPFROM_COMMUNITYNAME = "extra_jumpfrom_communityname";
   /*
  AddHomeActivityGuide跳转AddHomeActivity
   */
    String ISJUMPFROMNOADDRESS = "noaddress";
    /**
     * The two values differ, so code comparing a received flag against them can tell the two cases
     * apart.
     */
    String ISJUMPFROMHASADDRESS = "hasaddress";

    /*
      钱包界面,钱包密码进入
     */
    String EXTRA_PAY_RESULTFLAG = "extra_pay_resultflag";
    String EXTRA_PAY_RESULTMESSAGE = "extra_pay_resultmessage";
    /**
     * Each of these three flag values is different, so a string equality test against them selects
     * exactly one case.
     */
    String ISJUMPFROMWALLET = "wallet";//from钱包的页面
    String ISJUMPFROMWALLET_PASSWORD = "wallet_password";//from设置密码的页面
    String ISJUMPFROMWALLET_RECHARGE = "wallet_recharge";//from充值页面
    String EXTRA_JUMPFROMPAYMENTWALLET = "jumpfrom_payment";
    /*
      电商中转页面
     */
    String PAY_TOKEN = "pay_token";
    String EXTRA_LOGINKEY = "loginkey";
    String EXTRA_LINKURL = "extra_linkurl";

    /*
     * 状态数据
     * */
    String NONET = "网络未连接";
    String LOOTMESSAGE = "库存不足";
    String NOTOPEN = "该功能即将开通，敬请期待~";

    String LOOTPUTSALEFALSE = "商品已下架";//只显示tonast
    String CURRENTLYNODATA = "目前暂无数据";//只显示tonast
    String CITYNODATA = "城市列表获取失败~";//城市列表获取失败
    String NONOUSECOUPON = "您还没有未使用的优惠券哦~";//没有未使用优惠券
    String NOUSEDCOUPON = "您还没有已使用优惠券哦~";//没有已使用
    String NOOVERCOUPON = "您还没有已过期的优惠券哦~";//没有已过期的优惠券

    String NOTINSTALLWEIXIN = "您还未安装微信或微信版本过低~";
    String NOTINSTALLQQ = "您还未安装QQ或QQ版本过低~";
    String EXTRA_RECEIPT_EDIT = "extra_receipt_edit";//是否编辑全局参数
    String EXTRA_RECEIPT_ITEM = "extra_receipt_item";//发票置顶标记

    String TEXTVIEWEDIT = "编辑";
    String TEXTVIEWCANEL = "完成";
    String TEXTVIEWNOORDERS = "您还没有相关订单哦~";
    String TEXTVIEWNOTEDES_COMMUNITY = "消息动态";//从广播和批量返回的本地消息动态标记
    String TITLESHOPCART = "购物车";

    String PLEASE_SIGN_IN="登录";

    String HASNOCOUPONNUMBER = "请输入优惠券号码";
    String ALERT_TITLE = "提示";
    String ALERT_SINGLE = "关    闭";
    String ALERT_TITLE_PICTURE = "请选择照片";
    String ISOPERATEDOOR = "isoperatedoor";//房管员更新本地缓存标识

    /*
      网络状态
     */
    String NETWORKFAIL = "网络连接失败，请稍后重试";//网络连接


    /*
      房产
     */
    String ADDHOME = "您还未添加房产信息~";

    String P_TOTALNUMBER = "p_totalnumber";

    /**
     * USERTOKEN and ADDHEADER_KEY_USERTOKEN hold the same string, and so do DEVICECODE and
     * ADDHEADER_KEY_DEVICECODE. Each pair behaves the same at runtime, and changing one member
     * alone makes the pair diverge.
     */
    String USERTOKEN = "userToken";
    String DEVICECODE = "deviceCode";
    String ADDHEADER_KEY_USERTOKEN = "userToken";
    String ADDHEADER_KEY_DEVICECODE = "deviceCode";

    /**
     * One prefix ends in an underscore and the other in a slash. Any text appended to them follows
     * straight after that character, with nothing inserted in between.
     */
    String USERAGENT_UUID_PREFIX = "eightPartySupply_";
    String USERAGENT_PREFIX = "EightPartySupply/";

    /**
     * 二维码点击跳转地址
     */
    String QRCode = "http://app.shop.example/";

    //本地错误提示
    String SEARCHNOTFINDTEXT = "您输入的地址无法识别，请修改后重试";
    String NET_HOSTERROR = "没有找到Url指定的服务器";
    String NET_WORKSETTING = "网络未连接，是否打开设置？";
    String NET_TIMEOUT = "请求超时，请稍后重试";
    String NET_READTIMEOUTERROR = "读取数据超时";
    String NET_WRITEEXCEPTION = "发送数据失败";
    String NET_BAD = "网络不给力，请稍后重试";
    String NET_SERVER = "连接失败，请稍后重试";
    String NET_URLERROR = "Url格式错误";

    /**
     * Java looks up charset names without regard to case, so Charset.forName accepts this
     * lowercase "utf-8".
     */
    String UTF8 = "utf-8";
    String NEEDPERMISS_PHONE = "获取权限失败";

    /**
     * Like the Chinese messages, this currency sign is not ASCII. The source must therefore be
     * compiled with an encoding that keeps it, such as UTF-8, or the text shown will be garbled.
     */
    String SYMBOL = "¥";//货币符号

    /*
     * 版本测试
     * */
    String APP_UPDATE_ANDROID_DOWNLOAD_URL = "eight_apk_download_url";
    String APP_UPDATE_ANDROID_CURVERSIONCODE = "curversioncode";
    String ISUPDATE = "isupdate";

    /*
      设置ShardPre
     */
    String CURRENT_ENVIRONMENT = "current_environment";
    String PUBLIC_URL_PREFIX = "public_url_prefix";
    String PUBLIC_URL_PREFIX_LASTTIME = "public_url_prefix_lasttime";

    /*
    * viewpager首次加载
    * */
    String DOWNAPP = "downapp";

   /*
   配送方式
    */
    String KEY_DISTRIBUTIONMODE = "distributionMode";

      /*
      硬编码 规格
        */
    String KEY_MINPAYAMOUNT = "起订";
    /*
     * AddHomeHelper相关
     * */
    String ISJUMPFROM_HOMETOP_TITLE = "hometop_title";
    String EXTRA_HOUSEAUTH_AREAID = "extra_houseauth_areaid";
    String KEY_SELFMENTIONID = "selfMentionId";//自提id
    /**
     * Despite the KEY_ prefix, the value is a message shown to the user and not a lookup key.
     */
    String KEY_NOT_LOGGED_IN = "用户未登录，不可操作~";//未登录提示

    /*
   从购物车列表传递数据
    */
    String EXTRA_PRODUCTLIST = "extra_productlist";//紧跟小票传输
    String EXTRA_PRODUCTID = "extra_productid";
    String EXTRA_PICKUPIDRECEIVE = "extra_pickupidreceive";//自提地址接受信息
    String EXTRA_PRODUCTCOUNT = "extra_productcount";
    String EXTRA_PRODUCTIDS = "extra_productids";
    String EXTRA_PRODUCTSHOPINFOID = "extra_productshopinfoid";
    String EXTRA_PRODUCTBEAN = "extra_productbean";
    /**
     * SharedPreference值
     **/
    String P_TOKEN = "P_token";
    String P_ISLOGIN = "p_islogin";
 /*
    我的钱包界面request 字符串s27
     */
    String PAY_WECHAT = "WECHAT_APP";
    String PAY_DGJ = "91DGJ";
    String PAY_ALIPAY = "ALIPAY_APP";
    String PAYMENTERROR = "结算错误";
    String REQUEST_PARAM_KEY = "request_param_key";
    /**
     * This is display text for a missing parameter, set beside REQUEST_PARAM_KEY, which holds the
     * key itself.
     */
    String REQUEST_PARAM_OBJECTNULL = "空参数~";

    /*
    * 完善信息时图片
    * */
    String BGAQRCODE_KEY = "bgaqrcode_key";
    /**
     * None of these four flag values is a prefix of another. A startsWith test against them can
     * therefore match at most one.
     */
    String STARTWITH_USERSETTLEIN_FLAG = "usersettlein";
    String STARTWITH_AVATAR_FLAG = "avatar";
    String STARTWITH_SIGNATURE_FLAG = "signature";
    String STARTWITH_TINY_FLAG = "tiny";
    String EXTRA_KEY_USERSETTLEINUPLOADBEAN = "extra_key_usersettleinuploadbean";
    String EXTRA_KEY_ISEDIT_USERSETTLEIN_UPLOAD_DETAIL = "extra_key_isedit_usersettlein_upload_detail";//是否需要修改缓存
    String EXTRA_USERSETTLEINUPLOADBEAN = "extra_usersettleinuploadbean";
    /*
    * 配送方式和appUtils
    * */
    String KEY_PRICEHIDING = "？";
    /*
    * 隐私协议
    * */
    String SECRECYTURL_AGREE = "secrecyturl_agree";
    /**
     * The two agreement keys differ only by the p_ prefix, so they name separate entries.
     */
    String P_SECRECYTURL_AGREE = "p_secrecyturl_agree";

    /**
     * The order keys share the extra_order_ stem but each full string is unique, so extras set
     * under one are not read back under another.
     */
    String EXTRA_ORDER_STATE = "extra_order_state";
    String EXTRA_ORDER_NUMBER = "extra_order_number";
    String EXTRA_ORDERNO = "extra_orderno";
    String EXTRA_ORDER_ID="extra_order_id";
    String EXTRA_ORDER_RETURNAPPLYNO = "extra_order_returnapplyno";

    /*
      从农场领养广播进来退款
     */
    String FARM_REPUBLISH_BEAN = "republish_bean";
    /*
      订单售后是否是大馆商城订单标识位
    */
    String EXTRA_ORDER_HOUSEPROJECTID="extra_order_houseprojectid";

    String EXTRA_CATEGORY_NAME = "extra_category_id";
    /**
     * Like the other extra_ keys, this value has to be written and read with the same constant, or
     * the lookup finds nothing.
     */
    String EXTRA_ORDER_RETURNAPPLY_ISVIPORDER = "extra_order_returnapply_isviporder";
    String EXTRA_ENFORCE_BEAN = "extra_enforce_bean";
}
