package cn.melvalix.library.network.entity;

import java.io.Serializable;

/**
 * An app plugin of the plugin list.
 */
public class VoPlugin implements Serializable {
    private static final long serialVersionUID = 1L;
}
