/*
 * Declares a serializable type with no fields, so it carries no data.
 */
package qn.qianniangy.net.shop.entity;

import java.io.Serializable;

/**
 * 担保人信息
 */
public class VoGuaranteePersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
