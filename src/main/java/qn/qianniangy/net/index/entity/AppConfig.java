/*
 * Serializable app settings; noRecommend is a boxed Boolean, so besides true and false it can be
 * null when unset.
 */
package qn.qianniangy.net.index.entity;

import java.io.Serializable;

public class AppConfig implements Serializable{

	private static final long serialVersionUID = 1L;

	private Boolean noRecommend;

	public Boolean getNoRecommend() {
		return noRecommend;
	}

	public void setNoRecommend(Boolean noRecommend) {
		this.noRecommend = noRecommend;
	}

	private int showXRBMNotice;

}
