/* Stand-in for Getui's GTNotificationMessage (push service, not served by any registry): a shown notification. */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
