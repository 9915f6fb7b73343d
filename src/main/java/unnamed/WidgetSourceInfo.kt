/*
 * Pairs a widget's source with its code in an immutable data class.
 */
package unnamed

data class WidgetSourceInfo(
    //小组件来源
    val source:String,
    //小组件编码
    val widgetCode:String
)
