/*
 * Receives a topic's detail data, or an error code on failure.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean

/**
 * 标签（专题）详情页的视图回调
 */
interface TopicView {
    fun renderTopic(topicWallPaperBean: TopicWallPaperBean)

    fun onLoadError(code: Int)
}
