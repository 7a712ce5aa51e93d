/*
 * Background timer for SecurityQuestionDialog. After an error it waits until three seconds have
 * passed since the dialog's errorShownAt, then hides the error layer on the UI thread and clears
 * the dialog's error counter. cancel() clears the counter at once and keeps the thread from doing
 * either step later.
 */
package com.dorrevik.member.ui;

/**
 * 安全问题锁定倒数线程。
 */
final class QuestionLockCountdownThread extends Thread {
    // 取消标志
    private boolean running = true;
    /**
     * The dialog whose errorShownAt, activity and error layer the thread reads.
     */
    final SecurityQuestionDialog dialog;

    QuestionLockCountdownThread(SecurityQuestionDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // 休眠到规定时间
        while (running) {
            // Polls every 500 ms until 3000 ms have passed since errorShownAt, so the real wait is
            // up to about 3.5 s. errorShownAt is re-read on each pass, so moving it extends the
            // wait.
            if (System.currentTimeMillis() - dialog.errorShownAt < 3000L) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // An interrupt does not stop the loop; only running or the elapsed time does.
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        // After cancel(), neither the UI switch nor the clear runs here, because cancel() has
        // already cleared the counter.
        if (running) {
            // 切换回正常状态
            dialog.activity.runOnUiThread(new CountdownFinishRunnable(this));
            // 清除错误计数
            dialog.clearErrorCounter();
        }
    }

    public void cancel() {
        // 清除错误计数
        dialog.clearErrorCounter();
        running = false;
    }
}
