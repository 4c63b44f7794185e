/*
 * Exercises the app's HTTP layer against the test server: a push registration from presenter to
 * view, retries after server errors, list replies, error codes, read timeouts and refused
 * connections. Each test replaces server routes with server.route and checks what arrived through
 * state() and lastCall. Result records whichever ResponseCallback hook fires and sets done, and
 * each test polls done with waitFor before asserting.
 */
package com.calvovel.scommunity.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvovel.scommunity.AppTest;
import com.calvovel.scommunity.business.main.PushRegister;
import com.calvovel.scommunity.business.main.bean.RegisterJPushReq;
import com.calvovel.scommunity.business.main.presenter.MainPresenter;
import com.calvovel.scommunity.business.bill.BillRequests;
import com.calvovel.scommunity.business.bill.bean.MyBillReq;
import com.calvovel.scommunity.business.bill.bean.MyBillResp;
import com.calvovel.scommunity.common.HttpConfig;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what reaches a ResponseCallback. */
    private class Result<T> extends ResponseCallback<T> {
        T data;
        String code;
        String message;
        Throwable error;
        /**
         * Set last by each hook. Tests wait on it, then read the fields that hook filled, while
         * the others stay null.
         */
        boolean done;

        Result() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        @Override
        public void onError(Throwable e, String message) {
            this.error = e;
            this.message = message;
            done = true;
        }
    }

    private static RegisterJPushReq pushReq(int userId) {
        RegisterJPushReq req = new RegisterJPushReq();
        req.setUserId(userId);
        req.setPlateform("Android");
        req.setRegisId("reg-" + userId);
        return req;
    }

    @Test
    public void pushRegistrationReachesServerAndReplyReachesView() {
        login(1);
        List<String> shown = new ArrayList<>();
        MainPresenter presenter = new MainPresenter();
        presenter.setmContext(context);
        // The view is a lambda that collects every message the presenter passes it; the first must
        // be the server's reply.
        presenter.attachView(shown::add);

        // login(1) made AppSettings hold user 1, so the stored row has userId 1 and regisId reg-1.
        presenter.registerJPush(pushReq(AppSettings.getUserId()));

        waitFor(() -> !shown.isEmpty());
        assertEquals("注册成功", shown.get(0));
        JSONObject row = server.state().find("pushRegistrations", "userId", 1);
        assertEquals("Android", row.getString("plateform"));
        assertEquals("reg-1", row.getString("regisId"));
        // the per-request AES key is 16 characters drawn from letters and digits
        String key = server.lastCall("push/regis").key();
        // The second check rejects a key made only of digits, so the key must contain at least one
        // letter.
        assertTrue(key.matches("[0-9A-Za-z]{16}") && !key.matches("[0-9]*"));
    }

    @Test
    public void failedReplyIsRetriedThenReportedAsAServerError() {
        // A one-element array lets the route lambdas count calls across both requests.
        int[] attempts = {0};
        server.route("push/regis", call -> {
            if (attempts[0]++ == 0) {
                throw new IllegalStateException("first attempt fails");
            }
            return "注册成功";
        });
        Result<String> result = new Result<>();
        PushRegister.register(context, pushReq(1), result);
        waitFor(() -> result.done);
        assertEquals("注册成功", result.data);
        // Two calls: the first throws, which the server reports as a 500, and the retry succeeds.
        assertEquals(2, attempts[0]);

        server.route("push/regis", call -> {
            attempts[0]++;
            throw new IllegalStateException("every attempt fails");
        });
        Result<String> failed = new Result<>();
        PushRegister.register(context, pushReq(1), failed);
        waitFor(() -> failed.done);
        assertEquals("服务器异常（500），请稍后重试", failed.message);
        // The count goes from 2 to 6, so one request makes four calls: the first try and three
        // retries, after which the 500 is reported with this message.
        assertEquals(6, attempts[0]);
    }

    @Test
    public void listReplyAndErrorCodeReachTheirHooks() {
        server.route("user/bill", call -> JSON.parseArray("[{\"houseId\":1,\"houseName\":\"1栋1单元101室\",\"payMoney\":12.5},{\"houseId\":3}]"));
        Result<List<MyBillResp>> list = new Result<>();
        MyBillReq req = new MyBillReq();
        req.setUserId(1);
        BillRequests.getMyBills(context, req, list);

        Result<String> refused = new Result<>();
        // User 99 gets the failure code USER_NOT_EXIST from the server, which reaches onFailure
        // and not onSuccess.
        PushRegister.register(context, pushReq(99), refused);

        // Both requests are in flight together, and the wait ends only when each has reached a
        // hook.
        waitFor(() -> list.done && refused.done);
        assertEquals(2, list.data.size());
        assertEquals("1栋1单元101室", list.data.get(0).getHouseName());
        assertEquals(new BigDecimal("12.5"), list.data.get(0).getPayMoney());
        assertEquals(3, list.data.get(1).getHouseId());
        assertEquals("USER_NOT_EXIST", refused.code);
        assertEquals("用户不存在", refused.message);
        assertNull(refused.data);
    }

    @Test
    public void refusedConnectionAndTimeoutReachOnError() throws Exception {
        server.route("push/regis", call -> {
            Thread.sleep(1000);
            return "late";
        });
        // The read timeout is lowered to 200 ms, below the route's 1000 ms sleep. It is restored
        // in finally, so later tests keep the normal value even if the wait fails.
        int readTimeout = HttpConfig.readTimeout;
        HttpConfig.readTimeout = 200;
        Result<String> slow = new Result<>();
        try {
            PushRegister.register(context, pushReq(1), slow);
            waitFor(() -> slow.done);
        } finally {
            HttpConfig.readTimeout = readTimeout;
        }
        assertEquals("网络连接超时，请稍后重试", slow.message);

        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the next request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(StubServer.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        Result<String> refused = new Result<>();
        PushRegister.register(context, pushReq(1), refused);
        waitFor(() -> refused.done);
        assertEquals("网络连接失败，请检查网络", refused.message);
        // A refused connection comes through onError, which carries the cause as well as the
        // message.
        assertNotNull(refused.error);
    }
}
