/*
 * Stand-in for the app store's billing service (in-app purchases), which can't be had here.
 * It answers unpaid: a product counts as paid only after a test's own call to setPaid.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class Billing {
    private static final Set<String> paidProducts = new HashSet<>();

    private Billing() {
    }

    /** For tests only: marks the product as bought, or as not bought again. */
    public static void setPaid(String productId, boolean paid) {
        if (paid) {
            paidProducts.add(productId);
        } else {
            paidProducts.remove(productId);
        }
    }

    /** Answers on the main thread whether the product is paid. */
    public static void purchase(String productId, PurchaseListener listener) {
        boolean paid = paidProducts.contains(productId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseResult(paid));
    }

    public interface PurchaseListener {
        void onPurchaseResult(boolean paid);
    }
}
