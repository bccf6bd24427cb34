/*
 * App ad entry points that check network connectivity first and otherwise do nothing. loadDialogs
 * runs GetAppAdTask.loadAds on RxUtil's background schedulers and shows a short error toast
 * through the application context if loading fails.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.widget.Toast;

import com.holybible.nivbible.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.util.RxUtil;

public abstract class AppAdService {


    public static void loadDialogs(Context context) {

        // Without a connection no request starts and no error toast is shown.
        if (!NetworkService.isConnect()) {
            return;
        }

        GetAppAdTask.loadAds().compose(RxUtil.applyBgSchedulers()).subscribe(appAds -> {

        }, throwable -> {
            Toast.makeText(BaseApplication.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        });
    }


    public static void showDialog(Context context) {

        if (context != null && NetworkService.isConnect()) {
            AppAdStorage.getInstance().getAppAdModel();
        }
    }

}
