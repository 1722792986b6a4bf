/*
 * Contract for turning a download config entry into a T and deciding whether it needs fetching;
 * BaseDownHandler implements it with T as DownloadInfo.
 */
package chat.meme.inke.down.handler;

import chat.meme.inke.down.entity.DownBeanEntity;
import chat.meme.inke.down.entity.DownloadInfo;

import java.io.File;

public interface IDownHandler<T> {

    T toEntity(DownBeanEntity entity, String libraryName, String armType);

    /**
     * Takes no file argument, so it checks whatever target the implementation last stored.
     */
    boolean checkFileMd5();

    /**
     * 是否需要下载
     * @param entity:下载的实体
     * @param fileName:文件名
     * @param deleteOldFiles:需要下载时是否删除已存在的旧文件
     * @param armType:cpu架构
     * @return : 是否需要下载
     */
    boolean isNeedDownLoad(DownBeanEntity entity, String fileName, boolean deleteOldFiles, String armType);


    DownloadInfo getDownLoadEntity();

    boolean isFileExists(File file);
}
