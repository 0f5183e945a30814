/*
 * Adds no members; Gson still maps every VoFullGoodsInfo field, inherited ones included.
 */
package qn.qianniangy.net.shop.entity;

/**
 * 满件赠品：与满减赠品字段相同
 */
public class VoFullGoodsNumInfo extends VoFullGoodsInfo {
    private static final long serialVersionUID = 1L;
}
