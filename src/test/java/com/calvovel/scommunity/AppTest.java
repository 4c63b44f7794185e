/*
 * Gives every test its own StubServer through JUnit's before and after hooks, and resets the
 * storage state that outlives a test in static fields. login copies a seeded user row and its
 * current house from the server's state into the app's local settings and repository, so screens
 * start signed in. count tallies recorded calls by path. waitFor is how tests wait for
 * asynchronous replies: it repeatedly idles the main looper and then checks a condition.
 */
package com.calvovel.scommunity;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.bean.MyAppHouseDB;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server per test (scommunity.baseUrl points at it),
 * login(userId) for a seed user, waitFor(...) for replies that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Created anew in startServer and shut down in stopServer; subclasses read its state and its
     * recorded calls.
     */
    protected StubServer server;

    /**
     * Static, so one temporary folder serves every test in the run; it is created on first use and
     * never deleted here.
     */
    private static Path external;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The app keeps folders in static fields (BitmapFileUtils.PHOTO_DIR) and FileProvider caches its roots:
        // one external storage folder for the whole run, and no roots left from the previous test's folders
        if (external == null) {
            external = Files.createTempDirectory("scommunity-external");
        }
        ShadowEnvironment.setExternalStorageDirectory(external);
        // FileProvider's private static sCache is reached by reflection and emptied; if that field
        // does not exist, getDeclaredField throws and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    /** Leaves what a successful login leaves: the stored user id and the local personal-data record. */
    protected void login(int userId) {
        // The user must exist in the server's users table, otherwise user is null and the getters
        // below throw NullPointerException.
        JSONObject user = server.state().find("users", "id", userId);
        // Existing local records are cleared first, so the record saved below is the only one.
        PersonalDataRepository.clearAll();
        MyPeronalDataDB data = new MyPeronalDataDB();
        data.setId(userId);
        data.setLoginAccount(user.getString("loginAccount"));
        data.setPhoneNum(user.getString("phoneNum"));
        data.setHeadImage(user.getString("headImage"));
        data.setNickname(user.getString("nickname"));
        data.setSex(user.getInteger("sex"));
        data.setWechatOpenid(user.getString("wechatOpenid"));
        data.setFailedPasswordCount(user.getInteger("failedPasswordCount"));
        MyAppHouseDB house = new MyAppHouseDB();
        // A user whose currentHouseId matches no house row gets an empty house record and no
        // current house id.
        JSONObject row = server.state().find("houses", "id", user.get("currentHouseId"));
        if (row != null) {
            data.setCurrentHouseId(row.getLongValue("id"));
            house.setId(row.getLongValue("id"));
            house.setHouseNo(row.getString("houseNo"));
            house.setCommunityId(row.getInteger("communityId"));
            // The community name comes from the communities row matching the house's communityId,
            // and that row must exist.
            house.setCommunityName(server.state().find("communities", "id", row.get("communityId")).getString("communityName"));
            house.setHouseNoDesc(row.getString("houseNoDesc"));
        }
        AppSettings.setUserId(userId);
        AppSettings.setPushRegistered(false);
        PersonalDataRepository.save(data, house);
    }

    /** How many requests to path the server has received. */
    protected int count(String path) {
        int n = 0;
        for (com.calvovel.stubserver.Call call : server.calls()) {
            // Paths are compared exactly, so count("user/oss/upload") matches only calls recorded
            // with that exact string.
            n += call.path().equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until cond holds; fails after about 5 s. */
    protected static void waitFor(BooleanSupplier cond) {
        // The deadline is in wall-clock time. Each round idles the looper, which runs whatever
        // replies have been posted to it, and then tests cond.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // cond is tested after idling, so a condition that is already true returns after one
            // idle without sleeping.
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 5 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
