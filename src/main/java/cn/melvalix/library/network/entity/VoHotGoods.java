package cn.melvalix.library.network.entity;

import java.io.Serializable;

/**
 * A hot goods item.
 */
public class VoHotGoods implements Serializable {
    private static final long serialVersionUID = 1L;
}
