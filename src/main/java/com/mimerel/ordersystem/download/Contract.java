/*
 * Declares the two presenter calls: download an image by URL and close the page.
 */
package com.mimerel.ordersystem.download;

/**
 * 网页长按图片"保存到相册"的下载
 */
public interface Contract {

    interface DownloadPresenter {

        //下载图片
        void tryDownload(String url);

        //关闭页面
        void bye();
    }
}
