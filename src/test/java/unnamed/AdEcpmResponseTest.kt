package unnamed

import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Test

/** The eCPM records of the server's answer sort into one order: by network and code id (or ad type), newest first. */
class AdEcpmResponseTest {

    @Test
    fun recordsSortByPlatformAndCodeThenNewestFirst() {
        val response = JSON.parseObject(
            """{"adIdEcpmList":[{"adPlatform":"b","codeId":"1","execTime":1},{"adPlatform":"a","codeId":"2","execTime":1},
               {"adPlatform":"a","codeId":"1","execTime":1},{"adPlatform":"a","codeId":"1","execTime":5}],
               "seriesEcpmList":[{"adType":2,"execTime":1},{"adType":1,"execTime":1},{"adType":1,"execTime":5}]}""",
            AdEcpmResponse::class.java
        )
        assertEquals(listOf("a1:5", "a1:1", "a2:1", "b1:1"),
            response.adEcpmList.sortedWith { a, b -> a.compareTo(b) }.map { "${it.adPlatform}${it.codeId}:${it.execTime}" })
        assertEquals(listOf("1:5", "1:1", "2:1"), response.seriesEcpmList.sortedWith { a, b -> a.compareTo(b) }.map { "${it.adType}:${it.execTime}" })
    }
}
