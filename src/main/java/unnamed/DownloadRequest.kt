/*
 * Groups the three strings that one download needs; every field is mutable.
 */
package unnamed

data class DownloadRequest(
    //下载地址
    var downloadUrl:String,
    //保存的文件路径
    var targetFilePath:String,
    //保存的文件名字
    var fileName:String
)
