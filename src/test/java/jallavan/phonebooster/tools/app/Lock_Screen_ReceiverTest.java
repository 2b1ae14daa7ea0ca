package jallavan.phonebooster.tools.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Lock_Screen_ReceiverTest {

    @Test
    public void unlockWithSmartSwitchOnToastsTheRefreshedProcessCount() {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<>();
        for (String name : new String[]{"com.example.a", "com.example.b", "com.example.c:remote"}) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            info.processName = name;
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(infos);
        // The refresh runs on this queue, so the test decides when the lists are filled.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);

        new Lock_Screen_Receiver().onReceive(app, unlock);
        background.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("smartswitch1", true).commit();
        new Lock_Screen_Receiver().onReceive(app, unlock);
        assertEquals("3 Background process cleared", ShadowToast.getTextOfLatestToast());
    }
}
