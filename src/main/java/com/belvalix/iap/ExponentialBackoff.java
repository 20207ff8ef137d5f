/*
 * Runs a caller's action on the main thread after a delay that doubles with each attempt and is
 * capped at a maximum. It stops once the attempt count reaches the limit. All retry calls share
 * one counter, and only reset() clears it.
 */
package com.belvalix.iap;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class ExponentialBackoff {
    private final long baseDelayMillis; // 基础延迟时间（毫秒）
    private final int maxAttempt;  // 最大重试次数
    private final long maxDelayMillis; // 最大延迟时间（毫秒）
    private int attempt; // 当前尝试次数
    private final Handler handler;

    public ExponentialBackoff(int maxAttempt, long baseDelayMillis, long maxDelayMillis) {
        this.handler = new Handler(Looper.getMainLooper());
        this.attempt = 0;
        this.maxAttempt = maxAttempt;
        this.baseDelayMillis = baseDelayMillis;
        this.maxDelayMillis = maxDelayMillis;
    }

    /**
     * Example: with a base of 500 ms and attempt 2, the delay is 500 × 2² = 2000 ms; with a 1500
     * ms cap, the result is 1500.
     */
    private long calculateDelay() {
        // 计算延迟时间 (2^retryCount * retryDelay)
        long delay = (long) (baseDelayMillis * Math.pow(2, attempt));

        // 最大延迟时间限制，防止延迟过长
        return Math.min(delay, maxDelayMillis);
    }

    public boolean canRetry() {
        return attempt < maxAttempt;
    }

    // 设置一个方法来重新尝试
    public void retry(Runnable action) {
        if (!canRetry()) {
            System.out.println("Max attempts reached. Stopping retries.");
            return;
        }

        long delay = calculateDelay();

        handler.postDelayed(() -> {
            System.out.printf(Locale.getDefault(), "Retrying in %d ms (Attempt: %d/%d)%n", delay, attempt + 1, maxAttempt);
            // The count advances when the delayed task fires, not when it is scheduled, so the
            // delay chosen by the next retry() depends on this task having run.
            attempt++;
            action.run();
        }, delay);
    }

    public void reset() {
        attempt = 0;
    }
}
