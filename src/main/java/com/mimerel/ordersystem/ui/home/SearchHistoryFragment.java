/*
 * Shows the customer's search-history keywords as tappable tags and lets the user clear the whole
 * history after a confirmation dialog. The first list comes from the argument bundle. Later lists
 * arrive as EventBus events with message 312 and are copied into the same list object the tag
 * adapter was built with. Tapping a tag posts an EventTiggerSearch with code 313 and that keyword.
 * Deleting sends request 713; a status-200 response goes to the API listener, and a server code of
 * 20000 sends a handler message that empties the list and hides the tag container.
 */
package com.mimerel.ordersystem.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.Session;
import com.mimerel.ordersystem.alertview.AlertView;
import com.mimerel.ordersystem.alertview.OnItemClickListener;
import com.mimerel.ordersystem.constant.Constants;
import com.mimerel.ordersystem.event.EventKeyWords;
import com.mimerel.ordersystem.event.EventTiggerSearch;
import com.mimerel.ordersystem.listener.ApiRequestListener;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.HttpListener;
import com.mimerel.ordersystem.response.ComKeyWordHistoryBean;
import com.mimerel.ordersystem.response.SingleObjectTools;
import com.mimerel.ordersystem.ui.FragmentClamour;
import com.mimerel.ordersystem.utils.CommUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 搜索记录的fragment
 */
public class SearchHistoryFragment extends FragmentClamour {
	private View view_searchhistoryfragment;
	private static final String ARG_PARAM1 = "keywordlist";
	/**
	 * Starts empty and is replaced once in onCreate by the bundled list. After initViews hands it
	 * to the adapter, it must only be changed in place (clear/addAll), never reassigned, or the
	 * adapter keeps drawing the old list.
	 */
	private ArrayList<ComKeyWordHistoryBean> keywordlist = new ArrayList<>();
	private TagAdapter<ComKeyWordHistoryBean> tagAdapter;
	private RelativeLayout laycontTopAllInsear;// 顶层父布局
	//Disposable可以切断观察者和被观察者的联系，还可以在Disposable放在CompositeDisposable中，然后调用CompositeDisposable.dispose() 直接实现切断所有的事件
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
	public static final int HANDLER_LAYOUTSEARCHCONTENT_FLAG = 216;// 搜索历史,删除按钮handler的消息标志
	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates the
	 * fragment. It only acts on the delete-success message. If the container view was never
	 * inflated, the message is ignored entirely and the list is not cleared either.
	 */
	private Handler mSearchHistoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_LAYOUTSEARCHCONTENT_FLAG:
					if (laycontTopAllInsear != null) {
						if (keywordlist != null && !keywordlist.isEmpty()) {
							keywordlist.clear();
						}
						if (tagAdapter != null) {
							tagAdapter.notifyDataChanged();
						}
						// The hide is queued on the view's message queue, so it runs after the
						// adapter refresh above.
						laycontTopAllInsear.post(new Runnable() {
							@Override
							public void run() {
								laycontTopAllInsear.setVisibility(View.GONE);
							}
						});
					}
					break;
				default:
					break;
			}
		}
	};
	private AlertView mAlertView;//对话框

	/**
	 * The framework recreates fragments through this no-argument constructor, so state must travel
	 * in the arguments bundle set by newInstance.
	 */
	public SearchHistoryFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param keywordlist
	 * @return A new instance of fragment SearchHistoryFragment.
	 */
	public static SearchHistoryFragment newInstance(ArrayList<ComKeyWordHistoryBean> keywordlist) {
		SearchHistoryFragment fragment = new SearchHistoryFragment();
		Bundle args = new Bundle();
		// The list is stored as Parcelable under ARG_PARAM1 so onCreate can read it back,
		// including after the fragment is recreated.
		args.putParcelableArrayList(ARG_PARAM1, keywordlist);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentInstance = this;
		mActivityInstance = getActivity();
		if (getArguments() != null) {
			keywordlist = getArguments().getParcelableArrayList(ARG_PARAM1);
			for (ComKeyWordHistoryBean label : keywordlist) {
				LogUtils.d("devlog---收到标签=" + label);
			}
		}
		// EventBus throws if the same subscriber registers twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (view_searchhistoryfragment == null) {
			// The view is inflated once and cached. When the view is created again, initViews is
			// not rerun, so the adapter and click listeners built the first time are kept.
			view_searchhistoryfragment = inflater.inflate(R.layout.fragment_sear_history, container, false);
			initViews(view_searchhistoryfragment);
		}
		Session.handlerFragment(view_searchhistoryfragment);
		return view_searchhistoryfragment;
	}

	/**
	 * 初始化搜索记录的标签和删除按钮
	 */
	private void initViews(View rootView) {
		laycontTopAllInsear = (RelativeLayout) rootView.findViewById(R.id.layconttopallinsear);
		// The container is shown only when there is at least one keyword. An empty or null list
		// hides it.
		if (keywordlist != null && !keywordlist.isEmpty()) {
			laycontTopAllInsear.setVisibility(View.VISIBLE);
		} else {
			laycontTopAllInsear.setVisibility(View.GONE);
		}
		RelativeLayout layoutcontentdelete = (RelativeLayout) rootView.findViewById(R.id.layoutcontentdelete);
		layoutcontentdelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!DoubleClickListener.isFastDoubleClick()) {//防止快速点击
					KeyboardUtils.hideSoftInput(getActivity());
					CommUtils.checkDialog(mAlertView);
					mAlertView = new AlertView("提示", "确定删除搜索记录吗？", "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, final int position) {
							// The dialog has one button besides cancel, so any position other than
							// -1 means 确定 was pressed.
							if (position != -1) {
								// Emits a single 0 on the main thread, which calls methodDelete.
								// Errors are only logged. The subscription is kept in the
								// composite.
								mCompositeDisposable.add(Observable.just(0).retry(3).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer integer) throws Exception {
										methodDelete();
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										LogUtils.e("devlog---->报错了---->" + throwable.getMessage());
									}
								}));
							}
						}
					});
					mAlertView.setCancelable(true);
					mAlertView.show();
				}
			}
		});
		TagFlowLayout mFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
		// Each tag is a TextView inflated from taginside and showing the keyword's product search
		// name. The adapter reads positions from keywordlist itself.
		tagAdapter = new TagAdapter<ComKeyWordHistoryBean>(keywordlist) {

			@Override
			public View getView(FlowLayout parent, int position, ComKeyWordHistoryBean keyword) {
				TextView tv = null;
				if (mFlowLayout != null) {
					tv = (TextView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.taginside, mFlowLayout, false);
				} else {
					tv = (TextView) LayoutInflater.from(Utils.getApp()).inflate(R.layout.taginside, null);
				}
				CommUtils.setText(tv, keyword.getProductSearchName());
				return tv;
			}
		};
		mFlowLayout.setAdapter(tagAdapter);
		tagAdapter.notifyDataChanged();
		mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				if (!DoubleClickListener.isFastDoubleClick()) {//防止快速点击
					if (keywordlist != null && !keywordlist.isEmpty()) {
						// The tapped position indexes keywordlist directly. With three tags,
						// tapping the second posts keywordlist.get(1) with code 313.
						EventBus.getDefault().post(new EventTiggerSearch(313, keywordlist.get(position)));
					}
				}
				// Returning true marks the tap as handled, including taps swallowed by the
				// fast-click guard.
				return true;
			}
		});
	}

	@Override
	protected void gainDatas() {

	}

	/**
	 * 删除搜索记录
	 */
	private void methodDelete() {
		// When offline, no request is made and only a toast is shown.
		if (NetworkUtils.isConnected()) {
			// Request id 713 is what routes the reply to the deletion branch in
			// apiRequestListener.onSuccess. The history is cleared locally only after the server
			// confirms.
			startRequest(713, NoHttp.createJsonObjectRequest(Constants.getInstance().deleteSearchLogByCustomerId(), RequestMethod.GET), null, httpListener, true, true);
		} else {
			CommUtils.displayToastShort(getActivity(), "网络连接失败，请稍后重试");
		}
	}

	private ApiRequestListener<JSONObject> apiRequestListener = new ApiRequestListener<JSONObject>() {
		@Override
		public void addLog(int what, Request<JSONObject> request, Map<String, Object> header, String logInfo) {

		}

		@Override
		public void onStart(int what) {

		}

		@Override
		public void onSuccess(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> headers) {
			if (what == 713) {
				SingleObjectTools tools = SingleObjectTools.getSingleObject(response.get().toString());
				if (tools != null) {
					// 20000 is the only success code handled. Any other code goes to onError with
					// the server's code and message. If the body parses to null, nothing happens.
					if (tools.getCode() == 20000) {
						ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("删除成功");
						// Clearing goes through the handler rather than running inline; the empty
						// string is the message payload.
						sendMsg(mSearchHistoryHandler, SearchHistoryFragment.HANDLER_LAYOUTSEARCHCONTENT_FLAG, "");
					} else {
						apiRequestListener.onError(what, tools.getCode(), tools.getMessage());
					}
				}
			}
		}

		@Override
		public void onError(int what, int type, String message) {
			CommUtils.onError(true, getActivity(), type, message);
		}
	};
	private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
		@Override
		public void onSucceed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> headers) {
			int response_code = response.getHeaders().getResponseCode();// 服务器响应码
			// Only HTTP 200 bodies are parsed. Any other status just shows a generic
			// connection-failure toast.
			if (response_code == 200) {
				apiRequestListener.onSuccess(what, response, request, headers);
			} else {
				CommUtils.displayToastShort(getActivity(), "连接失败，请稍后重试");
			}
		}

		@Override
		public void onFailed(int what, Response<JSONObject> response, Request<JSONObject> request, Map<String, Object> headers) {
			CommUtils.onFailed(SearchHistoryFragment.this, 201, response);
		}
	};

	@Override
	public void onClickNodata(View captureView) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThreadEventInSearch(EventKeyWords mainevent) {
		// Only message 312 carries a replacement keyword list. Other EventKeyWords messages are
		// ignored.
		if (mainevent != null && mainevent.getMsg() == 312) {
			if (keywordlist != null && !keywordlist.isEmpty()) {
				keywordlist.clear();
			}
			// The new keywords replace the old ones in the same list object, so an adapter built
			// earlier sees the change once notified.
			keywordlist.addAll(mainevent.getKeywordsList());
			// Visibility follows the list after the replacement: one or more keywords shows the
			// container, and none hides it.
			if (keywordlist != null && !keywordlist.isEmpty()) {
				if (laycontTopAllInsear != null) {
					laycontTopAllInsear.setVisibility(View.VISIBLE);
				}
			} else {
				if (laycontTopAllInsear != null) {
					laycontTopAllInsear.setVisibility(View.GONE);
				}
			}
			// Before onCreateView runs the adapter is still null. The list is still updated, and
			// initViews will display it later.
			if (tagAdapter != null) {
				tagAdapter.notifyDataChanged();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CommUtils.checkDialog(mAlertView);
		if (mAlertView != null) {
			mAlertView = null;
		}
		if (mSearchHistoryHandler != null) {
			// A pending delete-success message would otherwise reach the handler after the
			// fragment is gone and touch its views.
			mSearchHistoryHandler.removeCallbacksAndMessages(null);// 必须写，否则handler资源一直被占用，会造成内存泄漏
		}
		// This pairs with the registration in onCreate, so a destroyed fragment no longer receives
		// keyword events.
		if (EventBus.getDefault().isRegistered(this)) {//判断是否已注册EventBus
			EventBus.getDefault().unregister(this);
		}
	}
}
