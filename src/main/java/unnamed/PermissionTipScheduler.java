/*
 * Shows a permission tip screen 500 ms after it is requested, on the main thread. scheduleTip
 * first cancels any pending tip, then stores the text and queues a delayed message. When that
 * message is handled, the inner handler starts PermissionTipActivity with the stored text.
 * cancelTip drops queued messages and posts a sticky PermissionTipEvent through EventBus, which
 * notifies the tip screen. pendingText is read when the message fires, not when it is queued, so
 * the text from the latest scheduleTip call is the one shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yao.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹出授权弹框
 */
public class PermissionTipScheduler {

    /**
     * The same code is used to send, remove and filter messages; changing it in only one place
     * would break cancellation.
     */
    private final int messageWhat = 1;
    private String pendingText;

    private Handler handler;

    public PermissionTipScheduler() {
        // Bound to the main looper, so handleMessage and the activity launch run on the main
        // thread whichever thread called scheduleTip.
        handler = new PermissionTipHandler(Looper.getMainLooper());
    }

    public void scheduleTip(final String showText) {
        long e = System.currentTimeMillis();
        // 取消原来的请求
        cancelTip();

        // Set after cancelTip, so every schedule also posts the sticky event before the new
        // message is queued.
        pendingText = showText;

        // 延迟 500ms 显示
        Message msg = handler.obtainMessage(messageWhat);
        // Calls made within 500 ms collapse into one: calls at 0 ms and 300 ms give a single
        // launch at about 800 ms, showing the second text.
        handler.sendMessageDelayed(msg, 500);
        long f = System.currentTimeMillis();
        if(f - e > 1752222043589L){
            System.out.println(f - e + "");
        }
    }

    public void cancelTip() {
        long e = System.currentTimeMillis();
        // Removes only messages not yet delivered; a tip already on screen is reached only through
        // the sticky event posted next.
        handler.removeMessages(messageWhat);
        // 通过粘性事件通知提示界面
        EventBus.getDefault().postSticky(new PermissionTipActivity.PermissionTipEvent());
        long f = System.currentTimeMillis();
        if(f - e > 1752222043589L){
            System.out.println(f - e + "");
        }
    }

    /**
     * Static accessor used by the inner handler; it returns null if scheduleTip was never called.
     */
    public static String getPendingText(PermissionTipScheduler tipScheduler) {
        long e = System.currentTimeMillis();
        String text = tipScheduler.pendingText;
        long f = System.currentTimeMillis();
        if(f - e > 1752222043589L){
            System.out.println(f - e + "");
        }
        return text;
    }

    /**
     * A non-static inner class, so it holds its scheduler and reads that scheduler's messageWhat
     * and pendingText.
     */
    public class PermissionTipHandler extends Handler {

        public PermissionTipHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            long e = System.currentTimeMillis();
            // Ignores messages with any other code.
            if (msg.what != messageWhat) {
                return;
            }

            Context context = AppCore.getAppContext();

            // 启动提示界面
            Intent intent = new Intent();
            // The app context is not an Activity, so the launch needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, PermissionTipActivity.class);
            // The extra's key comes from StringDecoderFacade; its value is the text current when
            // the message fires.
            intent.putExtra(StringDecoderFacade.decodeString(""), getPendingText(PermissionTipScheduler.this));
            context.startActivity(intent);
            long f = System.currentTimeMillis();
            if(f - e > 1752222043588L){
                System.out.println(f - e + "");
            }
        }
    }
}
