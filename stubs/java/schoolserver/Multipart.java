/* Part of the school server stand-in (see SchoolServer): reads a multipart/form-data body into a Call. */
package schoolserver;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Multipart {
    private Multipart() {
    }

    static void parse(byte[] body, String boundary, Call call) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = field(head, "name");
            String fileName = field(head, "filename");
            if (fileName == null) {
                call.params.put(name, new String(value, StandardCharsets.UTF_8));
            } else {
                call.files.put(name, value);
                call.fileNames.put(name, fileName);
            }
            pos = next;
        }
    }

    private static String field(String head, String key) {
        String mark = "; " + key + "=\"";
        int i = head.indexOf(mark);
        return i < 0 ? null : head.substring(i + mark.length(), head.indexOf('"', i + mark.length()));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
