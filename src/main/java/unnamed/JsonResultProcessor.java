/*
 * Processes a raw object by resolving it through a JSON cache with capacity ten, using a field
 * extractor as the converter, and times the call.
 */
package unnamed;

import org.json.JSONObject;

/**
 * JSON 结果处理器，通过解析器与转换器处理原始对象。
 */
public class JsonResultProcessor implements ResultProcessor {
    /**
     * Capacity 10 is passed to LruJsonCache; the cache and converter belong to this processor
     * instance.
     */
    private final Resolver<JSONObject> cache = new LruJsonCache(10);
    private final ReflectInvoker<JSONObject> converter = new JsonFieldExtractor();
    @Override
    public Object process(Object raw) {
        long startTime = System.currentTimeMillis();
        Object obj = cache.resolve(raw, converter);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1752222043379L) {
            System.out.println(elapsedTime + "ms)");
        }
        return obj;
    }
}
