/*
 * Turns a map of query parameters into one encoded string, and holds five nested string constants
 * decoded when the interface is initialized.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public interface QueryParamEncoder {

    /**
     * @param queryParams 请求参数
     */
    String encodeParams(@NonNull Map<String, String> queryParams);

    interface ParamKeys {
        String keyFirst = StringDecoder.decodeString("");
        String keySecond = StringDecoder.decodeString("");
        String keyThird = StringDecoder.decodeString("");
        String keyFourth = StringDecoder.decodeString("");
        String keyFifth = StringDecoder.decodeString("");
    }
}
