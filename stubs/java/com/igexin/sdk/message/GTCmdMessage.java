/* Stand-in for Getui's GTCmdMessage (push service, not served by any registry): a command receipt. */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
