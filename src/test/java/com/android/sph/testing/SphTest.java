package com.android.sph.testing;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.android.sph.server.ApiServer;
import com.android.sph.server.Store;
import com.dorlaren.config.AppConfig;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphUiListener;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests against the API stand-in: before each test the server answers again with
 * its seed data, and the app's singletons that keep the previous test's Application are dropped.
 */
@RunWith(SphTestRunner.class)
public abstract class SphTest {

    /**
     * Static fields that keep a context, a database or a session of the previous test's Application;
     * SphTestRunner drops them before each test's Application is made.
     */
    static final String[] SINGLETONS = {
            "com.dorlaren.sdk.impl.SphApiFactory#mInstance",
            "com.dorlaren.sdk.SphApiFactory#factory",
            "com.dorlaren.sdk.SphDatabaseFactory#factory",
            "com.dorlaren.core.db.SphDbFactoryManager#sphDbFactory",
            "com.dorlaren.db.SphDbFactory#Factory",
            "com.galvaren.core.sdk.net.ApiLocalCache#mInstance",
            "com.easemob.chat.EMChatManager#sInstance",
            "com.dorlaren.widget.UIProgress#sAppContext",
            "com.dorlaren.widget.UIProgress#sLoadingDialog",
            "com.baidu.location.LocationClient#sLocation",
            "com.ypy.eventbus.EventBus#defaultInstance",
            "de.greenrobot.event.EventBus#defaultInstance",
            "fm.jiecao.jcvideoplayer_lib.JCMediaManager#sInstance",
    };

    @Before
    public void resetServer() {
        // The server is started, then its store goes back to the seed data, so rows a previous
        // test wrote are gone.
        server().start();
        store().reset();
    }

    /**
     * Lets answers still on their way (a list that reloads after an event, as a cancel or a
     * confirm posts) arrive while this test's app is alive, not in the next test's: until the
     * stand-in has been quiet for 200 ms (3 s at most).
     */
    protected static void settle() {
        long start = System.currentTimeMillis();
        long now = start;
        // Runs at least 300 ms. After that it goes on while the last answer is under 200 ms old,
        // up to 3 s in all. For example, an answer at 1.0 s keeps it going until 1.2 s.
        while (now < start + 300 || (now < start + 3000 && now < server().lastAnswer() + 200)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            now = System.currentTimeMillis();
        }
    }

    /**
     * After the answers have settled, the test's windows are closed as the system closes a gone
     * app's: a screen's timer that goes on ticking (the home ads' auto play, the SMS countdown)
     * can then lay out no window while the next test's app is being made.
     */
    @After
    public void closeWindows() {
        settle();
        // Closes every window left by any screen of the test, popups and dialogs included, then
        // runs what the closing posted.
        WindowManagerGlobal.getInstance().closeAll(null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static ApiServer server() {
        return ApiServer.get();
    }

    protected static Store store() {
        return server().store();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a user of the store in, as the login screens leave it; returns the access key. */
    protected static String login(int userId) {
        // The session is opened on the server and the same user id and key are saved where the app
        // reads its login.
        String key = server().openSession(userId);
        new AppConfig(context()).saveLogin(String.valueOf(userId), key);
        return key;
    }

    /** Runs the main looper (where Volley hands its answers) until done holds; fails after 10 s. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first idle, so a condition already met returns at
        // once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the answer a listener gets. */
    protected static <T> Answer<T> await(Answer<T> answer) {
        await(() -> answer.done);
        return answer;
    }

    /** A listener of either SDK that keeps what it is told. */
    public static class Answer<T> implements ApiUiListener<T>, SphUiListener<T> {
        /**
         * done is set on failure too. There result stays null and error and message are filled, so
         * callers reading result must expect null.
         */
        public boolean done;
        public T result;
        public RuntimeException error;
        public String message;

        @Override
        public void onSphApiSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onSphFailed(ApiException e, String msg) {
            failed(e, msg);
        }

        @Override
        public void onSphFailed(SphApiException e, String msg) {
            failed(e, msg);
        }

        private void failed(RuntimeException e, String msg) {
            error = e;
            message = msg;
            done = true;
        }
    }
}
