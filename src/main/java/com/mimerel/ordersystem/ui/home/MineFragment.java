/*
 * Builds the account page as a RecyclerView: a header with avatar, nickname, gender icon and
 * community text, six menu rows, and a settings footer. onCreate subscribes to EventInfo on the
 * RxBus and registers with EventBus. onResume and the SingleHomeEvent handler re-read profile
 * fields from _sessionErrorActivity and push them into the header views through method_touxiang,
 * method_nickName, method_sex and method_shopName. Those header views are fields set only when
 * getHeadView runs inside onCreateView, so each update method checks them for null and does
 * nothing visible before the view exists. Most menu rows, and the header edit button, check login
 * first and otherwise show a login prompt kept in mAlertView.
 */
package com.mimerel.ordersystem.ui.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.event.EventBusToHome;
import com.mimerel.ordersystem.event.EventInfo;
import com.mimerel.ordersystem.event.EventShare;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.RxBus;
import com.mimerel.ordersystem.settlein.UserSettleInDetailActivity;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.ui.coupon.CouponTransActivity;
import com.mimerel.ordersystem.ui.groupbuy.OrderTransActivity;
import com.mimerel.ordersystem.ui.usercenter.MyInfoActivity;
import com.mimerel.ordersystem.ui.usercenter.MyMessageActivity;
import com.mimerel.ordersystem.ui.usercenter.SettingActivity;
import com.mimerel.ordersystem.ui.usercenter.WebViewNormalActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 站点：我的
 */
public class MineFragment extends FragmentClamour {
    private View viewMineFragment;
    private CircleImageView imageviewhead;
    private TextView textUserName, textUserCommunity;
    private ImageView imageSexheader;
    /**
     * imagesId, indicatorNames and flagClicks are parallel arrays: index i of each makes one menu
     * row, so they must keep the same order and length. initViewMine loops over
     * indicatorNames.length, so a shorter imagesId or flagClicks throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] imagesId = {R.drawable.myord, R.drawable.iconrzdp, R.drawable.minecoupon, R.drawable.information
            , R.drawable.iconshareb, R.drawable.help};
    private String[] indicatorNames = {"我的订单", "入驻信息", "我的优惠券", "我的消息", "分享给朋友", "帮助中心"};
    /**
     * Row identifiers matched by the switch in the item click listener and by MineAdapter.convert.
     * Each value must be unique and must have a case there, or tapping that row does nothing.
     */
    private int[] flagClicks = {6620, 663, 665, 666, 6671, 667};
    /**
     * Holds the RxBus subscription made in onCreate and is cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The login prompt most recently shown. Each new prompt first passes the old one to
     * CommUtils.checkDialog and then replaces it, and onDestroyView dismisses one that is still
     * showing.
     */
    private AlertView mAlertView;

    public MineFragment() {
    }

    /**
     * Factory with no arguments; the fragment gets no Bundle.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    /**
     * Left empty: the page fills itself from session data in onResume instead.
     */
    @Override
    protected void gainDatas() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivityInstance is later passed to Glide and to the gallery in method_touxiang, so it
        // must be set here, before the first onResume.
        mFragmentInstance = this;
        mActivityInstance = getActivity();
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Listens for EventInfo on the main thread and dispatches by action flag. Flag 284 passes
        // the message to method_touxiang as a photo URL, 285 reloads the nickname from the
        // session, and 281 treats the message as a gender code. Any other flag is ignored.
        mCompositeDisposable.add(RxBus.getInstance().toObserverable(EventInfo.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventInfo>() {
                    @Override
                    public void accept(EventInfo eventInfo) throws Exception {
                        int flag = eventInfo.getActionFlag();
                        String photoUrl = eventInfo.getMsg();
                        if (flag == 284) {
                            method_touxiang(photoUrl);
                        } else if (flag == 285) {
                            String niceName = _sessionErrorActivity.getNiceName();
                            method_nickName(niceName);
                        } else if (flag == 281) {
                            // For flag 281, a non-empty message is parsed as an int, e.g. "2"
                            // leads to method_sex(2); text that is not a number makes
                            // Integer.parseInt throw inside the consumer. An empty or null message
                            // falls back to the gender stored in the session.
                            if (!TextUtils.isEmpty(photoUrl)) {
                                int sex = Integer.parseInt(photoUrl);
                                method_sex(sex);
                            } else {
                                method_sex(_sessionErrorActivity.getSex());
                            }
                        }
                    }
                }));
        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again after being hidden, posts EventBusToHome with code
        // 2730 for EventBus subscribers; nothing is posted on hide.
        if (!hidden) {
            EventBus.getDefault().post(new EventBusToHome(2730));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClickNodata(View v) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in viewMineFragment and reused on later onCreateView calls.
        // So initViewMine, with its header field assignments and listeners, runs only once per
        // fragment instance.
        if (null == viewMineFragment) {
            viewMineFragment = inflater.inflate(R.layout.minefragment, container, false);
            initViewMine(viewMineFragment, inflater);
        }
        // Called on every onCreateView with the same root view, whether it was just inflated or
        // came from the cache.
        Session.handlerFragment(viewMineFragment);
        return viewMineFragment;
    }

    /**
     * Builds one Status per array entry, in array order, and binds them to a vertical list. The
     * click listener routes by each row's flagClick rather than by its position, so reordering the
     * arrays keeps each row's behavior.
     */
    private void initViewMine(View viewMineFragment, LayoutInflater inflater) {
        List<Status> statuses = new ArrayList<>();
        for (int i = 0; i < indicatorNames.length; i++) {
            statuses.add(new Status(indicatorNames[i], imagesId[i], flagClicks[i]));
        }
        RecyclerView recyclerView = viewMineFragment.findViewById(R.id.rv_list);
        recyclerView.clearAnimation();
        // 布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(Utils.getApp()));
        // 适配器
        MineAdapter mAdapter = new MineAdapter(R.layout.mineadapter, statuses);
        // 设置适配器
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Status status = (Status) adapter.getItem(position);
                int flagClick = status.getFlagClick();
                // Rows 6620, 663, 665 and 666 need login and open orders, settle-in details,
                // coupons and messages. Row 6671 posts a share event, and 667 opens a web page
                // without a login check. A logged-out tap replaces mAlertView with a fresh login
                // prompt. Every case does nothing when DoubleClickListener reports a fast repeat
                // tap.
                switch (flagClick) {
                    case 6620:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            if (_sessionErrorActivity.isLogin()) {
                                Bundle bundle = new Bundle();
                                // OrderTransActivity receives extra_order_state 219 in its Bundle.
                                bundle.putInt("extra_order_state", 219);
                                ActivityUtils.startActivity(bundle, OrderTransActivity.class);
                            } else {
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewToLoginSlowly(getContext(), "提示", "用户未登录，不可操作~", false);
                                mAlertView.show();
                            }
                        }
                        break;
                    case 663:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            if (_sessionErrorActivity.isLogin()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_jumpfrom_where", 6019);
                                ActivityUtils.startActivity(bundle, UserSettleInDetailActivity.class);
                            } else {
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewToLoginSlowly(getContext(), "提示", "用户未登录，不可操作~", false);
                                mAlertView.show();
                            }
                        }
                        break;
                    case 665:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            if (_sessionErrorActivity.isLogin()) {
                                ActivityUtils.startActivity(CouponTransActivity.class);
                            } else {
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewToLoginSlowly(getContext(), "提示", "用户未登录，不可操作~", false);
                                mAlertView.show();
                            }
                        }
                        break;
                    case 666:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            if (_sessionErrorActivity.isLogin()) {
                                ActivityUtils.startActivity(MyMessageActivity.class);
                            } else {
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewToLoginSlowly(getContext(), "提示", "用户未登录，不可操作~", false);
                                mAlertView.show();
                            }
                        }
                        break;
                    case 6671:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            // Sharing is not done in this fragment: it posts EventShare with code
                            // 2140 and leaves the handling to EventBus subscribers.
                            EventBus.getDefault().post(new EventShare(2140));
                        }
                        break;
                    case 667:
                        if (!DoubleClickListener.isFastDoubleClick()) {
                            Bundle bundle = new Bundle();
                            // The web page is selected by extra_webview_flag 2 and a category
                            // string that equals the row title.
                            bundle.putInt("extra_webview_flag", 2);
                            bundle.putString("extra_category_id", "帮助中心");
                            ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
                        }
                        break;
                }
            }
        });
        // getHeadView also assigns the header view fields that the update methods write to, so
        // those methods see null until this line has run.
        mAdapter.addHeaderView(getHeadView(recyclerView, inflater));
        mAdapter.addFooterView(getFooterView(recyclerView, inflater, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    ActivityUtils.startActivity(SettingActivity.class);
                }
            }
        }));
        // Rebinds the whole list so the rows appear together with the header and footer added
        // above.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the settings footer. When the RecyclerView has a parent, that parent is the inflate
     * root without attaching, so the footer's layout params fit the parent's type; with no parent,
     * the layout's root params are dropped. A tap on layoutsetcontent runs the listener passed in.
     */
    private View getFooterView(RecyclerView recyclerView, LayoutInflater inflater, View.OnClickListener onClickListener) {
        View view;
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerView.getParent())) {
            view = inflater.inflate(R.layout.minefooter, (ViewGroup) recyclerView.getParent(), false);
        } else {
            view = inflater.inflate(R.layout.minefooter, null);
        }
        RelativeLayout layoutsetcontent = view.findViewById(R.id.layoutsetcontent);
        layoutsetcontent.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Inflates the profile header the same way as the footer and stores its avatar, name,
     * community and gender views in fields. These are the only assignments of those fields.
     */
    private View getHeadView(RecyclerView recyclerView, LayoutInflater inflater) {
        View view;
        if (!ObjectUtils.isEmpty((ViewGroup) recyclerView.getParent())) {
            view = inflater.inflate(R.layout.mineheader, (ViewGroup) recyclerView.getParent(), false);
        } else {
            view = inflater.inflate(R.layout.mineheader, null);
        }
        RelativeLayout buttonRelativelayout = view.findViewById(R.id.layouteditbutton);
        RelativeLayout buttonsharerelativelayout = view.findViewById(R.id.layouteditbuttonshare);
        imageviewhead = view.findViewById(R.id.imageviewhead);
        textUserName = view.findViewById(R.id.textusername);
        textUserCommunity = view.findViewById(R.id.textusercommunity);
        imageSexheader = view.findViewById(R.id.imagearrowgender);

        // Uses a debouncing listener rather than DoubleClickListener. When logged out, a tap goes
        // to CommUtils.methodHandlerNotLoggedInSimple; when logged in, it only writes a debug log.
        textUserName.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!_sessionErrorActivity.isLogin()) {
                    CommUtils.methodHandlerNotLoggedInSimple();
                } else {
                    LogUtils.d("itchen---->用户未登录，点击无效");
                }
            }
        });

        // Opens MyInfoActivity when logged in, otherwise shows the login prompt. Unlike the menu
        // rows, it has no fast-tap check.
        buttonRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_sessionErrorActivity.isLogin()) {
                    ActivityUtils.startActivity(MyInfoActivity.class);
                } else {
                    CommUtils.checkDialog(mAlertView);
                    mAlertView = CommUtils.method_showAlertViewToLoginSlowly(getContext(), "提示", "用户未登录，不可操作~", false);
                    mAlertView.show();
                }
            }
        });

        // Posts the same share event as the 6671 menu row.
        buttonsharerelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickListener.isFastDoubleClick()) {
                    EventBus.getDefault().post(new EventShare(2140));
                }
            }
        });

        return view;
    }

    /**
     * Shows the shop or community name in full-width parentheses, e.g. "X" becomes "（X）"; an empty
     * or null name clears the text. When logged in, the update is posted to the view's message
     * queue; when logged out, the text is cleared at once. Nothing happens while textUserCommunity
     * is null.
     */
    private void method_shopName(String contentinfo) {
        if (_sessionErrorActivity.isLogin()) {
            if (null != textUserCommunity) {
                textUserCommunity.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(contentinfo)) {
                            StringBuffer stringBuffer = new StringBuffer();
                            stringBuffer.append("（").append(contentinfo).append("）");
                            textUserCommunity.setText(stringBuffer.toString());
                        } else {
                            textUserCommunity.setText("");
                        }
                    }
                });
            }
        } else {
            if (null != textUserCommunity) {
                textUserCommunity.setText("");
            }
        }
    }

    /**
     * When logged in, makes the gender icon visible through a runnable posted to Delivery, while
     * the image is set right away. Codes 0, 1, 2 and 3 select the unknown, male, female and
     * secrecy drawables; any other code keeps the current image. When logged out, the icon is
     * hidden through the same posting path.
     */
    private void method_sex(int sex) {
        if (_sessionErrorActivity.isLogin()) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (imageSexheader != null) {
                        imageSexheader.setVisibility(View.VISIBLE);
                    }
                }
            });
            switch (sex) {
                case 0:
                    if (imageSexheader != null) {
                        imageSexheader.setImageResource(R.drawable.unknown);
                    }
                    break;
                case 1:
                    if (imageSexheader != null) {
                        imageSexheader.setImageResource(R.drawable.male);
                    }
                    break;
                case 2:
                    if (imageSexheader != null) {
                        imageSexheader.setImageResource(R.drawable.female);
                    }
                    break;
                case 3:
                    if (imageSexheader != null) {
                        imageSexheader.setImageResource(R.drawable.secrecy);
                    }
                    break;
            }
        } else {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (imageSexheader != null) {
                        imageSexheader.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * When logged in, writes the given name through CommUtils.setText; when logged out, shows the
     * login label instead. Nothing changes while textUserName is null.
     */
    private void method_nickName(String contentinfo) {
        if (_sessionErrorActivity.isLogin()) {
            if (null != textUserName) {
                CommUtils.setText(textUserName, contentinfo);
            }
        } else {
            if (null != textUserName) {
                CommUtils.setText(textUserName, "登录");
            }
        }
    }

    /**
     * Loads the avatar with Glide, memory and disk caching both off, so every call fetches the
     * image again; a SimpleTarget puts it into imageviewhead if that field is set. Logged in with
     * a URL, a tap opens a read-only gallery while online. Logged in without a URL, the default
     * drawable shows and taps do nothing. Logged out, the default shows and taps go to the
     * not-logged-in handler. Each call replaces the avatar's click listener.
     */
    private void method_touxiang(String photoUrl) {
        if (_sessionErrorActivity.isLogin()) {
            if (!TextUtils.isEmpty(photoUrl)) {
                // placeholder, error and fallback all use the default drawable, so it stays
                // visible while loading and after a failed load.
                GlideApp.with(mActivityInstance).load((photoUrl))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.defaulttoub)
                        .error(R.drawable.defaulttoub)
                        .fallback(R.drawable.defaulttoub)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (imageviewhead != null) {
                                    imageviewhead.setImageDrawable(resource);
                                }
                            }
                        });
                if (null != imageviewhead) {
                    imageviewhead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!DoubleClickListener.isFastDoubleClick()) {
                                if (NetworkUtils.isConnected()) {
                                    ArrayList<String> stringArrayList = new ArrayList<>();
                                    // The gallery takes the photo URL read from the session at tap
                                    // time, not the photoUrl argument this method was called with.
                                    stringArrayList.add(_sessionErrorActivity.getPhotoUrl());
                                    Album.gallery(mActivityInstance)
                                            .checkedList(stringArrayList)
                                            .checkable(false)
                                            .widget(Widget.newLightBuilder(mActivityInstance)
                                                    .statusBarColor(Color.WHITE)
                                                    .title("头像")
                                                    .build())
                                            .onResult(new Action<ArrayList<String>>() {
                                                @Override
                                                public void onAction(@NonNull ArrayList<String> result) {
                                                    // Nothing.
                                                }
                                            }).start();
                                } else {
                                    CommUtils.displayToastShort(mActivityInstance, "网络未连接");
                                }
                            }
                        }
                    });
                }
            } else {
                // Loads the default drawable resource itself, with the same options as the URL
                // load.
                GlideApp.with(mActivityInstance).load((R.drawable.defaulttoub))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.defaulttoub)
                        .error(R.drawable.defaulttoub)
                        .fallback(R.drawable.defaulttoub)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (imageviewhead != null) {
                                    imageviewhead.setImageDrawable(resource);
                                }
                            }
                        });
                if (null != imageviewhead) {
                    // Replaces any gallery listener set by an earlier call, so taps do nothing
                    // while there is no photo URL.
                    imageviewhead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 点击无效
                        }
                    });
                }
            }
        } else {
            GlideApp.with(mActivityInstance).load((R.drawable.defaulttoub))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.defaulttoub)
                    .error(R.drawable.defaulttoub)
                    .fallback(R.drawable.defaulttoub)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (imageviewhead != null) {
                                imageviewhead.setImageDrawable(resource);
                            }
                        }
                    });
            if (null != imageviewhead) {
                // When logged out, taps are debounced and passed to the not-logged-in handler.
                imageviewhead.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View view) {
                        CommUtils.methodHandlerNotLoggedInSimple();
                    }
                });
            }
        }
    }

    /**
     * Refreshes every header field from the session each time the page resumes, so the header
     * shows the session's current values whenever it returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        method_touxiang(_sessionErrorActivity.getPhotoUrl()); // 用户的头像
        method_nickName(_sessionErrorActivity.getNiceName()); // 用户的名称
        method_sex(_sessionErrorActivity.getSex());// 用户的性别方法
        method_shopName(_sessionErrorActivity.getShopInfoOrCommunityName());// 店铺或社区名称
        LogUtils.d("itchen---MineFragment-onResume----店铺名称==>" + _sessionErrorActivity.getShopInfoOrCommunityName());
    }

    /**
     * Dismisses a login prompt that is still on screen when the view is torn down. Because
     * viewMineFragment is cached, the header fields keep their views after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAlertView != null && mAlertView.isShowing()) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    /**
     * Tears down in onDestroy to mirror the registration in onCreate. clear() disposes the RxBus
     * subscription and leaves the container usable again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers SingleHomeEvent on the main thread. Message 210 refreshes the avatar and
     * nickname from the session and the community text from the event's shop name. Gender is not
     * refreshed on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventLoginInMine(SingleHomeEvent singleHomeEvent) {
        if (!ObjectUtils.isEmpty(singleHomeEvent)) {
            if (singleHomeEvent.getMessage() == 210) {
                LogUtils.d("itchen---MineFragment--NOTIFYDATASET_CHANGED_HOME 通知个人中心信息的变更");
                method_touxiang(_sessionErrorActivity.getPhotoUrl());
                method_nickName(_sessionErrorActivity.getNiceName());
                method_shopName(singleHomeEvent.getShopName());
            }
        }
    }

    /**
     * Binds each Status to a row: title text, left icon, and the divider textviewlinehelp. The
     * divider is hidden only for flag 667, the last row in array order; its visibility is set both
     * ways because row views are recycled.
     */
    class MineAdapter extends BaseQuickAdapter<Status, BaseViewHolder> {

        public MineAdapter(int layoutResId, @Nullable List<Status> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, Status item) {
            String titleName = item.getTitleName();
            TextView view;
            int flagClick = item.getFlagClick();
            helper.setText(R.id.textindicator, titleName);
            helper.setImageResource(R.id.imageleft, item.getImageId());
            view = helper.getView(R.id.textviewlinehelp);
            if (flagClick == 667) {
                CommUtils.setViewGone(view);
            } else {
                CommUtils.setViewVisible(view);
            }
        }
    }

    /**
     * Holder for one menu row: its title, drawable resource id, and the click flag the item
     * listener switches on.
     */
    class Status {
        private String titleName;
        private int imageId;
        private int flagClick;

        public Status(String titleName, int imageId, int flagClick) {
            this.titleName = titleName;
            this.imageId = imageId;
            this.flagClick = flagClick;
        }

        public int getFlagClick() {
            return flagClick;
        }

        public void setFlagClick(int flagClick) {
            this.flagClick = flagClick;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }
    }
}
