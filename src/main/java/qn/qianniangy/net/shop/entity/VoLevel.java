/*
 * Declares a serializable type with no fields, so it carries no data.
 */
package qn.qianniangy.net.shop.entity;

import java.io.Serializable;

/**
 * 用户股权等级
 */
public class VoLevel implements Serializable {

    private static final long serialVersionUID = 1L;
}
