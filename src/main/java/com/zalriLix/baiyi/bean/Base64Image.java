/*
 * Carries a single base64 image string in its image field.
 */
package com.zalriLix.baiyi.bean;

/**
 * base64 图片上传实体类
 */
public class Base64Image {
    private String image;

    public Base64Image(String image) {
        this.image = image;
    }
}
