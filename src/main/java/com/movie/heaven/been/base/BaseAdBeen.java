/*
 * Mutable holder for one ad entry. It carries what is shown (title, image, descriptions, height),
 * a link_url, the md5, size and notification title of a file, and six boolean display switches.
 * Every instance reports the fixed view type TYPE_AD to a multi-type list, whatever its own type
 * field holds. The switches all start false, so an entry that never sets them keeps every default.
 */
package com.movie.heaven.been.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseAdBeen implements MultiItemEntity {

    private String flag;
    private String title;
    private String image;
    /**
     * Independent of getItemType: setting this value does not change the view type, which stays
     * 99.
     */
    private int type;
    private int height;
    private int id;
    private String descriptions;
    /**
     * file_md5, file_size and file_notif_title are plain strings with no parsing here; the size
     * stays text, not a number.
     */
    private String file_md5;
    private String file_size;
    private String file_notif_title;
    private String link_url;
    /**
     * Unlike the five switches below, this field has no "is" prefix; all six are still read
     * through is-getters such as isSystemBrowser.
     */
    private boolean systemBrowser = false;//系统默认浏览器打开
    private boolean isForceShow = false;//强制显示
    private boolean isHideSnifferBtn = false;//隐藏嗅探按钮
    private boolean isHideTopTitle = false;//影藏顶部标题
    private boolean isHideFloatMenu = false;//影藏悬浮按钮;
    private boolean isHideBottom = false;//影藏底部按钮
    /**
     * Shared constant 99 returned by every instance's getItemType; it lies far from the small view
     * types 0 to 6 used by the other entries in this document.
     */
    public static final int TYPE_AD = 99;


    @Override
    public int getItemType() {
        return TYPE_AD;
    }


    public String getDescriptions() {
        return descriptions;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public String getFile_notif_title() {
        return file_notif_title;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getFlag() {
        return flag;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isForceShow() {
        return isForceShow;
    }

    public boolean isHideBottom() {
        return isHideBottom;
    }

    public boolean isHideFloatMenu() {
        return isHideFloatMenu;
    }

    public boolean isHideSnifferBtn() {
        return isHideSnifferBtn;
    }

    public boolean isHideTopTitle() {
        return isHideTopTitle;
    }

    public boolean isSystemBrowser() {
        return systemBrowser;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public void setFile_notif_title(String file_notif_title) {
        this.file_notif_title = file_notif_title;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setForceShow(boolean forceShow) {
        this.isForceShow = forceShow;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHideBottom(boolean hideBottom) {
        this.isHideBottom = hideBottom;
    }

    public void setHideFloatMenu(boolean hideFloatMenu) {
        this.isHideFloatMenu = hideFloatMenu;
    }

    public void setHideSnifferBtn(boolean hideSnifferBtn) {
        this.isHideSnifferBtn = hideSnifferBtn;
    }

    public void setHideTopTitle(boolean hideTopTitle) {
        this.isHideTopTitle = hideTopTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setSystemBrowser(boolean systemBrowser) {
        this.systemBrowser = systemBrowser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
