/*
 * Hands an updated follow count, as an int, to its implementer.
 */
package com.zoho.zohopulse.callback;

public interface FollowUnFollowCallBack {
    void followUnFollowCount(int count);
}
