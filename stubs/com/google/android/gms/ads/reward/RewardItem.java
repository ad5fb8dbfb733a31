// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem.
package com.google.android.gms.ads.reward;

/**
 * In the SDK this is an interface.
 */
public final class RewardItem {

    private final String type;
    private final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
