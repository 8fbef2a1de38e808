/* Stand-in for yin.style.baselib's NetException (not served by any registry): a failed request. */
package yin.style.baselib.net.exception;

public class NetException extends Exception {
    public NetException(String message) {
        super(message);
    }

    public NetException(Throwable cause) {
        super(cause);
    }
}
