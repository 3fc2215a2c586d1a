/*
 * Acts as the launch splash screen. It starts analytics and online config, then, when the network
 * is connected, asks the Bmob backend for the newest visible News and clears the local news table
 * if mConfig.checkNewsUpdated reports that id as new. Separately, the permission callbacks either
 * start loadSplashAD or show a dialog leading to a new request, the app settings, or finish.
 * loadSplashAD either shows a splash ad, whose listener opens MainActivity on dismissal or after a
 * delay when no ad comes, or waits DELAY_TIME and opens MainActivity. Back is ignored, so the
 * screen leaves only through openMain or a dialog choice.
 */
package net.cybelia.nba.live.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.List;

import net.cybelia.nba.live.R;
import net.cybelia.nba.live.app.AlertDialog;
import net.cybelia.nba.live.bmob.News;
import net.cybelia.nba.live.litepal.LocalNews;
import net.cybelia.nba.live.util.LogUtils;
import net.cybelia.nba.live.util.NetworkUtils;
import net.cybelia.nba.live.util.PermissionUtils;
import net.cybelia.nba.live.util.PointsManager;

import org.litepal.crud.DataSupport;

/**
 * 启动页
 */
public class LoadingActivity extends BaseActivity implements SplashADListener {
    /**
     * Matched in onRequestPermissionsResult; results carrying any other code are ignored.
     */
    public static final int PERMISSION_REQUEST_CODE = 8;
    /**
     * The same array is used for the check, the request and the result handling, so all three work
     * on one set.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Milliseconds to wait before opening MainActivity when no ad is shown: 2000, that is two
     * seconds.
     */
    private static final long DELAY_TIME = 2000;
    private SplashAD mSplashAD;
    private FrameLayout mContainer;

    /**
     * Created while the activity is built on the main thread, so posted runnables run there and
     * can start activities.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_loading);

        // 设置应用场景
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);

        mContainer = (FrameLayout) findViewById(R.id.splashContainer);

        // 判断网络是否连通
        if (NetworkUtils.isConnected(getBaseContext())) {
            // 检测NBA新闻是否更新
            checkUpdatedOfNews();
        }

        // When PermissionUtils.canMakeSmores() is false, no permission check is made and the
        // splash flow starts at once.
        if (PermissionUtils.canMakeSmores()) {
            PermissionUtils.checkMorePermissions(this, PERMISSIONS, mCheckPermissionCheckCallBack);
        } else {
            loadSplashAD();
        }
    }

    /**
     * Used for the first check, before any request. Here the "don't ask again" case simply
     * requests the permissions.
     */
    private PermissionUtils.PermissionCheckCallBack mCheckPermissionCheckCallBack = new PermissionUtils.PermissionCheckCallBack() {
        @Override
        public void onHasPermission() {
            loadSplashAD();
        }

        @Override
        public void onUserHasAlreadyTurnedDown(String... permission) {
            String message = PermissionUtils.getAllowAppPermissionMessage(getBaseContext(), permission);
            // With a null message no dialog appears, and this callback starts no further step.
            if (message != null) {
                showPermissionsDialog(message, R.string.allow_permission, mAllowListener);
            }
        }

        @Override
        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            PermissionUtils.requestMorePermissions(LoadingActivity.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    };

    /**
     * Used after the system request dialog returns. Unlike the first callback, its "don't ask
     * again" case offers the app settings screen instead of requesting again.
     */
    private PermissionUtils.PermissionCheckCallBack mRequestPermissionCheckCallBack = new PermissionUtils.PermissionCheckCallBack() {
        @Override
        public void onHasPermission() {
            loadSplashAD();
        }

        @Override
        public void onUserHasAlreadyTurnedDown(String... permission) {
            String message = PermissionUtils.getAllowAppPermissionMessage(getBaseContext(), permission);
            if (message != null) {
                showPermissionsDialog(message, R.string.allow_permission, mAllowListener);
            }
        }

        @Override
        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
            String message = PermissionUtils.getOpenAppPermissionMessage(getBaseContext(), permission);
            if (message != null) {
                showPermissionsDialog(message, R.string.open_permission, mOpenListener);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The grant state is re-read through PermissionUtils for the whole array instead of
            // using grantResults.
            PermissionUtils.onRequestMorePermissionsResult(this, PERMISSIONS, mRequestPermissionCheckCallBack);
        }
    }

    private DialogInterface.OnClickListener mAllowListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 重新申请权限，可以申请多个权限
            PermissionUtils.requestMorePermissions(LoadingActivity.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    };

    private DialogInterface.OnClickListener mOpenListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            PermissionUtils.openAppSetting(LoadingActivity.this);
            // The splash closes after opening the settings, so the app has to be launched again
            // after permissions are granted.
            finish();
        }
    };

    private DialogInterface.OnClickListener mCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel in either dialog closes the splash without ever opening MainActivity.
            finish();
        }
    };

    private void showPermissionsDialog(String message, int buttonResId, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setDialogTitle(R.string.request_permission_title)
                .setDialogMessage(message)
                .setButton1(R.string.cancel_permission, mCancelListener)
                .setButton2(buttonResId, listener)
                .setDialogCancelable(false)
                .show();
    }

    private void loadSplashAD() {
        // Both flags must be true for an ad; otherwise the timed path runs.
        if (mDisplayAds && mOnlineDisplayAds) {
            // 创建开屏页面
            mSplashAD = new SplashAD(this, mContainer, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this);

            if (mSplashAD != null) {
                LogUtils.i(mTag, mSplashAD.toString());
            }
        } else {
            // 延迟进入
            openMainForDelayed();
        }
    }

    @Override
    public void onBackPressed() {
        // 阻止默认的后退键事件
    }

    @Override
    public void onADClicked() {
        LogUtils.i(mTag, "onADClicked");
    }

    @Override
    public void onADDismissed() {
        LogUtils.i(mTag, "onADDismissed");
        // Dismissal leads straight to MainActivity with no extra delay.
        openMain();
    }

    @Override
    public void onADPresent() {
        LogUtils.i(mTag, "onADPresent");
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.i(mTag, "onNoAD");
        // With no ad, the same timed path as the no-ads case runs, so the user still waits
        // DELAY_TIME.
        openMainForDelayed();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtils.i(mTag, "onADTick:" + millisUntilFinished);
    }

    @Override
    public void onADExposure() {
        LogUtils.i(mTag, "onADExposure");
    }

    private void openMainForDelayed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, DELAY_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A delayed openMain must not run for a splash that is gone, e.g. one recreated on rotation.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void openMain() {
        MainActivity.open(this);
        // Finishing takes the splash off the back stack, so back from MainActivity does not return
        // here.
        finish();
    }

    /**
     * The first award gives 5 points and marks the first award as done. Later calls give 1 point
     * only when mConfig.getAwardPointsForCheckIn() allows it. Config flags are recorded only when
     * PointsManager reports a successful award.
     */
    protected void awardPointsForCheckIn() {
        final int checkInPoints = 1;
        if (!mConfig.getFirstAwardPoints()) {
            final int points = 5;
            // 赠送5个积分
            if (PointsManager.getInstance().awardPoints(points)) {
                toast(getString(R.string.award_successfully, points));
                mConfig.setAwardPointsForCheck();
                mConfig.setFirstAwardPoints(true);
            }
        } else {
            if (mConfig.getAwardPointsForCheckIn()) {
                if (PointsManager.getInstance().awardPoints(checkInPoints)) {
                    toast(getString(R.string.award_successfully, checkInPoints));
                    mConfig.setAwardPointsForCheck();
                }
            }
        }
    }

    /**
     * Gives 1 point when the config allows it, and records the award with
     * setAwardPointsForClickAds only after PointsManager succeeds.
     */
    protected void awardPointsForClickAds() {
        final int points = 1;
        if (mConfig.getAwardPointsForClickAds()) {
            if (PointsManager.getInstance().awardPoints(points)) {
                String content = getString(R.string.award_successfully, points);
                mConfig.setAwardPointsForClickAds();
                toast(content);
            }
        }
    }

    private void checkUpdatedOfNews() {
        BmobQuery<News> query = new BmobQuery<>();
        query.addWhereEqualTo("visibility", 1);
        // Descending updatedAt with a limit of 1 fetches only the most recently updated visible
        // row.
        query.order("-updatedAt");
        query.setLimit(1);
        query.findObjects(new FindListener<News>() {
            @Override
            public void done(List<News> objects, BmobException error) {
                // On an error or an empty result, the local news is left as it is.
                if (error == null && objects != null) {
                    if (objects.size() > 0) {
                        News news = objects.get(0);
                        if (news != null) {
                            String id = news.getObjectId();
                            // 判断新闻是否更新
                            boolean updated = mConfig.checkNewsUpdated(id);

                            if (updated) {
                                mConfig.setUpdatedOfNews(updated);
                                // 删除本地的所有NBA新闻
                                deleteAllNews();
                            }
                        }
                    }
                }
            }
        });
    }

    private int deleteAllNews() {
        // Returns the number of deleted rows, which the caller discards.
        return DataSupport.deleteAll(LocalNews.class);
    }
}
