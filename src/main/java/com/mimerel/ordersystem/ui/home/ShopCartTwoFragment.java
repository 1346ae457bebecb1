/*
 * Shows the shopping cart as one flat list of shop rows and drives it between a checkout mode and
 * an edit/delete mode, tracked by isEditCanableState. Each list load posts the product ids
 * currently selected and unselected, then rebuilds mDataOutSideSelectionResources in a fixed
 * order: buyable shops, the shared title row, then area-limited shops. That list is the same
 * object ShopCartOutSideAdapter renders, so check-box handlers change its beans in place and then
 * notify the adapter. Quantity changes and deletions call their own endpoints, sync a local cart
 * store, and then reload the list. EventBus messages from other screens switch the bottom bars or
 * trigger reloads, and the bus is registered in onCreate and unregistered in onDestroy.
 */
package com.mimerel.ordersystem.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.adapter.ShopCartInSideAdapter;
import com.mimerel.ordersystem.adapter.ShopCartOutSideAdapter;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.daoentry.ShopGoodsEntity;
import com.mimerel.ordersystem.divideritem.Y_Divider;
import com.mimerel.ordersystem.divideritem.Y_DividerBuilder;
import com.mimerel.ordersystem.divideritem.Y_DividerItemDecoration;
import com.mimerel.ordersystem.event.EventBusToHome;
import com.mimerel.ordersystem.event.EventBusToShopCart;
import com.mimerel.ordersystem.event.SingleButtonTryAgain;
import com.mimerel.ordersystem.event.SingleShopEvent;
import com.mimerel.ordersystem.listener.AfterListenerUploadUuidTogetToken;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.listener.ShopCartInSideCallBackListener;
import com.mimerel.ordersystem.response.ShopCartInSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBean;
import com.mimerel.ordersystem.response.ShopCartOutSideBeanSelection;
import com.mimerel.ordersystem.response.ShopCartOutSideBeanSelectionTemp;
import com.mimerel.ordersystem.response.ShopCartOutSideBeanTemp;
import com.mimerel.ordersystem.response.ShopCartSeletctionDatasTools;
import com.mimerel.ordersystem.response.ShopCartUpdateTools;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.response.SingleSystematicsInRight;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.ui.groupbuy.AccountPayTransActivity;
import com.mimerel.ordersystem.utils.CommUtils;
import com.mimerel.ordersystem.utils.RecyclerViewAnimUtil;
import com.mimerel.ordersystem.views.MyLinearLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Fragment that owns both the checkout bar and the delete bar under the list. It flips their
 * visibility through Delivery runnables and tells the home screen about the state with
 * EventBusToHome codes.
 */
public class ShopCartTwoFragment extends FragmentClamour{
	/**
	 * Text shown on the empty-cart page by method_nulldata, by onError and by the post-delete
	 * empty check.
	 */
	private String messageNull = "购物车空空如也~";
	/**
	 * Label for the single title row placed between buyable shops and shops limited by the current
	 * address.
	 */
	private String notSupportBuy="以下商品当前地址暂不支持购买";
	/**
	 * Toast text used when a select-all or a shop check would find no product that is on sale with
	 * stock above zero.
	 */
	private String haveNoCanableInside="没有可被结算的商品";
	/**
	 * One title row instance is appended on every successful load and removed by the same
	 * reference. Its t is null, so every loop over the list skips it when reading shop data.
	 */
	private ShopCartOutSideBeanSelection shopCartOutSideBeanSelectionTitle = new ShopCartOutSideBeanSelection(true,notSupportBuy);
	private View viewShopCartFragment;
	/**
	 * Mirrors onHiddenChanged. gainDatas reads it to decide whether the list request shows the
	 * loading indicator, and onStart reads it to avoid touching the bars while hidden.
	 */
	private boolean isHidden;
	/**
	 * Every list request resets this to false in serverDatasBoth. A reload during edit mode
	 * therefore returns the flag to checkout mode even though the delete bar stays visible until
	 * something else switches it.
	 */
	private boolean isEditCanableState;//是否是编辑删除状态---默认在一切未初始化的前提下为【正常结算状态】
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the fragment. It runs handlerTotalNumberRunnable and is also handed to the adapter.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Collects the Observable subscriptions that order the follow-up steps after a quantity update
	 * or a deletion.
	 */
	private CompositeDisposable  mCompositeDisposable = new CompositeDisposable();
	/**
	 * The adapter receives this exact list at construction. The code clears and refills it in
	 * place and passes it back through setNewData rather than replacing it.
	 */
	private ArrayList<ShopCartOutSideBeanSelection> mDataOutSideSelectionResources = new ArrayList<>();
	public static ShopCartTwoFragment newInstance() {
		ShopCartTwoFragment shopCartFragment = new ShopCartTwoFragment();
		return shopCartFragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("devlog--ShopCartFragment--onCreate");
		// These instance fields are set before any view work because initViewShopCart and the
		// click handlers use mActivityInstance.
		mFragmentInstance=this;
		mActivityInstance=getActivity();
		if(mCompositeDisposable == null){
			mCompositeDisposable = new CompositeDisposable();
		}
		// EventBus refuses to register the same subscriber twice, so the check lets onCreate run
		// again without an exception.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		LogUtils.d("devlog----ShopCartFragment----onCreateView");
		// The inflated view is kept and reused, so initViewShopCart and its listeners run only
		// once per fragment instance even when onCreateView is called again.
		if (viewShopCartFragment == null) {
			viewShopCartFragment =inflater.inflate(R.layout.shopcartfragmentlayouttwo,container, false);
			//初始化Loading
			initLoading(viewShopCartFragment);
			initViewShopCart(viewShopCartFragment,inflater);
		}
		Session.handlerFragment(viewShopCartFragment);
		return viewShopCartFragment;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden=hidden;
		if(!hidden){//表示展示中
			isEditCanableState=false;
			if(mDataOutSideSelectionResources!=null&&!mDataOutSideSelectionResources.isEmpty()) {
				setEditAttribute();
			}else{
				setEditAttributeBottomHiden();
				EventBus.getDefault().post(new EventBusToHome(2730));
			}
		}
	}
	@Override
	public void onResume() {
		// Reloads on every resume, so returning from checkout or another screen shows the server's
		// current cart.
		super.onResume();
		LogUtils.d("devlog--ShopCartFragment--onResume");
		gainDatas();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadSingleShopEvent(SingleShopEvent singleShopEvent) {
		if (ObjectUtils.isEmpty(singleShopEvent)) {
			return;
		}
		if (singleShopEvent.getMessage() == 272) {
			if (NetworkUtils.isConnected()) {
				getServerDatas(_sessionErrorActivity.getShopInfoId(), false);
			} else {
				netWorkError();
				setButtonEditAndCompleteHiden();
			}
		}
	}
	/**
	 * 控制重试按钮的显示与隐藏
	 * @param singleButtonTryAgain
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadButtonTryAgain(SingleButtonTryAgain singleButtonTryAgain) {
		if(singleButtonTryAgain==null){
			Delivery.getInstance().post(new Runnable() {
				@Override
				public void run() {
					if(buttonTryAgain!=null) {
						buttonTryAgain.setVisibility(View.GONE);
					}
				}
			});
		}else{
			if(singleButtonTryAgain.getMessage()==6026){
				LogUtils.d("devlog---->收到了 【登录按钮】 BUTTONTRYAGAIN_VIEW_VISIBLE  展示 的消息");
				Delivery.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if(buttonTryAgain!=null) {
							buttonTryAgain.setVisibility(View.VISIBLE);
						}
					}
				});
			}else if(singleButtonTryAgain.getMessage()==6027){
				LogUtils.d("devlog---ShopCartTwoFragment->收到了 【登录按钮】 BUTTONTRYAGAIN_VIEW_GONE  隐藏 的消息");
				Delivery.getInstance().post(new Runnable() {
					@Override
					public void run() {
						if(buttonTryAgain!=null) {
							buttonTryAgain.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadShopCartChange(EventBusToShopCart eventBusToShopCart) {
		if (eventBusToShopCart == null) {
			return;
		}
		switch (eventBusToShopCart.getMessage()) {
			case 2735:
				setFinishAttribute();
				break;
			case 2736:
				setEditAttribute();
				break;
			case 2737:
				setButtonEditAndCompleteHiden();
				break;
			case 2734:
				if (!mDataOutSideSelectionResources.isEmpty()) {
					method_buttonRight();
				} else {
					ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show("购物车无数据，不可操作~");
				}
				break;
		}
	}
	@Override
	public void onStop() {
		// Hides the retry button whenever the fragment stops, so it does not linger when the
		// screen comes back before a new response arrives.
		super.onStop();
		Delivery.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(buttonTryAgain!=null) {
					buttonTryAgain.setVisibility(View.GONE);
				}
			}
		});
		LogUtils.d("devlog----ShopCartFragment---onStop");
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.d("devlog----ShopCartFragment---onDestroyView");
	}
	@Override
	public void onDestroy() {
		// Removing the pending runnable keeps a queued local-store rebuild from running after
		// destruction. Clearing the list empties the adapter's backing data, since the adapter
		// holds the same list.
		super.onDestroy();
		LogUtils.d("devlog----ShopCartFragment---onDestroy");
		isHidden=false;
		isEditCanableState = false;
		if (!mDataOutSideSelectionResources.isEmpty()) {
			mDataOutSideSelectionResources.clear();
		}
		if (mHandler != null) {
			mHandler.removeCallbacks(handlerTotalNumberRunnable);
		}
		EventBus.getDefault().unregister(this);
	}
	/**
	 * 函数名：method_buttonRight()
	 * 功能描述：按钮（编辑与完成）
	 * 参数说明：【被点击触发】
	 */
	private void method_buttonRight() {
		//默认进入购物车是正常购物车界面isEditCanableState=false
		if (isEditCanableState) {//编辑状态---切回正常结算状态
			isEditCanableState = false;
			//展示【正常】状态下的样貌---并且重新请求接口
			setEditAttribute();
			methodButtonRightHandlerChooseCheckBoxAll(isEditCanableState);
			gainDatasFromServer();
		} else {//正常状态---切换到编辑删除状态
			isEditCanableState = true;
			//显示完成状态的Finish下的样貌
			setFinishAttribute();
			methodButtonRightHandlerChooseCheckBoxAll(isEditCanableState);
		}
	}
	/**
	 * Hides both bars like setEditAttributeBottomHiden, but also posts 2730 so the home screen
	 * updates its header. Callers that need only the bars hidden use the other method.
	 */
	private void setButtonEditAndCompleteHiden(){
		LogUtils.d("devlog------>执行了购物车的--setButtonEditAndCompleteHiden()方法");
		Delivery.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(layoutshanchu!=null) {
					layoutshanchu.setVisibility(View.GONE);
				}
				if(layoutjiesuan!=null) {
					layoutjiesuan.setVisibility(View.GONE);
				}
			}
		});
		EventBus.getDefault().post(new EventBusToHome(2730));
	}
	private void setEditAttributeBottomHiden(){
		//隐藏账单
		Delivery.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(layoutshanchu!=null) {
					layoutshanchu.setVisibility(View.GONE);
				}
				if(layoutjiesuan!=null) {
					layoutjiesuan.setVisibility(View.GONE);
				}
			}
		});
	}
	//展示处于【正常】状态时候的界面状态
	private void setEditAttribute() {
		isEditCanableState = false;
		//显示结算栏，隐藏删除栏
		Delivery.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(layoutshanchu!=null) {
					layoutshanchu.setVisibility(View.GONE);
				}
				if(layoutjiesuan!=null) {
					layoutjiesuan.setVisibility(View.VISIBLE);
				}
			}
		});
		//通知头部切换右上角按钮
		EventBus.getDefault().post(new EventBusToHome(2732));
	}
	//展示处于【编辑】状态时候的界面状态
	private void setFinishAttribute() {
		//显示删除栏，隐藏结算栏
		Delivery.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(layoutshanchu!=null) {
					layoutshanchu.setVisibility(View.VISIBLE);
				}
				if(layoutjiesuan!=null) {
					layoutjiesuan.setVisibility(View.GONE);
				}
			}
		});
		//通知头部切换右上角按钮
		EventBus.getDefault().post(new EventBusToHome(2731));
	}
	//点击加载异常view，加载个数据
	@Override
	public void onClickNodata(View view) {
		gainDatas();
	}
	private AlertView mAlertView;
	private RecyclerView recyclerViewinshopcart;
    /**
     * Receives the formatted total from method_totalPrice after each successful list load.
     */
    private TextView textviewamountinshopcart;//账单
	/**
	 * Check box of the checkout bar's select-all. It is set from the server's shopCartSelectState
	 * and by the ListCheckListener callbacks.
	 */
	private CheckBox imageViewUnSelectJieSuan;
	/**
	 * Check box of the delete bar's select-all. Server loads always uncheck it.
	 */
	private CheckBox imageViewUnSelectDelete;
	private RelativeLayout layoutjiesuan,layoutshanchu;
	private SmartRefreshLayout refreshLayoutinshopcart;
	private ShopCartOutSideAdapter shopCartOutSideAdapter;
	/**
	 * Wires four click targets to ClickInShopTwo, which holds no state, so a separate instance per
	 * view behaves the same. It then builds the adapter over the shared list and mHandler and
	 * registers the item callbacks. Because onCreateView caches the root view, this runs once per
	 * fragment.
	 */
	public void initViewShopCart(View root, LayoutInflater inflater) {
		refreshLayoutinshopcart=root.findViewById(R.id.refreshLayoutinshopcarttwo);
		recyclerViewinshopcart = root.findViewById(R.id.recyclerviewinshopcartfragmenttwo);
		recyclerViewinshopcart.clearAnimation();
		//【正常】状态下的账单
		layoutjiesuan=root.findViewById(R.id.layoutjiesuantwo);
		imageViewUnSelectJieSuan = root.findViewById(R.id.imageviewunselectjiesuantwo);
		CommUtils.setButtonDrawable(imageViewUnSelectJieSuan);
		textviewamountinshopcart= root.findViewById(R.id.textviewamountinshopcarttwo);
		//【编辑】状态下的账单-删除完成账单
		layoutshanchu=root.findViewById(R.id.layoutshanchutwo);
		imageViewUnSelectDelete = root.findViewById(R.id.imageViewUnSelectdelete);
		CommUtils.setButtonDrawable(imageViewUnSelectDelete);
		RelativeLayout relacontentselectall = root.findViewById(R.id.relacontentselectall);
		relacontentselectall.setOnClickListener(new ClickInShopTwo());
		RoundTextView buttonnextroundinshopcarttwo = root.findViewById(R.id.buttonnextroundinshopcarttwo);
		buttonnextroundinshopcarttwo.setOnClickListener(new ClickInShopTwo());
		RelativeLayout relacontentdeleteselectalltwo = root.findViewById(R.id.relacontentdeleteselectalltwo);
		relacontentdeleteselectalltwo.setOnClickListener(new ClickInShopTwo());
		RoundTextView buttonnextroundshanchutwo = root.findViewById(R.id.buttonnextroundshanchutwo);
		buttonnextroundshanchutwo.setOnClickListener(new ClickInShopTwo());
		// Starts from an empty list so the first frame shows no stale rows before gainDatas fills
		// it.
		if (mDataOutSideSelectionResources != null && !mDataOutSideSelectionResources.isEmpty()) {
			mDataOutSideSelectionResources.clear();
		}
		// The layout manager is set only when the activity is alive. Without one, RecyclerView
		// lays out no rows.
		if(ActivityUtils.isActivityAlive(mActivityInstance)) {
			recyclerViewinshopcart.setLayoutManager(new MyLinearLayoutManager(mActivityInstance));
		}
		recyclerViewinshopcart.addItemDecoration(new DividerItemDecorationInShorp(mActivityInstance));
		// 构建适配器
		shopCartOutSideAdapter = new ShopCartOutSideAdapter(
				R.layout.shopcaroutsideadapter,
				R.layout.shopcarselectheader,
				mDataOutSideSelectionResources,
				mHandler);
		//关闭初始化动画
		shopCartOutSideAdapter.closeLoadAnimation();
		shopCartOutSideAdapter.setActivity(mActivityInstance);
		shopCartOutSideAdapter.setSession(_sessionErrorActivity);
		// S1 内部子item中的复选框选中状态监听---接口回调后---更新整个大列表
		shopCartOutSideAdapter.setShopCartInSideCallBackListener(new ShopCartInSideCallBackListener() {
			@Override
			public void clickUpdateNumberInSide(int position, int positionSuper, int positionChild, ShopCartOutSideBean shopCartOutSideBeanOld, ShopCartInSideBean shopCartInSideBeanOld, ShopCartInSideAdapter shopCartInSideAdapter) {
				//商品数量变更
				methodUpdateListener(position, positionSuper,  positionChild,  shopCartOutSideBeanOld,  shopCartInSideBeanOld, shopCartInSideAdapter);
			}
			@Override
			public void methodOutSideItemHandlerChooseAll(boolean isEditCanableState) {
				LogUtils.d("devlog--点击了内部商品checkBox-->发送消息影响【全选】shopCartInSideCallBackListener.methodOutSideItemHandlerChooseAll");
				methodOutSideAutoHandlerCheckBoxAllView(mDataOutSideSelectionResources, isEditCanableState);
				if(!isEditCanableState){//正常结算状态下---可以调用接口
					LogUtils.d("devlog--->是【正常结算】状态下的【勾选商品】复选框");
					gainDatasFromServer();
				}else{
					LogUtils.d("devlog--->是【编辑删除】状态下的【勾选商品】复选框---那么不调用接口");
				}
			}
			@Override
			public void methodDeleteInSideListener(ArrayList<Integer> productIds) {
				methodDeleteListener(productIds);
			}
		});
		//S2 外部店铺复选框点击
		shopCartOutSideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick( BaseQuickAdapter adapter, View view, int position) {
				ShopCartOutSideBeanSelection shopCartOutSideBeanSelection = (ShopCartOutSideBeanSelection)adapter.getItem(position);
				if(shopCartOutSideBeanSelection==null||shopCartOutSideBeanSelection.t==null) return;
				if(view.getId()==R.id.textviewselectstore){
					// Drops a second tap arriving too quickly so one touch does not toggle the
					// shop twice.
					if(DoubleClickListener.isFastDoubleClick()) return;
					if(!isEditCanableState){
						shopCartOutSideBeanSelection.t.setEditCanableListViewOutSide(isEditCanableState);
						shopCartOutSideBeanSelection.t.setUpdateShopCartInSideNumber(false);
						if(shopCartOutSideBeanSelection.t.getSupportBuyOutSide()==1){
							ArrayList<ShopCartInSideBean> shopCartInSideBeanList = new ArrayList<>();
							if (shopCartOutSideBeanSelection.t.getProducts() != null && !shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
								for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
									if (shopCartInSideBean.getIsPutSale() == 1 && shopCartInSideBean.getAvailableStore() > 0) {
										shopCartInSideBeanList.add(shopCartInSideBean);
									}
								}
								if(!shopCartInSideBeanList.isEmpty()) {
									methodCheckBoxOutSideClickListener(isEditCanableState,position,shopCartOutSideBeanSelection.t);
								}else{
									ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(haveNoCanableInside);
								}
							}
						}else{
							ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("暂不支持该店铺购买~");
						}
					}else{
						shopCartOutSideBeanSelection.t.setEditCanableListViewOutSide(isEditCanableState);
						shopCartOutSideBeanSelection.t.setUpdateShopCartInSideNumber(false);
						methodCheckBoxOutSideClickListener(isEditCanableState,position,shopCartOutSideBeanSelection.t);
					}
				}
			}
		});
		// Attaches the adapter only after its callbacks are set, so the first bound rows already
		// report to this fragment.
		recyclerViewinshopcart.setAdapter(shopCartOutSideAdapter);
		//关闭默认动画
		RecyclerViewAnimUtil.getInstance().closeDefaultAnimator(recyclerViewinshopcart);
		//强制刷新一下--
		shopCartOutSideAdapter.notifyDataSetChanged();
		// finishRefresh runs right after gainDatas returns, without waiting for the response
		// callbacks, so the pull indicator closes while the request is still pending.
		refreshLayoutinshopcart.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshlayout) {
				refreshlayout.getLayout().post(new Runnable() {
					@Override
					public void run() {
						//重新获取所有的datas
						gainDatas();
						refreshlayout.finishRefresh();
					}
				});

			}
		});
	}
	@Override
	public void gainDatas(){
		//请求服务端数据
		if (NetworkUtils.isConnected()) {
			if(isHidden){
				getServerDatas(_sessionErrorActivity.getShopInfoId(), false);
			}else{
				getServerDatas(_sessionErrorActivity.getShopInfoId(), true);
			}
		}else{
			LogUtils.d("devlog-----购物车界面未连接");
			netWorkError();
			setButtonEditAndCompleteHiden();
		}
	}
	/**
	 * Used after in-list actions such as checking, editing counts and deleting. It never shows the
	 * loading indicator, so the list stays on screen while it refreshes.
	 */
	private void gainDatasFromServer(){
		//请求服务端数据
		if (NetworkUtils.isConnected()) {
			getServerDatas(_sessionErrorActivity.getShopInfoId(), false);
		}else{
			netWorkError();
			setButtonEditAndCompleteHiden();
		}
	}

	/**
	 * Posts the rebuild instead of running it inline, so the local store is rewritten after the
	 * current callback finishes changing the list.
	 */
	private void methodRestData() {
		if(mHandler!=null){
			mHandler.post(handlerTotalNumberRunnable);
		}
	}
	/**
	 * Kept as a field so onDestroy can remove exactly this callback from mHandler.
	 */
	private Runnable handlerTotalNumberRunnable = new Runnable(){
		@Override
		public void run() {
			methodCountTotalNumber();
		}
	};
	/**
	 * 函数名：methodCountTotalNumber()
	 * 功能描述：以当前列表重建本地购物车库并返回总数量
	 * 参数说明：
	 */
	private Integer methodCountTotalNumber() {
		if(_sessionErrorActivity==null) {
			return 0;
		}else{
			_sessionErrorActivity.deleteShopCarAll(true);
			//用购物车列表重建本地库
			for(ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : mDataOutSideSelectionResources){
				if(!ObjectUtils.isEmpty(shopCartOutSideBeanSelection.t)){
					if(shopCartOutSideBeanSelection.t.getProducts()!=null&&!shopCartOutSideBeanSelection.t.getProducts().isEmpty()){
						for(ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()){
							final ShopGoodsEntity shopGoodsEntity = new ShopGoodsEntity();
							shopGoodsEntity.setProductid(String.valueOf(shopCartInSideBean.getProductId()));
							shopGoodsEntity.setNumber(shopCartInSideBean.getProductCount());
							_sessionErrorActivity.insertShopCar(shopGoodsEntity, Utils.getApp());
						}
					}
				}
			}
			return _sessionErrorActivity.getTotalNumber();
		}
	}
	/**
	 * Clears the local store, shows the empty page with the given message, hides both bars and
	 * posts 2730 so the home screen clears its count and header button.
	 */
	private void method_nulldata(String message) {
		_sessionErrorActivity.deleteShopCarAll(true);
		CommUtils.checkCurrently(ShopCartTwoFragment.this, R.drawable.errorshop,message,"目前暂无数据");
		setEditAttributeBottomHiden();
		//控制图标数字和右上角消失
		EventBus.getDefault().post(new EventBusToHome(2730));
	}
	/**
	 * Filled by methodFitler and placed by reference into the request map. They must hold the
	 * intended ids when serverDatasBoth serializes the body.
	 */
	private ArrayList<Integer> selectedProductIds = new ArrayList<>();
	private ArrayList<Integer> unselectedProductIds = new ArrayList<>();
	/**
	 * Splits every product into the two id lists that the server uses to keep selection. A null or
	 * empty list returns before clearing, so the previous ids are sent again. Example: buyable
	 * shop with A (on sale, stock 3, checked), B (on sale, stock 0, checked), C (on sale, stock 5,
	 * unchecked), plus an area-limited shop with D, gives selected [A] and unselected [B, C, D].
	 */
	private void methodFitler(ArrayList<ShopCartOutSideBeanSelection> shopCartOutSideBeanSelectionList) {
		if(shopCartOutSideBeanSelectionList==null||shopCartOutSideBeanSelectionList.isEmpty()) return;
		if(selectedProductIds!=null&&!selectedProductIds.isEmpty()){
			selectedProductIds.clear();
		}
		if(unselectedProductIds!=null&&!unselectedProductIds.isEmpty()){
			unselectedProductIds.clear();
		}
		for(ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : shopCartOutSideBeanSelectionList){
			if(shopCartOutSideBeanSelection.t==null) continue;
			if(shopCartOutSideBeanSelection.t.getSupportBuyOutSide()==1) {
				if(shopCartOutSideBeanSelection.t.getProducts()!=null&&!shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
					for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
						if (shopCartInSideBean.getIsPutSale() == 1 && shopCartInSideBean.getAvailableStore() > 0) {
							// Only check values 1 and 0 are placed in a list; any other value
							// leaves the product out of both.
							if(shopCartInSideBean.getInSideChecked()==1){
								selectedProductIds.add(shopCartInSideBean.getProductId());
							}else if(shopCartInSideBean.getInSideChecked()==0){
								unselectedProductIds.add(shopCartInSideBean.getProductId());
							}
						}else{
							unselectedProductIds.add(shopCartInSideBean.getProductId());
						}
					}
				}
			}else if(shopCartOutSideBeanSelection.t.getSupportBuyOutSide()==0){
				if(shopCartOutSideBeanSelection.t.getProducts()!=null&&!shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
					for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
						unselectedProductIds.add(shopCartInSideBean.getProductId());
					}
				}
			}
		}
	}
	/**
	 * Both id lists go in as the same objects, so the body reflects whatever methodFitler last
	 * wrote into them.
	 */
	private Map<String, Object> methodMapFillRequest(String shopCartId) {
		Map<String, Object> map = new HashMap<>();
		map.put("shopInfoId", shopCartId);
		map.put("selectedProductIds", selectedProductIds);
		map.put("unselectedProductIds", unselectedProductIds);
		return map;
	}
	/**
	 * Order matters: the flag is reset first, then methodFitler reads the current checks, then the
	 * body is serialized from the filled lists. Building the body before filtering would send the
	 * previous selection.
	 */
	private Request<JSONObject> serverDatasBoth(String shopCartId) {
		isEditCanableState=false;
		methodFitler(mDataOutSideSelectionResources);
		Request<JSONObject> requestServer = NoHttp.createJsonObjectRequest(Constants.getInstance().getCartShopInfo(), RequestMethod.POST);
		requestServer.setDefineRequestBodyForJson(JSON.toJSONString(methodMapFillRequest(shopCartId)));
		return requestServer;
	}
	/**
	 * 函数名：getServerDatas()
	 * 功能描述：服务器获得数据，内置请求参数，得返回值
	 * 参数说明：
	 */
	private void getServerDatas(String shopCartId, boolean isShowLoading) {
		startRequest(6025, serverDatasBoth(shopCartId), methodMapFillRequest(shopCartId), httpListener,true, isShowLoading);
	}
	//购物车列表接口的结果处理
	private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
		@Override
		public void onStart(int what) {
			if (what == 6025 && !isEditCanableState) {
				if (isHidden) {
					LogUtils.d("devlog---购物车是当前隐藏的");
				} else if (SPUtils.getInstance().getInt("p_totalnumber") > 0) {
					if (isHidden) {
						LogUtils.d("devlog------>购物车界面 是  隐藏 不可见  的 逻辑---isHidden=>" + isHidden);
					} else {
						LogUtils.d("devlog------>购物车界面 是   展示 可见  的 逻辑那么---isHidden=>" + isHidden);
						setEditAttribute();
					}
				} else {
					setEditAttributeBottomHiden();
				}
			}
		}

		@Override
		public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> _sessionMap) {
			if (what != 6025) return;
			if (response.get() != null && !TextUtils.isEmpty(response.get().toString())) {
				ShopCartSeletctionDatasTools shopCartSeletctionDatasTools = ShopCartSeletctionDatasTools.getShopCartDatasTools(response.get().toString());
				if (shopCartSeletctionDatasTools == null) return;
				if (mDataOutSideSelectionResources != null && !mDataOutSideSelectionResources.isEmpty()) {
					mDataOutSideSelectionResources.clear();
				}
				// On code 20000 the loading view is removed and the bars are set from the stored
				// p_totalnumber. onStart then applies the same rule again, because serverDatasBoth
				// has already reset the flag.
				if (shopCartSeletctionDatasTools.getCode() == 20000) {
					loadingGone();
					if (SPUtils.getInstance().getInt("p_totalnumber") > 0) {
						if (isHidden) {
							LogUtils.d("devlog------>购物车界面 是  隐藏 不可见  的---isHidden=>" + isHidden);
						} else {
							LogUtils.d("devlog------>购物车界面 是   展示 可见  的---isHidden=>" + isHidden);
							setEditAttribute();
						}
					}
					onStart(what);
					ShopCartOutSideBeanSelectionTemp shopCartOutSideBeanSelectionTemp = shopCartSeletctionDatasTools.getData();
					if (shopCartOutSideBeanSelectionTemp != null) {
						//可购买的店铺
						ArrayList<ShopCartOutSideBeanSelection> availableSelectionList = new ArrayList<>();
						if (shopCartOutSideBeanSelectionTemp.getAvailableShopInfo() != null && !shopCartOutSideBeanSelectionTemp.getAvailableShopInfo().isEmpty()) {
							for (ShopCartOutSideBeanTemp shopCartOutSideBeanTemp : shopCartOutSideBeanSelectionTemp.getAvailableShopInfo()) {
								ShopCartOutSideBean shopCartOutSideBean = new ShopCartOutSideBean();
								shopCartOutSideBean.setShopInfoId(shopCartOutSideBeanTemp.getShopInfoId());
								shopCartOutSideBean.setShopName(shopCartOutSideBeanTemp.getShopName());
								shopCartOutSideBean.setReductionFreightInfo(shopCartOutSideBeanTemp.getReductionFreightInfo());
								shopCartOutSideBean.setIsFreeFreight(shopCartOutSideBeanTemp.getIsFreeFreight());
								shopCartOutSideBean.setIsReductionFreight(shopCartOutSideBeanTemp.getIsReductionFreight());
								shopCartOutSideBean.setSupportBuyOutSide(1);
								shopCartOutSideBean.setOutSideChecked(shopCartOutSideBeanTemp.getStoreSelectState());
								shopCartOutSideBean.setEditCanableListViewOutSide(isEditCanableState);
								shopCartOutSideBean.setCheckBoxOutSideAutoEffectValue(shopCartOutSideBeanTemp.getStoreSelectState());
								shopCartOutSideBean.setUpdateShopCartInSideNumber(false);
								if (shopCartOutSideBeanTemp.getProducts() != null && !shopCartOutSideBeanTemp.getProducts().isEmpty()) {
									for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanTemp.getProducts()) {
										shopCartInSideBean.setSupportBuyInSide(1);
										shopCartInSideBean.setInSideChecked(shopCartInSideBean.getSelectState());
										shopCartInSideBean.setEditCanableListViewInSide(isEditCanableState);
										shopCartOutSideBean.getProducts().add(shopCartInSideBean);
									}
								}
								availableSelectionList.add(new ShopCartOutSideBeanSelection(shopCartOutSideBean));
							}
						}
						if (!availableSelectionList.isEmpty()) {
							for (ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : availableSelectionList) {
								if (shopCartOutSideBeanSelection.t != null && shopCartOutSideBeanSelection.t.getProducts() != null && !shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
									mDataOutSideSelectionResources.add(shopCartOutSideBeanSelection);
								}
							}
						}
						//当前地址不支持购买的店铺
						ArrayList<ShopCartOutSideBeanSelection> areaLimitedSelectionList = new ArrayList<>();
						if (shopCartOutSideBeanSelectionTemp.getAreaLimitedShopInfo() != null && !shopCartOutSideBeanSelectionTemp.getAreaLimitedShopInfo().isEmpty()) {
							for (ShopCartOutSideBeanTemp shopCartOutSideBeanTemp : shopCartOutSideBeanSelectionTemp.getAreaLimitedShopInfo()) {
								ShopCartOutSideBean shopCartOutSideBean = new ShopCartOutSideBean();
								shopCartOutSideBean.setShopInfoId(shopCartOutSideBeanTemp.getShopInfoId());
								shopCartOutSideBean.setShopName(shopCartOutSideBeanTemp.getShopName());
								shopCartOutSideBean.setReductionFreightInfo(shopCartOutSideBeanTemp.getReductionFreightInfo());
								shopCartOutSideBean.setIsFreeFreight(shopCartOutSideBeanTemp.getIsFreeFreight());
								shopCartOutSideBean.setIsReductionFreight(shopCartOutSideBeanTemp.getIsReductionFreight());
								shopCartOutSideBean.setOutSideChecked(0);
								shopCartOutSideBean.setSupportBuyOutSide(0);
								shopCartOutSideBean.setEditCanableListViewOutSide(isEditCanableState);
								shopCartOutSideBean.setCheckBoxOutSideAutoEffectValue(0);
								shopCartOutSideBean.setUpdateShopCartInSideNumber(false);
								if (shopCartOutSideBeanTemp.getProducts() != null && !shopCartOutSideBeanTemp.getProducts().isEmpty()) {
									for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanTemp.getProducts()) {
										shopCartInSideBean.setInSideChecked(0);
										shopCartInSideBean.setSupportBuyInSide(0);
										shopCartInSideBean.setEditCanableListViewInSide(isEditCanableState);
										shopCartOutSideBean.getProducts().add(shopCartInSideBean);
									}
								}
								areaLimitedSelectionList.add(new ShopCartOutSideBeanSelection(shopCartOutSideBean));
							}
						}
						// The title row is appended and kept only if an area-limited shop with
						// products follows it. Example: [X with two products, Y empty] ends [...,
						// title, X]; Y is last but the title is no longer last, so it stays. [Y
						// empty] alone leaves the title last and removes it. No area-limited shops
						// at all removes it directly.
						mDataOutSideSelectionResources.add(shopCartOutSideBeanSelectionTitle);
						if (!areaLimitedSelectionList.isEmpty()) {
							for (ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : areaLimitedSelectionList) {
								if (shopCartOutSideBeanSelection.t == null) continue;
								if (shopCartOutSideBeanSelection.t.getProducts() != null && !shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
									mDataOutSideSelectionResources.add(shopCartOutSideBeanSelection);
									continue;
								}
								if (shopCartOutSideBeanSelection.equals(areaLimitedSelectionList.get(areaLimitedSelectionList.size() - 1))
										&& shopCartOutSideBeanSelectionTitle.equals(mDataOutSideSelectionResources.get(mDataOutSideSelectionResources.size() - 1))) {
									mDataOutSideSelectionResources.remove(shopCartOutSideBeanSelectionTitle);
								}
							}
						} else {
							mDataOutSideSelectionResources.remove(shopCartOutSideBeanSelectionTitle);
						}
						// Sums productCount over every shop row, including area-limited ones, and
						// compares the sum with the stored p_totalnumber. Example: counts 2 and 3
						// give 5; a stored value of 4 schedules methodRestData to rebuild the
						// local store. An empty list goes to the empty page instead.
						if (mDataOutSideSelectionResources != null && !mDataOutSideSelectionResources.isEmpty()) {
							//列表商品总数与本地记录不一致时重建本地库
							int totalNumber = 0;
							for (ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : mDataOutSideSelectionResources) {
								if (!ObjectUtils.isEmpty(shopCartOutSideBeanSelection.t) && shopCartOutSideBeanSelection.t.getProducts() != null && !shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
									for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
										totalNumber += shopCartInSideBean.getProductCount();
									}
								}
							}
							if (totalNumber != SPUtils.getInstance().getInt("p_totalnumber")) {
								methodRestData();
							}
						} else {
							method_nulldata(messageNull);
						}
						// Hands the same list object back so the adapter redraws all rows from the
						// rebuilt data.
						if (shopCartOutSideAdapter != null) {
							shopCartOutSideAdapter.setNewData(mDataOutSideSelectionResources);
						}
						// The delete select-all is unchecked in both branches, so every load
						// starts edit mode with nothing chosen. Only the checkout box follows the
						// server's cart-wide state.
						if (shopCartOutSideBeanSelectionTemp.getShopCartSelectState() == 0) {
							if (imageViewUnSelectJieSuan != null) {
								imageViewUnSelectJieSuan.setChecked(false);
							}
							if (imageViewUnSelectDelete != null) {
								imageViewUnSelectDelete.setChecked(false);
							}
						} else {
							if (imageViewUnSelectJieSuan != null) {
								imageViewUnSelectJieSuan.setChecked(true);
							}
							if (imageViewUnSelectDelete != null) {
								imageViewUnSelectDelete.setChecked(false);
							}
						}
						// The server's selected amount is used rather than a local sum. A null
						// amount shows zero through the same accountTotalPrice path.
						if (shopCartOutSideBeanSelectionTemp.getSelectProductTotalAmount() != null) {
							listListener.accountTotalPrice(CommUtils.formatComma2BigDecimal(shopCartOutSideBeanSelectionTemp.getSelectProductTotalAmount()));
						} else {
							listListener.accountTotalPrice(CommUtils.valueOf(0.0));
						}
					} else if (shopCartOutSideAdapter != null) {
						shopCartOutSideAdapter.notifyDataSetChanged();
					}
				} else {
					// Every code other than 20000 first goes to getTokenShadow with a callback
					// that reloads the list. Codes 10401 and 20401 then show the empty page and
					// turn the retry button into a login button that calls
					// methodHandlerNotLoggedInComplex(6028). Other codes go to onError.
					CommUtils.getTokenShadow(shopCartSeletctionDatasTools.getCode(), _sessionErrorActivity, mActivityInstance, new AfterListenerUploadUuidTogetToken() {
						@Override
						public void doSomething() {
							gainDatas();
						}
					});
					if (shopCartOutSideAdapter != null) {
						shopCartOutSideAdapter.notifyDataSetChanged();
					}
					if (shopCartSeletctionDatasTools.getCode() == 10401) {
						LogUtils.d("devlog--【购物车】自己的界面报错-->" + shopCartSeletctionDatasTools.getCode() + "message===>" + shopCartSeletctionDatasTools.getMessage());
						method_nulldata("用户未登录，不可操作~");
						Delivery.getInstance().post(new Runnable() {
							@Override
							public void run() {
								if (buttonTryAgain != null) {
									buttonTryAgain.setVisibility(View.VISIBLE);
									buttonTryAgain.setText("去登陆");
									buttonTryAgain.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
										@Override
										public void onDebouncingClick(View view) {
											CommUtils.methodHandlerNotLoggedInComplex(6028);
										}
									});
								}
							}
						});
					} else if (shopCartSeletctionDatasTools.getCode() == 20401) {
						LogUtils.d("devlog--【购物车】自己的界面报错-->" + shopCartSeletctionDatasTools.getCode() + "message===>" + shopCartSeletctionDatasTools.getMessage());
						// The server message is passed through the special-character filter before
						// it appears on the empty page. The raw message is used for the long toast
						// below.
						method_nulldata(CommUtils.String2FilterSpecialCharactersSimple(shopCartSeletctionDatasTools.getMessage()));
						Delivery.getInstance().post(new Runnable() {
							@Override
							public void run() {
								if (buttonTryAgain != null) {
									buttonTryAgain.setVisibility(View.VISIBLE);
									buttonTryAgain.setText("重新登录");
									buttonTryAgain.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
										@Override
										public void onDebouncingClick(View view) {
											CommUtils.methodHandlerNotLoggedInComplex(6028);
										}
									});
								}
							}
						});
						// After the 20401 branch has shown its empty page and login button, local
						// login info is cleared without a dialog.
						CommUtils.loginInfoOutLogicHasNotDialog(getContext(), mActivityInstance);
						CommUtils.displayToastLong(mActivityInstance, shopCartSeletctionDatasTools.getMessage());
					} else {
						onError(what, shopCartSeletctionDatasTools.getCode(), shopCartSeletctionDatasTools.getMessage());
					}
				}
			} else if (shopCartOutSideAdapter != null) {
				shopCartOutSideAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onError(int what, int code, String message) {
			if (what != 6025) return;
			if (mDataOutSideSelectionResources.isEmpty()) {
				setButtonEditAndCompleteHiden();
				if (code != 20223 && code != 20224) {
					method_nulldata(messageNull);
					CommUtils.onError(false, mActivityInstance, code, message);
				} else {
					method_nulldata(message);
					CommUtils.onError(false, mActivityInstance, code, message);
					CommUtils.displayToastLong(getContext(), message);
				}
				LogUtils.d("devlog---->购物车提示的报错信息--->" + code + "---信息是--->" + message);
			} else {
				// When rows are still present they stay on screen and only the error is reported.
				CommUtils.onError(true, mActivityInstance, code, message);
			}
		}

		@Override
		public void addLog(int what, Request<JSONObject> request, Map<String, Object> _sessionMap, String log) {
		}
	};
	/**
	 * Only HTTP 200 reaches the parser. A list request with another status, or a failed one, hides
	 * both bars; the other status also shows the network error, while a failure goes to
	 * CommUtils.onFailed with 201.
	 */
	private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
		@Override
		public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> _sessionMap) {
			if (response.getHeaders().getResponseCode() == 200) {
				apiRequestListener.onSuccess(what, response, request, _sessionMap);
			} else if (what == 6025) {
				setButtonEditAndCompleteHiden();
				netWorkError();
			}
		}

		@Override
		public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> _sessionMap) {
			if (what == 6025) {
				setButtonEditAndCompleteHiden();
				CommUtils.onFailed(ShopCartTwoFragment.this, 201, response);
			}
		}
	};
	/**
	 * Posts the text update through Delivery and writes the currency symbol followed by the
	 * BigDecimal's string form; for example a total of 12.50 prints the symbol then 12.50.
	 */
	private void method_totalPrice(final BigDecimal total) {
        Delivery.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if(textviewamountinshopcart!=null) {
					textviewamountinshopcart.setText(_sessionErrorActivity.getCurrencySymbol() + String.valueOf(total));
				}
			}
		});
	}
	/**
	 * 函数名：methodUpdateListener()
	 * 功能描述：内层+ - 对应商品的数量更新
	 * 参数说明：
	 */
	private void methodUpdateListener(final int position, final int positionSuper, final int positionChild, final ShopCartOutSideBean shopCartOutSideBeanOld, final ShopCartInSideBean shopCartInSideBeanOld, ShopCartInSideAdapter shopCartInSideAdapter) {
		if (NetworkUtils.isConnected()) {
			Request<JSONObject> requestCartUpdate = NoHttp.createJsonObjectRequest(Constants.getInstance().saveOrUpdateCart(), RequestMethod.POST);
			Map<String, Object> map = new HashMap<>();
			map.put("productId", shopCartInSideBeanOld.getProductId());
			if (position == 1) {
				map.put("productCount", shopCartInSideBeanOld.getProductCount() + 1);
				requestCartUpdate.setDefineRequestBodyForJson(JSON.toJSONString(map));
				startRequest(630, requestCartUpdate, map,
						new HttpListener<JSONObject>() {
							@Override
							public void onSucceed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
								// On code 20000 the Observable emits 0 then 1 on the main thread,
								// so the local store is synced from the server's reply before the
								// full list reload starts.
								final ShopCartUpdateTools shopCartUpdateToolsAddOne = ShopCartUpdateTools.getShopCartUpdateTools(response.get().toString());
								if (shopCartUpdateToolsAddOne != null) {
									if (shopCartUpdateToolsAddOne.getCode() == 20000) {
										LogUtils.d("devlogx--->购物车列表 添加商品--->" + shopCartInSideBeanOld.getProductFullName() + "--->成功");
										mCompositeDisposable.add(  Observable.just(0, 1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
											@Override
											public void accept(Integer integer) throws Exception {
												if (integer == 0) {
													methodToRefreshModifyAdapter(shopCartUpdateToolsAddOne, shopCartInSideBeanOld);
												} else if (integer == 1) {
													gainDatasFromServer();
												}
											}
										}));
									} else {
										CommUtils.displayToastShort(Utils.getApp(), shopCartUpdateToolsAddOne.getMessage());
									}
								} else {
									CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
								}
							}

							@Override
							public void onFailed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
								CommUtils.onFailed(ShopCartTwoFragment.this,202,response);
							}
						}, false, true);
			} else if (position == -1) {
				// A count of 1 cannot be decremented here, so the minimum of one is kept without a
				// server round trip.
				if (!(shopCartInSideBeanOld.getProductCount() > 1))
					return;
				map.put("productCount", shopCartInSideBeanOld.getProductCount() - 1);
				requestCartUpdate.setDefineRequestBodyForJson(JSON.toJSONString(map));
				startRequest(630, requestCartUpdate, map,
						new HttpListener<JSONObject>() {
							@Override
							public void onSucceed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
								final ShopCartUpdateTools shopCartUpdateToolsDeleteOne = ShopCartUpdateTools.getShopCartUpdateTools(response.get().toString());
								if (shopCartUpdateToolsDeleteOne != null) {
									if (shopCartUpdateToolsDeleteOne.getCode() == 20000) {
										mCompositeDisposable.add(  Observable.just(0, 1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
											@Override
											public void accept(Integer integer) throws Exception {
												if (integer == 0) {
													methodToRefreshModifyAdapter(shopCartUpdateToolsDeleteOne, shopCartInSideBeanOld);
												} else if (integer == 1) {
													gainDatasFromServer();
												}
											}
										}));
									} else {
										CommUtils.displayToastShort(Utils.getApp(), shopCartUpdateToolsDeleteOne.getMessage());
									}
								} else {
									CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
								}
							}

							@Override
							public void onFailed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
								CommUtils.onFailed(ShopCartTwoFragment.this,202,response);
							}
						}, false, true);
			} else if (position == 0) {
				//以当前数量提交
				map.put("productCount", shopCartInSideBeanOld.getProductCount());
				requestCartUpdate.setDefineRequestBodyForJson(JSON.toJSONString(map));
				startRequest(630, requestCartUpdate, map,
						new HttpListener<JSONObject>() {
							@Override
							public void onSucceed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
								final ShopCartUpdateTools shopCartUpdateToolsChangeOne = ShopCartUpdateTools.getShopCartUpdateTools(response.get().toString());
								if (shopCartUpdateToolsChangeOne != null) {
									if (shopCartUpdateToolsChangeOne.getCode() == 20000) {
										// Only the direct-count path confirms with a toast; the
										// plus and minus paths update silently.
										ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("操作成功~");
										mCompositeDisposable.add(  Observable.just(0, 1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
											@Override
											public void accept(Integer integer) throws Exception {
												if (integer == 0) {
													methodToRefreshModifyAdapter(shopCartUpdateToolsChangeOne, shopCartInSideBeanOld);
												} else if (integer == 1) {
													gainDatasFromServer();
												}
											}
										}));
									} else {
										CommUtils.displayToastShort(Utils.getApp(), shopCartUpdateToolsChangeOne.getMessage());
									}
								} else {
									CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
								}
							}

							@Override
							public void onFailed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
								CommUtils.onFailed(ShopCartTwoFragment.this,202,response);
							}
						}, true, true);
			}
		} else {
			CommUtils.displayToastShort(Utils.getApp(), "网络连接失败，请稍后重试");
		}
	}
	/**
	 * 函数名：methodToRefreshModifyAdapter()
	 * 功能描述：将修改后的商品数量同步到本地库并通知其他界面
	 * 参数说明：
	 */
	private void methodToRefreshModifyAdapter(ShopCartUpdateTools shopCartUpdateToolsModify, ShopCartInSideBean shopCartInSideBeanOld) {
		ShopCartOutSideBean shopCartOutSideBean = shopCartUpdateToolsModify.getData();
		if (shopCartOutSideBean != null) {
			ArrayList<ShopCartInSideBean> shopCartInSideBeanArrayList = shopCartOutSideBean.getProducts();
			if (shopCartInSideBeanArrayList != null && !shopCartInSideBeanArrayList.isEmpty()) {
				for (ShopCartInSideBean shopCartInSideBean : shopCartInSideBeanArrayList) {
					if (shopCartInSideBeanOld.getProductId() == shopCartInSideBean.getProductId()) {
						//更新本地购物车
						final ShopGoodsEntity shopGoodsEntity = new ShopGoodsEntity();
						shopGoodsEntity.setProductid(String.valueOf(shopCartInSideBean.getProductId()));
						shopGoodsEntity.setNumber(shopCartInSideBean.getProductCount());
						LogUtils.d("devlog---->即将变更的数量--->" + shopCartInSideBean.getProductCount());
						_sessionErrorActivity.updateShopCar(shopGoodsEntity, getContext());
						EventBus.getDefault().post(new SingleSystematicsInRight(6024, shopCartInSideBean.getProductId(), shopCartInSideBean.getProductCount()));
					}
				}
			}
		}
	}
	/**
	 * 函数名：methodDeleteListener()
	 * 功能描述：购物车全选后删除监听--进行处理包括单个商品的删除
	 */
	private void methodDeleteListener(final ArrayList<Integer> productIds) {
		if (NetworkUtils.isConnected()) {
			Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constants.getInstance().deleteByProductIds(), RequestMethod.POST);
			final Map<String, Object> map = new HashMap<>();
			map.put("productIds", productIds);
			request.setDefineRequestBodyForJson(JSON.toJSONString(map));
			startRequest(631, request, map,
					new HttpListener<JSONObject>() {
						@Override
						public void onSucceed(int what, Response<JSONObject> response,  Request<JSONObject> request, Map<String, Object> _sessionMap) {
							SingleObjectTools singleObjectTools = SingleObjectTools.getSingleObject(response.get().toString());
							if (singleObjectTools != null) {
								if (singleObjectTools.getCode() == 20000) {
									mCompositeDisposable.add(Observable.just(0, 1, 2, 3, 4, 5).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
												@Override
												public void accept(Integer integer) throws Exception {
													if (integer == 0) {
														//从列表中移除被删除的商品，并重新计算店铺的选中状态
														if(mDataOutSideSelectionResources!=null &&!mDataOutSideSelectionResources.isEmpty()) {
															// Explicit iterators allow removing products and
															// shops during the walk without a
															// ConcurrentModificationException.
															for (Iterator<ShopCartOutSideBeanSelection> iteratorOutSide = mDataOutSideSelectionResources.iterator(); iteratorOutSide.hasNext(); ) {
																ShopCartOutSideBeanSelection shopCartOutSideBeanSelectionNext = iteratorOutSide.next();
																ShopCartOutSideBean shopCartOutSideBeanRemove = shopCartOutSideBeanSelectionNext.t;
																if (shopCartOutSideBeanRemove == null) continue;
																for (Iterator<ShopCartInSideBean> iteratorInSide = shopCartOutSideBeanRemove.getProducts().iterator(); iteratorInSide != null && iteratorInSide.hasNext(); ) {
																	ShopCartInSideBean shopCartInSideBean = iteratorInSide.next();
																	if (productIds.contains(shopCartInSideBean.getProductId())) {
																		LogUtils.d("devlog--即将被删除的商品是---iteratorInSide.next()---shopCartInSideBean-->" + shopCartInSideBean);
																		iteratorInSide.remove();//remove掉id
																		// After each removal the shop's check is recomputed
																		// from what remains. In checkout mode only products
																		// on sale with stock count. Example: unchecked shop
																		// with A checked and B unchecked; deleting B leaves
																		// [1], so the shop becomes checked. A checked shop
																		// becomes unchecked if any remaining counted product
																		// is unchecked, or if none is counted.
																		if (!shopCartOutSideBeanRemove.getProducts().isEmpty()) {
																			LogUtils.d("devlog------isEditCanableState---值内容==>" + isEditCanableState);
																			if (isEditCanableState == false) {
																				if (shopCartOutSideBeanRemove.getOutSideChecked() == 1) {
																					ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
																					for (ShopCartInSideBean shopCartInSideBeanFinal : shopCartOutSideBeanRemove.getProducts()) {
																						if (shopCartInSideBeanFinal.getIsPutSale() == 1 && shopCartInSideBeanFinal.getAvailableStore() > 0) {
																							integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
																						}
																					}
																					if (shopCartOutSideBeanRemove.getProducts().size() > 0) {
																						if (!integerArrayList.isEmpty()) {
																							if (integerArrayList.contains(0)) {
																								shopCartOutSideBeanRemove.setOutSideChecked(0);
																								shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(0);
																							}
																						} else {
																							shopCartOutSideBeanRemove.setOutSideChecked(0);
																							shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(0);
																						}
																					}
																				} else if (shopCartOutSideBeanRemove.getOutSideChecked() == 0) {
																					ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
																					for (ShopCartInSideBean shopCartInSideBeanFinal : shopCartOutSideBeanRemove.getProducts()) {
																						if (shopCartInSideBeanFinal.getIsPutSale() == 1 && shopCartInSideBeanFinal.getAvailableStore() > 0) {
																							integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
																						}
																					}
																					if (shopCartOutSideBeanRemove.getProducts().size() > 0) {
																						if (!integerArrayList.isEmpty()) {
																							if (!integerArrayList.contains(0)) {
																								shopCartOutSideBeanRemove.setOutSideChecked(1);
																								shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(1);
																							}
																						} else {
																							shopCartOutSideBeanRemove.setOutSideChecked(0);
																							shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(0);
																						}
																					}
																				}
																			} else if (isEditCanableState == true) {
																				if (shopCartOutSideBeanRemove.getOutSideChecked() == 1) {
																					ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
																					for (ShopCartInSideBean shopCartInSideBeanFinal : shopCartOutSideBeanRemove.getProducts()) {
																						integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
																					}
																					if (!integerArrayList.isEmpty()) {
																						if (integerArrayList.contains(0)) {
																							shopCartOutSideBeanRemove.setOutSideChecked(0);
																							shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(0);
																						}
																					}
																				} else if (shopCartOutSideBeanRemove.getOutSideChecked() == 0) {
																					ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
																					if (shopCartOutSideBeanRemove.getProducts() != null && !shopCartOutSideBeanRemove.getProducts().isEmpty()) {
																						for (ShopCartInSideBean shopCartInSideBeanFinal : shopCartOutSideBeanRemove.getProducts()) {
																							integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
																						}
																						if (!integerArrayList.isEmpty()) {
																							if (!integerArrayList.contains(0)) {
																								shopCartOutSideBeanRemove.setOutSideChecked(1);
																								shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(1);
																							} else {
																								shopCartOutSideBeanRemove.setOutSideChecked(0);
																								shopCartOutSideBeanRemove.setCheckBoxOutSideAutoEffectValue(0);
																							}
																						}
																					}
																				}
																			}
																		} else {
																			//店铺内商品已全部删除，移除该店铺
																			iteratorOutSide.remove();
																		}
																	}
																}
															}
															//标题后面已无店铺时移除标题
															if(!mDataOutSideSelectionResources.isEmpty() &&
																	shopCartOutSideBeanSelectionTitle.equals(mDataOutSideSelectionResources.get(mDataOutSideSelectionResources.size()-1))){
																mDataOutSideSelectionResources.remove(shopCartOutSideBeanSelectionTitle);
															}
														}
														if(shopCartOutSideAdapter!=null) {
															shopCartOutSideAdapter.setNewData(mDataOutSideSelectionResources);
														}
													}//0 移除list
													else if (integer == 1) {
														//刷新全选复选框状态
														methodOutSideAutoHandlerCheckBoxAllView(mDataOutSideSelectionResources, isEditCanableState);
													} else if (integer == 2) {
														//重新获取所有的datas
														gainDatasFromServer();
													} else if (integer == 3) {
														//统计新的数量
														methodRestData();
													} else if (integer == 4) {
														//列表已无数据时展示空页面
														if (mDataOutSideSelectionResources.isEmpty()) {
															if (isEditCanableState) {
																isEditCanableState = false;
															}
															//隐藏账单等操作
															setButtonEditAndCompleteHiden();
															CommUtils.checkCurrently(ShopCartTwoFragment.this, R.drawable.errorshop,messageNull,"目前暂无数据");
														}
													} else if (integer == 5) {
														//通知其他界面更新被删除商品的数量
														for (final Integer productId : productIds) {
															if (productId == null) {
																LogUtils.d("devlog--即将 被 删除的商品是---空的");
															} else {
																LogUtils.d("devlog----即将发送---被变更数字-shopCartInSideBeanNextProductId---->" + productId);
																EventBus.getDefault().post(new SingleSystematicsInRight(6024, productId, 0));
															}
														}
													}
												}
											})
									);
								} else {
									CommUtils.onError(true,mActivityInstance,singleObjectTools.getCode(),singleObjectTools.getMessage());
								}
							} else {
								CommUtils.displayToastShort(Utils.getApp(), "连接失败，请稍后重试");
							}
						}
						@Override
						public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> _sessionMap) {
							CommUtils.onFailed(ShopCartTwoFragment.this,202,response);
						}
					}, true, true);
		} else {
			CommUtils.displayToastShort(Utils.getApp(), "网络连接失败，请稍后重试");
		}
	}
	/**
	 * 函数名：methodCheckBoxOutSideClickListener()
	 * 功能描述：外部店铺复选框改变状态时，内部商品状态跟随；正常结算状态下重新请求接口
	 */
	private void methodCheckBoxOutSideClickListener(boolean isEditCanableState, int position, ShopCartOutSideBean ShopCartOutSideBeanOld) {
		if (isEditCanableState) {
			if(ShopCartOutSideBeanOld.getOutSideChecked()==0){
				ShopCartOutSideBeanOld.setOutSideChecked(1);
				ShopCartOutSideBeanOld.setCheckBoxOutSideAutoEffectValue(1);
				ShopCartOutSideBeanOld.setUpdateShopCartInSideNumber(false);
				for(ShopCartInSideBean shopCartInSideBeanTemp: ShopCartOutSideBeanOld.getProducts()){
					shopCartInSideBeanTemp.setInSideChecked(1);
				}
			}else if(ShopCartOutSideBeanOld.getOutSideChecked()==1){
				ShopCartOutSideBeanOld.setOutSideChecked(0);
				ShopCartOutSideBeanOld.setCheckBoxOutSideAutoEffectValue(0);
				for(ShopCartInSideBean shopCartInSideBeanTemp: ShopCartOutSideBeanOld.getProducts()){
					shopCartInSideBeanTemp.setInSideChecked(0);
				}
			}
		} else {
			if (ShopCartOutSideBeanOld.getOutSideChecked() == 0) {
				ShopCartOutSideBeanOld.setOutSideChecked(1);
				ShopCartOutSideBeanOld.setCheckBoxOutSideAutoEffectValue(1);
				ShopCartOutSideBeanOld.setUpdateShopCartInSideNumber(false);
				for (ShopCartInSideBean shopCartInSideBeanTemp : ShopCartOutSideBeanOld.getProducts()) {
					//只选中在售且有库存的商品
					if (shopCartInSideBeanTemp.getIsPutSale() == 1 && shopCartInSideBeanTemp.getAvailableStore() > 0) {
						shopCartInSideBeanTemp.setInSideChecked(1);
					} else {
						shopCartInSideBeanTemp.setInSideChecked(0);
					}
				}
			} else if (ShopCartOutSideBeanOld.getOutSideChecked() == 1) {
				ShopCartOutSideBeanOld.setOutSideChecked(0);
				ShopCartOutSideBeanOld.setCheckBoxOutSideAutoEffectValue(0);
				for (ShopCartInSideBean shopCartInSideBeanTemp : ShopCartOutSideBeanOld.getProducts()) {
					shopCartInSideBeanTemp.setInSideChecked(0);
				}
			}
		}
		if (shopCartOutSideAdapter != null) {
			shopCartOutSideAdapter.notifyItemChanged(position);
		}
		methodOutSideAutoHandlerCheckBoxAllView(mDataOutSideSelectionResources,isEditCanableState);
		if(!isEditCanableState){//正常结算状态下---可以调用接口
			gainDatasFromServer();
		}
	}
	/**
     * 函数名：void methodButtonRightHandlerChooseCheckBoxAll()
     * 功能描述：处理右上角编辑与完成切换时列表的选中状态
     * 参数说明：切换后的状态，true为编辑删除状态，false为正常结算状态
     */
	private void methodButtonRightHandlerChooseCheckBoxAll(boolean isEditCanableState) {
		if (isEditCanableState == false) {
			if (mDataOutSideSelectionResources != null && !mDataOutSideSelectionResources.isEmpty()) {
				for (int i = 0; i < mDataOutSideSelectionResources.size(); i++) {
					if (mDataOutSideSelectionResources.get(i).t == null) {
						if (shopCartOutSideAdapter != null) {
							shopCartOutSideAdapter.notifyItemChanged(i);
						}
						continue;
					}
					mDataOutSideSelectionResources.get(i).t.setEditCanableListViewOutSide(isEditCanableState);
					mDataOutSideSelectionResources.get(i).t.setUpdateShopCartInSideNumber(false);
					// Entering checkout mode: a checked buyable shop gets all its on-sale,
					// in-stock products checked and the rest unchecked. If none qualifies, the
					// shop itself is unchecked.
					if (mDataOutSideSelectionResources.get(i).t.getSupportBuyOutSide() == 1) {
						if (mDataOutSideSelectionResources.get(i).t.getOutSideChecked() == 1) {
							if (mDataOutSideSelectionResources.get(i).t.getProducts() != null &&
									!mDataOutSideSelectionResources.get(i).t.getProducts().isEmpty()) {
								ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
								for (ShopCartInSideBean shopCartInSideBeanFinal : mDataOutSideSelectionResources.get(i).t.getProducts()) {
									shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
									shopCartInSideBeanFinal.setSupportBuyInSide(1);
									if (shopCartInSideBeanFinal.getIsPutSale() == 1 && shopCartInSideBeanFinal.getAvailableStore() > 0) {
										shopCartInSideBeanFinal.setInSideChecked(1);
										integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
									}else{
										shopCartInSideBeanFinal.setInSideChecked(0);
									}
								}
								if (!integerArrayList.isEmpty()) {
									if (integerArrayList.contains(0)) {
										mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
										mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
										mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
									}
								} else {
									mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
									mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
									mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
								}
							}
						} else if (mDataOutSideSelectionResources.get(i).t.getOutSideChecked() == 0) {
							if (mDataOutSideSelectionResources.get(i).t.getProducts() != null && !mDataOutSideSelectionResources.get(i).t.getProducts().isEmpty()) {
								ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
								for (ShopCartInSideBean shopCartInSideBeanFinal : mDataOutSideSelectionResources.get(i).t.getProducts()) {
									shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
									shopCartInSideBeanFinal.setSupportBuyInSide(1);
									if (shopCartInSideBeanFinal.getIsPutSale() == 1 && shopCartInSideBeanFinal.getAvailableStore() > 0) {
										integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
									}else{
										shopCartInSideBeanFinal.setInSideChecked(0);
									}
								}
								if (!integerArrayList.isEmpty()) {
									if (!integerArrayList.contains(0)) {
										mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(true);
										mDataOutSideSelectionResources.get(i).t.setOutSideChecked(1);
										mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(1);
									} else {
										mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
										mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
										mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
									}
								} else {
									mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
									mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
									mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
								}
							}
						}
					} else if (mDataOutSideSelectionResources.get(i).t.getSupportBuyOutSide() == 0) {
						mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
						mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
						mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
						for (ShopCartInSideBean shopCartInSideBeanFinal : mDataOutSideSelectionResources.get(i).t.getProducts()) {
							shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
							shopCartInSideBeanFinal.setInSideChecked(0);
						}
					}
					if (shopCartOutSideAdapter != null) {
						shopCartOutSideAdapter.notifyItemChanged(i);
					}
				}
				methodOutSideAutoHandlerCheckBoxAllView(mDataOutSideSelectionResources,isEditCanableState);
			}
		} else if (isEditCanableState == true) {
			if(mDataOutSideSelectionResources!=null&&!mDataOutSideSelectionResources.isEmpty()){
				for (int i = 0; i < mDataOutSideSelectionResources.size(); i++) {
					if (mDataOutSideSelectionResources.get(i).t == null) {
						if(shopCartOutSideAdapter!=null) {
							shopCartOutSideAdapter.notifyItemChanged(i);
						}
						continue;
					}
					mDataOutSideSelectionResources.get(i).t.setEditCanableListViewOutSide(isEditCanableState);
					mDataOutSideSelectionResources.get(i).t.setUpdateShopCartInSideNumber(false);
					// Entering edit mode: a checked shop marks every product checked, whether or
					// not it is on sale, because deletion does not depend on stock.
					if(mDataOutSideSelectionResources.get(i).t.getProducts()!=null&&!mDataOutSideSelectionResources.get(i).t.getProducts().isEmpty()) {
						if (mDataOutSideSelectionResources.get(i).t.getOutSideChecked() == 1) {
							for(ShopCartInSideBean shopCartInSideBeanFinal : mDataOutSideSelectionResources.get(i).t.getProducts()){
								shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
								shopCartInSideBeanFinal.setSupportBuyInSide(mDataOutSideSelectionResources.get(i).t.getSupportBuyOutSide());
								if(shopCartInSideBeanFinal.getIsPutSale()==1&&shopCartInSideBeanFinal.getAvailableStore()>0){
									shopCartInSideBeanFinal.setInSideChecked(1);
								}else{
									shopCartInSideBeanFinal.setInSideChecked(1);
								}
							}
							mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(1);
						} else if (mDataOutSideSelectionResources.get(i).t.getOutSideChecked() == 0) {
							for(ShopCartInSideBean shopCartInSideBeanFinal : mDataOutSideSelectionResources.get(i).t.getProducts()){
								shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
							}
							if(mDataOutSideSelectionResources.get(i).t.getProducts() != null && !mDataOutSideSelectionResources.get(i).t.getProducts().isEmpty()) {
								ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
								for(ShopCartInSideBean shopCartInSideBeanFinal : mDataOutSideSelectionResources.get(i).t.getProducts()){
									shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
									shopCartInSideBeanFinal.setSupportBuyInSide(mDataOutSideSelectionResources.get(i).t.getSupportBuyOutSide());
									integerArrayList.add(shopCartInSideBeanFinal.getInSideChecked());
								}
								if (!integerArrayList.isEmpty()) {
									if (!integerArrayList.contains(0)) {//内部商品全部选中
										mDataOutSideSelectionResources.get(i).t.setOutSideChecked(1);
										mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(1);
									} else {
										mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
										mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
										mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
									}
								} else {
									mDataOutSideSelectionResources.get(i).t.getCheckBoxOutSideView().setChecked(false);
									mDataOutSideSelectionResources.get(i).t.setOutSideChecked(0);
									mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
								}
							}
							mDataOutSideSelectionResources.get(i).t.setCheckBoxOutSideAutoEffectValue(mDataOutSideSelectionResources.get(i).t.getOutSideChecked());
						}
					}
					if(shopCartOutSideAdapter!=null) {
						shopCartOutSideAdapter.notifyItemChanged(i);
					}
				}
				methodOutSideAutoHandlerCheckBoxAllView(mDataOutSideSelectionResources,isEditCanableState);
			}
		}
	}
	/**
	 * Sums sales price times count for checked products that are on sale with stock, in buyable
	 * shops. Example: 2 × 9.90 plus 1 × 5 gives 24.80. Products with a null price add nothing.
	 */
	private BigDecimal methodToatal(List<ShopCartOutSideBeanSelection> shopCartOutSideBeanList){
		BigDecimal bigDecimalInSideTotal = new BigDecimal(0);
		if(shopCartOutSideBeanList!=null&&!shopCartOutSideBeanList.isEmpty()){
			for(ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : shopCartOutSideBeanList){
				if(shopCartOutSideBeanSelection.t != null) {
					if (shopCartOutSideBeanSelection.t.getSupportBuyOutSide() == 1) {
						if (shopCartOutSideBeanSelection.t.getProducts() != null && !shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
							for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
								if (shopCartInSideBean.getIsPutSale() == 1 && shopCartInSideBean.getAvailableStore() > 0) {
									if (shopCartInSideBean.getInSideChecked() == 1) {
										if (shopCartInSideBean.getSalesPrice() != null) {
											bigDecimalInSideTotal = bigDecimalInSideTotal.add(shopCartInSideBean.getSalesPrice().multiply(new BigDecimal(shopCartInSideBean.getProductCount())));
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return  bigDecimalInSideTotal;
	}
	/**
	 * 函数名：void methodOutSideAutoHandlerCheckBoxAllView()
	 * 功能描述：根据各店铺的选中状态刷新底部全选复选框---只要有一个店铺未选中则全选为未选中
	 * 参数说明：
     */
	private void methodOutSideAutoHandlerCheckBoxAllView(ArrayList<ShopCartOutSideBeanSelection> shopCartOutSideBeanSelectionList, boolean isEditCanableState) {
		if(shopCartOutSideBeanSelectionList!=null&&!shopCartOutSideBeanSelectionList.isEmpty()){
			if(!isEditCanableState){
				ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
				for(int i = 0; i < shopCartOutSideBeanSelectionList.size(); i++){
					if(shopCartOutSideBeanSelectionList.get(i).t!=null&&shopCartOutSideBeanSelectionList.get(i).t.getSupportBuyOutSide()==1) {
						integerArrayList.add(shopCartOutSideBeanSelectionList.get(i).t.getCheckBoxOutSideAutoEffectValue());
					}
				}
				if (!integerArrayList.isEmpty()) {
					if (!integerArrayList.contains(0)) {
						if(listListener!=null){
							listListener.outSideAutoHandlerChooseAll(isEditCanableState);
						}
					} else {
						if(listListener!=null){
							listListener.unChooseCheckBoxAllItem();
						}
					}
				}else{
					if(listListener!=null){
						listListener.unChooseCheckBoxAllItem();
					}
				}
			}else if(isEditCanableState ){
				ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
				for(int i = 0; i < shopCartOutSideBeanSelectionList.size(); i++){
					if(shopCartOutSideBeanSelectionList.get(i).t!=null) {
						integerArrayList.add(shopCartOutSideBeanSelectionList.get(i).t.getCheckBoxOutSideAutoEffectValue());
					}
				}
				if (!integerArrayList.isEmpty()) {
					if (!integerArrayList.contains(0)) {
						if(listListener!=null){
							listListener.outSideAutoHandlerChooseAll(isEditCanableState);
						}
					} else {
						if(listListener!=null){
							listListener.unChooseCheckBoxAllItem();
						}
					}
				}else{
					if(listListener!=null){
						listListener.unChooseCheckBoxAllItem();
					}
				}
			}
		}else{
			if(listListener!=null){
				listListener.unChooseCheckBoxAllItem();
			}
		}
	}
	/**
     * 函数名：void selectedAllHasFilterPass()
     * 功能描述：全选可结算的商品，不支持购买或无库存的商品不选中
     * 参数说明：
     */
    private void selectedAllHasFilterPass(boolean isEditCanableState, ArrayList<ShopCartOutSideBeanSelection> shopCartOutSideBeans, ShopCartOutSideAdapter shopCartOutSideAdapter) {
		if(shopCartOutSideBeans!=null&&!shopCartOutSideBeans.isEmpty()) {
			for (int i = 0; i < shopCartOutSideBeans.size(); i++) {
				if(shopCartOutSideBeans.get(i).t!=null) {
					shopCartOutSideBeans.get(i).t.setEditCanableListViewOutSide(isEditCanableState);
					if(shopCartOutSideBeans.get(i).t.getSupportBuyOutSide()==1){
						shopCartOutSideBeans.get(i).t.setOutSideChecked(1);
						shopCartOutSideBeans.get(i).t.setCheckBoxOutSideAutoEffectValue(1);
						shopCartOutSideBeans.get(i).t.setUpdateShopCartInSideNumber(false);
						if(shopCartOutSideBeans.get(i).t.getProducts()!=null&&!shopCartOutSideBeans.get(i).t.getProducts().isEmpty()) {
							for (ShopCartInSideBean shopCartInSideBeanFinal : shopCartOutSideBeans.get(i).t.getProducts()) {
								shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
								shopCartInSideBeanFinal.setSupportBuyInSide(1);
								if (shopCartInSideBeanFinal.getIsPutSale() == 1 && shopCartInSideBeanFinal.getAvailableStore() > 0) {
									shopCartInSideBeanFinal.setInSideChecked(1);
								}else{
									shopCartInSideBeanFinal.setInSideChecked(0);
								}
							}
						}
					}else if(shopCartOutSideBeans.get(i).t.getSupportBuyOutSide()==0){
						shopCartOutSideBeans.get(i).t.setOutSideChecked(0);
						shopCartOutSideBeans.get(i).t.setCheckBoxOutSideAutoEffectValue(0);
						shopCartOutSideBeans.get(i).t.setUpdateShopCartInSideNumber(false);
						if(shopCartOutSideBeans.get(i).t.getProducts()!=null&&!shopCartOutSideBeans.get(i).t.getProducts().isEmpty()) {
							for (ShopCartInSideBean shopCartInSideBeanFinal : shopCartOutSideBeans.get(i).t.getProducts()) {
								shopCartInSideBeanFinal.setSupportBuyInSide(0);
								shopCartInSideBeanFinal.setEditCanableListViewInSide(isEditCanableState);
								shopCartInSideBeanFinal.setInSideChecked(0);
							}
						}
					}
				}
			}
		}
		if(shopCartOutSideAdapter!=null){
			shopCartOutSideAdapter.notifyDataSetChanged();
		}
    }
	/**
	 * Edit-mode select-all checks every shop and every product, including area-limited ones and
	 * those off sale or out of stock. Each product's supportBuy is copied from its shop.
	 */
	public void selectedAllNoFilterPass(boolean isEditCanableState, ArrayList<ShopCartOutSideBeanSelection> shopCartOutSideBeans, ShopCartOutSideAdapter shopCartOutSideAdapter) {
		if(shopCartOutSideBeans!=null&&!shopCartOutSideBeans.isEmpty()) {
			for (int i = 0; i < shopCartOutSideBeans.size(); i++) {
				if(shopCartOutSideBeans.get(i).t!=null) {
					shopCartOutSideBeans.get(i).t.setEditCanableListViewOutSide(isEditCanableState);
					shopCartOutSideBeans.get(i).t.setOutSideChecked(1);
					shopCartOutSideBeans.get(i).t.setCheckBoxOutSideAutoEffectValue(1);
					shopCartOutSideBeans.get(i).t.setUpdateShopCartInSideNumber(false);
					if(shopCartOutSideBeans.get(i).t.getProducts()!=null&&!shopCartOutSideBeans.get(i).t.getProducts().isEmpty()) {
						for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeans.get(i).t.getProducts()) {
							shopCartInSideBean.setEditCanableListViewInSide(isEditCanableState);
							shopCartInSideBean.setInSideChecked(1);
							shopCartInSideBean.setSupportBuyInSide(shopCartOutSideBeans.get(i).t.getSupportBuyOutSide());
						}
					}
				}
			}
		}
		if(shopCartOutSideAdapter!=null){
			shopCartOutSideAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Clears every shop and product check. The shop's edit flag is left as it was and copied down
	 * to its products.
	 */
	public void unSelectedAll(ArrayList<ShopCartOutSideBeanSelection> shopCartOutSideBeans, ShopCartOutSideAdapter shopCartOutSideAdapter) {
		if(shopCartOutSideBeans!=null&&!shopCartOutSideBeans.isEmpty()) {
			for (ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : shopCartOutSideBeans) {
				if(shopCartOutSideBeanSelection.t!=null) {
					shopCartOutSideBeanSelection.t.setOutSideChecked(0);
					shopCartOutSideBeanSelection.t.setCheckBoxOutSideAutoEffectValue(0);
					//不变随其父级联动
					shopCartOutSideBeanSelection.t.setEditCanableListViewOutSide(shopCartOutSideBeanSelection.t.isEditCanableListViewOutSide());
					shopCartOutSideBeanSelection.t.setUpdateShopCartInSideNumber(false);
					if (shopCartOutSideBeanSelection.t.getProducts() != null && !shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
						for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
							shopCartInSideBean.setEditCanableListViewInSide(shopCartOutSideBeanSelection.t.isEditCanableListViewOutSide());
							shopCartInSideBean.setInSideChecked(0);
						}
					}
				}
			}
		}
		if(shopCartOutSideAdapter!=null){
			shopCartOutSideAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * The callbacks use the two bottom check boxes without null checks in the first three methods,
	 * so they rely on initViewShopCart having already run.
	 */
	private ListCheckListener listListener = new ListCheckListener() {
		@Override
		public void outSideAutoHandlerChooseAll(boolean isEditCanableState) {
			imageViewUnSelectJieSuan.setChecked(true);
			imageViewUnSelectDelete.setChecked(true);
			if(isEditCanableState==false) {
				selectedAllHasFilterPass(isEditCanableState,mDataOutSideSelectionResources, shopCartOutSideAdapter);
			}else if(isEditCanableState==true){
				selectedAllNoFilterPass(isEditCanableState,mDataOutSideSelectionResources, shopCartOutSideAdapter);
			}
		}
		@Override
		public void clickAllItemEditDelete(boolean isEditCanableState) {
			//处理下边编辑删除界面的全选
			if(!imageViewUnSelectDelete.isChecked()){
				imageViewUnSelectDelete.setChecked(true);
				selectedAllNoFilterPass(isEditCanableState,mDataOutSideSelectionResources, shopCartOutSideAdapter);
			}else{
				imageViewUnSelectDelete.setChecked(false);
				unSelectedAll(mDataOutSideSelectionResources, shopCartOutSideAdapter);
			}
		}
		@Override
		public void clickAllItemNomal(boolean isEditCanableState) {
			//先统计可结算的商品
			ArrayList<ShopCartInSideBean> shopCartInSideBeanList = new ArrayList<>();
			for(ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : mDataOutSideSelectionResources){
				if(shopCartOutSideBeanSelection.t != null&&shopCartOutSideBeanSelection.t.getSupportBuyOutSide() == 1) {
					for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
						if (shopCartInSideBean.getIsPutSale() == 1 && shopCartInSideBean.getAvailableStore() > 0) {
							shopCartInSideBeanList.add(shopCartInSideBean);
						}
					}
				}
			}
			if (!shopCartInSideBeanList.isEmpty()) {
				//处理下边正常结算界面的全选
				if (!imageViewUnSelectJieSuan.isChecked()) {
					imageViewUnSelectJieSuan.setChecked(true);
					selectedAllHasFilterPass(isEditCanableState, mDataOutSideSelectionResources, shopCartOutSideAdapter);
				} else {
					imageViewUnSelectJieSuan.setChecked(false);
					unSelectedAll(mDataOutSideSelectionResources, shopCartOutSideAdapter);
				}
			}else{
				ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(haveNoCanableInside);
			}
		}
		@Override
		public void accountTotalPrice(BigDecimal total) {
			method_totalPrice(total);
		}
		@Override
		public void unChooseCheckBoxAllItem() {
			//只处理本地全选复选框的状态
			if(imageViewUnSelectJieSuan!=null) {
				imageViewUnSelectJieSuan.setChecked(false);
			}
			if(imageViewUnSelectDelete!=null) {
				imageViewUnSelectDelete.setChecked(false);
			}
		}
	};
	/**
	 * Links the bottom check boxes and the total text to the list state. The fragment's own
	 * instance handles both the automatic updates and the user taps.
	 */
	public interface ListCheckListener {
		//店铺全部选中时联动全选
		void outSideAutoHandlerChooseAll(boolean isEditCanableState);
		//编辑删除状态下的全选
		void clickAllItemEditDelete(boolean isEditCanableState);
		//正常结算状态下的全选
		void clickAllItemNomal(boolean isEditCanableState);
		//更新总价
		void accountTotalPrice(BigDecimal totalPrice);
		//未全选的处理
		void unChooseCheckBoxAllItem();
	}
	/**
	 * 函数名：DividerItemDecorationInShorp
	 * 功能描述：列表分割线
	 * 参数说明：
	 */
	class DividerItemDecorationInShorp extends Y_DividerItemDecoration {
		public DividerItemDecorationInShorp(Context context) {
			super(context);
		}

		@Override
		public Y_Divider getDivider(int itemPosition) {
			return new Y_DividerBuilder()
					.setTopSideLine(true, 16777215, 6f, 0f, 0f)
					.create();
		}
	}
	/**
	 * One handler for the four bottom-bar targets, told apart by view id. Each target ignores a
	 * fast second tap.
	 */
	private class ClickInShopTwo implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Toggles checks locally, then reloads so the server sees the new selection
				// through methodFitler and returns the matching amount.
				case R.id.relacontentselectall:
					if(DoubleClickListener.isFastDoubleClick()) return;
					if(listListener!=null){
						listListener.clickAllItemNomal(isEditCanableState);
					}
					gainDatasFromServer();
					break;
				// Checkout requires a login and a network connection. It gathers checked products
				// that are on sale with stock above zero from buyable shops. Any with count above
				// availableStore blocks checkout with a stock alert; for example, count 5 against
				// stock 3. Otherwise the ids and 273 are passed to AccountPayTransActivity. No
				// selected product gives the nothing-selected alert.
				case R.id.buttonnextroundinshopcarttwo:
					if(DoubleClickListener.isFastDoubleClick()) {
						LogUtils.d("devlog--执行快速双击了");
						return;
					}
					if(!_sessionErrorActivity.isLogin()) {
						CommUtils.checkDialog(mAlertView);
						mAlertView = CommUtils.method_showAlertViewToLoginSlowly(getContext(), "提示", "用户未登录，不可操作~", false);
						mAlertView.show();
						return;
					};
					if (NetworkUtils.isConnected()) {
						ArrayList<Integer> productIdRequestList = new ArrayList<>();
						ArrayList<String> productNameRequestList = new ArrayList<>();
						ArrayList<HashMap<Integer,ShopCartInSideBean>> MapList = new ArrayList<>();
						if (mDataOutSideSelectionResources != null && !mDataOutSideSelectionResources.isEmpty()) {
							for (final ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : mDataOutSideSelectionResources) {
								if (shopCartOutSideBeanSelection.t != null &&shopCartOutSideBeanSelection.t.getSupportBuyOutSide() == 1) {
									if(shopCartOutSideBeanSelection.t.getProducts()!=null&&!shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
										for (ShopCartInSideBean shopCartInSideBean : shopCartOutSideBeanSelection.t.getProducts()) {
											if (shopCartInSideBean.getIsPutSale() == 1 && shopCartInSideBean.getAvailableStore()>0) {//在售且有库存的商品只看内部的选中状态
												if (shopCartInSideBean.getInSideChecked() == 1) {
													productIdRequestList.add(shopCartInSideBean.getProductId());
													productNameRequestList.add(shopCartInSideBean.getProductFullName());
													// A product counts as eligible with any stock above
													// zero, so its requested count can still exceed
													// stock; this check catches that before leaving the
													// screen.
													if (shopCartInSideBean.getProductCount() > shopCartInSideBean.getAvailableStore()) {
														HashMap<Integer,ShopCartInSideBean> verifyPamirsMap=new HashMap<>();
														verifyPamirsMap.put(shopCartInSideBean.getProductId(),shopCartInSideBean);
														MapList.add(verifyPamirsMap);
													}
												}
											}
										}
									}
								}
							}
						}
						if (!productIdRequestList.isEmpty() && productIdRequestList != null) {
							if (!MapList.isEmpty() && productIdRequestList != null) {
								CommUtils.checkDialog(mAlertView);
								mAlertView = new AlertView("", "您选择的商品库存不足", null, new String[]{"关    闭"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
									@Override
									public void onItemClick(Object o, int position) {
									}
								});
								mAlertView.setCancelable(true).show();
							} else {
								final StringBuffer sbInShopCartCheckBoxResult = new StringBuffer();
								for (String stringPrice : productNameRequestList) {
									sbInShopCartCheckBoxResult.append(stringPrice);
									if (!stringPrice.equals(productNameRequestList.get(productNameRequestList.size() - 1))) {
										sbInShopCartCheckBoxResult.append(",");
									}
								}
								Bundle bundle = new Bundle();
								bundle.putIntegerArrayList("extra_productids",productIdRequestList);
								bundle.putInt("extra_jumpfrom_where", 273);
								ActivityUtils.startActivity(bundle, AccountPayTransActivity.class);
							}
						} else {
							CommUtils.checkDialog(mAlertView);
							mAlertView = new AlertView("", "您还没有选择商品", null, new String[]{"关    闭"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
								@Override
								public void onItemClick(Object o, int position) {
								}
							});
							mAlertView.setCancelable(true).show();
						}
					} else {
						CommUtils.displayToastShort(mActivityInstance, "网络连接失败，请稍后重试");
					}
					break;
				case R.id.relacontentdeleteselectalltwo:
					if(DoubleClickListener.isFastDoubleClick()) return;
					if(listListener!=null){
						listListener.clickAllItemEditDelete(isEditCanableState);
					}
					break;
				// Delete collects checked products from every shop, whether or not they are
				// buyable or in stock. With nothing checked it shows a prompt. Otherwise it asks
				// for confirmation, and any dialog position other than -1 runs
				// methodDeleteListener. An empty list skips the whole block.
				case R.id.buttonnextroundshanchutwo:
					if(DoubleClickListener.isFastDoubleClick()) return;
					final ArrayList<Integer> tempShopCartInSideIdsListWillExecute = new ArrayList<>();
					if (mDataOutSideSelectionResources != null && !mDataOutSideSelectionResources.isEmpty()) {
						for (ShopCartOutSideBeanSelection shopCartOutSideBeanSelection : mDataOutSideSelectionResources) {
							if (shopCartOutSideBeanSelection != null) {
								if (shopCartOutSideBeanSelection.t != null&&shopCartOutSideBeanSelection.t.getProducts()!=null&&!shopCartOutSideBeanSelection.t.getProducts().isEmpty()) {
									for (final ShopCartInSideBean shopCartInSideBeanTempIn : shopCartOutSideBeanSelection.t.getProducts()) {
										if (shopCartInSideBeanTempIn.getInSideChecked() == 1) {
											tempShopCartInSideIdsListWillExecute.add(shopCartInSideBeanTempIn.getProductId());
										}
									}
								}
							}
						}
						//这个分支什么都没有选择
						if (tempShopCartInSideIdsListWillExecute.isEmpty()) {
							CommUtils.checkDialog(mAlertView);
							mAlertView = CommUtils.method_showAlertView(mActivityInstance, "请选择商品", null);
							mAlertView.setCancelable(true).show();
							return;
						}
						CommUtils.checkDialog(mAlertView);
						mAlertView = new AlertView("", "确定要删除商品？", "取消", new String[]{"删除"}, null, mActivityInstance, AlertView.Style.Alert, new OnItemClickListener() {
							@Override
							public void onItemClick(Object o, int position) {
								if (position != -1 && shopCartOutSideAdapter != null) {
									methodDeleteListener(tempShopCartInSideIdsListWillExecute);
								}
							}
						});
						mAlertView.setCancelable(true).show();
					}

					break;
			}
		}
	}


}
