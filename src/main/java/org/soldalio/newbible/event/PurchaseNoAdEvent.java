/*
 * Carries the store product id that the purchase flow will buy.
 */
package org.soldalio.newbible.event;

/**
 * Asks for the purchase of the remove-ads product.
 */
public class PurchaseNoAdEvent {

    private String productId;

    public PurchaseNoAdEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
