/*
 * An empty Serializable marker type with no fields or methods.
 */
package com.zalriLix.baiyi.bean;

import java.io.Serializable;

public class WebCache implements Serializable {
}
