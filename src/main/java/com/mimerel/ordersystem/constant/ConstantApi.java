package com.mimerel.ordersystem.constant;

/**
 * 文件描述：ConstantApi
 */
public interface ConstantApi {

    /**
     * Every field here is implicitly public static final and a compile-time constant, so javac
     * copies the value into each class that reads it. After changing a number, rebuild every class
     * that uses it, or that class keeps the old value.
     */
    int SPLASH_DELAY_MILLIS = 500;//开屏页需要暂停的时间

    int TIMEBANNERDELAY = 3000;//轮播banner默认刷新时间

    /**
     * 6017 sits inside the 6001–6029 run that other codes in this file also use, so a new code in
     * that run must be checked against all of them.
     */
    int HANDLER_NOT_LOGGED_IN = 6017;//在handler中用

    /**
     * The number in each RESPONSE_ name equals its value, so a changed code needs a new name too,
     * or the name no longer matches the value.
     */
    int RESPONSE_10001 = 10001;//无权限
    int RESPONSE_10005 = 10005;//不合法字符
    int RESPONSE_19999 = 19999;//token过期
    int RESPONSE_10102 = 10102;//未找到对应的行政区域信息
    int RESPONSE_10401 = 10401;//礼品券不存在
    int RESPONSE_20000 = 20000;//连接超时
    int RESPONSE_20001 = 20001;//userName参数没有错误
    int RESPONSE_20002 = 20002;//账号或密码错误
    int RESPONSE_20003 = 20003;//原始密码错误
    int RESPONSE_22001 = 22001;//手机号码格式错误
    int RESPONSE_22002 = 22002;//短信验证码错误
    int RESPONSE_22003 = 22003;//验证未通过
    int RESPONSE_22004 = 22004;//今日验证码已达上限
    int RESPONSE_29999 = 29999;//短信系统异常
    int RESPONSE_20223 = 20223;//优惠券已经过期、
    int RESPONSE_20224 = 20224;//优惠券已兑完、
    int RESPONSE_20401 = 20401;//所地小区高拍仪账号不存在


    int ISLIKEDCANCEL = 317;//收藏和取消收藏
    int ISLIKEDSUCCESS = 318;//是否已经收藏


    int ISREADED = 319;//已读


    /**
     * 每个webview都有
     */
    //点击单品列表页、首页推销品牌 WebViewActivity真实产家
    int WEBVIEWFLAG_BULLETIN = 0x000001;
    //点击单品列表页、首页推销品牌 WebViewActivity真实产家
    int WEBVIEWFLAG_BULLETIN_PUSH = 0x000001;
    //点击单品列表页、首页推销品牌 WebViewActivity帮助中心
    int WEBVIEWFLAG_HELPCENTER = 0x000002;
    //点击我的页面、登录成功、注册成功 WebViewActivity钱包
    int WEBVIEWFLAG_WALLET_MINE = 0x000003;
    //钱包 WebViewActivity充值记录
    int WEBVIEWFLAG_WALLET_RECHARGE = 0x000004;
    //钱包 WebViewActivity设置支付密码
    int WEBVIEWFLAG_WALLET_PASSWORD = 0x000005;
    //点击优享装、首页导航 居然附加签约流程webview，跟WEBVIEWFLAG_DECORATION_HOMEMAIN是一个页面，但需要取个webTag区分一下
    int WEBVIEWFLAG_DECORATION = 0x000006;
    //首页---->物业缴费
    int WEBVIEWFLAG_GOVERNMENT_SERVICE = 0x000007;
    //首页---->通用服务
    int WEBVIEWFLAG_GENERAL_SERVICE = 0x000008;
    //h5农田，需要单独处理
    int WEBVIEWFLAG_FARMMINE = 0x00009;
    //首页优享装
    int WEBVIEWFLAG_DECORATION_HOMEMAIN = 10;
    //去全额买单，添加header
    int WEBVIEWFLAG_GOTOTHEFULLORDER = 11;
    //点击我的页面、登录成功、注册成功 WebViewActivity对账记录
    int WEBVIEWFLAG_ACCOUNTPAYTRANS = 12;
    //物业缴费详情
    int WEBVIEWFLAG_ENFORCE_DETAIL = 13;
    //单品商城商家限购
    int WEBVIEWFLAG_ITSELF_STORE = 6023;

    int WHAT_GETDECORATIONORDERWEBVIEW = 678;

    int WHAT_GETSYSTEMCONFIG = 600; // 系统配置
    int WHAT_GETSYSTEMCONFIG2 = 601;
    int WHAT_USERTOKEN = 602; //账号登陆
    int WHAT_USERTOKEN2 = 603; //账号登陆
    int WHAT_UPLOADURL = 604; //账号登陆
    /**
     * 当token过期或账号退出，传此码发广播至MainActivity，以便执行第三方账户退出的事件
     */
    int WHAT_APPLOGIN = 605;
    int WHAT_UPDATECUSTOMERINFO = 606; //修改用户资料
    int WHAT_GOTONOTICEPAGE = 608; //跳转公告列表页
    int WHAT_SEARCHCOMMUNITY = 610; //监控：获取小区
    int WHAT_GOTOEXITVUE = 613; //跳转图片预览页
    int WHAT_GETCOMMUNITYBYCITYID = 612; //监控：获取小区
    /**
     * Four-digit variants are often a base code with a digit appended: 6121 from 612, 6140 from
     * 614, 6320 from 632, 6270 from 627, 6740 from 674. The pattern can hit the flat 6001–6029
     * run. A variant of 601 would be 6010, which is already WHAT_CHANGEACCOUNT.
     */
    int WHAT_GETCOMMUNITYBYCITYID_FROM_FACEADDSUBMIT = 6121; //人脸监控：获取小区
    int WHAT_DRIVICETOKENLOCAL = 611; //单品用户初始化api
    int WHAT_GETLOGINPHONECODE = 614; //注册获取验证码
    int WHAT_GETLOGINPHONECODE_REGISTER = 6140; //从注册界面过来的
    int WHAT_CHANGEACCOUNT = 6010; //用户信息
    int WHAT_USERSETTLEINDETAILACTIVITY = 6012; //用户信息
    int WHAT_REGISTER = 6141; //注册
    int WHAT_UPLOADMYHOUSTAUTHINFO = 617; //上传房屋认证信息
    int WHAT_GET_VERIFICATIONCODE_SELLETIN = 6008; //获取验证码CopyBulletin2Activity
    int WHAT_GET_VERIFICATIONCODE_CHANGEACCOUNT = 6009; //获取验证码ModificationPhoneActivity

    int WHAT_GETBUILDINGBYCOMMUNITYID = 616; //获取房屋

    int ONFAILED_PAGE = 201; //加载失败页面
    int ONFAILED_TOAST = 202; //加载失败Toast

    int NOTIFYDATASET_CHANGED_HOME = 210; //广播：用于更新首页车位标题或与监控页面有关之标题
    int GO_HOME = 208; //跳至首页
    int HANDLER_WHAT_TABHOST_2 = 6015; //跳至首页 2,不带外跳页面
    int UPDATE_INFO_ADD = 214;//消息通知提醒

    int COUPON_UNAVAILABLE = 216;//不可用的
    int COUPON_UNUSED = 217;//未使用的
    int COUPON_USAGERECORD = 218;//使用记录
    int COUPON_EXPIRED = 220;//已过期
    int COUPON_AVAILABLE = 225;//未使用
    int ORDER_ALL = 219;//全部
    int ORDER_RECEIVE = 222;//待领取
    int ORDER_PAYMENT = 223;//待支付
    int ORDER_COMPLETED = 224;//已完成

    int MAXLENEDITTEXT = 12;//输入框最大限定值
    int SELECTOR_DEEP = 5;//地址选择，默认显示是五个列表  这个1、2、3、4、5的ConstantApi标识是因为要传给后台  后台说的

    int DELAYREFRESHEDIT = 200;//延长刷新编辑按钮
    int DELAYREFRESFARMPULISHFRAGMENT = 400;//延长加载farmDetails
    /**
     * This is the delay for the event after farmDetails loads, so it stays larger than
     * DELAYREFRESFARMPULISHFRAGMENT (400), the load delay.
     */
    int DELAYFARMLISTENERTIME = 600;//加载后的farmdetails事件
    /**
     * webview传回的请求码
     */
    int ACTION_FLAG_CLICKCAMERA_BUSINESSLICENSE = 6004;//点击拍照上传
    int ACTION_FLAG_CLICKALUM_BUSINESSLICENSE = 6005;//点击相册上传

    /**
     * 单品模块
     */
    int WHAT_WALLET_HOME = 668; //钱包-首页
    int WHAT_WALLET_RECHARGE = 669; //钱包-充值记录
    int WHAT_WALLET_PASSWORD = 670; //钱包-设置支付密码
    int WHAT_HOMEBUYFRAGMENT = 671; //购物车是否生效
    int WHAT_COUNTYSEATPRODUCT = 737; //县城好物
    int JUMPFROM_FLAGCANEDIT_HASACTION = 747;//与其相反的是在HomePageNetPackage里flag.equals("canEdit")的，跟freshFragmentManager相关
    int JUMPFROM_FLAGCANEDIT_NOTACTION = 748;//与其相反的是在HomePageNetPackage里flag.equals("canEdit")的，跟freshFragmentManager相关


    /**
     * 商品模块
     */
    int WHAT_PICKUPSELECTADDRESS = 700; //自提-选择地址
    int WHAT_GOTOTHEFULLORDER = 699; //去全部订单
    int VALUE_JUMPFROM_FURNITUREDETAIL = 306; //从商品详情过来的
    int VALUE_JUMPFROM_FURNITUREWEBVIEW = 305; //从家居WebView过来的
    int VALUE_JUMPFROM_FUNITUREETAILTOPAY = 308; //从家居WebView过来,跳转到支付页面后,支付成功后跳转到订单列表
    int WHAT_SHOPCARTLIST = 6025; //提交订单后，刷新购物车数量

    // 收货地址模块
    int WHAT_RECEIPTADDRESSACTIVITY = 703; // 收货地址-首页
    int WHAT_RECEIPTADDRESS_DELETE = 704; // 收货地址-删除
    int WHAT_RECEIPTADDRESS_ADD = 706; // 收货地址-添加
    int WHAT_RECEIPTADDRESS_GETLIST = 707; // 收货地址-获取列表
    int WHAT_RECEIPTADDRESS_UPDATE = 708; // 收货地址-编辑

    int MODO_PICKUP = 1; //自提
    int MODO_DELIVERY = 2; //配送

    //反馈消息
    int WHAT_UPLOADACCOUNTINFO = 6014;

    //单品
    int WHAT_DYNAMIC_SEARCHRESULT = 712; //搜索结果集
    int WHAT_DYNAMIC_DELETEKEY = 713; //删除key，以后这可以用，目前只能删除key
    int WHAT_DYNAMIC_GETSEARCHHISTORY = 6013;

    //评价
    int WHAT_GETNEXTAREA = 697; //获取第三级地区
    /**
     * 6970 is WHAT_GETNEXTAREA's 697 with a 0 appended, which keeps the multiple-select request
     * apart from the single one.
     */
    int WHAT_GETNEXTAREA_MULTIPLE = 6970; //获取第三级地区
    int WHAT_FARMDETAIL = 698; //农田详情
    /**
     * This has the same value, 697, as WHAT_GETNEXTAREA. A switch cannot list both as case labels,
     * because that would be a duplicate case label compile error. Code that receives 697 cannot
     * tell which of the two was sent.
     */
    int WHAT_GOVERNMENT_SERVICE = 697; //首页---->物业缴费
    int WHAT_GENERALSERVICE_CHILD = 694; //首页---->通用服务


    /**
     * 发票模块
     */
    int EVENTBUS_RECEIPT_DELETEORADDORUPDATE = 2791;
    int EVENTBUS_RECEIPT_SELECTOR = 2792;
    int EVENTBUS_RECEIPT_LASTONECHANGE = 2793;

    /**
     * 监控模块
     */
    int WHAT_GETNOTAUDITHOUSE = 618;//未被审核的房屋


    /**
     * handle
     */
    int PERMISSION_NORMAL = 681;//允许读取权限
    int PERMISSION_LOCATION_BUTTON2 = 683;//拒绝定位并且勾选不在提醒
    int PERMISSION_LOCATION_BUTTON3 = 680;//拒绝定位允许后没有定位信息
    /**
     * 请求码
     */
    int REQUEST_CODE_SETTING = 300;
    int REQUEST_CODE_SETTING_LOCATION = 301;
    /**
     * The name carries its value, so it stays 200 unless it is renamed too.
     */
    int REQUEST_200 = 200;
    /**
     * 广播
     */
    int RXBUS_PERMISSION_LOCATION = 682;//允许定位权限
    int RXBUS_REGISTER_PHONE = 2930;//注册页面


    int WHAT_PAYWALLET_BALANCE = 660; //钱包-余额
    int WHAT_SYSTEMCONFIG = 659; //系统配置

    int WHAT_ORDERSTATES_SUCCESSPAY = 641; //订单状态-支付成功
    int WHAT_ORDERSTATES_FAILUREPAY = 658; //订单状态-支付失败
    int WHAT_DAGUANJIA_VERIFICATION = 661; //获取大管家核销码
    int WHAT_SHOPCARTDELETE = 631; //购物车-删除
    int WHAT_SHOPCARUPDATE = 630;//购物车-修改数量
    int WHAT_SHOPCARUPDATEINDETAIL = 632;//详情--加入购物车
    int WHAT_SHOPCARUPDATEINDETAIL_INSUPPLYRESOURCES = 6320;//详情--加入购物车
    int WHAT_CONFIRMRECEIPT = 643;//确认收货
    int WHAT_CANCELORDER = 642;//取消订单
    int WHAT_CARTCONFIRMORDER = 633;//购物车确定订单
    int WHAT_SUBMITORDERANDPAYMENT = 635;//提交订单finalGoodsPackageList
    int WHAT_GETMESSAGE = 636;
    int WHAT_GETPRODUCTWEBPAGE = 627;//获得商品webview的url
    int WHAT_GETPRODUCTWEBPAGE_RESOURCES = 6270;

    int WHAT_GETSHAREINFO = 6380;//获得分享数据

    int EXTRA_PROPERTYPAYMENTACTIVITY = 408; //我的页面跳转支付界面
    int EXTRA_WALLET = 409; //钱包（我的 - 账户绑定）跳转支付界面

    int EXTRA_PAYRESULT_PROPERTYMENT = 405; //支付结果页物业用到此ConstantApi
    int EXTRA_PAYRESULT_PROPERTYMENTTUAN = 406; //支付结果页物业用到此ConstantApi
    int EXTRA_PAYRESULT_PROPERTYMENTHOMEBUY = 410; //支付结果页去全额购买进入到订单列表界面
    int EXTRA_PAYRESULT_SHOPCART = 402; //支付结果页去全额购买进入到订单列表界面
    int EXTRA_ORDERLIST_BACK = 404; //判断从支付结果页返回订单列表
    int WHAT_PAYTOKEN = 634;    //获取支付token
    int WHAT_GETORDERLIST = 638;   //获取订单列表
    int WHAT_GETORDERDETAIL = 639;   //获取订单详情

    /**
     * 消息通知
     */
    int WHAT_GETHELPWEBPAGE = 628;//获得消息通知的url
    int WHAT_GET_PRODUCTDETAIL = 6030;//新品首发
    int WHAT_ENFORCE_DETAIL_INWEBVIEW = 765;//物业缴费详情
    int WHAT_GETPHONECODE = 767;//从商城来获取验证
    int WHAT_TEXTAGREEMENTURL = 742;
    int WHAT_TEXTSECRECYTURL = 743;
    int WHAT_SYSTEMATICSFRAGMENT = 6001;//农田大全
    int WHAT_SYSTEMATICSINRIGHTFRAGMENT = 6002;//同类农田
    int WHAT_UPLOAD_INSERT_USERSETTLEIN_INFO = 6003;//农田大全,同类农田,提交群众入驻信息
    int WHAT_GETAPPHOME = 6006; //首页
    int WHAT_GETAPPHOME_LOADMORE = 6007; //首页加载更多
    int WHAT_UPLOAD_UPDATE_USERSETTLEIN_INFO = 6029;//农田大全,提交群众入驻信息

    int RXBUS_MODIFY_COMMUNITY = 282; //修改社区
    int RXBUS_PICK_UP_TWOTOP = 673; //修改社区


    /**
     * Groups in this file are not value ranges. 281–285 mixes these RXBUS codes with
     * EVENTPAY_ONSUCCESS (283) and RXBUS_MODIFY_COMMUNITY (282). Search the whole file for a value
     * before adding one.
     */
    int RXBUS_MODIFY_SEX = 281; //修改性别
    int RXBUS_MODIFY_AVATAR = 284; //修改头像
    int RXBUS_MODIFY_NICKNAME = 285; //修改昵称
    int RXBUS_FORM_USERSETTLEINDETAILACTIVITY = 6022; //修改用户信息


    /**
     * 商品状态
     */
    int BUTTONTRYAGAIN_VIEW_VISIBLE = 6026;
    int BUTTONTRYAGAIN_VIEW_GONE = 6027;

    int EXTRA_LOGINKEY_ISHOUSEOWNER = 674;
    int EXTRA_LOGINKEY_FORMGOODDETAIL = 6740;

    int EVENTBUS_TO_REFRESH_SINGLESYSTEMATICSINRIGHT_MODIFY_ADAPTERITEM = 6024; //启动刷新选中改变后的购物车

    int EVENTBUS_SINGLE_SHOPCARTNUMBERHOME = 2721; //刷新购物车数量
    int EVENT_FROM_SHOPCART_HIDEN = 2730; //跳转成功开关
    int EVENT_FROM_SHOPCART_COMPLETE = 2731; //跳转成功开关
    int EVENT_FROM_SHOPCART_EDIT = 2732; //跳转成功开关
    int SHOPCART_METHOD_BUTTONRIGHT = 2734; //change按钮状态为删除
    int SHOPCART_SETFINISHATTRIBUTE = 2735; //完成
    int SHOPCART_SETEDITATTRIBUTE = 2736; //编辑
    int SHOPCART_SETEDITHIDEN = 2737; //编辑


    /**
     * 91777 lies far outside every other range here, so it cannot match any other code in this
     * file. The CLICK9xx names carry their own values.
     */
    int CLICK_OTHER = 91777;//点击其他地方
    int CLICK901 = 901;
    int CLICK902 = 902;
    int CLICK903 = 903;
    int CLICK918 = 918;
    int CLICK920 = 920;

    int EVENTSHARE_INFO = 2140;//分享信息

    int EXTRA_VALUE_JUMPFROM_ACCOUNTPAYTRANSACTIVITY = 6016;//用于引导到对帐记录界面
    int VALUE_JUMPFROM_ISEDIT_USERSETTLEIN_UPLOAD_DETAIL = 6018;//用于引导到群众入住信息详情
    int VALUE_JUMPFROM_MINEFRAGMENT_USERSETTLEIN = 6019;//从我的界面过来
    int EXTRA_VALUE_JUMPFROM_LOGINACTIVIY_IS_REGISTERBUTTON = 6021;//判断从登录界面的注册按钮处进入到等录界面
    int EXTRA_MYHOMEACTIVITY = 407;//跳转到我的界面
    int EVENTBUS_DIALOGSHOW_DINGREGISTER = 3037;//钉钉群号被注册并引导到登录界面
    int EVENTBUS_PICKUPADDRESS = 3039;//收货地址
    int EVENTBUS_DIALOGSHOW_PROPERTYREGISTER = 3038;//物业信息
    /**
     * 263 sits next to the house-auth codes 259, 261 and 264, not with the 3037–3041 codes around
     * it. File order does not follow value order.
     */
    int EVENTBUS_SHOPCARNUMBER = 263;   //更新购物车数量
    int EVENTBUS_HOUSEAUTH = 259;   //房屋认证
    /**
     * extra
     */
    int EVENTBUS_HOUSEAUTHLIST = 264;   //房屋认证列表
    int EVENTBUS_KEYWORDSLIST = 312;   //type-child跳转到keywidget-search
    int EVENTBUS_APPLYSUBMIT = 324;   //填写邀请码成功
    int EVENTBUS_FROMNOTICEDETAIL_FLAG = 316;   //从消息获取资讯详情
    int EVENTBUS_SEARCHRESULT = 314;   //搜索结果
    int EVENTBUS_SEARCHRESULT_CLEAR = 315;   //清除输入框
    int EVENTBUS_ADDRESSKILL = 3040;//填写地址kill
    int EVENTBUS_ADDRESSNOTICE = 3041;//关闭上一个页面
    int EVENTBUS_TRIGGERSEARCH = 313;   //点击软件盘的搜索按钮
    int EVENTBUS_SINGLE_SUPPLYEVENT = 307;   //从搜索结果跳到订单总结页面
    int EVENTBUS_SINGLE_SHOPCARTGAINDATAS = 272;   //手动刷新购物车
    int EVENTBUS_ORDERDETAILTOORDERLIST = 276;   //从OrderDetailActivity刷新OrderListActivity中的adapter
    int EVENTBUS_FACE_ADDSUBMIT = 2591;//告诉搜索列表添加上传其以宣布

    int FABBUTTON_SHOW = 321;//显示悬浮按钮
    int FABBUTTON_HIDE = 322;//隐藏悬浮按钮

    int EVENTPAY_ONSUCCESS = 283; //支付成功后发送消息

    int EXTRA_PUSHTOMYMESSAGE = 679;//外部跳转到我的消息界面
    int EXTRA_PUSHTOBULLETIN = 6791;//外部跳转到公告界面
    int FLAGCLICK_COUPON = 665;//从推送进入。优惠券界面消息
    int FLAGCLICK_MESSAGE = 666;//从推送进入。我的消息界面消息
    int FLAGCLICK_HELPER = 667;//从推送进入。帮助中心界面消息

    int FLAGCLICK_SELLETIN = 663;//从推送进入。社区公告消息
    int FLAGCLICK_SHARE = 6671;//在推送页面请求网络分享
    int FLAGCLICK_ORDER = 6620;//从推送进入到订单管理

    int VALUE_JUMPFROM_HOMETWOGRID = 2610;//首页栅格，outside
    int WHAT_APP_DOWNLOAD_OFFICEFILE = 725;//下载展示文件

    int WHAT_APPLYFORGOODS_UPLOAD = 720;
    int WHAT_APPLYFORGOODS_GETLIST = 721;
    int WHAT_APPLYFORDETAIL = 722;
    int WHAT_APPLYFORDETAIL_CANCEL = 723;

    //首页部分参数
    int VALUE_JUMPFROM_SUPPLYMARKET_MAINPAGE = 2611;
    int VALUE_JUMPFROM_QRCODE = 2612;//一水之隔二维码
    int VALUE_JUMPFROM_BROWSER = 2613;

    int EVENTBUS_BGAQRCODE_SENDTO_HOMEMAINACTIVITY = 739;//扫二维码轮播图通知跳转到首页
    int VALUE_JUMPFROM_BGAQRCODE_HOMEMAINACTIVITY = 738;//扫二维码用于切换到首页
    int VALUE_JUMPFROM_COMMONSALE_MAINPAGE = 2624;//通用销售首页
    int VALUE_JUMPFROM_PRESALE_MAINPAGE = 2623;
    int VALUE_JUMPFROM_OLE = 286;//OLE

    int EVENTBUS_COUPON_COUNT = 399;//优惠券数量


    int VALUE_JUMPFROM_SHOPCART = 273; //从购物车ShoppingCartActivity进入到该页面
    int VALUE_JUMPFROM_ORDERDETAIL = 274;
    int VALUE_JUMPFROM_PRODUCTDETAIL = 275; //新品首发从详情进入
    int VALUE_JUMPFROM_PRODUCTDETAIL_SUPPLYRESOURCES = 2751; //物资保供，跳转详情
    int VALUE_JUMPFROM_HOUSEAUTH = 261; //从房屋认证进入
    int VALUE_JUMPFROM_SUBMITSUCCESSACTIVITY = 304; //从提交成功的界面跳转活动会员卷界面
    int VALUE_JUMPFROM_GOODSMAINBANNER = 309;
    int VALUE_JUMPFROM_BUTTONTRYAGAIN_IN_SHOPCARTTWOFRAGMENT = 6028;

    int VALUE_JUMPFROM_HOMEPAGE = 260; //从首页
    int WHAT_VILLAGEPRODUCT = 2615;
    int VALUE_JUMPFROM_VILLAGEPRODUCT_MAINPAGE = 2614; //乡村滴滴首页入口
    int VALUE_JUMPFROM_VILLAGESUPPLYSTOER_MAINPAGE = 2617; //乡村滴滴生鲜仓库服务
    int VALUE_JUMPFROM_VILLAGEPRODUCTOLE_MAINPAGE = 2616; //乡村滴滴-ole
    int VALUE_JUMPFROM_VILLAGEPRODUCTDIRECT_MAINPAGE = 2618; //乡村滴滴-直供
    int VALUE_JUMPFROM_DIRECT_PURCHASE_MAINPAGE = 2626; //优质爆款首页
    int VALUE_JUMPFROM_METHODOTHER_MAINPAGE = 2627; //特色农产品
    int VALUE_JUMPFROM_FACECOLLECTION = 2628; //工地人脸信息监控
    int VALUE_JUMPFROM_COUNTYSEATPRODUCT = 2629; //工地人脸信息监控
    int VALUE_JUMPFROM_SUGGESTIONS_MAINPAGE = 2622; //投诉与建议
    int VALUE_JUMPFROM_SHAREFRIEND = 2620; //分享朋友处理请求
    int VALUE_JUMPFROM_GIFFRIEND = 2621;

    int WHAT_COUPONTRANSFRAGMENT = 705; //线上卡券点击跳到购物车热图后再立即提交，携带新数据返回并跳转到确定订单
    int VALUE_JUMPFROM_USERSETTLEIN_ADDUPLOAD = 6020; //用于群众入住信息认证界面的添加认证
    int VALUE_JUMPFROM_PERSONMAIN = 2619; //从个人主页出发进入到MyShareFriendsFragment

    int EVENTBUS_COUPON_USABLE_MESSAGE_CHECKED = 3042;//可使用的优惠券信息
    /**
     * 3042 and 3043 are the checked and unchecked pair and follow 3040 and 3041. The next free
     * code in this run is 3044.
     */
    int EVENTBUS_COUPON_USABLE_MESSAGE_UNCHECK= 3043;//可使用的优惠券信息未被选中
}
