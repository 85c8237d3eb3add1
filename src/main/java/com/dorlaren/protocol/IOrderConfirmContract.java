package com.dorlaren.protocol;

import android.content.Intent;

/**
 * <h2>下单确认界面契约</h2>
 */

public interface IOrderConfirmContract {

    /**
     * Holds no callbacks, so OrderConfirmPresenter is created with a null view.
     */
    interface View {

    }

    /**
     * 
     * <h4>onActivityResult</h4>
     * <b>功能描述：</b>处理回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
