/*
 * Base presenter type; each contract's presenter extends it and inherits its one method, start().
 */
package com.dorlaren.core;

public interface ISphPresenter {
	void start();
}
