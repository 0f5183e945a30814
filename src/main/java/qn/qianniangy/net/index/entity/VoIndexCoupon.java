package qn.qianniangy.net.index.entity;

import java.io.Serializable;

/**
 * Coupon block of the home page; no caller reads a field yet.
 */
public class VoIndexCoupon implements Serializable {

    private static final long serialVersionUID = 1L;
}
