/*
 * Carries the server-provided settings named in the field comments as strings with getter and
 * setter pairs: the app version and upgrade text, the download path, the image host, three HTML5
 * addresses and two share addresses.
 */
package com.ixvenor.zlb.model;

public class VersionBean {
    /**
     * Accessor names repeat the field names exactly, including underscores and uppercase, so
     * renaming a field means renaming its getter and setter to match.
     */
    private String IMG_HOST;//图片
    /**
     * Held as a string, and nothing here parses it, so comparing it with the installed version is
     * left to callers.
     */
    private String android_version;//服务器提供app最新版本
    private String new_version_desc;//版本升级描述
    private String downloadURL;//版本下载路径
    private String html5URL;
    private String html5URL_Building;
    private String html5URL_My;
    private String shareBuildingURL;//分享
    private String shareNewsURL;//分享
    
    public String getShareNewsURL() {
		return shareNewsURL;
	}

	public void setShareNewsURL(String shareNewsURL) {
		this.shareNewsURL = shareNewsURL;
	}

	public String getHtml5URL_My() {
		return html5URL_My;
	}

	public void setHtml5URL_My(String html5URL_My) {
		this.html5URL_My = html5URL_My;
	}

	public String getHtml5URL_Building() {
		return html5URL_Building;
	}

	public void setHtml5URL_Building(String html5URL_Building) {
		this.html5URL_Building = html5URL_Building;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getNew_version_desc() {
		return new_version_desc;
	}

	public void setNew_version_desc(String new_version_desc) {
		this.new_version_desc = new_version_desc;
	}

	public String getAndroid_version() {
		return android_version;
	}

	public void setAndroid_version(String android_version) {
		this.android_version = android_version;
	}

	public String getHtml5URL() {
        return html5URL;
    }

    public void setHtml5URL(String html5URL) {
        this.html5URL = html5URL;
    }

    public String getIMG_HOST() {
        return IMG_HOST;
    }

    public void setIMG_HOST(String IMG_HOST) {
        this.IMG_HOST = IMG_HOST;
    }

    
    public String getShareBuildingURL() {
        return shareBuildingURL;
    }

    public void setShareBuildingURL(String shareBuildingURL) {
        this.shareBuildingURL = shareBuildingURL;
    }
}
