/*
 * Declares no methods; implementing it adds no obligation beyond the type itself.
 */
package com.zoho.zohopulse.callback;

public interface IAMPrivacyCallback {
}
