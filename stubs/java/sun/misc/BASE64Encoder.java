/* Stand-in for the JDK's removed sun.misc.BASE64Encoder: hands on to java.util.Base64 (lines of 76, as the old encoder broke them). Loaded through
 * --patch-module jdk.unsupported (see pom.xml). */
package sun.misc;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return java.util.Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(bytes);
    }
}
