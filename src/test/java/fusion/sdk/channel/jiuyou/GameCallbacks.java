/*
 * Implements every listener the SDK calls, printing each call and appending it to calls. Charge
 * callbacks also go into a blocking queue, so a test can wait with a timeout for a result posted
 * from another thread.
 */
package fusion.sdk.channel.jiuyou;

import com.dalsavia.base.communal.primary.listenercallbacks.initListener;
import com.dalsavia.base.communal.primary.listenercallbacks.loginStateListener;
import com.dalsavia.base.communal.primary.listenercallbacks.payListener;
import com.dalsavia.base.means.module.CommonInterface;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/** The game's side of every callback: prints and keeps each one. */
public class GameCallbacks implements initListener, loginStateListener, payListener, CommonInterface {
    /**
     * A copy-on-write list, so a reader iterates a snapshot while callbacks on other threads
     * append to it.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final BlockingQueue<String> charges = new LinkedBlockingQueue<>();

    private void record(String call) {
        System.out.println("callback " + call);
        calls.add(call);
    }

    @Override
    public void initSuc(String msg) {
        record("initSuc");
    }

    @Override
    public void initFailed(String msg) {
        record("initFailed " + msg);
    }

    @Override
    public void onLoginSuc(HashMap<String, String> data, String msg) {
        record("onLoginSuc " + data);
    }

    @Override
    public void onLoginFailed(String msg) {
        record("onLoginFailed " + msg);
    }

    @Override
    public void onLogout(boolean success) {
        record("onLogout " + success);
    }

    @Override
    public void onPaySuc(String msg) {
        record("onPaySuc " + msg);
    }

    @Override
    public void onPayFail(String msg) {
        record("onPayFail " + msg);
    }

    @Override
    public void callback(int code, String msg) {
        record("charge " + code + " " + msg);
        // Stored as the code, a space and the message, such as "1 " followed by the failure text.
        // This is the exact string the tests compare against.
        charges.add(code + " " + msg);
    }
}
