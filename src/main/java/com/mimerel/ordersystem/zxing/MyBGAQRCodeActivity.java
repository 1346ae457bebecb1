/*
 * Hosts a camera QR-code scanner built on a ZBarView, with optional flashlight buttons and a
 * button that picks one gallery photo to decode. The camera starts in onStart and stops in onStop.
 * Each decode, whether from the live view or a picked photo, arrives in onScanQRCodeSuccess, which
 * beeps and, for a non-empty result, stores the text in scanResult and finishes the activity. The
 * result only leaves this screen in onDestroy, as a SingleHomeEvent on the default EventBus, and
 * only when the launching intent carried bgaqrcode_key equal to 738.
 */
package com.mimerel.ordersystem.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FlashlightUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.event.SingleHomeEvent;
import com.mimerel.ordersystem.listener.Delivery;
import com.mimerel.ordersystem.listener.DoubleClickListener;
import com.mimerel.ordersystem.listener.ErrorParentSingleListener;
import com.mimerel.ordersystem.permission.PermissionSetting;
import com.mimerel.ordersystem.ui.ErrorActivity;

import org.greenrobot.eventbus.EventBus;

public class MyBGAQRCodeActivity extends ErrorActivity implements ErrorParentSingleListener, QRCodeView.Delegate {

    @BindView(R.id.zbarviewinmy)
    ZBarView mZBarView;

    @BindView(R.id.flashLightLayoutinmyopen)
    LinearLayoutCompat flashLightLayoutOpen;

    @BindView(R.id.flashLightLayoutinmyclose)
    LinearLayoutCompat flashLightLayoutClose;

    @BindView(R.id.albumLayoutinmy)
    LinearLayoutCompat albumLayout;

    private BeepManager beepManager;

    /**
     * Read from the launching intent's extras by processExtraData. It stays 0 when there are no
     * extras, and 0 suppresses the result event in onDestroy.
     */
    private int bgaqrcode_key;

    /**
     * Set only by a non-empty decode. While it is null or empty, onDestroy posts nothing.
     */
    private String scanResult;

    /**
     * Lets onActivityResult tell the photo picker's result apart from any other result.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY=666;

    static {
        // Runs once when the class loads, before any instance inflates its views, so vector
        // drawables referenced from resources can be used.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private PermissionSetting mSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        // initToolBar calls this as well; each call only reads the same extra into bgaqrcode_key
        // again, so repeating it is harmless.
        processExtraData();
        Window window = this.getWindow();
        // Keeps the display awake for as long as the scanner is on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }
        mSetting = new PermissionSetting(this);
        // Decode results, camera errors and brightness changes reach this activity only through
        // this delegate, so it must be set before scanning starts.
        mZBarView.setDelegate(this);
        initViews();
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mZBarView) {
            mZBarView.startCamera();
            mZBarView.startSpotAndShowRect();
            // With false, the decoder searches the whole preview rather than only the drawn scan
            // box.
            mZBarView.getScanBoxView().setOnlyDecodeScanBoxArea(false);
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBarParent(findViewById(R.id.mybgaqrcodeactivityoutside));
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        processExtraData();
        // Only the left back button is shown; the other toolbar slots are hidden with empty text
        // and no listeners.
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("二维码扫描");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    protected void initViews() {
        // The flashlight controls are shown only when the device reports a usable flash; otherwise
        // both layouts are hidden. Either way, the visibility change is posted through Delivery
        // rather than applied directly.
        boolean enableFashLight = FlashlightUtils.isFlashlightEnable();
        if (enableFashLight) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (null != flashLightLayoutOpen) {
                        flashLightLayoutOpen.setVisibility(View.VISIBLE);
                        flashLightLayoutOpen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps that come too fast after the previous one are ignored, so a
                                // burst of taps sends only one open or close command.
                                if (!DoubleClickListener.isFastDoubleClick()) {
                                    if (null != mZBarView) {
                                        mZBarView.openFlashlight();
                                    }
                                }
                            }
                        });
                    }

                    if (null != flashLightLayoutClose) {
                        flashLightLayoutClose.setVisibility(View.VISIBLE);
                        flashLightLayoutClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!DoubleClickListener.isFastDoubleClick()) {
                                    if (null != mZBarView) {
                                        mZBarView.closeFlashlight();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (null != flashLightLayoutOpen) {
                        flashLightLayoutOpen.setVisibility(View.GONE);
                    }
                    if (null != flashLightLayoutClose) {
                        flashLightLayoutClose.setVisibility(View.GONE);
                    }
                }
            });
        }

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker allows a single photo, which lets onActivityResult take element 0
                // without checking the list size.
                Intent intent = new BGAPhotoPickerActivity.IntentBuilder(MyBGAQRCodeActivity.this)
                        .cameraFileDir(null)
                        .maxChooseCount(1)
                        .selectedPhotos(null)
                        .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                        .build();
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
    }

    @Override
    protected void methodBack() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (null != beepManager) {
            beepManager.playBeepSoundAndVibrate();
        }
        if (null != mZBarView) {
            // Spotting restarts after every decode, so an empty result keeps the scanner running.
            mZBarView.startSpot();
        }

        try {
            // Blocks the calling thread for 300 ms before the result is handled. An interrupt only
            // prints the trace and carries on.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A null or empty result only shows a toast; the screen stays open and keeps scanning.
        if (!TextUtils.isEmpty(result)) {
            // 有扫码结果，则说明成功了
            scanResult = result;
            if (ActivityUtils.isActivityAlive(this)) {
                ActivityUtils.finishActivity(this);
            }
        } else {
            // 扫码失败
            ToastUtils.showShort("扫码失败~");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != beepManager) {
            beepManager.updatePrefs();
        }
    }

    @Override
    protected void onPause() {
        if (null != beepManager) {
            // onPause closes the beep helper and onResume calls updatePrefs on it again, so these
            // two calls have to stay paired.
            beepManager.close();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Pairs with startCamera in onStart, so the camera is released whenever the screen is no
        // longer visible.
        if (null != mZBarView) {
            mZBarView.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != mZBarView) {
            mZBarView.onDestroy();
        }
        // Handed over here, once the home screen is in front again and can show a dialog for it.
        if (bgaqrcode_key == 738 && !TextUtils.isEmpty(scanResult)) {
            SingleHomeEvent homeEvent = new SingleHomeEvent(739);
            homeEvent.setContentValue(scanResult);
            EventBus.getDefault().post(homeEvent);
        }
        super.onDestroy();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (mZBarView != null) {
            // The dark-light hint is appended once and cut off when light returns, and the
            // contains checks stop it being added twice. For example, tip "Scan" becomes "Scan"
            // plus the hint; the substring up to indexOf then restores "Scan".
            String tipText = mZBarView.getScanBoxView().getTipText();
            String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
            if (isDark) {
                if (!tipText.contains(ambientBrightnessTip)) {
                    mZBarView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
                }
            } else {
                if (tipText.contains(ambientBrightnessTip)) {
                    tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                    mZBarView.getScanBoxView().setTipText(tipText);
                }
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("打开相机时候出错~");
    }

    @Override
    public void processExtraData() {
        // getInt returns 0 when the key is absent, and an intent without extras leaves the field
        // untouched.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            this.bgaqrcode_key = bundle.getInt("bgaqrcode_key");
        }
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    protected void onClickNodata(View view) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_b_g_a_q_r_code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan rectangle is shown again after any activity result, including a cancelled photo
        // pick.
        if (null != mZBarView) {
            mZBarView.showScanRect();
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // decodeQRCode on the file path reports back through onScanQRCodeSuccess in the same
            // way as a live scan.
            final String picturePath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
            if (null != mZBarView) {
                mZBarView.decodeQRCode(picturePath);
            }
        }
    }
}
