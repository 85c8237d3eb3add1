/*
 * Declares password or SMS login, SMS sending and password recovery, with TYPE_NORMAL set to 1 and
 * TYPE_SMS_LOGIN set to 2. The view supplies the credentials and receives login results and SMS
 * progress in seconds.
 */
package com.dorlaren.protocol;

public interface LoginContract {

  int TYPE_NORMAL = 0x1;

  int TYPE_SMS_LOGIN = 0x2;

  void login();

  void sendSMS();

  void forgetPassword();

  interface IView {

    void onLoginProgress();

    void onLoginSuccess(String account, String password);

    void onLoginError(String error);

    String getAccount();

    String getPassword();

    void onSendSmsSuccess();

    void onSendSmsStart();

    void onSendSmsProgress(int seconds);

    void onSendSmsEnd();

  }

}
