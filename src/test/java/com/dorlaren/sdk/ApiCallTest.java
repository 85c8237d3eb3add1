/*
 * Tests the two login API families against the test server. The v2 family, reached through
 * SphApiFactory, reports ApiException codes; the v1 PassportApiImpl reports SphApiException codes.
 * Each call takes an Answer as its listener, and await blocks until a callback fills its result,
 * error or message. A stopped server gives the network failure, the right password a result, and a
 * wrong one a message.
 */
package com.dorlaren.sdk;

import com.android.sph.bean.LoginData;
import com.android.sph.testing.SphTest;
import com.dorlaren.sdk.bean.LoginResultBean;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.sdk.impl.PassportApiImpl;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The two API families against the stand-in: an answer, a refusal and no server each reach the
 * right callback.
 */
public class ApiCallTest extends SphTest {

    /**
     * The test server's account for user 1, whose password is "sph123456".
     */
    private static final String MOBILE = "13800138000";

    @Test
    public void v2CallBringsSuccessServerErrorAndNetworkFailure() {
        // first, as a failed call hands back the last answer the app keeps for it
        server().stop();
        Answer<LoginResultBean> offline = await(login2("sph123456"));
        // With the server stopped, the error is an ApiException carrying the network code.
        assertEquals(ApiErrorCode.ERROR_NETWORK, ((ApiException) offline.error).getErrorCode());

        server().start();
        Answer<LoginResultBean> ok = await(login2("sph123456"));
        assertEquals("1", ok.result.getUserid());
        // LoginApiListener keeps the session for the calls that follow
        assertEquals(ok.result.getAccess_keys(), context().getSharedPreferences("API_USER", 0).getString("AccessKey", null));
        // The returned access key is stored both in the app's preferences and as a session on the
        // test server.
        assertNotNull(store().find("sessions", "access_key", ok.result.getAccess_keys()));

        Answer<LoginResultBean> refused = await(login2("wrong"));
        // A refusal brings no result, only a message naming the wrong password.
        assertNull(refused.result);
        assertTrue(refused.message, refused.message.contains("密码错误"));
    }

    /**
     * Returns the answer without awaiting it, so the test chooses when to wait.
     */
    private Answer<LoginResultBean> login2(String password) {
        Answer<LoginResultBean> answer = new Answer<>();
        SphApiFactory.getInstance(context()).getPassportApi().login(MOBILE, password, answer);
        return answer;
    }

    @Test
    public void v1CallBringsSuccessServerErrorAndNetworkFailure() {
        server().stop();
        Answer<LoginData> offline = await(login1("sph123456"));
        // The v1 family reports the same failure through its own SphApiException code.
        assertEquals(SphApiException.ERROR_NETWORK, ((SphApiException) offline.error).getErrorCode());

        server().start();
        Answer<LoginData> ok = await(login1("sph123456"));
        assertEquals("1", ok.result.getUserid());
        assertEquals("登录成功", ok.result.getLoginResult());

        Answer<LoginData> refused = await(login1("wrong"));
        assertNull(refused.result);
        // The v1 family passes the server's message through exactly.
        assertEquals("密码错误", refused.message);
    }

    private Answer<LoginData> login1(String password) {
        Answer<LoginData> answer = new Answer<>();
        new PassportApiImpl(context()).login(MOBILE, password, answer);
        return answer;
    }

    @Test
    public void membersOnlyCallNeedsLogin() {
        Answer<UserProFileBean> guest = new Answer<>();
        SphApiFactory.getInstance(context()).getMemberApi().getProFileInfo(guest);
        // Before login, the members-only call fails with the not-logged-in code.
        assertEquals(ApiErrorCode.ERROR_NOT_LOGIN, ((ApiException) await(guest).error).getErrorCode());

        login(1);
        Answer<UserProFileBean> member = new Answer<>();
        SphApiFactory.getInstance(context()).getMemberApi().getProFileInfo(member);
        // After login(1), the profile comes back with its name.
        assertEquals("小视", await(member).result.getName());
    }
}
